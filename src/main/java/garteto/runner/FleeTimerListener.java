package garteto.runner;

import garteto.dialog2.TimedAction;
import garteto.gamestage.GameStage;

class FleeTimerListener implements TimedAction.TimerListener
{
	final BirdActor owner;

	FleeTimerListener(BirdActor pInstance)
	{
		owner = pInstance;
	}

	@Override
	public void onFired(TimedAction pSender)
	{
		// Only when no music bird is present and at least one partner qualifies is the bird
		// registered as the stage's music bird, reset and put in state 15.
		if (!GameStage.instance.hasMusicBird())
		{
			owner.refreshPartners();
			if (owner.partners.size() > 0)
			{
				GameStage.instance.addBirdListener(owner);
				owner.reset();
				owner.chooseAction(15);
			}
		}
	}
}
