/*
 * Builds and runs a side-scrolling race: parallax background layers, a start line, rows of
 * barriers in each lane, a finish line and an on-screen place label. Each frame, act moves AI
 * racers and the player, scrolls the layers at fractions of the player's speed, and wraps tiles
 * that scroll off the left edge. When finishedRacers reaches racerLimit, it fades to dark,
 * rebuilds the view as a podium and fades back. Two seconds later it calls finishRace, which
 * grants a reward and messages the activity, or tears the scene down. buildScene must run before
 * act or updateBackgroundFromCage, because both use the actors it creates.
 */
package garteto.racing;

import android.os.Bundle;
import android.util.SparseArray;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import com.calnoria.android.game.dinogame.DinoGame;

import java.util.ArrayList;

import garteto.atlas.EffectManager;
import garteto.breeding.RaceManager;
import garteto.breeding.RewardDisplay;
import garteto.breeding.SoundManager2;
import garteto.breeding.UserDataManager;
import garteto.dialog2.ActorLayout;
import garteto.dialog2.AnalyticsTracker;
import garteto.dialog2.AppUtils;
import garteto.dialog2.GameSettings;
import garteto.dialog2.TimedAction;
import garteto.gamestage.GameStage;
import garteto.gamestage.MainStage;
import garteto.runner.RunnerActor;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

public class RaceTrack extends Group {


	/**
	 * Each A/B pair holds the same region placed side by side, so one can be moved behind the
	 * other when it leaves the screen. bgBack never moves.
	 */
	private TrackBackground bgSegmentA,bgSegmentB,bgBack,bgFrontA,bgFrontB,bgNearA,bgNearB,bgHillA,bgHillB;
	
	/**
	 * Each scroll group holds a bg4 segment and a bg3 hill and moves at the full scroll speed.
	 */
	private Group scrollGroupA = null,scrollGroupB = null;
	
	/**
	 * Used in buildTrack as the number of barrier rows generated in every lane.
	 */
	public final int racerCount = 15;
	
	private Label positionLabel;
	
	/**
	 * Key is the lane index from 0 to RaceManager.visibleCount; the value is an ArrayList of that
	 * lane's barriers in row order.
	 */
	private SparseArray barrierColumns = new SparseArray();
	
	TextureAtlas atlas;
	
	ArrayList racers = new ArrayList();
	ArrayList finishedRacers = new ArrayList();
	
	 Barrier finishLine = null;
	private Barrier startLine = null;
	
	float scrollSpeed = 0f;
	private float scrollStep = 0f;
	
	/**
	 * place starts at 1 and rises each time an AI racer crosses the finish line before the player
	 * has halted. racerLimit is both the number of rewarded places and the finished count that
	 * ends the race.
	 */
	private int place = 1,racerLimit = 3;
	
	
	 /**
	  * Filled by finishRace and grantReward, then sent with message 29 to the activity.
	  */
	 Bundle resultBundle = new Bundle();
	
	 Image darkOverlay = null;
	
	public final float trackSpacing = 35f;
	
	Image standImage = null;
	
	private Image finishBgImage = null;
	
	Image underLayerImage = null;
		
	ParticleEffect confetti = null;

	/**
	 * The counter resets after 100, 200 or 300 frames, picked at random each time.
	 */
	private int frameCounter = 0,nextSpeedChange = MathUtils.random( 1, 3 ) * 100;
	
	boolean playerWon = false;
	
	private boolean fadeStarted;
	
	private TimedAction delayTimer = new TimedAction(1f,new TimedAction.TimerListener(){

		@Override
		public void onFired(TimedAction t) {
			
			
		}});
	
	/**
	 * Constructor
	 * @param atlas TextureAtlas with all needed assets
	 */
	public RaceTrack(TextureAtlas atlas)
	{
		super();
		
		this.atlas = atlas;
	}
	
	/**
	 * Set only in the first fade callback; once true, act skips all race logic and only runs child
	 * actions.
	 */
	boolean raceFinished = false;
	
