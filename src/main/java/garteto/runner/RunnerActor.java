/*
 * A racing bird that moves right each frame while barrier tiles from the HUD come toward it. Taps
 * go to handleTap, which grades the distance to the next barrier, or to tapAt, which picks a
 * random outcome. Both change speed through accelerate, which works only once the race has started
 * and clamps through updateSpeed. Both may trigger a tile effect in applyOutcome and then start
 * playHitEffect's jump, whose RunnerCallback clears animating. act advances tileIndex past each
 * barrier it passes. Once a runner is halted, act puts it in the HUD's finished list, and a
 * non-player runner brakes until it finishes. Barrier columns are always chosen by this runner's
 * index in getCreatures(), except in tapAt.
 */
package garteto.runner;

import android.util.Log;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import com.calnoria.android.game.dinogame.DinoGame;
import garteto.breeding.RaceManager;
import garteto.cage.Parrot2;
import garteto.dialog2.AppUtils;
import garteto.dialog2.GameSettings;
import aurelienribon.tweenengine.equations.Quad;
import garteto.gamestage.MainStage;
import garteto.racing.Barrier;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

import java.util.ArrayList;

// Tween types used below: 1 = position, 2 = rotation, 8 = scale.
public class RunnerActor extends Bird {
	/**
	 * Bounds for targetDistance, the random distance past the finish line at which a halted
	 * non-player runner finishes.
	 */
	public static final float minDistance = 365f * GameSettings.scaleX;
	public static final float maxDistance = 972f * GameSettings.scaleX;
	
	/**
	 * updateSpeed keeps a running runner between baseSpeed+100 and maxSpeed; halted runners are not
	 * clamped.
	 */
	public static final float maxSpeed = 1300f * GameSettings.scaleX;
	/**
	 * With scaleX 1, a running runner's floor is baseSpeed+100 = 700 and its ceiling is 1300.
	 */
	public static final float baseSpeed = 600f * GameSettings.scaleX;
	
	/**
	 * Set once this runner is in the HUD's finished-racers list, so act adds it only once. When
	 * the player finishes, the runners it queues also get this flag.
	 */
	private boolean queued;
	
	private Barrier currentTile;
	
	private int attempts = 3;

	float speed = baseSpeed;
	/**
	 * Per-frame auto-acceleration in act. After the constructor scales it by speedFactor, it lies
	 * between 0.03 and 0.045.
	 */
	private float speedStep = 0.03f;	
	private boolean halted = false;
	
	/**
	 * Index of the next barrier in this runner's column. Taps stop being graded once it equals the
	 * HUD's racerCount.
	 */
	private int tileIndex = 0;
	
	/**
	 * A random multiplier in [1, 1.5], applied once to both speed and speedStep.
	 */
	private float speedFactor = 1.0f;
	
	public boolean debug = false;
	
	/**
	 * True while playHitEffect's timeline runs. It blocks new jumps and tapAt, and spares the
	 * runner the missed-tile penalty in act.
	 */
	boolean animating = false;
		
	private boolean finished = false;
	
	private Image shadowImage = null;
	
	/**
	 * lowIndex is passed to applyOutcome as 0, the alternate-animation outcome.
	 */
	private final int lowIndex = 0, highIndex = 1;
	
	/**
	 * The unit for speed changes: a handleTap miss is -1x, Good is +0.5x, Perfect is +2x, tapAt is
	 * +2.5x or ±1.25x, and a missed tile is -3x.
	 */
	private float baseStep = 15f;
	
	private Label nameLabel = null;
	
	private float targetDistance;
	
	public RunnerActor(Parrot2 arg) {
		super(arg, SkeletonActor.DIR_RIGHT);
		
		// Example: a factor of 1.2 gives a starting speed of 720*scaleX and a speedStep of 0.036.
		speedFactor = MathUtils.random (1.0f, 1.5f);
		speed *= speedFactor;
		speedStep *= speedFactor;
		
		targetDistance = MathUtils.random (minDistance, maxDistance);
	}
	
