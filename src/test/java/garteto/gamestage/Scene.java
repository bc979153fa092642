package garteto.gamestage;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONTokener;
import org.robolectric.shadows.ShadowToast;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.calnoria.dinogame.R;

import garteto.cage.Cage;
import garteto.runner.CharacterActor;
import garteto.runner.GameActor;
import standin.launcher.GameRun;
import standin.server.GameServer;

/** Test helper for the main-scene jobs: starts the game in its cage and touches what a player touches. */
public class Scene {

	/** Starts the game with the given changes to the new player's start (key, JSON value, ...) and waits for the cage. */
	public static GameRun start(String... changes) throws Exception {
		GameServer.startChanges.clear();
		for (int i = 0; i < changes.length; i += 2) {
			GameServer.startChanges.put(changes[i], new JSONTokener(changes[i + 1]).nextValue());
		}
		GameRun run = GameRun.start(null);
		if (!run.waitFor(() -> run.screen().equals("GameScreen") && stage() != null && GameRun.label("coinHintLabel").length() > 0 && !stage().getBirds().isEmpty(), 30000)) {
			throw new AssertionError("the cage did not load: " + run.cage());
		}
		run.step(500);
		return run;
	}

	public static GameStage stage() {
		return GameStage.instance;
	}

	/** A field of an object (or a static one of a class), private or not. */
	public static Object get(Object o, String name) {
		try {
			return field(o, name).get(o instanceof Class ? null : o);
		} catch (IllegalAccessException e) {
			throw new AssertionError(e);
		}
	}

	/** Sets a field of an object (or a static one of a class), private or not. */
	public static void set(Object o, String name, Object value) {
		try {
			field(o, name).set(o instanceof Class ? null : o, value);
		} catch (IllegalAccessException e) {
			throw new AssertionError(e);
		}
	}

	private static Field field(Object o, String name) {
		for (Class c = o instanceof Class ? (Class) o : o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new AssertionError("no field " + name);
	}

	public static Actor actor(Object o, String name) {
		return (Actor) get(o, name);
	}

	public static GameActor item(String name) {
		for (Object o : new ArrayList(stage().getCreatures())) {
			if (name.equals(((GameActor) o).config.name)) {
				return (GameActor) o;
			}
		}
		return null;
	}

	public static CharacterActor bird(String name) {
		for (Object o : new ArrayList(stage().getBirds())) {
			if (name.equals(((CharacterActor) o).dinoData.name)) {
				return (CharacterActor) o;
			}
		}
		return null;
	}

	static Vector2 screenPoint(Actor a) {
		return a.getStage().stageToScreenCoordinates(a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2)));
	}

	/** A finger put down beside the actor and drawn across its centre. */
	public static void rub(GameRun run, Actor a) {
		run.onGameThread(() -> {
			Vector2 p = screenPoint(a);
			stage().touchDown((int) p.x - 20, (int) p.y, 0, 0);
			stage().touchDragged((int) p.x - 8, (int) p.y, 0);
			stage().touchDragged((int) p.x, (int) p.y, 0);
			stage().touchUp((int) p.x, (int) p.y, 0, 0);
		});
		run.step(160);
	}

	/** A finger held on the actor for ms, moved by (dx, dy) screen pixels, then lifted. */
	public static void hold(GameRun run, Actor a, long ms, int dx, int dy) {
		Vector2 p = new Vector2();
		run.onGameThread(() -> {
			p.set(screenPoint(a));
			stage().touchDown((int) p.x, (int) p.y, 0, 0);
		});
		run.step(ms);
		run.onGameThread(() -> {
			if (dx != 0 || dy != 0) {
				stage().touchDragged((int) p.x + dx, (int) p.y + dy, 0);
			}
			stage().touchUp((int) p.x + dx, (int) p.y + dy, 0, 0);
		});
		run.step(160);
	}

	/** The text of the latest toast (the game's toasts are custom views). */
	public static String toast() {
		return GameRun.toast();
	}

	/** All the text the showing dialog shows. */
	public static String dialogText(GameRun run) {
		Dialog d = run.dialog();
		return d == null ? "" : GameRun.text(d.getWindow().getDecorView());
	}

	public static void clickInDialog(GameRun run, int id) {
		run.click(run.dialog().findViewById(id));
		run.step(500);
	}

	/** Clicks the view id in row of the showing dialog's list. */
	public static void clickInRow(GameRun run, Dialog dialog, int listId, int row, int id) {
		ListView list = (ListView) dialog.findViewById(listId);
		run.click(list.getAdapter().getView(row, null, list).findViewById(id));
		run.step(500);
	}

	/** The number of rows in the list of the dialog. */
	public static int rows(Dialog dialog, int listId) {
		ListView list = (ListView) dialog.findViewById(listId);
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
	}

	/** Clicks the cell of the cage picker that shows the cage with the given id. */
	public static void pickCage(GameRun run, String userCageId) {
		View cell = find(run.dialog().findViewById(R.id.tableLayoutCages), userCageId);
		run.click(cell);
		run.step(500);
	}

	private static View find(View v, String userCageId) {
		if (v.getTag() instanceof Cage && ((Cage) v.getTag()).userCageId.equals(userCageId)) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = find(((ViewGroup) v).getChildAt(i), userCageId);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
