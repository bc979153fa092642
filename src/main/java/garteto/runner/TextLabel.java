package garteto.runner;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;

/**
 * Draws text with its font centred, never taking touches. Wrapped mode lays the text out within
 * wrapWidth; otherwise it draws one line centred in lineWidth. In both modes y is raised by half
 * the layout height, so getY marks the vertical middle of the text.
 */
public class TextLabel extends Actor
{
	private float lineWidth;
	private BitmapFont font;
	public boolean wrapped;
	public float wrapWidth;
	public String text;

	@Override
	public Actor hit(float pX, float pY, boolean touchable)
	{
		// Returning null lets touches pass through to the actors below.
		return null;
	}

	@Override
	public void draw(Batch spriteBatch, float parentAlpha)
	{
		// The font's own colour is changed, so parent alpha fading applies to the text.
		font.setColor(getColor().r, getColor().g, getColor().b, getColor().a * parentAlpha);
		if (this.wrapped)
		{
			// A new layout is built each frame from the current text and wrapWidth.
			GlyphLayout layout = new GlyphLayout(font, text, font.getColor(), wrapWidth, Align.center, true);
			font.draw(spriteBatch, layout, getX(), (getY() + (layout.height * 0.5f)));
		}
		else
		{
			font.draw(spriteBatch, text, getX(), (getY() + (new GlyphLayout(font, text).height * 0.5f)), this.lineWidth, Align.center, false);
		}
	}
}
