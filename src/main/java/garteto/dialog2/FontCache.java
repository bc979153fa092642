/*
 * Loads each of two asset typefaces on its first request and returns the same cached Typeface
 * afterwards; the context is used only for that first load.
 */
package garteto.dialog2;

import android.content.Context;
import android.graphics.Typeface;

public class FontCache {
	private static Typeface smallFont;
	private static Typeface largeFont;
	
	public final static Typeface getSmallFont(Context context) {
		if(smallFont == null) {
			smallFont = Typeface.createFromAsset(context.getAssets(), "small.ttf");
		}
		
		return smallFont;
	}
	
	public final static Typeface getLargeFont(Context context) {
		if(largeFont == null) {
			largeFont = Typeface.createFromAsset(context.getAssets(), "large.ttf");
		}
		
		return largeFont;
	}
}
