package garteto.dialog;

import garteto.dialog2.TimedAction;
import garteto.runner.GameActor;

class EggTimerCallback implements TimedAction.TimerListener
{
  final EggDialog dialog;
  private final GameActor item;
  
  EggTimerCallback(EggDialog dialog, GameActor item)
  {
    this.dialog = dialog;
    this.item = item;
  }
  
  @Override
  public void onFired(TimedAction timedAction)
  {
    // Reads claimTime again on each tick, so the text follows the actor's countdown. At 0
    // the text becomes empty.
    String str = dialog.formatTime(item.config.claimTime);
    dialog.message.setText(new StringBuilder(String.valueOf(str)).toString());
  }
}