	/**
	 * Build view
	 */
	public void buildScene()
	{
		//add layers of Background
		
		
		
		bgBack = new TrackBackground( atlas.findRegion( "bg0"));
		// Added first so it draws behind every other layer.
		addActor( bgBack);
		
		bgSegmentA = new TrackBackground( atlas.findRegion( "bg4"));
		
		scrollGroupA = new Group();
		
		scrollGroupA.addActor( bgSegmentA);
		
		bgHillA = new TrackBackground( atlas.findRegion( "bg3"));
		
		scrollGroupA.addActor( bgHillA);
		
		scrollGroupA.setWidth( bgSegmentA.getWidth());
		
		addActor( scrollGroupA);
		
		bgSegmentB = new TrackBackground( atlas.findRegion( "bg4"));
		
		scrollGroupB = new Group();
		scrollGroupB.addActor( bgSegmentB);
		scrollGroupB.setWidth( bgSegmentB.getWidth());
		
		
		bgHillB = new TrackBackground( atlas.findRegion( "bg3"));
		scrollGroupB.addActor( bgHillB);
		
		// Starts one unit short of A's right edge, so the two segments overlap instead of leaving
		// a gap.
		scrollGroupB.setX( bgSegmentA.getX() + bgSegmentA.getWidth() - 1f);
		
		addActor( scrollGroupB);
		
		bgFrontA = new TrackBackground(atlas.findRegion("bg1"));
		addActor( bgFrontA);
		
		bgFrontB = new TrackBackground(atlas.findRegion("bg1"));
		// The front and near pairs overlap by 5 units at the start.
		bgFrontB.setX( bgFrontA.getWidth() - 5f );
		addActor( bgFrontB);
		
		bgNearA = new TrackBackground( atlas.findRegion( "bg2"));
		addActor( bgNearA);
		
		bgNearB = new TrackBackground( atlas.findRegion( "bg2"));
		bgNearB.setX( bgNearA.getWidth() - 5f );
		addActor( bgNearB);
		
		darkOverlay = new Image(GameStage.instance.gameAtlas.findRegion( "blackPixel"));

		darkOverlay.setColor( Color.BLACK);
		// The overlay starts transparent and is only added to the stage when the race ends.
		darkOverlay.getColor().a = 0f;
		darkOverlay.setSize( MainStage.instance.getWidth(), MainStage.instance.getHeight());
		darkOverlay.setPosition( 0f, 0f);
		
		// Called after the background layers are added, so the start line, barriers and finish
		// line draw above them.
		buildTrack( scrollGroupB);
		
		positionLabel =   AppUtils.createLabel( "large.fnt");
		positionLabel.setText(  place + "");
		positionLabel.setSize( atlas.findRegion( "positionTextHint").packedWidth, atlas.findRegion( "positionTextHint").packedHeight);
		positionLabel.setAlignment( Align.center);
		
		ActorLayout.placeActorHorizontally( positionLabel, atlas.findRegion( "positionTextHint"), 0f);
		// Nudges the label left by 1/24 of its width and up by 1/8 of its height; a 96-by-64 label
		// moves 4 left and 8 up.
		positionLabel.moveBy( -positionLabel.getWidth() / 24f, positionLabel.getHeight() / 8f);
		addActor( positionLabel);
		
		standImage = new Image( atlas.findRegion("stand"));
		// Positioned now but only added in the end-of-race callback.
		ActorLayout.placeActorAtOrigin( standImage, atlas.findRegion("stand"));
		
		finishBgImage = new Image( atlas.findRegion("finishBg"));
		ActorLayout.placeActorAtOrigin( finishBgImage, atlas.findRegion("finishBg"));
		
		// Inserted just below the place label so the number draws over its background.
		addActorBefore( positionLabel, finishBgImage);
	}
	
	public void updateBackgroundFromCage()
	{
		// Centred on the player bird's current position. It is inserted before startLine so it
		// draws beneath the start line, which means buildScene must already have run.
		underLayerImage = new Image( atlas.findRegion("underLayer"));
		
		underLayerImage.setPosition( RaceManager.getInstance().getPlayerBird().getX() - underLayerImage.getWidth() / 2f,RaceManager.getInstance().getPlayerBird().getY() -  underLayerImage.getHeight() / 2f );
		
		addActorBefore( startLine,underLayerImage);
	}
	
	public SparseArray<ArrayList<Barrier>> getBarrierColumns()
	{
		return barrierColumns;
	}
	
	
	/**
	 * Returns list of racers
	 * @return List of racers
	 */
	public ArrayList getCreatures()
	{
		return racers;
	}
	
