/*
 * Drives one skeleton-animated creature through a two-level action system. chooseAction takes a
 * behaviour id, replaces actionQueue and fills it with SpriteItem steps through a queue* method.
 * advanceQueue then polls those steps, and performAction maps each step id to a start* method that
 * plays an animation or starts a Tween. Most start* methods install a completeListener on the
 * skeleton, and listeners or tween callbacks such as ActionListener call back into this class to
 * continue the cycle. An empty queue falls through to idle, which picks a new behaviour in
 * nextAction from hunger, pendingEat and weighted priorities.
 */
package garteto.runner;

import android.util.FloatMath;
import android.util.SparseArray;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import com.calnoria.android.game.dinogame.DinoGame;
import garteto.atlas.GameScreen;
import garteto.breeding.ConversationManager;
import garteto.breeding.RewardDisplay;
import garteto.breeding.SoundManager2;
import garteto.breeding.UserDataManager;
import garteto.cage.Cage;
import garteto.cage.Parrot2;
import garteto.cage.SpriteItem;
import garteto.dialog2.GameSettings;
import aurelienribon.tweenengine.equations.Sine;
import garteto.gamestage.GameStage;
import garteto.mesh.BoundingBoxAttachment;
import garteto.download.AssetDownloader;
import garteto.skeleton.SkeletonSlot;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Random;

public class CharacterActor extends Group {
	
    public GameActor platform;
	public Bird owner = null;
	public float baseScale = 1.0f;
	public SkeletonActor skeleton = null;
	public boolean paused = false;
	/**
	 * Set by updateFullness: true only while happiness is strictly above fullnessPercent of
	 * maxValue.
	 */
	public boolean full = false;
	/**
	 * Set by queueEat; nextAction consumes it once and forces behaviour 3 (queueMove) on the next
	 * pick.
	 */
	private boolean pendingEat = false;
	public boolean large = false;
	
	/**
	 * Divisor in distanceScaled for fast moves; the constructor overwrites it with data.walkSpeed
	 * truncated to int, and a larger value gives a shorter tween.
	 */
	private int reachRadius = 50;
	/**
	 * Divisor in distanceScaled for startMoveTo, startMoveToAlt and startThrow.
	 */
	private int reachRadiusWide = 80;
	private int fullnessPercent = 50;

	/**
	 * Filled in place by randomizeTarget or replaced by setTarget; the queue methods store this
	 * same Vector2 as a step position, so changing it in place also changes the position of any
	 * step already queued.
	 */
	protected Vector2 target = new Vector2();
	/**
	 * Set by advanceQueue when the polled step is selected or locked.
	 */
	protected boolean waiting = false;
	/**
	 * When false, advanceQueue only marks the actor ready and starts nothing.
	 */
	protected boolean inputEnabled = true;
	/**
	 * Set true by every advanceQueue call; queueIdleReset only acts while it is true.
	 */
	protected boolean ready = true;
	public int frameCount = 0;
	protected boolean moving = false;
	/**
	 * Inclusive [min, max] repeat ranges for randomDuration slots 1, 2 and 3; {2, 2} always yields
	 * 2.
	 */
	private int[] shortRange = new int[] { 2, 2 };
	private int[] mediumRange = new int[] { 8, 12 };
	private int[] longRange = new int[] { 3, 6 };
	
	private final int slots = 4;
	/**
	 * Size of the invisible image the constructor adds to the group.
	 */
	private final int width = 300;
	private final int height = 300;
	protected long lastTime = 0;
	public SpeechBubble effect;
	/**
	 * Mouth position sampled once from skeleton world coordinates in the constructor.
	 */
	public float mouthX = 0;
	public float mouthY = 0;
	
	/**
	 * startSpeech switches to the speak animation when frameCount reaches duration / 2.
	 */
	public int duration = 0;
	/**
	 * Queue of SpriteItem steps; chooseAction, clearQueue, queueIdleReset and queueFeed each
	 * replace it with a new LinkedList.
	 */
	public Queue actionQueue;
	/**
	 * Step being executed: id selects the start* method, slot counts remaining repeats, position
	 * is the move target and layer the facing for id 9.
	 */
	public SpriteItem currentAction;
	/**
	 * When non-null, advanceQueue stops that sound group for dinoData before polling the next
	 * step, then clears it.
	 */
	protected String pendingSound = null;
	/**
	 * Tween moving the actor; clearQueue and releaseActions kill it.
	 */
	protected Tween moveAction;
	protected Timeline secondaryAction;
	protected Group skeletonGroup = null;
	public boolean busy = false;
	private Random random = new Random();
	/**
	 * Last behaviour id passed to chooseAction; nextAction rerolls when the roll repeats it.
	 */
	protected int lastChoiceId = 0;
	
