/*
 * Intro popup whose close button dismisses it and whose get-it button runs whatever listener the
 * caller supplies.
 */
package garteto.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;

import com.calnoria.dinogame.R;

import garteto.dialog2.FontCache;

public class EasterIntroDialog extends BaseDialog2 implements View.OnClickListener {

	public EasterIntroDialog(Context context) {
		super(context, R.style.Theme_Transparent);

		setContentView(R.layout.easter_intro);
		getWindow().setFlags(1024, 1024);
		getWindow().setBackgroundDrawable(new ColorDrawable(0x77000000));

		((Button) findViewById(R.id.hl_intro_getit_btn)).setTypeface(FontCache.getSmallFont(context));
		findViewById(R.id.btn_close).setOnClickListener(this);
	}

	/**
	 * The get-it button has no click listener until this is called. Clicking it does not dismiss
	 * the dialog unless the supplied listener does.
	 */
	public void setGetItListener(View.OnClickListener listener) {
		((Button) findViewById(R.id.hl_intro_getit_btn)).setOnClickListener(listener);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {


		case R.id.btn_close:
			dismiss();
			break;

		default:
			break;
		}
	}
}
