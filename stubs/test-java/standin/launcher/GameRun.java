/*
 * Start harness, not part of the game: starts the game-server stand-in, points the game at it
 * (GameSettings.serverHost through the dinogame.server property), launches MainActivity under
 * Robolectric as Android would, and steps the main looper and Robolectric's clock while the
 * renderer stand-in draws. It reports what a player sees: screens, Android dialogs and toasts,
 * the HUD's level, coins and feathers, and the birds and items in the cage; started after the game,
 * the live wallpaper's service and the birds and items its cage shows. An exception that leaves a
 * main-looper task goes to the main thread's uncaught-exception handler, as Android's runtime hands
 * it on; once that handler has ended the process, the run creates the crash screen it started, as
 * the system would, reports it and steps no further.
 */
package standin.launcher;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.service.wallpaper.WallpaperService;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.calnoria.android.game.dinogame.DinoGame;
import com.calnoria.android.game.dinogame.activity.BirdlandExceptionActivity;
import com.calnoria.android.game.dinogame.activity.MainActivity;

import garteto.cage.Item;
import garteto.dialog2.GameSettings;
import garteto.gamestage.GameStage;
import garteto.runner.CharacterActor;
import garteto.runner.GameActor;
import garteto.wallpaper.BirdSprite;
import garteto.wallpaper.BirdWallpaper;
import garteto.wallpaper.BirdWallpaperService;
import garteto.wallpaper.CageStage;
import garteto.wallpaper.ItemActor;
import standin.renderer.ShadowWallpaperEngine;
import standin.server.GameServer;

public class GameRun {
	public final GameServer server;
	public final ActivityController<MainActivity> controller;
	public final MainActivity activity;
	private final Consumer<String> out;
	private final long startedAt = System.currentTimeMillis();
	private final List<String> seen = new ArrayList<String>();
	private int dialogsSeen;
	private int toastsSeen;
	private long lastTap;
	private ServiceController<BirdWallpaperService> wallpaperService;
	private WallpaperService.Engine wallpaperEngine;
	private Activity crashScreen;

	private GameRun(Consumer<String> out) throws Exception {
		this.out = out;
		server = GameServer.start(0);
		System.setProperty("dinogame.server", server.address());
		GameSettings.serverHost = server.address();
		// a test class's runs share one class loader: no stage of an earlier run may answer for this one
		GameStage.instance = null;
		garteto.atlas.GameScreen.instance = null;
		// the device: an id, and a media player that takes every sound file. Robolectric's media player
		// schedules a looping track's next turn twice each time it ends, so the turns double until the
		// main looper never idles: every track is made an hour long, which no run reaches.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5ca1ab1e0ddba11");
		Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.ANDROID_ID, "5ca1ab1e0ddba11");
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	/** Starts the server stand-in and the game; out receives each report line (or null). */
	public static GameRun start(Consumer<String> out) throws Exception {
		return new GameRun(out);
	}

	/** Runs the game for ms of game time (the main looper and the clock move in 16 ms frames) while its process lives. */
	public void step(long ms) {
		for (long t = 0; t < ms && crashScreen == null; t += 16) {
			try {
				ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
			} catch (RuntimeException | Error e) {
				Thread main = Looper.getMainLooper().getThread();
				main.getUncaughtExceptionHandler().uncaughtException(main, e);
			}
			try {
				Thread.sleep(8);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			report();
		}
	}

	/** Steps the game until the condition holds; false when timeoutMs of game time, and as much real time (the render thread draws on real time), pass first. */
	public boolean waitFor(BooleanSupplier condition, long timeoutMs) {
		long end = System.currentTimeMillis() + timeoutMs;
		for (long t = 0; t < timeoutMs || System.currentTimeMillis() < end; t += 64) {
			if (condition.getAsBoolean()) {
				return true;
			}
			step(64);
		}
		return condition.getAsBoolean();
	}

	/** Runs r on the game's render thread and waits for it, stepping the looper meanwhile. */
	public void onGameThread(Runnable r) {
		final boolean[] done = new boolean[1];
		Gdx.app.postRunnable(() -> {
			try {
				r.run();
			} finally {
				done[0] = true;
			}
		});
		waitFor(() -> done[0], 10000);
	}

	/** Clicks an Android view as a finger would, on the main thread, and lets the game answer. */
	public void click(View v) {
		v.performClick();
		step(160);
	}

	/** The Android dialog shown last that is still showing, or null. */
	public Dialog dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() ? d : null;
	}

	/** Touches the actor's centre on the game stage (down, then up) on the render thread. */
	public void tap(Actor actor) {
		// the HUD's buttons ignore a tap within 500 ms of real time after the last one, as a finger would be
		long since = lastTap;
		waitFor(() -> System.currentTimeMillis() - since > 520, 5000);
		lastTap = System.currentTimeMillis();
		onGameThread(() -> {
			Stage stage = actor.getStage();
			Vector2 p = stage.stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
			stage.touchDown((int) p.x, (int) p.y, 0, 0);
			stage.touchUp((int) p.x, (int) p.y, 0, 0);
		});
		step(160);
	}

