/*
 * Redraws the breed logs by calling showBreedLogs on the dialog.
 */
package garteto.dialog;

class RefreshBreedRunnable
	implements Runnable
{
	final BreedDialog outer;

	RefreshBreedRunnable(BreedDialog breeddialog)
	{
		super();
		this.outer = breeddialog;
	}

	@Override
	public void run()
	{
		outer.showBreedLogs();
	}
}
