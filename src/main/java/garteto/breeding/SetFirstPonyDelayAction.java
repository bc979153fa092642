package garteto.breeding;

import garteto.tween.ActionCallback;
import garteto.tween.ActionEvent;

/**
 * Tween callback that makes pony 1 speak for its line's display time. It does nothing once pony 1
 * has been released.
 */
class SetFirstPonyDelayAction
  implements ActionCallback
{
  final ConversationManager manager;
  private final float delay;
  
  SetFirstPonyDelayAction(ConversationManager paramConversationManager, float paramFloat)
  {
    this.manager = paramConversationManager;
    this.delay = paramFloat;
  }
  
  @Override
  public void onEvent(int paramInt, ActionEvent paramActionEvent)
  {
    if (this.manager.pony1 != null)
      this.manager.pony1.startSpeech(this.delay);
  }
}
