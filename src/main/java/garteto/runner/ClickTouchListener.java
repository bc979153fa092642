/*
 * Touch handling for a ClickableRegionActor: a press inside the actor's bounds marks it pressed,
 * and the release that follows fires its click handler.
 */
package garteto.runner;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class ClickTouchListener extends InputListener {
	final ClickableRegionActor outer;
	
	ClickTouchListener(ClickableRegionActor outer)
	{
		this.outer = outer;
	}
	
	@Override
	public boolean touchDown(InputEvent e, float x, float y, int pointer, int button) {
		boolean hit=false;
		// While already pressed, a second pointer's press is refused and returns false, so only
		// one touch is tracked at a time.
		if (!outer.pressed) {
			// The bounds are strict, so a touch exactly on an edge, such as x == 0, is a miss.
			if ((x > 0) && (y > 0) && (x < outer.getWidth()) && (y < outer.getHeight()))
				hit=true;
			outer.pressed=hit;
			if (outer.pressed)
				outer.pressedPointer = pointer;
		}

		return hit;
	}
	
	@Override
	public void touchUp(InputEvent e, float x, float y, int pointer, int button){
		// The click fires on any release of the tracked press; the release position is not checked
		// against the bounds.
		if (outer.pressed) {
			outer.pressed=false;
			if (outer.listener != null)
				outer.listener.onClick(outer);
		}
	}

}
