/*
 * libGDX Pool of GoalTask objects tied to one GoalManager; newObject builds each task as an inner
 * instance, so run can reach that manager's active goals.
 */
package garteto.breeding;

import com.badlogic.gdx.utils.Pool;

class GoalTaskPool extends Pool {
    final GoalManager manager;
    
    GoalTaskPool(final GoalManager manager, final int initialCapacity, final int max) {
        super(initialCapacity, max);
        this.manager = manager;
    }
    
    @Override
    protected Object newObject() {
        return this.createTask();
    }
    
    protected GoalManager.GoalTask createTask() {
        return this.manager.new GoalTask();
    }
}