	public ArrayList getFinishedRacers()
	{
		return finishedRacers;
	}
	
	/**
	 * Build barriers
	 */
	public void buildTrack(Group barriersGrp)
	{
		
		// Distances and heights scale with GameSettings so the track keeps its proportions on
		// different screens.
		float  startDistance = 1500f * GameSettings.scaleX;
		
		//start line
		startLine = new Barrier( "start");
		// The start line sits at the horizontal centre of the stage.
		startLine.setX( MainStage.instance.getWidth() / 2f );
		addActor( startLine);
		
		float currentHeight = 0;
		
		// Indices into the configured species list; one is chosen at random per row and used as
		// that row's possible label.
		int[] creatureIdx = {1,3,5,6,7}; 
		int rndIdx = 0;
		
		Barrier barrier = null;
		
		// Creates visibleCount + 1 lane lists before any barrier is placed, since the placement
		// loop reads earlier rows from them.
		for( int i = 0;i < RaceManager.visibleCount + 1;i++)
		{
			barrierColumns.put( i, new ArrayList());
		}
			
		for( int i = 0;i < racerCount;i++)
		{
			// Each row restarts at half the stage height minus 150 scaled units, then drops 8 more
			// before its first lane.
			currentHeight = MainStage.instance.getHeight() / 2f - 150f * GameSettings.scaleY;
			// One random gap between 1500 and 2000 scaled units is shared by every lane in the
			// row.
			startDistance = MathUtils.random( 1500f * GameSettings.scaleX, 2000f * GameSettings.scaleX);
			
			rndIdx = MathUtils.random( 0,creatureIdx.length - 1);
			// The roll ranges over 0 to 100 inclusive; 21 of those 101 values (0 to 20) give the
			// row the species label.
			int treat = MathUtils.random(  100);
			
			String label = UserDataManager.getInstance().userData.config.species.get( creatureIdx[ rndIdx]);
			currentHeight -= 8f;
			for( int j = 0;j < RaceManager.visibleCount + 1;j++)
			{
				barrier = new Barrier( "barrier");
				
				if( treat > 20)
					barrier.setLabel( barrierLabel);
				else
					barrier.setLabel( label);
				
				addActor( barrier);
				
				// The first row is measured from the start line, with each lane 5 units further
				// right. For example, start x 400, gap 1600 and lane 2 give 2010. Later rows add
				// their own gap to the same lane's previous barrier, so 2010 with a gap of 1800
				// gives 3810.
				if( i == 0)
					barrier.setX( startDistance + j * 5f + startLine.getX());
				else
				{
					Barrier lastBarrier = (Barrier) ((ArrayList) barrierColumns.get( j)).get( i - 1);
					
					barrier.setX( lastBarrier.getX() + startDistance);
				}
				
				barrier.setY( currentHeight);
				
				((ArrayList) barrierColumns.get( j)).add( barrier);
				
				// Each lane sits below the previous one by the bird height plus the scaled barrier
				// height plus 11 units.
				currentHeight -= (RaceManager.getInstance().getBirdHeight() + barrier.getHeight() * GameSettings.scaleY)  +  8f + 3f;
			}
		}
		
		finishLine = new Barrier( "finish");
		// Placed one more gap, the last row's value, beyond the barrier of the last lane in the
		// last row.
		finishLine.setX( startDistance + barrier.getX());
		addActor( finishLine);
	}
	
	public Barrier getFinishLine()
	{
		return finishLine;
	}
	
	/**
	 * Only one group is moved per call. A group whose right edge has passed x = 0 is placed one
	 * unit before the other group's right edge.
	 */
	public void wrapBackground()
	{
		//back bg
		
		if( scrollGroupA.getX() + scrollGroupA.getWidth() < 0f)
		{
			scrollGroupA.setX( scrollGroupB.getX() + scrollGroupB.getWidth() - 1f);
		}else if( scrollGroupB.getX() + scrollGroupB.getWidth() < 0f)
		{
			scrollGroupB.setX( scrollGroupA.getX() + scrollGroupA.getWidth() - 1f);
		}
	
	}
	
