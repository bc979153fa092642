package garteto.gamestage;

import static garteto.gamestage.Scene.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.calnoria.android.game.dinogame.ChromeSteps;
import com.calnoria.android.game.dinogame.activity.ShopHelper;
import com.calnoria.dinogame.R;

import garteto.breeding.ConversationManager;
import garteto.breeding.GamePreferences;
import garteto.cage.Cage;
import garteto.dialog.CameraDialog;
import garteto.dialog.CoinsDialog;
import garteto.dialog.EggDialog;
import garteto.runner.BirdActor;
import garteto.runner.CharacterActor;
import garteto.runner.GameActor;
import garteto.runner.ValueSource;
import standin.launcher.GameRun;

@RunWith(RobolectricTestRunner.class)
public class MainSceneTest {

	/** The four tool buttons set the tool mode and light up one at a time; the full-screen button hides and shows the HUD. */
	@Test
	public void toolButtonsAndHudToggle() throws Exception {
		GameRun run = start();
		try {
			GameStage st = stage();
			run.tap(st.cleanCageButton);
			assertEquals(4, GameStage.toolMode);
			run.tap(st.itemEditButton);
			assertEquals(3, GameStage.toolMode);
			assertTrue(st.itemEditButton.selected);
			assertFalse(st.cleanCageButton.selected);
			run.tap(st.birdEditButton);
			assertEquals(2, GameStage.toolMode);
			run.tap(st.handButton);
			assertEquals(1, GameStage.toolMode);
			assertTrue(st.handButton.selected);
			assertFalse(st.birdEditButton.selected);

			run.tap(st.fullscreenButton);
			run.step(1500);
			assertEquals(Boolean.TRUE, get(st, "uiHidden"));
			run.tap(st.fullscreenButton);
			run.step(1500);
			assertEquals(Boolean.FALSE, get(st, "uiHidden"));
		} finally {
			run.finish();
		}
	}

