/*
 * Counts consecutive watchdog firings below 10 fps; once the count passes frameThreshold, the
 * threshold doubles and a dialog is requested through the UI thread.
 */
package com.calnoria.android.game.dinogame;

import com.badlogic.gdx.Gdx;

import garteto.dialog2.TimedAction;

class FpsMonitorListener implements TimedAction.TimerListener {

	final DinoGame outer;

	FpsMonitorListener(DinoGame dinoGame) {
		this.outer = dinoGame;
	}

	@Override
	public void onFired(TimedAction action) {
		if (Gdx.graphics.getFramesPerSecond() < 10) {
			outer.lowFpsCounter++;
		} else {
			outer.lowFpsCounter = 0;
		}

		if (outer.lowFpsCounter > outer.frameThreshold) {
			outer.frameThreshold *= 2;
			outer.runOnUi(new PostToGameRunnable(this));
		}
	}

}
