/*
 * Runnable posted by DelayedDialogPoster that opens the main activity's dialog with id 9. It does
 * nothing when the game instance or its main activity is null.
 */
package garteto.breeding;

import com.calnoria.android.game.dinogame.DinoGame;

class DialogShower implements Runnable {
    final DelayedDialogPoster owner;

    DialogShower(DelayedDialogPoster poster) {
        owner = poster;
    }

    @Override
    public void run() {
        if ((DinoGame.getInstance() != null) && (DinoGame.getInstance().mainActivity != null)) {
            DinoGame.getInstance().mainActivity.showDialog(9);
        }

        return;
    }
}
