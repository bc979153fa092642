/*
 * libGDX Pool of GoalEventTask objects tied to one GoalManager; newObject builds each task as an
 * inner instance, so its run method can reach that manager's active goals.
 */
package garteto.breeding;

import com.badlogic.gdx.utils.Pool;

class GoalEventPool extends Pool {
    final GoalManager manager;
    
    GoalEventPool(final GoalManager manager, final int initialCapacity, final int max) {
        super(initialCapacity, max);
        this.manager = manager;
    }
    
    @Override
    protected Object newObject() {
        return this.createEvent();
    }
    
    protected GoalManager.GoalEventTask createEvent() {
        return this.manager.new GoalEventTask();
    }
}
