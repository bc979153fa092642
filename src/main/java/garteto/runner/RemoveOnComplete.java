/*
 * A tween callback that removes the given FadeImage from its parent when it fires; FadeImage
 * attaches it to the tween that fades the image to zero alpha.
 */
package garteto.runner;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class RemoveOnComplete implements TweenCallback {

    final FadeImage image;

    RemoveOnComplete(FadeImage image) {
        this.image = image;
    }

    @Override
    public void onEvent(int type, BaseTween<?> source) {
        image.remove();
    }

}
