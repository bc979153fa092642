package garteto.config;

/**
 * Facebook settings of FacebookActivity.
 */
public class FacebookConfig
{
	/**
	 * Asked for at login: the profile with its email address, and posting the player's photos.
	 */
	public static final String[] permissions = { "email", "publish_stream" };
}
