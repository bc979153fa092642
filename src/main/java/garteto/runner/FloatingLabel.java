/*
 * Pooled text labels that animate from a start point to a target point. Callers take one from the
 * shared pool, which initPool must build before obtain is used, and then call show. When the
 * timeline ends, FloatingLabelHandler removes the label, calls its listener and returns the label
 * to the pool.
 */
package garteto.runner;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Pool;

import com.calnoria.android.game.dinogame.DinoGame;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Sine;

public class FloatingLabel extends Label
{
	public static interface FloatingLabelListener
	{
		void onFinished(FloatingLabel label);
	}

	public FloatingLabelListener listener;

    public void show(float fromX, float fromY, float toX, float toY, String text,
    		FloatingLabelListener listener)
	{
		setX(fromX);
		setY(fromY);
		setText(text);
		getColor().a = 0.1f;
		this.listener = listener;
		// Travel time is the distance from a point 60 to the right of the start to the target, at
		// 250 units per second, clamped to 0.01..1 s. For example, from (0,0) to (360,400) the
		// distance is 500, which gives 2 s, clamped to 1.
		float duration = (float) Math.sqrt((toX - (fromX + 60))*(toX - (fromX + 60)) + (toY - fromY)*(toY - fromY));
		duration /= 250;
		if (duration < 0.01f)
			duration = 0.01f;
		if (duration > 1)
			duration = 1;
    	// Two parallel 0.75 s tweens run first, one raising a value to 1 and one shifting by (0,
    	// 60). Only then does the move to (toX, toY) start.
    	Timeline.createSequence().beginParallel()
    			.push(Tween.to(this, 4, 0.75f)
    					.target(1)
    					.ease(Sine.INOUT))
        		.push(Tween.to(this, 1, 0.75f)
        				.targetRelative(0, 60)
        				.ease(Sine.INOUT))
    				.end()
        			.push(Tween.to(this, 1, duration)
        					.ease(Sine.INOUT)
        					.target(toX, toY))
        	.setCallback(new FloatingLabelHandler(this))
            .start(DinoGame.getInstance().effects);
	}

	FloatingLabel()
	{
		super("", new Label.LabelStyle(DinoGame.getInstance().loadFont("large.fnt"), Color.WHITE));
	}

	public static FloatingLabel obtain()
	{
		return (FloatingLabel) pool.obtain();
	}

	/**
	 * Stays null until initPool runs.
	 */
	static Pool pool;

	public static void initPool()
	{
		pool = new FloatingLabelPool(15, 15);
	}
}
