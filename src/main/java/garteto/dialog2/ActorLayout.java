/*
 * Moves scene2d actors to where a packed atlas region's trimmed offsets put them, shifted by an
 * area offset; the image and widget variants flip the region's y offset within its original
 * height, while placeActor and its two shortcuts add offsetY unflipped.
 */
package garteto.dialog2;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import garteto.runner.ClickableRegionActor;

public class ActorLayout {

	public static void placeImage(Image widget, TextureAtlas.AtlasRegion region, float areaOffsetX) {
		widget.setX(region.offsetX + areaOffsetX);
		// The y offset is flipped within the original height: originalHeight 100, offsetY 10 and
		// packedHeight 30 give y = 60.
		widget.setY(region.originalHeight - region.offsetY - region.packedHeight);
	}

	public static void placeWidget(ClickableRegionActor widget, TextureAtlas.AtlasRegion region, float areaOffsetX) {
		widget.setX(region.offsetX + areaOffsetX);
		widget.setY(region.originalHeight - region.offsetY - region.packedHeight);
	}

	public static void placeActor(Actor actor, TextureAtlas.AtlasRegion region, float areaOffsetX, float areaOffsetY) {
		actor.setX(region.offsetX + areaOffsetX);
		actor.setY(region.offsetY + areaOffsetY);
	}
	
	public static void placeActorAtOrigin(Actor actor, TextureAtlas.AtlasRegion region) {
		placeActor(actor, region, 0, 0);
	}
	
	public static void placeActorHorizontally(Actor actor, TextureAtlas.AtlasRegion region, float areaOffsetX) {
		placeActor(actor, region, areaOffsetX, 0);
	}
}
