/*
 * Forwards each hatch timer firing to BirdDialog.updateHatchTime for the dialog's current
 * creature.
 */
package garteto.dialog;

import garteto.dialog2.TimedAction;

class HatchTimerListener implements TimedAction.TimerListener 
{
	final BirdDialog owner;

	HatchTimerListener(BirdDialog owner)  
	{
		super();
		this.owner = owner;
	}

	@Override
	public void onFired(TimedAction source) 
	{
		owner.updateHatchTime(owner.bird);
	}

}
