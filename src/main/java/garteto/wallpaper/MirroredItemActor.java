/*
 * Item whose anchor and limit points are mirrored horizontally when its facing changes.
 */
package garteto.wallpaper;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import garteto.cage.PlacedItem;

public class MirroredItemActor extends ItemActor {

	public MirroredItemActor(PlacedItem data, Array atlasRegions, CageStage stageRef) {
		super(data, atlasRegions, stageRef);
		// Default anchor is at the frame's left offset and packed height, and the limit sits one
		// packed width to its right.
		if (anchorPoint == null) anchorPoint = new Vector2(currentFrame.offsetX, currentFrame.packedHeight);
		if (limitPoint == null) limitPoint = new Vector2(anchorPoint.x + currentFrame.packedWidth, anchorPoint.y);
	}

	@Override
	public void setFacingLeft(boolean value) {
		if (value != flipped) {
			// Reflects x across the centre of the frame span. With offsetX 10, width 100 and
			// anchor.x 30, the result is 10+100-20 = 90, and flipping again gives back 30. The
			// value != flipped guard stops a repeated call from undoing the mirror.
			anchorPoint.x = currentFrame.offsetX + super.getWidth() - (anchorPoint.x - currentFrame.offsetX);
			limitPoint.x = currentFrame.offsetX + super.getWidth() - (limitPoint.x - currentFrame.offsetX);
			super.setFacingLeft(value);
		}
	}

}