	public CharacterActor(Parrot2 data, int direction){
		dinoData = data;
	    setOrigin(0.0f, 0.0f);
		
		TextureAtlas textureAtlas = GameScreen.instance.getSkeletonAtlas(data);
		// fromEmbed picks between a path built from the settings' country code and access token
		// and a path under the external cache directory; both end in the colour folder's
		// skeleton.json.
		String jsonFile = data.fromEmbed ? GameSettings.countryCode+GameSettings.accessToken+"/"+data.colors+"/"+"skeleton.json" : "/Android/data/com.example.dinogame/.cache/"+GameSettings.accessToken+"/"+data.colors+"/skeleton.json";
		skeleton =  new SkeletonActor(jsonFile, textureAtlas, data.fromEmbed, data.parrotId, this);
	    
	    skeleton.setDirection(direction);
	    skeleton.setSkin(data.geneHair);
	    // Fast-move speed comes from the creature's walkSpeed.
	    reachRadius = (int) data.walkSpeed;
	    this.addActor(skeleton);
	    
	    skeletonGroup = new Group();
	    // scene2d's addActor removes an actor from its previous parent, so the skeleton ends up
	    // only inside skeletonGroup.
	    skeletonGroup.addActor(skeleton);
	    
        // Stage 3 marks the actor large and uses the full data scale, stage 2 uses 70% of it,
        // stage 1 the full scale; any other stage keeps scale 1. For example data.scale 1 and
        // scaleX 1.5 give 1.05 at stage 2.
        if(data.stage ==3){
        	large = true;
        	this.setScale(data.scale*GameSettings.scaleX);
        }
        else if(data.stage ==2){
        	this.setScale(data.scale*0.7f*GameSettings.scaleX);
        }
        else if(data.stage ==1){
        	this.setScale(data.scale*GameSettings.scaleX);
        }
        
	    this.addActor(skeletonGroup);
	    // applySkin runs after setSkin(geneHair) above, so its mapped skin name is the one that
	    // stays.
	    applySkin();
	    updateFullness();
	    // A fully transparent width x height image shifted left by half its width, so it is
	    // centred on x = 0 of the group.
	    Image actor = new Image(GameStage.instance.gameAtlas.findRegion("blackPixel"));
		 actor.setWidth(width);
		actor.setHeight(height);
		actor.setColor(1, 1, 1, 0.0f);
		actor.moveBy(-width/2, 0);
	    this.addActor(actor);
	    
	    if(skeleton.skeleton.findSlot("mouth") != null){
	    	mouthX = skeleton.skeleton.findSlot("mouth").getWorldX();
	    	mouthY = skeleton.skeleton.findSlot("mouth").getWorldY();
	    	
	    }
	    
	    // The shadow slot, when present, is drawn at 30% alpha.
	    SkeletonSlot slot = skeleton.skeleton.findSlotByName("shadow");
	    if (slot != null)
	    	slot.getColor().getTint().a = 0.3f;
		
	}
	
	@Override
	public void act (float delta) {
		super.act(delta);
	}
	
	public void setTarget(Vector2 target){
		this.target = target;
	}
	
	public boolean isWaiting(){
		return waiting;
	}
	
	public void setWaiting(boolean value){
		waiting = value;
	}
	
	public boolean isMoving(){
		return moving;
	}
	
	public void setMoving(boolean value){
		moving = value;
	}
	
	public void setInputEnabled(boolean inputEnabled) {
		this.inputEnabled = inputEnabled;
	}
	
	public void setReady(boolean value){
		ready = value;
	}
	
	public boolean isReady(){
		return ready;
	}
	
	public void setLastTime(long time){
		lastTime = time;
	}
	
	public void setOwner(Bird owner){
		this.owner = owner;
	}
	
	public Bird getOwner(){
		return owner;
	}
	
	/**
	 * Detaches from the owner (a BirdActor's partner list, or a running conversation for a
	 * CharacterActor owner) before reset clears owner.
	 */
	public void leave(){
		if(owner != null && owner instanceof BirdActor){
			((BirdActor)owner).partners.remove(this);
		}
		if(owner != null && owner instanceof CharacterActor){
			ConversationManager.getInstance().stop();
		}
		reset();
	}
	
	public void onStart() { }
	
	public void applySkin(){
	    String hairId = String.valueOf(dinoData.geneHair);
	    // Any unknown or missing geneHair value falls back to the "none" skin.
	    if(hairId.equals("none"))
	    	skeleton.setSkin("none");
	    else if(hairId.equals("hairy"))
	    	skeleton.setSkin("hairy");
	    else if(hairId.equals("pattern"))
	    	skeleton.setSkin("pattern");
	    else if(hairId.equals("spiky"))
	    	skeleton.setSkin("spiky");
	    else
	    	skeleton.setSkin("none");
	}
	
	/**
	 * With maxValue 100 the threshold is 50: happiness 50 is not full, 51 is.
	 */
	public void updateFullness() {
		if(dinoData.happiness > (dinoData.maxValue * fullnessPercent)/100)
			full = true;
		else
			full = false;
	}
	
