package garteto.runner;

class ThrowCallback implements garteto.b.j {

	final CharacterActor outer;
	
	ThrowCallback(CharacterActor outer)
	{
		this.outer = outer;
	}
	
	@Override
	public void a(int type, garteto.b.a e) {
		// Unlike the refresh listeners, this does not advance the queue; it disables input.
		outer.moveAction = null;
		outer.inputEnabled = false;
	}

}
