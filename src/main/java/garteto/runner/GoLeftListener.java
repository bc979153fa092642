package garteto.runner;

class GoLeftListener implements SkeletonActor.CompleteListener
{
	final CharacterActor outer;
	
	GoLeftListener(CharacterActor outer){
		this.outer = outer;
	}
	
	public void onComplete() {
				// When the animation ends, advanceQueue is called to take the next step.
				outer.advanceQueue();
			}

}