	public void initNameLabel(){
		nameLabel = AppUtils.createLabel("small.fnt");
		nameLabel.setSize(
			MainStage.instance.getHud().getAtlas().findRegion("nameBg").packedWidth,
			MainStage.instance.getHud().getAtlas().findRegion("nameBg").packedHeight							
		);
		nameLabel.setScale(0.8f);
		// left, vertically centered
		nameLabel.setAlignment(8, 1);
		
		nameLabel.setText("");

		// Placed 10 units right of the runner and added after the start line, so it draws above
		// it. act moves the label along with non-player runners.
		nameLabel.setPosition(getX() + getWidth() + 10, getY()+5);
		MainStage.instance.getHud().addActorAfter(MainStage.instance.getHud().getStartLine(), nameLabel);
	}
	
	public Label getNameLabel(){
		return nameLabel;
	}

	public void addShadow(){
		// playHitEffect tweens shadowImage, which stays null until this runs.
		shadowImage = new Image(MainStage.instance.getHud().getAtlas().findRegion("shadow")); 
		// The centered origin makes the jump's shadow scaling shrink around the middle; adding it
		// before skeletonGroup draws it behind the skeleton.
		shadowImage.setOriginX(shadowImage.getWidth()/2f);
		shadowImage.setX(-shadowImage.getWidth()/2f);
		shadowImage.setY(-shadowImage.getHeight()/2f);
		addActorBefore(skeletonGroup, shadowImage);
	}

	public boolean isFinished() {
		return finished;
	}
	public void setFinished(boolean finished) {
		this.finished = finished;
	}	
	
	public float getTargetDistance(){
		return targetDistance;
	}
	
	public void setHalted(boolean arg){
		halted = arg;
	}

	public boolean isHalted(){
		return halted;
	}
	
	public int getAttempts(){
		return attempts;
	}
	
	public void setAttempts(int arg) {
		attempts = arg;
	}
	
	public float getSpeed() {
		return speed;
	}
	 public void setSpeed(float speed) {
		this.speed = speed;
	}
	
	public void tapAt (float pointerX, int laneId){
		if (animating || (tileIndex == MainStage.instance.getHud().racerCount))
			return;
		
		// The lane comes from the caller, but applyOutcome then looks up the tile again by this
		// runner's creature index.
		currentTile = MainStage.instance.getHud().getBarrierColumns().get(laneId).get(tileIndex);
			
		tileOffset = MainStage.instance.getHud().getBarrierColumns().get(laneId).get(tileIndex).getX() - getX();

		// random outcome: 30% big boost, 36% small boost, otherwise slow down
		int action;
		// random(100) yields 0 to 100 inclusive; for example, 50 is not below 30 but is below 66,
		// so action becomes 1.
		int randValue = MathUtils.random(100);	

		if (randValue < 30 ){ action = 0; }
		else if (randValue < 30+36){ action = 1; }
		else action = 2;
		
		// The random value is drawn first, but a barrier whose offset lies outside
		// [getBaseHeight(), getMaxHeight()] makes the tap do nothing at all.
		if (tileOffset > currentTile.getMaxHeight()) return;
		else if (tileOffset < currentTile.getBaseHeight()) return;					
		
		
			switch (action){
				// Example: 15*2.5 adds 37.5 with no tile effect; action 1 adds 18.75 and shakes
				// the tile, while action 2 subtracts 18.75 and switches the tile to alternate
				// mode.
				case 0: accelerate(baseStep*2.5f); 				
				break;
				case 1: accelerate(baseStep*2.5f/2); applyOutcome(1);
				break;
				case 2: accelerate(-baseStep*2.5f/2); applyOutcome(0);
				break;
			}			
			playHitEffect();		
	}
	
	private float tileOffset = 0;

