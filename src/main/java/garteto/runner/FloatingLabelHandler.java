/*
 * Ends a FloatingLabel's run by detaching it, calling its listener and then freeing it to the
 * pool. The listener therefore sees the label before the pool can hand it out again.
 */
package garteto.runner;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class FloatingLabelHandler implements TweenCallback
{
    final FloatingLabel label;

    @Override
    public void onEvent(int n, BaseTween<?> actionevent)
    {
        label.remove();
        if(label.listener != null)
        {
            label.listener.onFinished(label);
        }
        FloatingLabel.pool.free(label);
    }

    FloatingLabelHandler(FloatingLabel floatinglabel)
    {
        super();
        label = floatinglabel;
    }
}
