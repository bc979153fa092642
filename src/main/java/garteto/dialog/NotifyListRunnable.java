/*
 * Reaches the BreedDialog through the MalePetAdapter's outer field and notifies maleAdapter that
 * its data changed.
 */
package garteto.dialog;

class NotifyListRunnable
	implements Runnable
{
	final BreedDialog.MalePetAdapter adapter;

	NotifyListRunnable(BreedDialog.MalePetAdapter malepetadapter)
	{
		super();
		this.adapter = malepetadapter;
	}

	@Override
	public void run()
	{
		adapter.outer.maleAdapter.notifyDataSetChanged();
	}
}
