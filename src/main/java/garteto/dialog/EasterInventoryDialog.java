/*
 * Shows progress on the five tasks of collection 1 and lets the player claim the reward once
 * ValuesManager reports the collection complete. The constructor fills the counters and starts a
 * ShopImageLoader thread. That thread decodes the reward's image into the shared background field
 * and posts a SetImageRunnable to display it. Claiming reads the reward cursor from
 * GamePreferences and claims the item. It then either switches the event off when the cage is
 * full, or advances the cursor and loads the next reward's item into ValuesManager.
 */
package garteto.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.calnoria.dinogame.R;

import garteto.breeding.GamePreferences;
import garteto.breeding.UserDataManager;
import garteto.breeding.ValuesManager;
import garteto.cage.CollectionItem;
import garteto.cage.Reward;
import garteto.dialog2.FontCache;
import garteto.runner.BonusBasket;
import garteto.atlas.GameScreen;

public class EasterInventoryDialog extends BaseDialog2 implements
		View.OnClickListener {
	private Thread loaderThread = null;
	private boolean loading = false;
	/**
	 * The loader thread writes this field, and SetImageRunnable reads it on the UI thread.
	 */
	Bitmap background = null;
	private BonusBasket reward = null;

	public EasterInventoryDialog(Context context, BonusBasket reward, int index) {
		super(context, R.style.Theme_Transparent);
		setContentView(R.layout.easter_inventory);
		getWindow().setFlags(1024, 1024);
		getWindow().setBackgroundDrawable(new ColorDrawable(0x77000000));
		this.reward = reward;

		((TextView) findViewById(R.id.hl_title)).setTypeface(FontCache
				.getSmallFont(context));
		((TextView) findViewById(R.id.hl_description)).setTypeface(FontCache
				.getSmallFont(context));
		((TextView) findViewById(R.id.hl_reward_name)).setTypeface(FontCache
				.getSmallFont(context));
		((TextView) findViewById(R.id.candy_text1)).setTypeface(FontCache
				.getSmallFont(context));
		((TextView) findViewById(R.id.candy_text2)).setTypeface(FontCache
				.getSmallFont(context));
		((TextView) findViewById(R.id.candy_text3)).setTypeface(FontCache
				.getSmallFont(context));
		((TextView) findViewById(R.id.candy_text4)).setTypeface(FontCache
				.getSmallFont(context));
		((TextView) findViewById(R.id.candy_text5)).setTypeface(FontCache
				.getSmallFont(context));

		((Button) findViewById(R.id.hl_getit_btn)).setTypeface(FontCache
				.getSmallFont(context));
		findViewById(R.id.btn_close).setOnClickListener(this);

		// The get-it button is wired and shown only if the collection is already complete.
		// INVISIBLE keeps its space in the layout.
		if (ValuesManager.getInstance().isComplete(1)) {
			findViewById(R.id.hl_getit_btn).setOnClickListener(this);
			findViewById(R.id.hl_getit_btn).setVisibility(View.VISIBLE);
		} else
			findViewById(R.id.hl_getit_btn).setVisibility(View.INVISIBLE);

		// valueAt reads by position, so the task list must hold at least five entries. Each label
		// reads count/maxCount, for example 3/10.
		SparseArray<CollectionItem> list = ValuesManager.getInstance()
				.getTasks(1);
		((TextView) findViewById(R.id.candy_text1)).setText(list.valueAt(0).count
				+ "/" + list.valueAt(0).maxCount);
		((TextView) findViewById(R.id.candy_text2)).setText(list.valueAt(1).count
				+ "/" + list.valueAt(1).maxCount);
		((TextView) findViewById(R.id.candy_text3)).setText(list.valueAt(2).count
				+ "/" + list.valueAt(2).maxCount);
		((TextView) findViewById(R.id.candy_text4)).setText(list.valueAt(3).count
				+ "/" + list.valueAt(3).maxCount);
		((TextView) findViewById(R.id.candy_text5)).setText(list.valueAt(4).count
				+ "/" + list.valueAt(4).maxCount);

		// The image load starts before show() is called and runs off the UI thread.
		loaderThread = new ShopImageLoader(this);
		loaderThread.start();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.btn_close:
			dismiss();
			break;
		case R.id.hl_getit_btn:
			// Completion is checked again here. The cursor is read before claimItem, and that
			// value is the one advanced below.
			if (ValuesManager.getInstance().isComplete(1)) {
				int index = GamePreferences.getInstance()
						.getSpecialCollectionRewardCursor();
				ValuesManager.getInstance().claimItem(1);
				// When every reward is claimed, the cursor is not advanced and the event is
				// switched off.
				if (GameScreen.instance.isCageFull()) {
					UserDataManager.getInstance().userData.config.easterEnabled = false;
				} else {

					index++;
					GamePreferences.getInstance()
							.setSpecialCollectionRewardCursor(index);
					Reward r2 = ValuesManager.getInstance().getItem(1);
					if (index >= UserDataManager.getInstance().userData.config.easterMissionRewards
							.size()) {
						index = UserDataManager.getInstance().userData.config.easterMissionRewards
								.size() - 1;
						// Example with three rewards: cursor 2 becomes 3 and is saved as 3. It is
						// then clamped to 2 for the lookup, so the last reward's item is reused
						// and the basket's state is set to 0.
						reward.setState(0);
					}
					r2.item = UserDataManager.getInstance().userData.config.easterMissionRewards
							.get(index).item;
				}

			}
			// The dialog closes whether or not anything was claimed.
			dismiss();
			break;

		default:
			break;
		}
	}
}
