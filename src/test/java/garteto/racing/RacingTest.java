package garteto.racing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.calnoria.dinogame.R;

import garteto.breeding.RaceManager;
import garteto.breeding.UserDataManager;
import garteto.cage.GameConfig;
import garteto.cage.RewardList;
import garteto.dialog.CoinsDialog;
import garteto.dialog.RacingDialog;
import garteto.dialog.RacingTutorialDialog;
import garteto.gamestage.GameStage;
import garteto.gamestage.Scene;
import garteto.gamestage.MainStage;
import garteto.runner.RunnerActor;
import standin.launcher.GameRun;

@RunWith(RobolectricTestRunner.class)
public class RacingTest {

	/** At level 3 the player races the first bird for 20 coins, hops on a tap, wins, goes back to the cage and the coins reach the server. */
	@Test
	public void raceFromTheCageAndBack() throws Exception {
		GameRun run = Racing.startInCage();
		try {
			Racing.reachLevel3(run);
			Racing.openRacing(run);
			Racing.startRace(run);
			// Starting charged the 20-coin cost that the start label shows, taken from the cage's
			// 500 coins: 500 − 20 = 480.
			assertEquals("level 3, coins 480, feathers 20", run.hud());
			assertEquals("low", run.server.lastCall("get_parrots_for_race").get("size"));
			assertEquals(5, Racing.track().getCreatures().size());
			RunnerActor player = RaceManager.getInstance().getPlayerBird();
			// A one-element array lets the lambda, which runs on the game thread, hand a value
			// back, since a lambda can only capture effectively final locals.
			boolean[] hopped = new boolean[1];
			run.onGameThread(() -> {
				MainStage.instance.touchDown(10, 10, 0, 0);
				MainStage.instance.touchUp(10, 10, 0, 0);
				// Touch down and up at one point make a tap; the hop is read inside the same
				// game-thread task, right after the tap.
				hopped[0] = player.isAnimating();
			});
			assertTrue(hopped[0]);
			// the finish line just passed, the others far behind: the player comes first
			run.onGameThread(() -> {
				// Every other racer is moved 2000 units back and the finish line is put just
				// behind the player, so the player crosses first without a real race.
				for (Object r : Racing.track().getCreatures()) {
					if (r != player) {
						((Actor) r).moveBy(-2000, 0);
					}
				}
				Racing.track().getFinishLine().setX(player.getX() - 1);
			});
			assertTrue(run.waitFor(() -> Racing.dialogText(run).contains("Congratulations!"), 30000));
			// The dialog text is passed as the message, so a failure shows what the dialog
			// actually said.
			assertTrue(Racing.dialogText(run), Racing.dialogText(run).contains("You scored 1 points and won "));
			// On the result dialog, btnBuy is the button that leaves the race for the cage screen.
			run.click(run.dialog().findViewById(R.id.btnBuy));
			assertTrue(run.waitFor(() -> run.screen().equals("GameScreen"), 5000));
			assertTrue(run.cage().contains("Rosy"));
			// the next cage sync sends the cost and the reward to the server
			Racing.back(run);
			run.waitFor(() -> run.server.lastCall("sync_cage") != null, 5000);
			// The sum of sending_money over all sync_cage calls must equal the coin label's net
			// change from 500, with the cost already taken off; for example, a label of 570
			// expects 70 sent.
			assertEquals(Integer.parseInt(GameRun.label("coinHintLabel")) - 500, Racing.sentMoney(run));
		} finally {
			run.finish();
		}
	}

