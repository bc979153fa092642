package garteto.runner;

class MoveToAltCallback implements garteto.b.j {

		final CharacterActor outer;
		
		MoveToAltCallback(CharacterActor outer)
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
