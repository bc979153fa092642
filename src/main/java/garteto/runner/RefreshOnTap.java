package garteto.runner;

class RefreshOnTap implements SkeletonActor.CompleteListener
{
	final CharacterActor outer;
	RefreshOnTap(CharacterActor outer){
		this.outer = outer;
	}

	public void onComplete() {
		// When the animation ends, advanceQueue is called to take the next step.
		outer.advanceQueue();
	}

}
