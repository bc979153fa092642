/*
 * Invisible image that opens a cage-name dialog on a long press. The constructor sets alpha to 0,
 * attaches ImageDragListener and has ChangeNameDialogRunnable build the dialog through runOnUi.
 * act adds up the hold time while the image is being touched. After 0.35 s it posts
 * ShowNameDialogRunnable, but only when layoutMode is 1. The OK and editor-done handlers share
 * dialogCallback, which dismisses the dialog after a successful save.
 */
package garteto.runner;

import android.app.Dialog;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.calnoria.android.game.dinogame.DinoGame;

import garteto.api.BirdlandApi;
import garteto.dialog2.GameSettings;

public class NameDialogImage extends Image{
    public boolean dragging=false;
    protected float touchStartX;
    protected float touchStartY;
    public float holdTime=0f;
    public boolean touching = false;
    private Runnable showDialogTask = new ShowNameDialogRunnable(this);
    BirdlandApi.ResponseAdapter dialogCallback = new NameSaveCallback(this);
    Dialog dialog;
    
    public NameDialogImage(TextureRegion textureRegion) {
		super(textureRegion);
		
		addDragListener();
		// Alpha 0 hides the image from view, while its listener still receives touches.
		super.getColor().a=0;
		DinoGame.getInstance().runOnUi(new ChangeNameDialogRunnable(this));
	}

    private void addDragListener() {
        addListener(new ImageDragListener(this));
    }
    
    // A touch held for 0.35 s without dragging opens the name dialog.
    @Override
	public void act(float delta) {
    	if (touching) {
	    	holdTime += delta;
	        
	        // At 60 fps, with delta about 0.0167, the check passes on roughly the 21st frame of
	        // holding.
	        if (holdTime >= 0.35f) {
	        	// Clearing touching first means a continued hold cannot reopen the dialog; the
	        	// user must lift and press again.
	        	touching=false;
	            holdTime = 0;
	            showNameDialog();
	        }
	    }
		super.act(delta);
	}

	private void showNameDialog() {
        if (GameSettings.layoutMode == 1)
            DinoGame.getInstance().runOnUi(showDialogTask);
    }
}
