package garteto.runner;

import garteto.tween.ActionCallback;
import garteto.tween.ActionEvent;

/**
 * Runs when the hop lands. It clears animating so the next hop can start, and it restores the walk
 * rate of speed/150.
 */
class RunnerCallback implements ActionCallback {
	final RunnerActor owner;
	
	RunnerCallback (RunnerActor owner){
		this.owner = owner;
	}
	
	@Override
	public void onAction(int what, ActionEvent e) {
		owner.animating = false;
		owner.skeleton.setTimeScale(owner.speed /150f);
	}
}
