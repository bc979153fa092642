/*
 * Calls startHop again after each hop, so the hop and its listener repeat with no end.
 */
package garteto.runner;

class HopListener implements SkeletonActor.CompleteListener {
	final CharacterActor actor;

	HopListener(CharacterActor actor)
	{
		this.actor = actor;
	}

	@Override
	public void onComplete ()
	{
		this.actor.startHop();
	}
}
