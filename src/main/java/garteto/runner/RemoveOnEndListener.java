/*
 * Tween callback that, when the fade started in HitImage.clean ends, unregisters the image from
 * the stage's dirt patches and then removes it from its parent.
 */
package garteto.runner;

import garteto.gamestage.GameStage;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class RemoveOnEndListener implements TweenCallback
{
    final HitImage image;

    RemoveOnEndListener(final HitImage image)
    {
        this.image = image;
    }

    @Override
    public void onEvent(final int eventType, final BaseTween<?> event)
    {
        GameStage.instance.removeDirtPatch(this.image);
        this.image.remove();
    }
}
