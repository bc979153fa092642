/*
 * Shows a full-screen interstitial ad image with a close button over a translucent backdrop, and
 * marks the ad served and logs an analytics event as soon as it is built. Tapping the image
 * dismisses the dialog, opens the ad's action URL with a referrer query added, hides the banner,
 * and registers a repeating TimedAction whose AdTimerCallback watches for the install.
 */
package garteto.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.calnoria.android.game.dinogame.DinoGame;
import com.calnoria.dinogame.R;
import garteto.breeding.GamePreferences;
import garteto.cage.AdData;
import garteto.dialog2.AnalyticsTracker;
import garteto.dialog2.TimedAction;
import garteto.gamestage.GameStage;

import java.net.URLEncoder;

public class AdDialog extends Dialog implements View.OnClickListener {
	Activity ownerActivity = null;
	AdData ad;
	TimedAction countdown;
	/**
	 * Passed as the first TimedAction argument when the countdown is created after an image tap.
	 */
	private int countdownSeconds = 5;
	/**
	 * AdTimerCallback compares this with the countdown's total elapsed value and unregisters the
	 * countdown once it is exceeded.
	 */
	int timeoutSeconds = 180;

	/**
	 * The whole utm string is URL-encoded so that it travels as the single value of the referrer
	 * parameter.
	 */
	private final static String REFERRER_QUERY = "referrer=" + URLEncoder.encode("utm_source=dinoland&utm_medium=x&utm_content=interstatial");

	public AdDialog(Activity ownerActivity, AdData ad) {
		super(ownerActivity, R.style.Theme_Transparent);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.getWindow().setBackgroundDrawable(new ColorDrawable(0x77000000));
		this.setContentView(R.layout.ad_dialog_fullscreen);
		this.ownerActivity = ownerActivity;
		this.ad = ad;
		findViewById(R.id.btn_close).setOnClickListener(this);
		ImageView imgView = ((ImageView)findViewById(R.id.img));
		imgView.setImageBitmap(ad.getImage());
		imgView.setOnClickListener(this);
		// Set in the constructor, before show(), so the ad counts as served even if the dialog is
		// never displayed.
		GamePreferences.getInstance().setInterstitialAdServed(this.ad.id, true);
		AnalyticsTracker.trackOpenAdDialog();
	}

	@Override
	public void onClick(View view) {
		dismiss();
		if (view.getId() == R.id.btn_close) {
			this.ownerActivity = null;
		} else if (view.getId() == R.id.img) {
			if (ownerActivity != null) {
				Intent browserIntent = new Intent(Intent.ACTION_VIEW);
				String url = ad.actionUrl;
				// Joins with '&'. For example, "a?id=7" becomes "a?id=7&referrer=..." with the
				// encoded utm string.
				String newUrl = url + "&" + REFERRER_QUERY;
				browserIntent.setData(Uri.parse(newUrl));
				// If startActivity throws, the stack trace is printed and no countdown is
				// registered, so no install polling happens.
				try {
					GameStage.instance.hideAdBanner();
					DinoGame.getInstance().mainActivity.startActivity(browserIntent);
					// polls until the advertised app is installed or the timeout passes
					countdown = new TimedAction(countdownSeconds, true, true, new AdTimerCallback(this));
					DinoGame.getInstance().addUpdateable(countdown);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

}
