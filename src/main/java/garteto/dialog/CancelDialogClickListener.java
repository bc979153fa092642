/*
 * Closes only the MessageDialog prompt. The cages dialog behind it stays open and unchanged.
 */
package garteto.dialog;

import android.view.View;

class CancelDialogClickListener
	implements android.view.View.OnClickListener
{
	final CagesDialog2 outer;

	CancelDialogClickListener(CagesDialog2 cagesdialog2, MessageDialog messagedialog)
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
