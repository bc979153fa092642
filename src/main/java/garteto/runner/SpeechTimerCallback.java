package garteto.runner;

class SpeechTimerCallback implements garteto.b.j {

	final CharacterActor outer;

	SpeechTimerCallback(CharacterActor outer){
		this.outer = outer;
	}

	@Override
	public void a(int type, garteto.b.a e) {
		// The null check plus clearing the field means a repeated event does nothing.
		if (outer.effect != null) {
			outer.effect.hide();
			outer.effect = null;
		}
	}
	
}
