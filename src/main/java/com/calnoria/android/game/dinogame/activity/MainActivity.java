/*
 * Hosts the libGDX game and bridges it to Android: onCreate loads preferences, the database,
 * referral data and screen-dependent asset settings, then starts DinoGame and the Google sign-in
 * helper. Most popups are numbered managed dialogs. Callers put their arguments in the shared
 * dialogArgs through showDialogWithArgs or the handler, onCreateDialog builds a dialog the first
 * time its id is shown, and onPrepareDialog fills it from dialogArgs and the live game state on
 * every show. When that state is not ready yet, onPrepareDialog posts a delayed runnable for the
 * same id. Lifecycle callbacks save the player, pause or resume theme music, and pass activity
 * results to billing, the Facebook session and GameHelper.
 */
package com.calnoria.android.game.dinogame.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidFiles;
import com.badlogic.gdx.backends.android.DefaultAndroidFiles;
import com.badlogic.gdx.math.MathUtils;
import com.facebook.AppEventsLogger;
import com.facebook.Session;
import com.facebook.android.R;
import com.calnoria.android.game.dinogame.DinoGame;
import com.calnoria.android.game.dinogame.toppanel.SettingsDialog;
import com.calnoria.android.view.flingview.DressUpItem;
import com.calnoria.android.view.flingview.ImageKeyProvider;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.games.Games;
import com.google.android.gms.plus.PlusClient;
import com.google.android.gms.plus.PlusOneButton;
import com.google.android.gms.plus.PlusShare;
import com.google.android.gms.plus.model.people.Person;
import com.google.android.gms.plus.model.people.PersonBuffer;
import com.google.example.games.basegameutils.GameHelper;
import com.socialin.android.Logger;

import garteto.api.BirdlandApi;
import garteto.atlas.EffectManager;
import garteto.breeding.FacebookLogin;
import garteto.breeding.GamePreferences;
import garteto.breeding.GoalManager;
import garteto.breeding.InterstitialAdManager;
import garteto.breeding.OffersManager;
import garteto.breeding.ShopManager;
import garteto.breeding.SoundManager2;
import garteto.breeding.UserDataManager;
import garteto.cage.Item;
import garteto.cage.Parrot;
import garteto.cage.ShopItem;
import garteto.cage.UserProfile;
import garteto.cage.Wearable;
import garteto.database.DatabaseManager;
import garteto.dialog.BirdDialog;
import garteto.dialog.BreedDialog;
import garteto.dialog.CagesDialog2;
import garteto.dialog.CameraDialog;
import garteto.dialog.FacebookDialog;
import garteto.dialog.FriendsDialog;
import garteto.dialog.GiftDialog;
import garteto.dialog.ItemDialog;
import garteto.dialog.LoadingDialog;
import garteto.dialog.MessageDialog;
import garteto.dialog.UpdateDialog;
import garteto.dialog2.AnalyticsTracker;
import garteto.dialog2.AppUtils;
import garteto.dialog2.FontCache;
import garteto.dialog2.GameConstants;
import garteto.dialog2.GameSettings;
import garteto.gamestage.GameStage;
import garteto.download.AssetDownloader;
import garteto.runner.Bird;
import garteto.runner.CharacterActor;
import garteto.runner.EasterEgg;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Receives Play services connection and failure callbacks and Google+ people loads;
 * onConnectionFailed and onPeopleLoaded drive the sign-in flow together with reconnectGames and
 * signInWithGoogle.
 */
