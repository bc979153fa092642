/*
 * Completion listener that makes the actor pick behaviour 2, a move to a random target, once the
 * current animation ends.
 */
package garteto.runner;

class ActionListener implements SkeletonActor.CompleteListener {
	final CharacterActor actor;

	ActionListener(CharacterActor actor)
	{
		this.actor = actor;
	}

	@Override
	public void onComplete() {
		this.actor.chooseAction(2);
	}

}
