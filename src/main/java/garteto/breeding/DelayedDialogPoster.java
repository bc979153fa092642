/*
 * Runnable that, when run, schedules a DialogShower three seconds later on the calling thread's
 * looper.
 */
package garteto.breeding;

import android.os.Handler;

class DelayedDialogPoster implements Runnable {
    final BreedingController owner;

    DelayedDialogPoster(BreedingController controller) {
        owner = controller;
    }

    @Override
    public void run() {
        new Handler().postDelayed(new DialogShower(this), 3000L);
        return;
    }
}
