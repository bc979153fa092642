/*
 * Sign-in popup with a Google sign-in button and a close button. The Google button starts sign-in
 * through mainActivity and closes the popup at once.
 */
package garteto.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.calnoria.android.game.dinogame.DinoGame;
import com.calnoria.dinogame.R;
import com.google.android.gms.common.SignInButton;

import garteto.dialog2.FontCache;

public class FacebookDialog extends BaseDialog2 implements android.view.View.OnClickListener

{
	public boolean loginPending = false;
	public FacebookDialog(Context context, int theme) {
		super(context, R.style.Theme_Transparent);
		this.context = context;

		// requestWindowFeature must come before setContentView, because Android rejects feature
		// requests once content has been added. 1024 is the fullscreen flag.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(1024, 1024);
		getWindow().setBackgroundDrawable(new ColorDrawable(0x77000000));
		setContentView(R.layout.facebook_dialog);
		// The title and the body both use the small font.
		bodyTypeface = FontCache.getSmallFont(context);
		titleTypeface = FontCache.getSmallFont(context);
		((TextView) findViewById(R.id.fb_connect_title)).setTypeface(titleTypeface);
		((TextView) findViewById(R.id.fb_connect_text)).setTypeface(bodyTypeface);
		findViewById(R.id.fb_connect_close).setOnClickListener(this);
		findViewById(R.id.google_sign_in_btn).setOnClickListener(this);
		((SignInButton) findViewById(R.id.google_sign_in_btn)).setStyle(SignInButton.SIZE_WIDE,0);

	}

	private Context context;
	private Typeface bodyTypeface;
	private Typeface titleTypeface;

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.fb_connect_close) {
			dismiss();
		}
		else if(view.getId() == R.id.google_sign_in_btn){
			// The popup closes right after sign-in starts, without waiting for the result.
			DinoGame.getInstance().mainActivity.signInWithGoogle();
			dismiss();
		}
	}
}
