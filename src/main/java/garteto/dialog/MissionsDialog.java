/*
 * Full-screen dialog listing the goals GoalManager reports as active, with one row per goal built
 * by the inner MissionsAdapter. Each row shows either progress or a claim button, depending on
 * status, plus only the rewards that are present. Claiming sets the goal to status 3, posts a
 * ClaimMissionTask to the render thread, saves the goal and refreshes the list. Special-type goals
 * get a clickable title that closes this dialog and opens the friends dialog. Any dismissal clears
 * GoalManager's dialogShown flag.
 */
package garteto.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calnoria.android.game.dinogame.DinoGame;
import com.calnoria.dinogame.R;
import com.socialin.android.Logger;

import java.util.ArrayList;

import garteto.breeding.GoalManager;
import garteto.breeding.UserDataManager;
import garteto.cage.Goal;
import garteto.database.DatabaseManager;
import garteto.dialog2.FontCache;
import garteto.image.ImageLoader;

/**
 * Dialog that lists the active missions.
 */
public class MissionsDialog extends BaseDialog implements DialogInterface.OnDismissListener, View.OnClickListener {
	private Context context;
	private ListView listView;
	private MissionsAdapter adapter = null;
		
	private Goal mission = null;
	private ImageView iconView;
	private Animation flipRightIn;
	private Animation flipRightOut;
	private Animation flipLeftIn;
	private Animation flipLeftOut;	
	private Typeface titleTypeface;
	private Typeface nameTypeface;	
	private String[] goalNames;
	/**
	 * While true, the back key clears this flag instead of dismissing; btn_back clears it as well.
	 */
	public boolean showingDetail = false;
	
	
	ImageLoader iconLoader;
	
	public MissionsDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		requestWindowFeature(1);
		getWindow().setFlags (WindowManager.LayoutParams.FLAG_FULLSCREEN,  
				  WindowManager.LayoutParams.FLAG_FULLSCREEN);	
		getWindow().setBackgroundDrawable(new ColorDrawable(1996488704));
		
		
		setContentView(R.layout.missions_dialog);
		this.nameTypeface = FontCache.getSmallFont(context);
		this.titleTypeface = FontCache.getLargeFont(context);
	
		findViewById(R.id.btn_close).setOnClickListener(this);
		// The adapter keeps the list object returned here, and refreshMissions only notifies the
		// adapter, so rows change only if refreshGoals updates that same list.
		adapter = new MissionsAdapter(context ,GoalManager.getInstance().getActiveGoals(true));
		listView = (ListView) findViewById(R.id.list_view_missions);
		listView.setVerticalFadingEdgeEnabled(true);
		listView.setAdapter(adapter);		
		
		this.goalNames = context.getResources().getStringArray(R.array.goal_array);
		
		flipRightIn = AnimationUtils.loadAnimation(context, R.anim.flip_right_in);			
		flipRightOut = AnimationUtils.loadAnimation(context, R.anim.flip_right_out);
		
		flipLeftIn = AnimationUtils.loadAnimation(context, R.anim.flip_left_in);			
		flipLeftOut = AnimationUtils.loadAnimation(context, R.anim.flip_left_out);	
				
		TextView title = ((TextView) findViewById(R.id.goals_txt));
		title.setTypeface(FontCache.getLargeFont(context));
		
		// Placeholder view; getView replaces it with each row's own icon view.
		this.iconView = new ImageView(this.getContext());
		this.setOnDismissListener(this);
		
