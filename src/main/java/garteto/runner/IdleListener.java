/*
 * Replays the actor's walk animation each time it completes, keeping the walk cycle running while
 * a move tween carries the actor.
 */
package garteto.runner;

class IdleListener implements SkeletonActor.CompleteListener
{
	final CharacterActor actor;

	IdleListener(CharacterActor actor)
	{
		this.actor = actor;
	}

	@Override
	public void onComplete()
    {
      this.actor.playAnimation(this.actor.skeleton.walkAnimation);
    }
}
