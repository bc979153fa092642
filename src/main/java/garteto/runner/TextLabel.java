package garteto.runner;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Text actor drawn centred, either wrapped to wrapWidth or as multiline text.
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
		// Always null, so touches pass through the label.
		return null;
	}

	@Override
	public void draw(Batch spriteBatch, float parentAlpha)
	{
		font.setColor(getColor().r, getColor().g, getColor().b, getColor().a * parentAlpha);
		if (this.wrapped)
		{
			// y is raised by half the text height, which centres the text vertically on getY. For
			// example, 40-high text is drawn from y+20.
			font.drawWrapped(spriteBatch, text, getX(), (getY() + (font.getWrappedBounds(text, wrapWidth).height * 0.5f)), this.wrapWidth, BitmapFont.HAlignment.CENTER);
		}
		else
		{
			font.drawMultiLine(spriteBatch, text, getX(), (getY() + (font.getMultiLineBounds(text).height * 0.5f)), this.lineWidth, BitmapFont.HAlignment.CENTER);
		}
	}
}