	// Winding-number test of the point against the "bounds" polygon
	public Actor hitTest (float x, float y) {
		SkeletonSlot boundsSlot = skeleton.skeleton.findSlotByName("bounds");
		BoundingBoxAttachment boundingBox = (BoundingBoxAttachment)(boundsSlot.getAttachment()); 
		float [] polygon = boundingBox.getVertices();
		
		float centerX = boundsSlot.getBone().getWorldX();
		float centerY = boundsSlot.getBone().getWorldY();
		float scaledWidth = this.getScaleX();
		float scaledHeight = this.getScaleY();
		
		double winding = 0;
		for (int j = 0; j < polygon.length; j += 2){
			// j1 is the next vertex, or 0 for the closing edge: with 8 floats, j = 4 gives 6 and j
			// = 6 gives 0.
			int j1 = j + 3 < polygon.length ? j + 2 : 0;
			int j2 = j1 + 1;
			
			float p1x = polygon[j] * scaledWidth + (this.getX() + centerX);
			float p1y = polygon[j + 1] * scaledHeight + (this.getY() + centerY);
			float p2x = polygon[j1] * scaledWidth + (this.getX() + centerX);
			float p2y = polygon[j2] * scaledHeight + (this.getY() + centerY);
			
			double a = MathUtils.atan2(p1y - y, p1x - x);
			double b = MathUtils.atan2(p2y - y, p2x - x);
			
			double delta = b - a;
			// Wrapping each delta into [-π, π] keeps an edge that crosses the atan2 cut from
			// adding a full turn.
			while (delta > MathUtils.PI){ delta -= 2 * MathUtils.PI; }
			while (delta < -MathUtils.PI){ delta += 2 * MathUtils.PI; }
			winding += delta;
		}
		if (Math.abs(winding) < MathUtils.PI){
			return null;
		}
		return this;
	}
	
	/**
	 * Step ids come from the queue* methods: 1 and 2 both run the fast move, 10 startMoveTo, 11
	 * startThrow, 21 startMoveToAlt; ids with no case, such as 17, do nothing.
	 */
	protected void performAction(int a) {
        switch(a){
        case 1:
        	startMoveToFast();
        	break;
        case 2:
        	startMoveToFast();
        	break;
        case 3:
	        startGoLeft();
	        break;
        case 4:
	        startGoRight();
	        break;
        case 5:
	        startGoUp();
	        break;
        case 6:
        	startJump();
        	break;
        case 7:
	        startPet();
	        break;
        case 8:
	        startEating();
	        break;
        case 9:
        	faceDirection();
        	break;
        case 10:
	        startMoveTo();
	        break;
        case 11:
	        startThrow();
	        break;
        case 12:
	        startCook();
	        break;
        case 13:
	        onFinish();
	        break;
        case 14:
	        startBreakIn();
	        break;
        case 15:
	        startBreakStand();
	        break;
        case 16:
        	startBreakOut();
	        break;
        case 18:
        	startSlide();
        	break;
        case 19:
        	startHop();
        	break;
        case 20:
        	startDance();
        	break;
        case 21:
        	startMoveToAlt();
        	break;
        default:
        	break;
        }
	}
	
    /**
     * DanceListener replays "dance" on each completion, so the dance loops until another step
     * replaces the listener.
     */
    public void startDance() {
    	playAnimation("dance");
        skeleton.completeListener = new DanceListener(this);
    }
    
    public void startBreakOut() {
    	playAnimation("break-out");
        skeleton.completeListener = new BreakOutListener(this);
    }
    
    public void startBreakStand() {
    	playAnimation("break-stand");
        skeleton.completeListener = new BreakStandListener(this);
    }
    
    public void startBreakIn() {
    	playAnimation("break-in");
        skeleton.completeListener = new BreakInListener(this);
    }
 
    public void startJump() {
    	// The jump step plays the stand animation; queueMove repeats it through the step's slot
    	// count.
    	playAnimation(skeleton.standAnimation);
    	skeleton.completeListener = new JumpListener(this);
    }
	/**
	 * Turns instantly by copying the step's layer into the direction and advances without playing
	 * an animation.
	 */
	public void faceDirection() {
		skeleton.direction = currentAction.layer;
		advanceQueue();
	}
	
  	public void startGoLeft() {
		playAnimation(skeleton.random1Animation);
		skeleton.completeListener = new GoLeftListener(this);
	}

  	public void startGoRight() {
		playAnimation(skeleton.random2Animation);
		skeleton.completeListener = new GoRightListener(this);
	}
  	
  	public void startGoUp() {
		playAnimation(skeleton.roarAnimation);
		skeleton.completeListener = new GoUpListener(this);
	}
  	
    public void onStop() { }
    
