/*
 * Drives one dress-up round trip through the shop against the game's server: a hat is bought for
 * the first cage bird, refused a second time, taken off, and put back on. Each step taps a shop
 * tile and confirms a numbered child dialog of the shop. It then waits until the bird's dressIds,
 * the server's last recorded call and the HUD agree. Coins show the prices: 500 fall to 470 for
 * the 30-coin hat and stay at 470 after the hat is worn again for free.
 */
package com.calnoria.android.game.dinogame.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.app.Dialog;

import com.calnoria.dinogame.R;

import com.calnoria.android.game.dinogame.DinoGame;
import com.calnoria.android.view.flingview.DressUpItem;

import garteto.atlas.GameScreen;
import garteto.dialog.DressUpDialog;
import garteto.gamestage.GameStage;
import garteto.runner.CharacterActor;
import standin.launcher.GameRun;

@RunWith(RobolectricTestRunner.class)
public class DressUpTest {

	/**
	 * A hat from the shop: the bird is chosen (13), which turns the shop to its head tab; it is bought (12) and
	 * worn; chosen again for the same bird, it is taken off (14), but not with no bird chosen, then worn again from the owned ones (15).
	 */
	@Test
	public void buyWearAndTakeOffAHat() throws Exception {
		GameRun run = ShopHelper.start();
		try {
			// rosy is the bird whose dressIds and userParrotId the later waits and server checks
			// are compared against.
			CharacterActor rosy = (CharacterActor) GameStage.instance.getBirds().get(0);
			ShopDialog shop = ShopHelper.openShop(run);
			ShopHelper.tab(run, R.id.radioBtn_temp);
			ShopHelper.tapTile(run, "Top hat");
			Dialog choose = ShopHelper.shopDialog(13);
			ShopHelper.clickCell(run, choose, R.id.dressUpGirdView, 0, 0);
			assertEquals("head", shop.currentCategory);
			run.click(choose.findViewById(R.id.select_pony));
			Dialog buy = ShopHelper.shopDialog(12);
			assertTrue(ShopHelper.text(buy), ShopHelper.text(buy).contains("Buy this item for 30 coins?"));
			run.click(buy.findViewById(R.id.btnBuy));
			// The wait needs item "1" in both the bird's dressIds and the screen's dressUpRegions,
			// so the hat counts as owned and has a region to draw.
			assertTrue(run.waitFor(() -> rosy.dinoData.dressIds.contains("1") && GameScreen.instance.dressUpRegions.containsKey("1"), 5000));
			assertEquals(rosy.dinoData.userParrotId, run.server.lastCall("buy_dress_up_item").get("user_parrot_id"));
			assertEquals("1", run.server.lastCall("buy_dress_up_item").get("item_id"));
			assertTrue(run.waitFor(() -> run.hud().equals("level 1, coins 470, feathers 20"), 3000));
			assertFalse(shop.isShowing());

			shop = ShopHelper.openShop(run);
			ShopHelper.tapTile(run, "Top hat");
			// The hat is already worn, so picking the same bird again gives only a toast and opens
			// no buy dialog.
			ShopHelper.clickCell(run, DressUpDialog.current, R.id.dressUpGirdView, 0, 0);
			assertEquals("This bird already has this item.", ShopHelper.toast());
			run.click(DressUpDialog.current.findViewById(R.id.btn_close));
			// A worn item's tile now shows the "Remove" label, so the next tap on it leads to
			// dialog 14 rather than a purchase.
			assertEquals("\"Remove\" ", GameRun.text(ShopHelper.tile("Top hat").findViewById(R.id.txt_free_use)));
			// with no bird chosen, OK sends nothing and the loading dialog closes again
			DressUpItem pony = DinoGame.getInstance().mainActivity.selectedPony;
			DinoGame.getInstance().mainActivity.selectedPony = null;
			ShopHelper.tapTile(run, "Top hat");
			run.click(ShopHelper.shopDialog(14).findViewById(R.id.btnBuy));
			assertFalse(shop.progressDialog.isShowing());
			assertNull(run.server.lastCall("remove_dress_up_item"));
			// The saved selection is put back so the next OK really removes the hat from this
			// bird.
			DinoGame.getInstance().mainActivity.selectedPony = pony;
			ShopHelper.tapTile(run, "Top hat");
			Dialog remove = ShopHelper.shopDialog(14);
			assertTrue(ShopHelper.text(remove).contains("Take this item off your bird?"));
			run.click(remove.findViewById(R.id.btnBuy));
			assertTrue(run.waitFor(() -> !rosy.dinoData.dressIds.contains("1"), 5000));
			assertEquals("1", run.server.lastCall("remove_dress_up_item").get("item_id"));

			// Half a second of game time passes before the tile is tapped again.
			run.step(500);
			ShopHelper.tapTile(run, "Top hat");
			Dialog wear = ShopHelper.shopDialog(15);
			assertTrue(ShopHelper.text(wear).contains("Put this item on your bird?"));
			run.click(wear.findViewById(R.id.btnBuy));
			assertTrue(run.waitFor(() -> rosy.dinoData.dressIds.contains("1"), 5000));
			assertEquals("1", run.server.lastCall("set_dress_up_item").get("item_id"));
			// Wearing an owned hat sends set_dress_up_item and no purchase: coins stay at 470 and
			// the buy dialog 12 never shows.
			assertTrue(run.waitFor(() -> ShopHelper.coins() == 470, 3000));
			assertNull(ShopHelper.shopDialog(12));
		} finally {
			run.finish();
		}
	}
}