	/**
	 * 1 shakes the tile, 0 switches its animation to alternate mode, and other values do nothing.
	 * The tile is looked up by this runner's index in getCreatures(), so that list and getBarrierColumns()
	 * must share an order.
	 */
	private void applyOutcome(int diff){				

		currentTile = MainStage.instance.getHud().getBarrierColumns().get(MainStage.instance
				.getHud().getCreatures().indexOf(this)).get(tileIndex);
		
		// Each of the nine shake steps lasts 0.06 s, about 0.54 s in total.
		float damageTime = 0.2f*0.3f;

		// The delay shrinks as speed grows; at speed 1000 the shake starts after 0.1 s.
		float addDelay = 100f / speed;
		
		switch (diff){
			case 1:
			{
				// shake the tile sideways with decreasing amplitude
				Timeline.createSequence().
				delay(addDelay).
				push(Tween.to(currentTile.getContentGroup(), 1, damageTime).targetRelative(3.4f*7f, 0)).
				push(Tween.to(currentTile.getContentGroup(), 1, damageTime).targetRelative(-5.4f*7f, 0)).
				push(Tween.to(currentTile.getContentGroup(), 1, damageTime).targetRelative(3.4f*7f, 0)).
				push(Tween.to(currentTile.getContentGroup(), 1, damageTime).targetRelative(-2.3f*7f, 0)).
				push(Tween.to(currentTile.getContentGroup(), 1, damageTime).targetRelative(1.9f*7f, 0)).
				push(Tween.to(currentTile.getContentGroup(), 1, damageTime).targetRelative(-1.5f*7f, 0)).
				push(Tween.to(currentTile.getContentGroup(), 1, damageTime).targetRelative(7f, 0)).
				push(Tween.to(currentTile.getContentGroup(), 1, damageTime).targetRelative(-0.8f*7f, 0)).
				push(Tween.to(currentTile.getContentGroup(), 1, damageTime).targetRelative(7f*0.3f, 0)).
				start(DinoGame.getInstance().effects);
			}
			break;
			case 0: 

				currentTile.getAnimation().setFrame(Barrier.MODE_ALTERNATE);

			break;
		}
	}
	
	public void updateSpeed(){
		if (halted){
			
		}
		else{
			// Example with scaleX 1: a speed of 650 rises to 700, and 1400 drops to 1300.
			if (speed < baseSpeed+100)
				speed = baseSpeed+100;
			if (speed > maxSpeed)
				speed = maxSpeed; 
		}
	}

	/**
	 * Grades the distance to the next tile. Outside [RaceManager.smallMargin, largeWidth] slows by
	 * baseStep. Below iconSize or above panelHeight is "Good". Otherwise it is "Perfect", with a
	 * double step.
	 */
	public void handleTap(){
			
		if (tileIndex == MainStage.instance.getHud().racerCount){
			// With no barrier left, the tap only plays the jump and leaves speed unchanged.
			playHitEffect();
			return;
		}	

		currentTile = MainStage.instance.getHud().getBarrierColumns().get(MainStage.instance
				.getHud().getCreatures().indexOf(this)).get(tileIndex);
		
		tileOffset = MainStage.instance.getHud().getBarrierColumns().get(MainStage.instance
				.getHud().getCreatures().indexOf(this)).get(tileIndex).getX() - getX();
		
		boolean damaged = true;		

		// Example: an offset below smallMargin counts as a miss and subtracts 15.
		if (tileOffset < RaceManager.smallMargin || tileOffset > RaceManager.largeWidth)
			damaged = false;

		if (!damaged){

			accelerate(-baseStep);	

		}else {
			if (tileOffset < RaceManager.iconSize || tileOffset > RaceManager.panelHeight){
				accelerate(baseStep/2);
				// Only the Good grade shakes the tile; Perfect changes speed and shows its message
				// with no tile effect.
				applyOutcome(1);
				RaceManager.getInstance().getMessageDialog().show("Good", "large.fnt", .5f);
			} else{
				accelerate(baseStep*2);
				RaceManager.getInstance().getMessageDialog().show("Perfect", "large.fnt", .5f);
			}
		}
			playHitEffect();
	}
		

