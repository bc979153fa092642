/*
 * Runnable that refreshes one character by reapplying its skin and then updating its fullness.
 */
package garteto.gamestage;

import garteto.runner.CharacterActor;

class AdvanceRunnable implements Runnable {
	private final CharacterActor bird;
	final GameStage screen;

	AdvanceRunnable(GameStage owner, CharacterActor actor) {
		screen = owner;
		bird = actor;
	}

	@Override
	public void run() {
		bird.applySkin();
		bird.updateFullness();
	}
}
