/*
 * Shows four feather packages, each a feather count and a price taken from the game config, and
 * starts a billing purchase for the one that is tapped. The constructor loads the package table
 * and SKUs into static fields, so all instances share them. It then fills the labels through
 * setPriceLabels and marks prices down through showDiscount. Price labels and buy buttons are set
 * up only in games mode 2 or 5, and onClick checks the same mode before calling
 * billing.buyFeathers with the row's feather count and SKU.
 */
package garteto.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnoria.android.game.dinogame.DinoGame;
import com.calnoria.android.game.dinogame.activity.MainActivity;
import com.calnoria.dinogame.R;

import garteto.breeding.OffersManager;
import garteto.breeding.UserDataManager;
import garteto.dialog2.FontCache;

public class FeathersDialog extends BaseDialog implements View.OnClickListener {
   private Activity activity;
   /**
    * Rows are packages in display order. Column 0 is the feather count, column 1 the price shown
    * after $, and showDiscount also reads column 2. These two-column defaults hold only until the
    * constructor puts config.featherPackages in their place.
    */
   private static int priceTable[][] = new int[][]{{
         20, 2
      },
      {
         50, 5
      },
      {
         100, 10
      },
      {
         220, 20
      }};
   /**
    * SKUs matched to priceTable rows by index; buy buttons 1 to 4 use entries 0 to 3, so at least
    * four are needed.
    */
   private static String[] productIds;

   public FeathersDialog(Activity context, int theme) {
      super(context, theme);
      // Kept for the fonts that showDiscount loads.
      activity = context;

      requestWindowFeature(Window.FEATURE_NO_TITLE);
      getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);
      getWindow().setBackgroundDrawable(new ColorDrawable(0x77000000));
      setContentView(R.layout.feathers_dialog);

      // Static, so this replaces the table for every FeathersDialog, and it has to happen before
      // setPriceLabels and showDiscount read it.
      priceTable = UserDataManager.getInstance().userData.config.featherPackages;
      productIds = UserDataManager.getInstance().userData.config.featherSkus;
      priceTable = UserDataManager.getInstance().userData.config.featherPackages;

      // Only in games mode 2 or 5 are prices filled, loading hidden and buy buttons wired; in
      // other modes the layout stays as inflated and onClick ignores buys.
      if (MainActivity.gamesMode.equalsIgnoreCase("2") ||
            MainActivity.gamesMode.equalsIgnoreCase("5")) {
         setPriceLabels();
      }
      findViewById(R.id.btn_close).setOnClickListener(this);
      // The earn-feathers button is wired only when the promo is enabled; otherwise it is
      // INVISIBLE and keeps its layout space.
      if (UserDataManager.getInstance().userData.config.showPromoTapjoy) {
         findViewById(R.id.btn_earn_feathers).setOnClickListener(this);
      } else {
         findViewById(R.id.btn_earn_feathers).setVisibility(View.INVISIBLE);
      }

      ((TextView) findViewById(R.id.petPaws)).setTypeface(FontCache.getLargeFont(context));
      ((TextView) findViewById(R.id.txt_feather1)).setTypeface(FontCache.getLargeFont(context));
      ((TextView) findViewById(R.id.txt_feather2)).setTypeface(FontCache.getLargeFont(context));
      ((TextView) findViewById(R.id.txt_feather3)).setTypeface(FontCache.getLargeFont(context));
      ((TextView) findViewById(R.id.txt_feather4)).setTypeface(FontCache.getLargeFont(context));

      ((TextView) findViewById(R.id.for1)).setTypeface(FontCache.getSmallFont(context));
      ((TextView) findViewById(R.id.for2)).setTypeface(FontCache.getSmallFont(context));
      ((TextView) findViewById(R.id.for3)).setTypeface(FontCache.getSmallFont(context));
      ((TextView) findViewById(R.id.for4)).setTypeface(FontCache.getSmallFont(context));
      ((TextView) findViewById(R.id.txt_money1)).setTypeface(FontCache.getLargeFont(context));
      ((TextView) findViewById(R.id.txt_money2)).setTypeface(FontCache.getLargeFont(context));
      ((TextView) findViewById(R.id.txt_money3)).setTypeface(FontCache.getLargeFont(context));
      ((TextView) findViewById(R.id.txt_money4)).setTypeface(FontCache.getLargeFont(context));
      ((TextView) findViewById(R.id.btn_buy1)).setTypeface(FontCache.getSmallFont(context));
      ((TextView) findViewById(R.id.btn_buy2)).setTypeface(FontCache.getSmallFont(context));
      ((TextView) findViewById(R.id.btn_buy3)).setTypeface(FontCache.getSmallFont(context));
      ((TextView) findViewById(R.id.btn_buy4)).setTypeface(FontCache.getSmallFont(context));