	/**
	 * Tilts, jumps and squashes the skeleton and shrinks the shadow in one parallel timeline,
	 * whose length scales inversely with speed.
	 */
	private void playHitEffect(){
		float anglePushFrom = 10, anglePushTo = -20;
		// Example: speed 500 gives 0.5 s, which is capped to 0.4; speed 1000 gives 0.25 s.
		float effectTime = 250f / speed;

		if (effectTime > 0.4f) effectTime = 0.4f;
		// Dividing by the actor's scaleY keeps the child group's jump at 170*scaleY in stage
		// units, whatever the actor is scaled to.
		float distanceFull = 170*GameSettings.scaleY/getScaleY();

		// Nothing starts while a jump is running, or after dinoData.raced has been set on
		// finishing.
		if (animating || dinoData.raced) return;
		animating = true;
		// The skeleton runs at speed/250 during the jump; RunnerCallback on the landing tween
		// restores speed/150. Each sequence's relative steps cancel out (+10-20+10 degrees,
		// ±distanceFull, ±0.1 and ±0.5 scale), so repeated jumps don't drift.
		skeleton.setTimeScale(speed/250);

		// rotation wobble, jump with squash, and shadow scaling run in parallel
		Timeline.createParallel()
			.beginSequence()
			.push(Tween.to(skeletonGroup, 2, effectTime*0.5f).targetRelative(anglePushFrom).ease(Quad.OUT))
			.push(Tween.to(skeletonGroup, 2, effectTime).targetRelative(anglePushTo).ease(Quad.INOUT))
			.push(Tween.to(skeletonGroup, 2, effectTime*0.5f).targetRelative(anglePushFrom).ease(Quad.IN))
			.end()
			.beginSequence()
			.push(Tween.to(skeletonGroup, 1, effectTime).targetRelative(0, distanceFull).ease(Quad.OUT))
			.push(Tween.to(skeletonGroup, 1, effectTime).targetRelative(0, -distanceFull).ease(Quad.IN).setCallback(new RunnerCallback(this)))
			.push(Tween.to(skeletonGroup, 8, 0.3f*effectTime).targetRelative(0.1f, -0.1f).ease(Quad.OUT))
			.push(Tween.to(skeletonGroup, 8, 0.3f*effectTime).targetRelative(-0.1f, 0.1f).ease(Quad.IN))
			.end()
			.beginSequence()
			.push(Tween.to(shadowImage, 8, effectTime).targetRelative(-0.5f, -0.5f).ease(Quad.OUT))
			.push(Tween.to(shadowImage, 8, effectTime).targetRelative(0.5f, 0.5f).ease(Quad.IN))
			.end()
			.start(DinoGame.getInstance().effects);
	}
	
	private void accelerate(float added){
		// Speed changes are ignored until the race starts; after that, every change goes through
		// updateSpeed's clamp.
		if (RaceManager.getInstance().isRaceStarted()){
			speed += added;
			updateSpeed();

		}
	}	
	
	public void reset2(){
	}
	
