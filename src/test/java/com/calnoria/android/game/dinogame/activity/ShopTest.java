/*
 * Exercises the shop's buying paths from tap to result: cage goods, level-locked goods unlocked
 * with feathers, birds and themes, plus the refusals for short funds, gardens and full cages.
 * Every test starts the game through ShopHelper, taps tiles on the shop's pages and confirms the
 * numbered child dialog that comes up. It then waits on the cage text, the server's recorded calls
 * and the HUD. Tests that seed the start state through GameServer.startChanges clear it in finally
 * with ShopHelper.reset, so later tests start from the default player.
 */
package com.calnoria.android.game.dinogame.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.app.Dialog;
import android.widget.TextView;

import com.calnoria.dinogame.R;

import garteto.breeding.OwnedItems;
import garteto.breeding.UserDataManager;
import garteto.cage.Cage;
import garteto.cage.GoodRecord;
import garteto.cage.Parrot2;
import garteto.database.DatabaseManager;
import garteto.dialog.BirdBuyDialog;
import garteto.dialog.CoinsDialog;
import garteto.dialog.FeathersDialog;
import garteto.gamestage.GameStage;
import garteto.runner.SkeletonBackground;
import standin.launcher.GameRun;
import standin.server.GameServer;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {

	/** The HUD's shop opens on the birds tab, where a tap on the owned feeder offers to buy another, not to set a theme; the decorations tab lists its goods; a bought lamp drops into the cage. */
	@Test
	public void buyAnItemFromTheShop() throws Exception {
		GameRun run = ShopHelper.start();
		try {
			ShopDialog shop = ShopHelper.openShop(run);
			assertNotNull(ShopHelper.tile("Blue canary"));
			ShopHelper.tapTile(run, "feeder");
			// The feeder is owned, so its tap must open the buy confirmation (1), not the theme
			// dialog (7); dismissing it keeps the shop open for the tab switch.
			assertNull(ShopHelper.shopDialog(7));
			ShopHelper.shopDialog(1).dismiss();
			ShopHelper.tab(run, R.id.radioBtn_decorations);
			assertEquals("decorative", shop.currentCategory);
			// Changing tab replaces the page, so the bird tile from the first tab is gone.
			assertNull(ShopHelper.tile("Blue canary"));
			ShopHelper.tapTile(run, "lamp");
			Dialog confirm = ShopHelper.shopDialog(1);
			assertTrue(ShopHelper.text(confirm).contains("\"lamp\""));
			run.click(confirm.findViewById(R.id.btnBuy));
			assertTrue(run.waitFor(() -> run.cage().contains("lamp"), 5000));
			assertEquals("2", run.server.lastCall("buy_item").get("item_id"));
			// Coins fall from 500 to 440, the lamp's price, and the HUD is polled for up to 3 s
			// until it shows that.
			assertTrue(run.waitFor(() -> run.hud().equals("level 1, coins 440, feathers 20"), 3000));
			assertFalse(shop.isShowing());
		} finally {
			run.finish();
		}
	}

	/** Goods above the player's level open the unlock dialog (11); unlocking costs feathers and records it; then they are bought for their feather price. */
	@Test
	public void unlockALevelLockedGoodThenBuyItForFeathers() throws Exception {
		GameRun run = ShopHelper.start();
		try {
			ShopHelper.openShop(run);
			ShopHelper.tab(run, R.id.radioBtn_decorations);
			ShopHelper.tapTile(run, "plant");
			Dialog unlock = ShopHelper.shopDialog(11);
			// The plant is above level 1, so the tap opens dialog 11 instead of the buy dialog;
			// the dialog text is passed as the failure message.
			assertTrue(ShopHelper.text(unlock), ShopHelper.text(unlock).contains("Unlock this item for 2 feathers?"));
			assertNull(ShopHelper.shopDialog(1));
			run.click(unlock.findViewById(R.id.btnBuy));
			assertTrue(run.waitFor(() -> OwnedItems.getInstance().hasItem(4), 5000));
			assertEquals("4", run.server.lastCall("unlock_good").get("good_id"));
			assertEquals("item", run.server.lastCall("unlock_good").get("good_type"));
			// The unlock must also reach the local database as a GoodRecord with id 4 and type
			// item, not only OwnedItems.
			boolean stored = false;
			for (Object o : DatabaseManager.getInstance().getUnlockedGoods()) {
				stored |= ((GoodRecord) o).goodId == 4 && ((GoodRecord) o).type.equals("item");
			}
			assertTrue(stored);
			// The 2-feather unlock takes feathers from 20 to 18.
			assertTrue(run.waitFor(() -> ShopHelper.feathers() == 18, 3000));

			ShopHelper.tapTile(run, "plant");
			run.click(ShopHelper.shopDialog(1).findViewById(R.id.btnBuy));
			assertTrue(run.waitFor(() -> run.cage().contains("plant"), 5000));
			assertEquals("4", run.server.lastCall("buy_item").get("item_id"));
			// Buying the now unlocked plant costs 3 feathers, from 18 to 15, and no coins.
			assertTrue(run.waitFor(() -> run.hud().equals("level 1, coins 500, feathers 15"), 3000));

			// a bird: unlocked as a fish, then shown with its feather price and its parents' images
			ShopHelper.openShop(run);
			ShopHelper.tab(run, R.id.radioBtn_others);
			ShopHelper.tapTile(run, "Yellow songbird");
			// Birds unlock through the same dialog but are sent as good_type fish and checked with
			// hasFish; feathers go from 15 to 11.
			assertTrue(ShopHelper.text(ShopHelper.shopDialog(11)).contains("Unlock this item for 4 feathers?"));
			run.click(ShopHelper.shopDialog(11).findViewById(R.id.btnBuy));
			assertTrue(run.waitFor(() -> OwnedItems.getInstance().hasFish(3) && ShopHelper.feathers() == 11, 5000));
			assertEquals("fish", run.server.lastCall("unlock_good").get("good_type"));
			ShopHelper.tapTile(run, "Yellow songbird");
			BirdBuyDialog bird = (BirdBuyDialog) ShopHelper.shopDialog(2);
			assertTrue(ShopHelper.text(bird), ShopHelper.text(bird).contains("\"Yellow songbird\" \"5\""));
			// Each parent frame of the bird dialog holds exactly one child view, the parent's
			// image.
			assertEquals(1, ((android.view.ViewGroup) bird.findViewById(R.id.fatherId)).getChildCount());
			assertEquals(1, ((android.view.ViewGroup) bird.findViewById(R.id.motherId)).getChildCount());
			run.click(bird.findViewById(R.id.btnBuy));
			// The new bird is listed after Rosy; its 5-feather price takes feathers from 11 to 6.
			assertTrue(run.waitFor(() -> run.cage().startsWith("birds [Rosy, "), 5000));
			assertEquals("3", run.server.lastCall("buy_parrot").get("parrot_id"));
			assertTrue(run.waitFor(() -> ShopHelper.feathers() == 6, 3000));
		} finally {
			run.finish();
		}
	}

	/** Short of coins or feathers, the shop opens the coins (9) or feathers (10) dialog instead of buying or unlocking. */
	@Test
	public void shortOfCoinsOrFeathersOpensTheirDialogs() throws Exception {
		// Starting with 50 coins and 1 feather puts the 150-coin canary, the lamp and the
		// 2-feather unlock each out of reach.
		GameServer.startChanges.put("money", 50);
		GameServer.startChanges.put("feather", 1);
		GameRun run = ShopHelper.start();
		try {
			ShopHelper.openShop(run);
			ShopHelper.tapTile(run, "Blue canary");
			// The canary's bird dialog opens first, and only its Buy checks the price and brings
			// up the coins dialog (9).
			run.click(ShopHelper.shopDialog(2).findViewById(R.id.btnBuy));
			assertTrue(ShopHelper.shopDialog(9) instanceof CoinsDialog);
			ShopHelper.shopDialog(9).dismiss();

			ShopHelper.tab(run, R.id.radioBtn_decorations);
			ShopHelper.tapTile(run, "lamp");
			assertTrue(ShopHelper.shopDialog(9) instanceof CoinsDialog);
			// An unaffordable decoration skips its confirmation: the coins dialog comes straight
			// from the tile tap.
			assertNull(ShopHelper.shopDialog(1));
			ShopHelper.shopDialog(9).dismiss();

			ShopHelper.tapTile(run, "plant");
			run.click(ShopHelper.shopDialog(11).findViewById(R.id.btnBuy));
			// The unlock dialog (11) still opens; its OK finds 1 feather against the 2 needed and
			// opens the feathers dialog (10).
			assertTrue(ShopHelper.shopDialog(10) instanceof FeathersDialog);
			// After half a second of game time, no purchase or unlock call may have reached the
			// server, and the HUD still shows the seeded funds.
			run.step(500);
			assertNull(run.server.lastCall("unlock_good"));
			assertNull(run.server.lastCall("buy_item"));
			assertNull(run.server.lastCall("buy_parrot"));
			assertEquals("level 1, coins 50, feathers 1", run.hud());
		} finally {
			ShopHelper.reset();
			run.finish();
		}
	}

	/** A theme is bought (buy_theme, then set_theme with the new background); an owned one is applied (7); in a garden both are refused. */
	@Test
	public void buyAndApplyThemes() throws Exception {
		GameServer.startChanges.put("level", 2);
		GameRun run = ShopHelper.start();
		try {
			// The old background object is kept so the wait can tell that a new one was swapped
			// in.
			SkeletonBackground meadow = GameStage.instance.themeBackground;
			ShopDialog shop = ShopHelper.openShop(run);
			ShopHelper.tab(run, R.id.radioBtn_themes);
			ShopHelper.tapTile(run, "Dusk");
			run.click(ShopHelper.shopDialog(1).findViewById(R.id.btnBuy));
			// Buying a theme applies it at once: currentTheme becomes "2", and buy_theme is
			// followed by set_theme for the same id.
			assertTrue(run.waitFor(() -> "2".equals(GameStage.instance.currentCageData.currentTheme) && GameStage.instance.themeBackground != meadow, 5000));
			assertEquals("2", run.server.lastCall("buy_theme").get("item_id"));
			assertEquals("2", run.server.lastCall("set_theme").get("theme_id"));
			assertTrue(run.waitFor(() -> ShopHelper.coins() == 300, 3000));
			assertFalse(shop.isShowing());

			ShopHelper.openShop(run);
			ShopHelper.tab(run, R.id.radioBtn_themes);
			// Meadow is already owned as theme 1, so its tile opens the apply dialog 7 instead of
			// a purchase.
			ShopHelper.tapTile(run, "Meadow");
			Dialog apply = ShopHelper.shopDialog(7);
			assertTrue(ShopHelper.text(apply).contains("Set this theme for your cage?"));
			run.click(apply.findViewById(R.id.btnBuy));
			assertTrue(run.waitFor(() -> "1".equals(GameStage.instance.currentCageData.currentTheme), 5000));
			assertEquals("1", run.server.lastCall("set_theme").get("theme_id"));

			// The set_theme count is taken before the garden flag is set, so the last assert
			// proves the refused tap sent nothing.
			int sets = ShopHelper.count(run, "set_theme");
			// The garden flag is set straight on the cage data; the tap then gives the garden
			// toast instead of dialog 7, and the theme stays "1".
			GameStage.instance.currentCageData.garden = true;
			ShopHelper.openShop(run);
			ShopHelper.tab(run, R.id.radioBtn_themes);
			ShopHelper.tapTile(run, "Dusk");
			assertEquals("Themes can't be set in the garden.", ShopHelper.toast());
			assertNull(ShopHelper.shopDialog(7));
			assertEquals("1", GameStage.instance.currentCageData.currentTheme);
			assertEquals(sets, ShopHelper.count(run, "set_theme"));
		} finally {
			ShopHelper.reset();
			run.finish();
		}
	}

	/** BirdBuyDialog shows the bird's name and price; the named bird is bought into the cage with its gender, which the next dialog keeps; a full cage refuses with a toast; the sixth species brings the notice (8). */
	@Test
	public void buyBirdsUpToTheCagesLimits() throws Exception {
		// Five birds named Rosy0 to Rosy4, all with parrot_id 1 and gender 1, are seeded into the
		// starting cage through startChanges.
		List birds = new ArrayList();
		for (int i = 0; i < 5; i++) {
			birds.add(new org.json.JSONObject().put("parrot_id", "1").put("name", "Rosy" + i).put("gender", 1));
		}
		GameServer.startChanges.put("birds", new org.json.JSONArray(birds));
		GameRun run = ShopHelper.start();
		try {
			ShopHelper.openShop(run);
			ShopHelper.tapTile(run, "Blue canary");
			BirdBuyDialog buy = (BirdBuyDialog) ShopHelper.shopDialog(2);
			// Dialog 2 shows the name and the 150-coin price; checking male and typing a name set
			// what buy_parrot sends.
			assertTrue(ShopHelper.text(buy), ShopHelper.text(buy).contains("\"Blue canary\" \"150\""));
			((android.widget.RadioGroup) buy.findViewById(R.id.radioGroup)).check(R.id.radioBtnMale);
			((TextView) buy.findViewById(R.id.txtFieldName)).setText("Kiwi");
			run.click(buy.findViewById(R.id.btnBuy));
			assertTrue(run.waitFor(() -> run.cage().contains("Kiwi"), 5000));
			assertEquals("2", run.server.lastCall("buy_parrot").get("parrot_id"));
			assertEquals("Kiwi", run.server.lastCall("buy_parrot").get("name"));
			// The male button is sent as gender "1".
			assertEquals("1", run.server.lastCall("buy_parrot").get("gender"));
			// 500 coins minus the 150-coin price leaves 350.
			assertTrue(run.waitFor(() -> ShopHelper.coins() == 350, 3000));
			// After this purchase the new-cage notice 8 must still be closed.
			assertNull(ShopHelper.shopDialog(8));

			// five more species: six in the cage before the next bird
			Cage cage = UserDataManager.getInstance().getCurrentParrot();
			// The loop gives at most five of the Rosy birds the species "90" to "94", so the next
			// purchase finds enough species to bring up notice 8.
			int n = 0;
			for (Object o : cage.getParrots()) {
				if (((Parrot2) o).name.startsWith("Rosy") && n < 5) ((Parrot2) o).specie = "9" + n++;
			}
			ShopHelper.openShop(run);
			ShopHelper.tapTile(run, "Red finch");
			// the next bird dialog keeps the gender last bought
			assertEquals(R.id.radioBtnMale, ((android.widget.RadioGroup) ShopHelper.shopDialog(2).findViewById(R.id.radioGroup)).getCheckedRadioButtonId());
			// Buying the finch now opens notice 8, and Skip closes it.
			run.click(ShopHelper.shopDialog(2).findViewById(R.id.btnBuy));
			assertTrue(run.waitFor(() -> ShopHelper.shopDialog(8) != null, 5000));
			assertTrue(ShopHelper.text(ShopHelper.shopDialog(8)).contains("Buy a new cage to make room for more birds."));
			run.click(ShopHelper.shopDialog(8).findViewById(R.id.btnSkip));

			int bought = ShopHelper.count(run, "buy_parrot");
			// Setting capacity to the cage's current total makes it exactly full, so the next buy
			// gets the full toast; one less makes it over-full and gives the other toast.
			cage.capacity = cage.getTotalParrotValue();
			ShopHelper.openShop(run);
			ShopHelper.tapTile(run, "Red finch");
			run.click(ShopHelper.shopDialog(2).findViewById(R.id.btnBuy));
			assertEquals("This cage is full. It holds " + cage.capacity + " birds.", ShopHelper.toast());
			cage.capacity--;
			ShopHelper.tapTile(run, "Red finch");
			run.click(ShopHelper.shopDialog(2).findViewById(R.id.btnBuy));
			assertEquals("Too many birds in this cage. It holds only " + cage.capacity + " birds.", ShopHelper.toast());
			// Neither refused buy reached the server: the buy_parrot count is unchanged.
			assertEquals(bought, ShopHelper.count(run, "buy_parrot"));
		} finally {
			ShopHelper.reset();
			run.finish();
		}
	}
}