  	/**
  	 * EatListener calls this again after each eat animation, so eating repeats until food runs out
  	 * or hunger reaches maxValue. With hunger 50 and maxValue 100: 50→65→80→95→110, and the next
  	 * call clamps 110 to 100 and goes idle.
  	 */
  	public void startEating() {
		Cage data = GameStage.instance.currentCageData;
        if(data.currentFood == 0){
            idle();
		}
		else if(dinoData.hunger >= dinoData.maxValue){
			dinoData.hunger = dinoData.maxValue;
	        idle();
		}
		else{
			playAnimation(skeleton.eatAnimation);
			SoundManager2.getInstance().playMusic("eating", false);
			skeleton.completeListener = new EatListener(this);
	        float newValue = dinoData.hunger + 15;
	        dinoData.hunger = newValue;
	        // Each bite moves 15 units from the cage's food to hunger, then the plant bar is
	        // redrawn from the new food level.
	        data.addFood(-15);

			float currentFood = data.getCurrentFood();
			GameStage.instance.setPlantBar(currentFood, data.maxFood, data.minFood);
		}
	}
	
	/**
	 * IdleListener replays the walk animation on each completion, so it loops for the length of a
	 * move tween.
	 */
	public void startIdleAnim() {
		playAnimation(skeleton.walkAnimation);
		// start loop
		skeleton.completeListener = new IdleListener(this);
	 }
	
	/**
	 * Below 90% of maxValue happiness is refilled to maxValue and a reward is shown at the actor's
	 * centre: with maxValue 100, 85 becomes 100 while 95 is left alone. ActionListener then starts
	 * behaviour 2 when the animation ends.
	 */
	public void startPet() {
		playAnimation(skeleton.fingerAnimation);

    	if(dinoData.happiness < dinoData.maxValue * 0.9f){
    		RewardDisplay.getInstance().showReward(3, dinoData, this.getX()+this.getWidth()*0.5f, this.getY()+this.getHeight()*0.5f);
    		dinoData.happiness = dinoData.maxValue;
            updateFullness();
    	}

        skeleton.completeListener = new ActionListener(this);
		
	}
	
	/**
	 * Same walk loop as startIdleAnim but with RestListener; startThrow uses it during its tween.
	 */
	public void startPose() {
		playAnimation(skeleton.walkAnimation);
		// start loop
		skeleton.completeListener = new RestListener(this);
	}
	
	/**
	 * SlideListener replays the stand animation, so the wait step keeps looping until replaced.
	 */
	public void startSlide() {
		playAnimation(skeleton.standAnimation);
		// start loop
		skeleton.completeListener = new SlideListener(this);
	}
	
	/**
	 * HopListener calls startHop again, so hopping loops.
	 */
	public void startHop() {
		playAnimation(skeleton.fingerAnimation);
		// start loop
		skeleton.completeListener = new HopListener(this);
	}
	
	protected void playAnimation(String name){
		if(skeleton != null)
			skeleton.setAnimation(name);
	}
	
	public void startCook() {
	    playAnimation("cook");
        skeleton.completeListener = new CookListener(this);
	}

	public void onFinish() { }
	
	/**
	 * Each call creates a new bubble with the next conversation line and schedules
	 * SpeechTimerCallback fadeOutTime before timeInSeconds, so the fade ends on time. frameCount
	 * counts calls; with duration 5 the speak animation starts on the second call, as 5 / 2 is 2.
	 */
	public void startSpeech(float timeInSeconds) {
		effect = new SpeechBubble(this);
		effect.show(ConversationManager.getInstance().nextLine());

		final Tween effectTimer = Tween.call(new SpeechTimerCallback(this)).delay(timeInSeconds-SpeechBubble.fadeOutTime);
		effectTimer.start(DinoGame.getInstance().effects);
		frameCount++;
        if(frameCount == duration/2){
        	playAnimation("speak");
        	skeleton.completeListener = new SpeakListener(this);
		}
	}
	
	public void advanceQueue(){
		ready = true;
		if(!inputEnabled)
			return;
		
		// A step with a non-zero slot runs again before the queue is polled: slot 2 gives three
		// runs in total, the first from the poll and two from the later calls.
		if(currentAction != null && currentAction.slot  != 0) {
			performAction(currentAction.id);
			currentAction.slot--;
		}
		else {
	        if(pendingSound != null){
	        	SoundManager2.getInstance().stopGroupMusic(pendingSound, dinoData);
	        	pendingSound = null;
	        }
	        if(actionQueue != null){
	        	SpriteItem item = (SpriteItem) actionQueue.poll();
				if(item != null){
					currentAction = item;
					performAction(item.id);
			        if(currentAction.selected){
			        	waiting = true;
			        	GameStage.instance.playLeafEffect();
			        }
			        if(currentAction.locked){
			        	waiting = true;
			        	ConversationManager.getInstance().start();
			        }
			        return;
				}
	        }
	        
	        // Queue empty or missing: the step is cleared and a new behaviour is picked.
	        currentAction = null;
	        idle();
		}
	}
	
