package garteto.breeding;

import android.content.Context;

import com.tapjoy.TapjoyConnect;

/**
 * The Tapjoy offer wall, where players earn free feathers.
 */
public class OffersManager {

	private static OffersManager instance;

	private OffersManager() {
	}

	public static synchronized OffersManager getInstance() {
		if (instance == null) {
			instance = new OffersManager();
		}
		return instance;
	}

	public void init(Context context) {
		TapjoyConnect.requestTapjoyConnect(context, "YOUR_TAPJOY_APP_ID", "YOUR_TAPJOY_SECRET_KEY");
	}

	/**
	 * Ties earned offers to the game's user id.
	 */
	public void setUserId(String userId) {
		if (TapjoyConnect.getTapjoyConnectInstance() != null) {
			TapjoyConnect.getTapjoyConnectInstance().setUserID(userId);
		}
	}

	public void showOffers2() {
		if (TapjoyConnect.getTapjoyConnectInstance() != null) {
			TapjoyConnect.getTapjoyConnectInstance().showOffers();
		}
	}
}
