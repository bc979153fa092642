/*
 * Shows one popup panel for the cage creature the player taps, using an egg panel for eggs and a
 * bird panel for everything else. showBird fills the chosen group from the creature's dinoData and
 * places it beside the creature. It then plays a grow-and-fade-in tween and lets onStateChanged
 * add or remove action buttons by layout mode and growth stage. Positions come from atlas hint
 * regions plus offsetY, which differs between layout modes. Two timers rewrite the hatch and grow
 * countdowns. The sell, pencil, instant-grow and speed-up actions hide the panel and post a task
 * to the Android UI thread with the stored birdId in a Bundle.
 */
package garteto.dialog;

import android.os.Bundle;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.calnoria.android.game.dinogame.DinoGame;
import com.calnoria.dinogame.R;
import garteto.atlas.GameScreen;
import garteto.breeding.SoundManager2;
import garteto.cage.Parrot2;
import garteto.dialog2.ActorLayout;
import garteto.dialog2.AppUtils;
import garteto.dialog2.GameSettings;
import garteto.dialog2.TimedAction;
import aurelienribon.tweenengine.equations.Quad;
import garteto.gamestage.GameStage;
import garteto.runner.Bird;
import garteto.runner.CharacterActor;
import garteto.runner.ClickableRegionActor;
import garteto.runner.EasterEgg;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

/**
 * A single instance is kept in the static instance field, and it is the click handler for all five
 * of its buttons, so every press lands in doClick.
 */
