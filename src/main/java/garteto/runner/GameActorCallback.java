package garteto.runner;

import garteto.cage.SwfTimelineParser;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Runs a shape definition's frame instructions when the animation reaches that frame. It takes the
 * frame's timing, then applies each action in list order: 1 stops, 2 plays, 3 plays from a frame
 * and 4 shows a frame. Other types are ignored.
 */
class GameActorCallback implements FrameAnimation.FrameEventListener
{
	final GameActor owner;
	private final SwfTimelineParser.Frame definition;

	GameActorCallback(GameActor pInstance, SwfTimelineParser.Frame pDefinition)
	{
		owner = pInstance;
		definition = pDefinition;
	}

	@Override
	public void onEvent(FrameAnimation animation, FrameAnimation.FrameEvent event)
	{
		// The definition's framerate becomes frameDuration, and its delay holds the animation
		// before the next frame.
		owner.frameDuration = this.definition.framerate;
		owner.setDelay(this.definition.delay);
		// A frame with no action list only changes timing.
		if (this.definition.actions != null)
		{
			Iterator<SwfTimelineParser.FrameAction> it = ((ArrayList<SwfTimelineParser.FrameAction>) this.definition.actions).iterator();
			while (it.hasNext())
			{
				SwfTimelineParser.FrameAction action = it.next();
				// Actions run in list order, so a later one overrides an earlier one: a stop
				// followed by a play leaves the animation playing.
				switch (action.type)
				{
					case 1:
						owner.stop();
						break;
					case 2:
						owner.play();
						break;
					case 3:
						owner.playFrom(action.frame);
						break;
					case 4:
						owner.showFrame(action.frame);
						break;
					default:
						break;
				}
			}
		}
	}
}
