/*
 * Tween callback that calls removeAll on its bubble when hide's fade-out tween fires it.
 */
package garteto.runner;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class SpeechBubbleCallback implements TweenCallback {
	final SpeechBubble bubble;
	
	SpeechBubbleCallback(SpeechBubble bubble){
		this.bubble =  bubble; 
	}
	
	@Override
	public void onEvent(int what, BaseTween<?> e) {
		bubble.removeAll();
	}
}