public class BirdDialog extends ClickableRegionActor.DebouncedClickHandler
 {
	 /**
	  * The group currently in use, either eggGroup or mainGroup; it is null until the first
	  * showBird, and both hide and hitTest act on it.
	  */
	 public Group dialogGroup;
	 /**
	  * Set by showBird and cleared by hide; showBird checks it so an open panel is closed before
	  * another opens.
	  */
	 public boolean shown = false;
	 
	/**
	 * The creature last passed to showBird; the timer listeners read it directly, and hide does
	 * not clear it.
	 */
	CharacterActor bird;
	
	/**
	 * The userParrotId captured at the end of showBird; the action handlers and refresh use it,
	 * and hide leaves it unchanged.
	 */
	String birdId;
	
	private int hatchDelay = 30;
	private int spacingX = 0;
	private int spacingY = 0;
	/**
	 * Vertical shift added to every hint-based placement: 0 in mode 1, and the background height
	 * difference in mode 2.
	 */
	private int offsetY = 0;
	
	/**
	 * Registered with the game's updateables in the constructor and removed only in dispose, so it
	 * keeps rewriting hatchLabel while the panel is hidden.
	 */
	private TimedAction hatchTimer = new TimedAction(1, true, true, new HatchTimerListener(this));
		
	/**
	 * Registered only while a stage-2 bird is shown: updateButtons adds it, and hide, a stage-3
	 * bird or dispose removes it.
	 */
	TimedAction growTimer = new TimedAction(1, true, true, new GrowTimerListener(this));

	private static BirdDialog instance;
	private TextureAtlas atlas;
	
	/**
	 * The layout mode whose offsets are currently applied. If the dialog is built in mode 2, this
	 * starting value of 1 is harmless: the first showBird computes a shift of 0 because offsetY
	 * already matches, and it only re-runs layout2.
	 */
	int lastMode = 1;
	
	private Image background;
	private Image hungerBar;
	private Image happyBar;
	private ClickableRegionActor instantGrowButton;
	private ClickableRegionActor speedupButton;
	private ClickableRegionActor switchButton;
	private Image birdImage;
	private ClickableRegionActor pencilButton;
	private Label nameLabel;
	private Image titleBg;
	
	private Label geneValue;
	private Label spaceValue;
	private Label coinValue;
	private Label expValue;
	private Label geneLabel;
	private Label spaceLabel;
	private Label coinLabel;
	private Label expLabel;
	private Image descBgRows;
	
	private Image description;
	
	private Group eggGroup;
	private Group mainGroup;
	private Image happyCover;
	private Image happyText;
	private Image eggImage;
	
	/**
	 * Both portrait regions are kept so setBirdPortrait can switch between them without atlas
	 * lookups.
	 */
	private TextureRegion boyRegion;
	private TextureRegion girlRegion;
	private Label hatchLabel;
	private ClickableRegionActor sellButton;
	private Label growsInLabel;
	private Image birdPortrait;
	private Image leftArrow;
	private Image rightArrow;
	
	
	/**
	 * Builds every actor once. GameStage.instance must already exist, because the atlas is taken
	 * from it. The constructor is private, so callers go through getInstance.
	 */
	private BirdDialog()
	{
		atlas = GameStage.instance.gameAtlas;
		
		// Mode 2 uses a taller background, so every actor placed from a hint region is shifted by
		// the height difference, e.g. 300 - 260 = 40. A later mode switch recomputes it in showBird.
		if(GameSettings.layoutMode == 2)
		{
			offsetY = atlas.findRegion("dialoguebackFriend").packedHeight - atlas.findRegion("dialogueback").packedHeight;
		}else{
			offsetY = 0;
		}
		
		eggGroup = new Group();
		mainGroup = new Group();
		
		background = new Image(atlas.findRegion("dialogueback"));
		
		
		
		boyRegion = atlas.findRegion("boy");
		girlRegion = atlas.findRegion("girl");
		
		happyCover = new Image(atlas.findRegion("happyHungerCover"));
		happyText = new Image(atlas.findRegion("happyHungerText"));
		
		
		hungerBar = new Image(atlas.findRegion("hungerBarDialog"));
		// The origin sits at the left edge, so scaling this bar (and happyBar below) shrinks it
		// toward its left end rather than its middle.
		hungerBar.setOriginX(0);
		
		happyBar  = new Image(atlas.findRegion("happyBarDialog"));
		happyBar.setOriginX(0);
		
		sellButton = new ClickableRegionActor(atlas.findRegion("sellBtn"), atlas.findRegion("sellBtn"));
		// Every button reports to this dialog, and doClick tells them apart by identity.
		sellButton.listener = this;
		
		instantGrowButton = new ClickableRegionActor(atlas.findRegion("instantGrow"), atlas.findRegion("instantGrow"));
		instantGrowButton.listener = this;
		// Starts untouchable; onStateChanged enables it when a mode-1 bird panel shows a bird that
		// is not at stage 3.
		instantGrowButton.setTouchable(Touchable.disabled);
		
		speedupButton = new ClickableRegionActor(atlas.findRegion("eggDialogueSpeedupBtn"), atlas.findRegion("eggDialogueSpeedupBtnPressed"));
		speedupButton.listener = this;
		speedupButton.setVisible(true);
		// Only onStateChanged's mode-1 egg branch enables this button; the other branch disables
		// it again.
		speedupButton.setTouchable(Touchable.disabled);
		
		switchButton = new ClickableRegionActor(atlas.findRegion("switchBtn"), atlas.findRegion("switchBtn"));
		switchButton.listener = this;
		
		pencilButton = new ClickableRegionActor(atlas.findRegion("birdDialogPencil"), atlas.findRegion("birdDialogPencil"));
		pencilButton.listener = this;
		
		nameLabel = AppUtils.createLabel("normal.fnt");
		titleBg = new Image(atlas.findRegion("titleBg"));
		nameLabel.setTouchable(Touchable.enabled);
		// Tapping the name opens the bird info screen, just as the pencil button does.
		nameLabel.addListener(new TitleTouchListener(this));
		
				
		description = new Image(atlas.findRegion("description"));
		
		ActorLayout.placeActor(description, atlas.findRegion("description"), 0, offsetY);
				
		growsInLabel = new Label("", new Label.LabelStyle(DinoGame.getInstance().loadFont("normal.fnt"),Color.WHITE));
		growsInLabel.setTouchable(Touchable.disabled);
		
		
		birdPortrait = new Image(atlas.findRegion("girl"));
		
		leftArrow  = new Image(atlas.findRegion("leftArrow"));
		rightArrow  = new Image(atlas.findRegion("rightArrow"));
		
		// Add order is draw order: the arrows sit behind the background, and happyCover, added
		// later, draws over both bars.
		mainGroup.addActor(leftArrow);
		mainGroup.addActor(rightArrow);
		mainGroup.addActor(background);
		mainGroup.addActor(happyText);
		mainGroup.addActor(hungerBar);
		mainGroup.addActor(happyBar);
		mainGroup.addActor(this.birdPortrait);
		mainGroup.addActor(titleBg);
		mainGroup.addActor(pencilButton);
		mainGroup.addActor(nameLabel);
		mainGroup.addActor(sellButton);
		mainGroup.addActor(switchButton);
		mainGroup.addActor(description);
		
		// Must run after the description is added, so the stat row background and labels draw
		// above it.
		createLabels();
		
		mainGroup.addActor(growsInLabel);
		
		mainGroup.addActor(instantGrowButton);
		mainGroup.addActor(happyCover);
		
		eggImage = new Image(atlas.findRegion("eggDialogue"));
		
		hatchLabel = new Label("hatchtime",new Label.LabelStyle(DinoGame.getInstance().loadFont("normal.fnt"),Color.WHITE));
		hatchLabel.setTouchable(Touchable.disabled);
		
		// onStateChanged sizes and re-places hatchLabel on every egg show anyway.
		ActorLayout.placeActorHorizontally(hatchLabel, atlas.findRegion("eggDialogueTextHint"), 0);
		
		// In libGDX's Align constants, 1 means centre.
		hatchLabel.setAlignment(1);
		eggGroup.addActor(eggImage);
		
		eggGroup.addActor(hatchLabel);

		eggGroup.addActor(speedupButton);
		
		// With the group's origin at the egg's horizontal middle and its default y origin of 0,
		// the zoom-in tween in showBird grows the egg panel from its bottom centre.
		eggGroup.setOriginX(eggImage.getWidth()*0.50f);
		eggImage.setOriginY(eggImage.getHeight()*0.50f);
		
		// Places the layout-managed actors with the left arrow showing; showBird picks the arrow
		// again for each bird.
		layout2(false);
		DinoGame.getInstance().addUpdateable(hatchTimer);
	}
	
	/**
	 * Lets callers check for the singleton without creating it.
	 */
	public static boolean exists() { 
		return instance != null; 
	}
	
	/**
	 * Creates the dialog lazily. After dispose clears instance, the next call builds a fresh
	 * dialog that rereads the atlas and the layout mode.
	 */
	public static BirdDialog getInstance()
	{
		if(instance == null)
		{
			instance =  new BirdDialog();
		}
		return instance;
	}
	
	/**
	 * Re-places each layout-managed actor from its atlas hint region plus offsetY. Placement
	 * resets positions, so any earlier moveBy offsets are dropped. flipArrows true shows the right
	 * arrow and false shows the left, changing only their alpha.
	 */
	public void layout2(boolean flipArrows)
	{
		ActorLayout.placeActor(hungerBar, atlas.findRegion("hungerBarDialog"), 0, offsetY);
		ActorLayout.placeActor(happyBar, atlas.findRegion("happyBarDialog"), 0, offsetY);
		ActorLayout.placeActor(pencilButton, atlas.findRegion("nameHint"), 0, offsetY);
		ActorLayout.placeActor(sellButton, atlas.findRegion("sellBtn"), 0, offsetY);
		ActorLayout.placeActor(instantGrowButton, atlas.findRegion("instantGrow"), 0, offsetY);
		ActorLayout.placeActor(birdPortrait, atlas.findRegion("girl"), 0, offsetY);
		ActorLayout.placeActor(switchButton, atlas.findRegion("switchBtn"), 0, offsetY);
		ActorLayout.placeActor(titleBg, atlas.findRegion("titleBg"), 0, offsetY);
		ActorLayout.placeActor(nameLabel, atlas.findRegion("nameHint"), 0, offsetY);
		// Sized to the hint box so the left alignment has a box to align within.
		nameLabel.setSize(atlas.findRegion("nameHint").packedWidth, atlas.findRegion("nameHint").packedHeight);
		// left
		nameLabel.setAlignment(8);
		ActorLayout.placeActor(speedupButton, atlas.findRegion("eggDialogueSpeedupBtn"), 0, offsetY);
		ActorLayout.placeActor(growsInLabel, atlas.findRegion("descHint"), 0, offsetY);
		growsInLabel.setAlignment(1);
		growsInLabel.setSize(atlas.findRegion("descHint").packedWidth, atlas.findRegion("descHint").packedHeight);
		// This nudge comes after placeActor, which would otherwise overwrite it.
		growsInLabel.moveBy(0, 8);
		
		
		// Mode 1 places the background by dialogueback; any other mode places it by
		// dialoguebackFriend. updateBackground swaps the texture separately.
		if(GameSettings.layoutMode == 1)
			ActorLayout.placeActor(background, atlas.findRegion("dialogueback"), 0, offsetY);
		else
			ActorLayout.placeActor(background, atlas.findRegion("dialoguebackFriend"), 0, offsetY);
		
		ActorLayout.placeActor(leftArrow, atlas.findRegion("leftArrow"), 0, offsetY);
		ActorLayout.placeActor(rightArrow, atlas.findRegion("rightArrow"), 0, offsetY);
		ActorLayout.placeActor(happyCover, atlas.findRegion("happyHungerCover"), 0, offsetY);
		ActorLayout.placeActor(happyText, atlas.findRegion("happyHungerText"), 0, offsetY);
		
		
		
		if(flipArrows){
			leftArrow.getColor().a = 0;
			rightArrow.getColor().a = 1;
		}else{
			leftArrow.getColor().a = 1;
			rightArrow.getColor().a = 0;
		}
	}
	
	/**
	 * Builds four caption/value rows: row 1 uses the lefttext1 and righttext1 hints, and so on up
	 * to row 4. Captions come from Android string resources. showBird fills the gene and space
	 * values, and updateStats fills coin and exp.
	 */
	private void createLabels()
	{
		
		descBgRows  = new Image(atlas.findRegion("descBgRows"));

		// Added before the row labels so it draws behind them.
		ActorLayout.placeActor(descBgRows, atlas.findRegion("descBgRows"), 0, offsetY);
		mainGroup.addActor(descBgRows);
		
		// captions are right-aligned (16), values left-aligned (8)
		geneLabel = AppUtils.createLabel("small-clean.fnt", Color.DARK_GRAY);
		ActorLayout.placeActor(geneLabel, atlas.findRegion("lefttext1"), 0, offsetY);
		// Sizing the caption to its hint box is what lets a right-aligned caption end flush
		// against the value column.
		geneLabel.setSize(atlas.findRegion("lefttext1").packedWidth, atlas.findRegion("lefttext1").packedHeight);
		geneLabel.setAlignment(16);
		geneLabel.setText(DinoGame.getInstance().mainActivity.getResources().getString(R.string.text_gene)); 
		
		geneValue = AppUtils.createLabel("small-clean.fnt",Color.DARK_GRAY);
		ActorLayout.placeActor(geneValue, atlas.findRegion("righttext1"), 0, offsetY);
		geneValue.setSize(atlas.findRegion("righttext1").packedWidth, atlas.findRegion("righttext1").packedHeight);
		geneValue.setAlignment(8);
		
		mainGroup.addActor(geneLabel);
		mainGroup.addActor(geneValue);
		
		spaceLabel = AppUtils.createLabel("small-clean.fnt", Color.DARK_GRAY);
		ActorLayout.placeActor(spaceLabel, atlas.findRegion("lefttext2"), 0, offsetY);
		spaceLabel.setSize(atlas.findRegion("lefttext2").packedWidth, atlas.findRegion("lefttext2").packedHeight);
		spaceLabel.setAlignment(16);
		spaceLabel.setText(DinoGame.getInstance().mainActivity.getResources().getString(R.string.text_space));
		
		spaceValue = AppUtils.createLabel("small-clean.fnt",Color.DARK_GRAY);
		ActorLayout.placeActor(spaceValue, atlas.findRegion("righttext2"), 0, offsetY);
		spaceValue.setSize(atlas.findRegion("righttext2").packedWidth, atlas.findRegion("righttext2").packedHeight);
		spaceValue.setAlignment(8);
		
		mainGroup.addActor(spaceLabel);
		mainGroup.addActor(spaceValue);
		
		coinLabel = AppUtils.createLabel("small-clean.fnt", Color.DARK_GRAY);
		ActorLayout.placeActor(coinLabel, atlas.findRegion("lefttext3"), 0, offsetY);
		coinLabel.setSize(atlas.findRegion("lefttext3").packedWidth, atlas.findRegion("lefttext3").packedHeight);
		coinLabel.setAlignment(16);
		coinLabel.setText(DinoGame.getInstance().mainActivity.getResources().getString(R.string.sells_for_coin));
		
		coinValue = AppUtils.createLabel("small-clean.fnt",Color.DARK_GRAY);
		ActorLayout.placeActor(coinValue, atlas.findRegion("righttext3"), 0, offsetY);
		coinValue.setSize(atlas.findRegion("righttext3").packedWidth, atlas.findRegion("righttext3").packedHeight);
		coinValue.setAlignment(8);
		
		mainGroup.addActor(coinLabel);
		mainGroup.addActor(coinValue);
		
		expLabel = AppUtils.createLabel("small-clean.fnt", Color.DARK_GRAY);
		ActorLayout.placeActor(expLabel, atlas.findRegion("lefttext4"), 0, offsetY);
		expLabel.setSize(atlas.findRegion("lefttext4").packedWidth, atlas.findRegion("lefttext4").packedHeight);
		expLabel.setAlignment(16);
		expLabel.setText(DinoGame.getInstance().mainActivity.getResources().getString(R.string.sells_exp));
		
		expValue = AppUtils.createLabel("small-clean.fnt",Color.DARK_GRAY);

		ActorLayout.placeActor(expValue, atlas.findRegion("righttext4"), 0, offsetY);
		expValue.setSize(atlas.findRegion("righttext4").packedWidth, atlas.findRegion("righttext4").packedHeight);
		expValue.setAlignment(8);
		
		mainGroup.addActor(expLabel);
		mainGroup.addActor(expValue);
	}
	
	/**
	 * Switches to the growing-bird view: the four stat rows and their background give way to the
	 * grows-in countdown. showStats undoes exactly these changes.
	 */
	private void hideStats()
	{
		geneLabel.setVisible(false);
		geneValue.setVisible(false);
		spaceValue.setVisible(false);
		spaceLabel.setVisible(false);
		coinLabel.setVisible(false);
		coinValue.setVisible(false);
		expLabel.setVisible(false);
		expValue.setVisible(false);
		descBgRows.setVisible(false);
		growsInLabel.setVisible(true);
	}
	
	private void showStats()
	{
		geneLabel.setVisible(true);
		geneValue.setVisible(true);
		spaceValue.setVisible(true);
		spaceLabel.setVisible(true);
		coinLabel.setVisible(true);
		coinValue.setVisible(true);
		expLabel.setVisible(true);
		expValue.setVisible(true);
		descBgRows.setVisible(true);
		growsInLabel.setVisible(false);
	}
	
	private boolean flagX = false;
		
	
	/**
	 * Closes any open panel first, then fills and places the panel for this creature, plays the
	 * opening tween, and finally adjusts buttons through onStateChanged. Eggs get eggGroup; any
	 * other creature is cast to Bird.
	 */
	public void showBird(CharacterActor bird)
	{
		if(shown)
			hide(true);
		
		this.bird = bird;
		
		if(bird instanceof EasterEgg)
		{
			updateHatchTime(this.bird);
			dialogGroup = eggGroup;
			// Centres the egg panel over the creature in screen space. With x 200, creature width
			// 60, egg image width 120 and scroll 0, this gives 200 + 30 - 60 = 170.
			dialogGroup.setX(bird.getX() + GameStage.instance.getCageScrollX() + bird.getWidth()/2 - this.eggImage.getWidth()/2);
			dialogGroup.setY(bird.getY()+bird.getHeight());
		}else{
			dialogGroup = mainGroup;
			setBirdPortrait((Bird)bird);
			
			updateButtons((Bird)bird);
			
			loadBirdImage(this.bird);
			
			
			// Writes the clamp back into dinoData, so the bird's own happiness is capped at
			// maxValue, not only the bar.
			if(bird.dinoData.happiness > bird.dinoData.maxValue)
				bird.dinoData.happiness = bird.dinoData.maxValue;
			
			setHappyBar(bird.dinoData.happiness/bird.dinoData.maxValue);
			
			
			
			if(bird.dinoData.hunger > bird.dinoData.maxValue)
				bird.dinoData.hunger = bird.dinoData.maxValue;
			
			setHungerBar(bird.dinoData.hunger/bird.dinoData.maxValue);
			
		
			// Swaps in the mode's background before the layout check below and before the x
			// placement, which reads the background's width.
			updateBackground();
			
			//In case they switch between modes while the dialog is open, change the layout
			if(lastMode != GameSettings.layoutMode ){
				// Going back to mode 1 from the constructor's example offset of 40 gives 0 - 40 =
				// -40, which moves everything down again.
				int shift = (GameSettings.layoutMode == 2 ? atlas.findRegion("dialoguebackFriend").packedHeight - atlas.findRegion("dialogueback").packedHeight : 0) - offsetY;
				offsetY += shift;
				// layout2 places the rest; the description and stat rows are placed only once, so they move by the change
				for (Actor placedOnce : new Actor[] {description, descBgRows, geneLabel, geneValue, spaceLabel, spaceValue, coinLabel, coinValue, expLabel, expValue}) placedOnce.moveBy(0, shift);
				layout2(false);
				lastMode = GameSettings.layoutMode;
			}
			
			nameLabel.setText(bird.dinoData.name);
			
			// A hair gene of "none" is shown as basic; any other value is shown as stored.
			if(bird.dinoData.geneHair.equals("none"))
				geneValue.setText("basic");
			else
				geneValue.setText(bird.dinoData.geneHair);
					
			spaceValue.setText(bird.dinoData.capacity+"");
			
			// Re-placed after setText so getPrefWidth measures the new name. Because placing
			// resets any earlier nudge, the pencil lands 5 units past the name text on every show.
			ActorLayout.placeActor(pencilButton, atlas.findRegion("nameHint"), 0, offsetY);
			pencilButton.moveBy(this.nameLabel.getPrefWidth()+5, 0);
			
			// A creature left of half of GameSettings.screenSize[1] gets the panel on its right
			// with the left arrow showing; any other creature gets it shifted left by the
			// background and arrow widths. For example, with 800 there and scroll 0, x 100 is
			// below 400, so the panel starts at 150.
			if(bird.getX() + GameStage.instance.getCageScrollX() < GameSettings.screenSize[1]/2)
			{
				dialogGroup.setX(bird.getX() + GameStage.instance.getCageScrollX() + 50);
				leftArrow.getColor().a = 1;
				rightArrow.getColor().a = 0;
			}
			else
			{
				leftArrow.getColor().a = 0;
				rightArrow.getColor().a = 1;
				dialogGroup.setX(bird.getX() + GameStage.instance.getCageScrollX() - background.getWidth() - leftArrow.getWidth());
			}

			dialogGroup.setY(bird.getY());
			
			// Keeps the panel's top inside the stage. With stage height 480, background height 300
			// and creature y 250, the top would be 550 > 480, so y becomes 180.
			if(dialogGroup.getY() + background.getHeight() >  GameStage.instance.getHeight())
				dialogGroup.setY(GameStage.instance.getHeight() - background.getHeight());
		}
		
		// Starts at 30% scale and fully transparent. The sequence grows it to full size over 0.3 s
		// and only then fades it in over 0.1 s, so it is invisible while it grows.
		dialogGroup.setScaleX(0.3f);
		dialogGroup.setScaleY(0.3f);
		dialogGroup.setColor(1, 1, 1, 0);
		
		// 8: scale, 4: opacity
		Timeline.createSequence()
		.push(Tween.to(dialogGroup, 8, 0.3f).target(1,1).ease(Quad.OUT))
		.push(Tween.to(dialogGroup, 4, 0.1f).target(1))
		.start(DinoGame.getInstance().effects);
		
		// hide removes the group from its parent, so it is normally added back here on each show.
		if(dialogGroup.getParent() == null)
			GameStage.instance.addActor(dialogGroup);
		
		birdId = bird.dinoData.userParrotId;
		shown = true;
		
		// Runs last because it edits the children of the dialogGroup chosen above.
		onStateChanged(GameSettings.layoutMode,bird.dinoData);
	}
	
	/**
	 * Hides without the zoom-out flag, then posts the info screen task with the bird id to the
	 * Android UI thread. Both the pencil button and the name label lead here.
	 */
	final void openBirdInfo()
	{
		this.hide(false);
		Bundle b = new Bundle();
		b.putString("user.bird.id", birdId);
		DinoGame.getInstance().mainActivity.runOnUiThread(new ShowScreenThreeTask(this,b));
	}
		
	/**
	 * Treats dinoData.age as seconds left and drops leading zero units: 3725 gives 1h 2m 5s, 125
	 * gives 2m 5s, 3605 gives 1h 0m 5s, and 0 leaves only the prefix. A null creature leaves the
	 * label unchanged. Because Java division truncates toward zero, -5 gives -5s.
	 */
	final void updateHatchTime(CharacterActor eggBird)
	{
		if(eggBird != null)
		{
			// hatchTimer calls this for whichever creature is current, egg or not.
			int seconds = eggBird.dinoData.age;
				
			int sec1 = 0;
			int min1 = 0;
			int hour1 = 0;
			
			hour1 = seconds/3600;
			seconds = seconds - hour1*3600;
			
			min1 = seconds/60;
			seconds = seconds - min1*60;
			
			sec1 = seconds;
			
			String hour,minute,second;
			hour  = hour1+"";
			minute = min1+"";
			second = sec1 +"";
			String remaining = "";

			remaining = hour+"h"+" "+minute+"m"+" "+second+"s";
		
			
			if(hour1 == 0){
				remaining = minute+"m"+" "+second+"s";
				if(min1 == 0){
					remaining = second+"s";
					if(sec1==0)
						remaining = "";
				}

			}
			hatchLabel.setText(DinoGame.getInstance().mainActivity.getResources().getString(R.string.hatchs_in)+remaining);
		
		}
	}
	
	/**
	 * Swaps the background texture and resizes the image to the region, since hitTest, the
	 * stage-height clamp and the left-side placement all read its size. Modes other than 1 and 2
	 * keep the previous background.
	 */
	private void updateBackground()
	{
		if(GameSettings.layoutMode == 1){
			background.setDrawable(new TextureRegionDrawable(atlas.findRegion("dialogueback")));
			background.setWidth(atlas.findRegion("dialogueback").packedWidth);
			background.setHeight(atlas.findRegion("dialogueback").packedHeight);

		}else if(GameSettings.layoutMode == 2){

			background.setDrawable(new TextureRegionDrawable(atlas.findRegion("dialoguebackFriend")));
			background.setWidth(atlas.findRegion("dialoguebackFriend").packedWidth);
			background.setHeight(atlas.findRegion("dialoguebackFriend").packedHeight);

		}
			
		
	}
	
	/**
	 * Stage 2 shows the grows-in countdown and runs the grow timer; stage 3 shows the sale stats
	 * and stops the timer. Any other stage leaves the panel unchanged.
	 */
	private void updateButtons(Bird bird)
	{
		
		if(bird.dinoData.stage == 2)
		{
			if(growTimer != null)
			{
				// Removing before adding means a repeat call, for example from refresh, does not
				// register the timer a second time.
				DinoGame.getInstance().removeUpdateable(growTimer);
				DinoGame.getInstance().addUpdateable(growTimer);
			}
			hideStats();
			// Fills the label right away instead of waiting for the first timer firing.
			updateGrowsIn(this.bird);
		}
		else if(bird.dinoData.stage == 3)
		{
			if(growTimer != null)
				DinoGame.getInstance().removeUpdateable(growTimer);
			showStats();
			updateStats(this.bird);
		}
	}
	
	/**
	 * Fills the sale price rows; stage-3 birds reach it through updateButtons.
	 */
	public void updateStats(CharacterActor bird)
	{
		coinValue.setText(""+bird.dinoData.sellPriceCoins);
		expValue.setText(""+bird.dinoData.sellExp);	
	}
	
	/**
	 * Removes the previous image so only one bird image is in the group. The texture comes from a
	 * local cache path derived from the colors. It is sized to imgHint and added last, so it draws
	 * above everything else in mainGroup.
	 */
	public void loadBirdImage(CharacterActor bird)
	{
		if(birdImage!=null)
			birdImage.remove();
		
		String cachePath = "/Android/data/com.example.dinogame/.cache/.shopcache/"+AppUtils.getLastTwoPathParts("http://cdn.example/dinogame/birds/scaled/" + bird.dinoData.colors + ".png");
		
		birdImage = new Image(GameScreen.instance.getTexture(cachePath));
		ActorLayout.placeActor(birdImage, this.atlas.findRegion("imgHint"), 0, offsetY);
		this.birdImage.setSize(this.atlas.findRegion("imgHint").packedWidth, this.atlas.findRegion("imgHint").packedHeight);
		this.mainGroup.addActor(this.birdImage);
	}
	
	/**
	 * Uses the same breakdown as updateHatchTime, under a Grows In heading on its own line. An age
	 * of 59 gives a second line of 59s, and 0 leaves that line empty.
	 */
	public void updateGrowsIn(CharacterActor bird)
	{
		if(bird != null)
		{
			int seconds = bird.dinoData.age;
				
			int sec1 = 0;
			int min1 = 0;
			int hour1 = 0;
			
			hour1 = seconds/3600;
			seconds = seconds - hour1*3600;
			
			min1 = seconds/60;
			seconds = seconds - min1*60;
			
			sec1 = seconds;
			
			String hour,minute,second;
			hour  = hour1+"";
			minute = min1+"";
			second = sec1 +"";
			String remaining = "";

			remaining = hour+"h"+" "+minute+"m"+" "+second+"s";
			
			
			
			if(hour1 == 0){
				remaining = minute+"m"+" "+second+"s";
				if(min1 == 0){
					remaining = second+"s";
					if(sec1==0)
						remaining = "";
				}

			}

			
			remaining = "Grows In: \n"+remaining;
			
			growsInLabel.setText(remaining);
			
		}
	}

	/**
	 * Removes the panel, clears shown and stops the grow timer. The hatch timer keeps running, and
	 * birdId is kept for the handlers that read it after hiding. Before any show, dialogGroup is
	 * null and nothing happens.
	 */
	public void hide(boolean zoomOut) {
		if(dialogGroup != null)
		{
			if (dialogGroup.getParent()!=null){
				dialogGroup.remove();
			}
			shown = false;
			if(growTimer != null)
				DinoGame.getInstance().removeUpdateable(growTimer);
			if(zoomOut)
			{
				CharacterActor bird = GameStage.instance.findBirdById(birdId);
				if(bird != null && bird instanceof Bird)
				{
				}
			}
		}
	}
	
	/**
	 * Tests the point against the background's unscaled width and height anchored at the group's
	 * position, so the hit area is already full size during the zoom-in. It expects showBird to
	 * have set dialogGroup.
	 */
	public Actor hitTest(float x, float y) 
	{
		if(x >= dialogGroup.getX() && x <= dialogGroup.getX() + background.getWidth() &&
				y >= dialogGroup.getY() && y <= dialogGroup.getY() + background.getHeight())
		{
			return dialogGroup;
		}
		
		return null;
	}
	
	/**
	 * Gender 1 takes the boy portrait and any other value takes the girl one. The size is reset to
	 * the region each time, so portraits of different sizes are not stretched.
	 */
	public void setBirdPortrait(Bird bird)
	{
		if(bird.dinoData.gender == 1)
		{
			birdPortrait.setDrawable(new TextureRegionDrawable(new TextureRegion(boyRegion)));
			birdPortrait.setWidth(boyRegion.getRegionWidth());
			birdPortrait.setHeight(boyRegion.getRegionHeight());
		}
		else
		{
			birdPortrait.setDrawable(new TextureRegionDrawable(new TextureRegion(girlRegion)));
			birdPortrait.setWidth(girlRegion.getRegionWidth());
			birdPortrait.setHeight(girlRegion.getRegionHeight());
		}
	}
	
	/**
	 * Clamps progress to 0..1, so 1.4 becomes 1 and -0.2 becomes 0. It then tweens the bar's x
	 * scale to that value over 0.2 s while keeping y at 1.
	 */
	public void setHappyBar(float progress)
	{
		progress = progress > 1 ? 1 : progress;
		progress = progress < 0 ? 0 : progress;
		Tween.to(happyBar, 8, 0.2f).target(progress,1).start(DinoGame.getInstance().effects);
	}
	
	/**
	 * Applies the same clamp and tween as setHappyBar, to the hunger bar.
	 */
	public void setHungerBar(float progress)
	{
		progress = progress > 1 ? 1 : progress;
		progress = progress < 0 ? 0 : progress;
		Tween.to(hungerBar, 8, 0.2f).target(progress,1).start(DinoGame.getInstance().effects);
	}
	
	public boolean isShown() {
		return shown;
	}
	

	/**
	 * Plays the click sound for every press. The checks are independent, but a source matches at
	 * most one button. hide keeps birdId, so the Bundles built after hiding still carry the
	 * selected bird.
	 */
	@Override
	public void doClick(ClickableRegionActor source) 
	{
		SoundManager2.getInstance().playSound(GameScreen.instance.clickSound);
		if(source == switchButton)
		{
			// The switch task is posted before hiding, and it receives the dialog rather than a
			// bird id.
			DinoGame.getInstance().runOnUi(new BirdSelectDialogTask(BirdDialog.this));
			hide(true);
			
		}
		if(source == sellButton){
			
			this.hide(false);
			Bundle b = new Bundle();
			b.putString("user.bird.id", birdId);
			DinoGame.getInstance().mainActivity.runOnUiThread(new ShowScreenTwoTask(this,b));
			
		}
		if(source == pencilButton)
		{
			this.openBirdInfo();
		}
		
		if(source == instantGrowButton){
			this.hide(true);
			Bundle b = new Bundle();
			b.putString("user.bird.id", birdId);
			DinoGame.getInstance().mainActivity.runOnUiThread(new ShowScreenEighteenTask(this,b));
		}
		
		if(source == speedupButton){
			this.hide(true);
			Bundle b = new Bundle();
			b.putString("user.bird.id", birdId);
			DinoGame.getInstance().mainActivity.runOnUiThread(new ShowScreenTwentySevenTask(this,b));
		}
	}
	
	/**
	 * Mode 1 bird panel: stage-3 birds get sell without instant grow, others get an enabled
	 * instant grow without sell, and switch and pencil are ensured. Mode 1 egg panel: the hatch
	 * text is centred and speed-up is active. Any other mode strips the bird buttons and disables
	 * speed-up.
	 */
	public void onStateChanged(int mode, Parrot2 bird) 
	{
		if(mode == 1 && dialogGroup == mainGroup)
		{
			if(bird.stage == 3){
				this.bird.dinoData.category.equals("ordinary");
				// The contains checks prevent double-adding. The removes in the other branch are
				// why a later mode-1 show may have to add buttons back.
				if(!dialogGroup.getChildren().contains(sellButton, false))
					dialogGroup.addActor(sellButton);

				if(dialogGroup.getChildren().contains(instantGrowButton, false))
					instantGrowButton.remove();
			}
			else{
				sellButton.remove();
				instantGrowButton.setTouchable(Touchable.enabled);
				sellButton.remove();
				if(!dialogGroup.getChildren().contains(instantGrowButton, false))
					dialogGroup.addActor(instantGrowButton);
			}
			
						
			if(!dialogGroup.getChildren().contains(switchButton, false))
				dialogGroup.addActor(switchButton);
			if(!dialogGroup.getChildren().contains(pencilButton, false))
				dialogGroup.addActor(pencilButton);
			
		}else if(mode == 1 && dialogGroup == eggGroup)
		{
			hatchLabel.setSize(atlas.findRegion("eggDialogueTextHint").packedWidth, atlas.findRegion("eggDialogueTextHint").packedHeight);
			ActorLayout.placeActorHorizontally(hatchLabel, atlas.findRegion("eggDialogueTextHint"), 0);
			speedupButton.setVisible(true);
			speedupButton.setTouchable(Touchable.enabled);
		}else{
			hatchLabel.setSize(atlas.findRegion("eggDialogueTextHint").packedWidth, atlas.findRegion("eggDialogueTextHint").packedHeight);
			ActorLayout.placeActorHorizontally(hatchLabel, atlas.findRegion("eggDialogueTextHint"), 0);
			// With the speed-up button hidden, the hatch text moves right by half that button's
			// width.
			hatchLabel.moveBy(atlas.findRegion("eggDialogueSpeedupBtn").packedWidth/2,0);
			pencilButton.remove();
			sellButton.remove();
			switchButton.remove();
			instantGrowButton.remove();
			speedupButton.setVisible(false);
			speedupButton.setTouchable(Touchable.disabled);
		}
	}

	/**
	 * Eggs share showBird, which gives them the egg panel.
	 */
	public void showEgg(EasterEgg egg)
	{
		showBird(egg);
	}

	/**
	 * Re-applies the stage-based rows only when this creature matches the last shown userParrotId;
	 * before any show birdId is null and nothing happens. The creature is cast to Bird.
	 */
	public void refresh(CharacterActor bird)
	{
		if(this.birdId != null && this.birdId.equals(bird.dinoData.userParrotId))
		{
			updateButtons((Bird)bird);
		}
	}


	/**
	 * Unregisters both timers and drops the singleton, so the next getInstance builds a new
	 * dialog.
	 */
	public void dispose() {
		DinoGame.getInstance().removeUpdateable(hatchTimer);
		DinoGame.getInstance().removeUpdateable(growTimer);
		instance = null;
	}
	
}
