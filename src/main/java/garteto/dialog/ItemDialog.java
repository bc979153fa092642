/*
 * Full-screen dialog for one placed item that offers to sell it or to move it to another cage.
 * bindItem must run before any click, because both click paths use the stored item id to find the
 * item's actor on stage. Selling plays a reward effect at the actor's centre, shows progress and
 * calls the server, and RemoveItemCallback continues from there. Switching opens the cages picker,
 * and the chosen cage flows through SwitchDialogListener and SwitchResponseCallback to
 * ItemSwitchTask.
 */
package garteto.dialog;

import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnoria.android.game.dinogame.DinoGame;
import com.calnoria.dinogame.R;

import garteto.api.BirdlandApi;
import garteto.breeding.RewardDisplay;
import garteto.breeding.UserDataManager;
import garteto.cage.Item;
import garteto.dialog2.FontCache;
import garteto.gamestage.GameStage;
import garteto.runner.GameActor;

public class ItemDialog extends BaseDialog implements View.OnClickListener
{
  Activity activity = null;
  private Item item = null;
  /**
   * Package-visible so RemoveItemTask, SwitchDialogListener and ItemSwitchTask can read the id of
   * the bound item.
   */
  String itemId = null;
  private Typeface coinsTypeface;
  private Typeface nameTypeface;

  public ItemDialog(Activity activity)
  {
    super(activity, R.style.Theme_Transparent);
    requestWindowFeature(1);
    getWindow().setFlags(1024, 1024);
    getWindow().setBackgroundDrawable(new ColorDrawable(1996488704));
    setContentView(R.layout.item_dialog);
    this.activity = activity;
    this.coinsTypeface = FontCache.getSmallFont(this.activity);
    this.nameTypeface = FontCache.getLargeFont(this.activity);
    ((TextView)findViewById(R.id.txt_name)).setTypeface(this.nameTypeface);
    ((TextView)findViewById(R.id.txt_coins)).setTypeface(this.coinsTypeface);
    ((TextView)findViewById(R.id.txt_exp)).setTypeface(this.coinsTypeface);
    findViewById(R.id.btn_switch).setOnClickListener(this);
    findViewById(R.id.btn_switch_img).setOnClickListener(this);
    findViewById(R.id.layout_sell).setOnClickListener(this);
    findViewById(R.id.layout_sell_img).setOnClickListener(this);
    findViewById(R.id.btn_close).setOnClickListener(this);
    findViewById(R.id.sell_layout).setOnClickListener(this);
    findViewById(R.id.switch_layout).setOnClickListener(this);
  }

  public void bindItem(Item item, String itemId)
  {
    this.item = item;
    this.itemId = itemId;
    ((TextView)findViewById(R.id.txt_name)).setText(this.item.name);
    ((TextView)findViewById(R.id.txt_coins)).setText("" + this.item.sellPriceCoins);
    ((TextView)findViewById(R.id.txt_exp)).setText("" + this.item.amount);

    // Collectable items cannot be sold from here, so the sell area is hidden for them.
    if (this.item.collectable)
      ((RelativeLayout)findViewById(R.id.sell_layout)).setVisibility(8);
    else
      ((RelativeLayout)findViewById(R.id.sell_layout)).setVisibility(0);
  }

  @Override
  public void onClick(View view)
  {
    if (view.getId() == R.id.btn_close)
    {
      dismiss();
    }
    else if ((view.getId() == R.id.sell_layout) || (view.getId() == R.id.layout_sell) || (view.getId() == R.id.layout_sell_img))
    {
      dismiss();
      GameActor actor = GameStage.instance.findCreatureById(this.itemId);
      if (actor != null)
      {
        // The effect is placed at the actor's centre, and the vertical value adds the item group's
        // Y offset: posY 100, group Y 40 and height 60 give 170.
        float centerX = actor.getPosX() + actor.getActorWidth() * 0.5F;
        float centerY = actor.getPosY() + GameStage.instance.itemGroup.getY() + actor.getActorHeight() * 0.5F;
        RewardDisplay.getInstance().showReward(7, actor.config, centerX, centerY);
        DinoGame.getInstance().mainActivity.showProgress("Please wait...");
        // The item is removed locally only after the server replies, through RemoveItemCallback
        // posting RemoveItemTask.
        BirdlandApi.sellItem(this.itemId, new RemoveItemCallback(this, actor));
      }
    }
    else if ((view.getId() == R.id.btn_switch_img) || (view.getId() == R.id.switch_layout) || (view.getId() == R.id.btn_switch))
    {
      dismiss();
      if (GameStage.instance.findCreatureById(this.itemId) != null)
      {
        CagesDialog cagesDialog = CagesDialog.getInstance(DinoGame.getInstance().mainActivity, R.style.Theme_Transparent);
        // Builds the cage list from user data, passing the current cage's index and the configured
        // cage count.
        cagesDialog.buildCages(UserDataManager.getInstance().userData.cages, false, -1,
            UserDataManager.getInstance().getCurrentParrot().index,
            UserDataManager.getInstance().userData.config.cages.size());
        cagesDialog.selectedCage = this.itemId;
        cagesDialog.setListener(new SwitchDialogListener(this));
        cagesDialog.show();
      }
    }
  }
}
