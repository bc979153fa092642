/*
 * Tween callback that start schedules for each odd-numbered line; it makes pony2 speak for that
 * line's time, and does nothing if pony2 has been released.
 */
package garteto.breeding;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class SetSecondPonyDelayAction
  implements TweenCallback
{
  final ConversationManager manager;
  private final float delay;
  
  SetSecondPonyDelayAction(ConversationManager paramConversationManager, float paramFloat)
  {
    this.manager = paramConversationManager;
    this.delay = paramFloat;
  }
  
  @Override
  public void onEvent(int paramInt, BaseTween<?> paramBaseTween)
  {
    if (this.manager.pony2 != null)
      this.manager.pony2.startSpeech(this.delay);
  }
}
