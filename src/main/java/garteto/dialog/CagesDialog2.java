/*
 * Builds and fills a cage picker grid, then turns taps on its cells into cage entry or cage
 * purchase flows. The constructor sets up the full-screen window, the top-bar listeners and the
 * counters. A caller then runs populateCages, which creates the rows of cells and hands off to
 * bindCages to attach a Cage or CageConfig tag to each cell. onClick reads that tag: a Cage enters
 * the cage on the render thread, and a CageConfig goes through level and balance checks into
 * confirmPurchase or a shortfall message. onUserDataChanged keeps the coin and feather labels in
 * step with UserDataManager, and requestCages sends the purchase to BirdlandApi.
 */
package garteto.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.calnoria.android.game.dinogame.DinoGame;
import com.calnoria.dinogame.R;

import garteto.api.BirdlandApi;
import garteto.breeding.UserDataManager;
import garteto.cage.Cage;
import garteto.cage.GameConfig;
import garteto.cage.UserProfile;
import garteto.dialog2.FontCache;
import garteto.gamestage.GameStage;

import java.util.ArrayList;

/**
 * Cage picker shown as a grid of five cells per row. Owned cages show their bird count; the
 * remaining cells show a level lock or an add option from config.cages. Registers itself with
 * UserDataManager to keep the coin and feather counters current.
 */
