/*
 * Quit confirmation dialog: Quit dismisses it and finishes the current activity, and Cancel only
 * dismisses it. The constructor applies the fonts. onStart may swap the body text for a promo
 * message, and it attaches the same button listeners on both of its paths.
 */
package garteto.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.calnoria.android.game.dinogame.DinoGame;
import com.calnoria.dinogame.R;

import garteto.breeding.UserDataManager;
import garteto.dialog2.FontCache;

public class ExitDialog
  extends BaseDialog2
  implements View.OnClickListener
{
  private Typeface typeface;
  public String title = null;
  
  public ExitDialog(Context context, int theme)
  {
    super(context, theme);
    // The window flags are changed before setContentView installs the layout.
    getWindow().setFlags(1024, 1024);
    getWindow().clearFlags(2048);
    setContentView(R.layout.share_dialog);
    typeface = FontCache.getLargeFont(context);
    ((TextView)findViewById(R.id.exitTxt)).setTypeface(FontCache.getSmallFont(context));
    ((TextView)findViewById(R.id.btn_quit)).setTypeface(typeface);
    ((TextView)findViewById(R.id.btn_cancel)).setTypeface(typeface);
  }
  
  protected void onStart()
  {
    super.onStart();
    // Each null check guards the dereference that follows it, so the order matters. The promo is
    // shown only when user data is loaded, its config enables the promo, and a configuration
    // version string resource is not "5".
    if ((UserDataManager.getInstance() != null) && (UserDataManager.getInstance().userData != null) && (UserDataManager.getInstance().userData.config.showPromoTapjoy) && (!getContext().getResources().getString(com.facebook.android.R.string.configVersion).equals("5")))
    {
      ((TextView)findViewById(R.id.exit_dialog_txt)).setText(Html.fromHtml(String.format(getContext().getResources().getString(R.string.promo_text), new Object[] { String.valueOf(UserDataManager.getInstance().userData.config.promoValue) })));
      ((TextView)findViewById(R.id.exit_dialog_txt)).setTypeface(typeface);
      findViewById(R.id.btn_quit).setOnClickListener(this);
      findViewById(R.id.btn_cancel).setOnClickListener(this);
      return;
    }
    findViewById(R.id.btn_quit).setOnClickListener(this);
    findViewById(R.id.btn_cancel).setOnClickListener(this);
  }
  
  public void onClick(View view)
  {
    if (UserDataManager.getInstance() != null) {
      String petUrl = UserDataManager.getInstance().petUrl;
    }
    switch (view.getId())
    {
    case R.id.btn_cancel:
      dismiss();
      break;
    case R.id.btn_quit:
      dismiss();
      // The dialog is dismissed before the activity that owns it is finished.
      DinoGame.getInstance().currentActivity.finish();
      break;
    default:
      break;
    }
  }
}
