/*
 * Frame-event listener attached to the last frame of each eye animation; its handler does nothing
 * when the event fires.
 */
package garteto.runner;

class EyeEndListener implements FrameAnimation.FrameEventListener {

	final EyesPanel outer;

	EyeEndListener(EyesPanel m) {
		this.outer = m;
	}

	@Override
	public void onEvent(FrameAnimation animation, FrameAnimation.FrameEvent event) {
	}
}
