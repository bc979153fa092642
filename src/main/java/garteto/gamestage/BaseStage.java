/*
 * Base scene2d stage that stretches a fixed world width and height to the screen, draws with a
 * polygon sprite batch and takes over global input as soon as it is built.
 */
package garteto.gamestage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;

public class BaseStage extends Stage {
	public float zoom = 0.f;

	public BaseStage(float Width, float Height, boolean adjust_zoom) {
		super(new StretchViewport(Width, Height), new PolygonSpriteBatch());
		Gdx.input.setInputProcessor(this);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
	}

	@Override
	public void dispose() {
		super.dispose();
	}
}
