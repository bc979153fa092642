package garteto.runner;

class MoveToCallback implements garteto.b.j {

		final CharacterActor outer;
		
		MoveToCallback(CharacterActor outer)
		{
			this.outer = outer;
		}
		
		@Override
		public void a(int type, garteto.b.a e) {
			// moveAction is cleared first, so advanceQueue runs with no moveAction set.
			outer.moveAction = null;
			outer.advanceQueue();
		}

	}