	/** The camera button shows the drawn frame in the camera dialog; Save writes it to the pictures folder, shares it on Facebook and says so. */
	@Test
	public void cameraSavesAndSharesThePicture() throws Exception {
		GameRun run = start();
		try {
			run.tap(ShopHelper.hudButton("OnCameraListener"));
			assertTrue(run.waitFor(() -> run.dialog() instanceof CameraDialog, 2000));
			ImageView photo = (ImageView) run.dialog().findViewById(R.id.photo);
			assertEquals(Gdx.graphics.getBackBufferWidth(), ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
			clickInDialog(run, R.id.btn_photo_save);
			assertTrue(run.waitFor(() -> "Picture saved.".equals(toast()), 3000));
			File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
			assertEquals(1, saved.length);
			assertTrue(saved[0].getName(), saved[0].getName().startsWith("bird_") && saved[0].length() > 0);
			ShadowActivity.IntentForResult share = shadowOf(run.activity).getNextStartedActivityForResult();
			assertEquals(1, share.requestCode);
			assertEquals(2, share.intent.getIntExtra("method", 0));
		} finally {
			run.finish();
		}
	}

	/** Opening the chest (once), switching the lamp, feeding the plant and petting a sad bird pay as the config says. */
	@Test
	public void petPlantLampAndChest() throws Exception {
		GameRun run = start("items", "[\"1\",\"3\",\"2\"]");
		try {
			// the chest first: a finger rubbing the bird later may touch it too
			run.tap(item("Untitled"));
			assertTrue(run.waitFor(() -> GameRun.label("coinHintLabel").equals("520"), 3000));
			assertNotNull(run.server.lastCall("set_open_chest"));
			int calls = run.server.calls.size();
			run.tap(item("Untitled"));
			run.step(1000);
			assertEquals("520", GameRun.label("coinHintLabel"));
			assertEquals(calls, run.server.calls.size());

			GameActor lamp = item("lamp");
			run.tap(lamp);
			assertTrue(lamp.config.on);
			run.tap(lamp);
			assertFalse(lamp.config.on);

			Cage cage = stage().currentCageData;
			float food = cage.getCurrentFood();
			run.tap(actor(stage(), "plantButton"));
			assertTrue(run.waitFor(() -> GameRun.label("coinHintLabel").equals("517"), 3000));
			assertEquals(food + cage.foodStep, cage.getCurrentFood(), 0.01f);

			CharacterActor rosy = bird("Rosy");
			rosy.dinoData.happiness = 10;
			// like a player, rub until the bird (busy flying or eating meanwhile) takes it
			for (int i = 0; i < 60 && !GameRun.label("coinHintLabel").equals("519"); i++) {
				rub(run, rosy);
				run.step(500);
			}
			assertEquals("519", GameRun.label("coinHintLabel"));
			assertEquals(rosy.dinoData.maxValue, rosy.dinoData.happiness, 5f);
		} finally {
			run.finish();
		}
	}

	/** A feeder the player can't pay for asks for coins (dialog 28 leads to the coins shop); one he can pay for is refilled. */
	@Test
	public void feederShortOfCoins() throws Exception {
		GameRun run = start("money", "30");
		try {
			ValueSource feeder = (ValueSource) item("feeder");
			run.onGameThread(() -> feeder.setValue(20));
			run.tap(feeder);
			assertTrue(run.waitFor(() -> dialogText(run).contains("Not enough coins"), 3000));
			assertEquals(20f, feeder.config.currentValue, 0.01f);
			clickInDialog(run, R.id.btnBuy);
			assertTrue(run.dialog() instanceof CoinsDialog);
			run.dialog().dismiss();

			run.onGameThread(() -> feeder.setValue(90));
			run.tap(feeder);
			assertTrue(run.waitFor(() -> GameRun.label("coinHintLabel").equals("27"), 3000));
			assertEquals(100f, feeder.config.currentValue, 0.01f);

		} finally {
			run.finish();
		}
	}

	/** The music bird's empty meter: a tap with the charge in coins runs the meter, which refills it for 5 coins; short of coins the tap asks for coins (dialog 28). */
	@Test
	public void musicBirdMeter() throws Exception {
		GameRun run = start("money", "5", "birds", "[{\"parrot_id\": \"3\", \"name\": \"Sunny\", \"gender\": 1}]");
		try {
			BirdActor sunny = (BirdActor) bird("Sunny");
			assertTrue(run.waitFor(() -> sunny.fadingScene != null, 5000));
			run.tap(sunny.fadingScene);
			assertNotNull(sunny.meter);
			assertTrue(run.waitFor(() -> GameRun.label("coinHintLabel").equals("0"), 5000));
			assertEquals(sunny.dinoData.maxCapacity, sunny.dinoData.currentValue, 0.01f);

			// the prompt comes with the bird's next action, after a dance (20 s) at the latest
			run.onGameThread(() -> sunny.setLevel(0));
			assertTrue(run.waitFor(() -> sunny.fadingScene != null, 30000));
			run.tap(sunny.fadingScene);
			assertTrue(run.waitFor(() -> dialogText(run).contains("Not enough coins"), 3000));
			assertTrue(dialogText(run).contains("You need 5 more coins."));
			assertEquals(0f, sunny.dinoData.currentValue, 0.01f);
		} finally {
			run.finish();
		}
	}

	/** When the chat timer fires with two grown birds of different kinds in view, they are paired and talk in turn in speech bubbles. */
	@Test
	public void birdsChat() throws Exception {
		GameRun run = start("birds", "[{\"parrot_id\": \"1\", \"name\": \"Rosy\", \"gender\": 1, \"level\": 2}, {\"parrot_id\": \"2\", \"name\": \"Sky\", \"gender\": 0, \"level\": 2}]");
		try {
			ConversationManager chat = ConversationManager.getInstance();
			CharacterActor rosy = bird("Rosy"), sky = bird("Sky");
			// no pair from before, both birds standing (not flying), then the timer's 40 s pass
			run.onGameThread(() -> {
				chat.reset();
				for (CharacterActor b : new CharacterActor[] {rosy, sky}) {
					b.reset();
					b.chooseAction(6);
				}
				chat.timer.update(chat.timer.interval + 1);
			});
			CharacterActor first = chat.pony1, second = chat.pony2;
			assertNotNull(second);
			assertTrue(run.waitFor(() -> first.effect != null, 20000));
			assertNotNull(first.effect.getStage());
			assertTrue(run.waitFor(() -> second.effect != null, 10000));
			assertTrue(second.effect.text.getText().toString().contains(first.dinoData.name));
		} finally {
			run.finish();
		}
	}

	/** An adult female and male of one kind that can breed start breeding in the cage: the breeding call names both, the egg comes into the cage, dialog 9 says they expect it, and they don't breed again at once. */
	@Test
	public void pairBreedsInTheCage() throws Exception {
		GameRun run = start("birds", "[{\"parrot_id\": \"1\", \"name\": \"Rosy\", \"gender\": 1}, {\"parrot_id\": \"1\", \"name\": \"Red\", \"gender\": 0}]");
		try {
			CharacterActor rosy = bird("Rosy"), red = bird("Red");
			assertTrue(run.waitFor(() -> run.server.lastCall("breeding") != null, 5000));
			Map<String, String> call = run.server.lastCall("breeding");
			assertEquals(new HashSet(Arrays.asList(rosy.dinoData.userParrotId, red.dinoData.userParrotId)), new HashSet(Arrays.asList(call.get("mother_id"), call.get("father_id"))));
			assertTrue(run.waitFor(() -> bird(call.get("name")) != null, 5000));
			assertEquals(1, bird(call.get("name")).dinoData.stage);
			assertTrue(run.waitFor(() -> dialogText(run).contains("Rosy and Red are expecting an egg!"), 30000));
			run.step(3000);
			assertEquals(1, run.server.calls.stream().filter(c -> "breeding".equals(c.get("t"))).count());
		} finally {
			run.finish();
		}
	}

	/** Two that can't breed yet (teenagers) start no breeding. */
	@Test
	public void pairThatCannotBreedYetStartsNothing() throws Exception {
		GameRun run = start("birds", "[{\"parrot_id\": \"1\", \"name\": \"Rosy\", \"gender\": 1, \"stage\": \"teenage\"}, {\"parrot_id\": \"1\", \"name\": \"Red\", \"gender\": 0, \"stage\": \"teenage\"}]");
		try {
			run.step(3000);
			assertNull(run.server.lastCall("breeding"));
			assertFalse(bird("Rosy").busy);
		} finally {
			run.finish();
		}
	}

	/** Scrubbing every dirt patch in clean mode shows dialog 5; its OK reports the cage clean and pays the cleaning. */
	@Test
	public void cleanDirtyCage() throws Exception {
		GameRun run = start("dirty", "1");
		try {
			run.tap(stage().cleanCageButton);
			for (Object dirt : new ArrayList((ArrayList) get(stage(), "dirtPatches"))) {
				rub(run, (Actor) dirt);
			}
			assertTrue(run.waitFor(() -> dialogText(run).contains("Clean cage"), 3000));
			assertNull(get(stage(), "dirtPatches"));
			assertFalse(stage().currentCageData.dirty);
			clickInDialog(run, R.id.btnBuy);
			assertEquals(stage().currentCageData.userCageId, run.server.lastCall("clean_cage").get("user_cage_id"));
			assertTrue(run.waitFor(() -> GameRun.label("coinHintLabel").equals("510"), 3000));
		} finally {
			run.finish();
		}
	}

	/** The oyster gives its pearl once (claim_pearl, a feather); tapped again it shows the countdown bubble. */
	@Test
	public void pearlProducer() throws Exception {
		GameRun run = start("items", "[\"7\"]");
		try {
			GameActor oyster = item("oyster");
			run.tap(oyster);
			assertTrue(run.waitFor(() -> GameRun.label("featherHintLabel").equals("21"), 3000));
			assertEquals(oyster.config.userItemId, run.server.lastCall("claim_pearl").get("user_item_id"));
			assertFalse(EggDialog.getInstance().visible);
			run.tap(oyster);
			assertTrue(EggDialog.getInstance().visible);
			run.step(500);
			assertEquals("21", GameRun.label("featherHintLabel"));
		} finally {
			run.finish();
		}
	}

	/** A returning player on a German device is offered German: accepting it stores the language and asks for a restart (dialog 12). */
	@Test
	@Config(qualifiers = "de")
	public void languagePromptAccepted() throws Exception {
		GameRun run = startReturning();
		try {
			run.tap(stage().langGroup.getChildren().get(2));
			assertTrue(run.waitFor(() -> run.dialog() != null, 2000));
			assertEquals("de", GamePreferences.getInstance().getLanguageNewVersion());
			assertFalse(GamePreferences.getInstance().isLanguageToast());
			assertNull(stage().langGroup.getStage());
		} finally {
			run.finish();
		}
	}

	/** Closing the language prompt keeps the language, turns the prompt off and says so in a toast. */
	@Test
	@Config(qualifiers = "de")
	public void languagePromptClosed() throws Exception {
		GameRun run = startReturning();
		try {
			String language = GamePreferences.getInstance().getLanguageNewVersion();
			run.tap(stage().langGroup.getChildren().get(3));
			assertNotNull(toast());
			assertEquals(language, GamePreferences.getInstance().getLanguageNewVersion());
			assertFalse(GamePreferences.getInstance().isLanguageToast());
			assertNull(stage().langGroup.getStage());
			assertNull(run.dialog());
		} finally {
			run.finish();
		}
	}

	/** Starts as a player who has played before, and waits for the language prompt to slide in. */
	static GameRun startReturning() throws Exception {
		ChromeSteps.returningPlayer();
		GameRun run = start();
		assertNotNull(stage().langGroup);
		run.step(16000);
		return run;
	}

	/** A long press on the cage name opens the name dialog; OK and the keyboard's done both rename the cage. */
	@Test
	public void renameCage() throws Exception {
		GameRun run = start();
		try {
			hold(run, actor(stage(), "cageNameImage"), 600, 0, 0);
			assertTrue(run.waitFor(() -> dialogText(run).contains("OK"), 2000));
			((android.widget.EditText) run.dialog().findViewById(R.id.txt_name)).setText("Home");
			clickInDialog(run, R.id.btnOk);
			assertTrue(run.waitFor(() -> GameRun.label("cageNameLabel").equals("Home"), 3000));
			assertEquals("Home", run.server.lastCall("set_cage_name").get("name"));
			assertEquals(stage().currentCageData.userCageId, run.server.lastCall("set_cage_name").get("user_cage_id"));

			hold(run, actor(stage(), "cageNameImage"), 600, 0, 0);
			assertTrue(run.waitFor(() -> run.dialog() != null, 2000));
			android.widget.EditText name = (android.widget.EditText) run.dialog().findViewById(R.id.txt_name);
			name.setText("Nest");
			name.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
			assertTrue(run.waitFor(() -> GameRun.label("cageNameLabel").equals("Nest"), 3000));
			assertTrue(run.waitFor(() -> "Nest".equals(run.server.lastCall("set_cage_name").get("name")), 3000));
		} finally {
			run.finish();
		}
	}
}
