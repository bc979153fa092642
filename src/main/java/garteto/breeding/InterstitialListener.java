/*
 * Listener for one InMobi interstitial: it shows the ad once it reports loaded and is READY. Every
 * other lifecycle callback only logs an "InMobi" tag with its own name.
 */
package garteto.breeding;

import com.inmobi.monetization.IMErrorCode;
import com.inmobi.monetization.IMInterstitial;
import com.inmobi.monetization.IMInterstitialListener;
import com.socialin.android.Logger;

import java.util.Map;

class InterstitialListener implements IMInterstitialListener {
    final InterstitialAdManager manager;
    /**
     * Kept so that onInterstitialLoaded acts on the same ad that InterstitialAdManager created and
     * loaded.
     */
    private final IMInterstitial interstitial;
    
    InterstitialListener(final InterstitialAdManager manager, final IMInterstitial interstitial) {
        this.manager = manager;
        this.interstitial = interstitial;
    }
    
    @Override
    public void onDismissInterstitialScreen(final IMInterstitial imInterstitial) {
        Logger.debug(new Object[] { "InMobi", "onDismissInterstitialScreen" });
    }
    
    @Override
    public void onInterstitialFailed(final IMInterstitial imInterstitial, final IMErrorCode imErrorCode) {
        Logger.debug(new Object[] { "InMobi", "onInterstitialFailed" });
    }
    
    @Override
    public void onInterstitialInteraction(final IMInterstitial imInterstitial, final Map map) {
        Logger.debug(new Object[] { "InMobi", "onInterstitialInteraction" });
    }
    
    @Override
    public void onInterstitialLoaded(final IMInterstitial imInterstitial) {
        // Checks the stored ad rather than the callback argument; if a load is not READY, it is
        // logged but not shown.
        if (this.interstitial.getState() == IMInterstitial.State.READY) {
            this.interstitial.show();
        }
        Logger.debug(new Object[] { "InMobi", "onInterstitialLoaded" });
    }
    
    @Override
    public void onLeaveApplication(final IMInterstitial imInterstitial) {
        Logger.debug(new Object[] { "InMobi", "onLeaveApplication" });
    }
    
    @Override
    public void onShowInterstitialScreen(final IMInterstitial imInterstitial) {
        Logger.debug(new Object[] { "InMobi", "onShowInterstitialScreen" });
    }
}
