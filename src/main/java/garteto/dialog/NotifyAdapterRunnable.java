/*
 * Reaches the BreedDialog through the BreedLogAdapter's outer field and notifies logAdapter that
 * its data changed.
 */
package garteto.dialog;

class NotifyAdapterRunnable
	implements Runnable
{
	final BreedDialog.BreedLogAdapter adapter;

	NotifyAdapterRunnable(BreedDialog.BreedLogAdapter breedlogadapter)
	{
		super();
		this.adapter = breedlogadapter;
	}

	@Override
	public void run()
	{
		adapter.outer.logAdapter.notifyDataSetChanged();
	}
}
