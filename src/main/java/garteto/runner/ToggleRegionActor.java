/*
 * Two-state image actor that draws its selected or normal region according to selected.
 * ToggleTouchListener flips the state on each accepted press and notifies the ToggleListener.
 * hit(x, y) is the strict bounds check that listener relies on.
 */
package garteto.runner;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class ToggleRegionActor extends Actor {
	
	public interface ToggleListener{
		void onToggled(ToggleRegionActor clickedActor);
	}
	
	public final TextureRegion normalRegion;
	public final TextureRegion selectedRegion;
	/**
	 * The toggle state; draw reads it, and it is flipped on press rather than on release.
	 */
	public boolean selected = false;
	/**
	 * Blocks a second toggle until the current press is released.
	 */
	protected boolean pressed = false;
	public ToggleListener listener;
	
	public ToggleRegionActor(String name, TextureRegion r, TextureRegion s){
		
		// The size comes only from the normal region, and the selected region is stretched to the
		// same size.
		setWidth(r.getRegionWidth());
		setHeight(r.getRegionHeight());
		setOriginX(getWidth() / 2);
		setOriginY(getHeight() / 2);
		
		normalRegion = new TextureRegion(r);
		selectedRegion = new TextureRegion(s);
		
		addTouchListener();
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		final TextureRegion r = selected? selectedRegion : normalRegion;

		Color c = getColor();
		batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
		if (r.getTexture() != null) {
			if (getScaleX() == 1 && getScaleY() == 1 && getRotation() == 0)
				batch.draw(r, getX(), getY(), getWidth(), getHeight());
			else
				batch.draw(r, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(),
						getRotation());
		}
	}
	
	private void addTouchListener() {
		addListener(new ToggleTouchListener(this));
	}
	
	/**
	 * Edges are excluded: a point at x == getWidth() or y == 0 misses.
	 */
	public Actor hit(float x, float y) {
		return ((x > 0) && (y > 0) && (x < getWidth()) && (y < getHeight())) ? this : null;
	}
}
