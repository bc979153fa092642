/*
 * Scene2d racing lobby shown on the game stage. The constructor loads its own atlas and lays out
 * the background, title, close, info and start buttons. The start label shows the user's race
 * cost. It then posts a runnable to the render thread that builds the list of adult dinos and adds
 * every part to content. The static instance and initialized flag mark an open dialog, and
 * ShowRacingRunnable checks initialized before creating one. Tapping a row sets selected through
 * HorseSelectListener, the start listener reads it, and close resets the static state and unlocks
 * stage input.
 */
package garteto.dialog;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import com.calnoria.android.game.dinogame.DinoGame;

import java.util.ArrayList;

import garteto.breeding.UserDataManager;
import garteto.dialog2.ActorLayout;
import garteto.dialog2.AppUtils;
import garteto.gamestage.GameStage;
import garteto.racing.RaceSelectItem;
import garteto.runner.CharacterActor;
import garteto.runner.ClickableRegionActor;

public class RacingDialog
  extends Group
{
  /**
   * Set by the constructor and cleared by close.
   */
  public static RacingDialog instance;
  Group content;
  Image background;
  Image titleBackground;
  ClickableRegionActor closeButton;
  ClickableRegionActor startButton;
  ClickableRegionActor infoButton;
  Image coinIcon;
  Label titleLabel;
  Label startLabel;
  Label noteLabel;
  ScrollPane scrollPane;
  private TextureAtlas atlas;
  /**
   * Holds RaceSelectItem rows in list order. Each row's HorseSelectListener index points into this
   * list.
   */
  ArrayList horseItems;
  /**
   * Null until a row is tapped. RacingStartListener refuses to start while it is null.
   */
  RaceSelectItem selected;
  private ClickableRegionActor.ClickHandler closeListener;
  private ClickableRegionActor.ClickHandler startListener;
  private ClickableRegionActor.ClickHandler infoListener;
  /**
   * Set true at the end of the constructor and false in close. ShowRacingRunnable skips creation
   * while it is true.
   */
  public static boolean initialized = false;
  
  public RacingDialog(Stage stage)
  {
    atlas = null;
    content = new Group();
    background = null;
    titleBackground = null;
    coinIcon = null;
    selected = null;
    horseItems = new ArrayList();
    closeListener = new RacingCloseListener(this);
    startListener = new RacingStartListener(this);
    infoListener = new RacingInfoListener(this);
    // The atlas path's "$" placeholder is replaced by AppUtils.replaceResolutionSuffix, and the
    // file is read as an internal asset.
    atlas = new TextureAtlas(Gdx.files.getFileHandle(AppUtils.replaceResolutionSuffix("gfx/res_$/racing/dialog/pack.atlas"), Files.FileType.Internal));
    instance = this;
    background = new Image(atlas.findRegion("bg"));
    content.setSize(background.getWidth(), background.getHeight());
    addActor(content);
    ActorLayout.placeActorAtOrigin(content, atlas.findRegion("bg"));
    noteLabel = AppUtils.createLabel("normal.fnt");
    noteLabel.setText("");
    closeButton = new ClickableRegionActor(atlas.findRegion("closeBtn"), atlas.findRegion("closeBtnPressed"));
    closeButton.listener = closeListener;
    ActorLayout.placeActorHorizontally((Actor)closeButton, atlas.findRegion("closeBtn"), 0.0F);
    // Nudges the close button 10 units right and up from its packed position.
    closeButton.moveBy(10.0F, 10.0F);
    infoButton = new ClickableRegionActor(atlas.findRegion("infoBtn"), atlas.findRegion("infoBtnPressed"));
    infoButton.listener = infoListener;
    ActorLayout.placeActorHorizontally((Actor)infoButton, atlas.findRegion("infoBtn"), 0.0F);
    coinIcon = new Image(GameStage.instance.gameAtlas.findRegion("coin"));
    startButton = new ClickableRegionActor(atlas.findRegion("startBtn"), atlas.findRegion("startBtnPressed"));
    startLabel = AppUtils.createLabel("large.fnt");
    // The cost is read once here, so the label does not change while the dialog stays open.
    startLabel.setText(new StringBuilder(String.valueOf(UserDataManager.getInstance().userData.getCost())).toString());
    startLabel.setSize(atlas.findRegion("startBtnTextHint").packedWidth, atlas.findRegion("startBtnTextHint").packedHeight);
    startLabel.setAlignment(1);
    ActorLayout.placeActorHorizontally((Actor)startButton, atlas.findRegion("startBtn"), 0.0F);
    ActorLayout.placeActorHorizontally(startLabel, atlas.findRegion("startBtnTextHint"), 0.0F);
    ActorLayout.placeActorHorizontally((Actor)coinIcon, atlas.findRegion("startBtnTextHint"), 0.0F);
    // The coin is raised by a fifth of its height, and the label is pushed right by the coin's
    // width so the coin sits to its left. For example, a coin 40 wide shifts the label 40 units.
    coinIcon.moveBy(0.0F, coinIcon.getHeight() / 5.0F);
    startLabel.moveBy(coinIcon.getWidth(), startLabel.getHeight() / 8.0F);
    startButton.listener = startListener;
    titleBackground = new Image(atlas.findRegion("titleBg"));
    titleLabel = AppUtils.createLabel("large.fnt");
    titleLabel.setText("Racing");
    titleLabel.setSize(atlas.findRegion("titleTextHint").packedWidth, atlas.findRegion("titleTextHint").packedHeight);
    titleLabel.setAlignment(1);
    ActorLayout.placeActorAtOrigin(titleBackground, atlas.findRegion("titleBg"));
    ActorLayout.placeActorHorizontally(titleLabel, atlas.findRegion("titleTextHint"), 0.0F);
    titleLabel.moveBy(0.0F, titleLabel.getHeight() / 8.0F);
    // The actors are attached later on the render thread, so content holds nothing until
    // RacingAddActorsRunnable runs.
    DinoGame.getInstance().postToRender(new RacingAddActorsRunnable(this));
    initialized = true;
  }
  
  // Fills the scroll list with the adult dinos (stage 3), or shows a note when there are none.
  final void buildHorseList()
  {
    RaceSelectItem item = null;
    // firstX comes only from the first row, which is the only row placed with placeActorAtOrigin.
    // The scroll pane is aligned to it.
    float firstX = 0.0F;
    Table table = new Table();
    table.align(2);
    int index = 0;
    boolean first = true;
    for (int i = 0; i < GameStage.instance.getBirds().size(); i++)
    {
      if (((CharacterActor)GameStage.instance.getBirds().get(i)).dinoData.stage == 3)
      {
        if (first)
        {
          item = new RaceSelectItem((CharacterActor)GameStage.instance.getBirds().get(i), atlas);
          ActorLayout.placeActorAtOrigin(item, atlas.findRegion("itemBg"));
          firstX = item.getX();
          first = false;
        }
        else
        {
          item = new RaceSelectItem((CharacterActor)GameStage.instance.getBirds().get(i), atlas);
        }
        // index counts only the dinos that pass the filter, so it matches horseItems. Birds
        // [adult, young, adult] get indices 0 and 1.
        item.selectListener = new HorseSelectListener(this, index);
        index++;
        horseItems.add(item);
        table.add(item);
        // Each row is one unit taller than its item, leaving a gap between rows.
        table.row().height(item.getHeight() + 1.0F);
      }
    }
    scrollPane = new ScrollPane(table);
    // No dino of stage 3 was found. The note replaces the list, and the scroll pane is left
    // unsized.
    if (item == null)
    {
      table.align(1);
      noteLabel.setText("You don't have any adult dino!");
      noteLabel.setWidth(atlas.findRegion("itemBg").packedWidth);
      noteLabel.setWrap(true);
      noteLabel.setPosition(atlas.findRegion("itemBg").offsetX, background.getHeight() / 2.0F);
      return;
    }
    // More than six rows forces vertical scrolling. The viewport shows six rows plus 6 units, so
    // 50-unit items give a height of 306.
    if (horseItems.size() > 6) {
      scrollPane.setForceScroll(false, true);
    } else {
      scrollPane.setForceScroll(false, false);
    }
    scrollPane.setWidth(item.getWidth());
    scrollPane.setHeight(item.getHeight() * 6.0F + 6.0F);
    // The y works out to 70 / 2 - 6 = 29.
    scrollPane.setPosition(firstX - atlas.findRegion("bg").offsetX, 70.0F / 2.0F - 6.0F);
  }
  
  public void close()
  {
    remove();
    atlas.dispose();
    // Releases the input lock that RacingTutorialDialog sets when it closes.
    GameStage.instance.inputLocked = false;
    // Lets ShowRacingRunnable create a new dialog next time.
    initialized = false;
    atlas.dispose();
    instance = null;
  }
}
