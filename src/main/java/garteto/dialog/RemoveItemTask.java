/*
 * Runs after the server confirms a sale. It hides the progress indicator, takes the actor off the
 * stage by the dialog's item id, and removes its config from the current cage's items. It then
 * reports that cage's count of this item type and its total item count to the goal manager.
 */
package garteto.dialog;

import com.calnoria.android.game.dinogame.DinoGame;

import garteto.breeding.GoalManager;
import garteto.breeding.UserDataManager;
import garteto.cage.Cage;
import garteto.gamestage.GameStage;
import garteto.runner.GameActor;

class RemoveItemTask
  implements Runnable
{
  final RemoveItemCallback callback;
  private final GameActor creature;

  RemoveItemTask(RemoveItemCallback callback, GameActor creature)
  {
    this.callback = callback;
    this.creature = creature;
  }

  @Override
  public void run()
  {
    DinoGame.getInstance().mainActivity.hideProgress();
    if (GameStage.instance != null)
    {
      if ((this.creature.config.standable) || (this.creature.config.food) || (this.creature.config.birdhouse))
        this.creature.onDragStart();
      GameStage.instance.takeCreatureById(this.callback.itemDialog.itemId);
    }
    if (this.creature.config.producer)
      EggDialog.getInstance().hideEgg();
    if ((this.creature.config.bubbler) || (this.creature.config.grammophon))
      this.creature.activateOnStart();
    UserDataManager.getInstance().getCurrentParrot().items.remove(this.creature.config);
    Cage cage = UserDataManager.getInstance().getCurrentParrot();
    int itemType = Integer.parseInt(this.creature.config.itemId);
    int typeCount = cage.countItemsOfType(itemType);
    int itemCount = cage.getItemCount();
    // Counts are read after the removal, and the cage number is one-based, so index 2 reports cage
    // 3.
    GoalManager.getInstance().handleEvent(2, typeCount, itemType, cage.index + 1, null);
    GoalManager.getInstance().handleEvent(12, itemCount, cage.index + 1, -1, null);
  }
}
