/*
 * Runs the cage screen as a scene2d stage: it builds the HUD from one texture atlas, keeps the
 * lists of bird actors and item actors, clamps every item onto a cage surface chosen by its
 * typeIndex, and turns touches into dialog, drag, petting and cleaning actions according to the
 * static toolMode. The corner vectors set by computeLayoutBounds feed every clamp, spawn range and
 * boundary line, so they must exist before createBoundaryLines or any placement runs. loadCage
 * binds a Cage record and then refreshes the counters, unlock buttons and bird ages from it.
 * loadTheme swaps the skeleton background and, through setThemeMusic, the soundtrack. syncCage
 * compares live bird and food-item data with the copies kept in birdData and creatureData, sends
 * only what moved, then takes those copies again. The stage registers timers with the DinoGame
 * singleton and publishes itself in the static instance field, and dispose undoes the
 * registrations.
 */
package garteto.gamestage;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.util.SparseArray;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.SnapshotArray;
import com.calnoria.android.SocialinApplication;
import com.calnoria.android.game.dinogame.DinoGame;
import com.socialin.android.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import garteto.api.BirdlandApi;
import garteto.atlas.GameScreen;
import garteto.breeding.AdIconLoader;
import garteto.breeding.AdManager;
import garteto.breeding.BreedingController;
import garteto.breeding.GamePreferences;
import garteto.breeding.GoalManager;
import garteto.breeding.InterstitialAdManager;
import garteto.breeding.LanguageNames;
import garteto.breeding.RewardDisplay;
import garteto.breeding.ShopManager;
import garteto.breeding.SoundManager2;
import garteto.breeding.SpeciesManager;
import garteto.breeding.UserDataManager;
import garteto.cage.AdData;
import garteto.cage.Cage;
import garteto.cage.Gift;
import garteto.cage.Item;
import garteto.cage.Parrot2;
import garteto.cage.GameConfig;
import garteto.cage.SwfTimelineParser;
import garteto.cage.UserProfile;
import garteto.dialog.BirdDialog;
import garteto.dialog.EggDialog;
import garteto.dialog2.ActorLayout;
import garteto.dialog2.AppUtils;
import garteto.dialog2.GameConstants;
import garteto.dialog2.GameSettings;
import garteto.dialog2.StringTruncator;
import garteto.dialog2.TimedAction;
import aurelienribon.tweenengine.equations.Bounce;
import aurelienribon.tweenengine.equations.Quad;
import garteto.runner.ActorFactory;
import garteto.runner.AnimatedIcon;
import garteto.runner.BasketSlot;
import garteto.runner.Bird;
import garteto.runner.CharacterActor;
import garteto.runner.ClickableRegionActor;
import garteto.runner.EasterEgg;
import garteto.runner.GameActor;
import garteto.runner.HitImage;
import garteto.runner.NameDialogImage;
import garteto.runner.ParticleEffectActor;
import garteto.runner.SkeletonActor;
import garteto.runner.SkeletonBackground;
import garteto.runner.TextLabel;
import garteto.runner.ToggleRegionActor;
import garteto.runner.ValueSource;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * onValueChanged is empty. GameConstants supplies languageCodes, halloweenThemeIds and
 * screenSizes, which the methods below compare against.
 */
public class GameStage extends BaseStage implements ValueSource.ValueChangeListener, GameConstants
{
    /**
     * Assigned partway through the constructor, so the newest stage replaces any earlier one;
     * updateCageCounter and touchDragged read the stage back through it.
     */
    public static GameStage instance;
    /**
     * These are defaults only: computeLayoutBounds overwrites paddingX, paddingY and cageHeight
     * with 40, 40 and 600 times GameSettings.scaleX, so scaleX 0.5 gives 20, 20 and 300.
     */
    public static float paddingX = 20.0f;
    public static float paddingY = 20.0f;
    public static float cageHeight = 300.0f;
    /**
     * Tool used by the touch handlers. Mode 1 shows the hand hint, lets drags pet birds and lets
     * taps open baskets; mode 2 opens BirdDialog on a touched Bird; mode 4 cleans dirt; eggs open
     * their dialog in modes 1 to 3. The constructor resets it to 1, and loadCage does so in layout
     * mode 2 when the item button was active.
     */
    public static int toolMode = 1;
    public static String gamePackageName = "com.example.game.fishadventure";
    /**
     * Tool button drawn as selected. It starts as handButton to match toolMode 1, and loadCage
     * moves it back from itemEditButton to handButton in layout mode 2.
     */
    ToggleRegionActor activeButton;
    /**
     * Current skeleton background inside backgroundGroup. loadTheme stops and destroys the
     * previous one before adding its replacement, and dispose detaches it.
     */
    public SkeletonBackground themeBackground;
    /**
     * hudGroup and uiGroup name the same Group built in buildHud. overlayGroup is added to the
     * stage after it and is cleared whenever a cage is loaded or the stage is disposed.
     */
    public Group hudGroup;
    public Group uiGroup;
    public Group overlayGroup;
    public Label extraLabel;
    public ClickableRegionActor fullscreenButton;
    private Image plantCoverImage;
    private Label levelLabel;
    private Label plantLabel;
    private ClickableRegionActor homeButton;
    ClickableRegionActor shopButton;
    private ClickableRegionActor racingButton;
    private ClickableRegionActor cageButton;
    private ClickableRegionActor friendButton;
    private ClickableRegionActor plantButton;
    ToggleRegionActor handButton;
    ToggleRegionActor birdEditButton;
    ToggleRegionActor itemEditButton;
    ToggleRegionActor cleanCageButton;
    private ClickableRegionActor labButton;
    private Label cageNameLabel;
    private Image cageNameImage;
    private Label friendHintLabel;
    private Label cageCountLabel;
    private Image starImage;
    ClickableRegionActor goalButton;
    ClickableRegionActor adBannerButton;
    private Texture adBannerTexture;
    /**
     * HitImage dirt actors of the current cage, the web included. It is null until
     * spawnDirtPatches runs, and again once removeDirtPatch takes out the last patch.
     */
    private ArrayList dirtPatches;
    /**
     * Finger-following animations that touchDragged creates in tool modes 1 and 4. They are
     * removed on the next touchUp, or as soon as the finger moves over one of the guarded HUD
     * buttons.
     */
    private AnimatedIcon handHint;
    private AnimatedIcon cleanHint;
    ParticleEffectActor leafEffectActor;
    /**
     * Full-stage dimming image that exists only between playBreedIntro and endBreedIntro.
     */
    private Image blackOverlay;
    Group langGroup;
    private ClickableRegionActor puppyButton;
    private Label featherHintLabel;
    private Label coinHintLabel;
    private Image hungerBarImage;
    private Image happyBarImage;
    private Label expHintLabel;
    private Image expBarImage;
    private Image expBarBgImage;
    private Image plantBarImage;
    private ClickableRegionActor fishGuardButton;
    ClickableRegionActor specialOfferButton;
    private ClickableRegionActor extraButton;
    private Image pencilImage;
    private ParticleEffect maleFemaleEffect;
    /**
     * Device screen height from AppUtils minus GameSettings.screenSize[1], computed in
     * computeLayoutBounds.
     */
    private float bottomInset;
    /**
     * Transparent guide lines that createBoundaryLines makes from one "boundsline" region.
     * setCreatureIndicators and placeCreature hand them to items through setIndicators, and each
     * starts at alpha 0.
     */
    private Image bottomBoundary;
    private Image topBoundary;
    private Image bottomEdge;
    private Image innerBottomEdge;
    private Image leftSlopeTop;
    private Image rightSlopeBottom;
    private Image rightSlopeTop;
    private Image leftSlopeBottom;
    /**
     * Cage corner points set by computeLayoutBounds. Every clamp, spawn range, depthRatio and
     * boundary line is derived from them, so changing one moves all item placement.
     */
    public Vector2 bottomLeft;
    public Vector2 bottomRight;
    public Vector2 innerBottomLeft;
    public Vector2 innerBottomRight;
    public Vector2 leftTop;
    public Vector2 rightTop;
    public Vector2 leftTopOuter;
    public Vector2 rightTopOuter;
    public Vector2 bottomOuter;
    public Vector2 topCenter;
    /**
     * Cage bound by loadCage. updateCageCounter, removeCageBirdById, loadTheme and removeDirtPatch
     * dereference it, so they need loadCage to have run first.
     */
    public Cage currentCageData;
    public EggDialog infoPanel;
    public ClickableRegionActor settingsButton;
    public ClickableRegionActor dinoInfoButton;
    /**
     * UI atlas loaded in buildHud and disposed in dispose. HUD buttons, the language prompt, dirt,
     * hints and boundary lines all take their regions from it.
     */
    public TextureAtlas gameAtlas;
    /**
     * Bird actors on the stage, in insertion order. The touch handlers hit-test them from index 0,
     * so an earlier bird wins when several overlap.
     */
    ArrayList birds;
    /**
     * Item actors on the stage. refreshSortedCreatures reorders this list with
     * ItemOrderComparator, and touch handling hit-tests it from index 0, so the order decides
     * which overlapping item gets a touch.
     */
    public ArrayList creatures;
    /**
     * Birds registered through addBirdListener. hasMusicBird searches only this list, not birds.
     */
    private ArrayList birdListeners;
    public int birdCount;
    /**
     * Copies of food-item configs taken when an item is added or at the last sync. syncCage diffs
     * live values against them by userItemId.
     */
    private ArrayList creatureData;
    /**
     * Copies of bird data taken in addBirdToStage or at the last sync. syncCage reports a bird
     * only when it has an entry here.
     */
    private ArrayList birdData;
    /**
     * The constructor names this group "spongeBubbles". touchDragged looks it up by that name and
     * adds it to the stage on the first drag in tool mode 1, so it is attached only once.
     */
    private Group bubblesGroup;
    private CharacterActor selectedBird;
    /**
     * Ad picked in buildHud. It stays null when pickWeightedId returns 0 or less, and
     * clearCageState then posts no ad dialog.
     */
    public AdData currentAd;
    /**
     * Registered with ShopManager in the constructor and replaced with null in dispose.
     */
    ShopManager.Listener shopListener;
    /**
     * The four timers share the same two true flags and use intervals of 10 s (autoSaveTimer), 5 s
     * (speedTimer), 1 s (wobbleTimer) and 60 s (spawnTimer). They tick only while registered as
     * updateables with DinoGame, which the constructor does and dispose undoes.
     */
    private TimedAction autoSaveTimer;
    /**
     * While true, touchDown, touchUp and touchDragged skip all game handling and only pass the
     * event to the base Stage.
     */
    public boolean inputLocked;
    /**
     * Resolution-specific font folder that buildHud fills in through
     * AppUtils.replaceResolutionSuffix.
     */
    String fontPath;
    private TimedAction speedTimer;
    private TimedAction wobbleTimer;
    private TimedAction spawnTimer;
    public Group panelGroup;
    public Image panelIcon;
    public Image panelBackground;
    public TextLabel panelText;
    public Image panelFrame;
    /**
     * x of goalButton just after resetGoalButton placed it. hideGoalButton slides the button only
     * while it is at or right of this x.
     */
    float goalStartX;
    /**
     * Pairs birds during updateBirdAges in layout mode 1. A stopped controller is replaced there
     * with a new one bound to this stage.
     */
    public BreedingController breedingController;
    /**
     * Item that received the touchDown. It keeps getting drag events until touchUp clears it, even
     * after the finger leaves it.
     */
    private GameActor draggedCreature;
    /**
     * touchStartX is the stage x of the last touchDown, and dragDeltaX is the horizontal distance
     * dragged from it. A move of more than 5 px either way starts the hand hint and petting.
     */
    private float touchStartX;
    private float dragDeltaX;
    String labUnlockHint;
    String racingUnlockHint;
    /**
     * Seconds since birdGroup was last depth-sorted; act resets it once it passes 0.5.
     */
    private float sortTimer;
    private Vector2 tmpPoint;
    /**
     * Reused stage-coordinate point written by touchDown and touchDragged. touchUp converts
     * nothing itself, so it hit-tests the last point written here.
     */
    private Vector2 touchPoint;
    /**
     * Whether applyUiCommand last moved the HUD away; ui_toggle picks its direction from it.
     */
    private boolean uiHidden;
    public Skin gameSkin;
    /**
     * cageGroup holds backgroundGroup, wallItemGroup, floorItemGroup, birdGroup and
     * foregroundGroup in that order, which is also their draw order. itemGroup is another name for
     * cageGroup.
     */
    public Group backgroundGroup;
    public Group cageGroup;
    public Group itemGroup;
    public Group wallItemGroup;
    public Group floorItemGroup;
    public Group birdGroup;
    public Group foregroundGroup;
    /**
     * Holds the transparent boundary lines and the dirt patches. It is added to the stage last and
     * made untouchable, so it draws above the HUD while touches pass through it; dirt is
     * hit-tested by hand in touchDragged instead.
     */
    public Group boundsGroup;
    /**
     * The parser passed in by the caller, kept as given.
     */
    public SwfTimelineParser cageConfig;
    /**
     * Effect layer drawn above the cage; stageRoot is another name for it, and clearEffects
     * empties it.
     */
    public Group effectGroup;
    public Group stageRoot;
    /**
     * Particle effects loaded once in the constructor and reused. cleanEffect follows the finger
     * while cleaning and touchEffect while petting; both are handed to GameScreen during a drag
     * and released in touchUp.
     */
    private ParticleEffect cleanEffect;
    private ParticleEffect touchEffect;

    /**
     * Builds state in a fixed order: layout vectors, skin and cage layers, timers, effect layer,
     * HUD, and only then boundary lines and bars, because those need gameAtlas from buildHud.
     * getWidth and getHeight read GameSettings.screenSize, so the width and height arguments reach
     * only BaseStage.
     */
    public GameStage(final float width, final float height, final SwfTimelineParser timelineParser, final boolean flag) {
        super(width, height, flag);
        this.birds = new ArrayList(50);
        this.creatures = new ArrayList(30);
        this.birdListeners = new ArrayList();
        this.birdCount = 0;
        this.creatureData = new ArrayList();
        this.birdData = new ArrayList();
        this.bubblesGroup = new Group();
        this.selectedBird = null;
        this.currentAd = null;
        this.shopListener = new ResumeGameCallback(this);
        this.autoSaveTimer = new TimedAction(10.0f, true, true, new SaveCageStateCallback(this));
        this.inputLocked = false;
        this.fontPath = "";
        this.speedTimer = new TimedAction(5.0f, true, true, new ProgressUpdater(this));
        this.wobbleTimer = new TimedAction(1.0f, true, true, new OnScoreListener(this));
        this.spawnTimer = new TimedAction(60.0f, true, true, new SyncTimerCallback(this));
        this.panelGroup = null;
        this.panelIcon = null;
        this.panelBackground = null;
        this.panelText = null;
        this.panelFrame = null;
        this.goalStartX = 0.0f;
        this.breedingController = new BreedingController(this);
        this.draggedCreature = null;
        this.touchStartX = 0.0f;
        this.dragDeltaX = 0.0f;
        this.labUnlockHint = "Unlocks at level 3";
        this.racingUnlockHint = "Unlocks at level 3";
        this.sortTimer = 0.0f;
        this.tmpPoint = new Vector2();
        this.touchPoint = new Vector2();
        this.uiHidden = false;
        // computeLayoutBounds must run before createBoundaryLines and before any placement,
        // because every corner vector comes from it.
        this.computeLayoutBounds();
        this.gameSkin = new Skin(Gdx.files.internal("data/myskin.json"));
        this.backgroundGroup = new Group();
        this.cageGroup = new Group();
        this.itemGroup = this.cageGroup;
        this.wallItemGroup = new Group();
        this.floorItemGroup = new Group();
        this.birdGroup = new Group();
        this.foregroundGroup = new Group();
        this.boundsGroup = new Group();
        // Birds and high-zIndex floor items are added to cageGroup after the wall and zIndex 0
        // floor layers, so they always draw over them.
        this.addActor(this.cageGroup);
        this.cageGroup.addActor(this.backgroundGroup);
        this.cageGroup.addActor(this.wallItemGroup);
        this.cageGroup.addActor(this.floorItemGroup);
        this.cageGroup.addActor(this.birdGroup);
        this.cageGroup.addActor(this.foregroundGroup);
        this.boundsGroup.setTouchable(Touchable.disabled);
        this.getBatch().enableBlending();
        GameStage.instance = this;
        this.cageConfig = timelineParser;
        // Three timers start ticking here; spawnTimer is registered a few steps later, once the
        // HUD exists.
        DinoGame.getInstance().addUpdateable(this.autoSaveTimer);
        DinoGame.getInstance().addUpdateable(this.speedTimer);
        DinoGame.getInstance().addUpdateable(this.wobbleTimer);
        this.effectGroup = new Group();
        this.stageRoot = this.effectGroup;
        this.addActor(this.effectGroup);
        // buildHud creates every label and bar used below, so setExpBar, setPlantBar and the coin
        // and feather labels must not be touched before it.
        this.buildHud();
        this.infoPanel = EggDialog.getInstance();
        // boundsGroup is added after buildHud has put the fullscreen button, hudGroup and
        // overlayGroup on the stage, which makes it the top layer.
        this.addActor(this.boundsGroup);
        GameStage.toolMode = 1;
        final UserProfile userData = UserDataManager.getInstance().userData;
        // getCurrentParrot returns a Cage here, and its food values feed the plant bar;
        // currentCageData stays unset until loadCage.
        final Cage currentCage = UserDataManager.getInstance().getCurrentParrot();
        DinoGame.getInstance().addUpdateable(this.spawnTimer);
        // the birds' chats: every 40 s the manager tries to pair two birds
        DinoGame.getInstance().addUpdateable(garteto.breeding.ConversationManager.getInstance().timer);
        // The clamps keep both leveling lookups in range: level stays within 1..length-1, so
        // leveling[level] and leveling[level - 1] exist. With 10 entries, level 0 becomes 1 and
        // reads entries 1 and 0, while level 15 becomes 9 and reads entries 9 and 8.
        if (userData.experience < 0) {
            userData.experience = 0;
        }
        if (userData.level < 1) {
            userData.level = 1;
        }
        if (userData.level > userData.config.leveling.length - 1) {
            userData.level = userData.config.leveling.length - 1;
        }
        this.setExpBar(userData.experience, userData.config.leveling[userData.level], userData.config.leveling[userData.level - 1], userData.level);
        this.setPlantBar(currentCage.currentFood, currentCage.maxFood, currentCage.minFood);
        // The coin label starts from moneyBackup; setCoinCount changes it later.
        this.coinHintLabel.setText(String.valueOf(userData.moneyBackup));
        this.featherHintLabel.setText(String.valueOf(userData.feathers));
        // createBoundaryLines needs gameAtlas from buildHud and the corner vectors from
        // computeLayoutBounds.
        this.createBoundaryLines();
        ShopManager.getInstance().setListener(this.shopListener);
        this.bubblesGroup.setName("spongeBubbles");
        // Both effects are started once here. touchDragged only moves them, and restarts
        // touchEffect when it has completed.
        this.cleanEffect = new ParticleEffect();
        this.cleanEffect.load(Gdx.files.getFileHandle("gfx/breed_anim/shine", Files.FileType.Internal), Gdx.files.getFileHandle("gfx/breed_anim", Files.FileType.Internal));
        this.cleanEffect.start();
        this.touchEffect = new ParticleEffect();
        this.touchEffect.load(Gdx.files.getFileHandle("gfx/breed_anim/happy", Files.FileType.Internal), Gdx.files.getFileHandle("gfx/breed_anim", Files.FileType.Internal));
        this.touchEffect.start();
        Log.e("language", "gamestage:  DEVICE_LOCALE: " + SocialinApplication.deviceLocale);
        Log.e("language", "gamestage: preference lang before setting: " + GamePreferences.getInstance().getLanguageNewVersion());
        // The language offer needs four things: the device locale is one of
        // GameConstants.languageCodes, it differs from the saved language, debug mode is off, and
        // the language toast preference is on. Even then, showLanguageDialog shows nothing unless
        // the atlas has a flag region for that locale.
        boolean localeSupported = false;
        for (int i = 0; i < GameConstants.languageCodes.length; ++i) {
            if (SocialinApplication.deviceLocale.equals(GameConstants.languageCodes[i])) {
                localeSupported = true;
                break;
            }
        }
        if (localeSupported && !SocialinApplication.deviceLocale.equals(GamePreferences.getInstance().getLanguageNewVersion()) && !UserDataManager.debugMode && GamePreferences.getInstance().isLanguageToast()) {
            this.showLanguageDialog(SocialinApplication.deviceLocale);
        }
        Log.e("language", "gamestage: preference lang after setting: " + GamePreferences.getInstance().getLanguageNewVersion());
    }

