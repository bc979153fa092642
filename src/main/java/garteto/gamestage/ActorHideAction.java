package garteto.gamestage;

import garteto.runner.AnimatedIcon;
import garteto.tween.ActionCallback;
import garteto.tween.ActionEvent;

class ActorHideAction implements ActionCallback {
	final RandomDelayListener parent;
	private final AnimatedIcon actor;

	ActorHideAction(RandomDelayListener caller, AnimatedIcon actor) {
		parent = caller;
		this.actor = actor;
	}

	@Override
	public void onAction(int type, ActionEvent event) {
		// Replays the icon from its first frame when the delay tween calls back.
		actor.playFromFrame(0);
	}
}
