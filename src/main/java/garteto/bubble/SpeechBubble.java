/*
 * Scene2d group that shows queued messages one at a time in a single label on a stage. enqueue
 * builds a BubbleMessage and calls advance only when idle. advance pops the head and either starts
 * the ShowTextStep and FinishStep tween chain for simple messages, or sets waiting so the shared
 * ticker and BubbleTicker run a countdown. busy is set while a message is active and cleared only
 * when advance finds the queue empty. The constructor registers the ticker with DinoGame's
 * updateables; dispose removes it, and BubbleTicker also removes it when a countdown ends with
 * onFinish set.
 */
package garteto.bubble;

import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.util.ArrayList;

import com.calnoria.android.game.dinogame.DinoGame;
import garteto.dialog2.AppUtils;
import garteto.dialog2.TimedAction;
import garteto.gamestage.BaseStage;
import aurelienribon.tweenengine.Tween;

public class SpeechBubble extends Group {
	private BaseStage stage;
	private Label label;
	public EventListener onFinish;
	float scale = 1.5f;
	BubbleMessage current;
	TimedAction ticker;
	/**
	 * Remaining countdown number, shared with BubbleTicker and CountdownStep, which both decrement
	 * it.
	 */
	int countdown;

	private Boolean busy = false;
	/**
	 * True while a countdown message is current; BubbleTicker shows steps or finishes only when it
	 * is set.
	 */
	Boolean waiting = false;
	
	/**
	 * Raw FIFO list of BubbleMessage items; advance removes the head.
	 */
	private ArrayList queue = new ArrayList();
	private TimedAction.TimerListener tickListener = new BubbleTicker(this);
	
	public SpeechBubble(BaseStage stage){
		this.stage = stage;
		this.label = AppUtils.createLabel("large.fnt"); 
		label.setText("");
		stage.addActor(this);
		
		// Repeating 1-second timer, paused until a countdown message is enqueued.
		ticker = new TimedAction(1.0f, true, tickListener);
		DinoGame.getInstance().addUpdateable(this.ticker);
		ticker.pause();
		
		this.addActor(label);
	}
	

		
	public void show(String value, String fontName, String type ,String align){
		enqueue(value, fontName, type ,align, 2.0f);
	}
	
	/**
	 * Passes text as enqueue's value, the displayed string, and value as its font name.
	 */
	public void show(String text, String value, float delay){
		enqueue(text, value, "simple", "center", delay);
	}
	
	public void enqueue(String value, String fontName, String type, String align, float delay){
		
		
		BubbleMessage item = new BubbleMessage();
		item.value = value;
		item.text = fontName;
		item.type = type;
		item.delay = delay;
		item.align = align;
		
		// Countdown messages start the ticker when enqueued, not when they reach the head. A value
		// of 1 or less is dropped without queuing, and a non-numeric value makes Integer.valueOf
		// throw NumberFormatException.
		if(item.type.equals("dountdown"))
		{
			if(Integer.valueOf(item.value) <= 1) return;
			this.waiting = false;				
			countdown = Integer.valueOf(item.value);
			this.ticker.reset();
			this.ticker.resume();
		}

		queue.add(item);
		// While a message is active, the new one waits until FinishStep or BubbleTicker calls
		// advance.
		if(!busy) advance();
	}
	
	/**
	 * Called from enqueue, FinishStep and BubbleTicker. A type other than dountdown or simple is
	 * removed from the queue without starting any animation.
	 */
	final void advance(){
		if(queue.size() > 0){
			this.busy = true;
			current = (BubbleMessage) queue.get(0);
			queue.remove(0);
			if(current.type.equals("dountdown")){
				// the ticker shows the countdown steps
				this.waiting = true;
			} else if(current.type.equals("simple")){
				animateIn();
			}
		} else {
			// queue empty: fade the bubble out
			Tween.to(this, 4, 0.3f).target(0).start(DinoGame.getInstance().effects);
			this.busy = false;
		}
	}
	
	/**
	 * The 0.3 s tween to 0 runs first, so ShowTextStep sets the new text only after that tween
	 * completes.
	 */
	private void animateIn(){
		Tween.to(this, 4, 0.3f).target(0).start(DinoGame.getInstance().effects).setCallback(new ShowTextStep(this));
	}
	
	/**
	 * An unrecognised font name leaves the label's current font unchanged.
	 */
	public void setFont(String fontName){
		if(fontName.equals("lucky")){
			this.label.getStyle().font = DinoGame.getInstance().loadFont("large.fnt");
		} else if(fontName.equals("doctor")){
			this.label.getStyle().font = DinoGame.getInstance().loadFont("normal.fnt");
		} else if(fontName.equals("janda")){
			this.label.getStyle().font = DinoGame.getInstance().loadFont("small.fnt");
		}
	}
	
	/**
	 * Reads current for the font and alignment, so it depends on advance having set current.
	 */
	final void display(String val){
		this.setFont(current.text);
		this.label.setText(val);
		this.position(current.align);
	}
	
	/**
	 * center sizes the bubble to the label's minimum size and puts the origin in the middle.
	 * rightCenter uses the label's size and offsets x by width times scale, e.g. width 100 and
	 * scale 1.5 give x = stage width - 150. Any other value leaves the position as it was.
	 */
	private void position(String align){
		if(align.equals("center")){
			this.setWidth(label.getMinWidth());
			this.setHeight(label.getMinHeight());
			this.setX(stage.getWidth() / 2 - this.getWidth() / 2);
			this.setY(stage.getHeight() / 2 - this.getHeight() / 2);
			this.setOriginX(this.getWidth() / 2);
			this.setOriginY(this.getHeight() / 2);
		} else if(align.equals("rightCenter")){
			this.setWidth(label.getWidth());
			this.setHeight(label.getHeight());
			this.setX(stage.getWidth() - this.getWidth() * this.scale);
			this.setY(stage.getHeight() / 2 - this.getHeight() / 2);
			this.setOriginX(this.getWidth() / 2);
			this.setOriginY(this.getHeight() / 2);
		}
	}
	
	/**
	 * Removes only the ticker from updates; tweens already started on the effects manager are left
	 * as they are.
	 */
	public void dispose(){
		if(this.ticker != null) DinoGame.getInstance().removeUpdateable(this.ticker);
	}
}
