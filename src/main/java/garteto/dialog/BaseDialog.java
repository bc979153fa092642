/*
 * A thin BaseDialog2 subclass. The no-argument form passes a null context and theme 0.
 */
package garteto.dialog;

public class BaseDialog extends BaseDialog2
{

	protected BaseDialog() {
		super(null, 0);
	}

	protected BaseDialog(android.content.Context context, int theme) {
		super(context, theme);
	}

}
