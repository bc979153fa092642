/*
 * Image that randomizePosition drops at a random point of the static bounds rectangle shared by
 * all instances. It covers the full width but only the bottom third of the height.
 */
package garteto.wallpaper;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class FloatingImage extends Image {
    public static final Rectangle bounds = new Rectangle();
	CageStage stage;
	
    public FloatingImage(TextureRegion t, CageStage stage) {
    	super(t);
		this.stage = stage;
	}

	public void randomizePosition() {
    	this.setX(bounds.x + MathUtils.random(0f, bounds.width));
    	this.setY(bounds.y + MathUtils.random(0f, bounds.height/3f));
    }
}
