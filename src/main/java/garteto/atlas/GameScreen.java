/*
 * Runs the cage view. It builds the GameStage on first show, loads a chosen cage (the player's own
 * or a friend's) with its item packs, theme, chest and birds, and draws the stage plus registered
 * particle effects each frame. enterCage picks the cage and either queues CageTask or
 * FriendCageTask at once or first fetches the cage info; those tasks set the layout mode and start
 * resource loading through listeners. Atlases, dress-up textures, fonts and plain textures are
 * cached in maps and released by the dispose methods.
 */
package garteto.atlas;

import android.os.Environment;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.calnoria.android.SocialinApplication;
import com.calnoria.android.game.dinogame.DinoGame;
import com.socialin.android.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import garteto.api.BirdlandApi;
import garteto.breeding.GamePreferences;
import garteto.breeding.GoalManager;
import garteto.breeding.UserDataManager;
import garteto.cage.Cage;
import garteto.cage.Item;
import garteto.cage.Parrot2;
import garteto.cage.SwfTimelineParser;
import garteto.cage.UserInfo;
import garteto.database.DatabaseManager;
import garteto.dialog.BirdDialog;
import garteto.dialog.EasterIntroDialog;
import garteto.dialog2.AnalyticsTracker;
import garteto.dialog2.AppUtils;
import garteto.dialog2.GameConstants;
import garteto.dialog2.GameSettings;
import garteto.gamestage.GameStage;
import garteto.download.AssetDownloader;
import garteto.runner.ActorFactory;
import garteto.runner.Bird;
import garteto.runner.BirdActor;
import garteto.runner.BonusBasket;
import garteto.runner.EasterEgg;
import garteto.runner.FloatingLabel;
import garteto.runner.GameActor;
import garteto.runner.PooledImage;
import garteto.runner.SkeletonActor;
import garteto.runner.StateScene;
import garteto.skeleton.AtlasAttachmentLoader;
import garteto.skeleton.Font;
import garteto.wallpaper.WallpaperSupport;

import org.json.JSONException;
import org.json.JSONObject;

public class GameScreen implements Screen, GameConstants {
  /**
   * Set by the constructor, so it refers to the most recently created screen.
   */
  public static GameScreen instance;
  /**
   * Static, so the first-fill work in fillCage runs once per process even if a new GameScreen is
   * created; enterCage also skips syncCage while it is true.
   */
  private static boolean firstFill = true;
  public Music music;
  public Sound tapSound, chkSound, clickSound, coinSound, cleanSound;
  private GameStage stage;
  private SwfTimelineParser resourceStore;
  /**
   * Pack atlases keyed by CageInfo.value and looked up by Item.packId; disposeAtlases leaves them,
   * so packs already loaded are reused on later cage loads and released only in dispose.
   */
  public HashMap packAtlases = new HashMap();
  /**
   * Skeleton atlases keyed by Parrot2.colors, disposed and cleared by disposeAtlases on every
   * loadCage.
   */
  public HashMap skeletonAtlases = new HashMap();
  public HashMap dressUpRegions = new HashMap();
  private ArrayList effects = new ArrayList();
  public TextureRegion shiningStarRegion, fadeRegion, eggDialogueRegion;
  /**
   * Fonts keyed by the id given to getFont; disposeAtlases clears this map without disposing the
   * fonts.
   */
  public HashMap fonts = new HashMap();
  /**
   * Textures keyed by external file path; fallback textures from getTexture are not stored here.
   */
  public HashMap textures = new HashMap();
  public Bird currentBirdAction = null;
  public TextureAtlas.AtlasRegion foodBubbleRegion, sadBubbleRegion;
  public ArrayList noteRegions = new ArrayList();
  /**
   * Set to true at the start of loadCage and back to false once every bird is placed; a load
   * failure that returns early leaves it true.
   */
  public boolean loading = true;
  /**
   * Runnables drained first-in first-out by EnterHandler.runEnterActions.
   */
  private ArrayList pendingTasks = new ArrayList();

