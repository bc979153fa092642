/*
 * Reaches the BreedDialog through the FemalePetAdapter's outer field and notifies femaleAdapter
 * that its data changed.
 */
package garteto.dialog;

class NotifyGridRunnable
	implements Runnable
{
	final BreedDialog.FemalePetAdapter adapter;

	NotifyGridRunnable(BreedDialog.FemalePetAdapter femalepetadapter)
	{
		super();
		this.adapter = femalepetadapter;
	}

	@Override
	public void run()
	{
		adapter.outer.femaleAdapter.notifyDataSetChanged();
	}
}
