/*
 * Click handler that closes the MessageDialog it was given; showRatingDialog uses it for the
 * cancel button.
 */
package garteto.dialog2;

import android.view.View;

import garteto.dialog.MessageDialog;

class DismissClickListener implements View.OnClickListener
{
    private final MessageDialog dialog;

    DismissClickListener(MessageDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        dialog.dismiss();
    }
}