  /**
   * These three objects are reused; enterCage sets the target or cage field just before use, so a
   * task reads whichever cage was set last when it runs.
   */
  EnterHandler enterHandler = new EnterHandler();
  CageTask cageTask = new CageTask();
  FriendCageTask friendCageTask = new FriendCageTask();

  public GameScreen() {
    instance = this;
  }

  @Override
  public void render(float dt) {
    // stage is created only in show, so render relies on show having run first.
    stage.act(dt);
    stage.draw();
    for(int i = 0; i < effects.size(); i++){
      ParticleEffect effect = (ParticleEffect)effects.get(i);
      if(effect != null){
        // Each effect gets its own begin/end pair after the stage has drawn, so effects appear
        // above the actors; null entries are skipped.
        stage.getBatch().begin();
        effect.draw(stage.getBatch(), dt);
        stage.getBatch().end();
      }       
    }
  }

  @Override
  public void resize(int width, int height) {
  }

  @Override
  public void show() {
    // The first show builds the stage, caches the star and bubble regions, sets up the pools and
    // fills the current cage; later shows only restore input and restart the normal soundtrack.
    if (stage == null) {
      stage = new GameStage(GameSettings.screenSize[1], GameSettings.screenSize[0], resourceStore, false);
      shiningStarRegion = stage.gameAtlas.findRegion("shiningStar");
      foodBubbleRegion = stage.gameAtlas.findRegion("foodBubble");
      fadeRegion = stage.gameAtlas.findRegion("repairBubble");
      eggDialogueRegion = stage.gameAtlas.findRegion("eggDialogue");
      sadBubbleRegion = stage.gameAtlas.findRegion("sadBubble");
      PooledImage.initPool();
      FloatingLabel.initPool();
      // The chest flag passed on is the inverse of chestUnopened: an unopened chest gives
      // chestMoneyUsed false.
      fillCage(UserDataManager.getInstance().getCurrentParrot(), !UserDataManager.getInstance().userData.chestUnopened);

      // Sound load failures are swallowed and leave the affected fields null, which dispose
      // checks; tapSound is not loaded here.
      try {
        chkSound = Gdx.audio.newSound(Gdx.files.getFileHandle("snd/chktz.ogg", Files.FileType.Internal));
        clickSound = Gdx.audio.newSound(Gdx.files.getFileHandle("snd/Click.ogg", Files.FileType.Internal));
        coinSound = Gdx.audio.newSound(Gdx.files.getFileHandle("snd/Coin.ogg", Files.FileType.Internal));
        cleanSound = Gdx.audio.newSound(Gdx.files.getFileHandle("snd/clean.ogg", Files.FileType.Internal));
      } catch (Exception e) {
      }

      // This check and the star or drag check below are independent, so one show can post two
      // TutorialRunnables.
      if (UserDataManager.getInstance().userData.config.tutorialStage == 1 && UserDataManager.getInstance().userData.level > SocialinApplication.currentLevel) {
        DinoGame.getInstance().mainActivity.runOnUiThread(new TutorialRunnable(this));
      }

      // The star tutorial takes priority over the drag tutorial, which is offered only while
      // isCageFull is false.
      if (UserDataManager.getInstance().userData.config.showStarTutorial && UserDataManager.getInstance().userData.starTutorialShown == false
          && UserDataManager.getInstance().userData.dialogShown == false) {
        DinoGame.getInstance().mainActivity.runOnUiThread(new TutorialRunnable(this));
      } else {
        if (UserDataManager.getInstance().userData.config.showDragTutorial && UserDataManager.getInstance().userData.dragTutorialShown == false && !isCageFull()) {
          DinoGame.getInstance().mainActivity.runOnUiThread(new TutorialRunnable(this));
        }
      }
    } else {
      Gdx.input.setInputProcessor(stage);
      GameStage.instance.playMusic("normalsoundtrack", true);
    }
  }

  public void addEffect(ParticleEffect effect) {
    // Duplicates are ignored so each effect is drawn once per frame.
    if (!effects.contains(effect)) {
      effects.add(effect);
    }
  }

