/*
 * Shows a completed goal and lets the player claim its reward. The caller builds the dialog, fills
 * it with showReward and then shows it; showReward sets the texts, the icon and whichever reward
 * rows apply, and keeps the goal. Claiming reads the goal from the claim button's tag and marks it
 * with status 3. It then tells GoalManager, queues the reward display on the render thread, stores
 * the goal and closes the dialog. The back key closes it without claiming.
 */
package garteto.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnoria.android.game.dinogame.DinoGame;
import com.calnoria.dinogame.R;
import com.socialin.android.Logger;

import garteto.database.DatabaseManager;
import garteto.breeding.GoalManager;
import garteto.breeding.RewardDisplay;
import garteto.breeding.UserDataManager;
import garteto.cage.Goal;
import garteto.dialog2.FontCache;

/**
 * Goal达到的弹出窗口
 *
 */
public class GoalCompleteDialog extends BaseDialog2 implements View.OnClickListener {

    private Typeface numberTypeface;
    private Typeface titleTypeface;
    /**
     * The last goal passed to showReward; it is null until then and is what getReward returns.
     */
    private Goal reward = null;

    public GoalCompleteDialog(Context context) {
        super(context, R.style.Theme_Transparent);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The value 119 << 24 is black with alpha 119 of 255, a translucent backdrop behind the
        // layout.
        getWindow().setBackgroundDrawable(new ColorDrawable(119 << 24));

        setContentView(R.layout.dialog_goal_complete_layout);

        // Both typefaces come from the same FontCache.getSmallFont call, so titles and numbers
        // share one font.
        numberTypeface = FontCache.getSmallFont(context);
        titleTypeface = FontCache.getSmallFont(context);

        ((TextView) findViewById(R.id.txt_goal_completed)).setTypeface(titleTypeface);
        ((TextView) findViewById(R.id.txt_coin)).setTypeface(numberTypeface);
        ((TextView) findViewById(R.id.txt_exp)).setTypeface(numberTypeface);
        ((TextView) findViewById(R.id.txt_bird)).setTypeface(numberTypeface);
        ((TextView) findViewById(R.id.txt_item)).setTypeface(numberTypeface);
        ((TextView) findViewById(R.id.txt_feather)).setTypeface(numberTypeface);
        ((TextView) findViewById(R.id.txt_bird_unlock)).setTypeface(numberTypeface);
        ((TextView) findViewById(R.id.txt_item_unlock)).setTypeface(numberTypeface);
        ((TextView) findViewById(R.id.txtData)).setTypeface(numberTypeface);
        ((TextView) findViewById(R.id.rewardTxt)).setTypeface(numberTypeface);

        Button btnClaim = (Button) findViewById(R.id.btn_claim);
        btnClaim.setTypeface(titleTypeface);
        btnClaim.setOnClickListener(this);

        // Not cancelable, so Android's default back handling does nothing; back is handled by
        // onKeyDown and claiming by onClick.
        setCancelable(false);
    }

    /**
     * Returns this so the call can chain into show(). It relies on the constructor having set the
     * content view, since every lookup goes through findViewById.
     */
    public GoalCompleteDialog showReward(Goal goal) {
        // reward_note is a format string that takes the goal title; Html.fromHtml turns its markup
        // into styled text.
        CharSequence title = Html.fromHtml(String.format(DinoGame.getInstance().mainActivity.getResources().getString(R.string.reward_note), goal.title));
        ((TextView) findViewById(R.id.txtData)).setText(title);

        ((ImageView) findViewById(R.id.icon)).setImageBitmap(goal.getIcon());

        // Each numeric reward shows its row only when nonzero, so negative amounts show as well.
        if (goal.reward.coins != 0) {
            ((TextView) findViewById(R.id.txt_coin)).setText(goal.reward.coins + "");
            findViewById(R.id.layout_coin).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.layout_coin).setVisibility(View.GONE);
        }

        if (goal.reward.exp != 0) {
            ((TextView) findViewById(R.id.txt_exp)).setText(goal.reward.exp + "");
            findViewById(R.id.layout_exp).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.layout_exp).setVisibility(View.GONE);
        }

        if (goal.reward.feathers != 0) {
            ((TextView) findViewById(R.id.txt_feather)).setText(goal.reward.feathers + "");
            findViewById(R.id.layout_feather).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.layout_feather).setVisibility(View.GONE);
        }

        // An empty string hides the row. Otherwise the string is parsed with Integer.parseInt and
        // looked up in the config's species, so a non-numeric value throws NumberFormatException.
        if (!goal.reward.bird.equals("")) {
            ((TextView) findViewById(R.id.txt_bird)).setText(UserDataManager.getInstance().userData.config.species.get(Integer.parseInt(goal.reward.bird)));
            findViewById(R.id.layout_bird).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.layout_bird).setVisibility(View.GONE);
        }

        // The item and unlock rows use the same species lookup as the bird row.
        if (!goal.reward.item.equals("")) {
            ((TextView) findViewById(R.id.txt_item)).setText(UserDataManager.getInstance().userData.config.species.get(Integer.parseInt(goal.reward.item)));
            findViewById(R.id.layout_item).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.layout_item).setVisibility(View.GONE);
        }

        if (!goal.reward.unlockItem.equals("")) {
            ((TextView) findViewById(R.id.txt_item_unlock)).setText(UserDataManager.getInstance().userData.config.species.get(Integer.parseInt(goal.reward.unlockItem)));
            findViewById(R.id.layout_item_unlock).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.layout_item_unlock).setVisibility(View.GONE);
        }

        if (!goal.reward.unlockBird.equals("")) {
            ((TextView) findViewById(R.id.txt_bird_unlock)).setText(UserDataManager.getInstance().userData.config.species.get(Integer.parseInt(goal.reward.unlockBird)));
            findViewById(R.id.layout_bird_unlock).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.layout_bird_unlock).setVisibility(View.GONE);
        }

        // Stored only after every row is set, so a throw above leaves the previous goal in place.
        reward = goal;
        return this;
    }

    public Goal getReward() {
        return reward;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                dismiss();
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_claim:
                // The goal comes from the button's tag, not from the reward field. The caller must
                // have tagged btn_claim with it, because a null tag fails at the status write.
                final Goal goal = (Goal) v.getTag();
                goal.status = 3;
                // The status is set first, so the change is in place when
                // GoalManager.onSessionChanged runs.
                GoalManager.getInstance().onSessionChanged();

                // The click runs on the UI thread, so the RewardDisplay call with code 12 and the
                // goal is posted to the render thread.
                DinoGame.getInstance().postToRender(new Runnable() {
                    @Override
                    public void run() {
                        RewardDisplay.getInstance().showReward(12, goal, false);
                    }
                });

                Logger.b("claimed description: " + goal.description);
                // The goal is saved after the reward is queued, and the dialog closes last.
                DatabaseManager.getInstance().insertGoal(goal);
                dismiss();
                break;
        }
    }
}
