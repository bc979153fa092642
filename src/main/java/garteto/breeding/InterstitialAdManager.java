/*
 * Singleton that sets up InMobi and requests interstitial ads. init has to run first and only
 * initializes when MainActivity.gamesMode is "2". loadInterstitial then enables ads once the
 * config allows them, the user has no payment transaction and init has run. Each request creates a
 * new interstitial and hands it to an InterstitialListener, which shows it when it loads.
 */
package garteto.breeding;

import com.calnoria.android.game.dinogame.activity.MainActivity;
import com.inmobi.commons.InMobi;
import com.inmobi.monetization.IMInterstitial;

public class InterstitialAdManager {

	private static InterstitialAdManager instance;
	private MainActivity activity;
	private final String appId = "YOUR_INMOBI_APP_ID";
	private final String networkName = "InMobi";
	
	public static InterstitialAdManager getInstance()
	{
		if (instance == null)
		{
			instance = new InterstitialAdManager();
		}
		
		return instance;
	}
	
	private boolean enabled = false;
	private boolean initialized = false;
	
	private InterstitialAdManager()
	{
		
	}
	
	public void init(MainActivity activity)
	{
		if (MainActivity.gamesMode.equals("2"))
		{
			this.activity = activity;
			InMobi.initialize(activity, appId);
			this.initialized = true;
		}
	}
	
	public void loadInterstitial()
	{
		//mark as enabled if config allows interstitials
		if (UserDataManager.getInstance().userData.config.enableInmobiAds && !UserDataManager.getInstance().userData.hasPaymentTransaction && this.initialized)
		{
			// Nothing here sets enabled back to false, so once it is true, later calls keep
			// loading ads even if the config changes.
			this.enabled = true;
		}		
		
		InMobi.setLogLevel(InMobi.LOG_LEVEL.DEBUG);
		if (this.enabled)
		{		
			final IMInterstitial interstitial =  new IMInterstitial(activity, appId);
			interstitial.loadInterstitial();
			// The listener is attached after loadInterstitial is called on the same object.
			interstitial.setIMInterstitialListener(new InterstitialListener(this, interstitial));
		}
	}
}
