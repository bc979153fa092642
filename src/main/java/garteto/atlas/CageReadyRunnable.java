package garteto.atlas;

/**
 * Render thread: puts the task's cage on stage, with the chest open when its money was used, then
 * runs the enter actions.
 */
class CageReadyRunnable implements Runnable {
  final GameScreen.CageTask task;

  CageReadyRunnable(GameScreen.CageTask cageTask) {
    task = cageTask;
  }

  @Override
  public void run() {
    GameScreen.instance.loadCage(task.cage, task.cage.chestMoneyUsed);
    GameScreen.instance.enterHandler.runEnterActions();
  }
}
