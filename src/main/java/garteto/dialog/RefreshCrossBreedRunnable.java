/*
 * Redraws the breed logs through the dialog held by the callback. CrossBreedLogCallback posts this
 * with runOnUi.
 */
package garteto.dialog;

class RefreshCrossBreedRunnable
	implements Runnable
{
	final CrossBreedLogCallback callback;

	RefreshCrossBreedRunnable(CrossBreedLogCallback crossbreedlogcallback)
	{
		super();
		this.callback = crossbreedlogcallback;
	}

	@Override
	public void run()
	{
		callback.outer.showBreedLogs();
	}
}
