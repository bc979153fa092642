/*
 * Sits on a sequence's end frame and, when fired, restarts playback at the stored loop event's
 * frame, so the animation repeats between the loop and end frames.
 */
package garteto.runner;

class SequenceLoopListener implements FrameAnimation.FrameEventListener {
	final IntroAnimation owner;
	private final FrameAnimation.FrameEvent sequence;

	SequenceLoopListener(IntroAnimation gameactor,FrameAnimation.FrameEvent l)
	{
		super();
		owner = gameactor;
		sequence = l;
	}
	
	@Override
	public void onEvent(FrameAnimation frame, FrameAnimation.FrameEvent event) {
		owner.playFrom(sequence.frame);
	}
}
