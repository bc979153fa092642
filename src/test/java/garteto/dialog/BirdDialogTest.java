/*
 * Tests the bird panel, which opens when a bird is tapped while bird mode is on: renaming,
 * selling, instant grow, the speed-up of an egg, and moving a bird to another cage. Each test
 * starts a cage through Scene's start with key/value changes to the start data and enters bird
 * mode with birdEditButton. It then uses openPanel and the panel's buttons, confirms in the
 * Android dialogs, and checks the server's last call of each kind along with the HUD's hint
 * labels. The sell and move tests end by counting calls, to prove that a refused action sent
 * nothing.
 */
package garteto.dialog;

import static garteto.gamestage.Scene.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.calnoria.dinogame.R;

import garteto.atlas.GameScreen;
import garteto.breeding.UserDataManager;
import garteto.cage.Cage;
import standin.launcher.GameRun;

@RunWith(RobolectricTestRunner.class)
public class BirdDialogTest {

	/**
	 * Two birds with gender 1 and parrot_id "1", told apart by name; a second bird lets one sale
	 * pass before the last-bird rule applies.
	 */
	static final String TWO_FINCHES = "[{\"parrot_id\":\"1\",\"name\":\"Rosy\",\"gender\":1},{\"parrot_id\":\"1\",\"name\":\"Ruby\",\"gender\":1}]";

	/**
	 * The panel must be shown at once after the tap, checked through BirdDialog's shown flag with
	 * no wait.
	 */
	static void openPanel(GameRun run, String bird) {
		run.tap(bird(bird));
		assertTrue(BirdDialog.getInstance().shown);
	}

	/** In bird mode a bird's panel opens with the bird's picture; it renames (OK and the keyboard's done) and sells, but never the last flying bird. */
	@Test
	public void panelRenamesAndSells() throws Exception {
		GameRun run = start("birds", TWO_FINCHES);
		try {
			run.tap(actor(stage(), "birdEditButton"));
			openPanel(run, "Rosy");
			Image picture = (Image) get(BirdDialog.getInstance(), "birdImage");
			// The panel's image must use a texture held in GameScreen's texture map.
			assertTrue(GameScreen.instance.textures.containsValue(((TextureRegionDrawable) picture.getDrawable()).getRegion().getTexture()));
			run.tap(actor(BirdDialog.getInstance(), "pencilButton"));
			assertTrue(dialogText(run).contains("Change name"));
			((EditText) run.dialog().findViewById(R.id.txt_name)).setText("Bob");
			clickInDialog(run, R.id.btnOk);
			assertTrue(run.waitFor(() -> bird("Bob") != null, 3000));
			assertEquals("Bob", run.server.lastCall("set_parrot_name").get("name"));

			openPanel(run, "Bob");
			run.tap(actor(BirdDialog.getInstance(), "pencilButton"));
			EditText name = (EditText) run.dialog().findViewById(R.id.txt_name);
			name.setText("Max");
			// The keyboard's done action has to commit the name just as OK does.
			name.onEditorAction(EditorInfo.IME_ACTION_DONE);
			assertTrue(run.waitFor(() -> bird("Max") != null, 3000));
			assertEquals("Max", run.server.lastCall("set_parrot_name").get("name"));
			// The id is taken after the renames, so the sell call below can be matched to this
			// same bird.
			String id = bird("Max").dinoData.userParrotId;
			assertEquals(id, run.server.lastCall("set_parrot_name").get("user_parrot_id"));

			openPanel(run, "Max");
			run.tap(actor(BirdDialog.getInstance(), "sellButton"));
			assertTrue(dialogText(run).contains("Sell Max"));
			clickInDialog(run, R.id.btnBuy);
			assertTrue(run.waitFor(() -> bird("Max") == null, 3000));
			assertEquals(id, run.server.lastCall("sell_parrot").get("user_parrot_id"));
			// The coin hint must read 550 once the sale's coins arrive.
			assertTrue(run.waitFor(() -> GameRun.label("coinHintLabel").equals("550"), 3000));

			openPanel(run, "Ruby");
			run.tap(actor(BirdDialog.getInstance(), "sellButton"));
			clickInDialog(run, R.id.btnBuy);
			// Ruby is now the only bird, so the sale is refused with a toast and the count stays
			// at the single sale of Max.
			assertEquals("You must keep at least one bird.", toast());
			assertNotNull(bird("Ruby"));
			assertEquals(1, run.server.calls.stream().filter(c -> "sell_parrot".equals(c.get("t"))).count());
		} finally {
			run.finish();
		}
	}

