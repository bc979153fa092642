/*
 * Drives the HUD's special-offer dialog through four rounds against the game server: buying its
 * bird, its item and its theme, then opening the theme cell again, where it offers to set the
 * theme instead of buying it. The config and start changes must be put before ShopHelper.start so
 * the server's answers carry them, and the run is reset and finished in the finally block even
 * when an assertion fails.
 */
package garteto.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.app.Dialog;

import com.calnoria.android.game.dinogame.activity.ShopHelper;
import com.calnoria.dinogame.R;

import garteto.gamestage.GameStage;
import standin.launcher.GameRun;
import standin.server.GameServer;

@RunWith(RobolectricTestRunner.class)
public class SpecialOfferTest {

	/**
	 * Taps the HUD's offer button and waits up to 5 s for the package dialog to be the shown one;
	 * each round calls this again because buying the bird closes the first dialog.
	 */
	static PackageStuffDialog open(GameRun run) {
		run.tap(ShopHelper.hudActor("specialOfferButton"));
		assertTrue(run.waitFor(() -> run.dialog() instanceof PackageStuffDialog, 5000));
		return (PackageStuffDialog) run.dialog();
	}

	/** The HUD's special offer shows its bird, item and theme; each is bought from it, and the bought theme is set again from it. */
	@Test
	public void buyTheGoodsOfTheSpecialOffer() throws Exception {
		GameServer.configChanges.put("enable_package_dialog", 1);
		GameServer.startChanges.put("level", 2);
		GameRun run = ShopHelper.start();
		try {
			PackageStuffDialog first = open(run);
			// The grid's cells come in the order bird, item, theme, which is why later rounds
			// click cells 0, 1 and 2.
			assertTrue(ShopHelper.text(first).contains("\"Blue canary\" \"150\" \"plant\" \"3\" \"Dusk\" \"200\""));
			ShopHelper.clickCell(run, first, R.id.package_stuff_gridview, 0, R.id.item_container);
			Dialog bird = run.dialog();
			assertTrue(bird instanceof BirdBuyDialog);
			run.click(bird.findViewById(R.id.btnBuy));
			// The cage list and the closed offer dialog are awaited together, since the purchase
			// answer arrives asynchronously.
			assertTrue(run.waitFor(() -> run.cage().startsWith("birds [Rosy, ") && !first.isShowing(), 5000));
			assertEquals("2", run.server.lastCall("buy_parrot").get("parrot_id"));
			assertFalse(run.dialog() instanceof LoadingDialog);

			PackageStuffDialog offer = open(run);
			ShopHelper.clickCell(run, offer, R.id.package_stuff_gridview, 1, R.id.item_container);
			run.click(run.dialog().findViewById(R.id.btnBuy));
			assertTrue(run.waitFor(() -> run.cage().contains("plant"), 5000));
			assertEquals("4", run.server.lastCall("buy_item").get("item_id"));

			offer = open(run);
			ShopHelper.clickCell(run, offer, R.id.package_stuff_gridview, 2, R.id.item_container);
			assertTrue(ShopHelper.text(run.dialog()).contains("Buy this for 200 coins?"));
			run.click(run.dialog().findViewById(R.id.btnBuy));
			assertTrue(run.waitFor(() -> "2".equals(GameStage.instance.currentCageData.currentTheme), 5000));
			assertEquals("2", run.server.lastCall("buy_theme").get("item_id"));
			assertTrue(run.waitFor(() -> run.hud().equals("level 2, coins 150, feathers 17"), 5000));

			// Counted before reopening, so the check below needs exactly one more set_theme call,
			// whatever calls came earlier in the run.
			int sets = ShopHelper.count(run, "set_theme");
			offer = open(run);
			ShopHelper.clickCell(run, offer, R.id.package_stuff_gridview, 2, R.id.item_container);
			// The bought theme's cell now asks to set the theme rather than quoting a price,
			// unlike the round above.
			assertTrue(ShopHelper.text(run.dialog()).contains("Set this theme for your cage?"));
			run.click(run.dialog().findViewById(R.id.btnBuy));
			assertTrue(run.waitFor(() -> ShopHelper.count(run, "set_theme") == sets + 1, 5000));
			assertFalse(run.dialog() instanceof LoadingDialog);
		} finally {
			ShopHelper.reset();
			run.finish();
		}
	}
}
