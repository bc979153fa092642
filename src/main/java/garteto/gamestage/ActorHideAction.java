/*
 * Tween callback that restarts an animated icon from frame 0 when it fires; RandomDelayListener
 * schedules it after stopping the icon.
 */
package garteto.gamestage;

import garteto.runner.AnimatedIcon;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class ActorHideAction implements TweenCallback {
	final RandomDelayListener parent;
	private final AnimatedIcon actor;

	ActorHideAction(RandomDelayListener caller, AnimatedIcon actor) {
		parent = caller;
		this.actor = actor;
	}

	@Override
	public void onEvent(int type, BaseTween<?> event) {
		actor.playFromFrame(0);
	}
}
