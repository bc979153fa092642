/*
 * Runnable that creates a new GoalBitmapLoader and executes it for one goal; getGoalBitmap posts
 * it through runOnUi.
 */
package garteto.breeding;

import garteto.cage.Goal;

class LoadGoalBitmapTask implements Runnable
{
	final GoalManager manager;
	
	private final Goal goal;
	
	LoadGoalBitmapTask(final GoalManager manager, final Goal goal) {
	        this.manager = manager;
	        this.goal = goal;
	    }
		
		 @Override
		 public void run() {
	        (this.manager.new GoalBitmapLoader()).execute(new Goal[] { this.goal });
		 }
}
