/*
 * On click, fills the BirdBuyDialog name field with the name from getGenderName, replacing any
 * typed text.
 */
package garteto.dialog;

import android.view.View;
import android.widget.EditText;

import com.calnoria.dinogame.R;

class NameFillListener implements View.OnClickListener
{
  final BirdBuyDialog dialog;
  
  NameFillListener(BirdBuyDialog dialog)
  {
    this.dialog = dialog;
  }
  
  public void onClick(View view)
  {
    String str = dialog.getGenderName();
    ((EditText)dialog.findViewById(R.id.txtFieldName)).setText(str);
  }
}
