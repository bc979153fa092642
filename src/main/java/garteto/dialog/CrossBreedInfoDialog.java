/*
 * A full-screen translucent info dialog about cross-breeding. Its two texts get the small and
 * large fonts from FontCache, and its close button dismisses it.
 */
package garteto.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.calnoria.dinogame.R;
import garteto.dialog2.FontCache;

public class CrossBreedInfoDialog  extends BaseDialog2
	implements android.view.View.OnClickListener{

	
	private Button closeButton;
	private Context context;
	
	public CrossBreedInfoDialog(Context context) {
		// The layout must be set before the findViewById lookups below, or they would return null.
		super(context, R.style.Theme_Transparent);
		setContentView(R.layout.cross_breed_info);
		
		this.context = context;
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// ARGB 0x77000000 is black at partial alpha, so the game stays dimly visible behind the
		// dialog.
		getWindow().setBackgroundDrawable(new ColorDrawable(0x77000000));
		
		closeButton = (Button)findViewById(R.id.cross_breed_info_close_btn);
		closeButton.setOnClickListener(this);
		((TextView)findViewById(R.id.combine_genes)).setTypeface(FontCache.getSmallFont(context));
		((TextView) findViewById(R.id.crossTypeBreedInfo)).setTypeface(FontCache.getLargeFont(context));
		
	}

	@Override
	public void onClick(View view) {
		// Only the close button is registered with this listener. Any other id falls to default
		// and does nothing.
		switch (view.getId()) {
		case R.id.cross_breed_info_close_btn:
			dismiss();
			break;

		default:
			break;
		}
	}


}
