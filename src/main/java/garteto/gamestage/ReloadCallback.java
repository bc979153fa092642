/*
 * Timer listener that refreshes the screen's cage counter each time its timed action fires.
 */
package garteto.gamestage;

import garteto.dialog2.TimedAction;

class ReloadCallback implements TimedAction.TimerListener {
	final GameStage screen;

	ReloadCallback(GameStage owner) {
		screen = owner;
	}

	@Override
	public void onFired(TimedAction action) {
		screen.updateCageCounter();
	}
}
