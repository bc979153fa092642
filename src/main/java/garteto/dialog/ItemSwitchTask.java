/*
 * Runs on the render thread after the server accepts moving an item to another cage. It hides the
 * progress indicator, detaches the item's actor from the stage and from the current cage data, and
 * adds its config to the target cage. It then reports the per-type and total item counts of both
 * cages to the goal manager.
 */
package garteto.dialog;

import com.calnoria.android.game.dinogame.DinoGame;

import garteto.breeding.GoalManager;
import garteto.breeding.UserDataManager;
import garteto.cage.Cage;
import garteto.gamestage.GameStage;
import garteto.runner.GameActor;

class ItemSwitchTask
  implements Runnable
{
  final SwitchResponseCallback callback;
  /**
   * Despite its name, this holds the target cage id passed on from the cage picker.
   */
  private final String newItemId;

  ItemSwitchTask(SwitchResponseCallback callback, String newItemId)
  {
    this.callback = callback;
    this.newItemId = newItemId;
  }

  @Override
  public void run()
  {
    DinoGame.getInstance().mainActivity.hideProgress();
    GameActor actor = GameStage.instance.findCreatureById(this.callback.listener.itemDialog.itemId);

    if ((GameStage.instance != null) && (actor != null) && ((actor.config.standable) || (actor.config.food) || (actor.config.birdhouse)))
      actor.onDragStart();

    if (actor != null)
    {
      if ((actor.config.bubbler) || (actor.config.grammophon))
        actor.activateOnStart();

      Cage targetCage = UserDataManager.getInstance().userData.findCage(this.newItemId);
      targetCage.addItem(actor.config);
      GameStage.instance.removeCreature(actor);
      GameStage.instance.currentCageData.items.remove(actor.config);
      Cage currentCage = UserDataManager.getInstance().getCurrentParrot();
      int itemType = Integer.parseInt(actor.config.itemId);
      int currentTypeCount = currentCage.countItemsOfType(itemType);
      int currentItemCount = currentCage.getItemCount();
      // Cage numbers sent to goals are one-based, so index 0 is reported as 1. The current cage's
      // counts are read after the removal and the target's after the addition.
      GoalManager.getInstance().handleEvent(2, currentTypeCount, itemType, currentCage.index + 1, null);
      GoalManager.getInstance().handleEvent(12, currentItemCount, currentCage.index + 1, -1, null);
      int targetTypeCount = targetCage.countItemsOfType(itemType);
      int targetItemCount = targetCage.getItemCount();
      GoalManager.getInstance().handleEvent(2, targetTypeCount, itemType, targetCage.index + 1, null);
      GoalManager.getInstance().handleEvent(12, targetItemCount, targetCage.index + 1, -1, null);
    }
  }
}
