package garteto.breeding;

import garteto.tween.ActionCallback;
import garteto.tween.ActionEvent;

/**
 * Tween callback that makes pony 2 speak for its line's display time. It does nothing once pony 2
 * has been released.
 */
class SetSecondPonyDelayAction
  implements ActionCallback
{
  final ConversationManager manager;
  private final float delay;
  
  SetSecondPonyDelayAction(ConversationManager paramConversationManager, float paramFloat)
  {
    this.manager = paramConversationManager;
    this.delay = paramFloat;
  }
  
  @Override
  public void onEvent(int paramInt, ActionEvent paramActionEvent)
  {
    if (this.manager.pony2 != null)
      this.manager.pony2.startSpeech(this.delay);
  }
}
