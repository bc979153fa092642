/*
 * Runs short scripted conversations between two idle creatures on the game stage, all kept on one
 * lazily created instance. A TimedAction calls placePonies through ConversationTimerListener.
 * placePonies picks two eligible birds of different species, claims them and walks them side by
 * side. start loads a random string array and schedules one tween per line that makes the ponies
 * speak in turn; it has effect only once both ponies are waiting and nothing is running. stop or
 * reset hand the birds back, and the tween callbacks read pony1, pony2 and the line state directly
 * from the instance.
 */
package garteto.breeding;

import android.content.res.Resources;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.calnoria.android.game.dinogame.DinoGame;
import com.calnoria.dinogame.R;

import java.util.ArrayList;

import garteto.cage.SpriteItem;
import garteto.dialog2.GameSettings;
import garteto.dialog2.TimedAction;
import garteto.gamestage.GameStage;
import garteto.runner.Bird;
import garteto.runner.CharacterActor;
import garteto.runner.SkeletonActor;
import aurelienribon.tweenengine.Tween;

public class ConversationManager
{
  /**
   * Number of conversations_arrayN resources to choose from; the default of 10 is replaced from a
   * string resource when the instance is first created.
   */
  public static int conversationCount = 10;
  public static ConversationManager instance = null;
  public CharacterActor pony1;
  public CharacterActor pony2;
  public String[] lines;
  public int lineIndex = 0;
  /**
   * Tweens scheduled by start, one per line; stop and reset only empty this list, and the
   * callbacks check the ponies for null before speaking.
   */
  public ArrayList timers = new ArrayList();
  /**
   * Multiplier on each line's display time in start; at 1.0 a line lasts its length divided by 20,
   * but never less than 2.
   */
  public float textScale = 1.0F;
  public boolean running = false;
  /**
   * Timer built with 40 and true whose listener tries to pair up ponies whenever no pony is
   * claimed.
   */
  public TimedAction timer = new TimedAction(40.0F, true, new ConversationTimerListener(this));

  private ConversationManager() {}
  
  /**
   * The conversation count is read from resources only when the instance is first created, so the
   * main activity must exist by the first call.
   */
  public static ConversationManager getInstance()
  {
    if (instance == null)
    {
      instance = new ConversationManager();
      conversationCount = Integer.parseInt(DinoGame.getInstance().mainActivity.getResources().getString(R.string.conversations_array_count));
    }
    return instance;
  }
  
  /**
   * Stops the conversation only when both ponies report moving, so either one standing keeps it
   * going; both ponies must be set when this is called.
   */
  public void checkDone()
  {
    if ((this.pony1.isMoving()) && (this.pony2.isMoving()))
      stop();
  }
  
  /**
   * Collects every bird that is ordinary, full, at a level other than 1, has a visible current
   * action, is not busy and has no owner, and returns one of them at random, or null when none
   * qualify.
   */
  public CharacterActor findPony1Candidate()
  {
    ArrayList localArrayList1 = GameStage.instance.getBirds();
    ArrayList localArrayList2 = new ArrayList();
    int i = 0;
    for (CharacterActor localCharacterActor : (ArrayList<CharacterActor>)localArrayList1)
    {
      if ((localCharacterActor.dinoData.category.equals("ordinary")) && (localCharacterActor.full) && (localCharacterActor.dinoData.level != 1) && (localCharacterActor.currentAction != null) && (localCharacterActor.currentAction.visible) && (!localCharacterActor.busy) && (localCharacterActor.getOwner() == null))
      {
        i++;
        localArrayList2.add(localCharacterActor);
      }
    }
    if (i == 0)
      return null;
    // With several candidates MathUtils.random(0, i - 1) picks an index with both ends included,
    // e.g. 0 to 2 for three candidates.
    if (i == 1)
      return (CharacterActor)localArrayList2.get(0);
    return (CharacterActor)localArrayList2.get(MathUtils.random(0, i - 1));
  }
  
