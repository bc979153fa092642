/*
 * A singleton fullscreen dialog that lays out a grid of cage cells, fills them from the player's
 * owned cages and the configured cage list, and reports a tapped cage to a CageSelectionListener.
 * Callers get it through getInstance and call buildCages, which creates rows and cells and then
 * hands off to updateCageCells to fill them. updateCageCells can also run alone to refresh
 * existing cells. The coin and feather counts come from UserDataManager's profile and are
 * refreshed through onUserDataChanged. Closing by button, back key or selection empties the table,
 * so the grid must be rebuilt before the next show.
 */
package garteto.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.calnoria.android.game.dinogame.DinoGame;
import com.calnoria.dinogame.R;

import java.util.ArrayList;

import garteto.gamestage.GameStage;
import garteto.breeding.UserDataManager;
import garteto.dialog2.FontCache;
import garteto.dialog2.GameSettings;

public class CagesDialog extends BaseDialog2 implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, UserDataManager.UserDataListener
{
    /**
     * Built once by getInstance and never cleared in this class.
     */
    private static CagesDialog instance;
    /**
     * Receives the userCageId of a picked cage. When it is null, a pick only closes the dialog.
     */
    private CageSelectionListener listener;
    private LayoutInflater inflater;
    private TableLayout cagesTable;
    /**
     * When true, tapping an owned cage selects it even if GameSettings.layoutMode is not 1. It is
     * reset to false by every close that goes through onClick.
     */
    public boolean pickMode;
    /**
     * User data snapshot read in the constructor and replaced by RefreshCagesTask.
     */
    garteto.cage.UserProfile profile;
    /**
     * Reset to null, together with selectedKey, by every dismiss.
     */
    public String selectedCage;
    public String selectedKey;
    private Context context;
    private Typeface typeface;
    private RelativeLayout roomsView;
    
    static {
        CagesDialog.instance = null;
    }
    
