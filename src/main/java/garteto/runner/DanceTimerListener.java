package garteto.runner;

import garteto.dialog2.TimedAction;
import garteto.gamestage.GameStage;

class DanceTimerListener implements TimedAction.TimerListener
{
	final BirdActor owner;

	DanceTimerListener(BirdActor pInstance)
	{
		owner = pInstance;
	}

	@Override
	public void onFired(TimedAction pSender)
	{
		// danced is cleared before resetPartners, so its call to reset does not unregister the
		// music bird a second time.
		GameStage.instance.removeMusicBird(owner);
		owner.danceTimer.pause();
		owner.danced = false;
		owner.resetPartners();
	}
}
