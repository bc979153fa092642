/*
 * Runs a race: loadParrots asks BirdlandApi for opponents, and ParrotsLoadCallback adds them to
 * parrots and loads their assets. ParrotResourceListener counts finished loads in finishedLoads
 * under this object's lock, and the last load posts StartRaceTask to run startRace on the render
 * thread. startRace ranks the birds by attempts, stacks them in the HUD and names them, then shows
 * a countdown whose finish runs RaceStartListener to set raceStarted. setPlayerBird must come
 * first, because the player's bird is laid out with the others.
 */
package garteto.breeding;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;

import com.calnoria.android.game.dinogame.DinoGame;
import garteto.cage.Parrot2;
import garteto.cage.UserInfo;
import garteto.dialog2.AnalyticsTracker;
import garteto.dialog2.GameConstants;
import garteto.dialog2.GameSettings;
import garteto.gamestage.GameStage;
import garteto.gamestage.MainStage;
import garteto.bubble.SpeechBubble;
import garteto.api.BirdlandApi;
import garteto.runner.RunnerActor;
import garteto.skeleton.Skeleton;
import garteto.skeleton.SkeletonSlot;

import java.util.ArrayList;
import java.util.Collections;

public class RaceManager {
	private static RaceManager instance;
	
	public static final float smallMargin = 24 * GameSettings.scaleX;
	public final float spacing = 8;
	public static final float largeWidth = 388 * GameSettings.scaleX;
	public static final float panelHeight = 243 * GameSettings.scaleX;
	public static final float iconSize = 97 * GameSettings.scaleX;
	public static int visibleCount = 4;

	private RunnerActor playerBird;
	private SpeechBubble messageDialog;


	boolean raceStarted = false;
	int finishedLoads = 0;
	ArrayList parrots = new ArrayList();
	
	private ArrayList order = new ArrayList();
	private int fixedOrder[] = new int[] { 1, 3, 5, 6, 7 };

	public static RaceManager getInstance() {
		if (instance == null) {
			instance = new RaceManager();
		}
		return instance;
	}

	public void setPlayerBird(RunnerActor playerBird2) {
		playerBird = playerBird2;
		playerBird.debug = true;
	}

