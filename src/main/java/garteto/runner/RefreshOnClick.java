package garteto.runner;

class RefreshOnClick implements SkeletonActor.CompleteListener
{
	final CharacterActor outer;
	
	RefreshOnClick(CharacterActor outer){
		this.outer = outer;
	}
	
	public void onComplete() {
				// When the animation ends, advanceQueue is called to take the next step.
				outer.advanceQueue();
			}

}
