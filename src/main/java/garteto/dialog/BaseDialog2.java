package garteto.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * The base of the game's Android dialogs: a plain Dialog in the theme its subclass gives.
 */
public class BaseDialog2 extends Dialog {

	public BaseDialog2(Context context, int theme) {
		super(context, theme);
	}

}
