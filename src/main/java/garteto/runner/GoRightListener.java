package garteto.runner;

class GoRightListener implements SkeletonActor.CompleteListener
{
	final CharacterActor outer;
	GoRightListener(CharacterActor outer){
		this.outer = outer;
	}

	public void onComplete() {
		// When the animation ends, advanceQueue is called to take the next step.
		outer.advanceQueue();
	}

}