	/** Locked below level 3; the tutorial only the first time; the info button; Start needs a bird and more coins than the cost. */
	@Test
	public void openingTheRacingDialogAndItsStartRules() throws Exception {
		GameRun run = Racing.startInCage();
		try {
			// Below level 3 the button only shows a toast, and no RacingDialog instance is
			// created.
			run.tap(Racing.racingButton());
			run.waitFor(() -> Racing.toast() != null, 3000);
			assertEquals("Unlocks at level 3", Racing.toast());
			assertNull(RacingDialog.instance);

			Racing.reachLevel3(run);
			run.tap(Racing.racingButton());
			// At level 3 the first tap shows the tutorial; openRacing then taps again and presses
			// Skip.
			assertTrue(run.waitFor(() -> run.dialog() instanceof RacingTutorialDialog, 5000));
			RacingDialog dialog = Racing.openRacing(run);
			assertEquals(1, Racing.dialogItems().size());
			assertEquals("20", ((com.badlogic.gdx.scenes.scene2d.ui.Label) Scene.get(dialog, "startLabel")).getText().toString());

			// With no bird selected, Start gives a toast instead of a race.
			run.tap(Racing.dialogButton("startButton"));
			run.waitFor(() -> "Select birds for the race.".equals(Racing.toast()), 3000);
			assertEquals("Select birds for the race.", Racing.toast());

			run.tap(Racing.dialogButton("infoButton"));
			assertTrue(run.waitFor(() -> run.dialog() instanceof RacingTutorialDialog, 5000));
			run.click(run.dialog().findViewById(R.id.btn_skip));
			run.step(300);
			// Skipping the tutorial that the info button opened must return to the same
			// RacingDialog, not build a new one.
			assertTrue(RacingDialog.instance == dialog);

			// coins equal to the cost are not enough: the coins shop opens, nothing is charged
			run.tap((Actor) Racing.dialogItems().get(0));
			// Coins equal to the cost: this edge case must open the coins shop rather than start
			// the race.
			UserDataManager.getInstance().userData.moneyBackup = 20;
			run.tap(Racing.dialogButton("startButton"));
			assertTrue(run.waitFor(() -> run.dialog() instanceof CoinsDialog, 5000));
			run.dialog().dismiss();
			assertEquals(20, UserDataManager.getInstance().userData.moneyBackup);
			assertEquals("GameScreen", run.screen());

			run.tap(Racing.dialogButton("closeButton"));
			assertNull(RacingDialog.instance);
			// Closing must release the stage's input lock, or the next tap on the racing button
			// would not reach it.
			assertFalse(GameStage.instance.inputLocked);
			run.tap(Racing.racingButton());
			assertTrue(run.waitFor(() -> RacingDialog.instance != null, 5000));
			// The second opening goes straight to the racing dialog, with no tutorial.
			assertFalse(run.dialog() instanceof RacingTutorialDialog);
		} finally {
			run.finish();
		}
	}