  /**
   * Uses the same filter as findPony1Candidate and also requires a species different from pony1's,
   * so pony1 must be set before calling.
   */
  public CharacterActor findPony2Candidate()
  {
    ArrayList localArrayList1 = GameStage.instance.getBirds();
    ArrayList localArrayList2 = new ArrayList();
    int i = 0;
    for (CharacterActor localCharacterActor : (ArrayList<CharacterActor>)localArrayList1)
    {
      if ((localCharacterActor.dinoData.category.equals("ordinary")) && (localCharacterActor.full) && (localCharacterActor.dinoData.level != 1) && (localCharacterActor.currentAction != null) && (localCharacterActor.currentAction.visible) && (!localCharacterActor.busy) && (localCharacterActor.getOwner() == null) && (!localCharacterActor.dinoData.specie.equals(this.pony1.dinoData.specie)))
      {
        i++;
        localArrayList2.add(localCharacterActor);
      }
    }
    if (i == 0)
      return null;
    if (i == 1)
      return (CharacterActor)localArrayList2.get(0);
    return (CharacterActor)localArrayList2.get(MathUtils.random(0, i - 1));
  }
  
  /**
   * start calls this right after loading the lines; a null pony is skipped.
   */
  public void hidePonies()
  {
    if (this.pony1 != null)
      this.pony1.onHit();
    if (this.pony2 != null)
      this.pony2.onHit();
  }
  
  /**
   * Returns the current line with names filled in and moves the index on; lines must be loaded,
   * and calling it more times than there are lines throws ArrayIndexOutOfBoundsException.
   */
  public String nextLine()
  {
    return replaceNames(this.lines[this.lineIndex++]);
  }
  
  /**
   * Chooses one of conversations_array1 to conversations_arrayN, where N is conversationCount, by
   * looking up its id by name in the app package; e.g. a roll of 3 loads conversations_array3.
   */
  public void loadLines()
  {
    Resources localResources = DinoGame.getInstance().mainActivity.getApplicationContext().getResources();
    int i = MathUtils.random(1, conversationCount);
    this.lines = localResources.getStringArray(DinoGame.getInstance().mainActivity.getResources().getIdentifier("conversations_array" + i, "array", DinoGame.getInstance().mainActivity.getPackageName()));
  }
  
  public void placePonies()
  {
    // Pony 2 is searched for only once pony 1 is found. The pair is claimed only when both exist;
    // a pony 1 without a partner is let go, so that the timer tries again.
    this.pony1 = findPony1Candidate();
    if (this.pony1 != null)
      this.pony2 = findPony2Candidate();
    if (this.pony2 == null)
      this.pony1 = null;
    if (this.pony2 != null)
    {
      // Both ponies are reset, given pony1 as owner and marked busy, which keeps them out of later
      // candidate searches.
      this.pony1.reset();
      this.pony2.reset();
      this.pony1.setOwner((Bird) this.pony1);
      this.pony2.setOwner((Bird) this.pony1);
      this.pony1.busy = true;
      this.pony2.busy = true;
      // x is random between 150 and screenSize[1] - 150, shifted by the negated cage scroll, e.g.
      // scroll 200 and size 1280 give -50 to 930; y stays 50 inside leftTop.y and leftTopOuter.y.
      float f1 = MathUtils.random(-GameStage.instance.getCageScrollX() + 150.0F, -GameStage.instance.getCageScrollX() + GameSettings.screenSize[1] - 150.0F);
      float f2 = MathUtils.random(GameStage.instance.leftTop.y + 50.0F, GameStage.instance.leftTopOuter.y - 50.0F);
      Vector2 localVector21 = new Vector2(f1, f2);
      // Pony2's target is one pony2 width to the right of pony1's, so the two stand side by side.
      Vector2 localVector22 = new Vector2(f1 + this.pony2.getWidth(), f2);
      this.pony1.setTarget(localVector21);
      this.pony1.chooseAction(18);
      SpriteItem localSpriteItem1 = new SpriteItem();
      // Only when pony1's target is left of its current x is an extra id 9 item with layer
      // DIR_RIGHT queued, ahead of the final locked, hidden id 18 item.
      if (localVector21.x < this.pony1.getX())
      {
        localSpriteItem1.layer = SkeletonActor.DIR_RIGHT;
        localSpriteItem1.id = 9;
        this.pony1.actionQueue.add(localSpriteItem1);
      }
      SpriteItem localSpriteItem3 = new SpriteItem();
      localSpriteItem3.id = 18;
      localSpriteItem3.locked = true;
      localSpriteItem3.visible = false;
      this.pony1.actionQueue.add(localSpriteItem3);
      // The queue is started only after all its items have been added.
      this.pony1.advanceQueue();
      this.pony2.setTarget(localVector22);
      this.pony2.chooseAction(18);
      SpriteItem localSpriteItem2 = new SpriteItem();
      // Mirrors pony1: the id 9 item, with layer DIR_LEFT, is queued only when pony2's target is
      // to its right.
      if (localVector22.x > this.pony2.getX())
      {
        localSpriteItem2.layer = SkeletonActor.DIR_LEFT;
        localSpriteItem2.id = 9;
        this.pony2.actionQueue.add(localSpriteItem2);
      }
      SpriteItem localSpriteItem4 = new SpriteItem();
      localSpriteItem4.id = 18;
      localSpriteItem4.locked = true;
      localSpriteItem4.visible = false;
      this.pony2.actionQueue.add(localSpriteItem4);
      this.pony2.advanceQueue();
    }
  }
  
