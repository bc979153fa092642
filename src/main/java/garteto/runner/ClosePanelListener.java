package garteto.runner;

class ClosePanelListener implements garteto.b.j {

	final CharacterActor outer;

	ClosePanelListener(CharacterActor outer){
		this.outer = outer;
	}

	@Override
	public void a(int type, garteto.b.a e) {
		// The null check plus clearing the field means a repeated event does nothing.
		if (outer.effect != null) {
			outer.effect.a();
			outer.effect = null;
		}
	}
	
}
