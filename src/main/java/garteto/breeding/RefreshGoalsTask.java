/*
 * Runnable that rebuilds the manager's active goal list; it is posted after the server goals load.
 */
package garteto.breeding;

class RefreshGoalsTask implements Runnable {
    final GoalManager manager;
    
    RefreshGoalsTask(final GoalManager manager) {
        this.manager = manager;
    }
    
    @Override
    public void run() {
        this.manager.refreshActiveGoals(null);
    }
}
