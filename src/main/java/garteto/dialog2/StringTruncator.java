/*
 * Cuts a string longer than length to length - 1 characters plus suffix, e.g. "dinosaur", 5, "~"
 * gives "dino~"; shorter strings return unchanged.
 */
package garteto.dialog2;

public class StringTruncator {
	public static String truncate(String source, int length, String suffix) {
		if(source.length() > length) {
			StringBuilder sb = new StringBuilder();
			
			sb.append(source);
			sb.delete(length - 1, sb.length());
			sb.append(suffix);
			
			source = sb.toString();
		}
		
		return source;
	}
}
