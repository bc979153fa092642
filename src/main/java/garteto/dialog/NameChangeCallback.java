/*
 * Handles the server reply to a rename sent with the done key. The progress indicator is hidden
 * first. If the returned name equals the user's current first name, a name-exists notice is queued
 * on the UI thread and the listener gets name_error. Otherwise the dialog closes and success and
 * set-name tasks are queued on the UI thread.
 */
package garteto.dialog;

import com.calnoria.android.game.dinogame.DinoGame;
import com.calnoria.dinogame.R;

import garteto.api.BirdlandApi;
import garteto.breeding.UserDataManager;

import org.json.JSONException;
import org.json.JSONObject;

class NameChangeCallback
  extends BirdlandApi.ResponseAdapter
{
  final NameEditorActionListener editorListener;
  
  NameChangeCallback(NameEditorActionListener editorListener)
  {
    super();
    this.editorListener = editorListener;
  }
  
  @Override
  public void onSuccess(JSONObject response)
    throws JSONException
  {
    // This runs before the branch, so the indicator disappears on both outcomes.
    DinoGame.getInstance().mainActivity.hideProgress();
    String name = response.getString("name");
    if (name.equals(UserDataManager.getInstance().userData.firstName))
    {
      DinoGame.getInstance().runOnUi(new NameExistsNotifier(this));
      if (editorListener.dialog.listener != null) {
        editorListener.dialog.listener.onNameError(editorListener.dialog.context.getString(R.string.name_error));
      }
    }
    else
    {
      editorListener.dialog.dismiss();
      DinoGame.getInstance().runOnUi(new RenameSuccessTask(this, name));
      if (editorListener.dialog.listener != null) {
        // SetNameTask is queued only when a listener exists. RenameSuccessTask runs regardless.
        DinoGame.getInstance().runOnUi(new SetNameTask(this, name));
      }
    }
  }
}
