/*
 * Runnable that asks the game to handle its connection state with true.
 */
package garteto.dialog2;

import com.calnoria.android.game.dinogame.DinoGame;

class LoginRunnable implements Runnable {
	@Override
	public void run() {
		DinoGame.getInstance().handleConnectionState(true);
	}
}