	public void idle() {
        nextAction(false);
	}
	
	/**
	 * Returns nothing; steps start only when the builder returns true. Builders that return false
	 * have already advanced or gone idle themselves (queueIdleReset, a blocked queueMoveTo,
	 * queueEat with no food), or leave their steps for a later advanceQueue (clearQueue,
	 * queueFeed). Ids outside 1–18 leave an empty queue.
	 */
	public void chooseAction(int actionId){
        boolean success = false;
        lastChoiceId = actionId;
        actionQueue = new LinkedList();
        switch(actionId){
        case 1:
        	randomizeTarget();
        	success = queueWalkTo(target, false);
			break;
        case 2:
        	randomizeTarget();
        	success = queueMoveTo(target, false);
			break;
        case 3:
        	success = queueMove();
			break;
        case 4:
        	success = queueEat();
			break;
        case 5:
            success = queueRest();
			break;
        case 6:
            success = queueStand();
			break;
        case 7:
            success = queueSit();
			break;
        case 8:
        	randomizeTarget();
            success = queueIdleReset();
			break;
        case 9:
        	success = clearQueue();
			break;
        case 10:
        	success = queuePickUp(target);
			break;
        case 11:
        	success = queueHold();
			break;
        case 12:
            success = queueRelease();
			break;
        case 13:
        	success = queueBreak();
        	break;
        case 14:
        	success = queueBreakStand();
        	break;
        case 15:
        	success = queueDance();
        	break;
        case 16:
        	success = queueDanceAlt();
        	break;
        case 17:
        	success = queueWait();
        	break;
        case 18:
        	success = queueFeed();
        	break;
        }

        if(success)
        	advanceQueue();
	}
	
	// Roll on priorities
	public int rollAction(){
        // Weighted pick over priorityMap values, e.g. {a:2, b:3}: roll 1–2 picks a, 3–5 picks b.
        // The map must not be empty.
        int index = 0;
        int total = 0;
        SparseArray priorityMap = skeleton.priorityMap;
        for(int i=0; i < priorityMap.size(); i++){
        	total += (Integer) priorityMap.valueAt(i);
        }
        
        // Random.nextInt needs total > 0, so the weights must sum to at least 1.
        int roll = random.nextInt(total) + 1;
        int selector = 0;
        while(selector < roll){
        	int value = (Integer) priorityMap.valueAt(index);
        	selector += value;
        	index++;
        }
        
        // The loop overshoots by one index, so stepping back lands on the entry whose weight
        // covered the roll.
        index--;
        int action = priorityMap.keyAt(index);
	    return action;
	}
	
	/**
	 * Order of choice: a pending eat forces behaviour 3, hunger below 60% of maxValue forces
	 * eating (hunger 59 of 100 does), otherwise a weighted roll. queueEat passes isHungry = true
	 * when there is no food, which skips the eating branch.
	 */
	protected void nextAction(boolean isHungry) {
		// select one action...
    	int action;
    	if(pendingEat){
    		pendingEat = false;
    		action = 3;
    	}
    	//hungry
    	else if(dinoData.hunger < dinoData.maxValue * 0.6f && !isHungry){
			action = 4;
    	}
    	else{
	        action = rollAction();

	    	// avoid repeating the same action
	        if(currentAction != null && lastChoiceId == action){
	        	// Rerolls until rollAction differs from the last chosen action id.
	        	nextAction(isHungry);
	        	return;
	        }
    	}
        
        chooseAction(action);
	}
	
	/**
	 * Behaviours 5, 6 and 7 each queue one step: 3 runs startGoLeft, 4 startGoRight, 5 startGoUp.
	 */
	public boolean queueRest() {
        SpriteItem action2 = new SpriteItem();
    	action2.id = 3;
        actionQueue.add(action2);
		return true;
	}

	public boolean queueStand() {
        SpriteItem action2 = new SpriteItem();
    	action2.id = 4;
        actionQueue.add(action2);
		return true;
	}

	public boolean queueSit() {
        SpriteItem action2 = new SpriteItem();
    	action2.id = 5;
        actionQueue.add(action2);
		return true;
	}
	
	public boolean queueMove() {
        SpriteItem action2 = new SpriteItem();
    	action2.id = 6;
    	// Slot 1 gives two extra runs, so the jump plays three times.
    	action2.slot = randomDuration(1);
        actionQueue.add(action2);
        return true;
	}
	
	/**
	 * Step 18 runs startSlide, which loops until something replaces the queue or listener.
	 */
	public boolean queueWait() {
        SpriteItem action2 = new SpriteItem();
    	action2.id = 18;
    	action2.visible = false;
        actionQueue.add(action2);
        return true;
	}
	
