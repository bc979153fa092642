// Stand-in for the Amazon In-App Purchasing API (PurchasingManager, its observer and response,
// folded into one class) that the Amazon build's billing provider talks to. There is no store:
// initiatePurchaseRequest(sku) answers the registered observer on the main thread with FAILED
// (unpaid) unless the test-only flag com.android.vending.billing.StoreStandIn.paid is set, then
// with SUCCESSFUL, the sku and a purchase token.
package com.amazon.inapp.purchasing;

import android.os.Handler;
import android.os.Looper;

import com.android.vending.billing.StoreStandIn;

public final class PurchasingManager {

	private static PurchasingObserver observer;

	public static void registerObserver(PurchasingObserver purchasingObserver) {
		observer = purchasingObserver;
	}

	public static String initiatePurchaseRequest(String sku) {
		final PurchaseResponse response = new PurchaseResponse("standin-request-" + System.nanoTime(), sku, StoreStandIn.paid);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (observer != null)
					observer.onPurchaseResponse(response);
			}
		});
		return response.requestId;
	}

	public interface PurchasingObserver {
		void onPurchaseResponse(PurchaseResponse response);
	}

	public enum PurchaseRequestStatus {
		SUCCESSFUL, FAILED
	}

	public static final class PurchaseResponse {
		final String requestId;
		private final String sku;
		private final boolean paid;

		PurchaseResponse(String requestId, String sku, boolean paid) {
			this.requestId = requestId;
			this.sku = sku;
			this.paid = paid;
		}

		public String getRequestId() {
			return requestId;
		}

		public PurchaseRequestStatus getPurchaseRequestStatus() {
			return paid ? PurchaseRequestStatus.SUCCESSFUL : PurchaseRequestStatus.FAILED;
		}

		public String getSku() {
			return sku;
		}

		public String getPurchaseToken() {
			return paid ? "standin-token-" + requestId : null;
		}

		public String getUserId() {
			return "standin-amazon-user";
		}
	}
}