	/**
	 * The same leapfrog as wrapBackground for a single pair of images, but it triggers when the
	 * right edge reaches 0 rather than passes it.
	 */
	public void wrapPair(TrackBackground a,TrackBackground b)
	{
		
		if( a.getX() + a.getWidth() <= 0)
		{
			a.setX( b.getX() + b.getWidth() - 1f);
		}else if( b.getX() + b.getWidth() <= 0f)
		{
			b.setX( a.getX() + a.getWidth() - 1f);
		}
	}
	
	/**
	 * Returns access to texture atlas
	 * @return Thetexture atlas
	 */
	public TextureAtlas getAtlas()
	{
		return atlas;
	}
	
	/**
	 * Update positions of racers
	 */
	public void updateRacers()
	{
		// Each AI racer taps with a value that falls with its index: with 4 racers, index 0 gets
		// 15 and index 3 gets 0.
		for( int i = 0;i< racers.size();i++)
		{
			if( !( (RunnerActor)racers.get( i)).equals( RaceManager.getInstance().getPlayerBird()))
			{
				( (RunnerActor)racers.get( i)).tapAt( ( racers.size() - ( i + 1)) * 5f, i);
				
				if( finishLine != null && finishLine.getX() < ( (RunnerActor)racers.get( i)).getX() )
				{
					
					// The halted flag makes each racer count once. place grows only while the
					// player is still running, so the player's place stays fixed once the player
					// halts.
					if( !( (RunnerActor)racers.get( i)).isHalted())
					{
						( (RunnerActor)racers.get( i)).setHalted( true);
						
						if( !RaceManager.getInstance().getPlayerBird().isHalted() )
							place++;
					}
					
				}
			}
		}
		
		///Player bird
		
		if( finishLine != null && finishLine.getX() < RaceManager.getInstance().getPlayerBird().getX())
		{
			
			
			// The player is halted as soon as its x passes the finish line; act then runs the
			// slow-down branch.
			RaceManager.getInstance().getPlayerBird().setHalted( true);
		}
	}
	
	public float getScrollSpeed()
	{
		return scrollSpeed;
	}
	
	private String barrierLabel;
	
	 /**
	  * A weighted pick over the configured probabilities: index 0, 1 or 2 gives tier 1, 2 or 3,
	  * and any other index leaves tier 1.
	  */
	 private int getRewardTier( )
	 {
		 int tier = 1;
		
		 int pickedIndex = AppUtils.pickWeightedIndex( UserDataManager.getInstance().userData.config.racingRewardProbability );
		 
		 switch ( pickedIndex )
		 {
			case 0:
				 tier = 1; 
				break;
				
			case 1:
				 tier = 2;
				
				break;
			case 2:
				 tier = 3;
				
				break;
		 }
		 
		 return tier;
	 }
	 
	 /**
	  * Finish with race
	  */
	 final void finishRace()
	 {		
		 // The tier is rolled before the place check, whether or not a reward is granted.
		 int rewardTier = getRewardTier( );
		
		if( delayTimer != null)
			delayTimer.dispose();
		
		
		resultBundle.putInt( "racing_point", place);
		
		// Places 1 to racerLimit get a reward, and the result is sent to the activity on the UI
		// thread. Other places dispose the scene on the render thread, switch to screen 2 and
		// clear the RaceManager instance.
		if( place <= getRacerLimit())
		{
			grantReward( rewardTier);
			
			DinoGame.getInstance().runOnUi( new Runnable(){
				@Override
				public void run()
				{
					DinoGame.getInstance().mainActivity.sendMessage( 29, resultBundle);
				}
			});
			
									
		}else
		{
			DinoGame.getInstance().postToRender(new Runnable() {

				@Override
				public void run() 
				{
					disposeMusic();
					DinoGame.getInstance().switchScreen( 2);
					RaceManager.getInstance().setInstance( null);
				}});
							
		}
	 }
	 
