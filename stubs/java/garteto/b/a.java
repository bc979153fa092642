// Replacement of the tween engine copy the code keeps as garteto.b.a (its BaseTween): the common
// base of the tween facades. It holds the wrapped tween engine object (aurelienribon.tweenengine),
// fires the facade's callback on COMPLETE, starts it in a manager and kills it.
package garteto.b;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

public abstract class a {

	private final BaseTween<?> base;
	private j callback;

	protected a(BaseTween<?> base) {
		this.base = base;
		// The engine pools its objects and clears userData when one is reused, so a facade that
		// outlives its tween no longer matches and kill() leaves the new owner alone.
		base.setUserData(this);
		base.setCallback((type, source) -> {
			if (callback != null)
				callback.a(type, this);
		});
		base.setCallbackTriggers(TweenCallback.COMPLETE);
	}

	protected final void callback(j callback) {
		this.callback = callback;
	}

	protected final void attach(l manager) {
		base.start(manager.manager);
	}

	protected final void kill() {
		if (base.getUserData() == this)
			base.kill();
	}
}
