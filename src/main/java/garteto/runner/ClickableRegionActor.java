package garteto.runner;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.Layout;

/**
 * Image button actor that draws one texture region normally and another while pressed, and reports
 * clicks through the ClickHandler in listener. ClickTouchListener does the touch tracking: it
 * writes pressed and pressedPointer and calls listener.onClick on release. Layout support is
 * nominal. Only the preferred sizes carry values, taken from the normal region times the current
 * scale.
 */
public class ClickableRegionActor extends Actor implements Layout {
	
	/**
	 * Set by ClickTouchListener between an accepted press and its release; draw also uses it to
	 * choose the region.
	 */
	public boolean pressed = false;
	protected int pressedPointer = -1;
	public ClickHandler listener;
	public TextureRegion normalRegion;
	public TextureRegion selectedRegion;
	
	public ClickableRegionActor(TextureRegion r, TextureRegion s){
		
	    // The actor's size comes only from the normal region, so the selected region is stretched
	    // to the same size when drawn.
	    super.setWidth(Math.abs(r.getRegionWidth()));
	    super.setHeight(Math.abs(r.getRegionHeight()));
	    super.setOriginX(getWidth() / 2);
	    super.setOriginY(getHeight() / 2);
		
		// Copies of the regions, so later changes to the caller's region objects do not affect
		// this actor.
		normalRegion = new TextureRegion(r);
		selectedRegion = new TextureRegion(s);
		
		addClickListener();
	}
	
	public ClickableRegionActor(TextureRegion t){
		this(t, t);
	}
	
	/**
	 * ClickTouchListener calls onClick, which by default passes straight to doClick; subclasses
	 * can override onClick to filter clicks first.
	 */
	public static abstract class ClickHandler{
		public void onClick(ClickableRegionActor actor){
			doClick(actor);
		}
		
		public abstract void doClick(ClickableRegionActor actor);
	}
	
	public static abstract class ClickListener extends ClickHandler{
	}
	
	// Ignores a click that comes less than 500 ms after the previous one.
	public static abstract class DebouncedClickHandler extends ClickHandler{
		/**
		 * This field is static, so every debounced handler shares one 500 ms window: a click on
		 * one button blocks a click on any other within that time.
		 */
		private static long lastClickTime;
		
		@Override
		public final void onClick(ClickableRegionActor actor) {
			long currentTime = lastClickTime;
			long newClickTime = System.currentTimeMillis();
			// The time is stored before the check, so ignored clicks also restart the window. With
			// clicks every 400 ms, only the first one fires.
			lastClickTime = newClickTime;

			if(newClickTime - currentTime < 500) return;
			doClick(actor);
		}

		public abstract void doClick(ClickableRegionActor actor);
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		final TextureRegion r = pressed? selectedRegion : normalRegion;

		Color c = getColor();
		batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
		// A region without a texture is skipped, though the batch colour has already been changed.
		if (r.getTexture() != null) {
			// The simple draw call is used when there is no scale or rotation; otherwise the
			// origin-based overload applies them around the actor's origin.
			if (getScaleX() == 1 && getScaleY() == 1 && getRotation() == 0)
				batch.draw(r, getX(), getY(), getWidth(), getHeight());
			else
				batch.draw(r, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(),
						getRotation());
		}
	}
	
	private void addClickListener() {
		addListener(new ClickTouchListener(this));
	}

	/**
	 * The layout methods that change or recompute layout have empty bodies, so pack, fill-parent
	 * and invalidation requests have no effect on this actor.
	 */
	@Override
	public void layout() {
		
	}

	@Override
	public void invalidate() {
		
	}

	@Override
	public float getPrefWidth() {
		// Preferred size is scaled: a region 40 wide at scale 1.5 reports 60.
		return normalRegion.getRegionWidth() * this.getScaleX();
	}

	@Override
	public float getPrefHeight() {
		return normalRegion.getRegionHeight() * this.getScaleY();
	}

	@Override
	public float getMinWidth() {
		// All min and max sizes are 0; in scene2d layout, a max of 0 means no maximum.
		return 0;
	}

	@Override
	public float getMinHeight() {
		return 0;
	}

	@Override
	public float getMaxWidth() {
		return 0;
	}

	@Override
	public float getMaxHeight() {
		return 0;
	}

	@Override
	public void invalidateHierarchy() {
		
	}

	@Override
	public void validate() {
		
	}

	@Override
	public void pack() {
		
	}

	@Override
	public void setFillParent(boolean fillParent) {
		
	}

	@Override
	public void setLayoutEnabled(boolean enabled) {
		
	}
}
