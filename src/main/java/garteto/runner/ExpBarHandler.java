package garteto.runner;

import garteto.tween.ActionCallback;
import garteto.tween.ActionEvent;

class ExpBarHandler implements ActionCallback {

	final ExpBar owner;
	
	ExpBarHandler(ExpBar dialog) {
		owner = dialog;
	}
	
	@Override
	public void onEnd(int type, ActionEvent event) {
		// The listener is notified before the bar removes itself from its parent.
		if (owner.listener != null) owner.listener.onComplete();
		owner.remove();
	}

}