      ((TextView) findViewById(R.id.txt_money_discount1)).setVisibility(View.GONE);
      ((TextView) findViewById(R.id.txt_money_discount2)).setVisibility(View.GONE);
      ((TextView) findViewById(R.id.txt_money_discount3)).setVisibility(View.GONE);
      ((TextView) findViewById(R.id.txt_money_discount4)).setVisibility(View.GONE);
      // The discount labels were set to GONE just above, so they appear only if showDiscount turns
      // them on.
      showDiscount(UserDataManager.getInstance().userData.config.showFeatherDiscount,
            UserDataManager.getInstance().userData.config.showDiscountBadge);
   }

   /**
    * When showDiscount is true, the regular prices are struck through and turned red, and column 2
    * of each priceTable row appears in bold as the new price; when false, the labels stay as they
    * are. Each featherPackages row then needs a third entry, or the index 2 read throws.
    */
   public void showDiscount(boolean showDiscount, boolean showDiscountBadge) {
      if (showDiscount) {
         ((TextView) findViewById(R.id.txt_money1)).setPaintFlags(((TextView) findViewById(R.id.txt_money1)).getPaintFlags() |
               Paint.STRIKE_THRU_TEXT_FLAG);
         ((TextView) findViewById(R.id.txt_money2)).setPaintFlags(((TextView) findViewById(R.id.txt_money2)).getPaintFlags() |
               Paint.STRIKE_THRU_TEXT_FLAG);
         ((TextView) findViewById(R.id.txt_money3)).setPaintFlags(((TextView) findViewById(R.id.txt_money3)).getPaintFlags() |
               Paint.STRIKE_THRU_TEXT_FLAG);
         ((TextView) findViewById(R.id.txt_money4)).setPaintFlags(((TextView) findViewById(R.id.txt_money4)).getPaintFlags() |
               Paint.STRIKE_THRU_TEXT_FLAG);
         ((TextView) findViewById(R.id.txt_money1)).setTextColor(Color.rgb(204, 0, 0));
         ((TextView) findViewById(R.id.txt_money2)).setTextColor(Color.rgb(204, 0, 0));
         ((TextView) findViewById(R.id.txt_money3)).setTextColor(Color.rgb(204, 0, 0));
         ((TextView) findViewById(R.id.txt_money4)).setTextColor(Color.rgb(204, 0, 0));
         ((TextView) findViewById(R.id.txt_money_discount1)).setVisibility(View.VISIBLE);
         ((TextView) findViewById(R.id.txt_money_discount2)).setVisibility(View.VISIBLE);
         ((TextView) findViewById(R.id.txt_money_discount3)).setVisibility(View.VISIBLE);
         ((TextView) findViewById(R.id.txt_money_discount4)).setVisibility(View.VISIBLE);

         ((TextView) findViewById(R.id.txt_money_discount1)).setTypeface(FontCache.getLargeFont(activity), Typeface.BOLD);
         ((TextView) findViewById(R.id.txt_money_discount2)).setTypeface(FontCache.getLargeFont(activity), Typeface.BOLD);
         ((TextView) findViewById(R.id.txt_money_discount3)).setTypeface(FontCache.getLargeFont(activity), Typeface.BOLD);
         ((TextView) findViewById(R.id.txt_money_discount4)).setTypeface(FontCache.getLargeFont(activity), Typeface.BOLD);

         ((TextView) findViewById(R.id.txt_money_discount1)).setText("$" + String.valueOf(priceTable[0][2]));
         ((TextView) findViewById(R.id.txt_money_discount2)).setText("$" + String.valueOf(priceTable[1][2]));
         ((TextView) findViewById(R.id.txt_money_discount3)).setText("$" + String.valueOf(priceTable[2][2]));
         ((TextView) findViewById(R.id.txt_money_discount4)).setText("$" + String.valueOf(priceTable[3][2]));
         // The badge is set only when a discount is shown.
         if (showDiscountBadge) {
            setDiscountBadge(UserDataManager.getInstance().userData.config.discountBadgeValue);
         }
      }
   }

   /**
    * Maps 20, 30, 40 and 50 to their badge drawables and any other value to a transparent one, so
    * 25 shows nothing but leaves the view VISIBLE.
    */
   public void setDiscountBadge(int percentage) {
      switch (percentage) {
         case 20:
            ((ImageView) findViewById(R.id.discountBadge)).setBackgroundResource(R.drawable.discount_20);
            break;
         case 30:
            ((ImageView) findViewById(R.id.discountBadge)).setBackgroundResource(R.drawable.discount_30);
            break;
         case 40:
            ((ImageView) findViewById(R.id.discountBadge)).setBackgroundResource(R.drawable.discount_40);
            break;
         case 50:
            ((ImageView) findViewById(R.id.discountBadge)).setBackgroundResource(R.drawable.discount_50);
            break;
         default:
            ((ImageView) findViewById(R.id.discountBadge)).setBackgroundResource(R.drawable.transparent);
            break;
      }
      // The hide check reads config.discountBadgeValue rather than percentage, so the badge is
      // hidden only when the config value is 0.
      if (UserDataManager.getInstance().userData.config.discountBadgeValue == 0) {
         ((ImageView) findViewById(R.id.discountBadge)).setVisibility(View.INVISIBLE);
      }
   }

   /**
    * Row i of priceTable fills feather label i+1 from column 0 and money label i+1 from column 1,
    * padded so that a price of 5 reads " $ 5 ". It then hides the loading view, shows the
    * best-value marker and wires the four buy buttons, so buying is possible only after this runs.
    */
   private void setPriceLabels() {
      ((TextView) findViewById(R.id.txt_money1)).setText(
            " \u0024 " + String.valueOf(priceTable[0][1]) + " ");
      ((TextView) findViewById(R.id.txt_feather1)).setText(
            String.valueOf(priceTable[0][0]));
      ((TextView) findViewById(R.id.txt_money2)).setText(
            " \u0024 " + String.valueOf(priceTable[1][1]) + " ");
      ((TextView) findViewById(R.id.txt_feather2)).setText(
            String.valueOf(priceTable[1][0]));
      ((TextView) findViewById(R.id.txt_money3)).setText(
            " \u0024 " + String.valueOf(priceTable[2][1]) + " ");
      ((TextView) findViewById(R.id.txt_feather3)).setText(
            String.valueOf(priceTable[2][0]));
      ((TextView) findViewById(R.id.txt_money4)).setText(
            " \u0024 " + String.valueOf(priceTable[3][1]) + " ");
      ((TextView) findViewById(R.id.txt_feather4)).setText(
            String.valueOf(priceTable[3][0]));
      findViewById(R.id.btn_close).setOnClickListener(this);
      findViewById(R.id.loading).setVisibility(View.GONE);
      findViewById(R.id.bestValue).setVisibility(View.VISIBLE);
      findViewById(R.id.btn_buy1).setOnClickListener(this);
      findViewById(R.id.btn_buy2).setOnClickListener(this);
      findViewById(R.id.btn_buy3).setOnClickListener(this);
      findViewById(R.id.btn_buy4).setOnClickListener(this);
   }

   @Override
   public void onClick(View v) {
      // Views are matched by identity against findViewById, so each tap looks them up again.
      if (v == findViewById(R.id.btn_earn_feathers)) {
         // Earn-feathers taps go to OffersManager.showOffers2, and the dialog stays open.
         OffersManager.getInstance().showOffers2();
      } else if (v == findViewById(R.id.btn_close)) {
         dismiss();
      } else if (MainActivity.gamesMode.equalsIgnoreCase("2") ||
            MainActivity.gamesMode.equalsIgnoreCase("5")) {
         // Buy button n sends the feather count and SKU of row n-1 to billing.buyFeathers, and the
         // dialog stays open.
         if (v == findViewById(R.id.btn_buy1)) {
            DinoGame.getInstance().billing.buyFeathers(
                  priceTable[0][0], productIds[0]);
         } else if (v == findViewById(R.id.btn_buy2)) {
            DinoGame.getInstance().billing.buyFeathers(
                  priceTable[1][0], productIds[1]);
         } else if (v == findViewById(R.id.btn_buy3)) {
            DinoGame.getInstance().billing.buyFeathers(
                  priceTable[2][0], productIds[2]);
         } else if (v == findViewById(R.id.btn_buy4)) {
            DinoGame.getInstance().billing.buyFeathers(
                  priceTable[3][0], productIds[3]);
         }
      }
   }
}