	@Override
	public void act(float delta) {
		if (debug) Log.d("jdoe",  "  speeeeeeeeeeeeeeeeed " + speed);
		// Bottom-center origin, so scaling and rotating pivot at the feet.
		setOrigin(getWidth()/2, 0);
		// Once the HUD reports the race finished, all of this is skipped and only actSuper runs.
		if (!MainStage.instance.getHud().isRaceFinished()){
			MainStage.instance.getHud().getScrollSpeed();
		
			if (!halted){
				if (tileIndex < MainStage.instance.getHud().racerCount){
					// missed tile: passed it without a tap
					if (MainStage.instance.getHud().getBarrierColumns().get(MainStage.instance.getHud().getCreatures().indexOf(this)).get(tileIndex).getX() <= getX()){
						// A jump in progress at this moment escapes the -45 penalty and the tile
						// effect, but tileIndex still advances.
						if (!animating){
							accelerate(-baseStep*3);
							currentTile = MainStage.instance.getHud().getBarrierColumns().get(MainStage.instance
									.getHud().getCreatures().indexOf(this)).get(tileIndex);
							applyOutcome(lowIndex);
	
						}
						
						// At most one barrier is passed per frame.
						tileIndex++;
					}
				}
					
				// Non-player runners accelerate and move here only after the race starts. The
				// player's runner gets the same acceleration but is not moved by this method.
				if (!dinoData.equals(RaceManager.getInstance().getPlayerBird().dinoData))	{
					if (RaceManager.getInstance().isRaceStarted()){
						if (speed < maxSpeed/2){
							accelerate(speedStep);
						} else {
							if (speed < maxSpeed)
								accelerate(speedStep*3);
						}
						if (skeleton != null && !animating) 
							skeleton.setTimeScale(speed/150f);
						// Net motion per frame is speed*delta minus |scrollSpeed|; for example,
						// speed 900 at delta 1/60 with scroll 10 moves 5 units right.
						moveBy(speed*delta-Math.abs(MainStage.instance.getHud().getScrollSpeed()), 0);
									
						if (nameLabel != null)
							nameLabel.moveBy(speed*delta-Math.abs(MainStage.instance.getHud().getScrollSpeed()), 0);
						
					}
				}	
				else {
					if (speed < maxSpeed/2){
						accelerate(speedStep);
					} else {
						if (speed < maxSpeed)
							accelerate(speedStep*3);
					}
				}
			}
			else {
				// The runner may finish once it is at least targetDistance beyond the finish
				// line's x.
				boolean canFinish = getX() - MainStage.instance.getHud().getFinishLine().getX() >= targetDistance;
				
				ArrayList<RunnerActor> queue = MainStage.instance.getHud().getFinishedRacers();
				
				// A halted runner queues itself on the first frame the list has room; while the
				// list is full it stays unqueued.
				if (queue.size() < MainStage.instance.getHud().getRacerLimit() && !queued){
					queue.add(this);
					queued = true;
					ArrayList<RunnerActor> enemies = new ArrayList<RunnerActor>(MainStage.instance.getHud().getCreatures());
					// the player finished: queue the two leading runners right behind
					if (dinoData.equals(RaceManager.getInstance().getPlayerBird().dinoData) 
							&& queue.size() < MainStage.instance.getHud().getRacerLimit()){
						// This start value is replaced by the first unqueued runner, because req <
						// 0 accepts it unconditionally.
						float maxDist = enemies.get(0).getX();						

						// Drops every runner already queued, including this one; a-- rechecks the
						// element that shifted into the freed index.
						for (int a = 0; a < enemies.size(); a++){
							if (enemies.get(a).queued){
								enemies.remove(a--);
							}
						}						
						
						// req ends as the farthest runner and secReq as the next farthest; either
						// stays -1 when no runner is left for it.
						int secReq = -1, req = -1;
						// Example: x values 50, 80, 60 give req 0, then req 1 with secReq 0, and
						// then 60 beats 50, so secReq becomes 2.
						for (int a = 0; a < enemies.size(); a++){
							if (!enemies.get(a).queued && (req < 0 || enemies.get(a).getX() > maxDist)){
								maxDist = enemies.get(a).getX();
								secReq = req;
								req = a;
							} else if (!enemies.get(a).queued && (secReq < 0 || enemies.get(a).getX() > enemies.get(secReq).getX())){
								secReq = a;
							}
						}
						// Each pick is added only while the list has room. It is marked queued so
						// its own act won't add it again, and halted so it starts braking.
						if (req >= 0 && queue.size() < MainStage.instance.getHud().getRacerLimit()){
							enemies.get(req).queued = true;
							queue.add(enemies.get(req));							
							enemies.get(req).setHalted(true);
						}

						if (secReq >= 0 && queue.size() < MainStage.instance.getHud().getRacerLimit()){
							queue.add(enemies.get(secReq));	
							enemies.get(secReq).queued = true;
							enemies.get(secReq).setHalted(true);
						}							
					}
				}

				
				// Only non-player runners brake, finish and move here; a halted player runner is
				// left to other code.
				if (!dinoData.equals(RaceManager.getInstance().getPlayerBird().dinoData)){
					if ( (speed > 0 && !canFinish) ){	
						// Braking happens only before the target is reached; at delta 1/60, a
						// speed of 600 becomes 590 on the next frame.
						speed -= speed * delta ;
						skeleton.setTimeScale(speed /150f);
					}
				
					if ( (speed <= 0) ){
							speed = 0;
					}
				
					// Finishes once, either at targetDistance past the line or when speed has
					// decayed to 20 or less. Setting raced blocks any later playHitEffect.
					if (!finished && (canFinish || speed <= 20)){
							finished = true;
							skeleton.setTimeScale(1f);
							startSlide();
						
							dinoData.raced = true;
							speed = 0;
							
					}
				
					// After finishing, speed is 0, so the runner drifts left by |scrollSpeed| each
					// frame.
					moveBy(speed*delta-Math.abs(MainStage.instance.getHud().getScrollSpeed()), 0); 
				}
			}
		}
	
		// Runs on every frame, whichever branch was taken.
		actSuper(delta);
	}

	@Override
	public void reset() {
		super.reset();
	}

	public boolean isAnimating() {
		return animating;
	}
}
