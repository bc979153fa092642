// Stand-in for the Google Play in-app billing service (IInAppBillingService and its purchase
// screen) that the Google build's billing provider talks to. There is no store: a purchase
// answers "user canceled" (RESULT_CANCELED, RESPONSE_CODE 1) unless the test-only flag paid is
// set, then RESULT_OK with RESPONSE_CODE 0, INAPP_PURCHASE_DATA
// {"productId":sku,"purchaseToken":..,"orderId":..} and an empty INAPP_DATA_SIGNATURE.
// Use: Intent data = StoreStandIn.purchase(sku), or StoreStandIn.purchase(activity, sku,
// requestCode), which calls activity.onActivityResult(requestCode, resultCode, data) on the main
// thread, as the real purchase screen's result arrives. The Amazon stand-in (PurchasingManager)
// reads the same flag.
package com.android.vending.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public final class StoreStandIn {

	/** Set only by tests: purchases succeed while true. */
	public static volatile boolean paid;

	public static Intent purchase(String sku) {
		Intent data = new Intent();
		data.putExtra("RESPONSE_CODE", paid ? 0 : 1);
		if (paid) {
			long n = System.nanoTime();
			try {
				data.putExtra("INAPP_PURCHASE_DATA", new JSONObject().put("productId", sku)
						.put("purchaseToken", "standin-token-" + n).put("orderId", "standin-order-" + n).toString());
			} catch (JSONException e) {
				throw new IllegalStateException(e);
			}
			data.putExtra("INAPP_DATA_SIGNATURE", "");
		}
		return data;
	}

	public static void purchase(final Activity activity, String sku, final int requestCode) {
		final Intent data = purchase(sku);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				try {
					java.lang.reflect.Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
					m.setAccessible(true);
					m.invoke(activity, requestCode, data.getIntExtra("RESPONSE_CODE", 1) == 0 ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException(e);
				}
			}
		});
	}
}