	/** Instant grow and an egg's speed-up cost feathers (dialogs 18 and 27, the born dialog 11); too few feathers lead to the shop. */
	@Test
	public void growSpeedUpAndHatch() throws Exception {
		// Starts with 3 feathers: Teeny's instant grow for 2 leaves 1, too few for Eggy's instant
		// grow later.
		GameRun run = start("feather", "3", "birds", "[{\"parrot_id\":\"1\",\"name\":\"Rosy\",\"gender\":1},"
				+ "{\"parrot_id\":\"2\",\"name\":\"Teeny\",\"gender\":0,\"stage\":\"teenage\"},{\"parrot_id\":\"1\",\"name\":\"Eggy\",\"gender\":0,\"stage\":\"egg\"}]");
		try {
			run.tap(actor(stage(), "birdEditButton"));
			openPanel(run, "Teeny");
			run.tap(actor(BirdDialog.getInstance(), "instantGrowButton"));
			assertTrue(dialogText(run).contains("2 feathers"));
			clickInDialog(run, R.id.btnBuy);
			assertTrue(run.waitFor(() -> GameRun.label("featherHintLabel").equals("1"), 3000));
			// The teenage bird has grown to stage 3.
			assertEquals(3, bird("Teeny").dinoData.stage);

			openPanel(run, "Eggy");
			run.tap(actor(BirdDialog.getInstance(), "speedupButton"));
			// The speed-up price is read from the dialog, so left = 1 minus that price; a price of
			// 1 would leave 0.
			Matcher price = Pattern.compile("for (\\d+) feathers").matcher(dialogText(run));
			assertTrue(dialogText(run), price.find());
			int left = 1 - Integer.parseInt(price.group(1));
			clickInDialog(run, R.id.btnBuy);
			assertTrue(run.waitFor(() -> bird("Eggy") != null && bird("Eggy").dinoData.stage == 2, 3000));
			assertTrue(run.waitFor(() -> GameRun.label("featherHintLabel").equals(String.valueOf(left)), 3000));
			// After hatching, a dialog naming Eggy opens; btnBuy is clicked to close it before the
			// panel is opened again.
			assertTrue(run.waitFor(() -> run.dialog() != null && dialogText(run).contains("Eggy"), 3000));
			clickInDialog(run, R.id.btnBuy);

			openPanel(run, "Eggy");
			run.tap(actor(BirdDialog.getInstance(), "instantGrowButton"));
			clickInDialog(run, R.id.btnBuy);
			// Eggy is now at stage 2, and its grow costs more than the feathers left, so
			// FeathersDialog opens and the stage stays 2.
			assertTrue(run.dialog() instanceof FeathersDialog);
			assertEquals(2, bird("Eggy").dinoData.stage);
		} finally {
			run.finish();
		}
	}

	/** Switching a bird to another cage moves it (change_parrot_cage), unless that cage is full or it is the last bird here. */
	@Test
	public void moveBirdToAnotherCage() throws Exception {
		// Three cages of capacity 1, with both birds in the first one.
		GameRun run = start("cages", "3", "capacity", "1", "birds", TWO_FINCHES);
		try {
			String second = ((Cage) UserDataManager.getInstance().userData.cages.get(1)).userCageId;
			String third = ((Cage) UserDataManager.getInstance().userData.cages.get(2)).userCageId;
			run.tap(actor(stage(), "birdEditButton"));
			openPanel(run, "Rosy");
			String rosy = bird("Rosy").dinoData.userParrotId;
			run.tap(actor(BirdDialog.getInstance(), "switchButton"));
			assertTrue(run.dialog() instanceof CagesDialog);
			// Picking the second cage moves Rosy out of this cage; the call names her and the
			// target cage.
			pickCage(run, second);
			assertTrue(run.waitFor(() -> bird("Rosy") == null, 3000));
			assertEquals(rosy, run.server.lastCall("change_parrot_cage").get("user_parrot_id"));
			assertEquals(second, run.server.lastCall("change_parrot_cage").get("user_cage_id"));

			openPanel(run, "Ruby");
			run.tap(actor(BirdDialog.getInstance(), "switchButton"));
			pickCage(run, second);
			// The second cage already holds Rosy, and its capacity is 1.
			assertEquals("That cage is full. It holds 1 birds.", toast());
			openPanel(run, "Ruby");
			run.tap(actor(BirdDialog.getInstance(), "switchButton"));
			pickCage(run, third);
			// Ruby is now the last bird here, so even the empty third cage is refused.
			assertEquals("The last bird can't leave this cage.", toast());
			assertNotNull(bird("Ruby"));
			// Only Rosy's move reached the server.
			assertEquals(1, run.server.calls.stream().filter(c -> "change_parrot_cage".equals(c.get("t"))).count());
		} finally {
			run.finish();
		}
	}
}
