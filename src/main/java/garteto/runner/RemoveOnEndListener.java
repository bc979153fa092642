package garteto.runner;

import garteto.gamestage.GameStage;
import garteto.tween.ActionCallback;
import garteto.tween.ActionEvent;

class RemoveOnEndListener implements ActionCallback
{
    final HitImage image;

    RemoveOnEndListener(final HitImage image)
    {
        this.image = image;
    }

    @Override
    public void onAction(final int eventType, final ActionEvent event)
    {
        // Unregisters the patch from the stage, then detaches the image from its parent.
        GameStage.instance.removeDirtPatch(this.image);
        this.image.remove();
    }
}