	/**
	 * dx > 0 means the target lies to the left. A turn is queued only when facing the other way,
	 * and dx == 0 queues nothing.
	 */
	public void queueFaceDirection(Vector2 target) {
		SpriteItem turn = null;
		float dx = this.getX() - target.x;
		if(dx > 0){
			if(skeleton.direction == SkeletonActor.DIR_RIGHT){
				turn = new SpriteItem();
				turn.layer = SkeletonActor.DIR_LEFT;
				turn.id = 9;
			}
		}
		else if(dx < 0){
			if(skeleton.direction == SkeletonActor.DIR_LEFT){
				turn = new SpriteItem();
				turn.layer = SkeletonActor.DIR_RIGHT;
				turn.id = 9;
			}
		}
		if(turn != null) 
			actionQueue.add(turn);
	}
	
	/**
	 * Tween length is distance / (scaleX × reachRadiusWide): 400 units at scale 1 and radius 80
	 * gives 5. The walk loop runs for the whole tween, and MoveToCallback fires at its end.
	 */
	public void startMoveTo() {
		float tx = currentAction.position.x;
		float ty = currentAction.position.y;
		float bleh = distanceScaled(currentAction.position, reachRadiusWide);
		startIdleAnim();
		moveAction = Tween.to(this, 1, bleh).target(tx, ty).ease(Sine.INOUT)
				.start(DinoGame.getInstance().effects).setCallback(new MoveToCallback(this));
	}

	public void startMoveToAlt() {
		float tx = currentAction.position.x;
		float ty = currentAction.position.y;
		float bleh = distanceScaled(currentAction.position, reachRadiusWide);
		startIdleAnim();
		moveAction = Tween.to(this, 1, bleh).target(tx, ty).ease(Sine.INOUT)
				.start(DinoGame.getInstance().effects).setCallback(new MoveToAltCallback(this));
	}
	
	/**
	 * Same as startMoveTo but divided by reachRadius, so walkSpeed sets the pace.
	 */
	public void startMoveToFast() {
		float tx = currentAction.position.x;
		float ty = currentAction.position.y;
		float bleh = distanceScaled(currentAction.position, reachRadius);
		startIdleAnim();
		moveAction = Tween.to(this, 1, bleh).target(tx, ty).ease(Sine.INOUT)
				.start(DinoGame.getInstance().effects).setCallback(new MoveToFastCallback(this));
	}
	

	/**
	 * Only creatures with placement 1 are checked. A blocked target goes idle and returns false so
	 * chooseAction does not advance again. Otherwise the queue holds an optional turn, move step
	 * 2, then an optional wall-bounce turn applied after arriving.
	 */
	public boolean queueMoveTo(Vector2 target, boolean force) {
	    boolean success = false;
		if(!force){
			boolean hitCreature = false;
			ArrayList creatures = GameStage.instance.getCreatures();
			for(int i=0; i < creatures.size(); i++){
				GameActor creature = (GameActor)creatures.get(i);
				if(creature.config.placement == 1){
					// Rejects targets inside a floor creature's box, widened left and down by
					// this actor's size; force skips the check.
					if(target.x >= (creature.getPosX() - this.getWidth()) 
							&& target.x < (creature.getPosX() + creature.getWidth()) 
							&& target.y > (creature.getPosY() - this.getHeight()) 
							&& target.y < (creature.getPosY() + creature.getHeight()) ){
						hitCreature = true;
						break;
					}
				}
			}
			
			if(hitCreature){
				idle();
				return success;
			}
		}
        
		queueFaceDirection(target);
        SpriteItem action2 = new SpriteItem();
    	action2.id = 2;
    	action2.position = target;
    	action2.visible = false;
        actionQueue.add(action2);
        queueWallBounce(target);
        
        return success = true;
	}
	
	/**
	 * Same collision check as queueMoveTo but queues step 1 and no wall-bounce turn.
	 */
	public boolean queueWalkTo(Vector2 target, boolean force) {
	    boolean success = false;
		if(!force){
			boolean hitCreature = false;
			ArrayList creatures = GameStage.instance.getCreatures();
			for(int i=0; i < creatures.size(); i++){
				GameActor obs = (GameActor)creatures.get(i);
				if(obs.config.placement == 1){
					if(target.x >= (obs.getPosX() - this.getWidth()) 
							&& target.x < (obs.getPosX() + obs.getWidth()) 
							&& target.y > (obs.getPosY() - this.getHeight()) 
							&& target.y < (obs.getPosY() + obs.getHeight()) ){
						hitCreature = true;
						break;
					}
				}
			}
			
			if(hitCreature){
				idle();
				return success;
			}
		}
        
		queueFaceDirection(target);
        SpriteItem action2 = new SpriteItem();
    	action2.id = 1;
    	action2.position = target;
    	action2.visible = false;
        actionQueue.add(action2);
        
        return success = true;
	}
	
