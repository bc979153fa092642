package garteto.atlas;

import garteto.breeding.GoalManager;
import garteto.cage.Cage;

/**
 * Runs on the UI thread once the player's own cage is on stage: the goals are counted again
 * against it, which may show a completed goal.
 */
class FillCageRunnable implements Runnable {
  final GameScreen owner;
  private final Cage cage;

  FillCageRunnable(GameScreen gameScreen, Cage cage) {
    owner = gameScreen;
    this.cage = cage;
  }

  @Override
  public void run() {
    GoalManager.getInstance().updateGoalStates(cage);
  }
}