	/** The latest toast's text (the game's toasts carry it in their own view), or null when none showed. */
	public static String toast() {
		Toast t = ShadowToast.getLatestToast();
		if (t == null) {
			return null;
		}
		return t.getView() instanceof TextView ? ((TextView) t.getView()).getText().toString() : ShadowToast.getTextOfLatestToast();
	}

	/** The screen the system showed once the process was ended, or null while it lives. */
	public Activity crashScreen() {
		return crashScreen;
	}

	public String screen() {
		DinoGame game = DinoGame.getInstance();
		return game == null || game.getScreen() == null ? "none" : game.getScreen().getClass().getSimpleName();
	}

	public static String label(String field) {
		try {
			Field f = GameStage.class.getDeclaredField(field);
			f.setAccessible(true);
			Label label = (Label) f.get(GameStage.instance);
			return label == null ? "" : label.getText().toString();
		} catch (ReflectiveOperationException e) {
			return "?";
		}
	}

	public String hud() {
		if (GameStage.instance == null) {
			return "none";
		}
		return "level " + label("levelLabel") + ", coins " + label("coinHintLabel") + ", feathers " + label("featherHintLabel");
	}

	public String cage() {
		GameStage stage = GameStage.instance;
		if (stage == null) {
			return "none";
		}
		List<String> birds = new ArrayList<String>();
		for (Object o : new ArrayList(stage.getBirds())) {
			CharacterActor bird = (CharacterActor) o;
			birds.add(bird.dinoData == null ? "?" : bird.dinoData.name);
		}
		List<String> items = new ArrayList<String>();
		for (Object o : new ArrayList(stage.getCreatures())) {
			Item item = ((GameActor) o).config;
			items.add(item == null ? "?" : item.name);
		}
		return "birds " + birds + ", items " + items;
	}

	/** Starts the live wallpaper's service and attaches its engine as the home screen's wallpaper, as Android does. */
	public void startWallpaper() {
		wallpaperService = Robolectric.buildService(BirdWallpaperService.class).create();
		wallpaperEngine = ShadowWallpaperEngine.attach(wallpaperService.get());
	}

	/** The birds (colour and species) and items the live wallpaper's cage shows. */
	public static String wallpaper() {
		BirdWallpaper wallpaper = BirdWallpaper.getInstance();
		CageStage stage = wallpaper == null || wallpaper.screen == null ? null : ReflectionHelpers.getField(wallpaper.screen, "stage");
		if (stage == null) {
			return "none";
		}
		List<String> birds = new ArrayList<String>();
		List<String> items = new ArrayList<String>();
		for (Actor actor : stage.root.getChildren().toArray(Actor.class)) {
			if (actor instanceof BirdSprite) {
				birds.add(((BirdSprite) actor).dinoData.colors + " " + ((BirdSprite) actor).dinoData.specie);
			} else if (actor instanceof ItemActor) {
				items.add(((ItemActor) actor).data.itemId);
			}
		}
		return "birds " + birds + ", items " + items;
	}

	public static String text(View v) {
		if (v instanceof TextView) {
			CharSequence t = ((TextView) v).getText();
			return v.getVisibility() == View.VISIBLE && t != null && t.length() > 0 ? "\"" + t + "\" " : "";
		}
		StringBuilder sb = new StringBuilder();
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				sb.append(text(g.getChildAt(i)));
			}
		}
		return sb.toString();
	}

	private void note(String kind, String what) {
		String line = kind + ": " + what;
		if (kind.equals("dialog") || kind.equals("toast") || !seen.contains(line)) {
			seen.removeIf(s -> s.startsWith(kind + ": "));
			seen.add(line);
			if (out != null) {
				out.accept(String.format("[%6.1fs] %s", (System.currentTimeMillis() - startedAt) / 1000f, line));
			}
		}
	}

	private void report() {
		note("screen", screen());
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		for (; dialogsSeen < dialogs.size(); dialogsSeen++) {
			Dialog d = dialogs.get(dialogsSeen);
			note("dialog", d.getClass().getSimpleName() + " " + (d.getWindow() == null ? "" : text(d.getWindow().getDecorView())).trim());
		}
		int toasts = ShadowToast.shownToastCount();
		if (toasts > toastsSeen) {
			toastsSeen = toasts;
			note("toast", toast());
		}
		if (GameStage.instance != null) {
			note("HUD", hud());
			note("cage", cage());
		}
		if (wallpaperService != null) {
			note("wallpaper", wallpaper());
		}
		Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
		if (ShadowProcess.wasKilled(Process.myPid()) && started != null && started.getComponent() != null
				&& started.getComponent().getClassName().equals(BirdlandExceptionActivity.class.getName())) {
			Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			crashScreen = Robolectric.buildActivity(BirdlandExceptionActivity.class, started).setup().get();
			note("screen", crashScreen.getClass().getSimpleName() + " " + text(crashScreen.getWindow().getDecorView()).trim());
		}
	}

	public void finish() {
		activity.finish();
		controller.pause().stop().destroy();
		server.stop();
	}

	public void finishWallpaper() {
		ShadowWallpaperEngine.detach(wallpaperEngine);
		wallpaperService.destroy();
	}
}
