/*
 * Tests buying coins and feathers. ShopHelper starts a game and finds HUD buttons by listener
 * name: ShowMenuListener opens the coins dialog and ShowThemeDialogListener opens the feathers
 * dialog. The static StoreStandIn.paid decides whether the store reports a payment. Only a paid
 * purchase leads to a google_checkout_callback call and a change on the HUD. Each test resets paid
 * or the shop state in finally, so a later test starts unpaid.
 */
package garteto.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.app.Dialog;
import android.view.View;

import com.android.vending.billing.StoreStandIn;
import com.calnoria.android.game.dinogame.activity.ShopHelper;
import com.calnoria.dinogame.R;
import com.tapjoy.TapjoyConnect;

import standin.launcher.GameRun;
import standin.server.GameServer;

@RunWith(RobolectricTestRunner.class)
public class CurrencyTest {

	/** The HUD's coins open the coins dialog; the store answers unpaid (21, nothing given); paid, the server checks it and the coins come (20). */
	@Test
	public void buyCoinsFromTheHud() throws Exception {
		GameRun run = ShopHelper.start();
		try {
			run.tap(ShopHelper.hudButton("ShowMenuListener"));
			Dialog coins = run.dialog();
			assertTrue(coins instanceof CoinsDialog);
			// One coin pack reads 350 for $3; without the offer-wall config the earn button is
			// invisible.
			assertTrue(ShopHelper.text(coins).contains("\"350\" \" for \" \" $ 3 \""));
			assertEquals(View.INVISIBLE, coins.findViewById(R.id.btn_earn_feathers).getVisibility());
			run.click(coins.findViewById(R.id.btn_buy1));
			// With paid false the store fails the purchase, and nothing is sent to the server.
			assertTrue(run.waitFor(() -> ShopHelper.text(run.dialog()).contains("The purchase failed."), 3000));
			assertNull(run.server.lastCall("google_checkout_callback"));
			run.click(run.dialog().findViewById(R.id.btnSkip));

			// From here the store reports payment, so the server is called and coins go from 500
			// to 850.
			StoreStandIn.paid = true;
			run.click(coins.findViewById(R.id.btn_buy2));
			assertTrue(run.waitFor(() -> ShopHelper.text(run.dialog()).contains("Thank you for your purchase!"), 5000));
			assertEquals("coin", run.server.lastCall("google_checkout_callback").get("good_type"));
			assertTrue(run.waitFor(() -> run.hud().equals("level 1, coins 850, feathers 20"), 5000));
		} finally {
			// Reset even on failure, because a paid flag left on would turn the next test's
			// purchases into payments.
			StoreStandIn.paid = false;
			run.finish();
		}
	}

	/** The HUD's feathers open the feathers dialog and a paid pack gives its feathers; the shop's top bar opens both dialogs. */
	@Test
	public void buyFeathersFromTheHudAndTheShop() throws Exception {
		GameRun run = ShopHelper.start();
		try {
			run.tap(ShopHelper.hudButton("ShowThemeDialogListener"));
			Dialog feathers = run.dialog();
			assertTrue(feathers instanceof FeathersDialog);
			StoreStandIn.paid = true;
			run.click(feathers.findViewById(R.id.btn_buy1));
			// A paid feather pack takes the HUD from 20 to 30 feathers.
			assertTrue(run.waitFor(() -> run.hud().equals("level 1, coins 500, feathers 30"), 5000));
			assertEquals("feather", run.server.lastCall("google_checkout_callback").get("good_type"));
			run.click(run.dialog().findViewById(R.id.btnSkip));
			feathers.dismiss();

			ShopHelper.openShop(run);
			run.click(ShopHelper.shop().findViewById(R.id.top_bar_coin_layout));
			// The shop's top-bar coin and feather areas open the coins and feathers dialogs, read
			// back through shopDialog.
			assertTrue(ShopHelper.shopDialog(9) instanceof CoinsDialog);
			ShopHelper.shopDialog(9).dismiss();
			run.click(ShopHelper.shop().findViewById(R.id.top_bar_feather_layout));
			assertTrue(ShopHelper.shopDialog(10) instanceof FeathersDialog);
			// The shop's bar shows 500 coins and the 30 feathers just bought.
			assertTrue(ShopHelper.text(ShopHelper.shop()).contains("\"500\" \"30\""));
		} finally {
			StoreStandIn.paid = false;
			run.finish();
		}
	}

	/** Where the config shows the offer wall, the earn buttons of the coins, feathers and shop dialogs open it. */
	@Test
	public void earnFeathersThroughTheOfferWall() throws Exception {
		// The offer-wall config makes the earn buttons visible and active.
		GameServer.configChanges.put("show_promo_tapjoy", 1);
		GameRun run = ShopHelper.start();
		try {
			// The counter is static, so only its rise of 3 across the three earn clicks is
			// checked.
			int shown = TapjoyConnect.offersShown;
			run.tap(ShopHelper.hudButton("ShowMenuListener"));
			run.click(run.dialog().findViewById(R.id.btn_earn_feathers));
			run.dialog().dismiss();
			run.tap(ShopHelper.hudButton("ShowThemeDialogListener"));
			run.click(run.dialog().findViewById(R.id.btn_earn_feathers));
			run.dialog().dismiss();
			ShopHelper.openShop(run);
			assertEquals(View.VISIBLE, ShopHelper.shop().findViewById(R.id.btn_earn_feathers).getVisibility());
			run.click(ShopHelper.shop().findViewById(R.id.btn_earn_feathers));
			assertEquals(shown + 3, TapjoyConnect.offersShown);
		} finally {
			ShopHelper.reset();
			run.finish();
		}
	}
}
