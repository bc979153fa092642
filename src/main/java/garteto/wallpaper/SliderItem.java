/*
 * Item whose displayed frame tracks a value stored in its PlacedItem, clamped to the range 0 to
 * maxValue. The stage becomes the listener only after the constructor sets the initial value, so
 * that first setting never notifies it. Each later change of the clamped value reports the old and
 * new values to the stage, and each toggleActive lowers the value by 15.
 */
package garteto.wallpaper;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import garteto.cage.PlacedItem;

public class SliderItem extends ItemActor {

	public int stepIndex = 0;
	public int selectedIndex = 0;
	public SliderListener listener; 
	
	public SliderItem(PlacedItem data, Array frames, CageStage stageRef) {
		super(data, frames, stageRef);
		if (anchorPoint == null) {
			// Default anchor sits at the horizontal middle of the first frame, at the bottom
			// offset plus the packed height.
			anchorPoint = new Vector2(((TextureAtlas.AtlasRegion) this.frames.get(0)).offsetX + (super.getWidth() * 0.5f), getBottomOffset() + currentFrame.packedHeight);
		}
		limitPoint = null;
		// listener is still null at this point, so loading the initial value sends no
		// notification.
		setSliderValue(data.currentValue);
		this.listener = stageRef;
	}
	
	
	@Override
	public void setFacingLeft(boolean value) {
		if (value != flipped) {
			// Only the anchor is mirrored, because a slider has no limit point.
			anchorPoint.x = currentFrame.offsetX + super.getWidth() - (anchorPoint.x - currentFrame.offsetX);			
			super.setFacingLeft(value);
		}
	}
	
	@Override
	public void toggleActive() {
		// Each activation lowers the value by 15, for example 1000 to 985, and stops at 0.
		setSliderValue(data.currentValue - 15);
	}
	
	/**
	 * Sets the slider value, clamped between 0 and the maximum value.
	 * Notifies listener if necessary.
	 */	
	public void setSliderValue(float value) {
		float oldValue = data.currentValue;
		if (value > data.maxValue) {
			data.currentValue = data.maxValue;
		}
		else if (value < 0) { 
			data.currentValue = 0;
		}
		else {
			data.currentValue = value;
		}
		
		// Maps the value to a frame. With 5 frames and maxValue 1000, a value of 500 gives ceil(4
		// * 0.5) = 2 and a value of 10 gives ceil(0.04) = 1, so only 0 shows frame 0.
		showFrame(MathUtils.ceilPositive((float)(frames.size - 1) *  (data.currentValue / data.maxValue)));
		
		// The listener gets the clamped value, and only when it actually changed.
		if (data.currentValue != oldValue) {
			if (listener != null) listener.onSliderChanged(this, oldValue, data.currentValue);
		}
	}
	
	public static interface SliderListener {
		public void onSliderChanged(SliderItem instigator, float oldValue, float newValue);
	}

}
