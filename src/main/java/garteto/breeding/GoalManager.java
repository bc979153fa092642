/*
 * Tracks player goals: it loads the goal list from the database or, when the stored list version
 * differs from the config version or a reload is forced, from BirdlandApi, then picks the active
 * goals for the player's level. Game code reports progress through handleGoal and handleEvent,
 * which take a pooled task, fill it and post it with runOnUi; the task matches it against
 * activeGoals and then frees itself back to its pool under lock. A goal that reaches its count
 * gets status 1, is saved and is queued for the reward dialog, which shows one goal at a time
 * after a delay. Most entry points return early while disabled is set or initialized is still
 * false.
 */
package garteto.breeding;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Handler;

import com.badlogic.gdx.utils.Pool;
import com.calnoria.android.game.dinogame.DinoGame;
import com.calnoria.dinogame.R;
import com.socialin.android.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import garteto.cage.Cage;
import garteto.cage.Goal;
import garteto.cage.ShopItem;
import garteto.dialog.GoalCompleteDialog;
import garteto.dialog.MissionsDialog;
import garteto.dialog2.AnalyticsTracker;
import garteto.gamestage.GameStage;
import garteto.api.BirdlandApi;
import garteto.database.DatabaseManager;
import garteto.runner.CharacterActor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoalManager implements BirdlandApi.ResponseListener {

	private static GoalManager instance;
	
	private static boolean sInitialized = false;
	
	public interface OnGoalsUpdatedListener {
		public void onComplete();
	}
	
	private OnGoalsUpdatedListener listener;
	private final String goalCompletedEvent = "goal_completed";
	
	public boolean initialized = false;
	public boolean disabled = false;
	/**
	 * Checked once in the constructor to fetch from the server even when the versions match, then
	 * cleared after the request is sent.
	 */
	public static boolean forceReload = false;
	
	/**
	 * The full goal list for the session, taken from the database or from the server response; it
	 * stays null until one of those loads.
	 */
	private ArrayList goals = null;
	/**
	 * The goals that fit the player's level, capped at config.goalLimit; every progress update
	 * only looks at these.
	 */
	private ArrayList activeGoals = new ArrayList(5);
	/**
	 * Completed goals waiting for the reward dialog, oldest first; ShowNextGoalTask and the
	 * dismiss listener read it.
	 */
	ArrayList queuedGoals = new ArrayList();
	/**
	 * Server goals the player is already past. The list is created lazily, and its goals get
	 * status 3 and are not saved.
	 */
	private ArrayList hiddenGoals = null;
	
	/**
	 * The reward dialog, handler and next-goal runnable below are created together by
	 * createGoalDialog.
	 */
	MissionsDialog loadingDialog;
	GoalCompleteDialog goalDialog = null;
	Handler handler;
	Runnable nextGoalRunnable;
	
	/**
	 * Filled by loadImages with one bitmap per imageIds slot, in index order, so getImage can
	 * index it by goal type.
	 */
	public ArrayList bitmaps = new ArrayList();
	// indexed by goal type, -1 uses the placeholder image
	private int[] imageIds = new int[] {
	    -1, -1, -1, -1, -1, 5, 6, -1, -1, 9,
	    10, -1, 12, 13, 14, 15, 16, 17, 18, 19,
	    20, 21, 6, -1, 20, 25, 26, 27, 28, 10
	};
	
	public int[] specialGoalTypes = new int[] { 25, 28 }; 
	
	/**
	 * Only set here; while it is true, ClaimClickListener and GoalBitmapLoader refresh the
	 * missions dialog.
	 */
	public boolean dialogShown = false;
	
	/**
	 * Guards both pools, because callers of handleGoal and handleEvent obtain tasks and each task
	 * frees itself at the end of its own run.
	 */
	private Object lock = new Object();
	private List goalList = new ArrayList();
	private Pool taskPool;
	private Pool eventPool;
	
	/**
	 * Lazily creates the singleton; the first call runs the constructor, which may start a server
	 * request and loads all the images.
	 */
	public static GoalManager getInstance()
	{
		if (instance == null)
		{
			instance = new GoalManager();		
		}
		
		return instance;
	}
	
	/**
	 * Opens the missions dialog once, creating it on mainActivity the first time; while
	 * dialogShown is true, later calls do nothing.
	 */
	public void showLoadingDialog()
	{
		if (!this.dialogShown)
		{
			this.dialogShown = true;
			
			if (loadingDialog == null)
			{
				loadingDialog = new MissionsDialog(DinoGame.getInstance().mainActivity, R.style.Theme_Transparent);
			}
			
			loadingDialog.refreshMissions();
			loadingDialog.show();
			
			//send analytics
			AnalyticsTracker.trackGoalDialogView();
		}		
	}
	
	/**
	 * Builds both pools before the disabled check. It then either marks the manager ready from the
	 * database or asks the server for goals, in which case initialized stays false until onSuccess
	 * parses the response.
	 */
	private GoalManager(){
		// A libGDX Pool drops freed objects once it holds max of them, so at most 2 idle GoalTasks
		// and 15 idle event tasks are kept.
		taskPool = new GoalTaskPool(this, 2, 2);
		eventPool = new GoalEventPool(this, 15, 15);
		
		this.disabled = !UserDataManager.getInstance().userData.config.showGoals;
		
		if (this.disabled)
		{
			this.initialized = false;
			return;
		}
		
		int localVersion = GamePreferences.getInstance().getGoalVersion();
		int remoteVersion = UserDataManager.getInstance().userData.config.goalListVersion;
		
		try {
			
			//get current goals
			goals = DatabaseManager.getInstance().getAvailableGoals();

			
			// Example: with local version 4, config version 4 and a stored list, no network call
			// is made; a version difference, a forced reload or a null list fetches again.
			if (!forceReload && localVersion == remoteVersion && goals != null)
			{
				this.markInitialized();
			}
			else {
				BirdlandApi.getGoals(this);
				forceReload = false;
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		this.loadImages();
	}
	
	/**
	 * Adds one bitmap per imageIds slot: the asset gfx/<id>.png for a listed id, or the no_image
	 * drawable for -1. Example: slot 22 holds 6, so goal type 22 shows gfx/6.png.
	 */
	public void loadImages()
	{
		for (int i = 0; i < imageIds.length; i++)
		{
			if (imageIds[i] != -1)
			{
				InputStream is;
				try {
					is = DinoGame.getInstance().mainActivity.getAssets().open("gfx/" + imageIds[i] + ".png");
					Bitmap bitmap = BitmapFactory.decodeStream(is);
					bitmaps.add(i, bitmap);
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			else
			{
				Bitmap bitmap = ((BitmapDrawable)DinoGame.getInstance().mainActivity.getResources().getDrawable(R.drawable.no_image)).getBitmap();
				bitmaps.add(i, bitmap);
			}
		}
	}
	
	/**
	 * Returns the bitmap for a goal type; if the type is out of range, the list lookup throws and
	 * the last slot is used instead.
	 */
	public Bitmap getImage(int type)
	{
		Bitmap bitmap = null;
		try {
			bitmap = (Bitmap)bitmaps.get(type);
		}
		catch (Exception e)
		{
			bitmap = (Bitmap)bitmaps.get(imageIds.length - 1);
		}
		return bitmap;
	}
	
	/**
	 * Rebuilds the active list when it is empty or when refresh is true; before initialization it
	 * can still return an empty list.
	 */
	public ArrayList getActiveGoals(boolean refresh)
	{
		if (activeGoals.size() == 0 || refresh)
		{
			this.refreshActiveGoals(null);
		}
		
		return activeGoals;
	}
	
	/**
	 * Rebuilds activeGoals in goals order from goals that fit the player's level and are not at
	 * status 3, up to config.goalLimit. It then recomputes the directly readable progress against
	 * the given cage, or against the current parrot cage when none is given.
	 */
	public void refreshActiveGoals(Cage cage)
	{
		if (this.disabled || !this.initialized)
		{
			return;
		}

		// get user info
		int userLevel = UserDataManager.getInstance().userData.level;
		int maxActiveGoals = UserDataManager.getInstance().userData.config.goalLimit;
		
		// redefine active goals
		activeGoals.clear();
		if (goals != null && goals.size() > 0)
		{
			for (int i = 0; i < goals.size(); i++)
			{
				Goal g = (Goal)goals.get(i);
				
				// The level range is inclusive at the bottom and exclusive at the top: with
				// minLevel 3 and maxLevel 7, levels 3 to 6 qualify.
				int minLevel = g.minLevel;
				int maxLevel = g.maxLevel;
				
				//goal is appropriate for the user level
				if (userLevel >= minLevel && userLevel < maxLevel && g.status != 3)
				{
					if (g.status == 0)
					{
						// A goal at status 0 becomes 2 when it first turns active; this change is
						// not saved here.
						g.status = 2;					
					}
	
					activeGoals.add(g);
					
					// The icon comes from the type table or from an async load; see getGoalBitmap.
					g.setIcon(this.getGoalBitmap(g));
	
					//check if we reached max
					if (activeGoals.size() >= maxActiveGoals)
					{
						// The check runs after the add, so a limit of 0 or less still admits one
						// goal.
						break;
					}
				}
			}
		}
		
		if (cage != null)
		{
			this.updateGoalStates(cage);
		}
		else
		{
			if (UserDataManager.getInstance() != null && UserDataManager.getInstance().getCurrentParrot() != null)
			{
				this.updateGoalStates(UserDataManager.getInstance().getCurrentParrot());
			}
			else
			{
				this.updateGoalStates(null);
			}
		}
	}
	
	public void refreshGoals()
	{
		this.refreshActiveGoals(null);
	}
	
	/**
	 * Sets counts that can be read straight from game state rather than gathered from events, and
	 * moves the goal button left or right depending on whether any goal is active.
	 */
	public void updateGoalStates(Cage currentCage)
	{
		if (this.disabled || !this.initialized)
		{
			return;
		}
		
		//goal button render
		if (activeGoals == null || activeGoals.size() == 0)
		{
			if (GameStage.instance != null)
			{
				GameStage.instance.checkGoalButtonRight();
			}
		}
		else
		{			
			if (GameStage.instance != null)
			{
				GameStage.instance.checkGoalButtonLeft();				
			}
		}
		
		//update goal states
		for (int i = 0; i < activeGoals.size(); i++)
		{		
			Goal grd = (Goal)activeGoals.get(i);
			
			int type = grd.type;
			
			// Goal cage numbers are 1-based: a goal with cage 2 matches the cage at index 1, and
			// cage 0 means the goal has no cage.
			if (currentCage != null && grd.cage != 0 && grd.cage == currentCage.index + 1)
			{
				switch(type)
				{
				case 1:
				{
					this.updateGoalProgress(grd, currentCage.countParrotsNamed(String.valueOf(grd.value)));
					break;
				}
				case 2:
				{
					this.updateGoalProgress(grd, currentCage.countItemsOfType(grd.value));
					break;
				}
				case 10:
				{
					this.updateGoalProgress(grd,currentCage.countParrotsOfType(grd.value));
					break;
				}
				case 12:
				{
					this.updateGoalProgress(grd,currentCage.getItemCount());
					break;
				}
				}
			}
			else if (currentCage == null || grd.cage == 0)
			{
				// This branch runs for goals with no cage, or for every goal when no cage is
				// given; goals tied to another cage are left unchanged.
				switch(type)
				{
				case 5:
				{
					this.updateGoalProgress(grd,UserDataManager.getInstance().userData.cages.size());
					break;
				}
				case 25:
				{
					// Progress is one less than the friends list size, which holds the player too:
					// 4 entries give 3.
					this.updateGoalProgress(grd, UserDataManager.getInstance().userData.friends.size() -1);
					break;
				}
				}
			}
		}
	}
	
	/**
	 * Sets initialized and tells the registered listener, if there is one, that the goals are
	 * ready.
	 */
	private void markInitialized()
	{
		initialized = true;
		
		if (listener != null)
		{
			listener.onComplete();
		}
	}
	
	/**
	 * Rebuilds goals from the server's values array and merges it with the database goals by id. A
	 * known goal is updated from the server copy and saved. A new goal is saved only if the player
	 * is below its maxLevel; otherwise it is set aside as hidden. On any exception the stored
	 * version is reset to -1, so the next constructor run fetches again unless the config version
	 * is also -1, and the error dialog is posted.
	 */
	private void loadGoalsFromJson(JSONObject response)
	{
		try
		{
			goals = new ArrayList(100);
			
			JSONArray values = response.getJSONArray("values");
			
			int userLevel = UserDataManager.getInstance().userData.level;
			
			//get the current goals
			ArrayList currentGoals = DatabaseManager.getInstance().getAllGoals();
			boolean exists;
			
			for (int i = 0; i < values.length(); i++)
			{
				
				//create a goal instance
				Goal goal = new Goal(values.getJSONObject(i));
				exists = false;
				
				if (currentGoals != null && currentGoals.size() > 0)
				{
					for (int j=0; j<currentGoals.size(); j++)
					{
						Goal curGoal = (Goal)currentGoals.get(j);
						
						//if the ids match, update the stored goal from the new one
						if (curGoal.id == goal.id)
						{
							//update cur goal
							curGoal.copyFrom(goal);
							//insert into database
							DatabaseManager.getInstance().insertGoal(curGoal);
							
							//keep the goal unless it is cancelled and the user did not just connect
							if (curGoal.status != 3 || GamePreferences.getInstance().isJustConnected())
							{
								goals.add(curGoal);
							}
														
							exists = true;
							break;
						}
					}
				}
				
				if (!exists)
				{					
					// Example: a new goal with maxLevel 10 is kept for a level 9 player and hidden
					// for a level 10 player.
					if (goal.maxLevel > userLevel)
					{
						//insert goal into db
						DatabaseManager.getInstance().insertGoal(goal);
						//add goal to global array
						goals.add(goal);
					}
					else
					{
						if (this.hiddenGoals == null)
						{
							this.hiddenGoals = new ArrayList();
						}
						
						goal.status = 3;
						this.hiddenGoals.add(goal);
					}
				}
			}
			
			long[] skippedGoals = UserDataManager.getInstance().userData.completedGoals;
			// Right after connecting, any goal listed in completedGoals is set to status 3, saved
			// and dropped from the list.
			if (GamePreferences.getInstance().isJustConnected())
			{
				Logger.debug("is just connected: ");
				if (skippedGoals != null && skippedGoals.length != 0)
				{
					int i = 0;
					// i only advances when no id matches, because remove shifts the next goal into
					// slot i.
					while (i < goals.size())
					{
						Goal rd = (Goal)goals.get(i);
						
						for (int k=0; k<skippedGoals.length; k++)
						{
							if (rd.id == skippedGoals[k])
							{
								rd.status = 3;
								DatabaseManager.getInstance().insertGoal(rd);
								goals.remove(rd);
								break;
							}
							else
							{
								if (k == skippedGoals.length - 1)
								{
									i++;
								}
							}
						}
					}							
				}
				
				GamePreferences.getInstance().setJustConnected(false);
			}
			
			//set new version to preferences
			GamePreferences.getInstance().setGoalVersion(UserDataManager.getInstance().userData.config.goalListVersion);
			
			this.markInitialized();		
			// Posted so that the active list is rebuilt from the new goals now that initialized is
			// true.
			DinoGame.getInstance().runOnUi(new RefreshGoalsTask(this));
		}
		catch(Exception e)
		{
			GamePreferences.getInstance().setGoalVersion(-1);
			e.printStackTrace();
			DinoGame.getInstance().currentActivity.runOnUiThread(new ErrorToastTask(this));
		}		
	}
	
	
	/**
	 * Appends a completed goal to the reward queue. If no goal is pending display, it posts
	 * ShowNextGoalTask after 2000 ms, or 10000 ms for types 22 and 6. canShowNext then stays false
	 * until the dialog is dismissed with an empty queue.
	 */
	private void queueGoalDialog(Goal g)
	{
		//show reward dialog
		if (goalDialog == null)
		{
			this.createGoalDialog();
		}
		
		queuedGoals.add(g);
		
		if (this.canShowNext)
		{
			this.canShowNext = false;
			//allow time for goal to be displayed
			int delay = 2000; //ms
			if (g.type == 22 || g.type == 6)
			{
				delay = 10000;
			}
			
			handler.postDelayed(nextGoalRunnable, delay);
		}
	}
	
	/**
	 * Creates the dialog, a Handler bound to the calling thread's looper and the next-goal
	 * runnable, then wires the dismiss and claim listeners; this must run before anything posts to
	 * handler.
	 */
	private void createGoalDialog()
	{
		goalDialog = new GoalCompleteDialog(DinoGame.getInstance().mainActivity);
		handler = new Handler();
		
		nextGoalRunnable = new ShowNextGoalTask(this);
		
		//goal dialog dismiss listener
		goalDialog.setOnDismissListener(new GoalDialogDismissListener(this));
		
		goalDialog.findViewById(R.id.btn_claim).setOnClickListener(new ClaimClickListener(this));

	}

	
	/**
	 * Pooled increment event. For each active goal of the same type that has no cage or is in the
	 * current parrot's cage, it adds one, adds the absolute amount for type 18, completes level
	 * goals for type 9 or checks collections for type 30.
	 */
	class GoalTask implements Runnable
	{
		public int type;
		public int amount;
		public int goalId;
				
		@Override
		public void run() {
			boolean updated = false;
			
			for (int i = 0; i < activeGoals.size(); i++)
			{
				//loop through goals to find out which ones match
				Goal g = (Goal)activeGoals.get(i);
				
				//if goal has a cage selected and current cage is not that cage, skip it
				if ((g.cage != 0 && g.cage == UserDataManager.getInstance().getCurrentParrot().index + 1) || g.cage == 0)
				{
					if (type == g.type)
					{
						switch(type)
						{
							//only goals for the given id are updated
							case 1:
							case 2:
							case 4:
							case 6:
							case 10:
							case 29:
							{
								// Only counts when the event id equals the goal's value.
								if (g.value == goalId)
								{
									updated = updateGoalProgress(g, g.curCount + 1);
								}
								break;
							}
							case 5:
							case 12:
							case 14:
							case 15:
							case 16:
							case 21:
							case 22:
							case 24:
							case 25:
							case 26:
							case 27:
							case 28:
							{
								updated = updateGoalProgress(g, g.curCount + 1);
								break;
							}
							case 9:
							{
								completeGoal(g);
								break;
							}
							case 18:
							{
								// Uses the absolute amount, so both -50 and 50 add 50.
								updateGoalProgress(g, g.curCount + Math.abs(amount));
								break;
							}
							case 30:
							{
								// For type 30 the event id is compared with the goal's count
								// field, which checkCollectionGoal uses as the bird type.
								if (g.count == goalId)
								{
									checkCollectionGoal(g);
								}
								break;
							}
						}
					}
				}
			}
			
			// Plays one animation per task, however many goals advanced.
			if (updated && GameStage.instance != null)
			{
				GameStage.instance.playGoalAnimation();
			}
			
			// Freed under the same lock used for obtain, so pool access from different callers
			// cannot interleave.
			synchronized (lock)
			{
				taskPool.free(this);
			}
			
		}
	}
	
	
	/**
	 * Completes a level goal only when the player's level equals its value exactly and its status
	 * is neither 1 nor 3. Example: value 5 completes at level 5 but not if the event arrives at
	 * level 6.
	 */
	private void completeGoal(Goal g)
	{
		if (g.status != 3 && g.status != 1)
		{
			if (UserDataManager.getInstance().userData.level == g.value)
			{
				g.status = 1;
				
				//send analytics	
				AnalyticsTracker.trackEvent("Goal", goalCompletedEvent, g.title + "_" + g.id, 1L);
				
				//show reward dialog
				this.queueGoalDialog(g);
				
				//insert into db
				DatabaseManager.getInstance().insertGoal(g);
			}			
		}
	}
	
	/**
	 * For each bird whose type equals g.count, counts the worn dress items whose shop category
	 * equals g.value; reaching ShopItem.PART_NAMES.length items completes the goal.
	 */
	private void checkCollectionGoal(Goal g)
	{
		//get birds of this type
		Object[] birds = GameStage.instance.findBirdsByType(String.valueOf(g.count)).toArray();
		
		for (int i=0; i<birds.length; i++)
		{
			CharacterActor bird = (CharacterActor) birds[i];
			
			//count matching items
			int count = 0;
			for (int k=0; k<bird.dinoData.dressIds.size(); k++)
			{
				for (int j=0; j<ShopManager.getInstance().dressUpItems.size(); j++)
				{
					ShopItem shopItem = ShopManager.getInstance().dressUpItems.get(j);
					
					if (((String)bird.dinoData.dressIds.get(k)).equals(shopItem.getItemId()))
					{
						if (shopItem.getDressCategoryId() == g.value)
						{
							count ++;
							// Stops at the first matching shop item, so each dress id counts at
							// most once.
							break;
						}
					}
				}
			}
			
			if (count >= ShopItem.PART_NAMES.length && g.status != 1 && g.status != 3)
			{
				g.status = 1;
				
				//show reward dialog
				this.queueGoalDialog(g);
			}

			//insert into db
			DatabaseManager.getInstance().insertGoal(g);	
		}
	}
	
	/**
	 * Sets progress to an absolute count capped at g.count and returns true when it changed and
	 * was saved. A lower count is stored too. Example: count 7 for a goal that needs 5 stores 5,
	 * sets status 1 and queues the reward dialog.
	 */
	private boolean updateGoalProgress(Goal g, int count)
	{
		//skip cancelled and completed and unchanged goals
		if (count == g.curCount || g.status == 3 || g.status == 1)
		{
			return false;
		}
		
		//update progress
		g.curCount = count;
		if (g.curCount > g.count)
		{
			g.curCount = g.count;
		}
		
		if (g.curCount >= g.count)
		{
			g.status = 1;
		
			//send analytics	
			AnalyticsTracker.trackEvent("Goal", goalCompletedEvent, g.title + "_" + g.id, 1L);
								
			//show reward dialog
			this.queueGoalDialog(g);	
		}		
		
		//insert into db
		DatabaseManager.getInstance().insertGoal(g);
		
		return true;
	}
	
	/**
	 * Pooled absolute event: unlike GoalTask, amount is the new progress value rather than an
	 * increment. Types 1, 2, 10 and 31 match targetLevel against the goal's cage, and type 12
	 * matches targetId against it.
	 */
	class GoalEventTask implements Runnable
	{
		public int type;
		int amount;
		int targetId;
		int targetLevel;
		Object payload;
		@Override
		public void run()
		{
			for (int i=0; i<activeGoals.size(); i++)
			{
				//loop through goals to find out which ones match
				Goal g = (Goal)activeGoals.get(i);
				
				if (type == g.type)
				{
					switch(type)
					{
						case 1:
						case 2:
						case 10:
						{
							if (g.value == targetId && g.cage == targetLevel)
							{
								GoalManager.this.updateGoalProgress(g, amount);
							}
							break;
						}
						case 9:
						{
							completeGoal(g);
							break;
						}
						case 12:
						{
							if (g.cage == targetId)
							{			
								GoalManager.this.updateGoalProgress(g, amount);
							}
							break;
						}
						case 25:
						{
							updateGoalProgress(g, amount);
							break;
						}	
						case 28:
						{
							updateGoalProgress(g,amount);
							break;
						}
						case 31:
						{
							
							if (g.value == targetId && g.cage == targetLevel)
							{
								updateGoalProgress(g, g.count + amount);
							}
							break;
						}
						
					}
				}
			}
			
			synchronized (lock)
			{
				eventPool.free(this);
			}
		}
	}
	
	/**
	 * Entry point for increment events. While not ready it does nothing; otherwise it fills a
	 * pooled GoalTask and posts it with runOnUi. id is matched against each goal's value, or
	 * against its count for type 30.
	 */
	public void handleGoal(int type, int amount, int id)
	{
		Logger.debug("handleGoal cur type : " + type + " isInitialized: " + this.initialized + " iddesabled: " + this.disabled);
		
		//return if goal is not yet initialized
		if (!this.initialized || this.disabled)
		{
			return;
		}
		
		GoalTask task;
		
		synchronized (lock)
		{
			task = (GoalTask)taskPool.obtain();
		}
		
		
		if (task == null) {
			return;
		}
		
		task.amount = amount;
		task.type = type;
		task.goalId = id;
		
		DinoGame.getInstance().runOnUi(task);
	}
	
	/**
	 * Shortcut for events that carry neither an id nor an amount.
	 */
	public void handleGoalType(int type)
	{
		this.handleGoal(type, 0, 0);
	}
	
	public void handleGoalValue(int type, int amount)
	{
		this.handleGoal(type, amount, 0);
	}
	
	/**
	 * Gate for the reward queue: true when no ShowNextGoalTask is pending and no reward dialog is
	 * waiting to be dismissed.
	 */
	boolean canShowNext = true;
	
	/**
	 * AsyncTask that loads one goal's icon in the background and applies it on the UI thread in
	 * onPostExecute; g holds the goal between the two steps.
	 */
	class GoalBitmapLoader extends AsyncTask
	{
		Goal g;

		@Override
		protected Object doInBackground(Object... params)
		{
			return this.loadBitmap((Goal[])params);
		}
		
		@Override
		protected void onPostExecute(Object result)
	    {
	    	this.applyBitmap((Bitmap)result);
	    }
		
		protected Bitmap loadBitmap(Goal... params)
	    {
	    	// Returns null while ShopManager is not loaded; applyBitmap then stores a null icon
	    	// and clears flagged, so getGoalBitmap can start another load later.
	    	Bitmap bp = null;
	    	this.g = params[0];
	    	
	    	//only load the icon once the shop assets are loaded
	    	if (ShopManager.loaded)
		    {
	    		//load bitmap
	    		bp = this.g.loadIcon();
	    	}

	    	return bp;
	    }
		
		protected void applyBitmap(Bitmap bitmap)
		{
			if (g != null)
			{
				g.setIcon(bitmap);
				g.flagged = false;
				
				if (dialogShown)
				{
					loadingDialog.refreshMissions();
				}
					
				g = null;
			}
		}
	}
	
	/**
	 * Entry point for absolute-count events: param1 is the new amount, param2 the target id and
	 * param3 the value compared with the goal's cage, while param4 is stored on the task. Like
	 * handleGoal, it posts through runOnUi.
	 */
	public void handleEvent(int event, int param1, int param2, int param3, Object param4)
	{
		if (this.disabled || !this.initialized)
		{
			return;
		}
		
		GoalEventTask task;
		
		synchronized (lock)
		{
			task = (GoalEventTask)eventPool.obtain();
		}
		
		
		if (task == null) {
			return;
		}
		
		task.type = event;
		task.amount = param1;
		task.targetId = param2;
		task.targetLevel = param3;		
		task.payload = param4;
		
		DinoGame.getInstance().runOnUi(task);
	}

	@Override
	public void onSuccess(JSONObject response)
	{
		//create goals from response
		loadGoalsFromJson(response);
	}

	@Override
	public void onError(String error, Exception exception)
	{
	}

	/**
	 * Rereads the available goals from the database and rebuilds the active list; this only
	 * happens once the manager is initialized.
	 */
	public void reloadGoals()
	{
		if (this.disabled || !this.initialized)
		{
			return;
		}
		
		//get current goals
		try {
			goals = DatabaseManager.getInstance().getAvailableGoals();
			this.refreshActiveGoals(null);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Recreates the goal table and stores version -1, so a later constructor run sees a mismatch;
	 * the in-memory lists are left as they are.
	 */
	public void resetGoals()
	{
		if (this.disabled || !this.initialized)
		{
			return;
		}
		
		//clear goal details table
		DatabaseManager.getInstance().recreateGoalsTable();		
		//set goal details version to -1
		GamePreferences.getInstance().setGoalVersion(-1);
	}
	
	/**
	 * Runs even before initialization and reloads goals then, but refreshGoals still returns early
	 * until initialized is true.
	 */
	public void onSessionChanged()
	{
		if (this.disabled)
		{
			this.initialized = false;
			return;
		}
		
		//get current goals
		try {
			goals = DatabaseManager.getInstance().getAvailableGoals();
			refreshGoals();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Listed types use the preloaded table image. Other types use the goal's own icon, starting
	 * one async load the first time none is set; flagged stops repeat loads while that load runs,
	 * so this can return null until it finishes.
	 */
	public Bitmap getGoalBitmap(Goal g)
	{
		Bitmap bm = null;
		
		//if bitmap defined in values array
		if (g.type == 5 || g.type == 6 || g.type == 9 || g.type == 10 || g.type == 12 || g.type == 13 
				|| g.type == 14 || g.type == 15 || g.type == 16 || g.type == 17 || g.type == 18
				|| g.type == 21 || g.type == 22 || g.type == 24 || g.type == 25 || g.type == 26
				|| g.type == 27 || g.type == 28 || g.type == 29)
		{
			bm = this.getImage(g.type);
		}
		else
		{
			if (!g.flagged && g.getIcon() == null)
			{
				g.flagged = true;
				
				DinoGame.getInstance().runOnUi(new LoadGoalBitmapTask(this, g));
			}
		
			bm = g.getIcon();
		}
		return bm;
	}
}
