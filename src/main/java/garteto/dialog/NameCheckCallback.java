/*
 * Handles the server reply to a ChangeNameDialog rename, comparing the returned name with the
 * player's current first name.
 */
package garteto.dialog;

import com.calnoria.android.game.dinogame.DinoGame;
import com.calnoria.dinogame.R;

import org.json.JSONException;
import org.json.JSONObject;

import garteto.api.BirdlandApi;
import garteto.breeding.UserDataManager;

class NameCheckCallback extends BirdlandApi.ResponseAdapter {
    final ChangeNameDialog dialog;

    NameCheckCallback(final ChangeNameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(final JSONObject jsonObject) throws JSONException {
        DinoGame.getInstance().mainActivity.dismissLoading();
        final String string = jsonObject.getString("name");
        // An unchanged name counts as taken. A toast is posted and the listener, if any, gets the
        // name_error text, while the dialog stays open.
        if (string.equals(UserDataManager.getInstance().userData.firstName)) {
            DinoGame.getInstance().runOnUi(new NameTakenNotifier(this));
            if (this.dialog.listener != null) {
                this.dialog.listener.onNameError(this.dialog.context.getString(R.string.name_error));
            }
        }
        else {
            this.dialog.dismiss();
            // The task that writes the name into user data is posted before the listener is told.
            DinoGame.getInstance().runOnUi(new RenameNameTask(this, string));
            if (this.dialog.listener != null) {
                DinoGame.getInstance().runOnUi(new ApplyNameTask(this, string));
            }
        }
    }
}
