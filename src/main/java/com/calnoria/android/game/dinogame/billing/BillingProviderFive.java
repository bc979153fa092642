/*
 * Ties the store's PurchasingManager to the shared purchase flow of BillingProvider: the
 * constructor registers this object as observer, startPurchase sends the request, and
 * onPurchaseResponse either fails the open purchase or passes the response's ids, type and sku to
 * the server check; release unregisters by registering null.
 */
package com.calnoria.android.game.dinogame.billing;

import com.amazon.inapp.purchasing.PurchasingManager;
import com.calnoria.android.game.dinogame.DinoGame;

import garteto.api.BirdlandApi;

/**
 * Amazon build (games mode "5"): the store answers its observer, and a successful purchase is
 * checked with amazon_inapp_purchase.
 */
public class BillingProviderFive extends BillingProvider implements PurchasingManager.PurchasingObserver
{
	public BillingProviderFive(DinoGame game)
	{
		super(game);
		PurchasingManager.registerObserver(this);
	}

	@Override
	void startPurchase(String sku)
	{
		PurchasingManager.initiatePurchaseRequest(sku);
	}

	@Override
	public void onPurchaseResponse(PurchasingManager.PurchaseResponse response)
	{
		// A response with no open purchase, after dispose or once the purchase was closed, gives
		// nothing.
		if (goodType == null)
			return;
		if (response.getPurchaseRequestStatus() != PurchasingManager.PurchaseRequestStatus.SUCCESSFUL) {
			purchaseFailed();
			return;
		}
		// The type is copied before closePurchase, which sets goodType to null, builds the
		// callback.
		String type = goodType;
		BirdlandApi.amazonInappPurchase(response.getRequestId(), response.getPurchaseToken(), response.getUserId(), type,
				response.getSku(), closePurchase());
	}

	@Override
	public void release()
	{
		PurchasingManager.registerObserver(null);
	}
}
