/*
 * Shows a full-screen coin shop with four package slots. The constructor loads the package table
 * and SKUs from config into static fields and, only in games mode "2" or "5", binds labels and buy
 * buttons. It then sets fonts and hides the discount labels before updateStrikePrices decides
 * whether to strike prices and show the badge. Because the tables are static, every instance reads
 * whatever the most recent constructor stored.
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
import garteto.breeding.UserDataManager;
import garteto.dialog2.FontCache;

public class CoinsDialog extends BaseDialog2 implements View.OnClickListener {

    /**
     * Defaults only: the constructor replaces this shared static table with config.coinPackages
     * before any read. Rows are read as {coins, price, strike price}; e.g. {2500, 2} shows "2500"
     * for " $ 2 ".
     */
    private static int packages[][] = new int[][]{
            {2500, 2},
            {8000, 5},
            {17500, 10},
            {38000, 20}
    };
    /**
     * Parallel to packages: onClick pairs row i's coin count with productIds[i], so the two arrays
     * must line up and hold at least four entries.
     */
    private static String productIds[];
    /**
     * Kept for the FontCache lookups in the constructor and updateStrikePrices.
     */
    private Activity activity;

    public CoinsDialog(Activity activity, int theme) {
        super(activity, theme);
        this.activity = activity;

        // Android requires window features to be requested before content is set, so this must
        // stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The ARGB literal has alpha 0x77 (119 of 255), giving a translucent black backdrop behind
        // the layout.
        getWindow().setBackgroundDrawable(new ColorDrawable(
                0x77000000));

        // All findViewById calls below depend on this layout being set first; before it they
        // return null.
        setContentView(R.layout.coins_layout);

        // Must run before bindPackageLabels and updateStrikePrices, which index rows 0 to 3; with
        // strike prices on, each row also needs column 2.
        packages = UserDataManager.getInstance().userData.config.coinPackages;
        productIds = UserDataManager.getInstance().userData.config.coinSkus;
        // In other modes, package texts keep the layout's values, buy buttons get no listener, and
        // the loading view is not hidden here.
        if (MainActivity.gamesMode.equalsIgnoreCase("2") || MainActivity.gamesMode.equalsIgnoreCase("5")) {
            bindPackageLabels();
        }
        // Set in every mode; bindPackageLabels sets the same listener again, which simply replaces
        // it.
        findViewById(R.id.btn_close).setOnClickListener(this);
        if (UserDataManager.getInstance().userData.config.showPromoTapjoy) {
            findViewById(R.id.btn_earn_feathers).setOnClickListener(new CoinsDialogEarnClickListener(this));
        } else {
            // INVISIBLE rather than GONE keeps the button's space in the layout.
            findViewById(R.id.btn_earn_feathers).setVisibility(View.INVISIBLE);

        }

        //fonts
        ((TextView) findViewById(R.id.petCoinId)).setTypeface(FontCache.getLargeFont(this.activity));
        //numbers
        ((TextView) findViewById(R.id.txt_coins1)).setTypeface(FontCache.getLargeFont(this.activity));
        ((TextView) findViewById(R.id.txt_coins2)).setTypeface(FontCache.getLargeFont(this.activity));
        ((TextView) findViewById(R.id.txt_coins3)).setTypeface(FontCache.getLargeFont(this.activity));
        ((TextView) findViewById(R.id.txt_coins4)).setTypeface(FontCache.getLargeFont(this.activity));
        //for
        ((TextView) findViewById(R.id.for1)).setTypeface(FontCache.getSmallFont(this.activity));
        ((TextView) findViewById(R.id.for2)).setTypeface(FontCache.getSmallFont(this.activity));
        ((TextView) findViewById(R.id.for3)).setTypeface(FontCache.getSmallFont(this.activity));
        ((TextView) findViewById(R.id.for4)).setTypeface(FontCache.getSmallFont(this.activity));

        //bottomNumbers
        ((TextView) findViewById(R.id.txt_money1)).setTypeface(FontCache.getLargeFont(this.activity));
        ((TextView) findViewById(R.id.txt_money2)).setTypeface(FontCache.getLargeFont(this.activity));
        ((TextView) findViewById(R.id.txt_money3)).setTypeface(FontCache.getLargeFont(this.activity));
        ((TextView) findViewById(R.id.txt_money4)).setTypeface(FontCache.getLargeFont(this.activity));

        ((TextView) findViewById(R.id.btn_buy1)).setTypeface(FontCache.getSmallFont(this.activity));
        ((TextView) findViewById(R.id.btn_buy2)).setTypeface(FontCache.getSmallFont(this.activity));
        ((TextView) findViewById(R.id.btn_buy3)).setTypeface(FontCache.getSmallFont(this.activity));
        ((TextView) findViewById(R.id.btn_buy4)).setTypeface(FontCache.getSmallFont(this.activity));


        ((TextView) findViewById(R.id.txt_money_discount1)).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.txt_money_discount2)).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.txt_money_discount3)).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.txt_money_discount4)).setVisibility(View.GONE);

        // The discount labels hidden just above become visible only when showCoinDiscount is true.
        updateStrikePrices(UserDataManager.getInstance().userData.config.showCoinDiscount,UserDataManager.getInstance().userData.config.showDiscountBadge);
    }

    /**
     * Does nothing when strikePrice is false, leaving plain prices and hidden discount labels.
     * When it is true, each regular price gets the strike-through flag OR-ed into its existing
     * paint flags and is colored red. The discount labels are shown in bold with "$" plus column
     * 2. For example, a row {8000, 5, 4} shows " $ 5 " struck in red next to "$4". Nothing here
     * removes the strike, so a later call with false leaves an earlier strike in place.
     */
    public void updateStrikePrices(boolean strikePrice, boolean discountBadgeEnabled) {
        if (strikePrice) {
            ((TextView) findViewById(R.id.txt_money1)).setPaintFlags(((TextView) findViewById(R.id.txt_money1)).getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            ((TextView) findViewById(R.id.txt_money2)).setPaintFlags(((TextView) findViewById(R.id.txt_money2)).getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            ((TextView) findViewById(R.id.txt_money3)).setPaintFlags(((TextView) findViewById(R.id.txt_money3)).getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            ((TextView) findViewById(R.id.txt_money4)).setPaintFlags(((TextView) findViewById(R.id.txt_money4)).getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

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


            ((TextView) findViewById(R.id.txt_money_discount1)).setText("$" + String.valueOf(packages[0][2]));
            ((TextView) findViewById(R.id.txt_money_discount2)).setText("$" + String.valueOf(packages[1][2]));
            ((TextView) findViewById(R.id.txt_money_discount3)).setText("$" + String.valueOf(packages[2][2]));
            ((TextView) findViewById(R.id.txt_money_discount4)).setText("$" + String.valueOf(packages[3][2]));
            // The badge is only updated inside the strike branch, so with strike prices off it
            // keeps the layout's state.
            if (discountBadgeEnabled) {
                updateDiscountBadge(UserDataManager.getInstance().userData.config.discountBadgeValue);
            }
        }
    }

    /**
     * Only 20, 30, 40 and 50 have their own drawables, and any other value, such as 25 or 0, gets
     * the transparent drawable.
     */
    public void updateDiscountBadge(int num){
        switch (num) {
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
        // Visibility follows the stored discountBadgeValue, not num: 0 hides the badge, and any other
        // value leaves visibility unchanged.
        if (UserDataManager.getInstance().userData.config.discountBadgeValue == 0) {
            ((ImageView) findViewById(R.id.discountBadge)).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Writes each slot's price padded as " $ n " and its coin count; for example, row {17500, 10}
     * gives "17500" and " $ 10 ". It then hides the loading view, shows bestValue and wires the
     * four buy buttons, so these listeners exist only in modes "2" and "5".
     */
    private void bindPackageLabels() {
        ((TextView) findViewById(R.id.txt_money1)).setText(" $ " + String.valueOf(packages[0][1]) + " ");
        ((TextView) findViewById(R.id.txt_coins1)).setText(String.valueOf(packages[0][0]));
        ((TextView) findViewById(R.id.txt_money2)).setText(" $ " + String.valueOf(packages[1][1]) + " ");
        ((TextView) findViewById(R.id.txt_coins2)).setText(String.valueOf(packages[1][0]));
        ((TextView) findViewById(R.id.txt_money3)).setText(" $ " + String.valueOf(packages[2][1]) + " ");
        ((TextView) findViewById(R.id.txt_coins3)).setText(String.valueOf(packages[2][0]));
        ((TextView) findViewById(R.id.txt_money4)).setText(" $ " + String.valueOf(packages[3][1]) + " ");
        ((TextView) findViewById(R.id.txt_coins4)).setText(String.valueOf(packages[3][0]));

        findViewById(R.id.btn_close).setOnClickListener(this);

        findViewById(R.id.loading).setVisibility(View.GONE);
        findViewById(R.id.bestValue).setVisibility(View.VISIBLE);

        findViewById(R.id.btn_buy1).setOnClickListener(this);
        findViewById(R.id.btn_buy2).setOnClickListener(this);
        findViewById(R.id.btn_buy3).setOnClickListener(this);
        findViewById(R.id.btn_buy4).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Views are matched by identity against the dialog's own children.
        if (view == findViewById(R.id.btn_close)) {
            dismiss();
        } else {
            // Repeats the mode test, so buy taps start nothing outside modes "2" and "5". Each
            // purchase passes column 0 and the matching SKU; for example, btn_buy3 sends
            // packages[2][0] with productIds[2].
            if (MainActivity.gamesMode.equalsIgnoreCase("2") || MainActivity.gamesMode.equalsIgnoreCase("5")) {
                if (view == findViewById(R.id.btn_buy1)) {
                    DinoGame.getInstance().billing.purchase(packages[0][0], productIds[0]);
                } else if (view == findViewById(R.id.btn_buy2)) {
                    DinoGame.getInstance().billing.purchase(packages[1][0], productIds[1]);
                } else if (view == findViewById(R.id.btn_buy3)) {
                    DinoGame.getInstance().billing.purchase(packages[2][0], productIds[2]);
                } else if (view == findViewById(R.id.btn_buy4)) {
                    DinoGame.getInstance().billing.purchase(packages[3][0], productIds[3]);
                }
            }
        }
    }

}
