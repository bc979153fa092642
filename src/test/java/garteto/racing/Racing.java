package garteto.racing;

import java.util.ArrayList;

import android.view.KeyEvent;

import com.badlogic.gdx.scenes.scene2d.Actor;

import garteto.breeding.RaceManager;
import garteto.breeding.RewardDisplay;
import garteto.breeding.UserDataManager;
import garteto.dialog.RacingDialog;
import garteto.gamestage.GameStage;
import garteto.gamestage.Scene;
import garteto.gamestage.MainStage;
import standin.launcher.GameRun;

/** Steps of the racing tests: what the player taps, and the few fields the tests look at. */
final class Racing {
	static GameRun startInCage() throws Exception {
		GameRun run = GameRun.start(null);
		if (!run.waitFor(() -> run.cage().contains("Rosy") && GameRun.label("coinHintLabel").equals("500"), 60000)) {
			throw new AssertionError("no cage: " + run.screen() + " " + run.cage());
		}
		return run;
	}

	static Actor racingButton() {
		return (Actor) Scene.get(GameStage.instance, "racingButton");
	}

	/** The player earns the experience of two levels, as rewards give it. */
	static void reachLevel3(GameRun run) {
		run.onGameThread(() -> {
			RewardDisplay.getInstance().showReward(23, 150, false);
			RewardDisplay.getInstance().showReward(23, 0, false);
		});
		run.waitFor(() -> UserDataManager.getInstance().userData.level == 3, 5000);
	}

	/** The racing button, then Skip on the first-time tutorial: the racing dialog with its birds. */
	static RacingDialog openRacing(GameRun run) {
		run.tap(racingButton());
		run.waitFor(() -> run.dialog() != null, 5000);
		run.click(run.dialog().findViewById(com.calnoria.dinogame.R.id.btn_skip));
		run.waitFor(() -> RacingDialog.instance != null && dialogItems().size() > 0, 10000);
		return RacingDialog.instance;
	}

	static ArrayList dialogItems() {
		return RacingDialog.instance == null ? new ArrayList() : (ArrayList) Scene.get(RacingDialog.instance, "horseItems");
	}

	static Actor dialogButton(String name) {
		return (Actor) Scene.get(RacingDialog.instance, name);
	}

	/** Picks the first bird and taps Start; waits for the countdown to end. */
	static void startRace(GameRun run) {
		run.tap((Actor) dialogItems().get(0));
		run.tap(dialogButton("startButton"));
		if (!run.waitFor(() -> run.screen().equals("EffectManager") && RaceManager.getInstance().isRaceStarted(), 60000)) {
			throw new AssertionError("race not started: " + run.screen());
		}
	}

	static RaceTrack track() {
		return MainStage.instance.getHud();
	}

	static String toast() {
		return GameRun.toast();
	}

	static void back(GameRun run) {
		run.activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		run.step(300);
	}

	/** The coins the game has sent with its cage syncs. */
	static int sentMoney(GameRun run) {
		int sum = 0;
		synchronized (run.server.calls) {
			for (java.util.Map<String, String> call : run.server.calls) {
				if ("sync_cage".equals(call.get("t")) && call.get("sending_money") != null) {
					sum += Integer.parseInt(call.get("sending_money"));
				}
			}
		}
		return sum;
	}

	static String dialogText(GameRun run) {
		return run.dialog() == null ? "" : GameRun.text(run.dialog().getWindow().getDecorView());
	}
}
