package garteto.runner;

class RefreshOnAction implements SkeletonActor.CompleteListener
{
	final CharacterActor outer;
	
	RefreshOnAction(CharacterActor outer){
		this.outer = outer;
	}

	public void onComplete() {
		// When the animation ends, advanceQueue is called to take the next step.
		outer.advanceQueue();
	}

}
