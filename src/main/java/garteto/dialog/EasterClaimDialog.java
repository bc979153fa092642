/*
 * Popup showing which of five candies was claimed, with one button that closes it.
 */
package garteto.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.calnoria.dinogame.R;

import garteto.dialog2.FontCache;

public class EasterClaimDialog extends BaseDialog2 implements View.OnClickListener {

	public EasterClaimDialog(Context context, int candy_no) {
		super(context, R.style.Theme_Transparent);
		setContentView(R.layout.easter_claim);
		// 1024 is the fullscreen window flag, and the background dims the screen with black at
		// alpha 0x77.
		getWindow().setFlags(1024, 1024);
		getWindow().setBackgroundDrawable(new ColorDrawable(0x77000000));
		((TextView) findViewById(R.id.hl_claim_title)).setTypeface(FontCache.getSmallFont(context));
		((Button) findViewById(R.id.hl_claim_getit_btn)).setTypeface(FontCache.getSmallFont(context));
		findViewById(R.id.hl_claim_getit_btn).setOnClickListener(this);
		
		// Only the candy view that matches candy_no is made visible. A value outside 1 to 5 shows
		// none, and the other views keep whatever visibility the layout gives them.
		switch (candy_no) {
		case 1:
			findViewById(R.id.candy1).setVisibility(View.VISIBLE);
			break;
		case 2:
			findViewById(R.id.candy2).setVisibility(View.VISIBLE);
			break;
		case 3:
			findViewById(R.id.candy3).setVisibility(View.VISIBLE);
			break;
		case 4:
			findViewById(R.id.candy4).setVisibility(View.VISIBLE);
			break;
		case 5:
			findViewById(R.id.candy5).setVisibility(View.VISIBLE);
			break;
		}
		
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		// The button only closes the popup, and nothing is granted here.
		case R.id.hl_claim_getit_btn:
			dismiss();
			break;

		default:
			break;
		}
	}
}
