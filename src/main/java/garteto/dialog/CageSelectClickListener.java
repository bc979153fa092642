/*
 * On confirm, closes the prompt and the cages dialog and clears cagesTable. It then requests a
 * cage of type "cage" with the free flag, cage type and count given at construction.
 */
package garteto.dialog;

import android.view.View;

class CageSelectClickListener
	implements View.OnClickListener
{
	final CagesDialog2 outer;

	CageSelectClickListener(CagesDialog2 cagesdialog2, MessageDialog messagedialog, boolean flag, int i, int j)
	{
		super();
		this.outer = cagesdialog2;
		dialog = messagedialog;
		isFree = flag;
		cageType = i;
		cageCount = j;
	}

	@Override
	public void onClick(View view)
	{
		dialog.dismiss();
		outer.dismiss();
		// The table is emptied before the request, so old rows do not remain.
		outer.cagesTable.removeAllViews();
		outer.requestCages("cage", isFree, cageType, cageCount);
	}

	private final int cageType;
	private final int cageCount;
	private final boolean isFree;
	private final MessageDialog dialog;
}