public class CagesDialog2 extends BaseDialog implements
      View.OnClickListener, RadioGroup.OnCheckedChangeListener, UserDataManager.UserDataListener {
   /**
    * Set on each populateCages call and used only to inflate cage_cell views for the grid.
    */
   private LayoutInflater inflater;
   /**
    * Assigned only in populateCages and bindCages, yet the close button, back key and cage taps
    * call removeAllViews on it, so populateCages has to run before the dialog is closed or tapped.
    */
   TableLayout cagesTable;
   /**
    * Snapshot of UserDataManager's userData, refreshed in onCreate, showRooms and
    * onUserDataChanged before the counters are drawn.
    */
   private UserProfile playerState = null;
   private final int selectedIndex;
   private Context context;
   private RelativeLayout roomsView;

   public CagesDialog2(Context context, int theme) {
      super(context, theme);
      selectedIndex = 0;
      this.context = context;
      // Window features must be requested before setContentView, so the title and full-screen
      // settings come first.
      requestWindowFeature(Window.FEATURE_NO_TITLE);
      getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);
      // Semi-transparent black behind the dialog, with alpha 0x77 leaving the game visible
      // underneath.
      getWindow().setBackgroundDrawable(new ColorDrawable(0x77000000));
      setContentView(R.layout.cages_dialog);
      // Registration is skipped when no UserDataManager exists yet, and then later data changes do
      // not refresh the counters.
      if (UserDataManager.getInstance() != null) {
         UserDataManager.getInstance().addListener(this);
      }
      findViewById(R.id.btn_close).setOnClickListener(this);
      ((TextView) findViewById(R.id.shop_text)).setTypeface(FontCache.getLargeFont(context));
      findViewById(R.id.top_bar_coin_layout).setOnClickListener(this);
      findViewById(R.id.top_bar_feather_layout).setOnClickListener(this);
      roomsView = (RelativeLayout) findViewById(R.id.roomsView);
      ((TextView) findViewById(R.id.comingSoonText)).setTypeface(FontCache.getLargeFont(context));
      // The earn-feathers button is wired only when the config enables the promo; otherwise it is
      // made INVISIBLE, which keeps its space in the layout.
      if (UserDataManager.getInstance() != null &&
            UserDataManager.getInstance().userData.config.showPromoTapjoy) {
         findViewById(R.id.btn_earn_feathers).setOnClickListener(new CloseAdClickListener(this));
      } else {
         findViewById(R.id.btn_earn_feathers).setVisibility(View.INVISIBLE);
      }
      // Fills the counters already in the constructor; onCreate later sets the same labels again.
      showRooms();
      ((ScrollView) findViewById(R.id.scrollViewCages)).setVerticalFadingEdgeEnabled(true);
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Reads userData without the null check the constructor uses, so UserDataManager must exist
      // by the time the dialog is shown.
      playerState = UserDataManager.getInstance().userData;
      TextView txtCoinLabel = (TextView) findViewById(R.id.cages_txt_top_bar_coin);
      txtCoinLabel.setText("" + playerState.moneyBackup);
      txtCoinLabel.setTypeface(FontCache.getSmallFont(this.context));
      TextView txtFeatherLabel = (TextView) findViewById(R.id.cages_txt_top_bar_feather);
      txtFeatherLabel.setText("" + playerState.feathers);
      txtFeatherLabel.setTypeface(FontCache.getSmallFont(this.context));
   }

   /**
    * Rebuilds the grid for cageCount cells, then binds them. rows is cageCount/5 by integer
    * division, because the 0.9 is added after dividing and the cast truncates it away. Rows 0 to
    * rows-1 get five cells each and row number rows gets cageCount % 5. For 12 cells, rows is 2,
    * rows 0 and 1 hold 5 cells and row 2 holds 2. When cageCount is a multiple of five, such as
    * 10, the final row is added with no cells.
    */
   public void populateCages(ArrayList cages, boolean bindLocked,
         int playerLevel, int selectedTag, int cageCount) {
      inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      cagesTable = (TableLayout) findViewById(R.id.tableLayoutCages);
      int columns = 5;
      int rows = (int) (cageCount / 5 + 0.9);
      // Clearing first lets the method run again without stacking old rows under the new ones.
      cagesTable.removeAllViews();
      // five cells per row, the last row holds the remainder
      for (int row = 0; row <= rows; row++) {
         TableRow tableRow = new TableRow(context);
         tableRow.setGravity(Gravity.CENTER);
         tableRow.setLayoutParams(new TableRow.LayoutParams(
               TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
         if (row == rows) {
            // columns is overwritten only on the final pass, so earlier rows keep all five cells.
            columns = cageCount % columns;
         }
         for (int column = 0; column < columns; column++) {
            // Inflated against the row so the cell gets row layout params, but not attached until
            // addView places it at its column index.
            tableRow.addView(inflater.inflate(R.layout.cage_cell, tableRow, false), column);
         }
         cagesTable.addView(tableRow, new TableLayout.LayoutParams(
               TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
      }
      // Binding runs after every row exists, because bindCages only walks cells that are already
      // there.
      bindCages(cages, bindLocked, playerLevel, selectedTag);
   }

   /**
    * Walks the cells in row-major order, with tag as the cell index. Cells below cages.size() show
    * an owned cage; the rest come from config.cages. It creates no cells, so populateCages must have
    * run first.
    */
   public void bindCages(ArrayList cages, boolean bindLocked,
         int playerLevel, int selectedTag) {
      cagesTable = (TableLayout) findViewById(R.id.tableLayoutCages);
      ArrayList config = UserDataManager.getInstance().userData.config.cages;
      // tag counts cells across rows. In a grid from populateCages, the cell at row r and column c
      // has tag r*5+c, and that tag indexes both cages and config.cages.
      int tag = 0;
      for (int row = 0; row < cagesTable.getChildCount(); row++) {
         TableRow currentRow = (TableRow) cagesTable.getChildAt(row);
         for (int column = 0; column < currentRow.getChildCount(); column++) {
            ViewGroup element = (ViewGroup) currentRow.getChildAt(column);
            final TextView txtBirdCount = (TextView) element.findViewById(R.id.txt_bird_count);
            final TextView txtLevelText = (TextView) element.findViewById(R.id.txt_locked_level);
            // Reset to VISIBLE on every pass, since an earlier bind with bindLocked false may have
            // hidden the cell.
            element.setVisibility(View.VISIBLE);
            ImageView imgLocked = (ImageView) element.findViewById(R.id.img_back);
            RelativeLayout cellRoot = (RelativeLayout) element.findViewById(R.id.cellRoot);
            // Fetched for every cell, owned or not, so config.cages needs at least as many entries
            // as there are cells or get throws.
            GameConfig.CageConfig conf = (GameConfig.CageConfig) config.get(tag);
            if (tag < cages.size()) {
               txtLevelText.setVisibility(View.GONE);
               txtBirdCount.setVisibility(View.VISIBLE);
               txtBirdCount.setTypeface(FontCache.getLargeFont(context));
               Cage tempCage = (Cage) cages.get(tag);
               // This Cage tag is what onClick reads later to enter the cage.
               element.setTag(tempCage);
               // Counts at or above capacity show as full, so 7 birds in a cage of 5 reads 5/5.
               if (tempCage.currentCapacity >= tempCage.capacity) {
                  txtBirdCount.setText(
                        new StringBuilder(String.valueOf(tempCage.capacity)).
                              append("/").
                              append(tempCage.capacity).
                              toString());
               } else {
                  txtBirdCount.setText(
                        new StringBuilder(
                              String.valueOf(String.valueOf(tempCage.currentCapacity))).
                              append("/").append(tempCage.capacity).
                              toString());
               }
               // The current cage gets the selected frame and drawable level 3 only outside the
               // garden; in the garden no cell is marked.
               if (tag == selectedTag &&
                     !GameStage.instance.currentCageData.garden) {
                  cellRoot.setBackgroundResource(R.drawable.cage_bg_selected);
                  // The img_back drawable is switched by level, and this method uses 3 for
                  // selected, 0 for owned, 2 for locked and 1 for add.
                  Drawable background = imgLocked.getDrawable();
                  background.setLevel(3);
               } else {
                  Drawable background = imgLocked.getDrawable();
                  background.setLevel(0);
               }
            } else {
               txtLevelText.setVisibility(View.VISIBLE);
               txtLevelText.setTypeface(FontCache.getLargeFont(context));
               txtBirdCount.setVisibility(View.GONE);
               // With bindLocked false, cells past the owned cages are hidden instead of showing a
               // lock or an add option.
               if (bindLocked) {
                  // The CageConfig tag sends taps on this cell to the purchase branch of onClick.
                  element.setTag(conf);
                  // A player at level 4 facing a config at level 6 gets the locked look and the
                  // text Level 6; at level 6 or above the same cell offers +ADD.
                  if (playerLevel < conf.level) {
                     Drawable background = imgLocked.getDrawable();
                     background.setLevel(2);
                     txtLevelText.
                           setText(context.getText(R.string.level) + " " + conf.level);
                     cellRoot.setBackgroundResource(R.drawable.cage_bg_locked);
                  } else {
                     cellRoot.setBackgroundResource(R.drawable.cage_bg_add);
                     Drawable background = imgLocked.getDrawable();
                     background.setLevel(1);
                     txtLevelText.setText("+ADD");
                     txtLevelText.setVisibility(View.VISIBLE);
                     txtBirdCount.setVisibility(View.GONE);
                  }
               } else {
                  element.setVisibility(View.GONE);
               }
            }
            // Cleared first so that after a rebind the listener matches the current selection.
            element.setOnClickListener(null);
            // The selected cell stays unclickable, except in the garden, where every cell reacts.
            if (tag != selectedTag) {
               element.setOnClickListener(this);
            } else if (GameStage.instance.currentCageData.garden) {
               element.setOnClickListener(this);
            }
            tag++;
         }
      }
   }

   @Override
   public void onClick(View v) {
      // The table is emptied on close, so the grid has to be built again with populateCages before
      // bindCages has cells to fill.
      if (v.getId() == R.id.btn_close) {
         dismiss();
         cagesTable.removeAllViews();
      } else if (v.getId() ==
                  R.id.top_bar_coin_layout) {
         // Coin counter taps run ShowWarningDialogRunnable and feather counter taps run
         // ShowInfoDialogRunnable, both on the main activity's UI thread.
         DinoGame.getInstance().mainActivity.
               runOnUiThread(
               new ShowWarningDialogRunnable(this));
      } else if (v.getId() ==
                  R.id.top_bar_feather_layout) {
         DinoGame.getInstance().mainActivity.
               runOnUiThread(
               new ShowInfoDialogRunnable(this));
      } else {
         // Cell taps are told apart by the tag that bindCages set: Cage for an owned cage,
         // CageConfig for a locked or add cell.
         Object tag = v.getTag();
         if (tag instanceof Cage) {
            GameStage.instance.playMusic("normalsoundtrack", true);
            Cage cage = (Cage) tag;
            // Entering the cage is posted to the render thread. The dialog closes and empties its
            // grid right after posting, without waiting for that work.
            DinoGame.getInstance().postToRender(new EnterCageRunnable(this, cage));
            dismiss();
            cagesTable.removeAllViews();
         } else if (tag instanceof GameConfig.CageConfig) {
            // Level, coins and feathers are read fresh from UserDataManager at tap time, not from
            // playerState.
            int realLevel =
                  UserDataManager.getInstance().userData.level;
            int realMoney =
                  UserDataManager.getInstance().userData.moneyBackup;
            int realFeathers =
                  UserDataManager.getInstance().userData.feathers;
            GameConfig.CageConfig requestedCage =
                  (GameConfig.CageConfig) tag;
            if (realLevel < requestedCage.level) {
               MessageDialog dialog = new MessageDialog(getContext());
               dialog.setMessage(
                     String.format(
                     context.getResources().
                           getString(R.string.buy_level),
                     requestedCage.level));
               dialog.setPositiveButton(R.string.ok, new DismissDialogClickListener(this, dialog));
               dialog.show();
            } else if (realLevel >= requestedCage.level) {
               // The purchase is for the config's next available cage, which may differ from the
               // tapped cell; the tapped config serves only for the level check above.
               GameConfig.CageConfig cageToAdd =
                     UserDataManager.getInstance().userData.config.
                           nextAvailableCage();
               // Currency 1 is paid in coins and 2 in feathers. The balance must be strictly above
               // the price, so a 100-coin cage with exactly 100 coins falls through to the
               // shortfall message.
               if (cageToAdd.getCurrency() ==
                     1 &&
                     cageToAdd.price < realMoney) {
                  // true marks a coin payment and false a feather payment for confirmPurchase.
                  confirmPurchase(cageToAdd.price,
                        getContext().getResources().
                              getString(R.string.coins),
                        cageToAdd.cageIndex, true);
               } else if (cageToAdd.getCurrency() ==
                     2 &&
                     cageToAdd.price < realFeathers) {
                  confirmPurchase(cageToAdd.price,
                        getContext().getResources().
                              getString(R.string.feathers),
                        cageToAdd.cageIndex, false);
               } else {
                  // The shortfall message names the price and the currency. OK goes to
                  // BuySlotClickListener, and the no button goes to CancelDialogClickListener.
                  MessageDialog dialog = new MessageDialog(getContext());
                  dialog.setMessage(
                        String.format(
                        context.getResources().
                              getString(R.string.you_need),
                        cageToAdd.price, cageToAdd.getCurrency() ==
                              1 ? context.getResources().
                                    getString(R.string.coins) : context.getResources().
                                    getString(R.string.feathers)));
                  dialog.setNegativeButton(android.R.string.no,
                        new CancelDialogClickListener(this, dialog));
                  dialog.setPositiveButton(R.string.ok,
                        new BuySlotClickListener(this, dialog));
                  dialog.show();
               }
            }
         }
      }
   }

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      switch (keyCode) {
         case KeyEvent.KEYCODE_BACK:
            // Back empties the grid like the close button, then the key goes on to the default
            // handling, whose result is returned.
            cagesTable.removeAllViews();
            break;
         default:
            break;
      }
      return super.onKeyDown(keyCode, event);
   }

   /**
    * Asks for confirmation of a cage purchase, with the price and currency name formatted into
    * buy_cage. OK hands the coin flag, the price and the cage index to CageSelectClickListener,
    * and Cancel goes to BuyCageCancelListener; this method itself only builds and shows the
    * dialog.
    */
   private void confirmPurchase(int price, String currency, int index,
         boolean dataCurrency) {
      MessageDialog dialog = new MessageDialog(getContext());
      dialog.setMessage(
            String.format(context.getResources().getString(R.string.buy_cage),
            price, currency));
      dialog.setPositiveButton(R.string.ok,
            new CageSelectClickListener(this, dialog, dataCurrency, price, index))
            .setNegativeButton(R.string.cancel, new BuyCageCancelListener(this, dialog));
      dialog.show();
   }

   /**
    * Called by UserDataManager as a listener and by showRooms. Coins are drawn from moneyBackup
    * and feathers from feathers.
    */
   @Override
   public void onUserDataChanged() {
      playerState = UserDataManager.getInstance().userData;
      TextView txtCoinLabel = (TextView) findViewById(R.id.cages_txt_top_bar_coin);
      txtCoinLabel.setText("" + playerState.moneyBackup);
      txtCoinLabel.setTypeface(FontCache.getSmallFont(this.context));
      TextView txtFeatherLabel = (TextView) findViewById(R.id.cages_txt_top_bar_feather);
      txtFeatherLabel.setText("" + playerState.feathers);
      txtFeatherLabel.setTypeface(FontCache.getSmallFont(this.context));
   }

   /**
    * Shows the rooms panel and refreshes the counters from the current userData.
    */
   public void showRooms() {
      findViewById(R.id.roomsView).setVisibility(View.VISIBLE);
      playerState = UserDataManager.getInstance().userData;
      onUserDataChanged();
   }

   @Override
   public void onCheckedChanged(RadioGroup group, int checkedId) {
   }

   /**
    * Shows the loading indicator, then asks BirdlandApi to add the cage at index in the given
    * currency. CageSuccessCallback carries the same currency and index plus payWithFeathers and
    * price.
    */
   public void requestCages(String currency, boolean payWithFeathers,
         int price, int index) {
      DinoGame.getInstance().mainActivity.showLoading(context.getString(R.string.please_wait));
      BirdlandApi.addCage(index, currency,
            new CageSuccessCallback(this, currency, index, payWithFeathers, price));
   }
}