	 /**
	  * Tier 1 coins, 2 feathers, 3 exp. An empty list falls back: coins to feathers, feathers or
	  * exp to coins. place - 1 indexes racingRewards, so place must lie in 1..list size. Each picked
	  * weight index must be valid for the matching amount list.
	  */
	 private void grantReward(int tier)
	 {
			int pickedIndex;
			int amount;
			String rewardType = "";
			
			switch (tier)
			{
			case 1: // coins 
				
				if( UserDataManager.getInstance().userData.config.racingRewards.get( place - 1).coins.size() == 0)
				{
					grantReward(2);
					return;
				}
					
				pickedIndex = AppUtils.pickWeightedIndex( UserDataManager.getInstance().userData.config.racingRewardCoinProbability);
				
				amount = (Integer) UserDataManager.getInstance().userData.config.racingRewards.get( place - 1).coins.get( pickedIndex);
									
				resultBundle.putInt( "coin_reward", amount);
				resultBundle.putString( "reward_type", "coin_reward");
				// Analytics label such as coin_reward_50 for an amount of 50.
				rewardType = "coin_reward" + "_" + amount  ;
				
				RewardDisplay.getInstance().showReward( 21, amount,false);
				break;
				
			case 2: // feathers
				
				if( UserDataManager.getInstance().userData.config.racingRewards.get( place - 1).feathers.size() == 0)
				{
					grantReward(1);
					return;
				}
				
				pickedIndex = AppUtils.pickWeightedIndex( UserDataManager.getInstance().userData.config.racingRewardFeatherProbability);
				
				amount = (Integer) UserDataManager.getInstance().userData.config.racingRewards.get( place - 1).feathers.get( pickedIndex);
				
				resultBundle.putInt( "feather_reward", amount);
				resultBundle.putString( "reward_type", "feather_reward");
				rewardType = "feather_reward" + "_" + amount  ;
				RewardDisplay.getInstance().showReward( 22, amount,false);
				break;
			case 3: // exp
				
				if( UserDataManager.getInstance().userData.config.racingRewards.get( place - 1).exp.size() == 0)
				{
					grantReward(1);
					return;
				}
				
				pickedIndex = AppUtils.pickWeightedIndex( UserDataManager.getInstance().userData.config.racingRewardExpProbability);
											
				amount = (Integer) UserDataManager.getInstance().userData.config.racingRewards.get( place - 1).exp.get( pickedIndex);
				
				resultBundle.putInt( "exp_reward", amount);
				resultBundle.putString( "reward_type", "exp_reward");
				rewardType = "exp_reward" + "_" +  amount ;
				
				RewardDisplay.getInstance().showReward( 23, amount,false);
				break;
			}
			
		 // Only places 1 to 3 are tracked, matching the default racerLimit.
		 if( place == 1)
		 {
			 AnalyticsTracker.trackEvent( "Racing", "won_1", rewardType,1L);
		 }else if( place == 2)
		 {
			 AnalyticsTracker.trackEvent( "Racing", "won_2", rewardType,1L); 
		 }else if( place == 3)
		 {
			 AnalyticsTracker.trackEvent( "Racing", "won_3", rewardType,1L);
		 }	
	 }
	
