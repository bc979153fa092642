package garteto.runner;

class RefreshOnPress implements SkeletonActor.CompleteListener
{
	final CharacterActor outer;
	
	RefreshOnPress(CharacterActor outer){
		this.outer = outer;
	}
	
	public void onComplete() {
		// When the animation ends, advanceQueue is called to take the next step.
		outer.advanceQueue();
	}
}
