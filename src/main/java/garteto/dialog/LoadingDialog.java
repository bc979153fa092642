/*
 * Full-screen transparent dialog that only shows the loading layout, with its text set in the
 * shared small font.
 */
package garteto.dialog;

import android.content.Context;
import android.widget.TextView;

import com.calnoria.dinogame.R;

import garteto.dialog2.FontCache;

public class LoadingDialog extends BaseDialog {
	private Context context;
	public LoadingDialog(Context context) {
		super(context, R.style.Theme_Transparent);	
		this.context = context;
		requestWindowFeature(1);
		getWindow().setFlags(1024, 1024);
		this.setContentView(R.layout.loading_dialog);
		
		TextView loadingText = ((TextView) findViewById(R.id.loadingText));
		loadingText.setTypeface(FontCache.getSmallFont(this.context));
	}				
}
