package com.calnoria.android.game.dinogame.billing;

import android.app.Activity;
import android.content.Intent;

import com.android.vending.billing.StoreStandIn;
import com.calnoria.android.game.dinogame.DinoGame;

import org.json.JSONException;
import org.json.JSONObject;

import garteto.api.BirdlandApi;

/**
 * Google Play build (games mode "2"): the purchase screen answers through
 * MainActivity.onActivityResult, and a paid purchase is checked with google_checkout_callback.
 */
public class BillingProviderTwo extends BillingProvider
{
	public BillingProviderTwo(DinoGame game)
	{
		super(game);
	}

	@Override
	void startPurchase(String sku)
	{
		StoreStandIn.purchase(game.mainActivity, sku, REQUEST_CODE);
	}

	/**
	 * Only RESULT_OK with RESPONSE_CODE 0 and the purchase data counts as paid.
	 */
	@Override
	public void handleActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (requestCode != REQUEST_CODE || goodType == null)
			return;
		String purchaseData = data == null ? null : data.getStringExtra("INAPP_PURCHASE_DATA");
		if (resultCode != Activity.RESULT_OK || purchaseData == null || data.getIntExtra("RESPONSE_CODE", 1) != 0) {
			purchaseFailed();
			return;
		}
		try {
			JSONObject purchase = new JSONObject(purchaseData);
			String type = goodType;
			BirdlandApi.googleCheckoutCallback(purchase.getString("orderId"), type, purchase.getString("productId"),
					purchase.optLong("purchaseTime", System.currentTimeMillis()), closePurchase());
		} catch (JSONException e) {
			e.printStackTrace();
			purchaseFailed();
		}
	}
}