	/**
	 * Queues an optional turn and step 10, a tweened move to target; returns false.
	 */
	public boolean queueCarry(Vector2 target) {
		queueFaceDirection(target);
        SpriteItem action2 = new SpriteItem();
    	action2.id = 10;
    	action2.position = target;
        actionQueue.add(action2);
        
        return false;
	}
	
	/**
	 * Drops all steps, queues a carry toward target and stops any running move; returns false, so
	 * chooseAction does not start it.
	 */
	public boolean clearQueue() {
	    boolean success = false;
		currentAction = null;
        actionQueue = new LinkedList();

		queueCarry(target);
        
		if(moveAction != null){
			moveAction.kill();
			moveAction = null;
		}
		
        return success;
	}
	
	/**
	 * This food counter comes from the current parrot in UserDataManager, while startEating checks
	 * the cage data. With no food a non-eating behaviour is picked at once.
	 */
	public boolean queueEat() {
	    boolean success = false;
	    
	    if(UserDataManager.getInstance().getCurrentParrot().currentFood == 0){
	    	nextAction(true);
	    }
	    else{
	    	pendingEat = true;	    
	        SpriteItem action2 = new SpriteItem();
	    	action2.id = 8;
	    	action2.visible = false;
	        actionQueue.add(action2);
	        success = true;
	    }
	    
		return success;
	}
		
	public boolean queueHold() {
		return true;
	}
	public boolean queueRelease() {
		return true;
	}
	
	public void startThrow() {
		if(effect != null) effect.hide();
		float tx = currentAction.position.x;
		float ty = currentAction.position.y;
		float bleh = distanceScaled(currentAction.position, reachRadiusWide);
		startPose();
		moveAction = Tween.to(this, 1, bleh).target(tx, ty).ease(Sine.INOUT)
				.start(DinoGame.getInstance().effects).setCallback(new ThrowCallback(this));
	}
	
	/**
	 * Step 11 runs startThrow: the bubble is hidden and the actor tweens to target in the rest
	 * pose.
	 */
	public boolean queuePickUp(Vector2 target) {
	    boolean success = true;
	    
		queueFaceDirection(target);
        SpriteItem action2 = new SpriteItem();
    	action2.id = 11;
    	action2.position = target;
    	action2.visible = false;
        actionQueue.add(action2);
        
        return success;
	}

	/**
	 * Acts only when ready and the current step is null or visible; the queue* steps that set
	 * visible to false are not interrupted. It then queues a pet step, advances itself and returns
	 * false. Otherwise it returns true and chooseAction advances the queue it just emptied.
	 */
	public boolean queueIdleReset() {
	    boolean success = false;
		if(ready && (currentAction == null || currentAction.visible)){
			currentAction = null;
	        actionQueue = new LinkedList();

	        SpriteItem action2 = new SpriteItem();
	    	action2.id = 7;
	        actionQueue.add(action2);
	        
	        advanceQueue();
		}
		else
	        success = true;
		
        return success;
	}
	
	/**
	 * Two steps in order: 14 runs startBreakIn, then 15 startBreakStand.
	 */
	public boolean queueBreak() {
        SpriteItem action2 = new SpriteItem();
    	action2.id = 14;
    	action2.visible = false;
        actionQueue.add(action2);
        
        SpriteItem action3 = new SpriteItem();
    	action3.id = 15;
    	action3.visible = false;
        actionQueue.add(action3);
        
        return true;
 	}

	/**
	 * Step 16 runs startBreakOut.
	 */
	public boolean queueBreakStand() {
        SpriteItem action2 = new SpriteItem();
    	action2.id = 16;
    	action2.visible = false;
        actionQueue.add(action2);
        
        return true;
 	}
	
	/**
	 * queueDance and queueDanceAlt both queue step 20, the looping dance.
	 */
	public boolean queueDance() {
        SpriteItem action2 = new SpriteItem();
    	action2.id = 20;
    	action2.visible = false;
        actionQueue.add(action2);
        
        return true;
	}
 	
	public boolean queueDanceAlt() {
        SpriteItem action2 = new SpriteItem();
    	action2.id = 20;
    	action2.visible = false;
        actionQueue.add(action2);
        
        return true;
	}
	
	/**
	 * Step 21 runs startMoveToAlt, ending in MoveToAltCallback; returns false.
	 */
	public boolean queueMoveAlt(Vector2 target) {
	    boolean success = false;

		queueFaceDirection(target);
        SpriteItem action2 = new SpriteItem();
    	action2.id = 21;
    	action2.position = target;
    	action2.visible = false;
        actionQueue.add(action2);
        
        return success;
	}

	/**
	 * Drops current steps and queues an alternate move toward target; returning false leaves it
	 * for a later advanceQueue.
	 */
	public boolean queueFeed() {
	    boolean success = false;
	    
		currentAction = null;
        actionQueue = new LinkedList();

        queueMoveAlt(target);
		
        return success;
	}
	