  public void removeEffect(ParticleEffect effect) {
    if(effects.contains(effect)) {
      effects.remove(effect);
    }
  }

  /**
   * Full once the reward cursor reaches the easterMissionRewards count, e.g. cursor 3 with 3
   * rewards. An empty list always counts as full.
   */
  public boolean isCageFull() {
    return (GamePreferences.getInstance().getSpecialCollectionRewardCursor() >= UserDataManager.getInstance().userData.config.easterMissionRewards.size());
  }

  /**
   * Points the stage at the current game state, sets the cage's chest flag, then enters the
   * current cage: with a null user and cage id, enterCage takes the own-cage branch and queues
   * cageTask for the current cage.
   */
  public void fillCage(Cage cage, boolean chestMoneyUsed) {
    Logger.info("fillCageFirstTime");

    GamePreferences.getInstance().getImgQuality(UserDataManager.getInstance().userData.config.imgQuality);
 
    stage.cageConfig = DinoGame.getInstance().gameState;
    cage.chestMoneyUsed = chestMoneyUsed;

    enterCage(null, null);

    // Analytics, the tutorial runnable, the wallpaper cache save, the collection sync and the
    // start dialog happen only on the first fill; in debug mode only the tutorial runnable can
    // run, and only when tutorialPending is set.
    if (firstFill) {
      AnalyticsTracker.trackGameCanvasView();

      if (UserDataManager.debugMode && UserDataManager.getInstance().userData.config.tutorialPending == true) {
        DinoGame.getInstance().runOnUi(new EasterRunnable(this));
      }

      if (!UserDataManager.debugMode) {
        try {
          // The game cache is saved only when no wallpaper is set, the wallpaper prompt has been
          // shown fewer than 2 times and live wallpapers are supported; exceptions from these
          // checks are ignored.
          if(!DatabaseManager.getInstance().isWallpaperSet() && GamePreferences.getInstance().getWallpaperShowCount() < 2
              && WallpaperSupport.isLiveWallpaperSupported(DinoGame.getInstance().mainActivity)){
            DinoGame.getInstance().saveGameCache();
          }
        } catch (Exception e) {
        }

        UserDataManager.getInstance().syncCollections();
      }

      if (!UserDataManager.debugMode && UserDataManager.getInstance().userData.config.showDialog) {
        DinoGame.getInstance().mainActivity.runOnUiThread(new StartDialogRunnable(this));
      }
    }

    firstFill = false;
  }
  
