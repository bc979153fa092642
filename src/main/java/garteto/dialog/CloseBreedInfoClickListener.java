/*
 * Closes only the MessageDialog prompt. The breed dialog and its selection stay unchanged.
 */
package garteto.dialog;

import android.view.View;

class CloseBreedInfoClickListener
	implements android.view.View.OnClickListener
{
	final BreedDialog outer;

	CloseBreedInfoClickListener(BreedDialog breeddialog, MessageDialog messagedialog)
	{
		super();
		this.outer = breeddialog;
		dialog = messagedialog;
	}

	@Override
	public void onClick(View view)
	{
		dialog.dismiss();
	}

	private final MessageDialog dialog;
}
