package garteto.runner;

import garteto.tween.ActionCallback;
import garteto.tween.ActionEvent;

class FloatingLabelHandler implements ActionCallback
{
    final FloatingLabel label;

    @Override
    public void onEnd(int n, ActionEvent actionevent)
    {
        // Detach and notify first, then return to the pool. The listener must not keep the label,
        // since the pool hands it out again.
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
