/*
 * On the keyboard's done action, takes the bird id from the activity's dialog arguments and the
 * text typed into txt_name, sends the rename through BirdlandApi.setParrotName and closes dialog
 * 3.
 */
package com.calnoria.android.game.dinogame.activity;

import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.calnoria.dinogame.R;
import garteto.api.BirdlandApi;
import garteto.gamestage.GameStage;
import garteto.runner.CharacterActor;

class EditNameActionListener
  implements TextView.OnEditorActionListener
{
  final MainActivity activity;
  private final Dialog dialog;

  EditNameActionListener(MainActivity paramMainActivity, Dialog paramDialog)
  {
    this.activity = paramMainActivity;
    this.dialog = paramDialog;
  }

  @Override
  public boolean onEditorAction(TextView paramTextView, int paramInt, KeyEvent paramKeyEvent)
  {
    // 6 is EditorInfo.IME_ACTION_DONE
    if (paramInt == 6)
    {
      String str1 = this.activity.dialogArgs.getString("user.bird.id");
      CharacterActor localCharacterActor = GameStage.instance.findBirdById(str1);
      String str2 = ((EditText)this.dialog.findViewById(R.id.txt_name)).getText().toString();
      // The request is asynchronous, and RenameResponseListener renames the local bird only on
      // success, so the dialog closes without waiting for the reply.
      BirdlandApi.setParrotName(str1, str2, new RenameResponseListener(this, localCharacterActor, str2));
      this.activity.dismissDialog(3);
    }
    // Returning false leaves the event unconsumed.
    return false;
  }
}
