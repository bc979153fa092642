/*
 * Restarts the dance animation each time it completes, so dancing loops until another listener
 * replaces this one.
 */
package garteto.runner;

class DanceListener implements SkeletonActor.CompleteListener {
	final CharacterActor actor;

	DanceListener(CharacterActor actor)
	{
		this.actor = actor;
	}

	@Override
	public void onComplete ()
	{
		this.actor.playAnimation("dance");
	}
}