	/**
	 * Does nothing without a MainStage. The HUD creature list is not cleared, so creatures already
	 * in it are sorted and laid out with the new birds.
	 */
	final void startRace() {
		if(MainStage.instance != null) {
			ArrayList livingCreatures = MainStage.instance.getHud().getCreatures();
			
			if(UserDataManager.getInstance().userData.friends.size() > 1) {
				shuffleOrder(UserDataManager.getInstance().userData.friends.size());			
			}
			// Parrot i gets attempts i+1 until it reaches the first parrot whose attempts already
			// equal i+1; from that parrot on, parrot i gets i+2. For stored attempts 5, 2, 0 the
			// results are 1, then 3 (it matched 2), then 4, so the value 2 is left unused.
			boolean afterMe = false;
			for (int i = 0; i < parrots.size(); i++) {
				RunnerActor bird = new RunnerActor((Parrot2) parrots.get(i));
				
				if(!afterMe) {
					if(i + 1 != bird.getAttempts()) {
						bird.setAttempts(i + 1);
					} else {
						afterMe = true;
					}
				} 
				
				if(afterMe) {
					bird.setAttempts(i + 2);
				}
				livingCreatures.add(bird);
			}
			
			livingCreatures.add(playerBird);
			
			// Higher attempts sort first, so the bird with the most attempts takes row 0 at the
			// top.
			Collections.sort(livingCreatures, new RankComparator(this));
			
			int viewCounter = 1;
			
			for (int i = 0; i < livingCreatures.size(); i++) {
				// Rows step down by one bird height plus 8. With stage height 800 and scaleY 1,
				// row 0 sits at 400-120-8=272, row 1 at 144 and row 2 at 16.
				float ypos = MainStage.instance.getHeight() / 2 - getBirdHeight() - 8; 

				((RunnerActor)livingCreatures.get(i)).setWidth(getBirdWidth());
				((RunnerActor)livingCreatures.get(i)).setHeight(getBirdHeight());
				((RunnerActor)livingCreatures.get(i)).setX(MainStage.instance.getWidth()/2);
				((RunnerActor)livingCreatures.get(i)).setY(ypos- ((getBirdHeight() + 8) * i));
				MainStage.instance.getHud().addActor((Actor) livingCreatures.get(i));
				
				hideShadow(((RunnerActor)livingCreatures.get(i)));
				((RunnerActor)livingCreatures.get(i)).addShadow();
				((RunnerActor)livingCreatures.get(i)).updateSpeed();
				if((GameSettings.screenSize[0] != GameConstants.screenSizes[0][0])) {
					((RunnerActor)livingCreatures.get(i)).initNameLabel();
					// Row i shows the friend at shuffled position order.get(i), unless that friend
					// shares the user's first name. Because viewCounter starts at 1, at most one
					// fewer name than there are friends is shown, and every other row reads
					// "Dino".
					if(viewCounter != UserDataManager.getInstance().userData.friends.size() && i < order.size() && !((UserInfo) UserDataManager.getInstance().userData.friends.get((Integer)order.get(i))).firstName.equalsIgnoreCase(UserDataManager.getInstance().userData.firstName)){
						((RunnerActor)livingCreatures.get(i)).getNameLabel().setText(((UserInfo) UserDataManager.getInstance().userData.friends.get((Integer)order.get(i))).firstName);
						viewCounter++;
					} else {
						((RunnerActor)livingCreatures.get(i)).getNameLabel().setText("Dino");						
					}
				}
			}
			if((GameSettings.screenSize[0] != GameConstants.screenSizes[0][0])) {
				// The player bird went through the loop as well, so its label is overwritten here.
				playerBird.getNameLabel().setText("You");
			}
			
			DinoGame.getInstance().mainActivity.prepareRace();
			
			AnalyticsTracker.trackEvent("Racing", "race_start", "race_start", 1L);
			MainStage.instance.getHud().updateBackgroundFromCage();
			messageDialog = new SpeechBubble(MainStage.instance);
			messageDialog.onFinish = new RaceStartListener(this);
			messageDialog.enqueue("Prepare to Race","lucky", "simple", "center", 0.25f);
			messageDialog.show("3", "lucky", "dountdown", "center"); 
			
			GameStage.instance.playMusic("normalsoundtrack", true);
			
		}
	}

	/**
	 * Draws the indices 0 to size-1 without replacement; libGDX's MathUtils.random(n) includes n,
	 * so the last remaining index can be drawn. For size 3: 1 from [0,1,2], then 2 from [0,2],
	 * then 0, giving 1, 2, 0. Results are appended to order, which is never cleared.
	 */
	private void shuffleOrder(int size) {
		ArrayList possible = new ArrayList();
		for (int i = 0; i < size; i++) {
			possible.add(i);
		}
		
		for (int j = 0; j < size; j++) {
			int rand = MathUtils.random(possible.size() - 1);
			order.add((Integer)possible.get(rand));
			possible.remove(rand);
		} 
	}

	public void loadParrots() {
		BirdlandApi.getParrotsForRace(GamePreferences.getInstance().getRacingPlayed(), GameSettings.userName, new ParrotsLoadCallback(this));
	}

	private void hideShadow(RunnerActor runnerActor) {
		Skeleton root = runnerActor.skeleton.skeleton;
		SkeletonSlot sh = root.findSlot("shadow");
		if(sh != null) {
			sh.getBone().getColor().a = 0;
			sh.getBone().setAttachment(null);
			sh.getColor().a = 0;
			sh.setAttachment(null);
			root.refresh();
		}
	}

	public boolean isRaceStarted() {
		return raceStarted;
	}

	public void setInstance(RaceManager raceManager) {
		instance = raceManager;
	}

	public float getBirdHeight() {
		return 120 * GameSettings.scaleY;
	}
	
	public float getBirdWidth() {
		return 70 * GameSettings.scaleX;
	}

	/**
	 * Clears onFinish before disposing, so the bubble stops holding RaceStartListener and cannot
	 * set raceStarted afterwards.
	 */
	public void dispose() {
		if(messageDialog != null) {
			messageDialog.onFinish = null;
			messageDialog.dispose();			
		}
	}

	public SpeechBubble getMessageDialog() {
		return messageDialog;
	}

	public RunnerActor getPlayerBird() {
		return playerBird;
	}
}
