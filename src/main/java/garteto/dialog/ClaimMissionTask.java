/*
 * Runnable that shows the reward for one claimed mission through the shared reward display,
 * passing that mission with a false flag.
 */
package garteto.dialog;

import garteto.breeding.RewardDisplay;
import garteto.cage.Goal;

class ClaimMissionTask
  implements Runnable
{
  final MissionsDialog dialog;
  private final Goal mission;

  ClaimMissionTask(MissionsDialog dialog, Goal mission)
  {
    this.dialog = dialog;
    this.mission = mission;
  }

  @Override
  public void run()
  {
    RewardDisplay.getInstance().showReward(12, this.mission, false);
  }
}
