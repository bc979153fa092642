/*
 * Runs the libGDX game loop for the app and links it to the Android activity. Each render drains a
 * queue of Runnables posted by other threads, draws the current screen, ticks the registered
 * Tickables and advances the shared TweenManager. switchScreen moves between a LoadingScreen, a
 * GameScreen and an EffectManager screen, and creates the billing provider when the GameScreen
 * appears. The dialog helpers show network and error dialogs through the activity and end the
 * process if showing one throws. loadItemsData picks a bundled or downloaded items XML, and
 * saveGameCache writes the current cage's theme, items and birds as XML to external storage on
 * dispose and restart.
 */
package com.calnoria.android.game.dinogame;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.calnoria.android.game.dinogame.activity.MainActivity;
import com.calnoria.android.game.dinogame.billing.BillingProvider;
import com.calnoria.android.game.dinogame.billing.BillingProviderFive;
import com.calnoria.android.game.dinogame.billing.BillingProviderTwo;
import com.calnoria.android.game.dinogame.toppanel.SettingsDialog;
import com.socialin.android.Logger;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import garteto.api.BirdlandApi;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import garteto.breeding.GamePreferences;
import garteto.breeding.UserDataManager;
import garteto.cage.Item;
import garteto.cage.Parrot2;
import garteto.cage.SwfTimelineParser;
import garteto.database.DatabaseManager;
import garteto.dialog.MessageDialog;
import garteto.dialog.ServerErrorDialog;
import garteto.dialog2.AppUtils;
import garteto.dialog2.FpsLogger;
import garteto.dialog2.GameConstants;
import garteto.dialog2.GameSettings;
import garteto.dialog2.TimedAction;
import garteto.dialog2.Tickable;
import garteto.download.AssetDownloader;
import garteto.gamestage.ActorAccessor;
import garteto.network.NetworkUtils;
import garteto.atlas.EffectManager;
import garteto.atlas.GameScreen;
import garteto.atlas.LoadingScreen;
import garteto.xml2.XmlLoader;

public class DinoGame extends Game {

	private EffectManager menuScreen;
	/**
	 * Set by the constructor and returned by getInstance, so static helpers and runnables can
	 * reach the game only after a DinoGame is built.
	 */
	private static DinoGame instance;
	private GameScreen loadingScreen;
	private LoadingScreen gameScreen;
	private final FpsLogger fpsCounter = new FpsLogger(5, "birdland fps");

	public Bitmap screenshot;
	/**
	 * Runnables queued by postToRender, guarded by their own monitor and drained at the start of
	 * each render.
	 */
	private ArrayList pendingRunnables = new ArrayList();
	/**
	 * Tickables updated once per rendered frame, in insertion order, after the screen renders.
	 */
	private ArrayList updateables = new ArrayList();
	/**
	 * BitmapFonts keyed by font name and filled lazily by loadFont.
	 */
	public HashMap fontCache = new HashMap();

	public static boolean enabled = true;

	public boolean pendingRestart = false;
	public boolean paused = false;

	public SwfTimelineParser gameState;
	public SettingsDialog topPanel;
	public BillingProvider billing;

	private final int initialThreshold = 10;

	/**
	 * Number of consecutive low-FPS readings that must be exceeded before dialog 13 is requested;
	 * FpsMonitorListener doubles it each time that happens.
	 */
	int frameThreshold = 30;
	/**
	 * Consecutive low-FPS readings counted by FpsMonitorListener; any reading of 10 fps or more
	 * resets it to 0.
	 */
	int lowFpsCounter = 0;
	/**
	 * Fires FpsMonitorListener, but only ticks if the constructor registers it as an updateable.
	 */
	private TimedAction fpsWatchdog = new TimedAction(5, true, new FpsMonitorListener(this));
	/**
	 * Single error-dialog slot shared by handleConnectionState, showErrorDialog and dismissDialog;
	 * a new dialog replaces it only when none is showing.
	 */
	private MessageDialog dialog = null;
	private ServerErrorDialog serverErrorDialog = null;

	/**
	 * Incremented at the start of each render that is not skipped, so the first drawn frame is
	 * numbered 0.
	 */
	public long frameCount = -1;

	public MainActivity mainActivity;
	public Activity currentActivity;

	public TweenManager effects;
	public TweenManager effectManager;

