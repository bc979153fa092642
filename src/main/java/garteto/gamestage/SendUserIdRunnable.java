/*
 * Runnable that opens the bird info screen in the main activity for one character, passing a
 * Bundle built when it runs.
 */
package garteto.gamestage;

import android.os.Bundle;

import com.calnoria.android.game.dinogame.DinoGame;

import garteto.runner.CharacterActor;

class SendUserIdRunnable implements Runnable {
	private final CharacterActor bird;
	final GameStage screen;

	SendUserIdRunnable(GameStage owner, CharacterActor actor) {
		screen = owner;
		bird = actor;
	}

	@Override
	public void run() {
		// A fresh Bundle is built on each run, so every call carries only this bird's id.
		Bundle params = new Bundle();
		// Only the bird's userParrotId is passed, under key user.bird.id.
		params.putString("user.bird.id", bird.dinoData.userParrotId);
		DinoGame.getInstance().mainActivity.showBirdInfo(params);
	}
}
