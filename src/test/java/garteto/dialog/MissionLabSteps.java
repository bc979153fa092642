package garteto.dialog;

import static org.junit.Assert.assertTrue;

import org.json.JSONArray;

import android.view.View;
import android.widget.ListView;

import com.calnoria.dinogame.R;

import garteto.gamestage.GameStage;
import garteto.gamestage.Scene;
import standin.launcher.GameRun;
import standin.server.GameServer;

/** Shared steps of the missions, info, help and lab tests (issue 13). */
public class MissionLabSteps {
	/** Starts the game for a new user (with the start changes a test put before) of the given level whose cage holds Rosy (finch, male) and, with bella, Bella (canary, female). */
	public static GameRun start(int level, boolean bella, String... config) throws Exception {
		GameServer.startChanges.put("level", level);
		if (bella) {
			GameServer.startChanges.put("birds", new JSONArray("[{\"parrot_id\": \"1\", \"name\": \"Rosy\", \"gender\": 1}, {\"parrot_id\": \"2\", \"name\": \"Bella\", \"gender\": 0}]"));
		}
		for (int i = 0; i < config.length; i += 2) {
			GameServer.configChanges.put(config[i], Integer.valueOf(config[i + 1]));
		}
		GameRun run = GameRun.start(null);
		GameServer.startChanges.clear();
		GameServer.configChanges.clear();
		assertTrue(run.hud() + " " + run.cage(), run.waitFor(() -> run.screen().equals("GameScreen") && run.cage().contains("Rosy") && GameRun.label("levelLabel").equals("" + level), 30000));
		return run;
	}

	/** Taps the HUD button held in the stage's field. */
	public static void tapHud(GameRun run, String button) throws Exception {
		run.tap(Scene.actor(GameStage.instance, button));
		run.step(500);
	}

	/** Clicks row i of the list as a finger would: the row the adapter shows there. */
	public static void clickRow(GameRun run, ListView list, int i) {
		View row = list.getAdapter().getView(i, null, list);
		row.performClick();
		run.step(300);
	}

	/** Picks the first female and the first male in the open lab. */
	public static void pickParents(GameRun run, BreedDialog lab) {
		clickRow(run, (ListView) lab.findViewById(R.id.catFemaleListView), 0);
		clickRow(run, (ListView) lab.findViewById(R.id.catMaleListView), 0);
	}

	/** Opens the lab from the HUD, picks the parents, taps Breed and confirms. */
	public static void breed(GameRun run) throws Exception {
		tapHud(run, "labButton");
		BreedDialog lab = (BreedDialog) run.dialog();
		pickParents(run, lab);
		run.click(lab.findViewById(R.id.breed_btn_layout));
		breedConfirmed(run);
	}

	/** OK on the breed prompt: the cross-breed goes to the server, its egg comes into the cage; waits out the breed scene. */
	public static void breedConfirmed(GameRun run) {
		int calls = run.server.calls.size(), birds = GameStage.instance.getBirds().size();
		run.click(run.dialog().findViewById(R.id.btnBuy));
		assertTrue(run.waitFor(() -> run.server.calls.size() > calls && GameStage.instance.getBirds().size() > birds, 5000));
		run.step(8000);
	}

	/** Row i of the showing missions dialog. */
	public static View missionRow(GameRun run, int i) {
		ListView list = (ListView) run.dialog().findViewById(R.id.list_view_missions);
		return list.getAdapter().getView(i, null, list);
	}

	/** The visible texts of the dialog showing last. */
	public static String shown(GameRun run) {
		return run.dialog() == null ? "" : run.dialog().getClass().getSimpleName() + " " + GameRun.text(run.dialog().getWindow().getDecorView());
	}
}
