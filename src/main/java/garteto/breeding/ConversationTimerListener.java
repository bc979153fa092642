/*
 * Timer listener that asks ConversationManager to place a new pair only when more than one bird is
 * on stage and both pony slots are empty, so a claimed pair is never replaced.
 */
package garteto.breeding;

import garteto.dialog2.TimedAction;
import garteto.gamestage.GameStage;

class ConversationTimerListener
  implements TimedAction.TimerListener
{
  final ConversationManager manager;

  ConversationTimerListener(ConversationManager paramConversationManager)
  {
    this.manager = paramConversationManager;
  }

  @Override
  public void onFired(TimedAction paramTimedAction)
  {
    if ((GameStage.instance.getBirds().size() > 1) && (this.manager.pony1 == null) && (this.manager.pony2 == null))
      this.manager.placePonies();
  }
}
