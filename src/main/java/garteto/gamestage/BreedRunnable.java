/*
 * Shows the goal manager's loading dialog; OnBreedListener posts it to the UI thread on each
 * click.
 */
package garteto.gamestage;

import garteto.breeding.GoalManager;

class BreedRunnable implements Runnable {
    final OnBreedListener listener;

    BreedRunnable(OnBreedListener onBreedListener) {
        this.listener = onBreedListener;
    }

    @Override
    public void run() {
        GoalManager.getInstance().showLoadingDialog();
    }
}
