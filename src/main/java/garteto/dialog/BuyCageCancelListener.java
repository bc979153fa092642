/*
 * Click handler for a cage-buying message: a press only dismisses the MessageDialog it was given,
 * and the CagesDialog2 it holds is left untouched.
 */
package garteto.dialog;

import android.view.View;

class BuyCageCancelListener
	implements View.OnClickListener
{
	final CagesDialog2 outer;

	BuyCageCancelListener(CagesDialog2 cagesdialog2, MessageDialog messagedialog)
	{
		super();
		this.outer = cagesdialog2;
		dialog = messagedialog;
	}

	@Override
	public void onClick(View view)
	{
		dialog.dismiss();
	}

	private final MessageDialog dialog;
}
