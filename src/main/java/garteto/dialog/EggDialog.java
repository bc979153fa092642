/*
 * Singleton speech bubble drawn above a producing GameActor on the game stage, showing the time
 * left until it can be claimed. show places the bubble over the actor and pops it in with a scale
 * tween. It also starts a one-second repeating TimedAction whose EggTimerCallback rewrites the
 * label from the actor's claimTime. hide detaches the bubble and disposes that timer. dispose also
 * clears the singleton so the next getInstance builds a fresh one.
 */
package garteto.dialog;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import com.calnoria.android.game.dinogame.DinoGame;

import garteto.dialog2.AppUtils;
import garteto.dialog2.TimedAction;
import aurelienribon.tweenengine.equations.Quad;
import garteto.gamestage.GameStage;
import garteto.runner.GameActor;
import aurelienribon.tweenengine.Tween;

public class EggDialog
{
  private static EggDialog instance = null;
  private Group container = new Group();
  private TextureAtlas atlas;
  private TimedAction timer;
  Label message;
  private Image background;
  public boolean visible;
  public Group root;
  
  private EggDialog()
  {
    visible = false;
    // Reads the stage atlas, so GameStage.instance must exist before the first getInstance call.
    atlas = GameStage.instance.gameAtlas;
    background = new Image(atlas.findRegion("eggDialogue"));
    message = AppUtils.createLabel("normal.fnt");
    message.setX((background.getWidth() - message.getWidth()) * 0.5F);
    message.setY((background.getHeight() - message.getHeight()) * 0.5F);
    container.addActor(background);
    container.addActor(message);
    container.setOriginX(background.getWidth() * 0.5F);
    background.setOriginY(background.getHeight() * 0.5F);
  }
  
  public static EggDialog getInstance()
  {
    if (instance == null) {
      instance = new EggDialog();
    }
    // The dialog is created lazily on the first call and reused until dispose clears it.
    return instance;
  }
  
  public void show(GameActor actor)
  {
    String text = formatTime(actor.config.claimTime);
    root = container;
    message.setText(new StringBuilder(String.valueOf(text)).toString());
    // Centres the bubble horizontally over the actor and sets its bottom at the actor's top. For
    // an actor at x 100 with width 40 and a background 60 wide, root x = 100 + 20 - 30 = 90.
    root.setX(actor.getX() + actor.getWidth() * 0.5F - background.getWidth() * 0.5F);
    root.setY(actor.getY() + actor.getHeight());
    message.setX((background.getWidth() - message.getWidth()) * 0.5F);
    // The extra 10 raises the text 5 units above true vertical centre.
    message.setY((background.getHeight() + 10.0F - message.getHeight()) * 0.5F);
    root.setScaleX(0.5F);
    root.setScaleY(0.5F);
    Tween.to(root, 8, 0.2F).target(1.0F, 1.0F).ease(Quad.OUT)
        .start(DinoGame.getInstance().effects);
    // Only adds the group when it has no parent, so calling show again for another actor moves the
    // bubble instead of adding it twice.
    if (root.getParent() == null) {
      GameStage.instance.addActor(root);
    }
    visible = true;
    // refreshes the remaining time once per second
    if (visible && timer != null) {
      // The old timer is disposed before a new one replaces it, so only one callback keeps writing
      // to the label. visible was just set true, so this check depends only on timer.
      timer.dispose();
    }
    timer = new TimedAction(1.0F, true, true, new EggTimerCallback(this, actor));
    DinoGame.getInstance().addUpdateable(timer);
  }
  
  // Formats seconds as "1h 2m 3s", leaving out leading zero units; zero gives an empty string.
  public String formatTime(int seconds)
  {
    int i = seconds / 3600;
    seconds -= i * 60 * 60;
    int j = seconds / 60;
    seconds -= j * 60;
    // Worked example: 3725 gives i = 1, then 125 seconds are left, j = 2 and 5 seconds remain,
    // producing "1h 2m 5s". A middle zero is kept: 3600 gives "1h 0m 0s".
    String str = i + "h" + " " + j + "m" + " " + seconds + "s";
    if (i == 0)
    {
      str = j + "m" + " " + seconds + "s";
      if (j == 0)
      {
        str = seconds + "s";
        if (seconds == 0) {
          str = "";
        }
      }
    }
    return str;
  }
  
  // Returns the dialog group if the point lies inside its background, else null.
  public Actor hitTest(float x, float y)
  {
    // root is only assigned in show, so this expects show to have run. The bounds use the unscaled
    // background size even while the pop-in tween is still scaling.
    if ((x >= root.getX()) && (x <= root.getX() + background.getWidth()) && (y >= root.getY()) && (y <= root.getY() + background.getHeight())) {
      return root;
    }
    return null;
  }
  
  public void hide()
  {
    // When root is set, show has also created timer, so the dispose below has a timer to act on.
    if (root != null)
    {
      if (root.getParent() != null) {
        root.remove();
      }
      visible = false;
      timer.dispose();
    }
  }
  
  /**
   * Hides the bubble of a producer item that is taken off the stage.
   */
  public void hideEgg()
  {
    hide();
  }
  
  public void dispose()
  {
    hide();
    // Clearing the static lets the next getInstance rebuild from the current stage atlas.
    instance = null;
  }
}
