/*
 * Converts between the English names in languages and the codes in GameConstants.languageCodes by
 * position, so entry i pairs with code i, compared ignoring case. A name that matches nothing maps
 * to index 0 in either direction, and a null name throws NullPointerException.
 */
package garteto.breeding;

import garteto.dialog2.GameConstants;

public class LanguageNames {

	public static String languages[] = new String[]{
		"English",
		"Portuguese",
		"Russian",
		"German",
		"Spanish",
		"Italian"			
	};
		
	public static String toLocalizedName(String name) {
		return name.equalsIgnoreCase(languages[0]) ? GameConstants.languageCodes[0] :
			name.equalsIgnoreCase(languages[1]) ? GameConstants.languageCodes[1] :
			name.equalsIgnoreCase(languages[2]) ? GameConstants.languageCodes[2] :		
			name.equalsIgnoreCase(languages[3]) ? GameConstants.languageCodes[3] :	
			name.equalsIgnoreCase(languages[4]) ? GameConstants.languageCodes[4] :	
			name.equalsIgnoreCase(languages[5]) ? GameConstants.languageCodes[5] :	
			GameConstants.languageCodes[0];
	}

	public static String toEnglishName(String name) {
		// "sp" is accepted as an extra code that also maps to languages[1].
		return name.equalsIgnoreCase(GameConstants.languageCodes[0]) ? languages[0] :
			name.equalsIgnoreCase(GameConstants.languageCodes[1]) || name.equalsIgnoreCase("sp") ? languages[1] :
			name.equalsIgnoreCase(GameConstants.languageCodes[2]) ? languages[2] :		
			name.equalsIgnoreCase(GameConstants.languageCodes[3]) ? languages[3] :
			name.equalsIgnoreCase(GameConstants.languageCodes[4]) ? languages[4] :
			name.equalsIgnoreCase(GameConstants.languageCodes[5]) ? languages[5] :
			languages[0];
	}

}
