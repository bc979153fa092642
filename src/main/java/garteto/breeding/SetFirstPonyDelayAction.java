/*
 * Tween callback that start schedules for each even-numbered line; it makes pony1 speak for that
 * line's time, and does nothing if pony1 has been released.
 */
package garteto.breeding;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class SetFirstPonyDelayAction
  implements TweenCallback
{
  final ConversationManager manager;
  private final float delay;
  
  SetFirstPonyDelayAction(ConversationManager paramConversationManager, float paramFloat)
  {
    this.manager = paramConversationManager;
    this.delay = paramFloat;
  }
  
  @Override
  public void onEvent(int paramInt, BaseTween<?> paramBaseTween)
  {
    if (this.manager.pony1 != null)
      this.manager.pony1.startSpeech(this.delay);
  }
}
