package garteto.runner;

class MoveToFastCallback implements garteto.b.j {

		final CharacterActor outer;
		
		MoveToFastCallback(CharacterActor outer){
			this.outer = outer;
		}
		
		@Override
		public void a(int type, garteto.b.a e) {
			// moveAction is cleared first, so advanceQueue runs with no moveAction set.
			outer.moveAction = null;
			outer.advanceQueue();
		}

	}