    public TimedAction getSpawnTimer() {
        return this.spawnTimer;
    }

    public TimedAction getSpeedTimer() {
        return this.speedTimer;
    }

    /**
     * Dims the stage and switches music for the breeding intro. The overlay starts fully
     * transparent and runs a timeline: 0.75 s toward 0.43, a 2.5 s hold, 0.75 s back to 0, and a 3
     * s pause. OnPopupDismiss therefore fires about 7 s after the start. The particle effect added
     * to GameScreen here is removed only by endBreedIntro.
     */
    public void playBreedIntro() {
        this.blackOverlay = new Image(this.gameAtlas.findRegion("blackPixel"));
        this.blackOverlay.setWidth(this.getWidth());
        this.blackOverlay.setHeight(this.getHeight());
        this.addActor(this.blackOverlay);
        this.blackOverlay.setColor(0.0f, 0.0f, 0.0f, 0.0f);
        // Stops any tween already aimed at the overlay, so only this sequence drives it.
        if (DinoGame.getInstance().effects.containsTarget(this.blackOverlay)) {
            DinoGame.getInstance().effects.killTarget(this.blackOverlay);
        }
        // playMusic swaps tracks only when music is enabled and a track is already loaded;
        // otherwise the current soundtrack keeps playing.
        this.playMusic("FallingInLove", true);
        Timeline.createSequence().push(Tween.to(this.blackOverlay, 4, 0.75f).target(0.43f).ease(Quad.OUT))
                .pushPause(2.5f).push(Tween.to(this.blackOverlay, 4, 0.75f).target(0.0f).ease(Quad.IN)).pushPause(3.0f).setCallback(new OnPopupDismiss(this))
                .start(DinoGame.getInstance().effects);
        this.maleFemaleEffect = new ParticleEffect();
        this.maleFemaleEffect.load(Gdx.files.getFileHandle("gfx/breed_anim/maleFemaleBg", Files.FileType.Internal), Gdx.files.getFileHandle("gfx/breed_anim", Files.FileType.Internal));
        this.maleFemaleEffect.start();
        GameScreen.instance.addEffect(this.maleFemaleEffect);
    }

    /**
     * Only starts the breeding intro through playBreedIntro; nothing is read from the cage.
     */
    public void updateBackgroundFromCage() {
        this.playBreedIntro();
    }

    /**
     * Must follow playBreedIntro, which sets the overlay and particle effect that this method
     * removes, nulls and disposes. It also asks playMusic for the normal soundtrack, under the
     * same conditions as the switch away.
     */
    final void endBreedIntro() {
        this.blackOverlay.remove();
        this.blackOverlay = null;
        this.playMusic("normalsoundtrack", true);
        GameScreen.instance.removeEffect(this.maleFemaleEffect);
        this.maleFemaleEffect.dispose();
    }

    /**
     * Derives the cage outline from the stage size and GameSettings.scaleX. At scaleX 1 with
     * screenSize {480, 800}: padding 40, cageHeight 600, leftTop (40, 120), rightTop (760, 120),
     * leftTopOuter (40, 600), rightTopOuter (760, 720), topCenter (40, 720). bottomLeft (0, 480)
     * and bottomRight (800, 480) are copied into innerBottomLeft, innerBottomRight and
     * bottomOuter. loadCage calls this again, replacing every vector with a new object.
     */
    private void computeLayoutBounds() {
        this.bottomInset = AppUtils.getScreenHeight() - GameSettings.screenSize[1];
        GameStage.paddingX = GameSettings.scaleX * 40.0f;
        GameStage.paddingY = GameSettings.scaleX * 40.0f;
        GameStage.cageHeight = 600.0f * GameSettings.scaleX;
        this.bottomLeft = new Vector2(0.0f, this.getHeight());
        this.bottomRight = new Vector2(this.getWidth(), this.getHeight());
        this.innerBottomLeft = new Vector2(this.bottomLeft.x, this.bottomLeft.y);
        this.innerBottomRight = new Vector2(this.bottomRight.x, this.bottomRight.y);
        this.leftTop = new Vector2(GameStage.paddingX, GameStage.paddingY * 3.0f);
        this.rightTop = new Vector2(this.getWidth() - GameStage.paddingX, GameStage.paddingY * 3.0f);
        this.leftTopOuter = new Vector2(this.leftTop.x, GameStage.cageHeight);
        this.rightTopOuter = new Vector2(this.rightTop.x, this.rightTop.y + GameStage.cageHeight);
        this.bottomOuter = new Vector2(this.bottomLeft.x, this.bottomLeft.y);
        this.topCenter = new Vector2(this.leftTop.x, this.leftTop.y + GameStage.cageHeight);
    }

    /**
     * Width comes from screenSize index 1 and height from index 0, not from the constructor
     * arguments; with {480, 800}, getWidth is 800 and getHeight is 480.
     */
    @Override
    public float getWidth() {
        return GameSettings.screenSize[1];
    }

    @Override
    public float getHeight() {
        return GameSettings.screenSize[0];
    }

    /**
     * The cage scene's horizontal offset, read from cageGroup's x.
     */
    public float getCageScrollX() {
        return this.cageGroup.getX();
    }

    /**
     * Orders birdGroup children with DepthComparator so overlap follows that ordering. libGDX
     * sorts with TimSort, which throws IllegalArgumentException when a comparator breaks its
     * contract; that case is reported through BirdlandApi and act carries on.
     */
    private void sortChildrenByDepth() {
        try {
            this.birdGroup.getChildren().sort(new DepthComparator(this));
        }
        catch (IllegalArgumentException ex) {
            BirdlandApi.reportError("Exception in GameStage checkY: " + AppUtils.getStackTraceString(ex), DinoGame.getInstance().mainActivity.getApplicationContext());
        }
    }

    /**
     * Sorts at most twice a second instead of every frame. sortTimer collects delta, and a sort
     * runs once it passes 0.5 s, about every 31 frames at 60 fps; super.act then advances every
     * actor.
     */
    @Override
    public void act(final float delta) {
        this.sortTimer += delta;
        if (this.sortTimer > 0.5f) {
            this.sortChildrenByDepth();
            this.sortTimer = 0.0f;
        }
        super.act(delta);
    }

    public ArrayList getCreatures() {
        return this.creatures;
    }

    public ArrayList getBirds() {
        return this.birds;
    }

    public void addBirdListener(final CharacterActor bird) {
        this.birdListeners.add(bird);
    }

    public void removeBirdListener(final CharacterActor bird) {
        this.birdListeners.remove(bird);
    }

    public void removeMusicBird(final CharacterActor bird) {
        this.removeBirdListener(bird);
    }