	@Override
	public void act(float delta) {
		
		//start of race
		
		if( !raceFinished && RaceManager.getInstance().isRaceStarted())
		{
			// Runs every frame while the race is on and before the player checks, so AI finishes
			// update place first.
			updateRacers();
			
			wrapBackground();
			
			if( !RaceManager.getInstance().getPlayerBird().isHalted())
			{
				frameCounter++;
				
				if( frameCounter == nextSpeedChange)
				{
					nextSpeedChange = MathUtils.random( 1, 3) * 100; 
					frameCounter = 0;
				}
				
								
				// Speed is in units per second, so this is the distance for this frame: speed 300
				// at delta 1/60 gives 5.
				scrollSpeed = RaceManager.getInstance().getPlayerBird().getSpeed() * delta;
				
				if( RaceManager.getInstance().getPlayerBird().skeleton != null && !RaceManager.getInstance().getPlayerBird().isAnimating())
				{
					
					// The run animation speeds up with the bird: speed 300 gives a time scale of
					// 2, and speed 150 gives normal playback.
					float timescale = RaceManager.getInstance().getPlayerBird().getSpeed()  / 150f;
					
					RaceManager.getInstance().getPlayerBird().skeleton.setTimeScale(  timescale );
				}
				
				scrollGroupA.moveBy( -scrollSpeed, 0f);
				scrollGroupB.moveBy( -scrollSpeed, 0f);
				
				// Updated only while the player is running, so the label freezes at the player's
				// place when it halts.
				positionLabel.setText( new StringBuilder().append( getPlayerPlace()).toString());
				
								
			}else
			{
				RaceManager.getInstance().getPlayerBird().setHalted( true);
				
				// True once the player is at least its target distance past the finish line.
				boolean passedTarget = RaceManager.getInstance().getPlayerBird().getX() - finishLine.getX() >= RaceManager.getInstance().getPlayerBird().getTargetDistance();
				
				//slow down
				if( RaceManager.getInstance().getPlayerBird().getSpeed() > 0 && !passedTarget)
				{
					// Removes speed times delta of the current speed each frame, so at 60 fps a
					// speed of 300 becomes 295 and keeps shrinking by the same fraction.
					RaceManager.getInstance().getPlayerBird().setSpeed(  RaceManager.getInstance().getPlayerBird().getSpeed() - RaceManager.getInstance().getPlayerBird().getSpeed() * delta);
					
					RaceManager.getInstance().getPlayerBird().skeleton.setTimeScale( RaceManager.getInstance().getPlayerBird().getSpeed() / 150f);
				}
				
				if( RaceManager.getInstance().getPlayerBird().getSpeed() < 0)
				{
					RaceManager.getInstance().getPlayerBird().setSpeed( 0f);
				}
				
				
				// The player counts as finished once it passes the target or drops to 20 or below.
				// The finished flag makes this run once.
				if( !RaceManager.getInstance().getPlayerBird().isFinished() && ( passedTarget || RaceManager.getInstance().getPlayerBird().getSpeed() <= 20f))
				{				
					RaceManager.getInstance().getPlayerBird().setFinished( true);
					
					RaceManager.getInstance().getPlayerBird().skeleton.setTimeScale( 1f);
					RaceManager.getInstance().getPlayerBird().dinoData.raced = true;
				
					RaceManager.getInstance().getPlayerBird().setSpeed( 0f);
				}
				
				//stop
				
				
				scrollSpeed = RaceManager.getInstance().getPlayerBird().getSpeed() * delta;
				
				scrollGroupA.moveBy( -scrollSpeed, 0f);
				scrollGroupB.moveBy( -scrollSpeed, 0f);
				
				//Whole race is over 
				
				if( !fadeStarted && finishedRacers.size() == racerLimit)
				{
					MainStage.instance.addActor( darkOverlay);
					
					fadeStarted = true;
					RaceManager.getInstance().dispose();
					
					// Tweens the overlay toward 1 over one second on the game's effects manager;
					// the callback then turns the track into a podium.
					Tween.to( darkOverlay, 4, 1f).target( 1f).start( DinoGame.getInstance().effects).setCallback( new TweenCallback(){
						
						@Override
						public void onEvent(int eventType,BaseTween<?> event)
						{
							// Stops the race logic in act from the next frame on.
							raceFinished = true;
							
							RaceManager.getInstance().getPlayerBird().startSlide();
							
							scrollSpeed = 0f;
							
							removeActor( finishLine);
							removeActor( underLayerImage);
							addActor( standImage);
							
							// Every racer and its name label leave the track before the finishers
							// are placed again.
							for( RunnerActor box: (ArrayList<RunnerActor>) racers)
							{
								if( box.getNameLabel() != null)
									box.getNameLabel().remove();
								
								removeActor( box);
							}
							
							// Finishers are placed on regions named 1hint, 2hint and so on, in
							// finishing order, shifted left by a third of their width, and stopped
							// in their slide pose.
							for( int i = 0;i < finishedRacers.size();i++)
							{
								ActorLayout.placeActorAtOrigin( ( Actor) finishedRacers.get( i), atlas.findRegion( ( i + 1) + "hint")); 
								( ( RunnerActor) finishedRacers.get( i) ).moveBy( - ( ( RunnerActor) finishedRacers.get( i) ).getWidth() / 3f, 0f);
								
								RaceTrack.this.addActor(  ( Actor) finishedRacers.get( i));
								
								( ( RunnerActor) finishedRacers.get( i) ).setSpeed( 0f);
								( ( RunnerActor) finishedRacers.get( i) ).setHalted( true);
								
								( ( RunnerActor) finishedRacers.get( i) ).startSlide();
								
								if( ( (RunnerActor) finishedRacers.get( i)) .getNameLabel() != null)
									( (RunnerActor) finishedRacers.get( i)) .getNameLabel().remove();
								
								( ( RunnerActor) finishedRacers.get( i) ).dinoData.raced = true;
								
								// The player won if its data matches any finisher, not only the
								// first one.
								if( ( ((RunnerActor) finishedRacers.get( i)) ).dinoData.equals( RaceManager.getInstance().getPlayerBird().dinoData))
									playerWon = true;
							}
							
							
							if( playerWon)
							{
								confetti = new ParticleEffect();
								confetti.load( Gdx.files.getFileHandle( "gfx/breed_anim/win", Files.FileType.Internal), Gdx.files.getFileHandle( "gfx/breed_anim", Files.FileType.Internal ));
								// Confetti starts 100 units above the first finisher.
								confetti.setPosition( ( ( RunnerActor) finishedRacers.get( 0) ).getX(), ( ( RunnerActor) finishedRacers.get( 0) ).getY() + 100f);
								confetti.start();
								
								EffectManager.instance.addEffect(confetti);
								
								SoundManager2.getInstance().playMusic( "Fanfare", false);
							}
							
							SoundManager2.getInstance().stopMusicByName( "tgdin");
							
							// Fades the overlay back over 0.75 seconds, then waits a further two
							// seconds before finishRace.
							Tween.to( darkOverlay, 4, 0.75f).target( 0f).start( DinoGame.getInstance().effects).setCallback( new TweenCallback(){
							
							@Override
							public void onEvent(int eventType,BaseTween<?> event)
							{
								scrollSpeed = 0f;
								
								DinoGame.getInstance().addUpdateable( new TimedAction(2f,new TimedAction.TimerListener(){

									@Override
									public void onFired(TimedAction t) {
																			
										finishRace();
									}
								
								}));
							}
						});
					}
				});
			}
				
				
			}
		
			// Parallax: the front layer moves at a sixth of the scroll speed and the near layer at
			// a third. A scroll of 6 moves them 1 and 2 units.
			scrollStep = scrollSpeed / 6f;
			
			bgFrontA.moveBy( -scrollStep, 0f);
			bgFrontB.moveBy( -scrollStep, 0f);
			
			wrapPair( bgFrontA, bgFrontB);
			
			scrollStep = scrollSpeed / 3f;
			
			bgNearA.moveBy( -scrollStep, 0f);
			bgNearB.moveBy( -scrollStep, 0f);
			
			wrapPair( bgNearA, bgNearB);
		}

		super.act(delta);
	}
	
