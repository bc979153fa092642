/*
 * A bubble group that follows a CharacterActor's mouth, sizes a background to its label text and
 * mirrors it near the right screen edge. The constructor adds it to the overlay group with alpha 0
 * and scaleY 0. show pauses the owner, sets the text and tweens scale and alpha in. hide unpauses
 * the owner and fades the bubble out, and SpeechBubbleCallback removes it when the fade ends. act
 * repositions it every frame and removes it if it is partly transparent with no tween running on
 * it.
 */
package garteto.runner;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import com.calnoria.android.game.dinogame.DinoGame;
import garteto.dialog2.AppUtils;
import garteto.dialog2.GameSettings;
import aurelienribon.tweenengine.equations.Back;
import aurelienribon.tweenengine.equations.Quad;
import garteto.gamestage.GameStage;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

// Tween types used below: 4 = alpha, 8 = scale.
public class SpeechBubble extends Group {
	public static float fadeInTime = 0.25f;
	public static float fadeOutTime = 0.25f;
	
	/**
	 * Layout limits in stage units: text wider than 250 (maxBubbleWidth-padding) wraps, and
	 * backgrounds are at least 80 wide and 62 tall.
	 */
	private float maxBubbleWidth = 280f;
	private float minBubbleWidth = 80f;
	private float padding = 30f;
	/**
	 * The scale that show tweens to; act also uses it to estimate the bubble's on-screen width.
	 */
	private float endScale = 0.9f;
	private float textOffsetY = 9f;
	private float heightLimit = 62f;
	private float widthLimit = 80f;	
	
	public CharacterActor owner;
	public Image background;
	public Label text;

	public Group flipGroup;
	
	public SpeechBubble (CharacterActor owner){
		this.owner = owner;
		
		background = new Image(GameStage.instance.gameSkin.newDrawable("bubble"));		
		text = AppUtils.createLabel("small.fnt", Color.DARK_GRAY);
		flipGroup = new Group();
		
		flipGroup.addActor(background);
		
		addActor(flipGroup);
		addActor(text);
		
		// centered
		text.setAlignment(1);
		
		GameStage.instance.overlayGroup.addActor(this);
		getColor().a = 0;
		setScale(0.3f, 0);
		
	}
	
	public void setText (String argText){
		text.setText(argText);
		
		// Example: text 100 wide is above 50, so the background becomes 130; text 30 wide gets the
		// minimum of 80.
		if (text.getMinWidth() > maxBubbleWidth-padding){
			text.setWidth(maxBubbleWidth-padding);
			text.setWrap(true);
			background.setWidth(maxBubbleWidth);
		} else {
			if (text.getMinWidth() > widthLimit-padding){
				background.setWidth(text.getMinWidth() + padding);	
				} else { 
					background.setWidth(widthLimit);
				}
		}

		// Text taller than 32 sets the height to text height + padding + textOffsetY; for example,
		// 40 gives 79.
		if (text.getMinHeight() > heightLimit-padding)
			background.setHeight(text.getMinHeight() + padding + textOffsetY);
		else {
			background.setHeight(heightLimit);
		}
		
		setSize(background.getWidth(), background.getHeight());
		
		text.setPosition(background.getX() + background.getWidth()/2 - text.getWidth()/2, 
				textOffsetY + background.getY() + background.getHeight()/2 - text.getHeight()/2);
	}
	
	public void show(String argText) {
		if (owner != null){
			argText.equals("...");
			// paused stays true while the bubble is shown; hide() clears it.
			owner.paused = true;
			setText( argText);

			// Overrides the height setTextSize chose with text height + padding, which leaves out
			// textOffsetY and the 62 minimum.
			background.setHeight(text.getMinHeight() + padding);

			Timeline.createParallel()
				.push(Tween.to(this, 8, fadeInTime).target(endScale, endScale).ease(Back.OUT))
				.push(Tween.to(this, 4, fadeInTime/2).target(1).ease(Quad.INOUT))
				.start(DinoGame.getInstance().effects);
		}
	}
	
	public void hide() {
		owner.paused = false;
		Tween.to(this, 4, fadeOutTime).target(0).setCallback(new SpeechBubbleCallback(this)).start(DinoGame.getInstance().effects);
	}

	/**
	 * Detaches the children, then the group itself; called from the fade-out callback and from
	 * act.
	 */
	final void removeAll(){
		if (background != null) background.remove();
		
		if (text != null) text.remove();
		
		remove();
	}
	
	@Override
	public void act (float delta){
		// Anchored 40 units above the owner's mouth point, scaled by the owner's scale.
		setPosition(owner.getX() + owner.mouthX*owner.getScaleX(),  owner.getY() + owner.mouthY*owner.getScaleY() + 40);
		
		// mirror the bubble when it would run past the right screen edge
		if (getX() + getWidth()*endScale > GameSettings.screenSize[1]+padding) {
			// Mirroring flipGroup puts the background left of the anchor, so the text is shifted
			// left by the bubble's width to stay on it.
			flipGroup.setScaleX(-1);
			text.setPosition(background.getX() + background.getWidth()/2 - text.getWidth()/2 - getWidth(), 
					textOffsetY + background.getY() + background.getHeight()/2 - text.getHeight()/2);
		} else {
			flipGroup.setScaleX(1);
			text.setPosition(background.getX() + background.getWidth()/2 - text.getWidth()/2, 
					textOffsetY + background.getY() + background.getHeight()/2 - text.getHeight()/2);
		}
		
		// partly faded with no running tween: drop the bubble
		if (!DinoGame.getInstance().effects.containsTarget(this) && getColor().a > 0 && getColor().a != 1)
			removeAll();
	
		super.act (delta);
	}
	
}
