/*
 * A bird character that shows status bubbles and slowly loses hunger and happiness. A sad bubble
 * is attached below while the bird is not full; once it is full, that bubble is removed and a food
 * bubble is shown on top while hunger is at or below half of maxValue. The "base" category always
 * qualifies for the bubbles, and other categories only when currentValue is above 0. Timers in act
 * lower hunger and happiness by one point per interval. Hits, touches and leaving hide or detach
 * the bubbles.
 */
package garteto.runner;

import garteto.breeding.UserDataManager;
import garteto.cage.Parrot2;
import garteto.atlas.GameScreen;

public class Bird extends CharacterActor {

  public boolean selected = false;
  public boolean flying = false;
  public AttachedHeadImage topIcon;
  public AttachedHeadImage bottomIcon;
  protected float currentX;
  protected float currentY;
  protected final int capacity = 100;
  protected final float maxHealth = 450;

  private float hungerTimer;
  /**
   * Computed once when the class loads, so user data must be loaded by then, and later config
   * changes are ignored. Example: a decay time of 1 gives 1 × 60 × 60 × 0.01 = 36 seconds per
   * point, so 100 points take an hour.
   */
  public static final float hungerInterval = (UserDataManager.getInstance().userData.config.hungerDecayTime * 60f) * 60 * 0.01f;
  public static final float happinessInterval = (UserDataManager.getInstance().userData.config.happinessDecayTime * 60f) * 60 * 0.01f;
  private float happinessTimer;

  /**
   * Empty here; StructureTouchListener calls it on a quick tap.
   */
  protected void updateLayout() {
    // no-op
  }

  public Bird(Parrot2 item, int revision) {
    super(item, revision);
    addListener(new StructureTouchListener(this));
  }

  @Override
  public void act(float delta) {
    if (!full) {
      if (dinoData.category.equals("base")) {
        if (bottomIcon == null) {
          bottomIcon = new AttachedHeadImage(GameScreen.instance.sadBubbleRegion, this);
          bottomIcon.attached = true;
          addActor(bottomIcon);
        }
      } else {
        if (dinoData.currentValue > 0) {
          if (bottomIcon == null) {
            bottomIcon = new AttachedHeadImage(GameScreen.instance.sadBubbleRegion, this);
            bottomIcon.attached = true;
            addActor(bottomIcon);
          }
        }
      }
    } else {
      if (bottomIcon != null) {
        bottomIcon.detach();
        bottomIcon = null;
      }
      // With maxValue 100 the food bubble appears at hunger 50 and is removed at 51 or more.
      if (dinoData.category.equals("base") && dinoData.hunger <= dinoData.maxValue * 0.5f && topIcon == null) {
        topIcon = new AttachedHeadImage(GameScreen.instance.foodBubbleRegion, this);
        topIcon.attached = true;
        addActor(topIcon);
      } else if (!dinoData.category.equals("base") && dinoData.currentValue > 0
          && dinoData.hunger <= dinoData.maxValue * 0.5f && topIcon == null) {
        topIcon = new AttachedHeadImage(GameScreen.instance.foodBubbleRegion, this);
        topIcon.attached = true;
        addActor(topIcon);
      } else if (topIcon != null && dinoData.hunger > dinoData.maxValue * 0.5f) {
        topIcon.detach();
        topIcon = null;
      }
    }
    // Reduce hunger.
    hungerTimer += delta;
    if (hungerTimer >= hungerInterval) {
      // The timer resets to 0 rather than subtracting, so a long frame still costs only one point;
      // the value is clamped at 0.
      hungerTimer = 0;
      dinoData.hunger -= 1;
      if (dinoData.hunger < 0)
        dinoData.hunger = 0;
    }

    // Reduce happiness.
    happinessTimer += delta;
    if (happinessTimer >= happinessInterval) {
      happinessTimer = 0;
      dinoData.happiness -= 1;
      if (dinoData.happiness < 0)
        dinoData.happiness = 0;
    }

    super.act(delta);
  }

  public void onTick(float delta) {

  }

  /**
   * Runs the parent's act without the bubble and decay logic above.
   */
  public void actSuper(float delta) {
    super.act(delta);
  }

  @Override
  public void leave() {
    super.leave();
    if (topIcon != null) {
      topIcon.detach();
      topIcon = null;
    }
    if (bottomIcon != null) {
      bottomIcon.detach();
      bottomIcon = null;
    }
  }

  @Override
  public void onHit() {
    if (topIcon != null) {
      // Hidden by alpha and marked unattached rather than detached, so onLand can restore the same
      // bubble.
      topIcon.getColor().a = 0;
      topIcon.attached = false;
    }
  }

  @Override
  public void onLand() {
    if (topIcon != null) {
      topIcon.getColor().a = 1f;
      topIcon.attached = true;
    }
  }

  @Override
  public void onTouch() {
    if (bottomIcon != null) {
      bottomIcon.getColor().a = 0;
    }
  }

  @Override
  public void onRelease() {
    if (bottomIcon != null) {
      bottomIcon.getColor().a = 1f;
    }
  }

}
