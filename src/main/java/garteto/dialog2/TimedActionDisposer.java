/*
 * Runnable that disposes the TimedAction it holds; TimedAction posts one to its host after a
 * one-shot firing.
 */
package garteto.dialog2;

class TimedActionDisposer implements Runnable
{
    final TimedAction owner;
    
    TimedActionDisposer(final TimedAction action) {
        this.owner = action;
    }
    
    @Override
    public void run() {
        this.owner.dispose();
    }
}
