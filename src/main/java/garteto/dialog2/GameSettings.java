package garteto.dialog2;

public class GameSettings {
    public static int maxFrameSkip;
    public static int sessionCounter;
    public static float elapsedTime;
    public static String languageCode;
    public static String countryCode;
    public static String apiBaseUrl;
    public static String deviceId;
    public static String accessToken;
    public static String userName;
    public static int layoutMode;
    public static final int[] screenSize;
    public static float scaleX;
    public static float scaleY;
    public static boolean soundEnabled;
    /** The game server's address, e.g. http://127.0.0.1:8080; unset, the hosts the code names stay. */
    public static String serverHost = System.getProperty("dinogame.server");
    
    static {
        GameSettings.maxFrameSkip = 2;
        GameSettings.elapsedTime = 0.0f;
        GameSettings.layoutMode = 1;
        screenSize = new int[2];
        GameSettings.scaleX = 1.0f;
        GameSettings.scaleY = 1.0f;
        GameSettings.soundEnabled = true;
    }

    /** Points a fixed host's URL at serverHost, when that is set, keeping its path. */
    public static String serverUrl(String url) {
        return serverHost == null ? url : url.replaceFirst("^https?://[^/]+", serverHost);
    }
}
