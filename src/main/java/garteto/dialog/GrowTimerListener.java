/*
 * Forwards each grow timer firing to BirdDialog.updateGrowsIn for the dialog's current creature.
 */
package garteto.dialog;

import garteto.dialog2.TimedAction;

class GrowTimerListener implements TimedAction.TimerListener
{
	final BirdDialog owner;

	GrowTimerListener(BirdDialog owner)
	{
		super();
		this.owner = owner;
	}

	@Override
	public void onFired(TimedAction source) 
	{
		owner.updateGrowsIn(owner.bird);
	}

}
