/*
 * Game actor with a horizontal run from anchorPoint to limitPoint, divided into slots 75 units
 * wide. It also holds a map from Float keys to characters, which is emptied when a drag starts.
 * Mirroring reflects both points across the actor's width.
 */
package garteto.runner;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import garteto.cage.Item;

public class LinearPanel extends GameActor {
	int slotCount;
	Map selectedMap = new HashMap();

	public LinearPanel(Item area, Array actors) {
		super(area, actors);
		// Default anchor is the frame's left offset at its packed height; the default limit is one
		// packed width to the right of it.
		if (anchorPoint == null)
			anchorPoint = new Vector2(currentFrame.offsetX, currentFrame.packedHeight);
		if (limitPoint == null)
			limitPoint = new Vector2(anchorPoint.x + currentFrame.packedWidth, anchorPoint.y);
		// The run length is floored into slots: a 230-unit run gives floor(3.07) = 3 slots.
		this.slotCount = MathUtils.floor((limitPoint.x - anchorPoint.x) / 75);
	}
	
	@Override
	public void setFacingLeft(final boolean mirror) {
		// Returning early when the facing already matches stops the points from being reflected
		// twice.
		if (mirror == flipped)
			return;

		// Reflection about the frame is x' = offsetX + width - (x - offsetX). With offsetX 10 and
		// width 200, an anchor at 30 moves to 190.
		anchorPoint.x = currentFrame.offsetX + getWidth() - (anchorPoint.x - currentFrame.offsetX);
		limitPoint.x = currentFrame.offsetX + getWidth() - (limitPoint.x - currentFrame.offsetX);
		
		super.setFacingLeft(mirror);
	}
	
	@Override
	public void activate() {
	}

	@Override
	public void onDragStart() {
		selectedMap.clear();
	}
	
	@Override
	public void removeCharacter(CharacterActor f) {
		for (Float p : (Set<Float>) selectedMap.keySet()) {
			if (((CharacterActor)selectedMap.get(p)).equals(f)) {
				// Breaking right after the removal stops iteration over a key set that has just
				// changed, which HashMap's iterator would reject; only the first matching entry is
				// removed.
				selectedMap.remove(p);
				break;
			}
		}
	}
}
