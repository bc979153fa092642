/*
 * Shows a full-screen, translucent update prompt whose message and link come from the shared
 * config in UserDataManager. The constructor builds the views and routes both buttons to onClick,
 * which either dismisses the dialog or opens the configured URL through the game's main activity.
 */
package garteto.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import com.calnoria.android.game.dinogame.DinoGame;
import com.calnoria.dinogame.R;
import garteto.breeding.UserDataManager;
import garteto.dialog2.FontCache;

public class UpdateDialog extends BaseDialog implements OnClickListener {

	private Typeface typeface;

	public UpdateDialog(Context context) {
		super(context, R.style.Theme_Transparent);
		setContentView(R.layout.update_dialog);
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
		// The 0x77 alpha keeps the game visible behind a dark overlay.
		getWindow().setBackgroundDrawable(new ColorDrawable(0x77000000));
		
		typeface = FontCache.getSmallFont(context);
		
		findViewById(R.id.btn_close).setOnClickListener(this);
		findViewById(R.id.btn_update).setOnClickListener(this);
		
		((Button) findViewById(R.id.btn_update)).setTypeface(typeface);
		
		TextView txtUpdate = (TextView) findViewById(R.id.txt_app_update);
		txtUpdate.setTypeface(typeface);
		// The text is read once at construction, so later changes to updateDialogText don't reach an
		// open dialog.
		txtUpdate.setText(UserDataManager.getInstance().userData.config.updateDialogText);
		
		((TextView) findViewById(R.id.txt_title)).setTypeface(FontCache.getSmallFont(context));
	}

	@Override
	public void onClick(View view) {
		
		Intent openUrl;
		
		switch (view.getId()) {
		case R.id.btn_close:
			dismiss();
			break;
		case R.id.btn_update:
			openUrl = new Intent(Intent.ACTION_VIEW);
			// The URL is read when the button is tapped, so it reflects the config at that moment.
			openUrl.setData(Uri.parse(UserDataManager.getInstance().userData.config.updateDialogUrl));
			// A launch failure, such as no app able to handle the URL, is only logged, and the
			// dialog stays open because this branch never dismisses.
			try {
				DinoGame.getInstance().mainActivity.startActivity(openUrl);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			break;

		default:
			break;
		}
	}
}