	/**
	 * Returns a random repeat count from the range selected by slot (1 when the slot is unknown).
	 */
	public int randomDuration(int slot){
		int time = 1;
		switch(slot){
		case 1:
			time = MathUtils.random(shortRange[0], shortRange[1]);
			break;
		case 2:
			time = MathUtils.random(mediumRange[0], mediumRange[1]);
			break;
		case 3:
			time = MathUtils.random(longRange[0], longRange[1]);
			break;
		}
		return time;
	}
	
	public void onLand() { }
	
	public void onHit() { }

	public void onTouch() { }

	public void onRelease() { }
	
	public void onExitRoom(){ }
	public void onEnterRoom(){ }
	
	/**
	 * Picks a point in place: y between leftTop.y and leftTopOuter.y, x between leftTop.x and
	 * rightTop.x.
	 */
	protected void randomizeTarget(){
		target.y = MathUtils.random(GameStage.instance.leftTop.y, GameStage.instance.leftTopOuter.y);
		target.x = MathUtils.random(GameStage.instance.leftTop.x, GameStage.instance.rightTop.x);
	}
	
	/**
	 * Distance divided by scale × nearness: dx 300 and dy 400 give 500, and at scale 2 with
	 * nearness 50 that is 5.
	 */
	private float distanceScaled(Vector2 position, int desiredNearness){
		float dx = this.getX() - position.x;
		float dy = this.getY() - position.y;
		return FloatMath.sqrt((dx * dx) + (dy * dy)) / (this.getScaleX() * desiredNearness);
	}
	
	public Parrot2 dinoData;

	/**
	 * Builds a remote URL and a cache path from id; any exception is printed and swallowed, so
	 * attachCloth carries on.
	 */
	private void downloadCloth(String id) {
		String url = "http://assets.example/game/resources/clothes/" + id + ".png";
		String filename = "/Android/data/com.example.dinogame/.cache/dress_up_items/" + id + ".png";

		try {
			AssetDownloader.downloadImageIfMissing(url, filename, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The "foot" slot takes the same region in four attachments, cloth-foot1 to cloth-foot4; any
	 * other slot gets one attachment in cloth-<slotName>.
	 */
	public void attachCloth(String imageId, String slotName) {
		
		
		downloadCloth(imageId);
		
		String imageName = imageId;

		TextureAtlas.AtlasRegion region = null;
		region = GameScreen.instance.getDressUpRegion(imageName);

		if (slotName.equals("foot")) {
			for(int i=1;i<=4;i++){
				skeleton.addRegionAttachment("cloth-"+slotName+"-attachment"+i, "cloth-"+slotName+i, region);
			}
		} else {
			skeleton.addRegionAttachment("cloth-"+slotName+"-attachment", "cloth-"+slotName, region);
		}
	}
	
    /**
     * Removes the same slot names that attachCloth fills.
     */
    public void detachCloth(String slotName){
    	if (slotName.equals("foot")) {
    		for(int i=1;i<=4;i++){
    			skeleton.removeRegionAttachment("cloth-"+slotName+i);
    		}
    	} else {
    		skeleton.removeRegionAttachment("cloth-"+slotName);
    	}
    	
    }
    
    public void releaseActions(){
    	if(moveAction != null){
    		moveAction.kill();
    		moveAction = null;
    	}
    	if(secondaryAction != null){
    		secondaryAction.kill();
    		secondaryAction = null;
    	}
    }
    
    /**
     * Stops both tweens, hides the bubble and drops the current step and owner; actionQueue itself
     * is kept.
     */
    public void reset(){
    	releaseActions();
		if(effect != null) effect.hide();
		currentAction = null;
		busy = false;
		owner = null;

    }
 
    public float getSkeletonHeight(){
    	return skeleton.getSkeletonScaleX();
    }
    
    /**
     * The same scale is set on the skeleton and on this group.
     */
    @Override
    public void setScale(float scaleXY){
    	skeleton.setScale(scaleXY);
    	super.setScale(scaleXY);
    }
    
	/**
	 * skeleton.getRight() serves as the margin: with 60 and a target x of 40, 40 - 60 < 0, so the
	 * actor turns right. Past screenSize[1] it turns left. The turn is queued after the move step,
	 * so it applies on arrival.
	 */
	public void queueWallBounce(Vector2 target) {
		SpriteItem turn = null;
		if(target.x - skeleton.getRight() < 0){
			turn = new SpriteItem();
			turn.layer = SkeletonActor.DIR_RIGHT;
			turn.id = 9;
		}
		else if(target.x + skeleton.getRight() > GameSettings.screenSize[1]){
			turn = new SpriteItem();
			turn.layer = SkeletonActor.DIR_LEFT;
			turn.id = 9;
		}
		if(turn != null)
			actionQueue.add(turn);
	}
	
}
