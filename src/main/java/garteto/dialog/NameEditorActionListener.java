/*
 * Lets the keyboard's done action submit the name field. It shows the progress indicator and calls
 * renameUser with a NameChangeCallback that reaches the dialog through this listener.
 */
package garteto.dialog;

import android.view.KeyEvent;
import android.widget.TextView;

import com.calnoria.android.game.dinogame.DinoGame;

import garteto.api.BirdlandApi;

class NameEditorActionListener
  implements TextView.OnEditorActionListener
{
  final ChangeNameDialog dialog;
  
  NameEditorActionListener(ChangeNameDialog dialog)
  {
    this.dialog = dialog;
  }
  
  public boolean onEditorAction(TextView view, int actionId, KeyEvent event)
  {
    // 6 is the "done" IME action
    if (actionId == 6)
    {
      DinoGame.getInstance().mainActivity.showProgress("");
      BirdlandApi.renameUser(dialog.nameField.getText().toString(), new NameChangeCallback(this));
    }
    // Returning false marks the action as not consumed, leaving the default editor-action handling
    // in place.
    return false;
  }
}