	public DinoGame(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
		currentActivity = mainActivity;
		instance = this;

		// The FPS watchdog runs only when the animation quality preference reads 1.
		if (GamePreferences.getInstance().getAnimQuality(1) == 1)
			addUpdateable(fpsWatchdog);

		// Allows up to 5 waypoints per tween; registering ActorAccessor lets scene2d Actors be
		// tweened.
		Tween.setWaypointsLimit(5);
		Tween.registerAccessor(Actor.class, new ActorAccessor());
		// effects and effectManager name the same TweenManager, which is advanced at the end of
		// render.
		effects = effectManager = new TweenManager();
	}

	public static DinoGame getInstance() {
		return instance;
	}

	public void dismissDialog() {
		try {
			// Any exception is ignored, including the one from a null dialog, so this does nothing
			// when there is nothing to dismiss.
			dialog.dismiss();
		} catch (Exception e) {
		}
	}

	/**
	 * Returns the cached font for the name, or builds one from gfx/font_<size>/<name>. The size
	 * folder is chosen by comparing GameSettings.screenSize[0] with the first value of each of
	 * three GameConstants.screenSizes rows; for example, a match on row 0 loads
	 * gfx/font_480_800/<name>.
	 */
	public BitmapFont loadFont(String fontName) {
		String fontDir = "gfx/font_$/" + fontName;

		BitmapFont font = (BitmapFont) fontCache.get(fontName);

		if (font == null) {

			if (GameSettings.screenSize[0] == GameConstants.screenSizes[0][0]) {
				font = new BitmapFont((Gdx.files.getFileHandle(fontDir.replace("$", "480_800"), Files.FileType.Internal)), false);
			} else if (GameSettings.screenSize[0] == GameConstants.screenSizes[1][0]) {
				font = new BitmapFont((Gdx.files.getFileHandle(fontDir.replace("$", "752_1280"), Files.FileType.Internal)), false);
			} else if (GameSettings.screenSize[0] == GameConstants.screenSizes[2][0]) {
				font = new BitmapFont((Gdx.files.getFileHandle(fontDir.replace("$", "1200_1920"), Files.FileType.Internal)), false);
			}

			// Linear min and mag filtering smooths the glyph texture when text is drawn scaled.
			font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

			fontCache.put(fontName, font);
		}

		return font;
	}

	/**
	 * When connected and checkServer is true, this first shows the server error dialog and then
	 * dismisses the plain error dialog; the -1 status is only logged. When offline, it shows error
	 * dialog 4 unless a dialog is already visible.
	 */
	public void handleConnectionState(boolean checkServer) {
		boolean isConnected = NetworkUtils.isNetworkAvailable(DinoGame.getInstance().currentActivity);
		if (isConnected) {
			Logger.info("NetworkConnectivityListener", "state connected");
			if (checkServer) {
				showServerError(-1);
				dismissDialog();
			} else {
				dismissDialog();
			}
		} else {
			try {
				if (dialog == null || !dialog.isShowing()) {
					dialog = AppUtils.createErrorDialog(currentActivity, 4);
					dialog.show();
				}
			} catch (Exception e) {
				// Any exception while creating or showing the dialog ends the process.
				System.exit(0);
			}
		}
	}

	public void showServerError(int statusCode) {
		Logger.info("showServerErrorDialog , statusCode: " + statusCode);
		// Created once and reused; show is skipped while it is already visible.
		if (serverErrorDialog == null) {
			serverErrorDialog = new ServerErrorDialog(mainActivity);
		}

		try {
			if (!serverErrorDialog.isShowing()) {
				serverErrorDialog.show();
			}
		} catch (Exception e) {
			System.exit(0);
		}
	}

	public void showErrorDialog(int dialogId, String message) {
		if (dialog == null || !dialog.isShowing()) {
			try {
				dialog = AppUtils.createErrorDialog(currentActivity, dialogId);
				dialog.show();

				// Only a non-empty message is reported through BirdlandApi; the dialog is shown
				// either way.
				if (message != null && !message.equals("")) {
					BirdlandApi.reportError(message, DinoGame.getInstance().currentActivity);
				}
			} catch (Exception e) {
				System.exit(0);
			}
		}
	}

	/**
	 * Passing true routes the call through ShowErrorDialogRunnable onto the Android UI thread, as
	 * loadItemsData does; passing false calls showErrorDialog directly on the current thread.
	 */
	public void showErrorDialogOnThread(int dialogId, String message, boolean thread) {
		if (thread) {
			runOnUi(new ShowErrorDialogRunnable(this, dialogId, message));
		} else {
			showErrorDialog(dialogId, message);
		}
	}