    /**
     * Feature 1 removes the title bar and flag 1024 makes the window fullscreen before the layout
     * is loaded and the close and top-bar buttons are wired.
     */
    private CagesDialog(final Context context, final int theme) {
        super(context, theme);
        this.pickMode = false;
        this.profile = null;
        this.selectedCage = null;
        this.selectedKey = null;
        this.context = context;
        this.requestWindowFeature(1);
        this.getWindow().setFlags(1024, 1024);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(1996488704));
        this.setContentView(R.layout.cages_dialog);
        this.typeface = FontCache.getLargeFont(context);
        this.findViewById(R.id.btn_close).setOnClickListener(this);
        this.findViewById(R.id.top_bar_coin_layout).setOnClickListener(this);
        this.findViewById(R.id.top_bar_feather_layout).setOnClickListener(this);
        ((TextView)this.findViewById(R.id.shop_text)).setTypeface(FontCache.getLargeFont(context));
        // The coin label shows moneyBackup and the feather label shows feathers, read once here.
        // Later changes arrive through onUserDataChanged.
        this.profile = UserDataManager.getInstance().userData;
        ((TextView)this.findViewById(R.id.cages_txt_top_bar_coin)).setText(this.profile.moneyBackup + "");
        ((TextView)this.findViewById(R.id.cages_txt_top_bar_feather)).setText(this.profile.feathers + "");
        this.roomsView = (RelativeLayout)this.findViewById(R.id.roomsView);
        ((TextView)this.findViewById(R.id.comingSoonText)).setTypeface(FontCache.getLargeFont(context));
        if (UserDataManager.getInstance() != null && UserDataManager.getInstance().userData.config.showPromoTapjoy) {
            this.findViewById(R.id.btn_earn_feathers).setOnClickListener(new EarnFeathersClickListener(this));
        }
        else {
            // 4 is View.INVISIBLE, so the hidden earn-feathers button still keeps its place in the
            // layout.
            this.findViewById(R.id.btn_earn_feathers).setVisibility(4);
        }
        this.showRoomsView();
    }
    
    /**
     * The context and theme matter only on the first call. Later calls return the existing dialog
     * and only make roomsView visible again.
     */
    public static CagesDialog getInstance(final Context context, final int theme) {
        if (CagesDialog.instance == null) {
            CagesDialog.instance = new CagesDialog(context, theme);
            return CagesDialog.instance;
        }
        CagesDialog.instance.showRoomsView();
        return CagesDialog.instance;
    }
    
    public void showRoomsView() {
        this.findViewById(R.id.roomsView).setVisibility(0);
    }
    
    /**
     * Rebuilds the grid from scratch for count cells and then fills it. list holds the owned
     * cages, showLocked decides whether cells past the owned ones appear, level is compared with
     * each config's unlock level, and currentIndex marks the cage to highlight.
     */
    public void buildCages(final ArrayList list, final boolean showLocked, final int level, final int currentIndex, final int count) {
        this.inflater = (LayoutInflater)this.context.getSystemService("layout_inflater");
        this.cagesTable = (TableLayout)this.findViewById(R.id.tableLayoutCages);
        // Five cells per row; the last row holds the remainder.
        int columns = 5;
        // count / 5 is integer division, so adding 0.9 and truncating gives count / 5 again, and
        // rows 0..lastRow are built. For count 12, lastRow is 2: two rows of five and a last row
        // of 2. For count 10, the last row gets 10 % 5 = 0 cells.
        final int lastRow = (int)(count / 5 + 0.9);
        this.cagesTable.removeAllViews();
        for (int i = 0; i <= lastRow; ++i) {
            final TableRow tableRow = new TableRow(this.context);
            // 17 is Gravity.CENTER. -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
            tableRow.setGravity(17);
            tableRow.setLayoutParams(new TableRow.LayoutParams(-1, -2));
            if (i == lastRow) {
                // columns is still 5 at this point, so this evaluates to count % 5. It changes
                // only on the final pass.
                columns = count % columns;
            }
            for (int j = 0; j < columns; ++j) {
                tableRow.addView(this.inflater.inflate(R.layout.cage_cell, tableRow, false), j);
            }
            this.cagesTable.addView(tableRow, new TableLayout.LayoutParams(-1, -2));
        }
        this.updateCageCells(list, showLocked, level, currentIndex);
    }
    
    /**
     * Walks every cell in row order with one running index shared across rows, so cell n maps to
     * list entry n and to config entry n. The configured cage list must have at least as many
     * entries as there are cells, because it is read for every cell before the owned-cage check.
     */
    public void updateCageCells(final ArrayList list, final boolean showLocked, final int level, final int currentIndex) {
        final TableLayout tableLayout = (TableLayout)this.findViewById(R.id.tableLayoutCages);
        final ArrayList cages = UserDataManager.getInstance().userData.config.cages;
        int cellIndex = 0;
        for (int i = 0; i < tableLayout.getChildCount(); ++i) {
            final TableRow tableRow = (TableRow)tableLayout.getChildAt(i);
            for (int j = 0; j < tableRow.getChildCount(); ++j) {
                final ViewGroup viewGroup = (ViewGroup)tableRow.getChildAt(j);
                final TextView textView = (TextView)viewGroup.findViewById(R.id.txt_bird_count);
                final TextView textView2 = (TextView)viewGroup.findViewById(R.id.txt_locked_level);
                viewGroup.setVisibility(0);
                final ImageView imageView = (ImageView)viewGroup.findViewById(R.id.img_back);
                final garteto.cage.GameConfig.CageConfig cageConfig = (garteto.cage.GameConfig.CageConfig)cages.get(cellIndex);
                // Cells below list.size() are owned cages. They show the bird count, hide the lock
                // text and carry the Cage as their tag for onClick.
                if (cellIndex < list.size()) {
                    textView2.setVisibility(8);
                    textView.setVisibility(0);
                    textView.setTypeface(this.typeface);
                    final garteto.cage.Cage cage = (garteto.cage.Cage)list.get(cellIndex);
                    viewGroup.setTag(cage);
                    // A full or overfilled cage shows capacity/capacity, so 7 birds in a cage of
                    // capacity 6 reads 6/6.
                    if (cage.currentCapacity >= cage.capacity) {
                        textView.setText(cage.capacity + "/" + cage.capacity);
                    }
                    else {
                        textView.setText(String.valueOf(cage.currentCapacity) + "/" + cage.capacity);
                    }
                    // Drawable level 3 marks the current cage unless the stage's current cage data
                    // is a garden. Other owned cells are reset to level 0 because cells are reused
                    // across refreshes.
                    if (cellIndex == currentIndex && !GameStage.instance.currentCageData.garden) {
                        imageView.getDrawable().setLevel(3);
                    }
                    else {
                        imageView.getDrawable().setLevel(0);
                    }
                }
                else {
                    textView2.setVisibility(0);
                    textView2.setTypeface(this.typeface);
                    textView.setVisibility(8);
                    // Unowned cells are tagged with their CageConfig, which onClick ignores. If
                    // the player's level is below the unlock level, the cell gets drawable level 2
                    // plus the level text. Otherwise it gets level 1 with both labels hidden.
                    if (showLocked) {
                        viewGroup.setTag(cageConfig);
                        if (level < cageConfig.level) {
                            imageView.getDrawable().setLevel(2);
                            textView2.setText(this.context.getText(R.string.level) + " " + cageConfig.level);
                        }
                        else {
                            imageView.getDrawable().setLevel(1);
                            textView2.setVisibility(8);
                            textView.setVisibility(8);
                        }
                    }
                    else {
                        // 8 is View.GONE, so without showLocked the unowned cells take no space.
                        viewGroup.setVisibility(8);
                    }
                }
                // The listener is cleared first because cells are reused. The current cage stays
                // unclickable unless the current cage data is a garden.
                viewGroup.setOnClickListener(null);
                if (cellIndex != currentIndex) {
                    viewGroup.setOnClickListener(this);
                }
                else if (GameStage.instance.currentCageData.garden) {
                    viewGroup.setOnClickListener(this);
                }
                ++cellIndex;
            }
        }
    }
    
    @Override
    public void onCheckedChanged(final RadioGroup radioGroup, final int checkedId) {
    }
    
    @Override
    public void dismiss() {
        // The selection fields are cleared on every dismiss, whichever path closed the dialog.
        this.selectedCage = null;
        this.selectedKey = null;
        super.dismiss();
    }
    
    public void onClick(final View view) {
        // Close also ends pick mode and empties the table, so buildCages must run again before the
        // dialog is reused.
        if (view.getId() == R.id.btn_close) {
            this.pickMode = false;
            this.dismiss();
            this.cagesTable.removeAllViews();
        }
        else if (view.getId() == R.id.top_bar_coin_layout) {
            // The coin and feather shops are opened through the main activity's runOnUiThread
            // rather than directly.
            DinoGame.getInstance().mainActivity.runOnUiThread(new ShowCoinShopTask(this));
        }
        else if (view.getId() == R.id.top_bar_feather_layout) {
            DinoGame.getInstance().mainActivity.runOnUiThread(new ShowFeatherShopTask(this));
        }
        else {
            // Any other view is a cage cell. Only Cage tags act, and only in layout mode 1 or pick
            // mode; CageConfig tags on unowned cells do nothing.
            final Object tag = view.getTag();
            if (tag instanceof garteto.cage.Cage && (GameSettings.layoutMode == 1 || this.pickMode)) {
                final garteto.cage.Cage cage = (garteto.cage.Cage)tag;
                if (this.listener != null) {
                    this.listener.onCageSelected(cage.userCageId);
                }
                this.pickMode = false;
                this.dismiss();
                this.cagesTable.removeAllViews();
            }
        }
    }
    
    /**
     * Back empties the table, then lets the base dialog handle the key as usual.
     */
    public boolean onKeyDown(final int keyCode, final KeyEvent keyEvent) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                this.cagesTable.removeAllViews();
                break;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }
    
    public void setListener(final CageSelectionListener listener) {
        this.listener = listener;
    }
    
    /**
     * The label update is posted through runOnUi as a RefreshCagesTask.
     */
    public void onUserDataChanged() {
        DinoGame.getInstance().runOnUi(new RefreshCagesTask(this));
    }
    
    /**
     * Receives the userCageId of the cage the player tapped.
     */
    public interface CageSelectionListener
    {
        void onCageSelected(final String p0);
    }
}
