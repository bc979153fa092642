/*
 * After each eat animation, calls startEating again, which either takes another bite or goes idle.
 */
package garteto.runner;

class EatListener implements SkeletonActor.CompleteListener {
	final CharacterActor actor;

	EatListener(CharacterActor actor)
	{
		this.actor = actor;
	}

	@Override
	public void onComplete ()
	{
		this.actor.startEating();
	}
}