	public boolean isOnline() {
		// Returns false before any DinoGame has been constructed.
		if (getInstance() == null)
			return false;

		return NetworkUtils.isNetworkAvailable(DinoGame.getInstance().currentActivity);
	}

	@Override
	public void create() {
		// Starts on a LoadingScreen sized to the current surface; switchScreen(1) returns to this
		// same instance.
		gameScreen = new LoadingScreen(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		setScreen(gameScreen);
	}

	@Override
	public void resume() {
		super.resume();
	}

	@Override
	public void render() {
		// Whole frames are skipped while paused or before an instance exists, and queued runnables
		// wait until the next frame that runs.
		if (paused || instance == null)
			return;

		frameCount++;

		// Run the work posted from other threads before drawing the frame
		synchronized (pendingRunnables) {
			while (pendingRunnables.size() != 0) {

				// Runs each posted Runnable on the render thread, in posting order, while holding
				// the lock. Other threads therefore block in postToRender until the queue is
				// empty, and a Runnable that posts again has its new Runnable run in this same
				// frame.
				Runnable r = (Runnable) pendingRunnables.remove(0);
				if (r != null) {
					r.run();
				}
			}
		}

		// Clears only the color buffer before the screen draws.
		Gdx.graphics.getGL20().glClear(GL20.GL_COLOR_BUFFER_BIT);

		float delta = Gdx.graphics.getDeltaTime();
		fpsCounter.update(delta);

		getScreen().render(delta);

		// The loop reads size on every pass, so a Tickable added during an update also ticks in
		// this frame.
		for (int i = 0; i < updateables.size(); i++) {
			((Tickable) updateables.get(i)).update(delta);
		}
		
		effects.update(delta);
	}

	@Override
	public void resize(int width, int height) {
		Logger.info("birdgame resize");
		super.resize(width, height);
	}

	/**
	 * 1 returns to the LoadingScreen, 2 shows the GameScreen and 4 shows a new EffectManager
	 * screen; any other value does nothing.
	 */
	public void switchScreen(int screenType) {

		if (screenType == 1) {
			if (!(getScreen() instanceof LoadingScreen)) {
				setScreen(gameScreen);
			}

		} else if (screenType == 2) {
			// Reuses GameScreen.instance when it is set, so the game screen is not rebuilt on
			// every switch.
			if (GameScreen.instance != null) {
				loadingScreen = GameScreen.instance;
			} else {
				loadingScreen = new GameScreen();
			}

			// The EffectManager screen is disposed and dropped once the GameScreen takes over.
			if (menuScreen != null) {
				menuScreen.dispose();
				menuScreen = null;
			}

			setScreen(loadingScreen);
			mainActivity.dismissLoading();

			// gamesMode "2" or "5" selects the billing provider; any other value leaves billing as
			// it was.
			if (MainActivity.gamesMode.equals("2")) {
				billing = new BillingProviderTwo(this);
			} else if (MainActivity.gamesMode.equals("5")) {
				billing = new BillingProviderFive(this);
			}
		} else if (screenType == 4) {
			menuScreen = new EffectManager();
			setScreen(menuScreen);
		}
	}

	@Override
	public void pause() {
		super.pause();

	}

	@Override
	public void dispose() {
		// Saves before super.dispose, while getScreen still returns the screen that saveGameCache
		// compares against.
		saveGameCache();
		super.dispose();
	}

	/**
	 * Callable from any thread; the Runnable runs on the render thread at the start of the next
	 * rendered frame.
	 */
	public void postToRender(Runnable toPost) {
		synchronized (pendingRunnables) {
			pendingRunnables.add(toPost);
		}
	}

	public void runOnUi(Runnable r) {
		mainActivity.runOnUiThread(r);
	}

	public void postToUi(Runnable r) {
		runOnUi(r);
	}

	public void addUpdateable(Tickable updateable) {
		// A duplicate is only logged and is then added again, so it updates twice per frame.
		if (updateables.contains(updateable)) {
			Logger.warn("updateable contains " + updateable + " updateble");
		}

		updateables.add(updateable);
	}

	public boolean removeUpdateable(Tickable updateable) {
		// Removes one occurrence and reports whether one was found.
		return updateables.remove(updateable);
	}

	public void setSoundEnabled(boolean enabled) {
		if (gameScreen != null)
			gameScreen.soundEnabled = enabled;
	}

	public void scheduleSoundToggle(boolean enabled) {
		// Defers the change to the render thread through the render queue instead of touching the
		// LoadingScreen directly.
		postToRender(new SetSoundEnabledRunnable(this, enabled));
	}

	// Schedules a relaunch of the activity, saves state and kills the process
	public final void restartApp() {
		// Copies the launching intent so the alarm restarts the activity the same way;
		// FLAG_CANCEL_CURRENT replaces any earlier pending intent with request code 0.
		Intent mStartActivity = new Intent(mainActivity.getIntent());
		int mPendingIntentId = 0;
		PendingIntent mPendingIntent = PendingIntent.getActivity(mainActivity.getBaseContext(), mPendingIntentId, mStartActivity,
				PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		AlarmManager mgr = (AlarmManager) mainActivity.getSystemService(Context.ALARM_SERVICE);
		// Wall-clock alarm set 2500 ms ahead; it has to be registered before the process is
		// killed.
		mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 2500, mPendingIntent);

		// Preferences and the cage cache are written first, because nothing after killProcess
		// runs.
		GamePreferences.getInstance().saveFromPlayer(true, true, true);
		saveGameCache();

		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * Uses the bundled file under countryCode when the config version is 0 or less. Otherwise it
	 * uses the cached external copy if the stored version is at least the config version and the
	 * file exists, and downloads a fresh copy if not; for example, config 3 with stored 2
	 * downloads the file and stores 3. Returns null if parsing fails.
	 */
	public SwfTimelineParser loadItemsData() {
		XmlLoader parser = new XmlLoader();

		int vers = UserDataManager.getInstance().userData.config.itemsDataVersion;
		String fileLocation = GameSettings.countryCode + "items/items_data.xml";
		Files.FileType fileType = Files.FileType.Internal;
		if (vers > 0) {

			File f = new File("/Android/data/com.calnoria.dinogame/.cache/items/items_data.xml");

			boolean exists = false;
			try {
				exists = f.exists();
			} catch (Exception e) {
				exists = false;
			}

			boolean isLatest = GamePreferences.getInstance().getItemsDataVersion() >= vers;

			if (isLatest && exists) {
				fileLocation = "/Android/data/com.calnoria.dinogame/.cache/items/items_data.xml";
				fileType = Files.FileType.External;
			} else {
				try {
					AssetDownloader.downloadImage(GameSettings.languageCode + "items/items_data.xml",
							"/Android/data/com.calnoria.dinogame/.cache/items/items_data.xml");
					GamePreferences.getInstance().setItemsDataVersion(vers);
					fileLocation = "/Android/data/com.calnoria.dinogame/.cache/items/items_data.xml";
					fileType = Files.FileType.External;
				} catch (Exception e) {
					e.printStackTrace();
					// After a failed download the cache file is deleted and the stored version is
					// reset to 0, so the next call downloads again; this call falls back to the
					// bundled file.
					AssetDownloader.deleteFile("/Android/data/com.calnoria.dinogame/.cache/items/items_data.xml");
					GamePreferences.getInstance().setItemsDataVersion(0);
					fileLocation = GameSettings.countryCode + "items/items_data.xml";
					fileType = Files.FileType.Internal;
				}
			}
		}

		SwfTimelineParser swfParser = new SwfTimelineParser();
		try {
			parser.load(fileLocation, swfParser, fileType);
		} catch (Exception e) {
			e.printStackTrace();
			BirdlandApi.reportError(AppUtils.getStackTraceString(e) + " itemsDataPath: " + fileLocation + " fileType: " + fileType + " ", DinoGame
					.getInstance().currentActivity);
			// Resets the stored version so the next call downloads again; error dialog 3 is shown
			// on the UI thread only when deleteFile returns true.
			GamePreferences.getInstance().setItemsDataVersion(0);
			if (AssetDownloader.deleteFile("/Android/data/com.calnoria.dinogame/.cache/items/items_data.xml")) {
				DinoGame.getInstance().showErrorDialogOnThread(3, AppUtils.getStackTraceString(e), true);
			}
			// Callers receive null and must handle the missing item data.
			swfParser = null;
		}
		return swfParser;
	}

	// Writes the current cage (theme, items and birds) as XML to the external cache
	public void saveGameCache() {
		// Saves only while the GameScreen set by switchScreen(2) is current; before that,
		// loadingScreen is null and the method returns here.
		if (getScreen() != loadingScreen) {
			return;
		}

		try {
			// A set wallpaper is flagged as changed; a database error aborts the save.
			if (DatabaseManager.getInstance().isWallpaperSet()) {
				DatabaseManager.getInstance().setWallpaperChanged(1);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return;
		}

		FileWriter fileWriter = null;

		try {
			try {
				File sdCard = Environment.getExternalStorageDirectory();

				// The file is opened only when external storage is writable; IO errors while
				// creating it are ignored here.
				if (sdCard.canWrite()) {
					File gameCache = new File(sdCard, "/Android/data/com.calnoria.dinogame/.cache/cage_data.xml");
					if (!gameCache.exists()) {
						gameCache.getParentFile().mkdirs();
						gameCache.createNewFile();
					}
					fileWriter = new FileWriter(gameCache);
				}
			} catch (IOException e) {
			}

			HashMap colorIndexes = new HashMap();
			ArrayList colorBuckets = null;

			try {
				colorBuckets = new ArrayList();
			} catch (ClassCastException e) {
				e.printStackTrace();
			}

			Parrot2 bird;
			ArrayList birds = UserDataManager.getInstance().getCurrentParrot().getParrots();
			int bucketIndex = -1;
			int birdCount = 0;

			fileWriter.write("<info>");
			fileWriter.write("<path image=\"" + GameSettings.accessToken + "\" xml=\"" + GameSettings.deviceId + "\" />");

			fileWriter.write("<themes>");
			fileWriter.write("<theme path=\"" + GameSettings.countryCode + "backgrounds/"
					+ UserDataManager.getInstance().getCurrentParrot().currentTheme + "\" embed=\""
					+ UserDataManager.getInstance().getCurrentParrot().fromEmbed + "\"/>");

			fileWriter.write("</themes>");

			fileWriter.write("<items>");
			Iterator items = UserDataManager.getInstance().getCurrentParrot().items.iterator();

			Item feeder = null;
			ArrayList sticks = new ArrayList();
			ArrayList feeders = new ArrayList();

			while (items.hasNext()) {
				Item item = (Item) items.next();
				// Standable items with placement 4 become sticks and food items with placement 4
				// become wall feeders; the last remaining food item becomes the bottom feeder.
				if (item.standable && item.placement == 4) {
					sticks.add(item);
				} else if (item.food) {
					if (item.placement == 4)
						feeders.add(item);
					else
						feeder = item;
				}
			}

			// Three stick slots, or four when at least four sticks exist.
			int maxSticks = 3;

			if (sticks.size() >= 4) {
				maxSticks = 4;
			}
			items = sticks.iterator();
			int count = 0;
			// Cycle through the sticks again until the slots are filled
			while (items.hasNext() && (count < maxSticks)) {
				count++;
				Item item = (Item) items.next();
				// Slot n goes on the left for odd n and on the right for even n, at y = n*150. For
				// example, sticks A and B with three slots give A left at 150, B right at 300 and
				// A left at 450.
				fileWriter.write("<item type=\"stick\" isanimated=\"" + item.animated + "\" isfeed=\"" + item.food + "\" isstandable=\""
						+ item.standable + "\" packId=\"" + item.packId + "\" itemId=\"" + item.itemId + "\" side=\"" + ((count % 2) == 0 ? "right"
						: "left") + "\" y=\"" + count * 150 + "\"  />");

				// Restarts the iterator so that fewer sticks than slots are repeated; with no
				// sticks the loop never runs.
				if (!items.hasNext() && count < maxSticks) {
					items = sticks.iterator();
				}
			}

			// Exactly one or two wall feeders are written, at fixed positions; any other count
			// writes none.
			if (feeders.size() == 1) {
				fileWriter.write("<item type=\"feeder\" isanimated=\"" + ((Item) feeders.get(0)).animated + "\" isfeed=\""
						+ ((Item) feeders.get(0)).food + "\" isstandable=\"" + ((Item) feeders.get(0)).standable + "\" packId=\""
						+ ((Item) feeders.get(0)).packId + "\" itemId=\"" + ((Item) feeders.get(0)).itemId + "\" side=\"left\" y=\"300\"  />");
			} else if (feeders.size() == 2) {
				fileWriter.write("<item type=\"feeder\" isanimated=\"" + ((Item) feeders.get(0)).animated + "\" isfeed=\""
						+ ((Item) feeders.get(0)).food + "\" isstandable=\"" + ((Item) feeders.get(0)).standable + "\" packId=\""
						+ ((Item) feeders.get(0)).packId + "\" itemId=\"" + ((Item) feeders.get(0)).itemId + "\" side=\"left\" y=\"300\" />");
				fileWriter.write("<item type=\"feeder\" isanimated=\"" + ((Item) feeders.get(1)).animated + "\" isfeed=\""
						+ ((Item) feeders.get(1)).food + "\" isstandable=\"" + ((Item) feeders.get(1)).standable + "\" packId=\""
						+ ((Item) feeders.get(1)).packId + "\" itemId=\"" + ((Item) feeders.get(1)).itemId + "\" side=\"right\" y=\"450\" />");
			}
			if (feeder != null)
				fileWriter.write("<item type=\"feeder\" isanimated=\"" + feeder.animated + "\" isfeed=\"" + feeder.food
						+ "\" isstandable=\"" + feeder.standable + "\" packId=\"" + feeder.packId + "\" itemId=\"" + feeder.itemId
						+ "\" side=\"bottom\"  y=\"0\"/>");

			fileWriter.write("<item type=\"other\"  isanimated=\"true\" isfeed=\"false\" isstandable=\"true\" packId=\"1\" itemId=\"243\" y=\"0\" side=\"right\" standable=\"true\"/>");

			fileWriter.write("</items>");
			fileWriter.write("<birds>");
			Log.i("writing", "<birds>");

			int maxBirds;
			int maxSpecie;

			// Limits come from the user config when it is loaded; otherwise they default to 7
			// colors and 10 birds.
			if (UserDataManager.getInstance() != null && UserDataManager.getInstance().userData != null
					&& UserDataManager.getInstance().userData.config != null) {
				maxBirds = UserDataManager.getInstance().userData.config.maxBirds;
				maxSpecie = UserDataManager.getInstance().userData.config.maxSpecies;
			} else {
				maxSpecie = 7;
				maxBirds = 10;
			}

			items = birds.iterator();
			int i = 0;
			int colors = 0;

			// One bucket per color, up to maxSpecie colors
			while (items.hasNext() && colorIndexes.size() < maxSpecie) {
				bird = (Parrot2) items.next();
				// Maps each new color to the next bucket index; colors first seen after maxSpecie
				// colors exist get no bucket.
				if (!colorIndexes.containsKey(bird.colors)) {
					colorIndexes.put(bird.colors, i);
					colorBuckets.add(new ArrayList());
					i++;
				}
			}

			items = birds.iterator();
			while (items.hasNext()) {
				bird = (Parrot2) items.next();
				String color = bird.colors;

				// Birds whose color has no bucket are skipped; colors counts only the birds placed
				// in buckets.
				if (colorIndexes.containsKey(color)) {
					ArrayList bucket = (ArrayList) colorBuckets.get((Integer) colorIndexes.get(color));
					bucket.add(bird);

					colors++;
				}
			}

			bucketIndex = 0;

			// Take birds from the color buckets in turn
			while (birdCount < colors && birdCount < maxBirds) {
				// Wraps back to the first bucket and skips empty ones, so colors alternate. For
				// example, three red birds and one blue with maxBirds 10 are written as red, blue,
				// red, red.
				if (bucketIndex == colorIndexes.size()) {
					bucketIndex = 0;
				}

				ArrayList bucket = (ArrayList) colorBuckets.get(bucketIndex);
				if (bucket.size() == 0) {
					bucketIndex++;
					continue;
				} 
				bird = (Parrot2) bucket.remove(0);
				// ageChangeTimeSeconds is always written as 128, and the dirty attribute carries
				// scaleBase.
				fileWriter.write("<bird color=\"" + bird.colors + "\" specie=\"" + bird.specie + "\" age=\"" + bird.stage + "\" ageChangeTimeSeconds=\""
						+ 128 + "\" happy=\"" + bird.happiness + "\" dirty=\"" + bird.scaleBase + "\" hunger=\"" + bird.hunger + "\" embed=\""
						+ bird.fromEmbed + "\"/>");
				birdCount++;
				bucketIndex++;
			}
			fileWriter.write("</birds>");
			fileWriter.write("</info>");
			fileWriter.flush();
			fileWriter.close();

		} catch (Exception e) {
			// Any exception is printed and ends the save, leaving whatever was already written.
			e.printStackTrace();
		}
	}
}
