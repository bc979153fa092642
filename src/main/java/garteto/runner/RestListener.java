/*
 * Replays the walk animation on completion; startPose sets it, so it loops during the throw tween.
 */
package garteto.runner;

class RestListener implements SkeletonActor.CompleteListener {
	final CharacterActor actor;

	RestListener(CharacterActor actor)
	{
		this.actor = actor;
	}

	@Override
	public void onComplete ()
	{
		this.actor.playAnimation(this.actor.skeleton.walkAnimation);
	}
}
