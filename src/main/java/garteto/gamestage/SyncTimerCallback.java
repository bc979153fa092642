package garteto.gamestage;

import garteto.dialog2.TimedAction;

/**
 * The 60 s cage sync: each firing sends what changed in the cage since the last sync.
 */
class SyncTimerCallback implements TimedAction.TimerListener {
	final GameStage screen;

	SyncTimerCallback(GameStage owner) {
		screen = owner;
	}

	@Override
	public void onFired(TimedAction action) {
		screen.syncCage();
	}
}
