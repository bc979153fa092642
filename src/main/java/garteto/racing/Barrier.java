/*
 * Wraps an animated icon, built from the HUD atlas frames named by the constructor argument,
 * inside a content group. While the race manager reports a race in progress, it slides itself left
 * each frame by the HUD's scroll speed so it travels with the track. Colour set on the barrier is
 * pushed to the animation, and colour is read back from the animation.
 */
package garteto.racing;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import garteto.breeding.RaceManager;
import garteto.gamestage.MainStage;
import garteto.runner.AnimatedIcon;

public class Barrier extends Group {
	
	/**
	 * Normal state
	 */
	public static int MODE_DEFAULT = 0;
	
	/**
	 * Alternative state
	 */
	public static int MODE_ALTERNATE = 1;
	
	private TextureRegion normalRegion = null,selectedRegion = null;
	
	private Image iconImage = null,highlightImage = null;
	
	private int baseWidth = 80, baseHeight = 70,gapHeight = 120;
	
	private String label;
	
	private boolean scrolling = true;
	
	private Group contentGroup = new Group();
	
	private AnimatedIcon animation;
	
	/**
	 * Contructor
	 * @param texture Name of the barrier regions inside the atlas
	 */
	public Barrier(String texture)
	{
		super();
		
		// Frames come from findRegions on the HUD atlas, so MainStage.instance and its HUD must
		// exist before any barrier is constructed.
		animation = new AnimatedIcon( MainStage.instance.getHud().getAtlas().findRegions( texture));
		// MODE_DEFAULT (0) is used here as a frame index, so a new barrier shows the first frame
		// of its region sequence.
		animation.setFrame( MODE_DEFAULT);
		contentGroup.addActor( animation);
		addActor( contentGroup);
		
	}
	
	public AnimatedIcon getAnimation()
	{
		return animation;
	}
	
	public void setLabel( String txt)
	{
		this.label = txt;
	}
	
	/**
	 * Get content group
	 * @return Group containing all barrier stuff
	 */
	public Group getContentGroup()
	{
		return contentGroup;
	}
	
	/**
	 * Returns base height 
	 * @return Base height.
	 */
	public int getBaseHeight()
	{
		return baseHeight;
	}
	
	/**
	 * Get max height
	 * @return Barrier's max height
	 */
	public int getMaxHeight()
	{
		// Returns gapHeight (120), not the base height (70).
		return gapHeight;
	}
	
	public void reset()
	{
		
	}
	
	@Override
	public void setColor(Color color) {
		super.setColor(color);
		
		animation.setColor( color);
		
	}

	@Override
	public Color getColor()
	{
		// Reads the animation's colour rather than the group's, so a caller sees the colour that
		// setColor passed to the visible icon.
		return animation.getColor();
	}

	@Override
	public void act(float delta) {
		
		// The step is a fixed amount per frame taken from the HUD and is not scaled by delta;
		// scrolling is only set at its declaration.
		if( RaceManager.getInstance().isRaceStarted() && scrolling)
			moveBy(-MainStage.instance.getHud().getScrollSpeed(), 0f);
		
		
		super.act(delta);
	}
}
