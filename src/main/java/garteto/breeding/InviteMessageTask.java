/*
 * Builds and shows a dialog telling the player how many feathers they earned for invites and whom
 * they invited. The bonus is the config inviteBonus multiplied by the number of invitees. The
 * names part takes one of three shapes, chosen by whether secondName is null and by the invitee
 * count. The dialog opens on the current activity with an OK button that dismisses it.
 */
package garteto.breeding;

import com.calnoria.android.game.dinogame.DinoGame;
import com.calnoria.dinogame.R;

import garteto.dialog.MessageDialog;

import org.json.JSONArray;

class InviteMessageTask implements Runnable
{
    final UserDataManager.EventHandler owner;
    private final JSONArray invitees;
    private final String secondName;
    private final String firstName;

    InviteMessageTask(final UserDataManager.EventHandler owner, final JSONArray invitees, final String secondName, final String firstName) {
        this.owner = owner;
        this.invitees = invitees;
        this.secondName = secondName;
        this.firstName = firstName;
    }
    
    @Override
    public void run() {
        // String.format is called with no arguments, so these resource strings must not contain
        // argument specifiers. Each piece is followed by a space.
        String message = new StringBuilder(String.valueOf(String.format(DinoGame.getInstance().mainActivity.getResources().getString(R.string.you_got_text)))).append(" ").toString();
        // Example: an inviteBonus of 10 with three invitees appends 30.
        message = new StringBuilder(String.valueOf(message)).append(UserDataManager.getInstance().userData.config.inviteBonus * this.invitees.length()).append(" ").toString();
        message = new StringBuilder(String.valueOf(message)).append(String.format(DinoGame.getInstance().mainActivity.getResources().getString(R.string.feathers_for_inviting))).append(" ").toString();
        // A null secondName shows just the first name, whatever the array length.
        if (this.secondName == null) {
            message = new StringBuilder(String.valueOf(message)).append(this.firstName).toString();
        }
        else if (this.invitees.length() == 2) {
            message = new StringBuilder(String.valueOf(message)).append(this.firstName).append(" ").toString();
            message = new StringBuilder(String.valueOf(message)).append(String.format(DinoGame.getInstance().mainActivity.getResources().getString(R.string.and))).append(" ").toString();
            message = new StringBuilder(String.valueOf(message)).append(this.secondName).toString();
        }
        else {
            message = new StringBuilder(String.valueOf(message)).append(this.firstName).append(" ").toString();
            message = new StringBuilder(String.valueOf(message)).append(String.format(DinoGame.getInstance().mainActivity.getResources().getString(R.string.and))).append(" ").toString();
            message = new StringBuilder(String.valueOf(message)).append(this.secondName).append(" ").toString();
            message = new StringBuilder(String.valueOf(message)).append(String.format(DinoGame.getInstance().mainActivity.getResources().getString(R.string.and))).append(" ").toString();
            message = new StringBuilder(String.valueOf(message)).append(this.invitees.length() - 2).append(" ").toString();
            message = new StringBuilder(String.valueOf(message)).append(String.format(DinoGame.getInstance().mainActivity.getResources().getString(R.string.others))).toString();
        }
        final MessageDialog messageDialog = new MessageDialog(DinoGame.getInstance().currentActivity);
        messageDialog.setExplain(message);
        messageDialog.setSkipButtonRes(android.R.string.ok, new InviteDismissListener(this, messageDialog));
        messageDialog.show();
    }
}