		iconLoader = new ImageLoader(context, R.drawable.no_image);
	}

	/**
	 * Asks GoalManager to recompute goals, then redraws the rows from the adapter's list.
	 */
	public void refreshMissions(){
		GoalManager.getInstance().refreshGoals();
		adapter.notifyDataSetChanged();
	}	

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
		case  KeyEvent.KEYCODE_BACK:
			// Back first leaves the detail state, and only a later back press dismisses. Every key
			// returns true, so this dialog consumes all keys.
			if(showingDetail==true){
				showingDetail = false;	
			    break;
			}	
			dismiss();	
		break;
        }
    	return true;
    }
	
    /**
     * Opens the friends dialog on the tab that belongs to the mission type.
     */
    public void showMissionTarget(Goal mission){
    	// Only types 25 and 28 open anything, and each opens a new FriendsDialog on a different
    	// tab.
    	switch(mission.type){			
			case 25:	
				FriendsDialog friendsDialog = new FriendsDialog(context, R.style.Theme_Transparent);
				friendsDialog.selectTab(R.id.radioBtn_search);
				friendsDialog.show();
			break;
			case 28:
				FriendsDialog friendsDialog2 = new FriendsDialog(context, R.style.Theme_Transparent);
				friendsDialog2.selectTab(R.id.radioBtn_friends);
				friendsDialog2.show();
			break;
		}
    }
    
	@Override
	public void onClick(View view) {
		switch (view.getId()) {						
		case R.id.btn_close: 	
			dismiss();
			break;	
		// The claim button's tag is the row's goal, which getView sets only when its status is 1.
		case R.id.btn_claim: 
			Goal mission = (Goal)view.getTag();
			// The status changes before the task is posted and the goal is saved, so the stored
			// goal and the refreshed list both see status 3.
			mission.status = 3;		
			DinoGame.getInstance().postToRender(new ClaimMissionTask(this, mission));
			Logger.debug("claimed description: " +  mission.description);
			DatabaseManager.getInstance().insertGoal(mission);
			refreshMissions();
			break;
		case R.id.btn_back: 			
				showingDetail = false;
			break;
		// Only special-type titles get this listener and a goal tag. The dialog dismisses first
		// and then opens the target.
		case R.id.txt_goal_title:
    		  dismiss();
    		  showMissionTarget((Goal)view.getTag());
		}
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		Logger.debug("dismiss missons dialog");
		// Runs however the dialog was closed.
		GoalManager.getInstance().dialogShown = false;
	}
	
	/**
	 * Adapter over a raw list of Goal objects, where each item id equals its list position.
	 */
	public class MissionsAdapter extends BaseAdapter{
		
		Context context;
		ArrayList missions;


		public MissionsAdapter(Context context ,ArrayList missions) {
				this.context = context;
				this.missions = missions;	
		}
				
		@Override
		public int getCount() {
				return missions.size();
		}
		
		@Override
		public Object getItem(int position) {
			return getMission(position);
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		public Goal getMission(int position) {
				return (Goal) missions.get(position);
		}
	

		@Override
		public View getView(int position, View v, ViewGroup parent) {
			
			Goal mission = getMission(position);
			// Rows are reused: typefaces and the background listener are set only on first
			// inflation, while everything below is reset on every bind.
			if(v == null){
				LayoutInflater vi = ((Activity)(this.context)).getLayoutInflater();
				v = vi.inflate(R.layout.mission_item,null);
				((TextView) v.findViewById(R.id.txt_goal_title)).setTypeface(titleTypeface, Typeface.BOLD);
				((TextView) v.findViewById(R.id.txt_goal_value)).setTypeface(titleTypeface, Typeface.BOLD);
				v.findViewById(R.id.bg_layout).setOnClickListener(MissionsDialog.this);
			}		

			((TextView) v.findViewById(R.id.txt_goal_title)).setText(mission.title);
			((TextView) v.findViewById(R.id.txt_goal_title)).setTextColor(Color.argb(255,66, 33, 11));

			TextView goalValue = ((TextView) v.findViewById(R.id.txt_goal_value));
			
			Button claimBtn =  ((Button) v.findViewById(R.id.btn_claim));
			// Three row states: a nonzero target count with status other than 1 shows "cur /
			// count"; status 1 shows only the claim button; any other status with count 0 shows
			// neither. For example, curCount 3, count 10 and status 0 show "3 / 10".
			if(mission.status != 1 && mission.count != 0  )  {
				claimBtn.setVisibility(View.GONE);
				goalValue.setVisibility(View.VISIBLE);			
				goalValue.setText(mission.curCount + " / " + mission.count);
			} else {
				if(mission.status == 1)  {
					//find claim view and set visiblr
					goalValue.setVisibility(View.INVISIBLE);	
					claimBtn.setVisibility(View.VISIBLE);
					claimBtn.setOnClickListener(MissionsDialog.this);
					claimBtn.setTypeface(titleTypeface);
					v.findViewById(R.id.btn_claim).setTag(mission);
				} else{
					claimBtn.setVisibility(View.GONE);
					goalValue.setVisibility(View.INVISIBLE);
				}
			}  
			
			// The description is hidden while the goal is claimable (status 1).
			if(mission.status == 1)  {
				v.findViewById(R.id.txt_description).setVisibility(View.GONE);
			}else{
				v.findViewById(R.id.txt_description).setVisibility(View.VISIBLE);				
			}


			iconView = (ImageView)v.findViewById(R.id.icon);
	       	
			iconView.setImageBitmap(mission.getIcon());	       		         	
		      
			((TextView) v.findViewById(R.id.rewardsText)).setTypeface(nameTypeface);
			((TextView) v.findViewById(R.id.txt_description)).setTypeface(nameTypeface);
			((TextView) v.findViewById(R.id.txt_description)).setText(mission.description);
			
			TextView tv = ((TextView) v.findViewById(R.id.txt_goal_value));
			
			
			
			// Same condition as the first branch above, so this writes the same progress text
			// again.
			if(mission.count  != 0 && mission.status != 1){
				tv.setVisibility(View.VISIBLE);
				tv.setText(mission.curCount + " / " + mission.count);
			}
				
				/*
				 * 	set rewards from mission
				 */	
				if(mission.reward.coins > 0){
					// Each reward block is shown only for a positive amount and hidden otherwise,
					// so a reused row drops rewards from its previous goal.
					v.findViewById(R.id.layout_coin).setVisibility(View.VISIBLE);	
					TextView txtCoin = ((TextView) v.findViewById(R.id.txt_coin));		
					txtCoin.setText("" + mission.reward.coins);
					txtCoin.setTypeface(nameTypeface);
				}else{
					v.findViewById(R.id.layout_coin).setVisibility(View.GONE);	
				}
				
				if(mission.reward.feathers > 0){
					v.findViewById(R.id.layout_feather).setVisibility(View.VISIBLE);	
					TextView txtFeathers = ((TextView) v.findViewById(R.id.txt_feather));		
					txtFeathers.setText("" + mission.reward.feathers);
					txtFeathers.setTypeface(nameTypeface);
				}else{
					v.findViewById(R.id.layout_feather).setVisibility(View.GONE);	
				}
				
				if(mission.reward.exp > 0){
					v.findViewById(R.id.layout_exp).setVisibility(View.VISIBLE);	
					TextView txtExp = ((TextView) v.findViewById(R.id.txt_exp));		
					txtExp.setText("" + mission.reward.exp);
					txtExp.setTypeface(nameTypeface);
				}else{
					v.findViewById(R.id.layout_exp).setVisibility(View.GONE);	
				}
			

				// Item and unlock rewards are species indexes stored as strings. Null or empty
				// hides the block; otherwise the string is parsed and used as an index into the
				// config's species list, so "4" shows entry 4, which must be a CharSequence. A
				// non-numeric string throws NumberFormatException.
				if(mission.reward.item != null && mission.reward.item.equals("") == false){
					v.findViewById(R.id.layout_item).setVisibility(View.VISIBLE);
				
					TextView itemName = ((TextView) v.findViewById(R.id.txt_item));		
					itemName.setText((CharSequence) UserDataManager.getInstance().userData.config.species.get(Integer.parseInt(mission.reward.item)));
				}else{				
					v.findViewById(R.id.layout_item).setVisibility(View.GONE);	
				}
				
				if(mission.reward.unlockItem != null && mission.reward.unlockItem.equals("") == false){
					v.findViewById(R.id.layout_item_unlock).setVisibility(View.VISIBLE);
					
					TextView txtUnlocks = ((TextView) v.findViewById(R.id.txt_item_unlock));		
					txtUnlocks.setText((CharSequence) UserDataManager.getInstance().userData.config.species.get(Integer.parseInt(mission.reward.unlockItem)));
				}
				else{
					v.findViewById(R.id.layout_item_unlock).setVisibility(View.GONE);	
				}
				
				if(mission.reward.unlockBird != null && mission.reward.unlockBird.equals("") == false){
					v.findViewById(R.id.layout_bird_unlock).setVisibility(View.VISIBLE);
					
					TextView txtUnlocks2 = ((TextView) v.findViewById(R.id.txt_bird_unlock));		
					txtUnlocks2.setText((CharSequence) UserDataManager.getInstance().userData.config.species.get(Integer.parseInt(mission.reward.unlockBird)));
				}
				else{
					v.findViewById(R.id.layout_bird_unlock).setVisibility(View.GONE);
				}

    
			// Special-type titles get "  >" appended, are underlined along their whole length and
			// recoloured, and become clickable with the goal as tag. Other titles have their
			// listener and tag cleared, so a reused row cannot open the wrong target.
			if(mission.hasSpecialType()==true){		
		    	   SpannableString goalText = new SpannableString(mission.title + "  >");
		       	   goalText.setSpan(new UnderlineSpan(), 0, goalText.length(), 0); 
		       	   ((TextView) v.findViewById(R.id.txt_goal_title)).setText(goalText);
		       	   ((TextView) v.findViewById(R.id.txt_goal_title)).setTextColor(Color.argb(255, 0, 51, 102));
		       	   v.findViewById(R.id.txt_goal_title).setOnClickListener(MissionsDialog.this);
		       	   v.findViewById(R.id.txt_goal_title).setTag(mission);
			} else {
				v.findViewById(R.id.txt_goal_title).setOnClickListener(null);
				v.findViewById(R.id.txt_goal_title).setTag(null);
			} 
			
			return v;
		}
	}
}
