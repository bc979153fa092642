/*
 * Touch handling for ToggleRegionActor: a press inside the bounds toggles selected once and
 * notifies the listener, and the release re-arms the toggle.
 */
package garteto.runner;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class ToggleTouchListener extends InputListener {
	final ToggleRegionActor outer;
	
	ToggleTouchListener(ToggleRegionActor outer)
	{
		this.outer = outer;
	}
	
	@Override
	public boolean touchDown(InputEvent e, float x, float y, int pointer, int button) {
		if (outer.hit(x, y) != null) {
			
			// While pressed, further presses from other pointers cannot toggle again.
			if (!outer.pressed) {
				outer.pressed=true;
				outer.selected=!outer.selected;
				if (outer.listener!= null)
				outer.listener.onToggled(outer);
			}
		}

		// Returns true even for misses, so this listener still receives the release for that
		// pointer.
		return true;
	}
	
	@Override
	public void touchUp(InputEvent e, float x, float y, int pointer, int button){
		if (outer.pressed) {
			outer.pressed=false;
			outer.pressed=false;
		}
	}

}
