/*
 * Replays the stand animation on completion, so the wait step started by startSlide keeps looping.
 */
package garteto.runner;

class SlideListener implements SkeletonActor.CompleteListener {
	final CharacterActor actor;

	SlideListener(CharacterActor actor)
	{
		this.actor = actor;
	}

	@Override
	public void onComplete ()
	{
		this.actor.playAnimation(this.actor.skeleton.standAnimation);
	}
}
