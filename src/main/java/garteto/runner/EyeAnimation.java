/*
 * FrameAnimation subtype used for the eye actors in EyesPanel; it adds nothing to FrameAnimation.
 */
package garteto.runner;

import com.badlogic.gdx.utils.Array;

public class EyeAnimation extends FrameAnimation {

	public EyeAnimation(Array frames)
	{
		super(frames);
	}
}