	/**
	 * Returns player place
	 * @return Player place
	 */
	private int getPlayerPlace()
	{
		// Starts at 1 and adds one for every racer whose x is ahead of the player's; the player
		// never counts itself, because its x is not less than its own.
		int place = 1; //start with 1st place
		
		for( RunnerActor box: (ArrayList<RunnerActor>)racers)
		{
			if( RaceManager.getInstance().getPlayerBird().getX() < box.getX())
				place += 1;
		}
		
		
		return place;
	}
	
	/**
	 * Get racer limit 
	 * @return The limit of rewarded places
	 */
	public int getRacerLimit()
	{
		return racerLimit;
	}
	
	/**
	 * Return particle effect
	 * @return Confetti particle effecy
	 */
	public ParticleEffect getConfetti()
	{
		return confetti;
	}
	
	/**
	 * Check if race is done
	 * @return True if race is finished.
	 */
	public boolean isRaceFinished()
	{
		return raceFinished;
	}

	/**
	 * Makes each racer leave, resets every barrier in each lane, and disposes the textures behind
	 * the scrolling background layers.
	 */
	public void disposeMusic() {
		
		for( RunnerActor box: (ArrayList<RunnerActor>)racers)
		{
			box.leave();
		}
		
		for( int i = 0;i < barrierColumns.size();i++)
		{
			for( Barrier byyy: (ArrayList<Barrier>) barrierColumns.get( i))
			{
				byyy.reset();
			}
		}
		
		bgSegmentA.dispose2();
		bgSegmentB.dispose2();
		bgFrontA.dispose2();
		bgFrontB.dispose2();
		bgNearA.dispose2();
		bgNearB.dispose2();
		bgHillA.dispose2();
		bgHillB.dispose2();
		
	}

	public Barrier getStartLine() {
		return startLine;
	}
	
	
}
