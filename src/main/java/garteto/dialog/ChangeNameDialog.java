/*
 * Android dialog that asks for a new user name and sends it to the server with
 * BirdlandApi.renameUser. A request can start from the OK button or from the keyboard's done
 * action. The constructor builds the view, applies the large font and wires the listeners. Each
 * submit shows a progress indicator first, and the response callbacks hide it and report back
 * through the optional NameChangeListener. Cancel only dismisses the dialog.
 */
package garteto.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.calnoria.android.game.dinogame.DinoGame;
import com.calnoria.dinogame.R;

import garteto.api.BirdlandApi;
import garteto.dialog2.FontCache;

public class ChangeNameDialog
  extends BaseDialog2
  implements View.OnClickListener
{
  EditText nameField;
  Context context;
  String pendingName = null;
  /**
   * Null means nobody is told the result. NameChangeCallback checks it before each call.
   */
  NameChangeListener listener = null;
  private Typeface typeface;
  
  public ChangeNameDialog(Context context, int theme)
  {
    super(context, theme);
    setContentView(R.layout.change_name_dialog);
    this.context = context;
    typeface = FontCache.getLargeFont(context);
    getWindow().setSoftInputMode(3);
    TextView titleView = (TextView)findViewById(R.id.txt_title);
    titleView.setText(R.string.change_your_name);
    titleView.setTypeface(typeface);
    nameField = ((EditText)findViewById(R.id.txt_name));
    nameField.setText("");
    // This is the same action id that NameEditorActionListener tests for, so pressing done on the
    // keyboard submits the field.
    nameField.setImeOptions(6);
    nameField.setOnEditorActionListener(new NameEditorActionListener(this));
    findViewById(R.id.btnCancel).setOnClickListener(this);
    findViewById(R.id.btnOk).setOnClickListener(this);
    ((Button)findViewById(R.id.btnOk)).setTypeface(typeface);
  }
  
  public void setListener(NameChangeListener listener)
  {
    this.listener = listener;
  }
  
  public void onClick(View view)
  {
    // These are two separate ifs, not else-if. Since the ids differ, at most one branch runs.
    if (view.getId() == R.id.btnCancel) {
      dismiss();
    }
    if (view.getId() == R.id.btnOk)
    {
      // The progress indicator is shown before the asynchronous call and is left for the response
      // callback to hide. The OK path passes NameCheckCallback, while the done-key path passes
      // NameChangeCallback.
      DinoGame.getInstance().mainActivity.showProgress("");
      BirdlandApi.renameUser(nameField.getText().toString(), new NameCheckCallback(this));
    }
  }
  
  /**
   * Callers implement this to learn the outcome. NameChangeCallback calls onNameError with the
   * name_error string when the server returns the user's current first name.
   */
  public static abstract interface NameChangeListener
  {
    public abstract void onNameChanged(String name);
    
    public abstract void onNameError(String message);
  }
}
