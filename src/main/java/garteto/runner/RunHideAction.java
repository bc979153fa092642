package garteto.runner;

class RunHideAction implements SkeletonActor.CompleteListener
{
	final CharacterActor outer;
	
	RunHideAction(CharacterActor outer){
		this.outer = outer;
	}
	
	@Override
	public void onComplete() {
		// Starts the break stand only once the current animation has finished.
		outer.startBreakStand();
	}
	
}
