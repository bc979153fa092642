/*
 * Animated background actor driven by a skeleton loaded from JSON, either bundled under a country-
 * and resolution-specific path or from external cache storage. It loops the animation named
 * "animation" on track 0. act advances the animation state; draw applies it, updates the world
 * transforms and renders with a PolygonSpriteBatch. The root bone holds the position, not the
 * actor, and updateTheme switches the skin to match the cage's food level.
 */
package garteto.runner;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;

import garteto.cage.Cage;
import garteto.dialog2.AppUtils;
import garteto.dialog2.GameSettings;
import garteto.gamestage.GameStage;
import garteto.skeleton.AnimationState;
import garteto.skeleton.AnimationStateData;
import garteto.skeleton.AtlasAttachmentLoader;
import garteto.skeleton.Font;
import garteto.skeleton.Skeleton;
import garteto.skeleton.SkeletonRenderer;
import com.socialin.android.Logger;

public class SkeletonBackground extends Actor
{
	private AtlasAttachmentLoader skeletonLoader;
	private Font skeletonData;
	private Skeleton skeleton;
	private SkeletonRenderer renderer;
	private AnimationState animationState;
	private float elapsed = 0;
	private TextureAtlas atlas;
	
	public SkeletonBackground(TextureAtlas atlas, boolean local, String name)
	{
		this.atlas=atlas;
		skeletonLoader=new AtlasAttachmentLoader(atlas);
		
		// AppUtils.replaceResolutionSuffix rewrites the base path before the background name is
		// appended.
		String packPath = AppUtils.replaceResolutionSuffix("backgrounds/res_$/");
		packPath+=name;
		
		if (local)
			skeletonData = skeletonLoader.load(Gdx.files.internal(GameSettings.countryCode+"gfx/"+packPath+"/skeleton.json"));
		else
			skeletonData = skeletonLoader.load(Gdx.files.external("/Android/data/com.example.dinogame/.cache/backgrounds/"+name+"/skeleton.json"));
		skeleton = new Skeleton(skeletonData);
		skeleton.updateWorldTransform();
		renderer = new SkeletonRenderer();
		animationState = new AnimationState(new AnimationStateData(skeletonData));
		
		animationState.setAnimation(0, "animation", true);
	}
	
	@Override
	public void setX(float x) {
		// Position goes to the root bone, so the actor's own getX and getY stay unchanged.
		skeleton.getRootBone().setX(x);
	}
	
	@Override
	public void setY(float y) {
		skeleton.getRootBone().setY(y);
	}
	
	@Override
	public void act(float delta) {
		animationState.update(delta);
	}

	@Override
	public void draw (Batch batch, float parentAlpha)
	{
		animationState.apply(skeleton);
		skeleton.updateWorldTransform();
		skeleton.update(Gdx.graphics.getDeltaTime());
		// The cast requires the stage's batch to be a PolygonSpriteBatch; any other Batch type
		// throws ClassCastException here.
		renderer.draw((PolygonSpriteBatch)batch, skeleton);
	}

	// Picks the skin from the range the cage's current food value falls in.
	public void updateTheme() {
		// If the food value falls outside every range, -1 remains and the skin name becomes "-1".
		// Bounds are inclusive and earlier ranges win: with minFood 0 and lowFood 20, a food value
		// of 20 picks skin 0.
		int current=-1;
		Cage c = GameStage.instance.currentCageData;
		if(isBetween(c.currentFood,c.minFood,c.lowFood)) 			current=0;
		else if(isBetween(c.currentFood,c.lowFood,c.foodLevelQuarter))	current=1;
		else if(isBetween(c.currentFood,c.foodLevelQuarter,c.foodLevelHalf))	current=2;
		else if(isBetween(c.currentFood,c.foodLevelHalf,c.foodLevelThreeQuarters))	current=3;
		else if(isBetween(c.currentFood,c.foodLevelThreeQuarters,c.foodLevelFull))	current=4;
		Logger.log("theme",current);
		skeleton.setSkin(String.valueOf(current));
		skeleton.setSlotsToSetupPose();
		// Both axes use scaleX, so the background keeps its aspect ratio.
		skeleton.getRootBone().setScaleX(GameSettings.scaleX);
		skeleton.getRootBone().setScaleY(GameSettings.scaleX);
	}
	/**
	 * Shows the theme with the skin for the cage's current food.
	 */
	public void start()
	{
		// The skin is refreshed before the actor becomes visible, so the first frame drawn shows
		// the current skin.
		updateTheme();
		setVisible(true);
	}
	/**
	 * Hides the theme; it stays in its group.
	 */
	public void stop()
	{
		setVisible(false);
	}
	public void destroy()
	{
		// Disposes the atlas given to the constructor, so nothing else may use that atlas
		// afterwards.
		atlas.dispose();
		remove();
	}
	/**
	 * Inclusive at both ends: isBetween(5, 5, 10) is true.
	 */
	public boolean isBetween(float a,float b, float c)
	{
		return a>=b && a<=c;
	}
}
