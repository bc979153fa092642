package garteto.runner;

import garteto.tween.ActionCallback;
import garteto.tween.ActionEvent;

/**
 * Detaches the bubble and its parts once the fade-out tween completes.
 */
class SpeechBubbleCallback implements ActionCallback {
	final SpeechBubble bubble;
	
	SpeechBubbleCallback(SpeechBubble bubble){
		this.bubble =  bubble; 
	}
	
	@Override
	public void onAction(int what, ActionEvent e) {
		bubble.removeAll();
	}
}