    /**
     * True when any bird in birdListeners has the category "music"; birds that never went through
     * addBirdListener are not checked.
     */
    public boolean hasMusicBird() {
        boolean found = false;
        for (int i = 0; i < this.birdListeners.size(); ++i) {
            if (((CharacterActor) this.birdListeners.get(i)).dinoData.category.equals("music")) {
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * Registers an item and puts it in the scene. In the animated path, which needs GameScreen not
     * to be loading, the actor goes onto the stage root, is clamped in place, then starts at y
     * 1000 and bounces down to its placed spot over 1 s before ReparentItemListener runs.
     * Otherwise it goes straight into its layer group. Food items also get a config copy in
     * creatureData as the sync baseline.
     */
    public void addCreature(final GameActor creature, final boolean animate) {
        this.creatures.add(creature);
        if (animate && !GameScreen.instance.loading) {
            this.addActor(creature);
            this.placeCreature(creature, creature.getPosX(), creature.getPosY());
            this.setCreatureIndicators(creature);
            final float x = creature.getX();
            final float y = creature.getY();
            creature.setY(1000.0f);
            Tween.to(creature, 1, 1.0f).target(x, y).ease(Bounce.OUT).setCallback(new ReparentItemListener(this, creature))
                    .start(DinoGame.getInstance().effects);
        }
        else {
            // Types 2 and 3 share wallItemGroup. Type 1 goes to floorItemGroup at zIndex 0 and to
            // birdGroup otherwise, where act's depth sort orders it among the birds.
            if (creature.typeIndex == 2) {
                this.wallItemGroup.addActor(creature);
            }
            if (creature.typeIndex == 3) {
                this.wallItemGroup.addActor(creature);
            }
            if (creature.typeIndex == 1) {
                if (creature.config.zIndex == 0) {
                    this.floorItemGroup.addActor(creature);
                }
                else {
                    this.birdGroup.addActor(creature);
                }
            }
            // Placement runs after the actor has a parent, because placeCreature's setZIndex
            // reorders it within that parent.
            this.placeCreature(creature, creature.getPosX(), creature.getPosY());
            this.setCreatureIndicators(creature);
        }
        if (creature.config.food) {
            this.creatureData.add(creature.config.copy());
        }
    }

    /**
     * Builds a language prompt only when the atlas holds a flag region named "lang" plus the code.
     * Each piece is laid out at its atlas spot and pushed 250 px down. After a 15 s pause the
     * pieces slide back up in 0.5 s; at the same time the enlarged background tweens toward (1,
     * 1), the flag's 720 degree rotation tweens toward 0, and the transparent hint tweens toward
     * 1. The hint names the device locale, not languageCode.
     */
    public void showLanguageDialog(final String languageCode) {
        final String flagRegionName = "lang" + languageCode;
        if (this.gameAtlas.findRegion(flagRegionName) != null) {
            this.langGroup = new Group();
            this.addActor(this.langGroup);
            final Image background = new Image(this.gameAtlas.findRegion("langBg"));
            final Image flag = new Image(this.gameAtlas.findRegion(flagRegionName));
            final ClickableRegionActor acceptButton = new ClickableRegionActor(this.gameAtlas.findRegion("langBtn"), this.gameAtlas.findRegion("langBtnPressed"));
            final ClickableRegionActor closeButton = new ClickableRegionActor(this.gameAtlas.findRegion("langCloseBtn"), this.gameAtlas.findRegion("langCloseBtnPressed"));
            final Label hint = AppUtils.createLabel("small.fnt", this.gameAtlas.findRegion("langHint"));
            hint.setText(String.format(DinoGame.getInstance().mainActivity.getResources().getString(com.calnoria.dinogame.R.string.do_you_speak_russian, LanguageNames.toEnglishName(SocialinApplication.deviceLocale))));
            ActorLayout.placeActorHorizontally((Actor) background, this.gameAtlas.findRegion("langBg"), 0.0f);
            ActorLayout.placeActorHorizontally((Actor) flag, this.gameAtlas.findRegion(flagRegionName), 0.0f);
            ActorLayout.placeActorHorizontally((Actor) acceptButton, this.gameAtlas.findRegion("langBtn"), 0.0f);
            ActorLayout.placeActorHorizontally((Actor) closeButton, this.gameAtlas.findRegion("langCloseBtn"), 0.0f);
            ActorLayout.placeActorHorizontally(hint, this.gameAtlas.findRegion("langHint"), 0.0f);
            this.langGroup.addActor(background);
            this.langGroup.addActor(flag);
            this.langGroup.addActor(acceptButton);
            this.langGroup.addActor(closeButton);
            this.langGroup.addActor(hint);
            background.setOrigin(background.getWidth() / 2.0f, background.getHeight() / 2.0f);
            background.scaleBy(0.2f, 0.5f);
            background.setY(background.getY() - 250.0f);
            flag.setY(flag.getY() - 250.0f);
            flag.setOrigin(flag.getWidth() / 2.0f, flag.getHeight() / 2.0f);
            flag.setRotation(720.0f);
            acceptButton.setY(acceptButton.getY() - 250.0f);
            closeButton.setY(closeButton.getY() - 250.0f);
            hint.setColor(1.0f, 1.0f, 1.0f, 0.0f);
            Timeline.createSequence().pushPause(15.0f).beginParallel()
                    .push(Tween.to(background, 8, 0.5f).target(1.0f, 1.0f).waypoint(0.8f, 0.8f).ease(Quad.OUT))
                    .push(Tween.to(background, 1, 0.5f).targetRelative(0.0f, 250.0f).waypoint(0.0f, 1.1f * 250.0f).ease(Quad.OUT))
                    .push(Tween.to(flag, 1, 0.5f).targetRelative(0.0f, 250.0f).ease(Quad.OUT))
                    .push(Tween.to(flag, 2, 0.5f).target(0.0f).ease(Quad.OUT))
                    .push(Tween.to(acceptButton, 1, 0.5f).targetRelative(0.0f, 250.0f).ease(Quad.OUT))
                    .push(Tween.to(closeButton, 1, 0.5f).targetRelative(0.0f, 250.0f).ease(Quad.OUT))
                    .push(Tween.to(hint, 4, 0.5f).target(1.0f).ease(Quad.OUT)).end()
                    .start(DinoGame.getInstance().effects);
            // 15 s pause plus 23 s: the fade starts 38 s after the prompt is built, whether or not
            // a button was pressed, so it stays up about 22.5 s after sliding in.
            this.fadeLangGroup(15.0f + 23.0f);
            // The accept listener receives the offered code; the close listener receives only the
            // stage.
            acceptButton.addListener(new PlaySoundTouchListener(this, languageCode));
            closeButton.addListener(new ToastTouchListener(this));
        }
    }

    /**
     * Tweens langGroup toward 0 over 0.2 s after the delay, then RemoveOverlayCallback runs.
     */
    private void fadeLangGroup(final float delay) {
        Tween.to(this.langGroup, 4, 0.2f).target(0.0f).setCallback(new RemoveOverlayCallback(this)).delay(delay)
                .start(DinoGame.getInstance().effects);
    }

    /**
     * Stores the atlas on the item, builds the actor with ActorFactory from all regions named
     * after item.name, and adds it at the item's own position. placeItem, addItem, addItemToStage
     * and addCreatureFromRegions all lead here.
     */
    public void addCreatureFromAtlas(final Item item, final TextureAtlas atlas, final boolean animate) {
        item.atlas = atlas;
        this.addCreature(ActorFactory.create(item, atlas.findRegions(item.name)), animate);
    }

    public void placeItem(final Item item, final TextureAtlas atlas, final boolean animate) {
        this.addCreatureFromAtlas(item, atlas, animate);
    }

    public void addItem(final Item item, final TextureAtlas atlas, final boolean animate) {
        this.addCreatureFromAtlas(item, atlas, animate);
    }

    public void addItemToStage(final Item item, final TextureAtlas atlas, final boolean animate) {
        this.addCreatureFromAtlas(item, atlas, animate);
    }

    public void addCreatureFromRegions(final Item item, final TextureAtlas atlas, final boolean animate) {
        this.addCreatureFromAtlas(item, atlas, animate);
    }

    /**
     * Unlike addCreatureFromAtlas, this first gives the new actor a random spot through
     * spawnCreature.
     */
    public void spawnCreatureFromAtlas(final Item item, final TextureAtlas atlas, final boolean animate) {
        this.spawnCreature(ActorFactory.create(item, atlas.findRegions(item.name)), animate);
    }

    /**
     * Picks a random spot inside the surface band for the item's typeIndex, then hands off to
     * addCreature, which clamps again. With the 800 by 480 layout at scaleX 1, a type 1 item gets
     * x in 40..760 and y in 120..600, and x is then pulled left so the item's right side ends at
     * or before 760. Types other than 1 to 4 keep their current position.
     */
    public void spawnCreature(final GameActor creature, final boolean animate) {
        switch (creature.typeIndex) {
            case 1: {
                final float maxY = this.leftTopOuter.y;
                final float minY = this.leftTop.y;
                final float maxX = this.rightTop.x;
                final float randomX = MathUtils.random(this.leftTop.x, maxX);
                final float randomY = MathUtils.random(minY, maxY);
                creature.setPosX(this.clampXBetweenEdges(randomY, randomX, creature.getWidth()));
                creature.setPosY(randomY);
                break;
            }
            // Type 2 draws y between innerBottomLeft.y and bottomLeft.y, each less the item's
            // height, and clamps x against the inner edges read at y plus the height.
            case 2: {
                final float maxY = this.bottomLeft.y - creature.getHeight();
                final float minY = this.innerBottomLeft.y - creature.getHeight();
                final float maxX = this.innerBottomRight.x;
                final float randomX = MathUtils.random(this.innerBottomLeft.x, maxX);
                final float randomY = MathUtils.random(minY, maxY);
                creature.setPosX(this.clampXBetweenInnerEdges(creature.getHeight() + randomY, randomX, creature.getWidth()));
                creature.setPosY(randomY);
                break;
            }
            // Type 3 keeps the whole item inside leftTopOuter.x..rightTopOuter.x and
            // topCenter.y..bottomOuter.y by taking its width and height off the upper bounds.
            case 3: {
                final float maxY = this.bottomOuter.y;
                final float minY = this.topCenter.y;
                final float maxX = this.rightTopOuter.x;
                final float randomX = MathUtils.random(this.leftTopOuter.x, maxX - creature.getWidth());
                final float randomY = MathUtils.random(minY, maxY - creature.getHeight());
                creature.setPosX(randomX);
                creature.setPosY(randomY);
                break;
            }
            // Type 4 draws x between leftTop.x and leftTopOuter.x, then fits y to the left wall at
            // that x with clampLeftWallY.
            case 4: {
                final float maxY = this.bottomLeft.y - creature.getHeight();
                final float minY = this.leftTop.y;
                final float maxX = this.leftTopOuter.x;
                final float randomX = MathUtils.random(this.leftTop.x, maxX);
                final float clampedY = this.clampLeftWallY(MathUtils.random(minY, maxY), randomX, creature.getHeight());
                creature.setPosX(randomX);
                creature.setPosY(clampedY);
                break;
            }
            default:
                break;
        }
        this.addCreature(creature, animate);
    }

    // x on the left floor edge (leftTop -> leftTopOuter) at the given y
    public float leftEdgeX(final float y) {
        // Interpolates linearly: leftTop.x plus (y - leftTop.y) times the edge's x span over its y
        // span. With leftTop (40, 120) and leftTopOuter (40, 600) the x span is 0, so every y
        // returns 40.
        return (y - this.leftTop.y) * (this.leftTopOuter.x - this.leftTop.x) / (this.leftTopOuter.y - this.leftTop.y) + this.leftTop.x;
    }

    // x on the right floor edge (rightTop -> rightTopOuter) at the given y
    public float rightEdgeX(final float y) {
        // Same interpolation along the right edge; with rightTop (760, 120) and rightTopOuter
        // (760, 720), every y returns 760.
        return (y - this.rightTop.y) * (this.rightTopOuter.x - this.rightTop.x) / (this.rightTopOuter.y - this.rightTop.y) + this.rightTop.x;
    }

    /**
     * Keeps an item of the given width between the edges at height y: the lower bound is
     * leftEdgeX(y) and the upper is rightEdgeX(y) minus the width. Edges at 40 and 760 with width
     * 100 give 40..660, so x 700 becomes 660 and x 10 becomes 40.
     */
    public float clampXBetweenEdges(final float y, float x, final float width) {
        final float minX = this.leftEdgeX(y);
        final float maxX = this.rightEdgeX(y) - width;
        if (x < minX) {
            x = minX;
        }
        else if (x > maxX) {
            x = maxX;
        }
        return x;
    }

    /**
     * Limits y to leftTop.y..maxY, checking maxY first. With leftTop.y 120 and maxY 520, 550 gives
     * 520, 100 gives 120, and 300 stays 300.
     */
    public float clampFloorY(final float y, float maxY) {
        final float minY = this.leftTop.y;
        if (!(y > maxY)) {
            if (y < minY) {
                maxY = minY;
            }
            else {
                maxY = y;
            }
        }
        return maxY;
    }

    /**
     * Interpolates x along the inner side edge from innerBottomLeft to bottomLeft at height y;
     * innerRightEdgeX does the same on the right.
     */
    public float innerLeftEdgeX(final float y) {
        return (y - this.innerBottomLeft.y) * (this.bottomLeft.x - this.innerBottomLeft.x) / (this.bottomLeft.y - this.innerBottomLeft.y) + this.innerBottomLeft.x;
    }

    public float innerRightEdgeX(final float y) {
        return (y - this.innerBottomRight.y) * (this.bottomRight.x - this.innerBottomRight.x) / (this.bottomRight.y - this.innerBottomRight.y) + this.innerBottomRight.x;
    }

    /**
     * Same clamp as clampXBetweenEdges, but between the inner edges. Callers pass y plus the
     * item's height, so the bounds are read at that height.
     */
    public float clampXBetweenInnerEdges(final float y, float x, final float width) {
        final float minX = this.innerLeftEdgeX(y);
        final float maxX = this.innerRightEdgeX(y) - width;
        if (x < minX) {
            x = minX;
        }
        else if (x > maxX) {
            x = maxX;
        }
        return x;
    }

    /**
     * Keeps y between innerBottomLeft.y - height and bottomLeft.y - height, checking the upper
     * bound first. With 400 and 480 and a 60 px item the range is 340..420, so 450 becomes 420 and
     * 300 becomes 340.
     */
    public float clampCeilingY(float y, final float height) {
        final float maxY = this.bottomLeft.y - height;
        final float minY = this.innerBottomLeft.y - height;
        if (y > maxY) {
            y = maxY;
        }
        else if (y < minY) {
            y = minY;
        }
        return y;
    }

    /**
     * Keeps x between leftTop.x and leftTopOuter.x; with both at 40, every x returns 40.
     */
    public float clampLeftWallX(float x) {
        if (this.leftTop.x > x) {
            x = this.leftTop.x;
        }
        else if (this.leftTopOuter.x < x) {
            x = this.leftTopOuter.x;
        }
        return x;
    }

    /**
     * Line through innerBottomLeft and bottomLeft, solved for y at x; clampLeftWallY uses it, less
     * the item height, as the upper y limit.
     */
    public float innerLeftEdgeY(final float x) {
        return (this.bottomLeft.y - this.innerBottomLeft.y) / (this.bottomLeft.x - this.innerBottomLeft.x) * (x - this.innerBottomLeft.x) + this.innerBottomLeft.y;
    }

    /**
     * Line through leftTop and leftTopOuter, solved for y at x; clampLeftWallY uses it as the
     * lower y limit.
     */
    public float leftEdgeY(final float x) {
        return (this.leftTopOuter.y - this.leftTop.y) / (this.leftTopOuter.x - this.leftTop.x) * (x - this.leftTop.x) + this.leftTop.y;
    }

    /**
     * Keeps a wall item between leftEdgeY(x) and innerLeftEdgeY(x) minus its height, checking the
     * lower bound first.
     */
    public float clampLeftWallY(float y, final float x, final float height) {
        final float maxY = this.innerLeftEdgeY(x) - height;
        final float minY = this.leftEdgeY(x);
        if (y < minY) {
            y = minY;
        }
        else if (y > maxY) {
            y = maxY;
        }
        return y;
    }

    /**
     * Keeps x between rightTopOuter.x - width and rightTop.x - width, checking the rightTop bound
     * first. With both at 760 and width 100, every x returns 660.
     */
    public float clampRightWallX(float x, final float width) {
        if (this.rightTop.x - width < x) {
            x = this.rightTop.x - width;
        }
        else if (this.rightTopOuter.x - width > x) {
            x = this.rightTopOuter.x - width;
        }
        return x;
    }

    public float innerRightEdgeY(final float x) {
        return (this.bottomRight.y - this.innerBottomRight.y) / (this.bottomRight.x - this.innerBottomRight.x) * (x - this.innerBottomRight.x) + this.innerBottomRight.y;
    }

    public float rightEdgeY(final float x) {
        return (this.rightTopOuter.y - this.rightTop.y) / (this.rightTopOuter.x - this.rightTop.x) * (x - this.rightTop.x) + this.rightTop.y;
    }

    /**
     * Same as clampLeftWallY, but both edge lines are read at x plus the item's width, the side
     * next to the right wall's lines.
     */
    public float clampRightWallY(float y, final float x, final float height, final float width) {
        final float maxY = this.innerRightEdgeY(x + width) - height;
        final float minY = this.rightEdgeY(x + width);
        if (y < minY) {
            y = minY;
        }
        else if (y > maxY) {
            y = maxY;
        }
        return y;
    }

    /**
     * Keeps the whole item inside leftTopOuter.x..rightTopOuter.x; 40..760 with width 100 allows x
     * in 40..660.
     */
    public float clampBackWallX(float x, final float width) {
        if (x < this.leftTopOuter.x) {
            x = this.leftTopOuter.x;
        }
        else if (x > this.rightTopOuter.x - width) {
            x = this.rightTopOuter.x - width;
        }
        return x;
    }

    /**
     * Keeps y between leftTopOuter.y and innerBottomLeft.y minus the height, checking the lower
     * bound first. With 100 and 480 and a 50 px item, y lands in 100..430.
     */
    public float clampBackWallY(float y, final float height) {
        if (y < this.leftTopOuter.y) {
            y = this.leftTopOuter.y;
        }
        else if (y > this.innerBottomLeft.y - height) {
            y = this.innerBottomLeft.y - height;
        }
        return y;
    }

    /**
     * Clamps an item onto its surface and, for types 1, 2 and 4, records depthRatio, its 0..1
     * position across that surface. setZIndex(10000) is beyond any child count, so scene2d moves
     * the actor to the end of its parent and draws it over its siblings. A type 1 item's upper y
     * limit is leftTopOuter.y less baseHeight when that is set, otherwise less its full height.
     */
    public void placeCreature(final GameActor creature, final float x, final float y) {
        final int typeIndex = creature.typeIndex;
        creature.setZIndex(10000);
        if (typeIndex == 3) {
            final float clampedY = this.clampBackWallY(y, creature.getHeight());
            creature.setPosX(this.clampBackWallX(x, creature.getWidth()));
            creature.setPosY(clampedY);
            this.findTopCreature();
        }
        else {
            if (typeIndex == 1) {
                float clampedY;
                if (creature.baseHeight != 0.0f) {
                    clampedY = this.clampFloorY(y, this.leftTopOuter.y - creature.baseHeight);
                }
                else {
                    clampedY = this.clampFloorY(y, this.leftTopOuter.y - creature.getHeight());
                }
                creature.setPosX(this.clampXBetweenEdges(clampedY, x, creature.getWidth()));
                creature.setPosY(clampedY);
                // Floor depth: y 360 between 120 and 600 gives (360 - 120) / 480 = 0.5.
                creature.depthRatio = (clampedY - this.leftTop.y) / (this.leftTopOuter.y - this.leftTop.y);
            }
            else if (typeIndex == 2) {
                final float clampedY = this.clampCeilingY(y, creature.getHeight());
                final float clampedX = this.clampXBetweenInnerEdges(creature.getHeight() + clampedY, x, creature.getWidth());
                // Type 2 depth is measured at y plus the height, across the band from
                // innerBottomLeft.y to bottomLeft.y less the height.
                creature.depthRatio = (creature.getHeight() + clampedY - this.innerBottomLeft.y) / (this.bottomLeft.y - (creature.getHeight() + this.innerBottomLeft.y));
                creature.setPosX(clampedX);
                creature.setPosY(clampedY);
            }
            else if (typeIndex == 4) {
                // Facing follows which half of the stage x falls in. On an 800 wide stage, a
                // left-facing item dropped at x 300 turns right and takes the left-side
                // indicators, and a right-facing one dropped past 400 turns left. Facing then
                // decides which wall's clamps and depth formula apply.
                if (creature.isFacingLeft() && x < this.getWidth() * 0.5f) {
                    creature.setFacingLeft(false);
                    creature.setIndicators(this.leftSlopeBottom, this.leftSlopeTop, null, null);
                }
                else if (!creature.isFacingLeft() && x > this.getWidth() * 0.5f) {
                    creature.setFacingLeft(true);
                    creature.setIndicators(this.rightSlopeTop, this.rightSlopeBottom, null, null);
                }
                float clampedX;
                float clampedY;
                if (creature.isFacingLeft()) {
                    clampedX = this.clampRightWallX(x, creature.getWidth());
                    clampedY = this.clampRightWallY(y, clampedX, creature.getHeight(), creature.getWidth());
                    creature.depthRatio = (creature.getWidth() + clampedX - this.rightTop.x) / (this.rightTopOuter.x - this.rightTop.x);
                }
                else {
                    clampedX = this.clampLeftWallX(x);
                    clampedY = this.clampLeftWallY(y, clampedX, creature.getHeight());
                    creature.depthRatio = (clampedX - this.leftTop.x) / (this.leftTopOuter.x - this.leftTop.x);
                }
                creature.setPosY(clampedY);
                creature.setPosX(clampedX);
            }
            for (int i = 0; i < this.creatures.size(); ++i) {
                final GameActor other = (GameActor) this.creatures.get(i);
                if (other.config.placement == 1) {
                    final float depth = (other.getY() - this.leftTop.y) / (this.leftTopOuter.y - this.leftTop.y);
                }
                else if (other.config.placement == 2) {
                    final float depth = (other.getHeight() + other.getY() - this.innerBottomLeft.y) / (this.bottomLeft.y - (other.getHeight() + this.innerBottomLeft.y));
                }
                else if (other.config.placement == 4) {
                    if (other.isFacingLeft()) {
                        final float posX = other.getPosX();
                        final float depth = (other.getWidth() + posX - this.rightTop.x) / (this.rightTopOuter.x - this.rightTop.x);
                    }
                    else {
                        final float depth = (other.getPosX() - this.leftTop.x) / (this.leftTopOuter.x - this.leftTop.x);
                    }
                }
                else if (other.config.placement == 3) {
                }
            }
        }
    }

    /**
     * Adds the amount only to birds below 90% of their maxValue. With maxValue 100, a bird at 89
     * gains the full amount (89 + 5 = 94) and one at 91 gains nothing; the sum is not capped.
     */
    public void raiseHappiness(final float amount) {
        if (this.birds.size() > 0) {
            for (int i = 0; i < this.birds.size(); ++i) {
                final CharacterActor bird = (CharacterActor) this.birds.get(i);
                if (bird.dinoData.happiness < bird.dinoData.maxValue * 0.9f) {
                    bird.dinoData.happiness += amount;
                }
            }
        }
    }

    /**
     * Only forwards to raiseHappiness; no bird is moved.
     */
    public void moveBirdsUp(final float amount) {
        this.raiseHappiness(amount);
    }

    /**
     * Restarts bubbler and grammophon items through activateOnStart, then empties effectGroup.
     */
    public void clearEffects() {
        for (int i = 0; i < this.creatures.size(); ++i) {
            if (((GameActor) this.creatures.get(i)).config.bubbler || ((GameActor) this.creatures.get(i)).config.grammophon) {
                ((GameActor) this.creatures.get(i)).activateOnStart();
            }
        }
        this.effectGroup.clear();
    }

    /**
     * Re-clamps every item to its surface from its stored position and recomputes depthRatio, like
     * placeCreature but without indicators or z-order changes; type 3 gets depth 0. The creatures
     * list is then sorted with ItemOrderComparator. That changes hit-test order, not the scene
     * graph.
     */
    public void refreshSortedCreatures() {
        for (int i = 0; i < this.creatures.size(); ++i) {
            final GameActor creature = (GameActor) this.creatures.get(i);
            final float posX = creature.getPosX();
            final float posY = creature.getPosY();
            if (creature.typeIndex == 3) {
                final float clampedY = this.clampBackWallY(posY, creature.getHeight());
                creature.setPosX(this.clampBackWallX(posX, creature.getWidth()));
                creature.setPosY(clampedY);
                creature.depthRatio = 0.0f;
            }
            else if (creature.typeIndex == 1) {
                float clampedY;
                if (creature.baseHeight != 0.0f) {
                    clampedY = this.clampFloorY(posY, this.leftTopOuter.y - creature.baseHeight);
                }
                else {
                    clampedY = this.clampFloorY(posY, this.leftTopOuter.y - creature.getHeight());
                }
                creature.setPosX(this.clampXBetweenEdges(clampedY, posX, creature.getWidth()));
                creature.setPosY(clampedY);
                creature.depthRatio = (clampedY - this.leftTop.y) / (this.leftTopOuter.y - this.leftTop.y);
            }
            else if (creature.typeIndex == 2) {
                final float clampedY = this.clampCeilingY(posY, creature.getHeight());
                final float clampedX = this.clampXBetweenInnerEdges(creature.getHeight() + clampedY, posX, creature.getWidth());
                creature.depthRatio = (creature.getHeight() + clampedY - this.innerBottomLeft.y) / (this.bottomLeft.y - (creature.getHeight() + this.innerBottomLeft.y));
                creature.setPosX(clampedX);
                creature.setPosY(clampedY);
            }
            else if (creature.typeIndex == 4) {
                if (creature.isFacingLeft() && posX < this.getWidth() * 0.5f) {
                    creature.setFacingLeft(false);
                }
                else if (!creature.isFacingLeft() && posX > this.getWidth() * 0.5f) {
                    creature.setFacingLeft(true);
                }
                float clampedX;
                float clampedY;
                if (creature.isFacingLeft()) {
                    clampedX = this.clampRightWallX(posX, creature.getWidth());
                    clampedY = this.clampRightWallY(posY, clampedX, creature.getHeight(), creature.getWidth());
                    creature.depthRatio = (clampedX - this.rightTop.x) / (this.rightTopOuter.x - this.rightTop.x);
                }
                else {
                    clampedX = this.clampLeftWallX(posX);
                    clampedY = this.clampLeftWallY(posY, clampedX, creature.getHeight());
                    creature.depthRatio = (clampedX - this.leftTop.x) / (this.leftTopOuter.x - this.leftTop.x);
                }
                creature.setPosY(clampedY);
                creature.setPosX(clampedX);
            }
        }
        Collections.sort(this.creatures, new ItemOrderComparator(this));
    }

    /**
     * Same as refreshSortedCreatures.
     */
    public void sortCreatures() {
        this.refreshSortedCreatures();
    }

    /**
     * Returns the type 3 item with the highest index among cageGroup's direct children, or null.
     * Items that sit in a nested group such as wallItemGroup give index -1 and are passed over.
     */
    public GameActor findTopCreature() {
        final SnapshotArray children = this.cageGroup.getChildren();
        final int size = this.creatures.size();
        int topIndex = -1;
        for (int i = 0; i < size; ++i) {
            final GameActor creature = (GameActor) this.creatures.get(i);
            if (creature.typeIndex == 3) {
                final int index = children.indexOf(creature, false);
                if (index > topIndex) {
                    topIndex = index;
                }
            }
        }
        if (topIndex == -1) {
            return null;
        }
        return (GameActor) children.get(topIndex);
    }

    /**
     * Removes the item from the list and from its parent, then drops the first creatureData copy
     * with the same userItemId. The lookup runs only for food items, the same items addCreature
     * copied. Collectable items then have collect called.
     */
    public void removeCreature(final GameActor creature) {
        this.creatures.remove(creature);
        creature.remove();
        if (creature.config.food) {
            for (int i = 0; i < this.creatureData.size(); ++i) {
                final Item item = (Item) this.creatureData.get(i);
                if (item.userItemId.equals(creature.config.userItemId)) {
                    this.creatureData.remove(item);
                    break;
                }
            }
        }
        if (creature.config.collectable) {
            creature.collect();
        }
    }

    /**
     * Adds a bird to the list and to birdGroup, records its data copy as the sync baseline, and
     * starts it idling. placeEgg and placeBird call this after choosing a position.
     */
    public void addBirdToStage(final CharacterActor bird) {
        this.birds.add(bird);
        this.birdGroup.addActor(bird);
        this.birdData.add(bird.dinoData.copy());
        bird.idle();
    }

    /**
     * Puts the egg at a random spot inset by its own size: a 40 by 50 egg gets x in leftTop.x +
     * 40..rightTop.x - 40 and y in leftTop.y + 50..leftTopOuter.y - 50.
     */
    public void placeEgg(final EasterEgg egg) {
        egg.setX(MathUtils.random(this.leftTop.x + egg.getWidth(), this.rightTop.x - egg.getWidth()));
        egg.setY(MathUtils.random(this.leftTop.y + egg.getHeight(), this.leftTopOuter.y - egg.getHeight()));
        egg.animateEgg();
        this.addBirdToStage(egg);
    }

    /**
     * x keeps the bird half its width from each screen side, so an 800 wide screen and a 100 wide
     * bird give 50..750; y spans the floor band leftTop.y..leftTopOuter.y.
     */
    public void placeBird(final Bird bird) {
        bird.setX(MathUtils.random(0.0f + bird.getWidth() / 2.0f, GameSettings.screenSize[1] - bird.getWidth() / 2.0f));
        bird.setY(MathUtils.random(this.leftTop.y, this.leftTopOuter.y));
        this.addBirdToStage(bird);
    }

    /**
     * Removes the bird from the list and the stage, calls leave, and deletes its birdData copy by
     * userParrotId, so syncCage stops reporting it.
     */
    public void removeBird(final CharacterActor bird) {
        this.birds.remove(bird);
        bird.remove();
        bird.leave();
        final Parrot2 dinoData = bird.dinoData;
        for (int i = 0; i < this.birdData.size(); ++i) {
            final Parrot2 snapshot = (Parrot2) this.birdData.get(i);
            if (snapshot.userParrotId.equals(dinoData.userParrotId)) {
                this.birdData.remove(snapshot);
            }
        }
    }

    /**
     * Detaches and returns the first bird with the id, or null. The for-each returns right after
     * removeBird changes the list, so the iterator is not used again.
     */
    public CharacterActor takeBirdById(final String userParrotId) {
        for (final CharacterActor bird : (ArrayList<CharacterActor>) this.birds) {
            if (bird.dinoData.userParrotId.equals(userParrotId)) {
                this.removeBird(bird);
                return bird;
            }
        }
        return null;
    }

    /**
     * Edits only the cage record, removing the first parrot with the id; any actor for it stays on
     * the stage.
     */
    public void removeCageBirdById(final String userParrotId) {
        final int size = this.currentCageData.getParrots().size();
        for (int i = 0; i < size; ++i) {
            if (this.currentCageData.getParrots().get(i).userParrotId.equals(userParrotId)) {
                this.currentCageData.removeParrot(i);
                break;
            }
        }
    }

    /**
     * Detaches and returns the first item with the id through removeCreature, or null; the loop
     * returns before the changed list is iterated again.
     */
    public GameActor takeCreatureById(final String userItemId) {
        for (final GameActor creature : (ArrayList<GameActor>) this.creatures) {
            if (creature.config.userItemId.equals(userItemId)) {
                this.removeCreature(creature);
                return creature;
            }
        }
        return null;
    }

    public GameActor findCreatureById(final String userItemId) {
        for (final GameActor creature : (ArrayList<GameActor>) this.creatures) {
            if (creature.config.userItemId.equals(userItemId)) {
                return creature;
            }
        }
        return null;
    }

    public CharacterActor findBirdById(final String userParrotId) {
        for (final CharacterActor bird : (ArrayList<CharacterActor>) this.birds) {
            if (bird.dinoData.userParrotId.equals(userParrotId)) {
                return bird;
            }
        }
        return null;
    }

    /**
     * Builds a new list on each call, so the result does not follow later changes to birds.
     */
    public ArrayList findBirdsBySpecie(final String specie) {
        final ArrayList list = new ArrayList();
        for (final CharacterActor bird : (ArrayList<CharacterActor>) this.birds) {
            if (bird.dinoData.specie.equals(specie)) {
                list.add(bird);
            }
        }
        return list;
    }

    public ArrayList findBirdsByType(final String specie) {
        return this.findBirdsBySpecie(specie);
    }

    /**
     * Counts only actors that are Bird instances; other CharacterActor kinds are left out.
     */
    public int countFlyingBirds() {
        int count = 0;
        for (int i = 0; i < this.birds.size(); ++i) {
            if ((CharacterActor) this.birds.get(i) instanceof Bird) {
                ++count;
            }
        }
        return count;
    }

    /**
     * Moves a bird to newStage. From stage 1 the actor is treated as an EasterEgg: it is removed
     * and disposed, a data copy goes to GameScreen.addBird, and the hatched actor takes the egg's
     * spot. False comes back only when addBird refuses. From stage 2 the same actor gets canBreed,
     * full scale and a reset skeleton. Every other path, stage 3 or an unchanged stage included,
     * still posts AdvanceRunnable and returns true.
     */
    public boolean changeBirdAge(final CharacterActor bird, final int newStage) {
        final boolean changed = false;
        Logger.log(new StringBuilder().append("changeBirdAge  oldAge:").append(bird.dinoData.stage).append(" newAge:").append(newStage));
        if (bird.dinoData.stage == 1 && newStage != 1) {
            bird.dinoData.stage = newStage;
            BirdDialog.getInstance().hide(false);
            this.removeBird(bird);
            ((EasterEgg) bird).disposeEgg();
            final Parrot2 copy = bird.dinoData.copy();
            if (!GameScreen.instance.addBird(copy, SkeletonActor.DIR_RIGHT)) {
                return changed;
            }
            // The copy's age becomes teenPeriodSeconds, but at least 1: a period of 0.5 truncates
            // to 0 and is raised to 1, leaving one tick before the next stage.
            copy.age = (int) bird.dinoData.teenPeriodSeconds;
            if (copy.age <= 0) {
                copy.age = 1;
            }
            copy.hidden = !bird.dinoData.hidden;
            final CharacterActor hatched = this.findBirdById(copy.userParrotId);
            hatched.setX(bird.getX());
            hatched.setY(bird.getY());
            hatched.onStart();
            final SendUserIdRunnable hatchedRunnable = new SendUserIdRunnable(this, bird);
            DinoGame.getInstance().runOnUi(hatchedRunnable);
            bird.setScale(bird.dinoData.scale * 0.7f * GameSettings.scaleX);
        }
        else if (bird.dinoData.stage == 2 && newStage != 2) {
            bird.dinoData.stage = newStage;
            bird.dinoData.canBreed = true;
            // Adults draw at dinoData.scale times scaleX; the egg branch above scales the old
            // actor to 70% of that.
            bird.setScale(bird.dinoData.scale * GameSettings.scaleX);
            bird.skeleton.resetSkeleton();
            bird.onStart();
            if (BirdDialog.getInstance().shown) {
                BirdDialog.getInstance().refresh(bird);
            }
        }
        DinoGame.getInstance().postToRender(new AdvanceRunnable(this, bird));
        return true;
    }

    /**
     * Tries twice. Success sets attempt to 2 to end the loop. Each failure deletes the cached
     * theme path on external storage, and the second failure posts an error to the UI thread. The
     * cage's currentTheme and fromEmbed are set before loading, so they name the new theme even
     * when both attempts fail.
     */
    public void loadTheme(final boolean embedded, final String oldThemeId, final String themeId) {
        // Music is settled before the atlas loads, so it changes even when both load attempts
        // fail.
        this.setThemeMusic(oldThemeId, themeId);
        int attempt = 0;
        while (attempt < 2) {
            try {
                this.currentCageData.currentTheme = themeId;
                this.currentCageData.fromEmbed = embedded;
                TextureAtlas atlas;
                if (embedded) {
                    Logger.log(new StringBuilder().append("theme from embed: path: ")
                            .append(GameSettings.countryCode).append("backgrounds/").append(themeId).append("/skeleton.atlas"));
                    atlas = new TextureAtlas(Gdx.files.internal(new StringBuilder(String.valueOf(GameSettings.countryCode))
                            .append("backgrounds/").append(themeId).append("/skeleton.atlas").toString()));
                }
                else {
                    // Non-embedded themes are read from the app's external cache folder; embedded
                    // ones come from internal assets under countryCode.
                    atlas = new TextureAtlas(Gdx.files.external("/Android/data/com.example.dinogame/.cache/backgrounds/" + themeId + "/skeleton.atlas"));
                }
                // The new background is built before the old one is stopped, so an atlas or
                // skeleton failure leaves the old background in place.
                final SkeletonBackground background = new SkeletonBackground(atlas, embedded, themeId);
                // The previous background is stopped and removed from backgroundGroup before the
                // new one starts, and its atlas is disposed.
                if (this.themeBackground != null) {
                    this.themeBackground.stop();
                    this.themeBackground.destroy();
                }
                this.backgroundGroup.addActor(background);
                this.themeBackground = background;
                this.themeBackground.start();
                attempt = 2;
            }
            catch (Exception ex) {
                ex.printStackTrace();
                ++attempt;
                // a broken cached theme is deleted so the next attempt can fetch it again
                Gdx.files.absolute(Environment.getExternalStorageDirectory() + "/Android/data/com.example.dinogame/.cache/backgrounds/" + themeId).deleteDirectory();
                if (attempt == 2) {
                    DinoGame.getInstance().runOnUi(new ReportErrorRunnable(this, ex));
                }
            }
        }
    }

    /**
     * Same as loadTheme.
     */
    public void loadThemeBackground(final boolean embedded, final String oldThemeId, final String themeId) {
        this.loadTheme(embedded, oldThemeId, themeId);
    }

    /**
     * Acts only when no music object exists yet, or when the theme id changed and either id is a
     * Halloween theme. With no music, oldId "" and a non-Halloween newId, the normal track is
     * created, then the empty oldId disposes and recreates it, and it plays if musicOn is set.
     * Moving from a normal to a Halloween id with music loaded replaces the track with
     * HalloweenTheme.ogg. Between two normal ids with music present, nothing happens.
     */
    public void setThemeMusic(final String oldId, final String newId) {
        Logger.log(new StringBuilder().append(" setThemeMusic , oldId ").append(oldId).append(" newId ").append(newId));
        final List halloweenThemes = GameConstants.halloweenThemeIds;
        if (GameScreen.instance.music == null || !newId.equals(oldId) && (halloweenThemes.contains(newId) || halloweenThemes.contains(oldId))) {
            if (GameScreen.instance.music == null) {
                if (halloweenThemes.contains(newId)) {
                    this.createMusic("snd/HalloweenTheme.ogg");
                }
                else {
                    this.createMusic("snd/normalsoundtrack.ogg");
                }
            }
            if (halloweenThemes.contains(newId) && !halloweenThemes.contains(oldId) || GameScreen.instance.music == null && halloweenThemes.contains(newId)) {
                this.disposeMusic();
                this.createMusic("snd/HalloweenTheme.ogg");
            }
            else if (!halloweenThemes.contains(newId) && (halloweenThemes.contains(oldId) || oldId.equals(""))) {
                this.disposeMusic();
                this.createMusic("snd/normalsoundtrack.ogg");
            }
            // The test reduces to music being null with a non-Halloween newId, which only logs;
            // every other case goes to setMusicPlaying.
            if (GameScreen.instance.music == null && (GameScreen.instance.music != null || !halloweenThemes.contains(newId))) {
                Logger.warn("music is null");
            }
            else {
                this.setMusicPlaying(GameScreen.instance.music, GamePreferences.getInstance().musicOn);
            }
        }
    }

    /**
     * Stops rather than pauses, so resumeThemeMusic starts the track again from its beginning.
     */
    public void pauseThemeMusic() {
        if (GameScreen.instance.music != null) {
            GameScreen.instance.music.stop();
        }
    }

    /**
     * Plays or pauses the current track according to the musicOn preference; without a track it
     * does nothing.
     */
    public void resumeThemeMusic() {
        if (GameScreen.instance.music != null) {
            this.setMusicPlaying(GameScreen.instance.music, GamePreferences.getInstance().musicOn);
        }
    }

    /**
     * Nulls GameScreen.instance.music after disposing; the null checks in setThemeMusic, playMusic
     * and the pause and resume methods depend on that.
     */
    public void disposeMusic() {
        if (GameScreen.instance.music != null) {
            GameScreen.instance.music.dispose();
            GameScreen.instance.music = null;
        }
    }

    /**
     * Creates the track but does not start it; setMusicPlaying does that.
     */
    public void createMusic(final String fileName) {
        GameScreen.instance.music = Gdx.audio.newMusic(Gdx.files.getFileHandle(fileName, Files.FileType.Internal));
    }

    /**
     * Switches to a SoundManager2 track by name only when music is enabled, a track is already
     * loaded, and that track is not the named one. The old track is stopped and GameScreen.music
     * then points at the new one. With music off or no track loaded, the call changes nothing.
     */
    public void playMusic(final String name, final boolean loop) {
        if (GamePreferences.getInstance().musicOn && GameScreen.instance.music != SoundManager2.getInstance().getMusic(name)
                && GameScreen.instance.music != null) {
            try {
                SoundManager2.getInstance().stopMusic(GameScreen.instance.music);
                GameScreen.instance.music = SoundManager2.getInstance().getMusic(name);
                SoundManager2.getInstance().playMusic(name, loop);
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Looping is always set before playing or pausing. Any exception from the Music object is
     * swallowed, so a failing or disposed track does not reach the caller.
     */
    public void setMusicPlaying(final Music music, final boolean playing) {
        try {
            music.setLooping(true);
            if (playing) {
                music.play();
            }
            else {
                music.pause();
            }
        }
        catch (Exception ex) {}
    }

    /**
     * Empties the stage for another cage. Both snapshot lists are cleared first. Each loop removes
     * index 0 through removeBird or removeCreature, which take the actor out of its list, so the
     * loops end once the lists are empty. Collectable items get collect called on the way out, and
     * the dirt actors are detached last.
     */
    public void clearStage() {
        this.creatureData.clear();
        this.birdData.clear();
        while (this.birds.size() != 0) {
            this.removeBird((CharacterActor) this.birds.get(0));
        }
        while (this.creatures.size() != 0) {
            this.removeCreature((GameActor) this.creatures.get(0));
        }
        this.clearDirtPatches();
    }

    /**
     * Binds a cage and rebuilds the HUD parts that depend on it. currentCageData is set first
     * because the plant bar arguments and updateCageCounter read it, and the layout vectors are
     * recomputed every time. A dirty cage gets fresh dirt patches. At the end, updateBirdAges
     * ticks every bird once, so each load counts as one step of growth and breeding cooldown.
     */
    public void loadCage(final Cage cage) {
        this.currentCageData = cage;
        if (this.overlayGroup != null) {
            this.overlayGroup.clear();
        }
        this.computeLayoutBounds();
        this.setPlantBar(this.currentCageData.currentFood, this.currentCageData.maxFood, this.currentCageData.minFood);
        if (this.currentCageData.dirty) {
            this.spawnDirtPatches();
        }
        // Layout mode 2 hides the offer, info and racing buttons, swaps the shop button for the
        // home button, and moves item editing back to the hand tool (toolMode 1). Other modes
        // restore the offer, info and racing, drop home, and re-add shop only once ShopManager has loaded.
        if (GameSettings.layoutMode == 2) {
            if (this.specialOfferButton != null) {
                this.specialOfferButton.setVisible(false);
                this.specialOfferButton.setTouchable(Touchable.disabled);
            }
            if (this.dinoInfoButton != null) {
                this.dinoInfoButton.setVisible(false);
                this.dinoInfoButton.setTouchable(Touchable.disabled);
            }
            if (this.racingButton != null) {
                this.racingButton.setVisible(false);
                this.racingButton.setTouchable(Touchable.disabled);
            }
            if (this.hudGroup.getChildren().contains(this.shopButton, false)) {
                this.hudGroup.removeActor(this.shopButton);
            }
            if (!this.hudGroup.getChildren().contains(this.homeButton, false)) {
                this.hudGroup.addActor(this.homeButton);
            }
            if (this.activeButton == this.itemEditButton) {
                GameStage.toolMode = 1;
                this.activeButton.selected = false;
                this.activeButton = this.handButton;
                this.handButton.selected = true;
            }
        }
        else {
            if (this.specialOfferButton != null) {
                this.specialOfferButton.setVisible(true);
                this.specialOfferButton.setTouchable(Touchable.enabled);
            }
            if (this.dinoInfoButton != null) {
                this.dinoInfoButton.setVisible(true);
                this.dinoInfoButton.setTouchable(Touchable.enabled);
            }
            if (this.racingButton != null) {
                this.racingButton.setVisible(true);
                this.racingButton.setTouchable(Touchable.enabled);
            }
            if (this.hudGroup.getChildren().contains(this.homeButton, false)) {
                this.hudGroup.removeActor(this.homeButton);
            }
            if (!this.hudGroup.getChildren().contains(this.shopButton, false) && ShopManager.loaded) {
                this.hudGroup.addActor(this.shopButton);
            }
        }
        // The API statics take the owner id and the cage id of the cage now shown.
        BirdlandApi.cageOwnerId = this.currentCageData.userId;
        BirdlandApi.syncUserCageId = this.currentCageData.userCageId;
        this.setCageNameText(cage.name);
        UserDataManager.getInstance().userData.currentTheme = cage.currentTheme;
        // In layout mode 2 the friend label shows the fallback friend's first name, passed to
        // StringTruncator with a limit of 10 on an 800 wide screen and 8 otherwise; in other modes
        // the label is made transparent.
        if (GameSettings.layoutMode == 2) {
            this.friendHintLabel.getColor().a = 1.0f;
            this.friendHintLabel.setText(StringTruncator.truncate(UserDataManager.getInstance().userData.fallbackFriend.firstName, GameSettings.screenSize[1] == 800 ? 10 : 8, "..."));
        }
        else {
            this.friendHintLabel.getColor().a = 0.0f;
        }
        this.updateLabButton();
        this.updateRacingButton();
        this.updateBirdAges();
        this.updateCageCounter();
    }

    /**
     * Queues a 20 s notice only while the breed info preference is false. updateLabButton sets
     * that preference to true right after calling this, so later calls skip the notice while it
     * stays set.
     */
    public void scheduleLabHint() {
        if (!GamePreferences.getInstance().isShowBreedInfoDialog()) {
            final TimedAction hintTimer = new TimedAction(20.0f, new ShowNoticeCallback(this));
            DinoGame.getInstance().addUpdateable(hintTimer);
        }
    }

    /**
     * The lab unlocks when the layout mode is not 2, crossbreeding is 1 and the player is level 3
     * or higher. Otherwise the button is tinted (0.5, 0.5, 0.5, 0.9) and its listener shows the
     * hint, so at level 2 it stays visible and touchable but only shows that hint. Visibility is
     * then set by layout mode alone: hidden in mode 2, shown elsewhere.
     */
    public void updateLabButton() {
        if (this.labButton != null && GameSettings.layoutMode != 2 && UserDataManager.getInstance().userData.config.enableCrossBreeding == 1 && UserDataManager.getInstance().userData.level >= 3) {
            this.labButton.setVisible(true);
            this.labButton.setTouchable(Touchable.enabled);
            this.scheduleLabHint();
            GamePreferences.getInstance().setShowBreedInfoDialog(true);
            this.labButton.setColor(1.0f, 1.0f, 1.0f, 1.0f);
            this.labButton.listener = new OneShotClickListener(this);
        }
        else {
            this.labButton.setColor(0.5f, 0.5f, 0.5f, 0.9f);
            this.labButton.listener = new ShowHintListener(this);
        }
        if (GameSettings.layoutMode == 2) {
            this.labButton.setVisible(false);
            this.labButton.setTouchable(Touchable.disabled);
        }
        else {
            this.labButton.setVisible(true);
            this.labButton.setTouchable(Touchable.enabled);
        }
    }

    /**
     * Same rule as the lab without the crossbreeding flag. Level 3 outside mode 2 gives full color
     * and CheckPurchaseListener; otherwise the button is dimmed and gets ShowToastOnClick. Only
     * visibility follows the mode here, and touchability is left as loadCage or buildHud set it.
     */
    public void updateRacingButton() {
        if (this.racingButton != null && GameSettings.layoutMode != 2 && UserDataManager.getInstance().userData.level >= 3) {
            this.racingButton.setColor(1.0f, 1.0f, 1.0f, 1.0f);
            this.racingButton.listener = new CheckPurchaseListener(this);
        }
        else {
            this.racingButton.setColor(0.5f, 0.5f, 0.5f, 0.9f);
            this.racingButton.listener = new ShowToastOnClick(this);
        }
        if (GameSettings.layoutMode == 2) {
            this.racingButton.setVisible(false);
        }
        else {
            this.racingButton.setVisible(true);
        }
    }

    public void updateGameButtons() {
        this.updateLabButton();
        this.updateRacingButton();
    }

    public void updateCageButton() {
        this.updateCageCounter();
    }

    /**
     * The text goes through StringTruncator with a limit of 13 and "..."; exceptions are
     * swallowed, so a failure leaves the old text.
     */
    public void setCageNameText(final String text) {
        try {
            this.cageNameLabel.setText(StringTruncator.truncate(text, 13, "..."));
        }
        catch (Exception ex) {}
    }

    public void setParrotName(final String name) {
        this.setCageNameText(name);
    }

    /**
     * Shows the full text once the parrot count reaches capacity, otherwise "count/capacity" such
     * as "3/8". The cage is read through the static instance.
     */
    public void updateCageCounter() {
        if (GameStage.instance.currentCageData.getParrotCount() >= GameStage.instance.currentCageData.capacity) {
            this.cageCountLabel.setText(AppUtils.getResourceString(com.calnoria.dinogame.R.string.full_text));
        }
        else {
            this.cageCountLabel.setText(String.valueOf(GameStage.instance.currentCageData.getParrotCount()) + "/" + GameStage.instance.currentCageData.capacity);
        }
    }

    /**
     * Ignored while any tween targets hudGroup, so a second command during the 0.3 s animation is
     * dropped instead of stacking. ui_toggle alternates between tweening hudGroup toward (3, 3)
     * and back toward (1, 1), moving the fullscreen button by its own height each time. ui_visible
     * and ui_invisible also fade the fullscreen button and switch its touchability; any other
     * string does nothing.
     */
    public void applyUiCommand(final String command) {
        if (!DinoGame.getInstance().effects.containsTarget(this.hudGroup)) {
            if (command.equals("ui_toggle")) {
                if (!this.uiHidden) {
                    Tween.to(this.hudGroup, 8, 0.3f).target(3.0f, 3.0f).ease(Quad.IN)
                            .start(DinoGame.getInstance().effects);
                    Tween.to(this.fullscreenButton, 1, 0.3f).targetRelative(0.0f, this.fullscreenButton.getHeight()).ease(Quad.INOUT)
                            .start(DinoGame.getInstance().effects);
                    this.uiHidden = true;
                }
                else {
                    Tween.to(this.hudGroup, 8, 0.3f).target(1.0f, 1.0f).ease(Quad.OUT)
                            .start(DinoGame.getInstance().effects);
                    Tween.to(this.fullscreenButton, 1, 0.3f).targetRelative(0.0f, -this.fullscreenButton.getHeight()).ease(Quad.INOUT)
                            .start(DinoGame.getInstance().effects);
                    this.uiHidden = false;
                }
            }
            else if (command.equals("ui_visible")) {
                Timeline.createParallel().push(Tween.to(this.hudGroup, 8, 0.3f).target(1.0f, 1.0f).ease(Quad.IN))
                        .push(Tween.to(this.fullscreenButton, 1, 0.3f).targetRelative(0.0f, -this.fullscreenButton.getHeight()).ease(Quad.INOUT))
                        .push(Tween.to(this.fullscreenButton, 4, 0.3f).target(1.0f).ease(Quad.INOUT))
                        .start(DinoGame.getInstance().effects);
                this.uiHidden = false;
                this.fullscreenButton.setTouchable(Touchable.enabled);
            }
            else if (command.equals("ui_invisible")) {
                Timeline.createParallel().push(Tween.to(this.hudGroup, 8, 0.3f).target(3.0f, 3.0f).ease(Quad.IN))
                        .push(Tween.to(this.fullscreenButton, 1, 0.3f).targetRelative(0.0f, this.fullscreenButton.getHeight()).ease(Quad.INOUT))
                        .push(Tween.to(this.fullscreenButton, 4, 0.3f).target(0.0f).ease(Quad.INOUT))
                        .start(DinoGame.getInstance().effects);
                this.uiHidden = true;
                this.fullscreenButton.setTouchable(Touchable.disabled);
            }
        }
    }

    /**
     * Same as applyUiCommand.
     */
    public void setUiState(final String command) {
        this.applyUiCommand(command);
    }

    /**
     * Creates the HUD from one resolution-specific atlas, placing each button, bar and label with
     * ActorLayout from its atlas region. The special offer, fish guard and goal buttons exist only
     * under their config flags, which is why other methods null-check them. The add order at the
     * end is the HUD draw order. handButton starts selected, and hudGroup and overlayGroup go onto
     * the stage last.
     */
    private void buildHud() {
        this.hudGroup = new Group();
        this.uiGroup = this.hudGroup;
        this.hudGroup.setOriginX(this.getWidth() / 2.0f);
        this.hudGroup.setOriginY(this.getHeight() / 2.0f);
        this.overlayGroup = new Group();
        // AppUtils replaces the "$" in both paths with this device's resolution suffix.
        final String atlasPath = AppUtils.replaceResolutionSuffix("gfx/ui_pack_$/pack.atlas");
        this.fontPath = AppUtils.replaceResolutionSuffix("gfx/font_$");
        this.gameAtlas = new TextureAtlas(Gdx.files.getFileHandle(atlasPath, Files.FileType.Internal));
        final TextureAtlas.AtlasRegion pencilRegion = this.gameAtlas.findRegion("pencil");
        this.pencilImage = new Image(pencilRegion);
        this.pencilImage.setTouchable(Touchable.disabled);
        ActorLayout.placeActorHorizontally((Actor) this.pencilImage, pencilRegion, 0.0f);
        final TextureAtlas.AtlasRegion topRegion = this.gameAtlas.findRegion("topBg");
        final Image topBackground = new Image(topRegion);
        topBackground.setTouchable(Touchable.disabled);
        ActorLayout.placeActorHorizontally((Actor) topBackground, topRegion, 0.0f);
        final TextureAtlas.AtlasRegion bottomRegion = this.gameAtlas.findRegion("botBg");
        final Image bottomBackground = new Image(bottomRegion);
        bottomBackground.setTouchable(Touchable.disabled);
        ActorLayout.placeActorHorizontally((Actor) bottomBackground, bottomRegion, 0.0f);
        this.levelLabel = AppUtils.createLabel("large.fnt", this.gameAtlas.findRegion("levelHint"));
        this.levelLabel.moveBy(-4.0f, -5.0f);
        final TextureAtlas.AtlasRegion featherRegion = this.gameAtlas.findRegion("featherBg");
        final ClickableRegionActor featherButton = new ClickableRegionActor(featherRegion, this.gameAtlas.findRegion("featherBgPressed"));
        ActorLayout.placeActorHorizontally((Actor) featherButton, featherRegion, 0.0f);
        featherButton.listener = new ShowThemeDialogListener(this);
        this.plantButton = new ClickableRegionActor(this.gameAtlas.findRegion("plantBtn"), this.gameAtlas.findRegion("plantBtnPressed"));
        ActorLayout.placeActorHorizontally((Actor) this.plantButton, this.gameAtlas.findRegion("plantBtn"), 0.0f);
        this.plantButton.listener = new ConsumeHealthListener(this);
        this.featherHintLabel = AppUtils.createLabel("small.fnt", this.gameAtlas.findRegion("featherHint"));
        final TextureAtlas.AtlasRegion coinRegion = this.gameAtlas.findRegion("coinBg");
        final ClickableRegionActor coinButton = new ClickableRegionActor(coinRegion, this.gameAtlas.findRegion("coinBgPressed"));
        ActorLayout.placeActorHorizontally((Actor) coinButton, coinRegion, 0.0f);
        coinButton.listener = new ShowMenuListener(this);
        this.coinHintLabel = AppUtils.createLabel("small.fnt", this.gameAtlas.findRegion("coinHint"));
        final TextureAtlas.AtlasRegion cageNameRegion = this.gameAtlas.findRegion("cageNameHint");
        this.cageNameImage = new NameDialogImage(cageNameRegion);
        ActorLayout.placeActorHorizontally((Actor) this.cageNameImage, cageNameRegion, 0.0f);
        if (GameSettings.screenSize[0] == GameConstants.screenSizes[0][0]) {
            this.cageNameLabel = AppUtils.createLabel("small.fnt", cageNameRegion);
        }
        else {
            this.cageNameLabel = AppUtils.createLabel("small.fnt", cageNameRegion);
        }
        // The name backdrop is sized to the region's packed width and the label's height.
        this.cageNameImage.setWidth(cageNameRegion.packedWidth);
        this.cageNameImage.setHeight(this.cageNameLabel.getHeight());
        this.cageCountLabel = AppUtils.createLabel("small.fnt", "0", this.gameAtlas.findRegion("CageNumberHint"));
        final TextureAtlas.AtlasRegion fullscreenRegion = this.gameAtlas.findRegion("fullscreenBtn");
        this.fullscreenButton = new ClickableRegionActor(fullscreenRegion, this.gameAtlas.findRegion("fullscreenBtnPressed"));
        ActorLayout.placeActorHorizontally((Actor) this.fullscreenButton, fullscreenRegion, 0.0f);
        this.fullscreenButton.listener = new OnToggleListener(this);
        final TextureAtlas.AtlasRegion settingsRegion = this.gameAtlas.findRegion("settingsBtn");
        this.settingsButton = new ClickableRegionActor(settingsRegion, this.gameAtlas.findRegion("settingsBtnPressed"));
        ActorLayout.placeActorHorizontally((Actor) this.settingsButton, settingsRegion, 0.0f);
        this.settingsButton.listener = new OnTopPanelListener(this);
        final TextureAtlas.AtlasRegion cameraRegion = this.gameAtlas.findRegion("cameraBtn");
        final ClickableRegionActor cameraButton = new ClickableRegionActor(cameraRegion);
        ActorLayout.placeActorHorizontally((Actor) cameraButton, cameraRegion, 0.0f);
        cameraButton.listener = new OnCameraListener(this);
        final TextureAtlas.AtlasRegion expBarRegion = this.gameAtlas.findRegion("expBar");
        this.expBarImage = new Image(expBarRegion);
        this.expBarImage.setTouchable(Touchable.disabled);
        // The bars use a (0, 0) origin, so changing their x scale grows or shrinks them from the
        // left edge; setHungerBar sets scaleX directly.
        this.expBarImage.setOriginX(0.0f);
        this.expBarImage.setOriginY(0.0f);
        ActorLayout.placeActorHorizontally((Actor) this.expBarImage, expBarRegion, 0.0f);
        final TextureAtlas.AtlasRegion expBarBgRegion = this.gameAtlas.findRegion("expBarBg");
        this.expBarBgImage = new Image(expBarBgRegion);
        this.expBarBgImage.setTouchable(Touchable.disabled);
        ActorLayout.placeActorHorizontally((Actor) this.expBarBgImage, expBarBgRegion, 0.0f);
        final TextureAtlas.AtlasRegion plantBgRegion = this.gameAtlas.findRegion("plantBg");
        this.plantBarImage = new Image(plantBgRegion);
        this.plantBarImage.setTouchable(Touchable.disabled);
        ActorLayout.placeActorHorizontally((Actor) this.plantBarImage, this.gameAtlas.findRegion("plantBg"), 0.0f);
        final TextureAtlas.AtlasRegion plantCoverRegion = this.gameAtlas.findRegion("plantCover");
        this.plantCoverImage = new Image(plantCoverRegion);
        this.plantCoverImage.setTouchable(Touchable.disabled);
        ActorLayout.placeActorHorizontally((Actor) this.plantCoverImage, this.gameAtlas.findRegion("plantCover"), 0.0f);
        final TextureAtlas.AtlasRegion starRegion = this.gameAtlas.findRegion("star");
        this.starImage = new Image(starRegion);
        this.starImage.setTouchable(Touchable.disabled);
        ActorLayout.placeActorHorizontally((Actor) this.starImage, starRegion, 0.0f);
        this.expHintLabel = AppUtils.createLabel("small.fnt", this.gameAtlas.findRegion("expHint"));
        this.plantLabel = AppUtils.createLabel("small.fnt", this.gameAtlas.findRegion("plantHint"));
        this.expHintLabel.setVisible(true);
        final TextureAtlas.AtlasRegion hungerRegion = this.gameAtlas.findRegion("hungerBar");
        this.hungerBarImage = new Image(hungerRegion);
        this.hungerBarImage.setTouchable(Touchable.disabled);
        this.hungerBarImage.setOriginX(0.0f);
        this.hungerBarImage.setOriginY(0.0f);
        ActorLayout.placeActorHorizontally((Actor) this.hungerBarImage, hungerRegion, 0.0f);
        final TextureAtlas.AtlasRegion happyRegion = this.gameAtlas.findRegion("happyBar");
        this.happyBarImage = new Image(this.gameAtlas.findRegion("happyBar"));
        this.happyBarImage.setTouchable(Touchable.disabled);
        this.happyBarImage.setOriginX(0.0f);
        this.happyBarImage.setOriginY(0.0f);
        ActorLayout.placeActorHorizontally((Actor) this.happyBarImage, happyRegion, 0.0f);
        final TextureAtlas.AtlasRegion handRegion = this.gameAtlas.findRegion("handBtn");
        this.handButton = new ToggleRegionActor("interactionButton", handRegion, this.gameAtlas.findRegion("handBtnPressed"));
        ActorLayout.placeActorHorizontally(this.handButton, handRegion, 0.0f);
        this.handButton.listener = new ModeButtonOneListener(this);
        final TextureAtlas.AtlasRegion birdRegion = this.gameAtlas.findRegion("birdBtn");
        this.birdEditButton = new ToggleRegionActor("birdEditButton", birdRegion, this.gameAtlas.findRegion("birdBtnPressed"));
        ActorLayout.placeActorHorizontally(this.birdEditButton, birdRegion, 0.0f);
        this.birdEditButton.listener = new ModeButtonTwoListener(this);
        final TextureAtlas.AtlasRegion itemRegion = this.gameAtlas.findRegion("itemBtn");
        this.itemEditButton = new ToggleRegionActor("itmEditButton", itemRegion, this.gameAtlas.findRegion("itemBtnPressed"));
        ActorLayout.placeActorHorizontally(this.itemEditButton, itemRegion, 0.0f);
        this.itemEditButton.listener = new ModeButtonThreeListener(this);
        final TextureAtlas.AtlasRegion cleanRegion = this.gameAtlas.findRegion("cleanBtn");
        this.cleanCageButton = new ToggleRegionActor("cleanCageButton", cleanRegion, this.gameAtlas.findRegion("cleanBtnPressed"));
        ActorLayout.placeActorHorizontally(this.cleanCageButton, cleanRegion, 0.0f);
        this.cleanCageButton.listener = new ModeButtonFourListener(this);
        // When the config asks for the new-game button, the target package is looked up.
        // NameNotFoundException leaves packageInfo null, and only then is the ad icon loaded.
        PackageInfo packageInfo = null;
        if (UserDataManager.getInstance().userData.config.showNewgameAnimatedPlayButton) {
            try {
                packageInfo = DinoGame.getInstance().mainActivity.getApplication().getPackageManager()
                        .getPackageInfo(UserDataManager.getInstance().userData.config.newgameAnimatedPlayButtonPackage, 0);
            }
            catch (PackageManager.NameNotFoundException ex) {}
            if (packageInfo == null) {
                new AdIconLoader().loadAdIcon("http://cdn.example/dinogame/images/ad_icon/" + UserDataManager.getInstance().userData.config.newgameAnimatedPlayButtonIcon);
            }
        }
        // specialOfferButton is built only with the package dialog enabled outside layout mode 2,
        // so it stays null otherwise; loadCage checks for that.
        if (GameConfig.enablePackageDialog && GameSettings.layoutMode != 2) {
            final TextureAtlas.AtlasRegion specialOfferRegion = this.gameAtlas.findRegion("specialOfferBtn");
            this.specialOfferButton = new ClickableRegionActor(specialOfferRegion, this.gameAtlas.findRegion("specialOfferBtnPressed"));
            ActorLayout.placeActorHorizontally((Actor) this.specialOfferButton, specialOfferRegion, 0.0f);
            // The shop and offer buttons start at half alpha until ShopManager has loaded.
            if (!ShopManager.loaded) {
                this.specialOfferButton.getColor().a = 0.5f;
            }
            this.specialOfferButton.listener = new OnPlayListener(this);
        }
        final TextureAtlas.AtlasRegion shopRegion = this.gameAtlas.findRegion("shopBtn");
        this.shopButton = new ClickableRegionActor(shopRegion, this.gameAtlas.findRegion("shopBtnPressed"));
        if (!ShopManager.loaded) {
            this.shopButton.getColor().a = 0.5f;
        }
        ActorLayout.placeActorHorizontally((Actor) this.shopButton, shopRegion, 0.0f);
        this.shopButton.listener = new OnShowRadioListener(this);
        final TextureAtlas.AtlasRegion homeRegion = this.gameAtlas.findRegion("homeBtn");
        this.homeButton = new ClickableRegionActor(homeRegion, this.gameAtlas.findRegion("homeBtnPressed"));
        ActorLayout.placeActorHorizontally((Actor) this.homeButton, homeRegion, 0.0f);
        this.homeButton.listener = new OnCloseListener(this);
        final TextureAtlas.AtlasRegion cageRegion = this.gameAtlas.findRegion("cageBtn");
        this.cageButton = new ClickableRegionActor(cageRegion, this.gameAtlas.findRegion("cageBtnPressed"));
        ActorLayout.placeActorHorizontally((Actor) this.cageButton, cageRegion, 0.0f);
        this.cageButton.listener = new OnDialogListener(this);
        final TextureAtlas.AtlasRegion labRegion = this.gameAtlas.findRegion("labBtn");
        this.labButton = new ClickableRegionActor(labRegion, this.gameAtlas.findRegion("labBtnPressed"));
        ActorLayout.placeActorHorizontally((Actor) this.labButton, labRegion, 0.0f);
        this.labButton.listener = new OnDialog26Listener(this);
        final TextureAtlas.AtlasRegion racingRegion = this.gameAtlas.findRegion("racingBtn");
        this.racingButton = new ClickableRegionActor(racingRegion, this.gameAtlas.findRegion("racingBtnPressed"));
        ActorLayout.placeActorHorizontally((Actor) this.racingButton, racingRegion, 0.0f);
        this.racingButton.listener = new OnShopListener(this);
        final TextureAtlas.AtlasRegion friendRegion = this.gameAtlas.findRegion("friendBtn");
        this.friendButton = new ClickableRegionActor(friendRegion, this.gameAtlas.findRegion("friendBtnPressed"));
        ActorLayout.placeActorHorizontally((Actor) this.friendButton, friendRegion, 0.0f);
        this.friendButton.listener = new OnConfirmListener(this);
        if (UserDataManager.getInstance().userData.config.showFishDialog) {
            final TextureAtlas.AtlasRegion fishGuardRegion = this.gameAtlas.findRegion("fishGuardBtn");
            this.fishGuardButton = new ClickableRegionActor(fishGuardRegion, this.gameAtlas.findRegion("fishGuardBtnPressed"));
            ActorLayout.placeActorHorizontally((Actor) this.fishGuardButton, fishGuardRegion, 0.0f);
            this.fishGuardButton.listener = new OnDialog19Listener(this);
        }
        // goalButton is built only when GoalManager is enabled. resetGoalButton places it, and
        // goalStartX records that x for the slide checks.
        if (!GoalManager.getInstance().disabled) {
            final TextureAtlas.AtlasRegion goalRegion = this.gameAtlas.findRegion("goalBtn");
            goalRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            this.goalButton = new ClickableRegionActor(goalRegion, this.gameAtlas.findRegion("goalBtnPressed"));
            this.resetGoalButton();
            this.goalStartX = this.goalButton.getX();
            this.goalButton.listener = new OnBreedListener(this);
        }
        final TextureAtlas.AtlasRegion dinoInfoRegion = this.gameAtlas.findRegion("dinoInfoBtn");
        this.dinoInfoButton = new ClickableRegionActor(dinoInfoRegion, this.gameAtlas.findRegion("dinoInfoBtnPressed"));
        if (!SpeciesManager.loaded) {
            this.dinoInfoButton.getColor().a = 0.5f;
        }
        // dinoInfoButton sits under the goal button with a 20 px gap: goal at y 500 with height 80
        // puts it at 400. This applies only when goalButton exists.
        if (this.goalButton != null) {
            this.dinoInfoButton.setX(this.goalButton.getX());
            this.dinoInfoButton.setY(this.goalButton.getY() - this.goalButton.getHeight() - 20.0f);
        }
        this.dinoInfoButton.listener = new OnBreedPanelListener(this);
        // Only a positive index is used, so 0 or less leaves currentAd null. The ad is shown only
        // when config.showAds is set.
        final int adIndex = AdManager.getInstance().pickWeightedId();
        if (adIndex > 0) {
            this.currentAd = (AdData) AdManager.getInstance().getAds().get(adIndex);
            if (UserDataManager.getInstance().userData.config.showAds) {
                AdManager.getInstance().showAd(this.currentAd);
            }
        }
        this.gameAtlas.findRegion("friendCageBg");
        this.friendHintLabel = AppUtils.createLabel("small.fnt", this.gameAtlas.findRegion("friendHint"));
        this.hudGroup.addActor(topBackground);
        this.hudGroup.addActor(bottomBackground);
        this.hudGroup.addActor(this.happyBarImage);
        this.hudGroup.addActor(this.hungerBarImage);
        this.hudGroup.addActor(this.shopButton);
        this.hudGroup.addActor(this.expBarImage);
        this.hudGroup.addActor(this.expBarBgImage);
        this.hudGroup.addActor(this.plantBarImage);
        this.hudGroup.addActor(this.plantCoverImage);
        this.hudGroup.addActor(this.starImage);
        this.hudGroup.addActor(this.expHintLabel);
        this.hudGroup.addActor(this.levelLabel);
        this.hudGroup.addActor(this.plantLabel);
        this.hudGroup.addActor(coinButton);
        this.hudGroup.addActor(this.coinHintLabel);
        this.hudGroup.addActor(this.cageNameImage);
        this.hudGroup.addActor(this.cageNameLabel);
        this.hudGroup.addActor(this.cageCountLabel);
        this.hudGroup.addActor(featherButton);
        this.hudGroup.addActor(this.featherHintLabel);
        this.hudGroup.addActor(this.handButton);
        this.hudGroup.addActor(this.birdEditButton);
        this.hudGroup.addActor(this.itemEditButton);
        this.hudGroup.addActor(this.cleanCageButton);
        this.hudGroup.addActor(this.cageButton);
        this.hudGroup.addActor(this.pencilImage);
        this.hudGroup.addActor(this.labButton);
        this.hudGroup.addActor(this.plantButton);
        this.updateLabButton();
        this.updateRacingButton();
        // The fullscreen button goes on the stage rather than into hudGroup, so the hudGroup
        // tweens in applyUiCommand leave it alone and it is tweened separately.
        this.addActor(this.fullscreenButton);
        this.hudGroup.addActor(this.settingsButton);
        this.hudGroup.addActor(cameraButton);
        this.hudGroup.addActor(this.dinoInfoButton);
        // Same condition as where the button is created, so a null button is never added.
        if (GameConfig.enablePackageDialog && GameSettings.layoutMode != 2) {
            this.hudGroup.addActor(this.specialOfferButton);
        }
        this.hudGroup.addActor(this.friendButton);
        this.hudGroup.addActor(this.racingButton);
        this.hudGroup.addActor(this.friendHintLabel);
        // Added under the same flag that built it.
        if (UserDataManager.getInstance().userData.config.showFishDialog) {
            this.hudGroup.addActor(this.fishGuardButton);
        }
        if (UserDataManager.getInstance().userData.config.showExtraButton) {
            this.hudGroup.addActor(this.extraButton);
            this.hudGroup.addActor(this.extraLabel);
        }
        if (!GoalManager.getInstance().disabled) {
            this.hudGroup.addActor(this.goalButton);
        }
        this.hudGroup.setX(0.0f);
        this.hudGroup.setY(0.0f);
        // Matches the toolMode 1 that the constructor sets.
        this.activeButton = this.handButton;
        this.activeButton.selected = true;
        this.addActor(this.hudGroup);
        this.addActor(this.overlayGroup);
    }

    /**
     * Stops every bird's actions. Bird instances are also re-enabled for input, reset and put on
     * action 1; other CharacterActors are left stopped.
     */
    public void resetBirdRoutine() {
        for (int i = 0; i < this.birds.size(); ++i) {
            final CharacterActor bird = (CharacterActor) this.birds.get(i);
            bird.clearActions();
            if (bird instanceof Bird) {
                final Bird flyingBird = (Bird) bird;
                flyingBird.setInputEnabled(true);
                flyingBird.reset();
                flyingBird.chooseAction(1);
            }
        }
    }

    /**
     * Same as resetBirdRoutine.
     */
    public void restoreState() {
        this.resetBirdRoutine();
    }

    public void onShow() {
    }

    /**
     * Slides the goal button away only while it sits at or right of goalStartX; once its x drops
     * below that, further calls do nothing. The slide is posted to the render thread.
     */
    public void hideGoalButton() {
        if (this.goalButton != null && !(this.goalButton.getX() < this.goalStartX)) {
            DinoGame.getInstance().postToRender(new SlideLeftRunnable(this));
        }
    }

    public void checkGoalButtonRight() {
        this.hideGoalButton();
    }

    /**
     * Slides the button back only while its x is negative, and posts the work to the render
     * thread.
     */
    public void showGoalButton() {
        if (this.goalButton != null && !(this.goalButton.getX() >= 0.0f)) {
            DinoGame.getInstance().postToRender(new SlideRightRunnable(this));
        }
    }

    public void checkGoalButtonLeft() {
        this.showGoalButton();
    }

    /**
     * Plays a one-off leaf burst at the plant button. The effect is loaded fresh on each call,
     * wrapped in a ParticleEffectActor scaled to 3 times scaleX, and OnEffectEndListener is
     * scheduled for the first emitter's duration plus 0.1. leafEffectActor points only at the
     * newest burst.
     */
    public final void playLeafEffect() {
        final ParticleEffect effect = new ParticleEffect();
        effect.load(Gdx.files.getFileHandle("gfx/breed_anim/leaf", Files.FileType.Internal), Gdx.files.getFileHandle("gfx/breed_anim", Files.FileType.Internal));
        effect.setPosition(this.plantButton.getX(), 50.0f);
        effect.start();
        Tween.call(new OnEffectEndListener(this, effect))
                .delay(effect.getEmitters().get(0).duration + 0.1f)
                .start(DinoGame.getInstance().effects);
        this.leafEffectActor = new ParticleEffectActor(effect);
        this.leafEffectActor.setPosition(this.plantButton.getX(), 50.0f);
        this.leafEffectActor.setScale(3.0f * GameSettings.scaleX);
        this.addActor(this.leafEffectActor);
    }

    public void setHappyBar(final float value) {
        Tween.to(this.happyBarImage, 8, 0.2f).target(value, 1.0f).start(DinoGame.getInstance().effects);
    }

    /**
     * Restores the goal button to its laid-out state: unit scale, no rotation, centered origin, no
     * running tweens, and its atlas position.
     */
    final void resetGoalButton() {
        if (this.goalButton != null) {
            this.goalButton.setScaleX(1.0f);
            this.goalButton.setScaleY(1.0f);
            this.goalButton.setRotation(0.0f);
            this.goalButton.setOriginX(this.goalButton.getWidth() / 2.0f);
            this.goalButton.setOriginY(this.goalButton.getHeight() / 2.0f);
            if (DinoGame.getInstance().effects.containsTarget(this.goalButton)) {
                DinoGame.getInstance().effects.killTarget(this.goalButton);
            }
            ActorLayout.placeActorHorizontally((Actor) this.goalButton, this.gameAtlas.findRegion("goalBtn"), 0.0f);
        }
    }

    /**
     * The heart animation runs on the render thread; an exception while posting it is reported to
     * BirdlandApi, not thrown.
     */
    public void playGoalAnimation() {
        if (this.goalButton != null) {
            try {
                DinoGame.getInstance().postToRender(new ShowFlyingHeartsRunnable(this));
            }
            catch (Exception ex) {
                BirdlandApi.reportError(AppUtils.getStackTraceString(ex), DinoGame.getInstance().mainActivity);
            }
        }
    }

    /**
     * Sets the scale at once and also starts the same 0.2 s tween that setHappyBar uses.
     */
    public void setHungerBar(final float value) {
        Tween.to(this.hungerBarImage, 8, 0.2f).target(value, 1.0f).start(DinoGame.getInstance().effects);
        this.hungerBarImage.setScaleX(value);
    }

    /**
     * The label shows raw experience over the next level's threshold, while the bar shows progress
     * within the current level, capped at 1. With experience 150, the current level at 100 and the
     * next at 200, the label reads "150/200" and the fraction is (150 - 100) / (200 - 100) = 0.5.
     * The float cast keeps the division from rounding to an integer.
     */
    public void setExpBar(final int experience, final int nextLevelExperience, final int levelExperience, final int level) {
        this.expHintLabel.setText(experience + "/" + nextLevelExperience);
        final float progress = (float) (experience - levelExperience) / (nextLevelExperience - levelExperience);
        final float value = progress > 1.0f ? 1.0f : progress;
        Tween.to(this.expBarImage, 8, 0.6f).target(value, 1.0f).start(DinoGame.getInstance().effects);
        this.levelLabel.setText(String.valueOf(level));
    }

    /**
     * The label shows current and max cut to whole numbers, and the fraction is (current - min) /
     * (max - min) capped at 1. Current 30, min 10 and max 50 give "30/50" and 0.5.
     */
    public void setPlantBar(final float current, final float max, final float min) {
        this.plantLabel.setText((int) current + "/" + (int) max);
        final float progress = (current - min) / (max - min);
        final float value = progress > 1.0f ? 1.0f : progress;
        Tween.to(this.plantBarImage, 8, 0.6f).target(value, 1.0f).start(DinoGame.getInstance().effects);
    }

    /**
     * Stage position of the exp bar center, found by adding hudGroup's offset to the bar's own
     * position; hudGroup's scale is not applied.
     */
    public float getExpBarCenterX() {
        return this.hudGroup.getX() + this.expBarImage.getX() + this.expBarImage.getWidth() * 0.5f;
    }

    public float getExpBarCenterY() {
        return this.hudGroup.getY() + this.expBarImage.getY() + this.expBarImage.getHeight() * 0.5f;
    }

    /**
     * Returns the exp bar center, not a point on the feather label.
     */
    public float getFeatherScreenX() {
        return this.getExpBarCenterX();
    }

    public float getFeatherScreenY() {
        return this.getExpBarCenterY();
    }

    public float getCoinScreenX() {
        return this.hudGroup.getX() + this.coinHintLabel.getX() + this.coinHintLabel.getWidth() * 0.5f;
    }

    public float getCoinScreenY() {
        return this.hudGroup.getY() + this.coinHintLabel.getY() + this.coinHintLabel.getHeight() * 0.5f;
    }

    public float getFeatherHintX() {
        return this.hudGroup.getX() + this.featherHintLabel.getX();
    }

    /**
     * Skipped while the label has not been built.
     */
    public void setCoinCount(final int coins) {
        if (this.coinHintLabel != null) {
            this.coinHintLabel.setText(String.valueOf(coins));
        }
    }

    public void setFeatherCount(final int feathers) {
        if (this.featherHintLabel != null) {
            this.featherHintLabel.setText(String.valueOf(feathers));
        }
    }

    @Override
    public void onValueChanged(final ValueSource source, final float value, final float previous) {
    }

    /**
     * Only pointer 0 is handled; a second finger returns false without reaching the base Stage.
     * When input is not locked, the point is converted to stage coordinates and touchStartX
     * recorded. Then, in order: a tap outside an open EggDialog closes it (mode 4 plays the clean
     * sound when it is closed), BirdDialog is opened or closed, and the first item hit gets the
     * touch. The base Stage still receives the event afterwards.
     */
    @Override
    public boolean touchDown(final int screenX, final int screenY, final int pointer, final int button) {
        boolean handled = false;
        if (pointer <= 0) {
            if (!this.inputLocked) {
                this.screenToStageCoordinates(this.touchPoint.set(screenX, screenY));
                this.touchStartX = this.touchPoint.x;
                if (EggDialog.getInstance().visible) {
                    if (EggDialog.getInstance().hitTest(this.touchPoint.x, this.touchPoint.y) == null) {
                        EggDialog.getInstance().hide();
                    }
                }
                else if (GameStage.toolMode == 4) {
                    SoundManager2.getInstance().playSound(GameScreen.instance.cleanSound);
                }
                if (!BirdDialog.getInstance().shown) {
                    if (GameStage.toolMode == 1 || GameStage.toolMode == 2 || GameStage.toolMode == 3) {
                        // In modes 1 to 3, birds are tested from index 0. An egg opens its dialog
                        // in any of these modes, a Bird only in mode 2; the loop stops at the
                        // first such match, and a hit that fits neither case lets the search go
                        // on.
                        for (int i = 0; i < this.birds.size(); ++i) {
                            final CharacterActor touched = (CharacterActor) ((CharacterActor) this.birds.get(i)).hitTest(this.touchPoint.x, this.touchPoint.y);
                            if (touched != null) {
                                if (touched instanceof EasterEgg) {
                                    BirdDialog.getInstance().showEgg((EasterEgg) touched);
                                    break;
                                }
                                if (GameStage.toolMode == 2 && touched instanceof Bird) {
                                    BirdDialog.getInstance().showBird((CharacterActor) (Bird) touched);
                                    break;
                                }
                            }
                        }
                    }
                }
                else if (BirdDialog.getInstance().hitTest(this.touchPoint.x, this.touchPoint.y) == null) {
                    BirdDialog.getInstance().hide(true);
                }
                int index = 0;
                while (index < this.creatures.size()) {
                    final GameActor touched = (GameActor) ((GameActor) this.creatures.get(index)).hitTest(this.touchPoint.x, this.touchPoint.y);
                    if (touched == null) {
                        ++index;
                        continue;
                    }
                    // A drag already in progress keeps its item: the newly hit item is not swapped
                    // in, and the existing draggedCreature still receives this touchDown.
                    if (this.draggedCreature == null) {
                        this.draggedCreature = touched;
                    }
                    this.draggedCreature.onTouchDown(this.touchPoint.x, this.touchPoint.y, pointer, button);
                    break;
                }
                return super.touchDown(screenX, screenY, pointer, button);
            }
            handled = super.touchDown(screenX, screenY, pointer, button);
        }
        return handled;
    }

    /**
     * Ends a gesture when input is not locked. Hints are removed, and the dragged item gets
     * onTouchUp with the raw screen coordinates, unlike the stage coordinates its other touch
     * calls receive. The first item under the stored touchPoint is then checked, and in tool mode
     * 1 a BasketSlot there is opened. cleanEffect is taken off GameScreen and touchEffect is
     * allowed to finish its particles. Every pointer is processed here, not just the first.
     */
    @Override
    public boolean touchUp(final int screenX, final int screenY, final int pointer, final int button) {
        if (!this.inputLocked) {
            if (this.handHint != null) {
                this.handHint.remove();
                this.handHint = null;
            }
            if (this.cleanHint != null) {
                this.cleanHint.remove();
                this.cleanHint = null;
            }
            if (this.draggedCreature != null) {
                this.draggedCreature.onTouchUp(screenX, screenY, pointer);
                this.draggedCreature = null;
            }
            int index = 0;
            while (index < this.creatures.size()) {
                final GameActor touched = (GameActor) ((GameActor) this.creatures.get(index)).hitTest(this.touchPoint.x, this.touchPoint.y);
                if (touched == null) {
                    ++index;
                    continue;
                }
                if (touched instanceof BasketSlot && GameStage.toolMode == 1) {
                    ((BasketSlot) touched).tryOpen();
                }
                break;
            }
            GameScreen.instance.removeEffect(this.cleanEffect);
            this.touchEffect.allowCompletion();
            return super.touchUp(screenX, screenY, pointer, button);
        }
        return super.touchUp(screenX, screenY, pointer, button);
    }

    /**
     * When input is not locked, the stage point is forwarded to the dragged item and dragDeltaX is
     * measured from touchStartX. The five over flags test the point against the shop, home, cage,
     * friend and lab button rectangles in stage coordinates; over any of them, hints are removed
     * instead of drawn. Mode 1 drives the hand hint and petting, mode 4 cleaning.
     */
    @Override
    public boolean touchDragged(final int screenX, final int screenY, final int pointer) {
        boolean handled;
        if (this.inputLocked) {
            handled = super.touchDragged(screenX, screenY, pointer);
        }
        else {
            this.screenToStageCoordinates(this.touchPoint.set(screenX, screenY));
            if (this.draggedCreature != null) {
                this.draggedCreature.onTouchDragged(this.touchPoint.x, this.touchPoint.y, pointer);
            }
            this.dragDeltaX = this.touchPoint.x - this.touchStartX;
            final boolean overShop = this.touchPoint.x > this.shopButton.getX() && this.touchPoint.y > this.shopButton.getY() && this.touchPoint.x < this.shopButton.getX() + this.shopButton.getWidth()
                    && this.touchPoint.y < this.shopButton.getY() + this.shopButton.getHeight();
            final boolean overHome = this.touchPoint.x > this.homeButton.getX() && this.touchPoint.y > this.homeButton.getY() && this.touchPoint.x < this.homeButton.getX() + this.homeButton.getWidth()
                    && this.touchPoint.y < this.homeButton.getY() + this.homeButton.getHeight();
            final boolean overCage = this.touchPoint.x > this.cageButton.getX() && this.touchPoint.y > this.cageButton.getY() && this.touchPoint.x < this.cageButton.getX() + this.cageButton.getWidth()
                    && this.touchPoint.y < this.cageButton.getY() + this.cageButton.getHeight();
            final boolean overFriend = this.touchPoint.x > this.friendButton.getX() && this.touchPoint.y > this.friendButton.getY() && this.touchPoint.x < this.friendButton.getX() + this.friendButton.getWidth()
                    && this.touchPoint.y < this.friendButton.getY() + this.friendButton.getHeight();
            final boolean overLab = this.touchPoint.x > this.labButton.getX() && this.touchPoint.y > this.labButton.getY() && this.touchPoint.x < this.labButton.getX() + this.labButton.getWidth()
                    && this.touchPoint.y < this.labButton.getY() + this.labButton.getHeight();
            if (GameStage.toolMode == 1) {
                if (GameStage.instance.getRoot().findActor(this.bubblesGroup.getName()) == null) {
                    GameStage.instance.addActor(this.bubblesGroup);
                }
                if (!overShop && !overHome && !overCage && !overFriend && !overLab) {
                    // A move of more than 5 px counts as a stroke: from touchStartX 100, x 103
                    // shows nothing and x 108 shows the hint, placed left of the finger.
                    if (Math.abs(this.dragDeltaX) > 5.0f) {
                        if (this.handHint == null) {
                            this.handHint = new AnimatedIcon(this.gameAtlas.findRegions("handActor"));
                            this.handHint.play();
                            this.handHint.setX(this.touchPoint.x - this.handHint.getWidth());
                            this.handHint.setY(this.touchPoint.y);
                            this.addActor(this.handHint);
                        }
                        else {
                            this.handHint.setX(this.touchPoint.x - this.handHint.getWidth());
                            this.handHint.setY(this.touchPoint.y);
                        }
                    }
                }
                else if (this.handHint != null) {
                    this.handHint.remove();
                    this.handHint = null;
                }
                // Petting: the first bird under the finger gets the touch effect. If that bird is
                // ready, its time is stamped, its idle reset is queued unless its current action
                // id is 8, it is marked not ready, and the method returns true without passing the
                // event to the base Stage. A bird that is not ready lets the search go on to later
                // birds.
                if (Math.abs(this.dragDeltaX) > 5.0f) {
                    boolean touchedBird = false;
                    for (int i = 0; i < this.birds.size(); ++i) {
                        final CharacterActor bird = (CharacterActor) ((CharacterActor) this.birds.get(i)).hitTest(this.touchPoint.x, this.touchPoint.y);
                        if (bird != null) {
                            touchedBird = true;
                            this.touchEffect.setPosition(this.touchPoint.x, this.touchPoint.y);
                            if (this.touchEffect.isComplete()) {
                                this.touchEffect.start();
                            }
                            GameScreen.instance.addEffect(this.touchEffect);
                            if (bird.isReady()) {
                                bird.setLastTime(System.currentTimeMillis());
                                if (bird.currentAction.id != 8 && bird.isReady()) {
                                    bird.queueIdleReset();
                                    bird.setReady(false);
                                }
                                return true;
                            }
                        }
                    }
                    // With no bird under the finger, the touch effect winds down instead of being
                    // cut.
                    if (!touchedBird) {
                        this.touchEffect.allowCompletion();
                    }
                }
            }
            // Cleaning: the first drag creates the clean hint off-screen at (-100, -100), and
            // later drags keep it 50 px left of and below the finger, also offset by its width.
            // Every dirt patch under the point is cleaned, not just the first one.
            if (GameStage.toolMode == 4) {
                if (!overShop && !overHome && !overCage && !overFriend && !overLab) {
                    if (this.cleanHint == null) {
                        this.cleanHint = new AnimatedIcon(this.gameAtlas.findRegions("cleanActor"));
                        this.cleanHint.play();
                        this.cleanHint.setTouchable(Touchable.disabled);
                        this.cleanHint.setScaleX(1.4f);
                        this.cleanHint.setScaleY(1.4f);
                        this.cleanHint.setX(-100.0f);
                        this.cleanHint.setY(-100.0f);
                        this.addActor(this.cleanHint);
                    }
                    else {
                        this.cleanHint.setX(this.touchPoint.x - this.cleanHint.getWidth() - 50.0f);
                        this.cleanHint.setY(this.touchPoint.y - 50.0f);
                    }
                    this.cleanEffect.setPosition(this.touchPoint.x, this.touchPoint.y);
                    GameScreen.instance.addEffect(this.cleanEffect);
                    if (this.dirtPatches != null) {
                        for (int i = 0; i < this.dirtPatches.size(); ++i) {
                            final HitImage dirt = ((HitImage) this.dirtPatches.get(i)).hitTest(this.touchPoint.x, this.touchPoint.y);
                            if (dirt != null) {
                                dirt.clean();
                            }
                        }
                    }
                }
                else if (this.cleanHint != null) {
                    this.cleanHint.remove();
                    this.cleanHint = null;
                }
            }
            handled = super.touchDragged(screenX, screenY, pointer);
        }
        return handled;
    }

    /**
     * Places a web at x 0 with its top at the stage height, then scatters 50 / (2.5 * scaleX)
     * random dirt patches; the loop runs while i is below that value, giving 20 at scaleX 1 and 27
     * at 0.75. Each patch uses one of two regions at random and keeps at least 50 px from the left
     * and bottom and 30 px plus its own size from the right and top.
     */
    public void spawnDirtPatches() {
        this.dirtPatches = new ArrayList(25);
        final TextureAtlas.AtlasRegion webRegion = this.gameAtlas.findRegion("dirtweb");
        final TextureAtlas.AtlasRegion dirtRegion1 = this.gameAtlas.findRegion("dirt1");
        final TextureAtlas.AtlasRegion dirtRegion2 = this.gameAtlas.findRegion("dirt2");
        final HitImage web = new HitImage(webRegion);
        web.setX(0.0f);
        web.setY(GameSettings.screenSize[0] - web.getHeight());
        this.boundsGroup.addActor(web);
        this.dirtPatches.add(web);
        final float patchCount = 50.0f / (2.5f * GameSettings.scaleX);
        for (int i = 0; i < patchCount; ++i) {
            final HitImage dirt = new HitImage(MathUtils.random(0, 1) == 0 ? dirtRegion1 : dirtRegion2);
            dirt.setX(MathUtils.random(50.0f, GameSettings.screenSize[1] - dirt.getWidth() - 30.0f));
            dirt.setY(MathUtils.random(50.0f, GameSettings.screenSize[0] - dirt.getHeight() - 30.0f));
            this.boundsGroup.addActor(dirt);
            this.dirtPatches.add(dirt);
        }
    }

    /**
     * Drops a cleaned patch. When the list empties, the web included, the cage earns a reward of
     * 10, dirtPatches becomes null, the cage is marked clean, and ShowMessageRunnable runs on the
     * UI thread with the cage id under "user.cage.id" in a Bundle. Calls after that do nothing.
     */
    public void removeDirtPatch(final HitImage dirt) {
        if (this.dirtPatches != null) {
            this.dirtPatches.remove(dirt);
            if (this.dirtPatches.size() <= 0) {
                this.clearDirtPatches();
                RewardDisplay.getInstance().showReward(10, true);
                this.dirtPatches = null;
                final Bundle bundle = new Bundle();
                bundle.putString("user.cage.id", this.currentCageData.userCageId);
                this.currentCageData.dirty = false;
                DinoGame.getInstance().runOnUi(new ShowMessageRunnable(this, bundle));
            }
        }
    }

    /**
     * Detaches every patch from boundsGroup and empties the list, but leaves the field non-null.
     */
    public void clearDirtPatches() {
        if (this.dirtPatches != null) {
            while (this.dirtPatches.size() > 0) {
                this.boundsGroup.removeActor((Actor) this.dirtPatches.remove(0));
            }
        }
    }

    /**
     * Releases shared hooks in order: overlay, ShopManager listener, background, the five
     * registered timers, the UI atlas, the input processor and both dialog singletons. Each bird
     * is then told to leave before the base dispose runs. The background step has its own try, so
     * a missing background does not stop the rest; any other exception ends the sequence early and
     * is only printed.
     */
    @Override
    public void dispose() {
        try {
            if (this.overlayGroup != null) {
                this.overlayGroup.clear();
            }
            ShopManager.getInstance().setListener((ShopManager.Listener) null);
            try {
                this.themeBackground.remove();
                this.themeBackground = null;
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
            DinoGame.getInstance().removeUpdateable(this.autoSaveTimer);
            DinoGame.getInstance().removeUpdateable(this.speedTimer);
            DinoGame.getInstance().removeUpdateable(this.wobbleTimer);
            DinoGame.getInstance().removeUpdateable(this.spawnTimer);
            DinoGame.getInstance().removeUpdateable(garteto.breeding.ConversationManager.getInstance().timer);
            this.gameAtlas.dispose();
            Gdx.input.setInputProcessor(null);
            BirdDialog.getInstance().dispose();
            EggDialog.getInstance().dispose();
            for (final CharacterActor bird : (ArrayList<CharacterActor>) this.birds) {
                bird.leave();
            }
            super.dispose();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Hands each item the boundary lines for its config.placement. Placement 3 gets both slope
     * tops, the inner bottom edge and the top line; 1 gets the top and bottom lines; 4 gets the
     * right slope pair when facing left and the left pair otherwise; 2 gets the bottom and inner
     * bottom edges. Other placements get none.
     */
    private void setCreatureIndicators(final GameActor creature) {
        if (creature.config.placement == 3) {
            creature.setIndicators(this.leftSlopeTop, this.rightSlopeTop, this.innerBottomEdge, this.topBoundary);
        }
        else if (creature.config.placement == 1) {
            creature.setIndicators(null, null, this.topBoundary, this.bottomBoundary);
        }
        else if (creature.config.placement == 4) {
            if (creature.isFacingLeft()) {
                creature.setIndicators(this.rightSlopeTop, this.rightSlopeBottom, null, null);
            }
            else {
                creature.setIndicators(this.leftSlopeBottom, this.leftSlopeTop, null, null);
            }
        }
        else if (creature.config.placement == 2) {
            creature.setIndicators(null, null, this.bottomEdge, this.innerBottomEdge);
        }
    }

    /**
     * Builds eight transparent line images from one region along the cage outline: four horizontal
     * ones sized in width between corner pairs and four slope ones sized in height. With the 800
     * by 480 layout at scaleX 1, bottomBoundary starts at (40, 120) and is 720 px wide.
     */
    public void createBoundaryLines() {
        final TextureAtlas.AtlasRegion region = this.gameAtlas.findRegion("boundsline");
        this.bottomBoundary = new Image(region);
        this.bottomBoundary.setX(this.leftTop.x);
        this.bottomBoundary.setY(this.leftTop.y);
        this.bottomBoundary.setWidth(this.rightTop.x - this.leftTop.x);
        this.boundsGroup.addActor(this.bottomBoundary);
        this.bottomBoundary.getColor().a = 0.0f;
        this.topBoundary = new Image(region);
        this.topBoundary.setX(this.leftTopOuter.x);
        this.topBoundary.setY(this.leftTopOuter.y);
        this.topBoundary.setWidth(this.rightTopOuter.x - this.leftTopOuter.x);
        this.boundsGroup.addActor(this.topBoundary);
        this.topBoundary.getColor().a = 0.0f;
        this.bottomEdge = new Image(region);
        this.bottomEdge.setX(this.bottomLeft.x);
        this.bottomEdge.setY(this.bottomLeft.y);
        this.bottomEdge.setWidth(this.bottomRight.x - this.bottomLeft.x);
        this.boundsGroup.addActor(this.bottomEdge);
        this.bottomEdge.getColor().a = 0.0f;
        this.innerBottomEdge = new Image(region);
        this.innerBottomEdge.setX(this.innerBottomLeft.x);
        this.innerBottomEdge.setY(this.innerBottomLeft.y);
        this.innerBottomEdge.setWidth(this.innerBottomRight.x - this.innerBottomLeft.x);
        this.boundsGroup.addActor(this.innerBottomEdge);
        this.innerBottomEdge.getColor().a = 0.0f;
        this.leftSlopeBottom = new Image(region);
        this.leftSlopeBottom.setX(this.leftTop.x);
        this.leftSlopeBottom.setY(this.leftTop.y);
        this.leftSlopeBottom.setHeight(this.bottomLeft.y - this.leftTop.y);
        this.boundsGroup.addActor(this.leftSlopeBottom);
        this.leftSlopeBottom.getColor().a = 0.0f;
        this.leftSlopeTop = new Image(region);
        this.leftSlopeTop.setX(this.leftTopOuter.x);
        this.leftSlopeTop.setY(this.leftTopOuter.y);
        this.leftSlopeTop.setHeight(this.innerBottomLeft.y - this.leftTopOuter.y);
        this.boundsGroup.addActor(this.leftSlopeTop);
        this.leftSlopeTop.getColor().a = 0.0f;
        this.rightSlopeBottom = new Image(region);
        this.rightSlopeBottom.setX(this.rightTop.x);
        this.rightSlopeBottom.setY(this.rightTop.y);
        this.rightSlopeBottom.setHeight(this.bottomRight.y - this.rightTop.y);
        this.boundsGroup.addActor(this.rightSlopeBottom);
        this.rightSlopeBottom.getColor().a = 0.0f;
        this.rightSlopeTop = new Image(region);
        this.rightSlopeTop.setX(this.rightTopOuter.x);
        this.rightSlopeTop.setY(this.rightTopOuter.y);
        this.rightSlopeTop.setHeight(this.innerBottomRight.y - this.rightTopOuter.y);
        this.boundsGroup.addActor(this.rightSlopeTop);
        this.rightSlopeTop.getColor().a = 0.0f;
    }

    /**
     * Sends only what changed since the last snapshot. A food item counts when its value moved
     * more than 5 from its creatureData copy, so 40 to 46 is sent and 40 to 44 is not. A bird with
     * a birdData copy counts when canBreed, stage or hidden differ, or when happiness, hunger or
     * value moved by 5 or more. Gifts with expireTime 0 are always listed.
     */
    public void syncCage() {
        JSONArray giftIds = null;
        Logger.warn("callSyncCage");
        try {
            JSONArray changedItems = null;
            for (int i = 0; i < this.creatures.size(); ++i) {
                final JSONObject object = new JSONObject();
                final Item item = ((GameActor) this.creatures.get(i)).config;
                if (item.food) {
                    final Item snapshot = this.findCreatureDataById(item.userItemId);
                    if (snapshot != null && Math.abs(snapshot.currentValue - item.currentValue) > 5.0f) {
                        object.put("user_item_id", snapshot.userItemId);
                        object.put("value", item.currentValue);
                        if (changedItems == null) {
                            changedItems = new JSONArray();
                        }
                        changedItems.put(object);
                    }
                }
            }
            JSONArray changedBirds = null;
            for (int i = 0; i < this.birds.size(); ++i) {
                final JSONObject object = new JSONObject();
                final Parrot2 dinoData = ((CharacterActor) this.birds.get(i)).dinoData;
                final Parrot2 snapshot = this.findBirdDataById(dinoData.userParrotId);
                if (snapshot != null && (snapshot == null || snapshot.canBreed != dinoData.canBreed || !(Math.abs(snapshot.happiness - dinoData.happiness) < 5.0f)
                        || !(Math.abs(snapshot.hunger - dinoData.hunger) < 5.0f) || dinoData.stage != snapshot.stage || dinoData.hidden != snapshot.hidden
                        || !(Math.abs(snapshot.currentValue - dinoData.currentValue) < 5.0f))) {
                    object.put("user_parrot_id", dinoData.userParrotId);
                    object.put("happiness", dinoData.happiness);
                    object.put("hunger", dinoData.hunger);
                    object.put("value", dinoData.currentValue);
                    object.put("stage", dinoData.getStage());
                    object.put("can_breed", dinoData.canBreed ? 1 : 0);
                    if (changedBirds == null) {
                        changedBirds = new JSONArray();
                    }
                    changedBirds.put(object);
                }
            }
            if (changedBirds != null) {
                Logger.logWithTag("GameStage", changedBirds.toString());
            }
            // giftsByKey may be null; each key maps to a list of gifts, and every list is scanned.
            if (UserDataManager.getInstance().userData.giftsByKey != null) {
                final SparseArray giftsByKey = UserDataManager.getInstance().userData.giftsByKey;
                for (int i = 0; i < giftsByKey.size(); ++i) {
                    final ArrayList gifts = (ArrayList) giftsByKey.get(giftsByKey.keyAt(i));
                    for (int j = 0; j < gifts.size(); ++j) {
                        if (((Gift) gifts.get(j)).expireTime == 0) {
                            if (giftIds == null) {
                                giftIds = new JSONArray();
                            }
                            giftIds.put(((Gift) gifts.get(j)).id);
                        }
                    }
                }
            }
            // These are the cage's currentCapacity and displayedCapacity; a difference between
            // them is enough to force a sync.
            final int money = UserDataManager.getInstance().getCurrentParrot().currentCapacity;
            final int syncedMoney = UserDataManager.getInstance().getCurrentParrot().displayedCapacity;
            // Nothing is sent when all three lists are empty, the RewardDisplay counters are all
            // 0, and the two capacities match.
            if (changedItems == null && changedBirds == null && RewardDisplay.getInstance().feathers == 0 && RewardDisplay.getInstance().experience == 0
                    && RewardDisplay.getInstance().coins == 0 && giftIds == null && money == syncedMoney) {
                return;
            }
            // Once the request is issued, the snapshots are retaken and the coin, experience and
            // feather counters reset without waiting for SyncCallback, so the next call sends only
            // newer changes.
            BirdlandApi.syncCage(RewardDisplay.getInstance().coins, RewardDisplay.getInstance().experience, RewardDisplay.getInstance().feathers,
                    (int) UserDataManager.getInstance().getCurrentParrot().currentFood, UserDataManager.getInstance().getCurrentParrot().currentCapacity, changedItems, changedBirds, giftIds, new SyncCallback(this));
            this.refreshCreatureLists();
            RewardDisplay.getInstance().feathers = 0;
            RewardDisplay.getInstance().coins = 0;
            RewardDisplay.getInstance().experience = 0;
        }
        catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Linear search that returns the first copy with the id, or null; findBirdDataById does the
     * same over birdData.
     */
    public Item findCreatureDataById(final String userItemId) {
        for (int i = 0; i < this.creatureData.size(); ++i) {
            final Item item = (Item) this.creatureData.get(i);
            if (item.userItemId.equals(userItemId)) {
                return item;
            }
        }
        return null;
    }

    public Parrot2 findBirdDataById(final String userParrotId) {
        for (int i = 0; i < this.birdData.size(); ++i) {
            final Parrot2 snapshot = (Parrot2) this.birdData.get(i);
            if (snapshot.userParrotId.equals(userParrotId)) {
                return snapshot;
            }
        }
        return null;
    }

    /**
     * Replaces both snapshot lists with fresh copies: every bird's data, and the configs of food
     * items only, matching what addCreature and addBirdToStage copy.
     */
    public void refreshCreatureLists() {
        this.birdData.clear();
        this.creatureData.clear();
        for (int i = 0; i < this.birds.size(); ++i) {
            this.birdData.add(((CharacterActor) this.birds.get(i)).dinoData.copy());
        }
        for (int i = 0; i < this.creatures.size(); ++i) {
            final Item item = ((GameActor) this.creatures.get(i)).config;
            if (item.food) {
                this.creatureData.add(item.copy());
            }
        }
    }

    public void saveTextureQuality(final int quality) {
        GamePreferences.getInstance().setTxtQuality(quality);
    }

    /**
     * Quality 1 selects Linear filtering and 2 Nearest for every item; any other value passes null
     * filters. The value is stored both as image quality and as texture quality.
     */
    public void setImageQuality(final int quality) {
        GamePreferences.getInstance().setImgQuality(quality);
        Texture.TextureFilter minFilter;
        Texture.TextureFilter magFilter;
        if (quality == 1) {
            Logger.warn("imgQuality == QUALITY_HIGH");
            minFilter = Texture.TextureFilter.Linear;
            magFilter = Texture.TextureFilter.Linear;
        }
        else if (quality == 2) {
            Logger.warn("imgQuality == QUALITY_LOW");
            minFilter = Texture.TextureFilter.Nearest;
            magFilter = Texture.TextureFilter.Nearest;
        }
        else {
            magFilter = null;
            minFilter = null;
        }
        for (int i = 0; i < this.creatures.size(); ++i) {
            ((GameActor) this.creatures.get(i)).setFilters(minFilter, magFilter);
        }
        for (int i = 0; i < this.birds.size(); ++i) {
            final CharacterActor bird = (CharacterActor) this.birds.get(i);
        }
        this.saveTextureQuality(quality);
    }

    /**
     * Advances speedTimer by one full interval, 5 s, in a single call.
     */
    public void updateVisibleBirds() {
        this.speedTimer.update(this.speedTimer.interval);
    }

    /**
     * Ticks growth once per call. A non-adult's age drops by 1, and at 0 it moves up a stage
     * through changeBirdAge. A false result is only possible for an egg whose replacement was
     * refused; the data is then advanced in place, giving adults canBreed and teens a fresh
     * teenPeriodSeconds. An adult waiting to breed loses 1000 ms per call: 2500 becomes 1500, then
     * 500, then -500, which sets canBreed on the third call.
     */
    public void updateBirdAges() {
        for (int i = 0; i < this.birds.size(); ++i) {
            final CharacterActor bird = (CharacterActor) this.birds.get(i);
            Parrot2 dinoData = bird.dinoData;
            if (dinoData.stage != 3) {
                --dinoData.age;
                if (dinoData.age <= 0) {
                    dinoData.age = 0;
                    // After a true result, the data is read back from whichever actor now holds
                    // this id; after hatching, that is the new actor.
                    if (this.changeBirdAge(bird, dinoData.stage == 1 ? 2 : 3)) {
                        dinoData = this.findBirdById(dinoData.userParrotId).dinoData;
                    }
                    else {
                        dinoData.stage = dinoData.stage == 1 ? 2 : 3;
                        if (dinoData.stage == 3) {
                            dinoData.canBreed = true;
                        }
                        else {
                            dinoData.age = (int) dinoData.teenPeriodSeconds;
                        }
                    }
                }
            }
            if (!dinoData.canBreed && dinoData.stage == 3) {
                dinoData.remainBreedMillis -= 1000L;
                if (dinoData.remainBreedMillis <= 0L) {
                    dinoData.canBreed = true;
                }
            }
        }
        // breeding in the player's own cage: a stopped controller is replaced for the next pair
        if (GameSettings.layoutMode == 1) {
            if (this.breedingController.stopped) {
                this.breedingController = new BreedingController(this);
            }
            this.breedingController.pair(this.birds);
        }
    }

    /**
     * The icon is read from the external ad cache by the file name of iconUrl. It is placed 10 px
     * plus its own height below the racing button's slot, then scaled to 80% of the goal button's
     * height: goal 80 and icon 100 give 0.64. The scale applies only when goalButton exists.
     */
    public void showAdBanner(final AdData adData) {
        final String path = "/Android/data/com.example.game/.cache/.adcache/" + AppUtils.getFileName(adData.iconUrl);
        // The previous banner is detached and its texture disposed before the new texture is
        // loaded.
        this.removeAdBanner();
        if (this.adBannerTexture != null) {
            this.adBannerTexture.dispose();
        }
        this.adBannerTexture = new Texture(Gdx.files.external(path));
        final TextureRegion textureRegion = new TextureRegion(this.adBannerTexture);
        textureRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        this.adBannerButton = new ClickableRegionActor(textureRegion);
        ActorLayout.placeActor(this.adBannerButton, this.gameAtlas.findRegion("racingBtn"), 0.0f, -(10.0f + this.adBannerButton.getHeight()));
        if (this.goalButton != null) {
            this.adBannerButton.setScale(this.goalButton.getHeight() / this.adBannerButton.getHeight() * 0.8f);
        }
        // A second nudge that depends on screen size: (30, -40) on the third size and (8, -5)
        // otherwise.
        if (GameSettings.screenSize[0] == GameConstants.screenSizes[2][0]) {
            this.adBannerButton.moveBy(30.0f, -40.0f);
        }
        else {
            this.adBannerButton.moveBy(8.0f, -5.0f);
        }
        this.adBannerButton.listener = new PostRunnableOnClick(this, adData);
        this.hudGroup.addActor(this.adBannerButton);
        // A 3 s hint timer starts only when the advertised package is not installed and AdManager
        // does not already know the ad id.
        final boolean installed = DinoGame.getInstance().mainActivity.isAppInstalled(adData.packageName);
        final boolean known = AdManager.getInstance().containsId(adData.id);
        if (!installed && !known) {
            final TimedAction hintTimer = new TimedAction(3.0f, new AdHintCallback(this));
            DinoGame.getInstance().addUpdateable(hintTimer);
        }
    }

    /**
     * Detaches the banner but keeps the field, so setLeftBannerVisible can still toggle it and the
     * next showAdBanner disposes its texture.
     */
    public void removeAdBanner() {
        if (this.adBannerButton != null) {
            this.adBannerButton.remove();
        }
    }

    public void hideAdBanner() {
        this.removeAdBanner();
    }

    /**
     * Visibility and touchability change together; without a banner nothing happens.
     */
    public void setLeftBannerVisible(final boolean visible) {
        if (this.adBannerButton != null) {
            this.adBannerButton.setVisible(visible);
            if (visible) {
                this.adBannerButton.setTouchable(Touchable.enabled);
            }
            else {
                this.adBannerButton.setTouchable(Touchable.disabled);
            }
        }
    }

    /**
     * Adds a button whose animated icon comes from the caller's atlas. The icon loops without end,
     * runs RandomDelayListener on its last frame, and is centered on the button's region minus the
     * first frame's offsetX and 10 px. On the first screen size it moves by (30, -30) and scales
     * to 0.6; on the second it moves by (0, -20) and scales to 0.8; otherwise it moves by (0, -20)
     * only. Button and icon share one OpenLinkRunnable through guarded listeners.
     */
    public void addPuppyButton(final TextureAtlas textureAtlas) {
        final TextureAtlas.AtlasRegion region = this.gameAtlas.findRegion("puppyBtn");
        this.puppyButton = new ClickableRegionActor(region);
        final AnimatedIcon animatedIcon = new AnimatedIcon(textureAtlas.findRegions("icon"));
        animatedIcon.addFrameEvent(new AnimatedIcon.FrameEvent(animatedIcon.getFrameCount() - 1, "", new RandomDelayListener(this)));
        animatedIcon.play();
        animatedIcon.setFilters(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        ActorLayout.placeActorHorizontally(animatedIcon, this.gameAtlas.findRegion("puppyBtn"), 0.0f);
        ActorLayout.placeActorHorizontally((Actor) this.puppyButton, this.gameAtlas.findRegion("puppyBtn"), 0.0f);
        animatedIcon.setX(this.puppyButton.getX() - textureAtlas.findRegions("icon").get(0).offsetX + this.puppyButton.getWidth() / 2.0f - 10.0f);
        if (GameSettings.screenSize[0] == GameConstants.screenSizes[0][0]) {
            animatedIcon.moveBy(30.0f, -30.0f);
        }
        else {
            animatedIcon.moveBy(0.0f, -20.0f);
        }
        animatedIcon.setRepeatCount(-1);
        if (GameSettings.screenSize[0] == GameConstants.screenSizes[0][0]) {
            animatedIcon.setScaleX(0.6f);
            animatedIcon.setScaleY(0.6f);
        }
        else if (GameSettings.screenSize[0] == GameConstants.screenSizes[1][0]) {
            animatedIcon.setScaleX(0.8f);
            animatedIcon.setScaleY(0.8f);
        }
        this.hudGroup.addActor(this.puppyButton);
        this.hudGroup.addActor(animatedIcon);
        final OpenLinkRunnable puppyTouchHandler = new OpenLinkRunnable(this);
        this.puppyButton.listener = new GuardedRunnableClick(this, puppyTouchHandler);
        animatedIcon.addListener(new GuardedTouchListener(this, puppyTouchHandler));
    }

    /**
     * An interstitial is posted only outside debug mode and while this ad's shown count is below
     * its fullscreenCount; InMobi is asked for one under its own gates.
     */
    public void clearCageState() {
        // With fullscreenCount 3, shown counts 0, 1 and 2 post the dialog and 3 does not; the
        // count is handed to ShowDialogThenSave.
        if (this.currentAd != null && !UserDataManager.debugMode) {
            final int shownCount = GamePreferences.getInstance().getInterstitialAdCount(this.currentAd.id);
            if (shownCount < this.currentAd.fullscreenCount) {
                DinoGame.getInstance().runOnUi(new ShowDialogThenSave(this, shownCount));
            }
        }
        // Runs whether or not a dialog was posted above.
        InterstitialAdManager.getInstance().loadInterstitial();
    }

    /**
     * Same as clearCageState; no item is reset here.
     */
    public void resetCreatures() {
        this.clearCageState();
    }
}
