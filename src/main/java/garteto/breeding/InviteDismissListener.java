/*
 * OK-button handler for the invite bonus dialog. It only dismisses the dialog that
 * InviteMessageTask passes in after creating it.
 */
package garteto.breeding;

import android.view.View;

import garteto.dialog.MessageDialog;

class InviteDismissListener implements View.OnClickListener
{
    final InviteMessageTask owner;
    private final MessageDialog dialog;
    
    InviteDismissListener(final InviteMessageTask owner, final MessageDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(final View v) {
        this.dialog.dismiss();
    }
}