  /**
   * Rebuilds the stage for one cage. layoutMode must already be set: 1 selects the player's own
   * cage and shows the left banner, any other value selects the cage on fallbackFriend and hides
   * the banner.
   */
  public void loadCage(Cage cage, boolean enterAnim) {
    // Basket buttons are detached before the stage is cleared.
    for (int i = 0; i < GameStage.instance.creatures.size(); i++) {
      if (GameStage.instance.creatures.get(i) instanceof BonusBasket) {
        BonusBasket basket = (BonusBasket) GameStage.instance.creatures.get(i);
        if (basket.button != null) {
          basket.button.remove();
        }
      }
    }

    loading = true;
    
    BirdDialog.getInstance().hide(false);

    // Skeleton atlases, fonts and dress-up textures belong to a single cage, so they are dropped
    // before the new cage's birds request theirs.
    disposeAtlases();
    disposeDressUpRegions();
    stage.clearStage();

    if (GameSettings.layoutMode == 1) {
      UserDataManager.getInstance().userData.selectCage(cage.userCageId);
      stage.setLeftBannerVisible(true);
    } else {
      UserDataManager.getInstance().userData.fallbackFriend.selectCage(cage.userCageId);
      stage.setLeftBannerVisible(false);
    }

    for (Cage.CageInfo info : cage.itemsPaths.values()) {
      // Packs already cached are skipped; enabled packs load from internal assets under the
      // country code, the rest from the external cache folder.
      if (!packAtlases.containsKey(info.value)) {
        TextureAtlas atlas;
        if (info.enabled) {
          Logger.info("path: " + GameSettings.countryCode + info.label + "/pack");
          atlas = new TextureAtlas(Gdx.files.internal(GameSettings.countryCode + info.label + "/pack"));
        } else {
          try {
            atlas = new TextureAtlas(Gdx.files.external("/Android/data/com.example.dinogame/.cache/" + info.label + "/pack"));
          } catch (Exception e) {
            // A pack that fails to load has its cache folder deleted and an error dialog shown,
            // and loading stops with loading still true.
            e.printStackTrace();
            AssetDownloader.deleteRecursively(new File(Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.example.dinogame/.cache/" + info.label));
            DinoGame.getInstance().showErrorDialogOnThread(3, AppUtils.getStackTraceString(e), true);
            return;
          }
        }
        packAtlases.put(info.value, atlas);
      }
    }

    stage.loadCage(cage);

    // An item whose placement throws IndexOutOfBoundsException shows the error dialog and deletes
    // the whole items cache folder, but the loop continues with the next item.
    for (Item item : cage.items) {
      Logger.info("item id: " + item.itemId + " packId: " + item.packId);
      try {
        stage.placeItem(item, (TextureAtlas)packAtlases.get(item.packId), false);
      } catch (IndexOutOfBoundsException e) {
        e.printStackTrace();
        DinoGame.getInstance().showErrorDialogOnThread(3, AppUtils.getStackTraceString(e), true);
        AssetDownloader.deleteRecursively(new File(Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.example.dinogame/.cache/" + "items"));
        Logger.debug("item id: " + item.itemId + " packId: " + item.packId);
      }
    }

    // Only the first non-garden cage gets the chest, placed 100 units left of the stage's right
    // edge and 30 above its height.
    if (cage.index == 0 && cage.garden == false) {
      StateScene chest = ActorFactory.createChest(stage.gameAtlas.findRegions("chest"), stage.getWidth() - 100, stage.getHeight() + 30, enterAnim);
      
      stage.addCreature(chest, false);
    }

    stage.refreshSortedCreatures();

    // The previous theme is read from currentCageData before loadTheme replaces it; with no
    // previous cage data it stays blank.
    String lastTheme = "";
    
    if(stage.currentCageData != null) {
      lastTheme = stage.currentCageData.currentTheme;
    }

    stage.loadTheme(cage.fromEmbed, lastTheme, cage.currentTheme);

    for (int i = 1; i <= 3; i++) {
      noteRegions.add(stage.gameAtlas.findRegion("nota" + i));
    }

    // place all available birds in the viewport, alternating their direction
    boolean result = true;
    int direction = SkeletonActor.DIR_LEFT;

    // direction *= -1 runs before each call, so the first bird faces the negation of DIR_LEFT, the
    // second DIR_LEFT, and the third the negation again; the loop stops at the first false from
    // addBird.
    for (Iterator iterator = cage.getParrots().iterator(); iterator.hasNext() && result;) {
      Parrot2 parrot = (Parrot2)iterator.next();
      result = addBird(parrot, direction *= -1);
    }

    // a bird that failed to load has already reported the error
    if (!result) {
      return;
    }

    loading = false;
    
    // FillCageRunnable is queued only for the player's own cage.
    if (GameSettings.layoutMode == 1) {
      DinoGame.getInstance().runOnUi(new FillCageRunnable(this, cage));
    }

    stage.updateBirdAges();

    // The restore dialog is requested whenever its preference flag reads false.
    if (GamePreferences.getInstance().isShowGooglePlusRestoreDialog() == false) {
      DinoGame.getInstance().mainActivity.showGooglePlusRestoreDialog();
    }

    // The connect prompt needs its flag false, at least 5 friends, the feature enabled and the
    // client disconnected; with 4 friends it is never queued.
    if (GamePreferences.getInstance().isShowGooglePlusConnectDialog() == false && UserDataManager.getInstance().userData.friends.size() >= 5
        && DinoGame.getInstance().mainActivity.googlePlusEnabled && DinoGame.getInstance().mainActivity.googleClient.getApiClient().isConnected() == false) {
      DinoGame.getInstance().runOnUi(new ConnectRunnable(this));
    }

    DinoGame.getInstance().pendingRestart = true;

    DinoGame.getInstance().mainActivity.hideLoadingDialog();

    DinoGame.getInstance().runOnUi(new FinishLoadRunnable(this));
  }
  
  /**
   * Records the user as the EnterHandler target, so runEnterActions can tell a friend's visit,
   * then delegates.
   */
  public void enterCage(UserInfo user, String cageId) {
    enterHandler.setTarget(user);
    enterCage(user, cageId, enterHandler);
  }

  /**
   * Picks the cage to show and starts its load; after the first fill, the current cage is synced
   * first.
   */
  public void enterCage(UserInfo user, String cageId, EnterCallback callback) {
    BirdDialog.getInstance().hide(false);

    if (!firstFill) {
      GameStage.instance.syncCage();
    }

    // A user counts as a friend only when non-null and with a different userId; the friend becomes
    // fallbackFriend, which loadCage reads when layoutMode is not 1.
    if (user != null && user.userId.equals(UserDataManager.getInstance().userData.userId) == false) {
      UserDataManager.getInstance().userData.fallbackFriend = user;

      // With no cage list, the friend's cage info is fetched behind a loading dialog; with a list,
      // a loaded cage is queued at once and an unloaded one is fetched.
      if (user.cages == null) {
        DinoGame.getInstance().mainActivity.showLoadingDialog("", true);
        BirdlandApi.getCageInfo(user.userId, cageId, new CageInfoCallback(this, user, cageId));
      } else {
        // findCage's result is used without a null check, so cageId must match one of the friend's
        // cages.
        friendCageTask.cage = user.findCage(cageId);
        
        if (friendCageTask.cage.loaded) {
          DinoGame.getInstance().postToRender(friendCageTask);
        } else {
          DinoGame.getInstance().mainActivity.showLoadingDialog("", true);
          BirdlandApi.getCageInfo(user.userId, cageId, new FriendCageCallback(this));
        }
      }
    } else {
      Cage currentCage = UserDataManager.getInstance().getCurrentParrot();

      // A null cageId or the current cage's id reloads the current cage; another id is looked up
      // in the player's cages, so switching to a cage that is already loaded queues cageTask for
      // it at once.
      if (cageId != null && cageId.equals(currentCage.userCageId) == false) {
        Cage cage = UserDataManager.getInstance().userData.findCage(cageId);
        
        if (cage.loaded) {
          cageTask.cage = cage;
          DinoGame.getInstance().postToRender(cageTask);
        } else {
          DinoGame.getInstance().mainActivity.showLoadingDialog("", true);
          BirdlandApi.getCageInfo(UserDataManager.getInstance().userData.userId, cageId, new FriendCageLoadCallback(this, cageId));
        }
      } else {
        cageTask.cage = currentCage;
        DinoGame.getInstance().postToRender(cageTask);
      }
    }
  }

  /**
   * Returns the atlas cached for the bird's colors, loading it on first use from internal assets
   * when fromEmbed is set, otherwise from the external cache under the access token folder.
   */
  public TextureAtlas getSkeletonAtlas(Parrot2 p) {
    TextureAtlas result = (TextureAtlas)skeletonAtlases.get(p.colors);

    if(result == null) {
      if (p.fromEmbed) {
        result = new TextureAtlas(Gdx.files.internal(GameSettings.countryCode + GameSettings.accessToken + "/" + p.colors + "/skeleton.atlas"));
      } else {
        try {
          result = new TextureAtlas(Gdx.files.external("/Android/data/com.example.dinogame/.cache/" + GameSettings.accessToken + "/" + p.colors + "/skeleton.atlas"));
        } catch (Exception e) {
          // On failure the colors folder is deleted, an error dialog is shown, and null is stored
          // and returned; addBird treats null as a failed bird, and a later call tries again
          // because a null entry reads as missing.
          e.printStackTrace();
          AssetDownloader.deleteRecursively(new File(Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.example.dinogame/.cache/" + GameSettings.accessToken + "/" +p.colors));
          DinoGame.getInstance().showErrorDialogOnThread(3, AppUtils.getStackTraceString(e) + " size: " + GameSettings.userName + " anim: " + GameSettings.apiBaseUrl + " ", true);
        }
      }
      
      skeletonAtlases.put(p.colors,result);
    }

    return result;
  }

  public void disposeAtlases() {
    for (TextureAtlas skeletonAtlas : (Collection<TextureAtlas>) skeletonAtlases.values()) {
      // Null entries left by failed loads are skipped.
      if (skeletonAtlas != null) {
        skeletonAtlas.dispose();
      }
    }

    fonts.clear();
    skeletonAtlases.clear();
  }
  
  /**
   * Loads the whole PNG from the dress_up_items cache folder as one region covering the full
   * texture, cached by key until disposeDressUpRegions runs.
   */
  public TextureAtlas.AtlasRegion getDressUpRegion(String key) {
    TextureAtlas.AtlasRegion result = (TextureAtlas.AtlasRegion)dressUpRegions.get(key);

    if (result == null) {
      String filepath = "/Android/data/com.example.dinogame/.cache/dress_up_items/" + key + ".png";

      Texture texture = new Texture(Gdx.files.absolute(Environment.getExternalStorageDirectory() + filepath));
      result = new TextureAtlas.AtlasRegion(texture, 0, 0, texture.getWidth(), texture.getHeight());
      
      dressUpRegions.put(key,result);
    }

    return result;
  }

  public void disposeDressUpRegions() {
    for (TextureAtlas.AtlasRegion region : (Collection<TextureAtlas.AtlasRegion>) dressUpRegions.values()) {
      region.getTexture().dispose();
    }
    dressUpRegions.clear();
  }

  /**
   * Returns false only when a grown bird fails to load or place; stage 1 places an egg and any
   * other stage places nothing, and both return true.
   */
  public boolean addBird(Parrot2 parrot, int dir) {
    boolean result = false;

    Logger.info("addBird colors: " + parrot.colors + " birdId: " + parrot.parrotId);

    // Stages 2 and 3 get an animated bird: ordinary and base use Bird with the given direction,
    // and music uses BirdActor built from the atlas regions named after the colors.
    if (parrot.stage == 3 || parrot.stage == 2) {
      TextureAtlas skeletonAtlas = getSkeletonAtlas(parrot);
      if (skeletonAtlas == null) {
        return result;
      }
      Array<TextureAtlas.AtlasRegion> parts = skeletonAtlas.findRegions(parrot.colors);
      Bird bird = null;

      try {
        if (parrot.category.equals("ordinary") || parrot.category.equals("base")) {
          bird = new Bird(parrot, dir);
        } else if (parrot.category.equals("music")) {
          bird = new BirdActor(parrot, parts);
        }
      } catch (Exception e) {
        // A construction failure deletes the bird's colors cache folder, shows an error dialog and
        // returns false, which stops the bird loop in loadCage.
        e.printStackTrace();
        AssetDownloader.deleteRecursively(new File(Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.example.dinogame/.cache/" + GameSettings.accessToken + "/" + parrot.colors));
        DinoGame.getInstance().showErrorDialogOnThread(3, AppUtils.getStackTraceString(e), true);
        if (bird != null) {
          try {
            bird.leave();
          } catch(Exception f) {
          }
        }
        return result;
      }

      try {
        stage.placeBird(bird);
      } catch(IndexOutOfBoundsException e) {
        // A placement failure also removes the bird from the stage before the same cleanup.
        e.printStackTrace();
        if (bird != null) {
          stage.removeBird(bird);
        }
        AssetDownloader.deleteRecursively(new File(Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.example.dinogame/.cache/" + GameSettings.accessToken + "/" + parrot.colors));
        DinoGame.getInstance().showErrorDialogOnThread(3, AppUtils.getStackTraceString(e), true);
        if (bird != null) {
          try {
            bird.leave();
          } catch(Exception f) {
          }
        }
        return result;
      }
    } else if (parrot.stage == 1) {
      EasterEgg egg = new EasterEgg(parrot);
      stage.placeEgg(egg);
    }

    return true;
  }

  @Override
  public void hide() {
    Logger.info("gamescreen hide");
  }

  @Override
  public void pause() {
    Logger.info("gamescreen pause");
  }

  @Override
  public void resume() {
  }

  @Override
  public void dispose() {
    // Everything runs in one try, so an exception stops the remaining disposals; packAtlases is
    // set to null once its atlases are disposed.
    Logger.info("GameScreen dispose");
    try {
      GameStage.instance.dispose();

      for (TextureAtlas packAtlas : (Collection<TextureAtlas>) packAtlases.values()) {
        packAtlas.dispose();
      }

      packAtlases = null;
      for (Texture texture : (Collection<Texture>) textures.values()) {
        texture.dispose();
      }
      textures.clear();
      if (music != null) {
        music.dispose();
      }
      if (chkSound != null) {
        chkSound.dispose();
      }
      if (tapSound != null) {
        tapSound.dispose();
      }
      if (clickSound != null) {
        clickSound.dispose();
      }
      if (coinSound != null) {
        coinSound.dispose();
      }
      if (cleanSound != null) {
        cleanSound.dispose();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Cached by id, not by path, so two paths sharing an id return the first font loaded; embed
   * selects internal assets over external storage.
   */
  public Font getFont(String path, boolean embed, AtlasAttachmentLoader atlasLoader, String id) {
    Font font = (Font) fonts.get(id);

    if (font == null) {
      if (embed) {
        font = atlasLoader.load(Gdx.files.internal(path));
      } else {
        font = atlasLoader.load(Gdx.files.external(path));
      }
      fonts.put(id, font);
    }

    return font;
  }

  public void onReady() {
  }

  public void showResetDialog() {
    EasterIntroDialog dialog = new EasterIntroDialog(DinoGame.getInstance().mainActivity);
    dialog.setGetItListener(new DialogClickListener(this, dialog));
    dialog.show();
  }

  /**
   * Parses the received item, reports it to GoalManager, adds it to the current cage and queues
   * its placement; a new pack first gets a CageInfo built from the response's resources.
   */
  public void onItemReceived(JSONObject response) {
    DinoGame.getInstance().mainActivity.hideLoadingDialog();
    try {
      Item item = new Item(response.getJSONObject("item"));
      GoalManager.getInstance().handleGoal(2, item.price, Integer.parseInt(item.itemId));
      GoalManager.getInstance().handleGoalValue(12, item.price);
      GoalManager.getInstance().handleGoal(4, item.price, Integer.parseInt(item.itemId));
      GoalManager.getInstance().handleGoalValue(18, item.price);
      UserDataManager.getInstance().getCurrentParrot().items.add(item);

      // A pack already in itemsPaths needs no new CageInfo, so only ItemOwnedRunnable is queued.
      if (UserDataManager.getInstance().getCurrentParrot().itemsPaths.containsKey(item.packId)) {
        DinoGame.getInstance().postToRender(new ItemOwnedRunnable(this, item));
      } else {
        try {
          Cage.CageInfo info = new Cage.CageInfo();
          JSONObject object = response.getJSONObject("resources").getJSONObject("item");

          // from_embed 1 marks the pack as bundled; otherwise its images are downloaded to the
          // cache.
          info.enabled = (object.optInt("from_embed",0) == 1);

          if (!info.enabled) {
            AssetDownloader.downloadItemImages(response.getJSONObject("resources"));
          }

          info.value = item.packId;

          // The label is the first image path cut at its last slash, so "packs/7/a.png" gives
          // "packs/7", which loadCage uses to find the pack.
          info.label = object.getJSONArray("images").getString(0).substring(0,object.getJSONArray("images").getString(0).lastIndexOf("/"));

          UserDataManager.getInstance().getCurrentParrot().itemsPaths.put(item.packId, info);
          DinoGame.getInstance().postToRender(new ItemLoadRunnable(this, info, item));
        } catch (Exception e) {
          // A failure while building the CageInfo posts ItemFailRunnable, but the item stays added
          // and the easter item flag is still set; a JSONException from the outer parse skips
          // both.
          e.printStackTrace();
          DinoGame.getInstance().runOnUi(new ItemFailRunnable(this));
        }
      }
      GamePreferences.getInstance().setHasEasterItem(true);
    } catch (JSONException e) {
      e.printStackTrace();
      DinoGame.getInstance().runOnUi(new ItemFailRunnable(this));
    }
  }

  /**
   * Caches the texture by path. On any load failure the file is deleted and a new noimg.png
   * texture is returned without caching, so each later call retries the file and creates another
   * fallback.
   */
  public Texture getTexture(String filepath) {
    Texture texture = (Texture) textures.get(filepath);

    if (texture == null) {
      try {
        texture = new Texture(Gdx.files.external(filepath));
      } catch (UnsatisfiedLinkError e) {
        e.printStackTrace();
        AssetDownloader.deleteFile(Environment.getExternalStorageDirectory().getPath() + filepath);
        texture = new Texture(Gdx.files.getFileHandle("noimg.png", Files.FileType.Internal));
        return texture;
      } catch (Exception e) {
        e.printStackTrace();
        AssetDownloader.deleteFile(Environment.getExternalStorageDirectory().getPath() + filepath);
        texture = new Texture(Gdx.files.getFileHandle("noimg.png", Files.FileType.Internal));
        return texture;
      }

      textures.put(filepath, texture);
    }

    return texture;
  }

  /**
   * Has no methods; enterCage accepts one but makes no calls on it.
   */
  public interface EnterCallback {
  }

  class EnterHandler implements EnterCallback {
    private UserInfo target;

    private EnterHandler() {
    }

    /**
     * Hides the loading dialog, refreshes visible birds and image quality, then runs pendingTasks
     * in order, removing each before it runs, so tasks queued during the pass also run.
     */
    public void runEnterActions() {
      DinoGame.getInstance().mainActivity.hideLoadingDialog();

      GameStage.instance.updateVisibleBirds();
      GameStage.instance.setImageQuality(GamePreferences.getInstance().getImgQuality(1));

      if (pendingTasks.size() > 0) {
        while (pendingTasks.size() > 0) {
          Runnable task = (Runnable) pendingTasks.remove(0);
          task.run();
        }
      }

      // On a friend's cage, with the easter feature on and its dialog not yet seen, the selected
      // cage actor is passed to BirdActionRunnable.
      if (UserDataManager.getInstance().userData.config.easterEnabled && target != null && target.userId.equals(UserDataManager.getInstance().userData.userId) == false
          && !GamePreferences.getInstance().sawEasterDialog()) {
        GameActor oldCage = stage.currentCageData.findSelectedCage();

        if (oldCage != null) {
          DinoGame.getInstance().runOnUi(new BirdActionRunnable(this, oldCage));
        }
      }
    }

    public void setTarget(UserInfo user) {
      target = user;
    }
  }

  /**
   * Switches to layout mode 2 before loading, so a later loadCage selects fallbackFriend's cage
   * and hides the left banner.
   */
  class FriendCageTask implements Runnable {
    Cage cage;

    private FriendCageTask() {
    }

    @Override
    public void run() {
      Logger.info("loading friend cage");

      GameSettings.layoutMode = 2;
      AssetDownloader.loadCageResourcesAsync(cage, new FriendCageLoadListener(this), null);
    }
  }

  class CageTask implements Runnable {
    Cage cage;

    private CageTask() {
    }

    /**
     * Switches to own-cage layout; cage resources are loaded only while resLoaded is false,
     * otherwise CageReadyRunnable is queued at once.
     */
    @Override
    public void run() {
      GameSettings.layoutMode = 1;
    
      if (!cage.resLoaded) {
        AssetDownloader.loadCageResourcesAsync(cage, new CageLoadListener(this), null);
      } else {
        DinoGame.getInstance().postToRender(new CageReadyRunnable(this));
      }
    }
  }
}
