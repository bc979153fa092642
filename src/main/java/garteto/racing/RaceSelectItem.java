/*
 * Builds a selectable list cell that shows a sliding creature actor over a background image, with
 * the creature's name centred below it. showSelected and showNormal toggle which of the two
 * stacked backgrounds is visible. A touch is forwarded to the owner's selectListener only when the
 * creature's stage is 3. Any other stage shows a short toast on the Android UI thread instead.
 * Positions and sizes come from hint regions in the supplied atlas, so the atlas must contain
 * every region name used in buildItem.
 */
package garteto.racing;

import android.widget.Toast;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import com.calnoria.android.game.dinogame.DinoGame;
import com.calnoria.dinogame.R;

import garteto.runner.SkeletonActor;
import garteto.runner.CharacterActor;
import garteto.dialog2.ActorLayout;
import garteto.dialog2.AppUtils;
import garteto.dialog2.GameSettings;

public class RaceSelectItem extends Group
{
	/**
	 * A separate actor built from dinoData.copy() of the passed creature; the touch check reads
	 * its stage from here.
	 */
	CharacterActor creatureView = null;
	private Image normalBg = null,selectedBg = null;
	
	private Label titleLabel = null;
	
	private TextureAtlas atlas;
	
	/**
	 * Assigned by the owner after construction; while it is null, taps on an adult creature do
	 * nothing.
	 */
	public EventListener selectListener;
	
	/**
	 * Constructor
	 * @param creature Creature model
	 * @param atlas Texture atlas used to get assets
	 */
	public RaceSelectItem( CharacterActor creature, TextureAtlas atlas)
	{
		super();
		this.atlas = atlas;
		
		buildItem( creature);
	}
	
	/**
	 * Build view
	 * @param creature Creature model
	 */
	private void buildItem(CharacterActor creature)
	{
			
		creatureView = new CharacterActor(  creature.dinoData.copy(), SkeletonActor.DIR_RIGHT);
		creatureView.startSlide();
		// Shown at 30% size, multiplied by the screen's horizontal scale factor.
		creatureView.setScale( 0.3f * GameSettings.scaleX);
		
		normalBg = new Image( atlas.findRegion( "itemBg"));
		// The item's size follows the normal background image, not the selected one.
		setSize( normalBg.getWidth(), normalBg.getHeight());
		
		selectedBg = new Image( atlas.findRegion( "itemBgSelected"));
		selectedBg.setVisible( false);
		
		      
        
        ActorLayout.placeActorAtOrigin( creatureView, atlas.findRegion( "itemImg"));
        // After being placed at the itemImg hint's origin, the creature is shifted right by half
        // that region's packed width and up by 3 units.
        creatureView.moveBy(  atlas.findRegion( "itemImg").packedWidth / 2, 3f);
		
		// Children are added back to front: both backgrounds first, so the creature and the later
		// title draw over them. The selected background starts hidden.
		addActor( normalBg);
		addActor( selectedBg);
		addActor( creatureView);
		
		titleLabel =   AppUtils.createLabel( "normal.fnt");
		titleLabel.setText( creature.dinoData.name);
		titleLabel.setSize( atlas.findRegion( "itemTitleTextHint").packedWidth, atlas.findRegion( "itemTitleTextHint").packedHeight);
		titleLabel.setAlignment( Align.center);
		ActorLayout.placeActorHorizontally( titleLabel, atlas.findRegion( "itemTitleTextHint"), 0f);
		addActor( titleLabel);
				
		
		addListener( new InputListener(){
		
			// Returns the base InputListener result, which is false. This listener therefore does
			// not receive touchUp or touchDragged for that pointer.
			@Override
			public boolean touchDown(InputEvent event, float x,
					float y, int pointer, int button) {
				
				// only adult creatures may race
				if( creatureView.dinoData.stage == 3)
				{
					if (selectListener != null)
						selectListener.handle( event);
				}else
				{
					// Toasts must be shown from the Android UI thread, and scene2d input arrives
					// on the render thread, so the call is posted.
					DinoGame.getInstance().runOnUi(new Runnable(){

						@Override
						public void run() {
							
							AppUtils.showToast( DinoGame.getInstance().mainActivity, R.string.creature_not_adult_racing, Toast.LENGTH_SHORT);
						}});
				}
				
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				
				super.touchUp(event, x, y, pointer, button);
				
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y,
					int pointer) {
				super.touchDragged(event, x, y, pointer);
				
			}
		});
		
		// Applied after placement, this lowers the title 5 units below the position the hint
		// region gives.
		titleLabel.moveBy( 0f, -5f);
	}
	
	/**
	 * Show selected state
	 */
	public void showSelected()
	{
		normalBg.setVisible( false);
		selectedBg.setVisible( true);
	}
	
	/**
	 * Show normal state
	 */
	public void showNormal()
	{
		normalBg.setVisible( true);
		selectedBg.setVisible( false);
	}
	
	/**
	 * Return creature view
	 * @return The view
	 */
	public CharacterActor getCreatureView()
	{
		return creatureView;
	}
}
