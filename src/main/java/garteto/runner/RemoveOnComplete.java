package garteto.runner;

import garteto.tween.ActionCallback;
import garteto.tween.ActionEvent;

class RemoveOnComplete implements ActionCallback {

    final FadeImage image;

    RemoveOnComplete(FadeImage image) {
        this.image = image;
    }

    @Override
    public void onEvent(int type, ActionEvent source) {
        // Removes on any event type, not only completion.
        image.remove();
    }

}
