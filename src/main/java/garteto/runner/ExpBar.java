/*
 * Shows an experience bar as a fill image under a background frame, plus a text label, with
 * progress shown as the fill's horizontal scale. setExp starts a tween on the fill in the shared
 * effects manager. When that tween ends, ExpBarHandler notifies the listener and removes the whole
 * bar from its parent, so the bar leaves the stage after its first completed update.
 */
package garteto.runner;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import com.calnoria.android.game.dinogame.DinoGame;
import garteto.dialog2.ActorLayout;
import garteto.dialog2.AppUtils;
import garteto.gamestage.GameStage;
import aurelienribon.tweenengine.Tween;

public class ExpBar extends Group {
	
	public static interface ExpBarListener {
		public void onComplete();
	}
	
    private Label label;
    private Image fillImage;
    private Image bgImage;
    private float currentExp = 0;
    private float maxWidth = 0;
    private Group barGroup;
    
    ExpBarListener listener;
    
    public ExpBar(float value, float maxWidth, ExpBarListener listener) {
    	this.listener = listener;
    	this.maxWidth = maxWidth;
    	
    	barGroup = new Group();
    	TextureAtlas.AtlasRegion bgRegion = GameStage.instance.gameAtlas.findRegion("expBarBg");
    	bgImage = new Image(bgRegion);
		bgImage.setTouchable(Touchable.disabled);
		ActorLayout.placeImage(bgImage, bgRegion,  0);
		
    	TextureAtlas.AtlasRegion fillRegion = GameStage.instance.gameAtlas.findRegion("expBar");
    	fillImage = new Image(fillRegion);
		fillImage.setTouchable(Touchable.disabled);
		// The starting value becomes the fill's horizontal scale.
		fillImage.setScale(value, 1);
		ActorLayout.placeImage(fillImage, fillRegion,  0);
		
	    label = AppUtils.createLabel("small.fnt");
	    label.setText("");	    
		
		// The fill is added before the background, so the background is drawn on top of it.
		barGroup.addActor(fillImage);
		barGroup.addActor(bgImage);
		this.addActor(barGroup);
		this.addActor(label);
		// Shifts the group by the fill region's trim: left by offsetX, and vertically by offsetY
		// minus the height trimmed away when packing.
		float offsetX =  - fillRegion.offsetX ;
		float offsetY = - fillRegion.originalHeight + fillRegion.packedHeight + fillRegion.offsetY;
		barGroup.moveBy(offsetX, offsetY);
    }
    
    public void setExp(float exp, int level, float nextLevel) {
    	// Values above nextLevel are ignored. The target scale is exp over the span nextLevel -
    	// level, so exp 30, level 10, nextLevel 70 gives 0.5. maxWidth is passed as the tween
    	// duration.
    	if (exp <= nextLevel) {
    		currentExp = exp;
    		Tween.to(fillImage, 8, maxWidth)
			.target(exp / (nextLevel-level) , 1f)
			.setCallback(new ExpBarHandler(this))
	        .start(DinoGame.getInstance().effects);
    	}
    }    
}