	/** A tap grades the distance to the next barrier; the top three places earn coins, feathers or exp; a fourth place goes straight home. */
	@Test
	public void hopTimingAndRewardTiersByPlace() throws Exception {
		GameRun run = Racing.startInCage();
		try {
			Racing.reachLevel3(run);
			Racing.openRacing(run);
			Racing.startRace(run);
			RunnerActor player = RaceManager.getInstance().getPlayerBird();
			// Each offset lies between two successive RaceManager thresholds, or beyond twice
			// largeWidth, so each tap lands in a different grading zone.
			float[] offsets = { RaceManager.smallMargin / 2, (RaceManager.smallMargin + RaceManager.iconSize) / 2,
					(RaceManager.iconSize + RaceManager.panelHeight) / 2, (RaceManager.panelHeight + RaceManager.largeWidth) / 2, RaceManager.largeWidth * 2 };
			float[] gained = new float[offsets.length];
			// Every tap starts from this same speed, so gained[i] is exactly the change that one
			// tap makes.
			float mid = (RunnerActor.baseSpeed + 100 + RunnerActor.maxSpeed) / 2;
			run.onGameThread(() -> {
				int lane = Racing.track().getCreatures().indexOf(player);
				// The barrier the player meets next is found in the player's lane column at the
				// player's tileIndex.
				Barrier next = (Barrier) ((ArrayList) Racing.track().getBarrierColumns().get(lane)).get((Integer) Scene.get(player, "tileIndex"));
				for (int i = 0; i < offsets.length; i++) {
					player.setSpeed(mid);
					next.setX(player.getX() + offsets[i]);
					player.handleTap();
					gained[i] = player.getSpeed() - mid;
				}
			});
			// too early or too late slows, near is good, the middle is perfect
			assertEquals(-15f, gained[0], 0.01f);
			assertEquals(7.5f, gained[1], 0.01f);
			assertEquals(30f, gained[2], 0.01f);
			assertEquals(7.5f, gained[3], 0.01f);
			assertEquals(-15f, gained[4], 0.01f);

			GameConfig config = UserDataManager.getInstance().userData.config;
			// Each weight array has a single non-zero entry, so the amount picked is fixed and the
			// expected texts below are exact.
			config.racingRewardCoinProbability = new int[] { 0, 0, 0, 0, 1 };
			config.racingRewardFeatherProbability = new int[] { 0, 0, 1, 0 };
			config.racingRewardExpProbability = new int[] { 0, 1, 0, 0, 0 };
			int exp = UserDataManager.getInstance().userData.experience;
			// The tiers array picks the reward kind: {1,0,0} coins, {0,1,0} feathers (shown as
			// diamonds), {0,0,1} exp.
			finish(run, 1, new int[] { 1, 0, 0 });
			assertTrue(Racing.dialogText(run).contains("You scored 1 points and won 90 coins!"));
			finish(run, 2, new int[] { 0, 1, 0 });
			assertTrue(Racing.dialogText(run).contains("You scored 2 points and won 3 diamonds!"));
			finish(run, 3, new int[] { 0, 0, 1 });
			assertTrue(Racing.dialogText(run).contains("You scored 3 points and won 6 exp!"));
			// no coin amounts for a place: feathers instead
			((RewardList) config.racingRewards.get(2)).coins.clear();
			finish(run, 3, new int[] { 1, 0, 0 });
			assertTrue(Racing.dialogText(run).contains("You scored 3 points and won 2 diamonds!"));
			// Coins 480 + 90 = 570; feathers 20 + 3 + 2 = 25.
			assertEquals("level 3, coins 570, feathers 25", run.hud());
			assertEquals(exp + 6, UserDataManager.getInstance().userData.experience);

			run.dialog().dismiss();
			// A fourth place earns nothing, so no result dialog appears, and the HUD still reads
			// 570 coins and 25 feathers.
			finish(run, 4, new int[] { 1, 0, 0 });
			assertTrue(run.waitFor(() -> run.screen().equals("GameScreen"), 5000));
			assertNull(run.dialog());
			assertEquals("level 3, coins 570, feathers 25", run.hud());
		} finally {
			run.finish();
		}
	}

	/**
	 * Forces a race result: it sets the reward-kind weights, writes the track's place field and
	 * calls finishRace on the game thread, then steps 500 ms so the result can show.
	 */
	private static void finish(GameRun run, int place, int[] tiers) {
		UserDataManager.getInstance().userData.config.racingRewardProbability = tiers;
		run.onGameThread(() -> {
			Scene.set(Racing.track(), "place", place);
			Racing.track().finishRace();
		});
		run.step(500);
	}

	/** Back during a race asks "Exit Racing": No keeps racing, Yes goes back to the cage. */
	@Test
	public void backAsksBeforeLeavingTheRace() throws Exception {
		GameRun run = Racing.startInCage();
		try {
			Racing.reachLevel3(run);
			Racing.openRacing(run);
			Racing.startRace(run);
			Racing.back(run);
			assertTrue(Racing.dialogText(run).contains("Exit Racing"));
			// btnSkip is the dialog's No answer: the dialog closes and the race screen stays.
			run.click(run.dialog().findViewById(R.id.btnSkip));
			assertNull(run.dialog());
			run.step(500);
			assertEquals("EffectManager", run.screen());
			Racing.back(run);
			// btnBuy is the Yes answer, which leaves the race.
			run.click(run.dialog().findViewById(R.id.btnBuy));
			assertTrue(run.waitFor(() -> run.screen().equals("GameScreen"), 5000));
			// The ternary turns a stage that was left behind into a readable failure message
			// instead of the object itself.
			assertNull(MainStage.instance == null ? null : "race stage left");
			assertTrue(run.cage().contains("Rosy"));
		} finally {
			run.finish();
		}
	}
}
