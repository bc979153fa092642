/*
 * Carries a sound flag so that DinoGame applies it to its LoadingScreen from the render queue.
 */
package com.calnoria.android.game.dinogame;

class SetSoundEnabledRunnable implements Runnable {

	final DinoGame outer;
	private final boolean enabled;

	SetSoundEnabledRunnable(DinoGame dinoGame, boolean enabled) {
		this.outer = dinoGame;
		this.enabled = enabled;

	}

	@Override
	public void run() {
		outer.setSoundEnabled(enabled);
	}

}
