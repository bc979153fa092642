/*
 * Holds fixed game tables as interface constants: male and female name pools, two paired size
 * tables and the supported language codes.
 */
package garteto.dialog2;

import java.util.Arrays;
import java.util.List;

public interface GameConstants {
    
    /**
     * Fifty-four names, so valid indices run 0 to 53.
     */
    public static final String[] maleNames = new String[] {
    	"Buddy", "Achilles", "Admiral", "Adonis", "Adrian", "Amigo", "Angus", "Barbarian", "Bandito", "Biko", 
    	"Boom", "Boss", "Bravo", "Casanova", "Chuckie", "Cracker", "Darth", "Dino", "Dollar", "Dude", 
    	"Elmo", "Fabio", "Frankie", "Frisco", "Frodo", "Fritz", "Genius", "Gibbs", "Goliath", "Guff", 
    	"Guiness", "Halo", "Hans", "Hannibal", "Hero", "Hugo", "Jango", "JoJo", "Junior", "Leo",
    	"Magnus", "Marco", "Odo", "Orbit", "Oscar", "Panther", "Tarzan", "Thunder", "Tito", "Tonton",
    	"Tristan", "Vulcan", "Wallace", "Willco"
    };
    
    /**
     * Sixty-two names, so valid indices run 0 to 61.
     */
    public static final String[] femaleNames = new String[] {
    	"Aja", "Akira", "Alana", "Alexa", "Alba", "Amira", "Anya", "Asia", "Babe", "Bea", 
    	"Belle", "Betsie", "Bianca", "Blanca", "Blondie", "Bonita", "Brie", "CeeCee", "Cora", "Chic",
    	"Chica", "Ciara", "Cookie", "Dolly", "Darla", "Diva", "Fana", "Faya", "Glitter", "Gretel",
    	"Gurl", "Ginger", "Hilda", "Hera", "Jade", "Jaffa", "Jasmine", "Jenna", "Jewel", "Jola",
    	"Kaia", "Kara", "Kasia", "Kea", "Kiki", "Kira", "Laila", "Lara", "Lexi", "Lolly",
    	"Maya", "Mia", "Moca", "Mona", "Moxi", "Nola", "Nata", "Nova", "Ola", "Pita", "Rita", "Salsa"
    };
    
    /**
     * Each entry is an int pair with the smaller value first, and the three entries run from
     * smallest to largest.
     */
    public static final int[][] screenSizes = {
										    	{480, 800}, {752, 1280}, {1200, 1920} 
										    };
    
    /**
     * Holds the same three pairs as screenSizes in the same order, so an index into one finds
     * equal values in the other.
     */
    public static final int[][] layoutSizes = {
										    	{480, 800}, {752, 1280}, {1200, 1920}  
										    };
    
    /**
     * Six two-letter ISO 639-1 language codes.
     */
    public static final String[] languageCodes = {"en", "pt", "ru", "de", "es", "it" };
    
    /**
     * Theme ids that play the Halloween music.
     */
    public static final List halloweenThemeIds = Arrays.asList(new String[] {});
    
}
