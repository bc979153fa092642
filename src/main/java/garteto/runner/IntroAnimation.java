/*
 * Runs three segments, produce, open and close, of one frame strip using FrameAnimation events.
 * frameRanges holds the start, end and loop frames of each segment, and setupSequence turns them
 * into events. The end event's SequenceLoopListener jumps back to the loop frame, so open plays
 * 21..41 and then repeats 29..41. On a tap, activate picks an action by item state, and act
 * restarts the open segment when the item is live and unclaimed and the intro has not played.
 */
package garteto.runner;

import com.badlogic.gdx.utils.Array;

import java.util.TreeMap;

import com.calnoria.android.game.dinogame.DinoGame;
import garteto.api.BirdlandApi;
import garteto.breeding.RewardDisplay;
import garteto.breeding.UserDataManager;
import garteto.cage.Item;
import garteto.dialog.EggDialog;
import garteto.dialog2.GameConstants;
import garteto.dialog2.GameSettings;

public class IntroAnimation extends GameActor implements GameConstants {

	private boolean introPlayed = false;

	protected TreeMap frameRanges = new TreeMap();
	private final float frameTime = 1f / 18;
	Item data = null;
	protected FrameEvent produceStart;
	protected FrameEvent produceEnd;
	protected FrameEvent produceLoop;
	protected FrameEvent openStart;
	protected FrameEvent openLoop;
	
	protected FrameEvent openEnd;
	protected FrameEvent closeStart;
	protected FrameEvent closeEnd;

	

	/**
	 * The loop event is only registered when its frame differs from start. The end event gets the
	 * jump-back listener whenever loop is not -1, so produce (loop 0 equals start 0) jumps from 19
	 * back to 0 without a separate loop event. l may be null only when loop is -1.
	 */
	protected void setupSequence(FrameEvent s, FrameEvent e, FrameEvent l, String sequenceName) {
		s.name = sequenceName+"start";
		s.frame = (Integer) frameRanges.get(s.name);
		
		e.name = sequenceName+"end";
		e.frame = (Integer) frameRanges.get(e.name);
		
		addEvent(s);
		addEvent(e);
		
		if ((Integer)frameRanges.get(sequenceName+"loop") != -1) {
			l.name = sequenceName+"loop";
			l.frame = (Integer) frameRanges.get(l.name);
			if (!frameRanges.get(sequenceName+"loop").equals(frameRanges.get(sequenceName+"start"))) {
				addEvent(l);
		        
			}
			e.listener = new SequenceLoopListener(this,l);
		}
		
	}
	
	public IntroAnimation(Item items, Array frames) {
		super(items, frames);
		this.data = items;
		frameRanges.put("producestart", 0);
		frameRanges.put("produceend", 19);
		frameRanges.put("produceloop", 0);
		
		frameRanges.put("openstart", 21);
		frameRanges.put("openend", 41);
		frameRanges.put("openloop", 29);
		
		frameRanges.put("closestart", 42);
		frameRanges.put("closeend",50);
		frameRanges.put("closeloop", -1);
		
		produceStart = new FrameEvent(0,"",null); 
		produceEnd = new FrameEvent(0,"",null);
		produceLoop = new FrameEvent(0,"",null);
		openStart = new FrameEvent(0,"",null); 
		openLoop = new FrameEvent(0,"",null);
		openEnd = new FrameEvent(0,"",null);
		closeStart = new FrameEvent(0,"",null); 
		closeEnd = new FrameEvent(0,"",null);
		
		// The second argument becomes the end event and the third the loop event, so here
		// produceLoop holds the end frame and produceEnd holds the loop frame.
		setupSequence(produceStart, produceLoop, produceEnd, "produce");
		setupSequence(openStart, openEnd, openLoop, "open");
		// Close has loop -1, so its end event gets no listener and playback simply continues past
		// frame 50.
		setupSequence(closeStart, closeEnd, null, "close");
		
		setFrameDuration(frameTime);

		// Live, unclaimed items start on the open segment. Live, claimed items are left as they
		// are, and items with expireTime 0 or less are stopped.
		if (data.expireTime > 0) {
			if (data.claimTime==0) { // Not produced yet
				playFrom(openStart.frame);
				introPlayed = true;
			}
		} else stop();

	}
	
	@Override
	public void activate() {
		if (GameSettings.layoutMode == 1) {
			if (data.expireTime == 0) {	
				DinoGame.getInstance().runOnUi(new PlayExpiredMessage(this));
			} else
			if (data.claimTime > 0) {
				EggDialog.getInstance().show(this);
			} else {
				introPlayed = false;
				RewardDisplay.getInstance().showReward(14, true, getX(), getY()+getHeight());
				playFrom(produceStart.frame);
				// claimTime is set before the claim request, so act's restart check stays off. If
				// the configured time is positive, a second tap goes to EggDialog.
				data.claimTime = UserDataManager.getInstance().userData.config.oysterProduceTime;
				BirdlandApi.claimPearl(data.userItemId,null);
			}
		}
	}

	@Override
	public void act(float delta) {
		// Runs once per reset of introPlayed: whenever claimTime is back to 0 on a live item, it
		// restarts the open segment and hides EggDialog.
		if ((data.expireTime > 0) && !introPlayed && (data.claimTime == 0)) {
			playFrom(openStart.frame);
			introPlayed = true;
			EggDialog.getInstance().hide();
		}
		super.act(delta);		
	}

}
