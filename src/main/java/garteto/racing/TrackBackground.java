/*
 * Shows one atlas region as an image placed at that region's origin by ActorLayout. It reports its
 * width as the region's packed width, which the wrap arithmetic relies on. dispose2 disposes the
 * texture that backs the region.
 */
package garteto.racing;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import garteto.dialog2.ActorLayout;

public class TrackBackground extends Image {
	
private TextureAtlas.AtlasRegion region = null;
	
	/**
	 * Constructor
	 * @param region Atlas region shown by this image
	 */
	public TrackBackground( TextureAtlas.AtlasRegion region)
	{
		super( region);
		this.region = region;
		ActorLayout.placeActorAtOrigin( this, region);
	}

	
	public void dispose2 () {
		region.getTexture().dispose();
	}

	@Override
	public float getWidth() {
		return region.packedWidth;
	}
}