public class MainActivity
		extends
		AndroidApplication
		implements
		GooglePlayServicesClient.ConnectionCallbacks,
		GooglePlayServicesClient.OnConnectionFailedListener,
		PlusClient.OnPeopleLoadedListener,GameConstants {

	protected static final String nullString = null;
	public static boolean initialized = false;
	/**
	 * Replaced in onCreate by the configVersion resource string; Google services are turned on
	 * only when it equals "2".
	 */
	public static String gamesMode = "2";

	public static int lastRequestCode = -1;

	/**
	 * Created on the first showMenu call and reused for every later back-key menu.
	 */
	private Dialog menuDialog;
	/**
	 * Created on the first showHomeDialog call and kept; getContentView reads its window, so it is
	 * null until the shop has been opened once.
	 */
	private ShopDialog homeDialog;

	/**
	 * Large font loaded in onCreate and applied to the rename dialog title (dialog 3).
	 */
	private Typeface typeface;
	/**
	 * Receives dialog messages from sendMessage, where the message what is the dialog id, and runs
	 * the delayed runnables from showDialogDelayed, onActivityResult and onKeyDown.
	 */
	Handler handler = new DialogMessageHandler(this);
	DinoGame game;
	/**
	 * Arguments of the most recent showDialogWithArgs call; onCreateDialog, onPrepareDialog and
	 * BirdImageTask read them by keys such as "user.bird.id". They are not cleared after use, so a
	 * later dialog may see older values.
	 */
	Bundle dialogArgs;
	/**
	 * Gift dialog whose selectedGift, pendingSender and pendingGift decide the reward text and
	 * image in onPrepareDialog case 24.
	 */
	public GiftDialog currentDialog;

	public ShopDialog getHomeDialog() {
		return homeDialog;
	}

	public MessageDialog exitDialog;
	/**
	 * Set by onCreateDialog for both ids 24 and 29, so it points at whichever of the two was built
	 * last; setDialogImage and onPrepareDialog write into it.
	 */
	public MessageDialog rewardDialog = null;
	/**
	 * Set when dialog 11 is built and again on each prepare of id 11; BirdImageTask puts the
	 * downloaded bird image into it.
	 */
	public MessageDialog birdDialog = null;
	public MessageDialog breedDialog = null;
	public ShopItem selectedDressItem = null;
	public DressUpItem selectedPony = null;
	/**
	 * When true, showHomeDialog selects the "head" category before the shop is shown.
	 */
	public boolean shopOpen = false;

	/**
	 * Records in onResume whether focus was still missing, so that onWindowFocusChanged resumes
	 * the music once focus comes back.
	 */
	private boolean wasPaused = false;
	/**
	 * True while the window has no focus or after onPause; onResume and onWindowFocusChanged read
	 * it to decide when the theme music may resume.
	 */
	private boolean paused = false;
	/**
	 * Bundles waiting for the born-bird dialog (id 11); only the first bundle added to an empty
	 * queue opens the dialog.
	 */
	ArrayList dialogQueue = new ArrayList();

	/**
	 * Last failure reported to onConnectionFailed; reconnectGames shows its error dialog when it
	 * is user-recoverable, and a successful request 9000 clears it.
	 */
	public ConnectionResult mConnectionResult;
	/**
	 * Set by setPlusOneButton; when present it is initialized again in onResume and after a
	 * successful request 0.
	 */
	private PlusOneButton plusOneButton = null;
	/**
	 * Gate for onPeopleLoaded: the toast, dismissal of the sign-in dialog and server registration
	 * run only while it is true. reconnectGames and a successful request 9000 set it.
	 */
	private boolean connectPending = false;
	/**
	 * Same GameHelper instance as googleClient; setup, onStart, onStop and onActivityResult are
	 * reached only when gamesEnabled, but reconnectGames, signOutGames and signInWithGoogle call
	 * it without that check.
	 */
	public GameHelper gameHelper;

	/**
	 * Set together with googlePlusEnabled in onCreate, and only when the API level is FROYO or
	 * higher and gamesMode is "2".
	 */
	public boolean gamesEnabled = false;
	public boolean googlePlusEnabled = false;
	public GameHelper googleClient;
	private long lastPauseTime = 0;

	/**
	 * Progress dialog created in onCreate whether or not games are enabled. signInWithGoogle shows
	 * it, onPeopleLoaded dismisses it, and onConnectionFailed starts a resolution only while it is
	 * showing.
	 */
	public ProgressDialog signInDialog;

	/**
	 * Result of the last checkGooglePlayServices call, which onResume makes only when games are
	 * enabled.
	 */
	public boolean servicesAvailable = false;
	private boolean active = true;

	/**
	 * Filled by onPeopleLoaded from the first person loaded; registerGooglePlusUser does nothing
	 * while playerId is still null.
	 */
	public String playerId;
	public String playerName;
	public int playerGender;

	/**
	 * Passed unchanged to the GameHelper constructor in onCreate.
	 */
	protected int clientFlags = 2;

	/**
	 * Coin cost computed when dialog 28 is prepared and shown in its charge_need text.
	 */
	public int chargeAmount;

	/**
	 * Replaced by each showLoading call, so dismissLoading closes only the newest loading dialog;
	 * it is null until the first showLoading.
	 */
	LoadingDialog loadingDialog = null;

	/**
	 * The game downloads its packs under the storage root and reads them with Gdx.files.external,
	 * which libGDX 1.11 roots in the app's own folder: external files are rooted where they are
	 * written.
	 */
	@Override
	protected AndroidFiles createFiles() {
		return new DefaultAndroidFiles(getAssets(), this, true) {
			@Override
			protected String initExternalFilesPath(ContextWrapper context) {
				// External paths are rooted at the storage root with a trailing slash, so a
				// relative external path "gfx/a.png" resolves to the storage root followed by
				// "gfx/a.png".
				return Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
			}
		};
	}

	/**
	 * Startup order matters. Preferences are loaded before anything reads GamePreferences, the
	 * window feature is requested before initialize sets the game view, and GameSettings is filled
	 * in before the Google helper and version check run.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Logger.b("ondestroy", "MainActivity onCreate");
		super.onCreate(savedInstanceState);

		// Android accepts requestWindowFeature only before content is set, and initialize(game,
		// cfg) below sets the content view, so this call has to come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		lockOrientation();
		gamesMode = getResources().getString(R.string.configVersion);
		typeface = FontCache.getLargeFont(this);

		// Everything after this reads GamePreferences, so the load must come before the first-run
		// check, the quality setting and the version code.
		GamePreferences.getInstance().loadPreferences(this, true);
		
		GamePreferences.getInstance().setLastInTime(System.currentTimeMillis());
		new AnalyticsTracker(this);		
		// Applies referral campaign values saved earlier and clears them, so each is reported only
		// once.
		setReferralParameters2();
		
		// A failed database setup is only logged; startup goes on without it.
		try {
			DatabaseManager.getInstance().initialize(getApplicationContext());
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The first-run block runs once: the flag is cleared right away, and also in the catch
		// when parsing throws, so a bad referrer cannot make it run again on every launch.
		try {
			if (GamePreferences.getInstance().isFirstTime()) {
				UserDataManager.debugMode = true;
				GamePreferences.getInstance().setFirstTime(false);

				// The install referrer is read from the default shared preferences; an empty
				// string skips parsing, otherwise its "user_id" parameter becomes the external
				// user id.
				String referrer = PreferenceManager.getDefaultSharedPreferences(
						getApplicationContext()).getString("referrer", "");
				if (!referrer.equals("")) {
					HashMap params = AppUtils
							.parseReferrer(referrer);
					if (params != null) {
						UserDataManager.externalUserId = (String) params.get("user_id");
					}
				}

			}
		} catch (Exception e) {
			GamePreferences.getInstance().setFirstTime(false);
		}

		AppUtils.scheduleDailyService(getApplicationContext());
		// Quality value with default 1. A stored 2 selects the "low" setting and turns sound off;
		// every other value, including the default, selects "high" with sound on.
		GameSettings.sessionCounter = GamePreferences.getInstance()
				.getAnimQuality(1);
		if (GameSettings.sessionCounter == 2) {
			GameSettings.apiBaseUrl = "low";
			GameSettings.soundEnabled = false;
		} else {
			GameSettings.apiBaseUrl = "high";
			GameSettings.soundEnabled = true;
		}

		game = new DinoGame(this);
		// Accelerometer and compass are off because the game reads neither; the wakelock keeps the
		// screen on while playing.
		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		cfg.useAccelerometer = false;
		cfg.useCompass = false;
		cfg.useWakelock = true;
		initialize(game, cfg);

		int[] resolution = AppUtils.getResolution(this);

		// Index 0 is matched against the first column of each screenSizes row to choose the asset
		// folder. When no row matches, userName and countryCode keep the values they already had.
		GameSettings.screenSize[0] = resolution[0];
		GameSettings.screenSize[1] = resolution[1];

		// pick the asset set that matches the screen height
		if (GameSettings.screenSize[0] == screenSizes[0][0]) {
			GameSettings.userName = "low";
			GameSettings.countryCode = "gfx/res_480_800/";
		} else if (GameSettings.screenSize[0] == screenSizes[1][0]) {

			GameSettings.userName = "medium";
			GameSettings.countryCode = "gfx/res_752_1280/";
		} else if (GameSettings.screenSize[0] == screenSizes[2][0]) {
			GameSettings.userName = "high";
			GameSettings.countryCode = "gfx/res_1200_1920/";
		}

		// Both scales are measured against the third screenSizes row, with indices 1 and 0 crossed
		// between X and Y; on a screen equal to that row both scales come out as 1.0.
		GameSettings.scaleX = (float) GameSettings.screenSize[1]
				/ screenSizes[2][1];
		GameSettings.scaleY = (float) GameSettings.screenSize[0]
				/ screenSizes[2][0];

		Logger.b("width: " + GameSettings.screenSize[1] + " height: "
				+ GameSettings.screenSize[0]);

		game.scheduleSoundToggle(false);

		OffersManager.getInstance().init(getApplicationContext());
		InterstitialAdManager.getInstance().init(this);

		// Play Games and Google+ are used only from API level FROYO up and only in games mode "2";
		// otherwise the helper below is created but never set up.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO
				&& gamesMode.equals("2"))
			googlePlusEnabled = gamesEnabled = true;

		signInDialog = new ProgressDialog(this);
		signInDialog.setMessage("Signing in...");

		// googleClient and gameHelper share one instance; the sign-in listener is attached only
		// when games are enabled.
		googleClient = gameHelper = new GameHelper(this, clientFlags);

		if (gamesEnabled) {

			gameHelper.enableDebugLog(true);

			gameHelper.setup(new SignInListener(this));
		}

		// The stored version code is updated whenever it differs from the installed one. Only a
		// move from 6 or lower to 7 or higher forces a goal reload: from 6 to 8 sets forceReload,
		// from 7 to 8 only stores 8.
		try {
			int prevCode = GamePreferences.getInstance().getVersionCode();

			int currentCode = getPackageManager().getPackageInfo(
					getPackageName(), 0).versionCode;
			if(prevCode != currentCode){
				if(currentCode>=7&&prevCode<=6){
					GoalManager.forceReload = true;
				}
			
				GamePreferences.getInstance().setVersionCode(currentCode);
			}
					
			
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		
	}
	
	/**
	 * Each UTM value saved in GamePreferences is used once and reset to "". The referrer goes to
	 * the analytics campaign and source, medium and content go to static BirdlandApi fields. The
	 * getters are expected to return non-null strings, since equals is called on them.
	 */
	public void setReferralParameters2(){
		Log.d("custom_receiver","in setReferralParameters(): ");
		
		
		if(!GamePreferences.getInstance().getUtmReferrer().equals("")){
			 EasyTracker.getTracker().setCampaign(GamePreferences.getInstance().getUtmReferrer());		
			 GamePreferences.getInstance().setUtmReferrer("");
			 
		}
		
		if(!GamePreferences.getInstance().getUtmSource().equals("")){				     
				Log.d("custom_receiver","in main activity utm source: "+GamePreferences.getInstance().getUtmSource());
			 BirdlandApi.utmSource = GamePreferences.getInstance().getUtmSource();		
			 GamePreferences.getInstance().setUtmSource("");
				
		}
		
		if(!GamePreferences.getInstance().getUtmMedium().equals("")){				     
			 Log.d("custom_receiver","in main activity utm medium: "+GamePreferences.getInstance().getUtmMedium());
			 BirdlandApi.utmMedium = GamePreferences.getInstance().getUtmMedium();		
			 GamePreferences.getInstance().setUtmMedium("");
			
		}
		
		if(!GamePreferences.getInstance().getUtmContent().equals("")){				     
			 Log.d("custom_receiver","in main activity utm content: "+GamePreferences.getInstance().getUtmContent());
			 BirdlandApi.utmContent = GamePreferences.getInstance().getUtmContent();		
			 GamePreferences.getInstance().setUtmContent("");
			
		}
	
}

	/**
	 * Devices below API level 9 get a different fixed orientation constant from newer devices.
	 */
	public void lockOrientation() {
		if (Build.VERSION.SDK_INT < 9)
			setRequestedOrientation(0);
		else
			setRequestedOrientation(6);
	}

	public Handler getHandler() {
		return handler;
	}

	public void onSceneReady() {
	}

	/**
	 * The shop dialog is created once and reused, and a dialog that is already showing is left
	 * alone. shopOpen selects the head category before showing, and items refresh after show.
	 */
	public void showHomeDialog() {
		if (homeDialog == null || !homeDialog.isShowing()) {
			if (homeDialog == null) {
				homeDialog = new ShopDialog(this);
			}
			if (shopOpen)
				homeDialog.selectCategory("head");

			homeDialog.show();
			// Items are refreshed only after show, and the shop view is counted in analytics only
			// when the dialog was not already showing.
			homeDialog.refreshItems();
			AnalyticsTracker.trackShopView();
		}
	}

	/**
	 * Scene state is intentionally not saved.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	/**
	 * Focus gain resumes the theme music only when onResume ran while focus was still missing
	 * (wasPaused). Sound is turned back on from preferences because onPause released all sounds.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		paused = !hasFocus;
		if (!paused && wasPaused) {
			wasPaused = false;

			if (GameStage.instance != null) {
				try {
					GameStage.instance.resumeThemeMusic();
					SoundManager2.getInstance().enabled = GamePreferences.getInstance().isSoundOn();
				} catch (IllegalStateException e) {
				    e.printStackTrace();
				}            	
			}
		}
	}

	/**
	 * With no DinoGame instance left, the activity finishes instead of running without a game;
	 * otherwise this activity becomes the game's current activity.
	 */
	@Override
	protected void onResume() {
		Logger.b("ondestroy", "MainActivity onResume");
		if (DinoGame.getInstance() == null)
			finish();
		else
			DinoGame.getInstance().currentActivity = this;

		super.onResume();

		if (plusOneButton != null) {
			Log.d("my", "MainActivity onResume");
			plusOneButton
					.initialize(
							"https://market.android.com/details?id=com.calnoria.dinogame",
							0);
		}

		// Window focus usually returns after onResume, so paused is normally still true here, and
		// the music then resumes in onWindowFocusChanged instead.
		wasPaused = paused;

		if (paused == false) {
			if(GameStage.instance != null){
				try {
					GameStage.instance.resumeThemeMusic();

				} catch (IllegalStateException e) {
				    e.printStackTrace();
				}
			}	

		}

		// Reports the app activation to the Facebook SDK with the app id from resources.
		AppEventsLogger.activateApp(this,
				getResources().getString(R.string.facebook_app_id));

		// Play services availability is checked on every resume, but only when games are enabled.
		if (!gamesEnabled)
			return;
		checkGooglePlayServices();
	}

	@Override
	protected void onPause() {

		Logger.b("MainActivity-onPause");

		// The player is saved and sounds released before super.onPause, while the game stage is
		// still running.
		lastPauseTime = System.currentTimeMillis();
		GamePreferences.getInstance().saveFromPlayer(true, true, true);
		paused = true;
		if (GameStage.instance != null) {

			GameStage.instance.pauseThemeMusic();
			SoundManager2.getInstance().releaseAll(true);
			
		}

		super.onPause();

	}

	@Override
	protected void onDestroy() {

		Logger.b("ondestroy", "MainActivity-onDestroy");
		try{
			
			DatabaseManager.getInstance().close();
		}catch(Exception e){
			
		}

		GamePreferences.getInstance().saveFromPlayer(true, true, true);		
		
		if (game != null && game.billing != null) {
			game.billing.dispose();
			game.billing.release();
		}

		if (gamesEnabled)
			gameHelper.signOut();

		super.onDestroy();

		// When the activity is really finishing, the process is killed, so static state such as
		// GameSettings and the singletons starts fresh on the next launch.
		if (isFinishing()) {
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

	@Override
	protected void onStart() {
		// EasyTracker gets start and stop on every visible cycle; GameHelper only when games are
		// enabled.
		super.onStart();

		EasyTracker.getInstance().activityStart(this);

		if (gamesEnabled)
			gameHelper.onStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();

		EasyTracker.getInstance().activityStop(this);

		Log.d("my", "onStop");

		if (gamesEnabled)
			gameHelper.onStop();
	}

	/**
	 * Builds each numbered dialog the first time its id is shown; the content that changes each
	 * time is set in onPrepareDialog. When the needed state is missing, some cases post a delayed
	 * runnable for their id and still return a dialog so that a non-null dialog reaches the
	 * framework.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {

		Dialog dialog;
		MessageDialog messageDialog;

		switch (id) {
		case 1:
			dialog = new CameraDialog(this,
					com.calnoria.dinogame.R.style.Theme_Transparent);
			break;

		case 2:
			dialog = new MessageDialog(this);
			break;

		// Rename dialog. Without dialogArgs the layout and title are set but the buttons are not
		// wired; onPrepareDialog case 3 then posts a delayed runnable as well.
		case 3:

			dialog = new Dialog(this,
					com.calnoria.dinogame.R.style.Confirm_Dialog);
			dialog.setContentView(com.calnoria.dinogame.R.layout.change_name_dialog);
			dialog.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			TextView title = (TextView) dialog
					.findViewById(com.calnoria.dinogame.R.id.txt_title);
			title.setText(com.calnoria.dinogame.R.string.change_name);
			title.setTypeface(typeface);

			if (dialogArgs == null)
				break;

			final Dialog localDialog = dialog;

			dialog.findViewById(com.calnoria.dinogame.R.id.btnOk).setOnClickListener(
					new RenameClick(this,localDialog));

			dialog.findViewById(com.calnoria.dinogame.R.id.btnCancel).setOnClickListener(
					new BirdInfoClick(this));

			break;

		case 4:
			dialog = new ItemDialog(this);
			break;

		case 5:
			dialog = new MessageDialog(this)
					.setItemNameRes(
							com.calnoria.dinogame.R.string.clean_cage_title)
					.setExplainRes(
							com.calnoria.dinogame.R.string.clean_cage_text)
					.setBuyButtonRes(com.calnoria.dinogame.R.string.ok,
							new CageInfoClick(this));

			break;

		// No-network notice that cannot be cancelled; its only button goes to
		// ExitDialogClickListener.
		case 6:

			messageDialog = new MessageDialog(this);
			messageDialog.setCancelable(false);
			messageDialog.setExplainRes(
					com.calnoria.dinogame.R.string.no_network);
			dialog = messageDialog.setSkipButtonRes(
					com.calnoria.dinogame.R.string.ok,
					new ExitDialogClickListener(this));

			break;

		case 7:

			messageDialog = new MessageDialog(this);
			dialog = messageDialog;
			messageDialog.setCancelable(false);

			if (dialogArgs == null) {
				showDialogDelayed(7);
				break;
			}

			// Error codes map to messages: 0 unknown, 1 JSON, 2 client protocol, 3 IO, 4 lost
			// connection. Any other code leaves the text unset but still adds the OK button.
			int errorCode = dialogArgs.getInt("error");

			if (errorCode == 1)
				messageDialog
						.setExplainRes(com.calnoria.dinogame.R.string.error_json);
			else if (errorCode == 2)
				messageDialog
						.setExplainRes(com.calnoria.dinogame.R.string.error_client_protocol);
			else if (errorCode == 3)
				messageDialog.setExplainRes(com.calnoria.dinogame.R.string.error_io);
			else if (errorCode == 0)
				messageDialog
						.setExplainRes(com.calnoria.dinogame.R.string.unknown_error);
			else if (errorCode == 4){

				Logger.b("NetworkConnectivityListener","ERROR_CODE_CONNECTION_LOST");
				messageDialog.setExplainRes(com.calnoria.dinogame.R.string.connection_error);
				
			}

			dialog = messageDialog.setSkipButtonRes(
					com.calnoria.dinogame.R.string.ok, new ExitConfirmListener(
							this));
			break;

		// Level-up dialog. Without a game stage the app is restarted, yet the dialog is still
		// built so that something is returned.
		case 8:
			if (GameStage.instance == null) {
				DinoGame.getInstance().restartApp();
			}

			messageDialog = new MessageDialog(this);
			dialog = messageDialog;
			messageDialog.setItemNameRes(
					com.calnoria.dinogame.R.string.levelup);
			messageDialog.setData(
					com.calnoria.dinogame.R.string.congratulations);
			messageDialog.setExplain(
					getResources()
							.getString(
									com.calnoria.dinogame.R.string.levelup_description));
			messageDialog.setImageRes(com.calnoria.dinogame.R.color.white);
			messageDialog.setBuyButtonRes(android.R.string.ok,
					new ContinueGameListener(this));

			if (GameStage.instance != null)
				GameStage.instance.updateGameButtons();

			break;

		// Breed result with the two parrot ids in the text. Without UserDataManager a delayed
		// runnable is posted and a bare dialog is returned; onPrepareDialog rewrites the text on
		// each show anyway.
		case 9:
			breedDialog = new MessageDialog(this);
			if (UserDataManager.getInstance() != null) {
				breedDialog.setItemNameRes(com.calnoria.dinogame.R.string.breed_title);
				breedDialog
						.setImageRes(com.calnoria.dinogame.R.drawable.basket);
				breedDialog.setExplain(String.format(getResources().getString(
						com.calnoria.dinogame.R.string.breed_note), UserDataManager
						.getInstance().getFirstParrotId(),
						UserDataManager.getInstance()
								.getSecondParrotId()));
				breedDialog.setBuyButtonRes(com.calnoria.dinogame.R.string.ok,
						new Dialog9DismissListener(this));
			} else {
				showDialogDelayed(9);
			}

			dialog = breedDialog;

			break;

		case 10:
			messageDialog = new MessageDialog(this);
			dialog = messageDialog;
			messageDialog
					.setExplainRes(R.string.loading);

			break;

		// Born-bird dialog used with the dialogQueue; its OK button goes to NextDialogListener,
		// and its text is set in onPrepareDialog.
		case 11:
			birdDialog = new MessageDialog(this);
			birdDialog.setBuyButtonRes(
					com.calnoria.dinogame.R.string.ok,
					new NextDialogListener(this));

			dialog = birdDialog;
			break;

		case 12:
			messageDialog = new MessageDialog(this);
			dialog = messageDialog;
			messageDialog
					.setSkipButtonRes(
							com.calnoria.dinogame.R.string.ok,
							new Dialog12ConfirmListener(this))
					.setBuyButtonRes(
							com.calnoria.dinogame.R.string.postpone,
							new Dialog12DismissListener(this))
					.setExplainRes(com.calnoria.dinogame.R.string.need_restart);
			break;

		case 13:
			messageDialog = new MessageDialog(this);
			dialog = messageDialog;
			messageDialog
					.setSkipButtonRes(
							com.calnoria.dinogame.R.string.ok,
							new Dialog13DismissListener(this))
					.setExplainRes(com.calnoria.dinogame.R.string.low_fps);
			break;

		// If building the cages dialog throws, the app is restarted and a plain MessageDialog is
		// returned so that the result is never null.
		case 14:
			try {
				dialog = new CagesDialog2(this,
						com.calnoria.dinogame.R.style.Theme_Transparent);
			} catch (Exception e) {
				Log.d("my", "cagesDialog is null");
				e.printStackTrace();
				DinoGame.getInstance().restartApp();
				dialog = null;

			}

			if (dialog == null)
				dialog = new MessageDialog(this);

			break;
		// Friends dialog; a failure while building it is swallowed and a plain MessageDialog takes
		// its place.
		case 15:
			dialog = null;
			try {
				dialog = new FriendsDialog(this,
						com.calnoria.dinogame.R.style.Theme_Transparent);
			} catch (Exception e) {
			}

			if (dialog == null)
				dialog = new MessageDialog(this);

			break;
		case 16:
			dialog = new FacebookDialog(this,
					com.calnoria.dinogame.R.style.Theme_Transparent);
			break;

		// Notice about too many birds; both buttons get the same padding, and "got it" closes the
		// notice while "show later" only dismisses it.
		case 17:
			messageDialog = new MessageDialog(this);
			dialog = messageDialog;
			messageDialog
					.setTitle(com.calnoria.dinogame.R.string.notice);
			messageDialog
					.setExplainRes(
							com.calnoria.dinogame.R.string.notice_to_many_birds);
			messageDialog.findViewById(
					com.calnoria.dinogame.R.id.btnSkip).setBackgroundResource(
					com.calnoria.dinogame.R.drawable.xml_blue_btn_select);
			messageDialog.findViewById(
					com.calnoria.dinogame.R.id.btnSkip).setPadding(15, 8, 15, 8);
			messageDialog.findViewById(
					com.calnoria.dinogame.R.id.btnBuy).setPadding(15, 8, 15, 8);

			messageDialog
					.setSkipButtonRes(
							com.calnoria.dinogame.R.string.got_it,
							new Dialog17CloseListener(this));
			messageDialog
					.setBuyButtonRes(
							com.calnoria.dinogame.R.string.show_later,
							new DismissDialogClick(this));

			break;

		case 18:
			dialog = new MessageDialog(this);
			break;

		case 19:
			dialog = new MessageDialog(this)
					.setExplainRes(com.calnoria.dinogame.R.string.fish_guard_text)
					.setBuyButtonRes(com.calnoria.dinogame.R.string.ok,
							new Dialog19ClickListener(this));
			break;

		// Purchase success, shown after request codes 3 and 4 end with RESULT_OK; it cannot be
		// cancelled and its OK and cancel paths have separate listeners.
		case 20:
			messageDialog = new MessageDialog(this);
			dialog = messageDialog;
			messageDialog
					.setExplainRes(
							com.calnoria.dinogame.R.string.buy_success).setCancelable(
							false);
			messageDialog
					.setSkipButtonRes(
							com.calnoria.dinogame.R.string.ok,
							new Dialog20DismissListener(this));
			messageDialog
					.setOnCancelListener(new Dialog20CancelListener(this));

			break;
		case 21:
			messageDialog = new MessageDialog(this);
			dialog = messageDialog;
			messageDialog
					.setExplainRes(
							com.calnoria.dinogame.R.string.buy_fuilure)
					.setSkipButtonRes(
							com.calnoria.dinogame.R.string.ok,
							new Dialog21CloseListener(this));
			break;
		case 22:
			dialog = new UpdateDialog(this);

			break;

		case 23:
			dialog = new MessageDialog(this);
			break;
		// Ids 24 and 29 both store their new dialog in rewardDialog, which onPrepareDialog then
		// fills for either id.
		case 24:
			rewardDialog = new MessageDialog(
					this);
			dialog = rewardDialog;
			break;

		case 25:

			messageDialog = new MessageDialog(this);
			dialog = messageDialog;
			messageDialog
					.setCancelable(false);
			messageDialog
					.setSkipButtonRes(
							com.calnoria.dinogame.R.string.ok,
							new Dialog25ConfirmListener(this))
					.setExplainRes(com.calnoria.dinogame.R.string.need_restart);

			break;
		case 26:

			dialog = new BreedDialog(this);

			break;

		case 27:

			dialog = new MessageDialog(this);
			break;
		case 28:
			dialog = new MessageDialog(this);
			break;
		
		case 29:
			rewardDialog = new MessageDialog(
					this);
			dialog = rewardDialog;
			break;
		// Unknown ids fall back to the framework, which creates no dialog for them.
		default:
			dialog = super.onCreateDialog(id);
			break;
		}

		return dialog;
	}

	/**
	 * Without a game stage the request is dropped entirely: neither the args are stored nor the
	 * dialog shown.
	 */
	public void showDialogWithArgs(int dialogId, Bundle args) {

		if(GameStage.instance != null){
			dialogArgs = args;
			showDialog(dialogId);
		}

	}

	/**
	 * Runs before every show of a managed dialog. Each case either fills the dialog from
	 * dialogArgs and the game state or, when that state is missing, hands the id to
	 * showDialogDelayed and leaves the dialog as it is.
	 */
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {

		switch (id) {
		case 1:
			if (UserDataManager.getInstance() != null
					&& UserDataManager.getInstance().userData != null
					&& GameStage.instance != null
					&& GameStage.instance.currentCageData != null) {
				((CameraDialog) dialog).setScreenshot(game.screenshot);
				// The screenshot is handed over once and then cleared, so a later show cannot
				// reuse an old capture.
				game.screenshot = null;
				break;
			}
			showDialogDelayed(1);
			break;

		case 2: {
			MessageDialog sellDialog = (MessageDialog) dialog;
			if (GameStage.instance != null && dialogArgs != null) {

				Bird bird2 = (Bird) GameStage.instance
						.findBirdById(dialogArgs
								.getString("user.bird.id"));

				// When no bird has the given id, the dialog keeps its earlier buttons and text and
				// no delayed runnable is posted.
				if (bird2 != null)
					sellDialog
							.setBuyButtonRes(
									android.R.string.yes,
									new SellBirdListener(this, bird2))
							.setSkipButtonRes(
									android.R.string.no,
									new Dialog2DismissListener(this))
							.setExplain(
									String.format(
											getResources()
													.getString(
															com.calnoria.dinogame.R.string.sell_bird_confirm),
											bird2.dinoData.name, bird2.dinoData.price)).setOnCancelListener(new CancelDialog2Listener(this));
				break;
			}
			showDialogDelayed(2);
			break;
		}

		case 3: {
			if (dialogArgs == null) {
				showDialogDelayed(3);
				break;
			}

			final String birdId = dialogArgs
					.getString("user.bird.id");

			CharacterActor bird = GameStage.instance
					.findBirdById(birdId);

			EditText txt2 = (EditText) dialog
					.findViewById(com.calnoria.dinogame.R.id.txt_name);
			// The current name is shown as a hint and the field is emptied on each show; the
			// editor action listener handles the keyboard's done action. This case expects a game
			// stage and a bird with the given id.
			txt2.setHint(bird.dinoData.name);
			txt2.setText("");

			final Dialog localDialog = dialog;
			
			txt2.setOnEditorActionListener(new EditNameActionListener(this,localDialog));

			break;
		}

		case 4:
			// The item dialog is bound to the config of the creature with the given id, plus that
			// id.
			if (GameStage.instance != null && dialogArgs != null) {
				((ItemDialog) dialog).bindItem(
						GameStage.instance.findCreatureById(dialogArgs.getString("user.item.id")).config,
						dialogArgs.getString("user.item.id"));
				break;
			}
			showDialogDelayed(4);
			break;

		case 8:
			if (GameStage.instance == null
					|| UserDataManager.getInstance() == null
					|| (UserDataManager.getInstance() != null && UserDataManager
							.getInstance().userData == null)) {
				showDialogDelayed(8);
				break;
			}
			((MessageDialog) dialog).setLevelText("" + UserDataManager.getInstance().userData.level);
			

			// The share button is added only while the Play Games client is connected and is
			// hidden otherwise, so a reused dialog does not keep a share button from an earlier
			// show.
			if (gamesEnabled
&& gameHelper.getApiClient().isConnected()) {

				((MessageDialog) dialog).setShareButton(new ShareLevelUpListener(this));
				break;
			}
			((MessageDialog) dialog).hideShareButton();

			break;

		case 9:

			if (UserDataManager.getInstance() == null) {
				showDialogDelayed(9);
				break;
			}

			((MessageDialog) dialog).setExplain(String.format(getResources()
					.getString(com.calnoria.dinogame.R.string.breed_note), UserDataManager
					.getInstance().getFirstParrotId(), UserDataManager
					.getInstance().getSecondParrotId()));
			
			if (gamesEnabled && gameHelper.getApiClient().isConnected()) {
				((MessageDialog) dialog).setShareButton(new ShareBreedListener(this));
				break;
			}
			((MessageDialog) dialog).hideShareButton();

			break;

		case 11:

			if (dialogArgs == null) {
				showDialogDelayed(11);
				break;
			}

			// Any failure here, such as no bird with that id, posts a delayed runnable for id 11
			// instead of crashing.
			try {
				birdDialog = (MessageDialog) dialog;
				
				final CharacterActor bird3 = GameStage.instance
						.findBirdById(dialogArgs
								.getString("user.bird.id"));

				birdDialog.setItemName(
						String.format(
								DinoGame.getInstance().mainActivity
										.getResources()
										.getString(
												com.calnoria.dinogame.R.string.born_title)))
						.setExplain(
								String.format(
										DinoGame.getInstance().mainActivity
												.getResources()
												.getString(
														com.calnoria.dinogame.R.string.born_msg),
										bird3.dinoData.name));
				// Posts ExecuteTaskRunnable with the born bird on the UI thread.
				showBirdDialog(bird3);
				
				final String imageUrl = "http://static.assets.example/dinogame/birds/"
						+ bird3.dinoData.parrotId +".png" ;
        	    
        	    if (gamesEnabled && gameHelper.getApiClient().isConnected()) {
        			birdDialog.setShareButton(new ShareBornListener(this));
        			break;
        		}
        	    ((MessageDialog) dialog).hideShareButton();
        	    break;
			} catch (Exception e) {
				showDialogDelayed(11);
				break;
			}

		case 14:

			if (UserDataManager.getInstance() == null
					|| UserDataManager.getInstance().userData == null
					|| GameStage.instance == null
					|| GameStage.instance.currentCageData == null) {
				showDialogDelayed(14);
				break;
			}

			// In layoutMode 2 with friend cages loaded, the friend's cages are listed with false
			// and level -1; otherwise the player's own cages with the player's level. Both pass
			// the current cage index and the configured cage count.
			if (2 == GameSettings.layoutMode && UserDataManager.getInstance().userData.fallbackFriend.cages != null) {
				((CagesDialog2) dialog).populateCages(
						UserDataManager.getInstance().userData.fallbackFriend.cages,
						false,
						-1,
						GameStage.instance.currentCageData.index,
						UserDataManager.getInstance().userData.config.cages.size());
			} else {
				((CagesDialog2) dialog).populateCages(
						UserDataManager.getInstance().userData.cages,
						true,
						UserDataManager.getInstance().userData.level,
						GameStage.instance.currentCageData.index,
						UserDataManager.getInstance().userData.config.cages.size());
			}

			((CagesDialog2) dialog).showRooms();
			break;
		case 15:
			if (UserDataManager.getInstance() == null
					|| UserDataManager.getInstance().userData == null
					|| GameStage.instance == null || GameStage.instance.currentCageData == null) {
				showDialogDelayed(15);
				break;
			}
			break;

		case 18: {
			MessageDialog growDialog = (MessageDialog) dialog;
			if (GameStage.instance != null && dialogArgs != null) {

				Bird bird1 = (Bird) GameStage.instance
						.findBirdById(dialogArgs
								.getString("user.bird.id"));

				// The instant-grow text shows the bird's age after AppUtils.scaleToPixels; a
				// missing bird leaves the dialog unchanged.
				if (bird1 != null)
					growDialog
							.setBuyButtonRes(
									android.R.string.yes,
									new InstantGrowClickListener(this))
							.setSkipButtonRes(
									android.R.string.no,
									new Dialog18CloseListener(this))
							.setExplain(
									String.format(
											getResources()
													.getString(
															com.calnoria.dinogame.R.string.instant_grow_confirm),
											AppUtils.scaleToPixels((float) bird1.dinoData.age)))
							.setOnCancelListener(new Dialog18CancelListener(this));

				break;
			}
			showDialogDelayed(18);
			break;
		}

		case 19:
			if (game == null) {
				showDialogDelayed(19);
			}
			break;

		// Without a game the update dialog is dismissed instead of being shown.
		case 22:
			if (game == null) {
				dismissDialog(22);
			}
			break;

		case 23: {
			MessageDialog giftDialog = (MessageDialog) dialog;
			if (GameStage.instance == null) {
				showDialogDelayed(23);
				break;
			}
			// The claim text shows the easterClaimFeather amount from the user config.
			giftDialog
					.setBuyButtonRes(
							android.R.string.yes,
							new Dialog23ClickListener(this))
					.setSkipButtonRes(
							android.R.string.no,
							new Dialog23CloseListener(this))
					.setExplain(
							String.format(
									getResources().getString(
											com.calnoria.dinogame.R.string.claim_gift_confirm),
									UserDataManager.getInstance().userData.config.easterClaimFeather))
					.setOnCancelListener(new Dialog23CancelListener(this));
			break;
		}

		case 24: {
			// Waits until the game and a gift with a selected reward exist.
			if (game == null || currentDialog == null || currentDialog.selectedGift == null) {
				showDialogDelayed(24);
				break;
			}
			String rewardName;
			Parrot parrot;
			ImageKeyProvider rewardItem;

			// Item gifts are looked up by case-insensitive item id, first among food items and
			// then among decorative items. The found flag, not sItem, decides the result, so after
			// a search with no match sItem may still hold the last decorative item while
			// rewardItem stays null.
			if (currentDialog.selectedGift.type.equalsIgnoreCase("item")) {
				rewardName = currentDialog.pendingSender.name;
				Wearable sItem = null;
				boolean found = false;

				for (int i = 0; i < ShopManager.getInstance().foodItems.size(); i++) {
					sItem = ShopManager.getInstance().foodItems.get(i);

					if (currentDialog.pendingSender.itemId
							.equalsIgnoreCase(sItem.getItemId())) {
						found = true;
						break;
					}
				}

				if (!found)
					sItem = null;

				if (sItem == null) {
					for (int i = 0; i < ShopManager.getInstance().decorativeItems.size(); i++) {
						sItem = ShopManager.getInstance().decorativeItems
								.get(i);

						if (currentDialog.pendingSender.itemId
								.equalsIgnoreCase(sItem.getItemId())) {
							found = true;
							break;
						}
					}
				}

				parrot = null;
				rewardItem = found ? sItem : null;
			} else if (currentDialog.selectedGift.type.equalsIgnoreCase("bird")) {
				// With an empty bird list both parrot and rewardName stay at their empty starting
				// values.
				rewardName = "";
				parrot = null;
				// when nothing matches, the last bird in the list is used
				for (int i = 0; i < ShopManager.getInstance().birds.size(); i++) {
					parrot = ShopManager.getInstance().birds.get(i);
					rewardName = parrot.getTitle();

					if (currentDialog.pendingGift.parrotId.equalsIgnoreCase(parrot
							.getParrotId()))
						break;
				}
				rewardItem = null;
			} else if (currentDialog.selectedGift.type.equalsIgnoreCase("coin")) {
				rewardName = UserDataManager.getInstance().userData.config.easterCoin
						+ " "+ String.format(
								DinoGame.getInstance().mainActivity.getResources()
										.getString(com.calnoria.dinogame.R.string.coins));

				this.rewardDialog
						.setImageRes(com.calnoria.dinogame.R.drawable.coin_icon);
				parrot = null;
				rewardItem = null;
			} else if (currentDialog.selectedGift.type.equalsIgnoreCase("feather")) {
				rewardName = UserDataManager.getInstance().userData.config.easterFeather
						+ " "+ String.format(
								DinoGame.getInstance().mainActivity.getResources()
										.getString(com.calnoria.dinogame.R.string.feathers));
				this.rewardDialog
						.setImageRes(com.calnoria.dinogame.R.drawable.diamond_icon);
				parrot = null;
				rewardItem = null;
			} else {
				rewardName = "";
				parrot = null;
				rewardItem = null;
			}

			this.rewardDialog.setExplain(String.format(getResources()
					.getString(com.calnoria.dinogame.R.string.easter_hatch_desc), rewardName));

			// For item and bird gifts the image comes from the reward's image key, loaded by
			// ShopImageLoader on the render thread. An item gift with no match falls back to
			// parrot, which is null for items, so it ends with the background color.
			if (currentDialog.selectedGift.type.equalsIgnoreCase("item")
					|| currentDialog.selectedGift.type.equalsIgnoreCase("bird")) {

				if (rewardItem == null) {
					rewardItem = parrot;
				}

				if (rewardItem != null) {

					final String imageUrl = rewardItem.getImageKey();

					DinoGame.getInstance().postToRender(
							new ShopImageLoader(this, imageUrl));
				} else
					rewardDialog
							.setImageRes(com.calnoria.dinogame.R.color.dialogs_background_color);
			}
			rewardDialog.setBuyButtonRes(com.calnoria.dinogame.R.string.ok,
					new DialogBackgroundListener(this));

			break;
		}

		// Only waits for UserDataManager; the breed dialog fills itself.
		case 26:
			if (UserDataManager.getInstance() == null) {
				showDialogDelayed(26);
			}
			break;

		case 27: {
			MessageDialog eggDialog = (MessageDialog) dialog;
			if (GameStage.instance != null && dialogArgs != null) {

				EasterEgg easterEgg = (EasterEgg) GameStage.instance
						.findBirdById(dialogArgs
								.getString("user.bird.id"));

				// Same as id 18 but for an Easter egg, with the egg's age after scaleToPixels in
				// the text.
				if (easterEgg != null)
					eggDialog
							.setBuyButtonRes(
									android.R.string.yes,
									new GrowClickListener(
											this,easterEgg))
							.setSkipButtonRes(
									android.R.string.no,
									new Dialog27CloseListener(this))
							.setExplain(
									String.format(
											getResources()
													.getString(
															com.calnoria.dinogame.R.string.egg_instant_grow_confirm),
											AppUtils.scaleToPixels((float) easterEgg.dinoData.age)))
							.setOnCancelListener(new Dialog27CancelListener(this));

				break;
			}
			showDialogDelayed(27);
			break;
		}
		case 28:
			if (GameStage.instance != null && dialogArgs != null) {
				String itemId = dialogArgs.getString("user.item.id");
				UserProfile userData = UserDataManager.getInstance().userData;

				// With no item id, item is null and the music charge below applies.
				Item item = itemId == null ? null : GameStage.instance.findCreatureById(itemId).config;

				// layoutMode 1 charges at coinRateLow. Every other mode uses coinRateHigh. The music
				// bird's meter (BirdActor.onMeterTap) sends its bird id instead: it needs the music charge.
				if (item == null) {
					chargeAmount = userData.config.musicChargeMoney;
				} else if (GameSettings.layoutMode == 1) {
					float coinRate = userData.config.feederMoney;
					// Refills the missing amount at the chosen rate, rounded up: maxValue 100,
					// currentValue 41 and rate 0.25 give 59 × 0.25 = 14.75, so 15 coins.
					chargeAmount = MathUtils.ceilPositive((item.maxValue - item.currentValue) * coinRate);

				} else {
					float coinRate = userData.config.feederMoneyFriend;
					chargeAmount = MathUtils.ceilPositive((item.maxValue - item.currentValue) * coinRate);
				}

				MessageDialog coinsDialog = (MessageDialog) dialog;
				coinsDialog
						.setItemNameRes(
								com.calnoria.dinogame.R.string.not_enough_coins);
				coinsDialog.setBuyButtonRes(
								com.calnoria.dinogame.R.string.buy_coin, new Dialog28ClickListener(this))
						.setSkipButtonRes(
								android.R.string.no,
								new Dialog28CloseListener(this))

						.setExplain(
								String.format(
										getResources().getString(
												com.calnoria.dinogame.R.string.charge_need),
										chargeAmount)).setOnCancelListener(new Dialog28CancelListener(this));
						
				break;
			}
			showDialogDelayed(28);
			break;
		case 29:

			if (game == null) {
				showDialogDelayed(29);
			}

			// The reward type selects the amount key and icon: "coin_reward" with 50 gives "50
			// coins". An unknown type leaves the text empty and the icon from an earlier show.
			String reward = "";

			if (dialogArgs.getString("reward_type").equals("coin_reward")) {
				reward = dialogArgs.getInt("coin_reward")
						+ " coins";

				this.rewardDialog
						.setImageRes(com.calnoria.dinogame.R.drawable.coin_icon);
			} else if (dialogArgs.getString("reward_type").equals(
					"feather_reward")) {
				reward = dialogArgs.getInt("feather_reward")
						+ " diamonds";

				this.rewardDialog.setImageRes(com.calnoria.dinogame.R.drawable.diamond_icon);
			} else if (dialogArgs.getString("reward_type").equals("exp_reward")) {
				reward = dialogArgs.getInt("exp_reward")
						+ " exp";

				this.rewardDialog
						.setImageRes(com.calnoria.dinogame.R.drawable.exp_icon);
			}

			// The text combines racing_point with the reward string; the title is fixed English
			// text.
			this.rewardDialog.setExplain(String.format(getResources().getString(
					com.calnoria.dinogame.R.string.racing_reward_desc),
					dialogArgs.getInt("racing_point"), reward));
			this.rewardDialog.setItemName("Congratulations!");
			this.rewardDialog.setBuyButtonRes(
					com.calnoria.dinogame.R.string.ok,
					new Dialog29ClickListener(this));

			break;

		default:
			break;
		}

		// Called after every case, including those that posted a delayed runnable.
		super.onPrepareDialog(id, dialog);
	}

	/**
	 * Posts DismissDialogRunnable for the id 100 ms later on the handler; onCreateDialog and
	 * onPrepareDialog use it when their state is not ready.
	 */
	private void showDialogDelayed(final int dialogId) {

		handler.postDelayed(
				new DismissDialogRunnable(this,dialogId), 100);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		Logger.a(new StringBuilder().append("MainActivity requestCode: ").append(requestCode)
				.append("resultCode: ").append(resultCode));
		// The switch runs only on RESULT_OK. Request 0 initializes the +1 button again, request 1
		// posts UploadSuccessRunnable after 5 seconds, and requests 3 and 4 show the
		// purchase-success dialog 20.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 0:
				if (plusOneButton != null)
					plusOneButton
							.initialize(
									"https://market.android.com/details?id=com.calnoria.dinogame",
									new PlusOneClickListener(this));
				break;
			case 1:
				handler.postDelayed(
						new UploadSuccessRunnable(this), 5000);
				break;

			case 3:
			case 4:
				showDialog(20);

				break;

			// A resolved sign-in error starts sign-in again, drops the stored failure and sets
			// connectPending so the loaded player gets registered.
			case 9000:

				gameHelper.beginUserInitiatedSignIn();

				Log.d("my", "REQUEST_CODE_RESOLVE_ERR onActivityResult");

				mConnectionResult = null;
				connectPending = true;
				break;

			default:
				break;
			}

		}

		// Billing results (request 5) go to the billing helper whatever the result code is.
		if (requestCode == 5) {
			DinoGame.getInstance().billing.handleActivityResult(requestCode,
					resultCode, data);

		}

		super.onActivityResult(requestCode, resultCode, data);

		// Results with this request code go to the active Facebook session.
		if (requestCode == 64206)
			Session.getActiveSession().onActivityResult(this, requestCode,
					resultCode, data);

		// GameHelper sees every result, but only when games are enabled.
		if (!gamesEnabled)
			return;
		gameHelper.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Back chooses one action in this order: racing screen (EffectManager) asks to exit racing;
	 * while the stage locks input, only MainSyncRunnable is posted to the render thread; otherwise
	 * the cage is synced and the settings panel, the bird dialog, the info panel or, when none is
	 * open, the menu is closed or shown. Back is always consumed; other keys go to the framework.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean val = false;

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:

			if (DinoGame.getInstance().getScreen() instanceof EffectManager) {
				exitDialog = new MessageDialog(MainActivity.this);
				exitDialog.setSkipButton("No", new MainDialogCloseListener(this));
				exitDialog.setBuyButton("Yes", new DialogCloseResetListener(this));
				exitDialog.setItemName("Exit Racing");
				exitDialog.setExplain("Are you sure you want to exit racing?");
				exitDialog.show();
				break;
			}

			if (GameStage.instance != null) {
				
				if(GameStage.instance.inputLocked){
					DinoGame.getInstance().postToRender(new MainSyncRunnable(this));
	            	break;
				}
				
				GameStage.instance.syncCage();

				if (SettingsDialog.instance != null
						&& SettingsDialog.instance.isPanelVisible()) {
					SettingsDialog.instance.togglePanel(false);
				} else if (BirdDialog.exists()
						&& BirdDialog.getInstance().isShown()) {
					BirdDialog.getInstance().hide(true);
				} else if (GameStage.instance.infoPanel != null && GameStage.instance.infoPanel.visible) {
					GameStage.instance.infoPanel.hide();
				} else {
					showMenu();
				}

			} else {
				showMenu();
			}

			val = true;
			break;
		default:
			val = super.onKeyDown(keyCode, event);
			break;
		}
		return val;
	}

	/**
	 * Offline, EnableRunnable runs on the current activity's UI thread; online, the Facebook login
	 * starts.
	 */
	public void showRewardPopup() {

		if (!DinoGame.getInstance().isOnline()) {
			DinoGame.getInstance().currentActivity
					.runOnUiThread(new EnableRunnable(this));
			return;
		}

		FacebookLogin.login(this);
	}

	/**
	 * Offline, ResumeRunnable runs on the UI thread; online, the Facebook session is logged out
	 * and the server is told to drop the stored Facebook id.
	 */
	public void showBannerAd() {

		if (!DinoGame.getInstance().isOnline())
		{
			DinoGame.getInstance().currentActivity
					.runOnUiThread(new ResumeRunnable(this));
			return;
		}

		FacebookLogin.logout(this);

		requestNewsFeed();
	}

	public void requestNewsFeed() {

		// Needs userData; the stored fbId is sent and ClearPromptCallback receives the answer.
		BirdlandApi.disconnectFacebook(
				UserDataManager.getInstance().userData.fbId,
				new ClearPromptCallback(this));

	}

	/**
	 * Runs SignedOutToastRunnable on the UI thread of the game's main activity.
	 */
	final void dismissOnUiThread() {
		DinoGame.getInstance().mainActivity
				.runOnUiThread(new SignedOutToastRunnable(this));
	}

	/**
	 * The email is stored as fbId before the connect request. The loading dialog is shown only
	 * when the request is sent.
	 */
	public void sendShare(String email, final String message,
			final String caption, final String picture) {
		// Without UserDataManager the loading dialog is dismissed and no request is sent.
		if (UserDataManager.getInstance() != null) {
			UserDataManager.getInstance().userData.fbId = email;

			BirdlandApi.connectFacebook(email, message, caption, picture,
					new SignOutRequestCallback(this,email));
		} else {
			dismissLoading();
			return;
		}

		showLoading("");
	}

	/**
	 * Only adding to an empty queue shows dialog 11; e.g. three births in a row show the first and
	 * keep two waiting. Entries are not removed here.
	 */
	public void queueDialog(Bundle args) {
		dialogQueue.add(args);
		if (dialogQueue.size() == 1)
			showDialogWithArgs(11, args);
	}

	public void showMenu() {

		if (menuDialog == null)
			menuDialog = AppUtils.createTransparentDialog(this);
		menuDialog.show();

	}

	/**
	 * The text is not used; each call creates a new non-cancelable loading dialog whose keys go to
	 * BackKeyListener.
	 */
	public void showLoading(String text) {
		loadingDialog = new LoadingDialog(this);
		loadingDialog.setCancelable(false);
		loadingDialog.setOnKeyListener(new BackKeyListener(this));
		loadingDialog.show();
	}

	/**
	 * The message is not used; ShowProgressDialogRunnable runs on the UI thread.
	 */
	public void showNotification(String message) {
		this.runOnUiThread(new ShowProgressDialogRunnable(this));

	}
	
	/**
	 * Quick mode hands the text to SetTextRunnable on the UI thread; otherwise showLoading runs on
	 * the calling thread and ignores the text.
	 */
	public void showLoadingDialog(String text, boolean quick) {

		if (quick)this.runOnUiThread(new SetTextRunnable(this,text));
		else
			this.showLoading(text);
	}

	/**
	 * rewardDialog must have been built by dialog 24 or 29 first.
	 */
	public void setDialogImage(Bitmap image) {
		rewardDialog.setImageBitmap2(image);
		
	}

	/**
	 * Every exception is ignored, including the null case before any showLoading, so callers may
	 * dismiss without checking.
	 */
	public void dismissLoading() {

		try {
			loadingDialog.dismiss();
		} catch (Exception e) {

		}
	}

	public void setPlusOneButton(PlusOneButton button) {
		plusOneButton = button;

	}

	/**
	 * Sign-in starts only when the client is disconnected. A stored, user-recoverable failure also
	 * shows its resolution dialog under code 9000. connectPending lets onPeopleLoaded register the
	 * player with the game server once the account is known.
	 */
	public void reconnectGames() {
		// connectPending is set first so that the player loaded after this sign-in gets
		// registered.
		connectPending = true;
		if (!gameHelper.getApiClient().isConnected())
			gameHelper.beginUserInitiatedSignIn();

		if (mConnectionResult != null
				&& GooglePlayServicesUtil.isUserRecoverableError(mConnectionResult
						.getErrorCode())) {
			// Show the dialog as we got an error that can be resolved.
			GooglePlayServicesUtil.getErrorDialog(
					mConnectionResult.getErrorCode(), this, 9000).show();
		}

	}

	public void signOutGames() {
		gameHelper.signOut();
	}

	/* Google Play Service Code */
	@Override
	public void onConnected(Bundle connectionHint) {

		// Loads the current player through the Play Games API; the result is not read here.
		Log.d("my", "onConnected");

		Games.Players.loadPlayer(gameHelper.getApiClient(), "me");

	}

	@Override
	public void onDisconnected() {

		Log.d("my", "onDisconnected");

	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {

		Log.d("my", "onConnectionFailed:resultCode=" + result.getErrorCode());

		// The failure is kept for reconnectGames. A resolution starts only while the sign-in
		// dialog is showing, i.e. during a sign-in the player asked for, and its result returns as
		// request 9000; a failed send is ignored.
		mConnectionResult = result;

		if (signInDialog.isShowing() && result.hasResolution()) {
			try {

				Log.d("my", "result.hasResolution");

				result.startResolutionForResult(this, 9000);
			} catch (IntentSender.SendIntentException e) {

			}
		}

	}

	/**
	 * With Play services available the +1 share intent opens with request 0, so onActivityResult
	 * initializes the +1 button again on success; otherwise Play's error dialog is shown when one
	 * exists.
	 */
	void shareToPlus(String text, String link) {

		int result = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);

		if (result == ConnectionResult.SUCCESS) {

			Intent intent = new PlusShare.Builder(this)
					.setType("text/plain")
					.setContentDeepLinkId("/+/studio/robogame/", text,
							text,
							Uri.parse(link))
					.getIntent();
			startActivityForResult(intent, 0);
		}

		else {
			Dialog errorDialog = GooglePlayServicesUtil.getErrorDialog(result, this, 0);
			if (errorDialog != null)
				errorDialog.show();
		}

	}

	/**
	 * Sets servicesAvailable and, on failure, shows Play's error dialog under request 1 when one
	 * exists.
	 */
	public void checkGooglePlayServices() {
		int result = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getApplicationContext());

		if (result != ConnectionResult.SUCCESS) {
			servicesAvailable = false;
			Log.d("my", "mServicesAvailable = false");
			Dialog errorDialog = GooglePlayServicesUtil.getErrorDialog(result, this, 1);
			if (errorDialog != null) {
				Log.d("my", "gpsDialog.show");
				errorDialog.show();
			}
		} else {
			Log.d("my", "mServicesAvailable = true");
			servicesAvailable = true;
		}
	}

	@Override
	public void onPeopleLoaded(ConnectionResult status, PersonBuffer personBuffer,
			String nextPageToken) {
		// Only the first person of a successful load is used; the buffer is closed in that branch.
		if (status.getErrorCode() == ConnectionResult.SUCCESS) {
			Person person = personBuffer.get(0);
			playerId = person.getId();
			playerName = person.getDisplayName();
			playerGender = person.getGender();

			// The toast and registration run only after a sign-in started by the player (or
			// resolved through request 9000) has set connectPending.
			if (UserDataManager.getInstance() != null && connectPending) {
				Toast.makeText(this, person.getDisplayName() + " is connected.",
						Toast.LENGTH_LONG).show();
				if (signInDialog != null)
					signInDialog.dismiss();
				registerGooglePlusUser();
			}
			personBuffer.close();
		}
	}

	/**
	 * Stores the Google+ id in userData and sends id, name and gender to the server; with no
	 * player loaded it does nothing.
	 */
	public void registerGooglePlusUser() {
		if (playerId != null) {
			UserDataManager.getInstance().userData.googlePlusId = playerId;
			BirdlandApi.connectGooglePlus(playerId, playerName, playerGender,
					new StatusResponseHandler(this));
		}
	}

	/**
	 * Hands the bird to ExecuteTaskRunnable on the UI thread of the game's main activity.
	 */
	public void showBirdDialog(final CharacterActor born) {
		DinoGame.getInstance().mainActivity
				.runOnUiThread(new ExecuteTaskRunnable(this,
						born));
	}

	/**
	 * Shows a managed dialog with its args from any thread: the handler shows it on the UI thread.
	 */
	public void sendMessage(int dialogId, Bundle args) {
		Message msg = handler.obtainMessage(dialogId);
		msg.setData(args);
		handler.sendMessage(msg);
	}

	/**
	 * Same path as queueDialog: it queues the bundle and shows dialog 11 when the queue was empty.
	 */
	public void showBirdInfo(Bundle args) {
		queueDialog(args);
	}

	/**
	 * Google sign-in from the sign-in dialog. When already signed in, the player is loaded again
	 * so that onPeopleLoaded registers it.
	 */
	public void signInWithGoogle() {
		signInDialog.show();
		reconnectGames();
		// An already connected client triggers no new connect callback, so onConnected is called
		// directly to load the player.
		if (gameHelper.getApiClient().isConnected())
			onConnected(null);
	}

	/**
	 * Sends the signed-in Google player to the server while the restore question is still open;
	 * a "replace" answer brings up the restore dialog.
	 */
	public void showGooglePlusRestoreDialog() {
		registerGooglePlusUser();
	}

	/**
	 * Uses the quick path, which updates the text through SetTextRunnable on the UI thread.
	 */
	public void showProgress(String text) {
		showLoadingDialog(text, true);
	}

	public void startScreen(String text, boolean quick) {
		showLoadingDialog(text, quick);
	}

	/**
	 * Both loadLevel and showPopup open a new loading dialog; the text is not shown.
	 */
	public void loadLevel(String text) {
		showLoading(text);
	}

	public void showPopup(String text) {
		showLoading(text);
	}

	public void hideProgress() {
		dismissLoading();
	}

	public void hideLoading() {
		dismissLoading();
	}

	/**
	 * Unlike hideLoading, this dismisses through HideLoadingRunnable on the UI thread, so it may
	 * be called from the render thread.
	 */
	public void hideLoadingDialog() {
		runOnUiThread(new HideLoadingRunnable(this));
	}

	public void onCageNameChanged() {
		dismissLoading();
	}

	public void prepareRace() {
		dismissLoading();
	}

	/**
	 * Opens the shop; getContentView then gives its views.
	 */
	public void hideSplash() {
		showHomeDialog();
	}

	/**
	 * Throws while homeDialog is still null, so showHomeDialog or hideSplash must have run first.
	 */
	public View getContentView() {
		return homeDialog.getWindow().getDecorView();
	}

	/**
	 * Asks the GL thread for a frame, so work posted with postToRender shows at once.
	 */
	public void requestRender() {
		getGraphics().requestRendering();
	}

	/**
	 * Hides the progress shown while a purchase of the special offer runs.
	 */
	public void refresh() {
		dismissLoading();
	}

	public boolean isAppInstalled(String packagename) {
		return isPackageInstalled(packagename);
	}

	/**
	 * A missing package only logs the lookup exception and returns false.
	 */
	public boolean isPackageInstalled(String packagename) {
		boolean installed = false;
		try {
			if (getPackageManager().getPackageInfo(packagename, 0) != null) {
				installed = true;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return installed;
	}
	
	/** Downloads the image of the bird from the dialog arguments and shows it in the born dialog. */
	class BirdImageTask extends AsyncTask{
		/**
		 * These fields are set when the task is created, so dialogArgs must name an existing bird
		 * then; the URL and cache path come from that bird's parrot id.
		 */
		CharacterActor bird = GameStage.instance
				.findBirdById(dialogArgs
						.getString("user.bird.id"));

	    final String imageUrl = "http://static.assets.example/dinogame/birds/"
				+ bird.dinoData.parrotId +".png" ;
	    
	    Bitmap bitmap = null;
	    
	    File file = null;
		
	    /**
	     * The cache file is named by the last two parts of the image URL under the app's shop
	     * cache folder.
	     */
	    String path = "/Android/data/com.calnoria.dinogame/.cache/.shopcache/" +AppUtils.getLastTwoPathParts(imageUrl)  ;
	    
		@Override
		protected Object doInBackground(Object... params) {
			// Runs on a worker thread; the image comes from the fields set at creation, not from
			// params.
			return loadBirdImage((CharacterActor[])params);
		}
		
		@Override
		protected void onPostExecute(Object result) {
			applyImage((Bitmap)result);
		}
		
		/**
		 * Downloads the file only if it is missing, then decodes it; the stream is closed in
		 * finally. Any failure is logged and the bitmap stays null.
		 */
		protected Bitmap loadBirdImage(CharacterActor ... params){
			try{
			file = AssetDownloader.downloadImageIfMissing(imageUrl,path,null);

			FileInputStream in = new FileInputStream(file);
			try {
				bitmap = BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
			}catch (Exception e) {
				e.printStackTrace();
			}
			return bitmap;
		}
		
		/**
		 * Runs on the UI thread and puts the bitmap, which may be null, into the born-bird dialog.
		 */
		protected void applyImage(Bitmap res){
			
			birdDialog.setImageBitmap2(res);
			super.onPostExecute(res);
		}
	}

}