  /**
   * Returns pony1 to normal play and forgets it; it does nothing on null, so stop and reset may
   * both call it.
   */
  public void releasePony1()
  {
    if (this.pony1 != null)
    {
      this.pony1.setWaiting(false);
      this.pony1.setMoving(false);
      this.pony1.frameCount = 0;
      this.pony1.onLand();
      this.pony1 = null;
    }
  }
  
  /**
   * Same release steps as releasePony1, applied to pony2.
   */
  public void releasePony2()
  {
    if (this.pony2 != null)
    {
      this.pony2.setWaiting(false);
      this.pony2.setMoving(false);
      this.pony2.frameCount = 0;
      this.pony2.onLand();
      this.pony2 = null;
    }
  }
  
  /**
   * Unlike stop, this skips the reset and idle calls on the ponies and also releases a single
   * claimed pony when its partner is missing.
   */
  public void reset()
  {
    releasePony1();
    releasePony2();
    this.running = false;
    this.lineIndex = 0;
    this.lines = null;
    this.timers.clear();
  }
  
  /**
   * Uses the visited user's name in layout mode 2 when one is set, otherwise the player's name.
   * Pony placeholders stay literal while that pony is null.
   */
  public String replaceNames(String paramString)
  {
    String str;
    if ((GameSettings.layoutMode == 2) && (UserDataManager.getInstance().userData.fallbackFriend != null))
      str = paramString.replace("{PLAYER_NAME}", UserDataManager.getInstance().userData.fallbackFriend.firstName);
    else
      str = paramString.replace("{PLAYER_NAME}", UserDataManager.getInstance().userData.firstName);
    if (this.pony1 != null)
      str = str.replace("{FIRST_PONY_NAME}", this.pony1.dinoData.name);
    return this.pony2 != null ? str.replace("{SECOND_PONY_NAME}", this.pony2.dinoData.name) : str;
  }
  
  /**
   * Each line's tween is delayed by the sum of the earlier lines' times, so lines play one after
   * another.
   */
  public void start()
  {
    if ((this.pony1 != null) && (this.pony1.isWaiting()) && (this.pony2 != null) && (this.pony2.isWaiting()) && (!this.running))
    {
      this.running = true;
      loadLines();
      this.pony1.duration = this.lines.length;
      this.pony2.duration = this.lines.length;
      hidePonies();
      float f1 = 0.0F;
      for (int i = 0; i < this.lines.length; i++)
      {
        float f2 = this.lines[i].length();
        // each line is shown for at least 2 seconds, longer lines proportionally longer
        float f3;
        // E.g. 60 characters at scale 1 give 60 / 20 = 3, while 30 characters give 1.5, which is
        // raised to 2.
        if (this.textScale * f2 / 20.0F > 2.0F)
          f3 = f2 * this.textScale / 20.0F;
        else
          f3 = 2.0F;
        // even lines are spoken by the first pony, odd lines by the second
        Tween localTween;
        if (i % 2 == 0)
          localTween = Tween.call(new SetFirstPonyDelayAction(this, f3)).delay(f1).start(DinoGame.getInstance().effects);
        else
          localTween = Tween.call(new SetSecondPonyDelayAction(this, f3)).delay(f1).start(DinoGame.getInstance().effects);
        // Running start time: with line times 2, 3 and 2 the tweens fire at 0, 2 and 5.
        f1 += f3;
        this.timers.add(localTween);
      }
    }
  }
  
  /**
   * Idles and releases the ponies only when both are set; running and timers are cleared every
   * time, but lines and lineIndex keep their values when a pony is missing.
   */
  public void stop()
  {
    if ((this.pony1 != null) && (this.pony2 != null))
    {
      this.pony1.reset();
      this.pony2.reset();
      this.pony1.idle();
      this.pony2.idle();
      releasePony1();
      releasePony2();
      this.lineIndex = 0;
      this.lines = null;
    }
    this.running = false;
    this.timers.clear();
  }
}
