/*
 * Checks the shop button before its goods arrive. The server is set to fail get_shop_items, and
 * the test waits until the cage shows Rosy and that call is recorded. ShopManager.loaded then
 * stays false, the button is drawn at alpha 0.5, and a tap gives only a toast.
 */
package com.calnoria.android.game.dinogame.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import garteto.breeding.ShopManager;
import standin.launcher.GameRun;

@RunWith(RobolectricTestRunner.class)
public class ShopLoadTest {

	/** Until get_shop_items answers, the HUD's shop button is greyed and a tap only brings the "not loaded" toast. */
	@Test
	public void theShopStaysGreyedUntilItsGoodsLoad() throws Exception {
		GameRun run = GameRun.start(null);
		run.server.failing = "get_shop_items";
		try {
			assertTrue(run.waitFor(() -> run.cage().contains("Rosy") && run.server.lastCall("get_shop_items") != null, 30000));
			assertFalse(ShopManager.loaded);
			assertEquals(0.5f, ShopHelper.hudActor("shopButton").getColor().a, 0f);
			run.tap(ShopHelper.hudActor("shopButton"));
			assertEquals("Not loaded yet, please wait a moment.", ShopHelper.toast());
			// The shop dialog may never have been built, hence the null check before isShowing.
			assertTrue(ShopHelper.shop() == null || !ShopHelper.shop().isShowing());
		} finally {
			run.finish();
		}
	}
}
