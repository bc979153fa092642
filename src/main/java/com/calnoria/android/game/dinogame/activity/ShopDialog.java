/*
 * Runs a full-screen shop dialog. It picks a starting tab, builds a ShopGridPager over the current
 * category's items, and swaps the pager's item list when a tab radio button changes, remembering
 * each category's page in categorySelections. Child dialogs are opened by integer id through
 * showDialog, which caches them in dialogs, builds them with createDialog and fills them from the
 * pager's selected item with prepareDialog before each show. Purchases and theme changes update
 * local state first and then call BirdlandApi with handler objects. setupFlinger must run before
 * anything that reads flingAdapter, and it registers the dialog as a user-data listener that
 * onDismiss removes again.
 */
package com.calnoria.android.game.dinogame.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calnoria.android.game.dinogame.DinoGame;
import com.calnoria.android.view.flingview.FlingerView;
import com.calnoria.android.view.flingview.ImageKeyProvider;
import com.calnoria.android.view.flingview.ShopGridPager;
import com.calnoria.dinogame.R;
import com.socialin.android.Logger;

import garteto.api.BirdlandApi;
import garteto.breeding.RewardDisplay;
import garteto.breeding.ShopManager;
import garteto.breeding.SoundManager2;
import garteto.breeding.UserDataManager;
import garteto.cage.Parrot2;
import garteto.cage.Parrot;
import garteto.cage.ShopItem;
import garteto.cage.UserProfile;
import garteto.cage.Wearable;
import garteto.dialog.BirdBuyDialog;
import garteto.dialog.CoinsDialog;
import garteto.dialog.DressUpDialog;
import garteto.dialog.FeathersDialog;
import garteto.dialog.LoadingDialog;
import garteto.dialog.MessageDialog;
import garteto.dialog2.AppUtils;
import garteto.dialog2.FontCache;
import garteto.dialog2.GameSettings;
import garteto.gamestage.GameStage;
import garteto.runner.Bird;
import garteto.runner.CharacterActor;
import garteto.runner.SkeletonActor;
import garteto.atlas.GameScreen;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;

public class ShopDialog extends Dialog implements DialogInterface.OnDismissListener, View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, UserDataManager.UserDataListener {
  /**
   * Static, so the value is shared by every ShopDialog instance. onCreate passes it to
   * setupFlinger as that method's second argument.
   */
  static int initialPosition = 1;
  /**
   * Static and shared across instances. It stays -1 until updateColumnCount sets it to 3, 4 or 8.
   */
  static int columnCount = -1;
  /**
   * Null until setupFlinger runs. Most methods below read it without a check, so they rely on
   * setupFlinger having run first.
   */
  ShopGridPager flingAdapter;
  private TextView shopText;
  /**
   * Taken from shopData.crossBreedPairs in onCreate and handed to BirdBuyDialog.setParents when
   * dialog 2 is prepared.
   */
  private ArrayList itemList;
  /**
   * Price mode passed to BirdBuyDialog.setPrice when the bird's price is in coins.
   */
  private final int stateOne = 1;
  /**
   * Price mode passed to BirdBuyDialog.setPrice when the bird is priced in feathers.
   */
  private final int stateTwo = 2;
  UserProfile shopData = null;
  private boolean initialized = false;
  /**
   * onCreate opens the new-items tab only when the user's level is strictly above this. For
   * example, level 6 opens it and level 5 opens "others".
   */
  private int levelThreshold = 5;
  /**
   * Maps a dialog id to the Dialog built for it, so most dialogs are created once and reused.
   */
  SparseArray dialogs = new SparseArray();
  String currentCategory = "cat";
  /**
   * Maps a category name to the Integer page the pager last showed for it. onCreate seeds every
   * known category with 0, so setPage finds an entry for each tab.
   */
  HashMap categorySelections = new HashMap();
  private int selectedIndex = 0;
  /**
   * Set once onCreate has run, so the first-time tab setup and category seeding run only once per
   * instance.
   */
  boolean created = false;
  /**
   * refreshItems only touches the pager when this is true and initializing is false.
   */
  boolean active = false;
  boolean initializing = false;
  Dialog loadingDialog = null;
  LoadingDialog progressDialog = null;
  Activity hostActivity;

  private Typeface typeface;

  /**
   * The window is made titleless and full-screen, and its content is set before any findViewById
   * call. The dismiss listener is this object, so onDismiss runs on every close.
   */
  public ShopDialog(Activity context) {
    super(context, R.style.Dialog_Fullscreen);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);
    getWindow().setBackgroundDrawable(new ColorDrawable(0x77000000));
    hostActivity = context;
    typeface = FontCache.getLargeFont(context);
    setContentView(R.layout.shop_dialog_tab_content_fragment);
    setOnDismissListener(this);

    if (UserDataManager.debugMode) {
      ((RadioButton) findViewById(R.id.radioBtn_temp)).setChecked(true);
      currentCategory = "category.new";
    }
    // Picks the starting tab. The new-items tab is used only when the config enables it and
    // ShopManager has at least one new item; otherwise "others" is used. This if/else always runs,
    // so it decides the final tab regardless of the debug branch above.
    if (UserDataManager.getInstance().userData.config.newTabEnabled
            && ShopManager.getInstance().newItems.size() > 0) {
      ((RadioButton) findViewById(R.id.radioBtn_temp)).setChecked(true);
      currentCategory = "category.new";
    } else {
      ((RadioButton) findViewById(R.id.radioBtn_others)).setChecked(true);

      currentCategory = "others";
    }
    ((RadioButton) findViewById(R.id.radioBtn_temp))
            .setText(UserDataManager.getInstance().userData.config.newItemsTabName);
  }

  public int getSelectedIndex() {
    return selectedIndex;
  }

  public void setSelectedIndex(int selectedIndex) {
    this.selectedIndex = selectedIndex;
  }

  public Activity getHostActivity() {
    return hostActivity;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // shopData is refreshed on every onCreate so later reads use the current user data.
    shopData = UserDataManager.getInstance().userData;
    initializing = true;
    // First setup runs only when ShopManager has loaded and this instance has not been created
    // before. Later creations while active rebuild the pager directly through the else branch.
    if (ShopManager.loaded && !created) {

      // The new-items tab is made visible only when there are new items. Otherwise it keeps the
      // visibility it has in the layout.
      if (ShopManager.getInstance().newItems.size() > 0) {
        findViewById(R.id.radioBtn_temp).setVisibility(View.VISIBLE);

        // shopOpen selects "head" through selectCategory, which also marks the selected pony's owned
        // dress items as selected.
        if (DinoGame.getInstance().mainActivity.shopOpen) {
          selectCategory("head");
        } else {
          // Example: with levelThreshold 5, a user at level 6 starts on "category.new" and a user
          // at level 5 starts on "others".
          if (UserDataManager.getInstance().userData.level > levelThreshold) {
            ((RadioGroup) findViewById(R.id.radio_group)).check(R.id.radioBtn_temp);
            currentCategory = "category.new";
          } else {
            ((RadioButton) findViewById(R.id.radioBtn_others)).setChecked(true);

            currentCategory = "others";
          }

        }
      }

      // Every category a tab or selectCategory can switch to gets page 0, so the Integer cast in
      // setPage never meets a missing key for these names.
      categorySelections.put("category.new", 0);
      categorySelections.put("cat", 0);
      categorySelections.put("dog", 0);
      categorySelections.put("decorative", 0);
      categorySelections.put("interraction", 0);
      categorySelections.put("background", 0);
      categorySelections.put("others", 0);
      categorySelections.put("dressUp", 0);
      categorySelections.put("head", 0);
      categorySelections.put("eye", 0);
      categorySelections.put("foot", 0);
      categorySelections.put("neck", 0);
      FlingerView fr = (FlingerView) findViewById(R.id.flinger);
      // The pager is built later from the measure listener, once the flinger view has a size.
      // Until then flingAdapter stays null.
      fr.setMeasureListener(new ShopMeasureListener(ShopDialog.this));
    } else if (active && initializing) {
      setupFlinger(ShopManager.getInstance().getItemsByCategory(currentCategory), initialPosition,
              columnCount);
    }
    created = true;
    initializing = false;

    shopText = (TextView) findViewById(R.id.shop_text);
    shopText.setTypeface(FontCache.getLargeFont(hostActivity));

    // The cross-breed pairs are read here once. The bird buy dialog later uses this list to fill
    // its parents.
    itemList = shopData.crossBreedPairs;

  }

  /**
   * Saves the page of the current category so it is restored next time, and clears dress-up
   * selection marks set by selectCategory. Any exception is swallowed: if flingAdapter was never
   * built, the NullPointerException skips refreshItemImages and removeListener.
   */
  @Override
  public void onDismiss(DialogInterface dialog) {
    Logger.log("shopFragment onDismiss");
    try {
      DinoGame.getInstance().mainActivity.shopOpen = false;
      for (int i = 0; i < ShopManager.getInstance().dressUpItems.size(); i++) {
        ShopManager.getInstance().dressUpItems.get(i).setSelected(false);
      }
      categorySelections.put(currentCategory, flingAdapter.getCurrentPage());
      flingAdapter.refreshItemImages();
      if (UserDataManager.getInstance() != null) {
        UserDataManager.getInstance().removeListener(this);
      }
    } catch (Exception e) {
    }
  }

  /**
   * Columns come only from GameSettings.elapsedTime, which the log labels as the device diagonal.
   * For example, 5.0 gives 3, 7.0 gives 4, 9.5 gives 8, and anything at or below 4.2 gives 3. The
   * width and height arguments and the adjusted resolution are used only for logging, not for the
   * result.
   */
  public void updateColumnCount(int width, int height) {
    int[] dim = AppUtils.getAdjustedResolution(DinoGame.getInstance().currentActivity);

    if (GameSettings.elapsedTime > 4.2f && GameSettings.elapsedTime < 6.8f) {
      columnCount = 3;
    } else if (GameSettings.elapsedTime > 6.8f && GameSettings.elapsedTime < 8.9f) {
      columnCount = 4;
    } else if (GameSettings.elapsedTime > 8.9f) { // tablet
      columnCount = 8;
    } else {
      columnCount = 3;
    }
    Log.d("asata", "" + columnCount);
    Log.d("asata", " size 0 ----- " + dim[0]);
    Log.d("asata", " size 1 ----- " + dim[1]);
    Log.d("asata", " device diagonal ----- " + GameSettings.elapsedTime);
  }

  /**
   * Any exception, such as a missing host activity, is treated the same as the host finishing, so
   * callers stop before touching a dying activity.
   */
  public boolean isActivityFinishing() {
    try {
      if (getHostActivity().isFinishing()) {
        return true;
      }
    } catch (Exception e) {
      return true;
    }
    return false;
  }

  public void setupFlinger(ArrayList itemList, int columnCount, int rowCount) {
    Logger.log("shopfragment init");

    // A new pager replaces any previous one. Each call rebuilds it from the given list for the
    // current category inside the flinger view.
    flingAdapter =
            new ShopGridPager(getHostActivity(), itemList, columnCount, rowCount, ((ViewGroup) findViewById(R.id.flinger)),
                    currentCategory);
    // With showPromoTapjoy off, the button stays in the layout but is hidden.
    if (UserDataManager.getInstance().userData.config.showPromoTapjoy) {
      findViewById(R.id.btn_earn_feathers).setOnClickListener(new OffersClickListener(this));
    } else {
      findViewById(R.id.btn_earn_feathers).setVisibility(View.INVISIBLE);
    }
    flingAdapter.setItemClickListener(new FlingItemClickListener(this));

    // The radio button is checked before the change listener is attached below, so this
    // programmatic check does not call onCheckedChanged. Categories without a tab, such as "head",
    // leave the group as it is.
    if (currentCategory.equals("category.new")) {
      ((RadioGroup) findViewById(R.id.radio_group)).check(R.id.radioBtn_temp);
    } else if (currentCategory.equals("others")) {
      ((RadioGroup) findViewById(R.id.radio_group)).check(R.id.radioBtn_others);
    } else if (currentCategory.equals("decorative")) {
      ((RadioGroup) findViewById(R.id.radio_group)).check(R.id.radioBtn_decorations);
    } else if (currentCategory.equals("background")) {
      ((RadioGroup) findViewById(R.id.radio_group)).check(R.id.radioBtn_themes);
    }

    ((RadioGroup) findViewById(R.id.radio_group)).setOnCheckedChangeListener(this);
    ((Button) findViewById(R.id.btn_close)).setOnClickListener(this);
    // Restores the page last saved for this category. The Integer cast expects onCreate's seeding
    // or an earlier save to have put an entry there.
    flingAdapter.setPage(((Integer) categorySelections.get(currentCategory)), false);
    shopData = UserDataManager.getInstance().userData;

    TextView txtCoins = (TextView) findViewById(R.id.txt_top_bar_coin);
    // The top bar shows moneyBackup as the coin count and feathers as the feather count, each
    // converted to text by concatenating an empty string.
    txtCoins.setText(shopData.moneyBackup + "");
    txtCoins.setTypeface(FontCache.getSmallFont(hostActivity));
    TextView txtFeathers = (TextView) findViewById(R.id.txt_top_bar_feather);
    txtFeathers.setTypeface(FontCache.getSmallFont(hostActivity));
    txtFeathers.setText(shopData.feathers + "");

    findViewById(R.id.top_bar_coin_layout).setOnClickListener(this);
    findViewById(R.id.top_bar_feather_layout).setOnClickListener(this);

    ((RadioButton) findViewById(R.id.radioBtn_temp)).setTypeface(FontCache.getLargeFont(hostActivity));
    ((RadioButton) findViewById(R.id.radioBtn_decorations))
            .setTypeface(FontCache.getLargeFont(hostActivity));

    ((RadioButton) findViewById(R.id.radioBtn_themes)).setTypeface(FontCache.getLargeFont(hostActivity));
    ((RadioButton) findViewById(R.id.radioBtn_others)).setTypeface(FontCache.getLargeFont(hostActivity));

    // Registered last, after the views it refreshes are set up. onDismiss removes the listener
    // again.
    UserDataManager.getInstance().addListener(this);
  }

  public void showDialog(int dialogId) {
    // A dialog is looked up by id first. prepareDialog runs on every show because the content
    // depends on the pager's currently selected item.
    Dialog dialog = (Dialog) dialogs.get(dialogId);
    // The unlock dialog (11) takes its good's price when created, so it is built anew each time.
    if (dialog == null || dialogId == 11) {
      dialog = createDialog(dialogId);
      dialogs.append(dialogId, dialog);
      prepareDialog(dialogId, dialog);
      dialog.show();
    } else {
      prepareDialog(dialogId, dialog);
      dialog.show();
    }
  }

  public void downloadThemeResources(boolean reset) {
    // Expects the pager's selected item to be a Wearable theme.
    final Wearable selectedTheme = (Wearable) flingAdapter.getSelectedItem().getData();
    String path =
            AppUtils.replaceResolutionSuffix("backgrounds/res_$/") + selectedTheme.getItemId();
    // The cache path is built under external storage. Whether that file already exists decides
    // which BirdlandApi callback handles the theme change.
    final String downloadPath = "/Android/data/com.example.dinogame/.cache/" + (path);

    File themeResourceFile =
            new File(Environment.getExternalStorageDirectory().getPath() + downloadPath);
    boolean flag = false;
    // flag is true only when the selected theme's item id is "-1". It becomes the locked value of
    // the matching birds below.
    flag = selectedTheme.getItemId().equals("-1");

    // Only birds whose stage is not 1 and whose specie is "-1" are affected. Each one is taken off
    // the stage, gets its locked flag set, and is added back facing left with its platform owner
    // reset.
    ArrayList birds = GameStage.instance.currentCageData.getParrots();
    for (int j = 0; j < birds.size(); j++) {
      if (((Parrot2) birds.get(j)).stage != 1) {
        if (((Parrot2) birds.get(j)).specie.equals("-1") || ((Parrot2) birds.get(j)).specie.equals("-1")
                || ((Parrot2) birds.get(j)).specie.equals("-1")) {
          Bird currentBird = (Bird) GameStage.instance.takeBirdById(((Parrot2) birds.get(j)).userParrotId);
          ((Parrot2) birds.get(j)).locked = flag;
          GameScreen.instance.addBird((Parrot2) birds.get(j), SkeletonActor.DIR_LEFT);
          currentBird.platform.setOwner(currentBird);
        }
      }
    }
    // When the resources are on the device, EmbedResponseCallback handles the response. Otherwise
    // ThemeResponseHandler gets the relative path so the resources can be fetched.
    if (themeResourceFile.exists()) { // theme resources are already on the device
      Logger.log("theme", new Object[]{"has theme res"});
      BirdlandApi.setTheme(selectedTheme.getItemId(), new EmbedResponseCallback(this, selectedTheme));
    } else { // theme resources still have to be downloaded
      Logger.log("theme", new Object[]{"download theme res"});

      BirdlandApi.setTheme(selectedTheme.getItemId(), new ThemeResponseHandler(this, path,
              selectedTheme));
    }

  }

  /**
   * Puts the selected dress item on the selected pony's bird, replacing any item of the same type
   * it wears, adjusts both items' slot counts in ShopManager, and then either buys the item or
   * only sets it through BirdlandApi.
   */
  public void purchaseDressItem() {
    final ShopItem dressUpItem = DinoGame.getInstance().mainActivity.selectedDressItem;

    if (dressUpItem == null) {
      return;
    }
    CharacterActor selectedBird = null;
    // Returns early with no change when no pony is selected. findBirdById must find a bird for the
    // pony's userParrotId.
    if (DinoGame.getInstance().mainActivity.selectedPony != null) {
      String birdId = DinoGame.getInstance().mainActivity.selectedPony.getPonyData().userParrotId;
      selectedBird = GameStage.instance.findBirdById(birdId);
    } else {
      return;
    }
    boolean flag = false;
    String itemIdToRemove = "0";

    ShopItem dresIdFromDB = null;
    // The break leaves only the inner loop. If several worn ids match the new item's type, the
    // last matching one becomes dresIdFromDB.
    for (int i = 0; i < selectedBird.dinoData.dressIds.size(); i++) {
      for (int j = 0; j < ShopManager.getInstance().dressUpItems.size(); j++) {
        if (selectedBird.dinoData.dressIds.get(i).equals(
                ShopManager.getInstance().dressUpItems.get(j).getItemId())) {
          if (dressUpItem.getType().equals(ShopManager.getInstance().dressUpItems.get(j).getType())) {
            dresIdFromDB = ShopManager.getInstance().dressUpItems.get(j);
            break;
          }
        }
      }
    }
    // flag marks the buy path and is true exactly when the new item's slot is 0. itemIdToRemove
    // stays "0" when nothing of that type is worn.
    if (dresIdFromDB == null) {
      if (dressUpItem.getSlot() == 0) {
        flag = true;
        itemIdToRemove = "0";
      }
    } else {
      itemIdToRemove = dresIdFromDB.getItemId();
      selectedBird.dinoData.dressIds.remove(itemIdToRemove);
      if (dressUpItem.getSlot() == 0) {
        flag = true;
      }
    }

    // The new id is added even on the buy path, so local state shows the item worn before the
    // server answers.
    selectedBird.dinoData.dressIds.add(dressUpItem.getItemId());

    // On the set path the new item's slot count goes down by one. On the buy path it is left
    // unchanged. Example: a hat with slot 2 drops to 1 when set.
    for (int i = 0; i < ShopManager.getInstance().dressUpItems.size(); i++) {
      ShopItem itemFromDB = ShopManager.getInstance().dressUpItems.get(i);
      if (dressUpItem.getItemId().equals(itemFromDB.getItemId())) {
        if (!flag) {
          itemFromDB.setSlot(itemFromDB.getSlot() - 1);
        }
        break;
      }
    }

    // The replaced item gets one slot back. Example: a worn hat A with slot 0 replaced by hat B
    // ends with slot 1.
    if (dresIdFromDB != null) {
      for (int i = 0; i < ShopManager.getInstance().dressUpItems.size(); i++) {
        ShopItem itemFromDB = ShopManager.getInstance().dressUpItems.get(i);
        if (dresIdFromDB.getItemId().equals(itemFromDB.getItemId())) {
          itemFromDB.setSlot(itemFromDB.getSlot() + 1);
          break;
        }
      }
    }

    // The buy path shows a reward display with 20 before calling buyDressUpItem. Both paths pass
    // the item to remove and a handler holding the bird and the item.
    if (flag) {
      RewardDisplay.getInstance().showReward(20, dressUpItem, true);
      BirdlandApi.buyDressUpItem(dressUpItem.getItemId(), selectedBird.dinoData.userParrotId,
              itemIdToRemove, new ItemFetchHandler(this, selectedBird, dressUpItem));
    } else {
      BirdlandApi.setDressUpItem(dressUpItem.getItemId(), selectedBird.dinoData.userParrotId,
              itemIdToRemove, new ItemPurchaseHandler(this, selectedBird, dressUpItem));
    }

  }

  /**
   * Builds a dialog for an id and returns null for an id with no case. The buttons get listener
   * objects that take this ShopDialog.
   */
  protected Dialog createDialog(int i) {
    Dialog dialog = null;
    switch (i) {
      case 12:// dress up buy item confirm
        dialog =
                new MessageDialog(getHostActivity()).setSkipButtonRes(R.string.cancel, new ScreenTwelveClickListener(this))
                        .setBuyButtonRes(R.string.ok, new ScreenTwelveAndResetClickListener(this));
        break;
      case 13: // dressup
        dialog = new DressUpDialog(DinoGame.getInstance().mainActivity);
        break;
      case 15: // dress up item apply
        dialog =
                new MessageDialog(getHostActivity()).setSkipButtonRes(R.string.cancel, new ScreenFifteenClickListener(this))
                        .setBuyButtonRes(R.string.ok, new ScreenFifteenAndResetClickListener(this));
        break;
      case 14: // dress up item remove
        dialog =
                new MessageDialog(getHostActivity()).setSkipButtonRes(R.string.cancel, new ScreenFourteenClickListener(this))
                        .setBuyButtonRes(R.string.ok, new ScreenFourteenBuyClickListener(this));
        break;
      case 1:
        dialog =
                new MessageDialog(getHostActivity()).setSkipButtonRes(R.string.cancel, new ShopFilterClick(this))
                        .setBuyButtonRes(R.string.buy, new ShopBuyClick(this))
                        .setImage(((ImageView) flingAdapter.getSelectedItem().findViewById(R.id.imgItem)).getDrawable());
        break;
      case 2: // item buy
        dialog =
                new BirdBuyDialog(getHostActivity(), R.style.Confirm_Dialog);
        break;
      case 3: // not enough money
        dialog =
                new MessageDialog(getHostActivity()).setItemNameRes(R.string.sorry).setExplainRes(R.string.not_enough_money_description)
                        .setSkipButtonRes(android.R.string.ok, new ScreenThreeClickListener(this));
        break;
      case 4: // not enough feather
        dialog =
                new MessageDialog(getHostActivity()).setItemNameRes(R.string.sorry)
                        .setExplainRes(R.string.not_enough_feather_description)
                        .setSkipButtonRes(android.R.string.ok, new ScreenFourClickListener(this));
        break;
      case 5: // not enough level
        dialog =
                new MessageDialog(getHostActivity()).setItemNameRes(R.string.sorry).setExplainRes(R.string.not_enough_level_description)
                        .setSkipButtonRes(android.R.string.ok, new ScreenFiveClickListener(this));
        break;
      case 7: // theme confirm item
        dialog =
                new MessageDialog(getHostActivity()).setSkipButtonRes(R.string.cancel, new ScreenSevenClickListener(this))
                        .setBuyButtonRes(R.string.confirm, new ScreenSevenAndResetClickListener(this));
        break;
      case 8: // too many birds
        dialog = new MessageDialog(getHostActivity());
        ((MessageDialog) dialog).setTitle(R.string.notice);
        ((MessageDialog) dialog).setExplainRes(R.string.notice_to_many_birds);
        // The skip button is restyled blue and both buttons are padded. Skip closes the notice and
        // buy postpones it.
        dialog.findViewById(R.id.btnSkip).setBackgroundResource(R.drawable.xml_blue_btn_select);
        dialog.findViewById(R.id.btnSkip).setPadding(15, 8, 15, 8);
        dialog.findViewById(R.id.btnBuy).setPadding(15, 8, 15, 8);
        ((MessageDialog) dialog).setSkipButtonRes(R.string.got_it, new CloseScreenListener(this));
        ((MessageDialog) dialog).setBuyButtonRes(R.string.show_later, new HideScreenListener(this));
        break;
      case 9: // coins dialog
        dialog = new CoinsDialog(getHostActivity(), R.style.Theme_Transparent);
        break;
      case 10: // feathers dialog
        dialog = new FeathersDialog(getHostActivity(), R.style.Theme_Transparent);
        break;
      // The unlock price depends on the item's type. Background Wearables use themeUnlockFeather
      // and other Wearables itemUnlockFeather. ShopItems use dressUnlockFeather and Parrots
      // fishUnlockFeather. Any other type shows 0.
      case 11: // unlock
        // Read at creation, which is why showDialog rebuilds dialog 11 on every call.
        ImageKeyProvider data = flingAdapter.getSelectedItem().getData();
        int unlockPriceCoins = 0;
        if (data instanceof Wearable) {
          Wearable item = (Wearable) data;
          if (item.getCategory().equalsIgnoreCase("background")) {
            unlockPriceCoins = shopData.config.themeUnlockFeather;
          } else {
            unlockPriceCoins = shopData.config.itemUnlockFeather;
          }
        } else if (data instanceof ShopItem) {
          ShopItem item = (ShopItem) data;
          unlockPriceCoins = shopData.config.dressUnlockFeather;
        } else if (data instanceof Parrot) {
          Parrot item = (Parrot) data;
          unlockPriceCoins = shopData.config.fishUnlockFeather;
        }

        // The unlock_good string is formatted with the price chosen above. For example, a
        // background Wearable with themeUnlockFeather 10 is formatted with 10.
        dialog = new MessageDialog(getHostActivity());
        ((MessageDialog) dialog).setItemNameRes(R.string.unlock).setMessageText(String.format(
                getContext().getResources().getString(R.string.unlock_good), unlockPriceCoins));
        ((MessageDialog) dialog).setSkipButtonRes(R.string.cancel, new ShopCategoryClick(this)).setBuyButtonRes(
                R.string.unlock, new ShopItemClick(this));
        break;
    }

    return dialog;
  }

  protected void prepareDialog(int i, Dialog dialog) {
    // The returned parrot is not used here.
    UserDataManager.getInstance().getCurrentParrot();
    switch (i) {
      case 12:
        // Storing the selected item on mainActivity lets the confirm listener, and
        // purchaseDressItem, read it after this dialog closes.
        ShopItem dressUpItem = (ShopItem) flingAdapter.getSelectedItem().getData();
        DinoGame.getInstance().mainActivity.selectedDressItem = dressUpItem;
        Resources resources = getHostActivity().getResources();
        String text = null;
        // A coin price of 0 means the item is priced in feathers. Example: buyPriceCoin 0 and
        // buyPriceFeather 15 format confirm_dress_buy with 15 and the feathers string.
        if (dressUpItem.buyPriceCoin == 0) {
          text =
                  String.format(resources.getString(R.string.confirm_dress_buy), dressUpItem.buyPriceFeather, getHostActivity()
                          .getString(R.string.feathers));
        } else {
          text =
                  String.format(resources.getString(R.string.confirm_dress_buy), dressUpItem.buyPriceCoin, getHostActivity()
                          .getString(R.string.coins));
        }
        ((MessageDialog) dialog).setMessageText(text);
        ((MessageDialog) dialog).setItemName(dressUpItem.getName())
                .setImage(((ImageView) flingAdapter.getSelectedItem().findViewById(R.id.imgItem)).getDrawable());
        break;
      case 13:
        DressUpDialog dressUpDialog = (DressUpDialog) dialog;
        ShopItem dressUpItem2 = (ShopItem) flingAdapter.getSelectedItem().getData();

        DinoGame.getInstance().mainActivity.selectedDressItem = dressUpItem2;

        dressUpDialog.findViewById(R.id.btn_close).setOnClickListener(
                new ScreenThirteenClickListener(this));
        dressUpDialog.findViewById(R.id.select_pony).setOnClickListener(
                new ScreenThirteenCheckClickListener(this));

        break;
      case 15:
        DinoGame.getInstance().mainActivity.selectedDressItem =
                (ShopItem) flingAdapter.getSelectedItem().getData();
        ((MessageDialog) dialog).setMessageText(getHostActivity().getResources().getString(
                R.string.set_dress_up_item_confirm_text));
        ((MessageDialog) dialog).setItemName(getHostActivity().getResources().getString(R.string.set));
        break;
      case 14:
        Resources res = getHostActivity().getResources();
        DinoGame.getInstance().mainActivity.selectedDressItem =
                (ShopItem) flingAdapter.getSelectedItem().getData();
        ((MessageDialog) dialog).setMessageText(res.getString(R.string.remove_dress_up_item_confirm_text));
        ((MessageDialog) dialog).setItemName(res.getString(R.string.remove));
        break;
      case 1:// theme buy confirm
        Wearable data = (Wearable) flingAdapter.getSelectedItem().getData();
        // A non-empty description replaces the price text entirely.
        if (data.getDescription() != null && !data.getDescription().equals("")) {
          ((MessageDialog) dialog).setMessageText(data.getDescription());
        } else {
          Resources res1 = getHostActivity().getResources();
          String str = "";
          // Coins win when both prices are set. When neither is above 0, the message is set to an
          // empty string.
          if (data.getPrice() > 0) {
            str =
                    String.format(res1.getString(R.string.confirm_theme_buy),
                            data.getPrice(), getHostActivity().getString(R.string.coins));
          } else if (data.getBuyPriceFeather() > 0) {
            str =
                    String.format(res1.getString(R.string.confirm_theme_buy),
                            data.getBuyPriceFeather(), getHostActivity().getString(R.string.feathers));
          }
          ((MessageDialog) dialog).setMessageText(str);
        }

        ((MessageDialog) dialog).setItemName(data.getName())
                .setImage(((ImageView) flingAdapter.getSelectedItem().findViewById(R.id.imgItem)).getDrawable());
        break;
      case 2: // bird item selected
        Parrot birdData = (Parrot) flingAdapter.getSelectedItem().getData();
        BirdBuyDialog birdDialog = (BirdBuyDialog) dialog;
        String genderText = birdDialog.getGenderName();

        TextView txtFieldName = (TextView) dialog.findViewById(R.id.txtFieldName);
        txtFieldName.setText(genderText);
        txtFieldName.setTypeface(typeface);

        ((TextView) dialog.findViewById(R.id.choose_gender)).setTypeface(FontCache
                .getLargeFont(hostActivity));
        ((TextView) dialog.findViewById(R.id.gender)).setTypeface(FontCache
                .getLargeFont(hostActivity));

        ((BirdBuyDialog) dialog).setBirdImage(((ImageView) flingAdapter.getSelectedItem().findViewById(
                R.id.imgItem)).getDrawable());
        // Example: a bird with price 0 and buyPriceFeather 30 gets setPrice(2, 30).
        if (birdData.getPrice() > 0) {
          birdDialog.setPrice(stateOne, birdData.getPrice());
        } else {
          birdDialog.setPrice(stateTwo, birdData.getBuyPriceFeather());
        }

        birdDialog.setBirdName(birdData.getTitle());
        // The gender shown is the index kept by setSelectedIndex, which starts at 0.
        birdDialog.setGender(getSelectedIndex());
        birdDialog.setCapacityInfo(birdData);
        // An exception from setParents is only printed, and the dialog still opens.
        try {
          birdDialog.setParents(itemList, birdData);
        } catch (Exception e) {
          e.printStackTrace();
        }

        birdDialog.findViewById(R.id.btnBuy).setOnClickListener(
                new BirdBuyClickListener(this, birdDialog, birdData));
        birdDialog.findViewById(R.id.btnSkip).setOnClickListener(
                new ScreenTwoClickListener(ShopDialog.this));
        break;
      case 7:
        Wearable data1 = (Wearable) flingAdapter.getSelectedItem().getData();
        ((MessageDialog) dialog).setExplainRes(R.string.confirm_set_theme);
        ((MessageDialog) dialog).setItemName(data1.getName())
                .setImage(((ImageView) flingAdapter.getSelectedItem().findViewById(R.id.imgItem)).getDrawable());
        break;
      default:
        break;
    }
  }

  /**
   * Runs the task through DinoGame.runOnUi, despite the method's name.
   */
  void postToGameThread(Runnable runnable) {
    DinoGame.getInstance().runOnUi(runnable);
  }

  /**
   * Exceptions from dismiss are ignored, so closing never throws to the caller.
   */
  final void closeShop() {
    try {
      dismiss();
    } catch (Exception e) {}
  }

  /**
   * The transparent dialog is created on first use and reused afterwards.
   */
  final void showLoadingDialog() {
    if (loadingDialog == null) {
      loadingDialog = AppUtils.createTransparentDialog(getHostActivity());
    }
    loadingDialog.show();
  }

  /**
   * Created once and not cancelable, but the back-key listener is attached again on each show. If
   * showing fails, the dialog is dismissed.
   */
  public void showProgressDialog() {
    try {
      if (progressDialog == null) {
        progressDialog = new LoadingDialog(getHostActivity());
        progressDialog.setCancelable(false);
      }
      progressDialog.setOnKeyListener(new ShopBackKeyListener(ShopDialog.this));
      progressDialog.show();
    } catch (Exception e) {
      dismissProgressDialog();
    }
  }

  /**
   * An unknown id gives null, and the resulting exception is caught and only logged.
   */
  public void dismissDialog(int id) {
    try {
      Dialog dlg = (Dialog) dialogs.get(id);
      dlg.dismiss();
    } catch (Exception e) {
      Logger.error("dialog does not dismissed id is: " + id);
    }
  }

  /**
   * Does nothing visible when the progress dialog was never created, because the exception is
   * swallowed.
   */
  public void dismissProgressDialog() {
    try {
      progressDialog.dismiss();
    } catch (Exception e) {}
  }

  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId) {
    // The page of the category being left is saved before currentCategory changes, so switching
    // back restores it.
    categorySelections.put(currentCategory, flingAdapter.getCurrentPage());
    // Unknown ids leave currentCategory as it was, so the same list is reloaded.
    if (checkedId == R.id.radioBtn_temp) {
      currentCategory = "category.new";

    } else if (checkedId == R.id.radioBtn_others) {
      currentCategory = "others";
    } else if (checkedId == R.id.radioBtn_decorations) {
      currentCategory = "decorative";
    } else if (checkedId == R.id.radioBtn_themes) {
      currentCategory = "background";
    }
    SoundManager2.getInstance().playMusic("button_click", false);
    Logger.log("shopfragment onCheckedChanged shop data themes size: "
            + ShopManager.getInstance().getItemsByCategory(currentCategory).size());
    // The category is set before the items so the pager knows which category the new list belongs
    // to.
    flingAdapter.setCategory(currentCategory);
    flingAdapter.setItems(ShopManager.getInstance().getItemsByCategory(currentCategory));

    // Each tab category was seeded in onCreate, so the cast always finds an Integer here.
    flingAdapter.setPage(((Integer) categorySelections.get(currentCategory)), false);

  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_close:
        closeShop();
        break;
      case R.id.top_bar_coin_layout:
        // Id 9 opens the coins dialog and id 10 the feathers dialog, both through the dialog
        // cache.
        showDialog(9);
        break;
      case R.id.top_bar_feather_layout:
        showDialog(10);
        break;
      default:
        break;
    }
  }

  @Override
  public void onUserDataChanged() {
    // The top bar is refreshed through a posted task rather than by setting views directly in this
    // callback.
    DinoGame.getInstance().runOnUi(new TopBarRefreshTask(this));

  }

  public void refreshItems() {
    shopData = UserDataManager.getInstance().userData;
    // Only a shown, fully initialized shop refreshes its top bar and reloads the current
    // category's items.
    if (active && !initializing) {
      onUserDataChanged();
      flingAdapter.setItems(ShopManager.getInstance().getItemsByCategory(currentCategory));
    }
  }

  /**
   * Only marks items. It does not reload the pager, so setupFlinger later builds it with this
   * category.
   */
  public void selectCategory(String category) {
    currentCategory = category;
    if (DinoGame.getInstance().mainActivity.selectedPony != null) {
      ArrayList ownedItemsOfPony =
              DinoGame.getInstance().mainActivity.selectedPony.getPonyData().dressIds;
      if (ownedItemsOfPony != null) {
        // Every dress-up item whose id appears in the pony's dressIds is marked selected.
        // onDismiss clears these marks for all items.
        if (ownedItemsOfPony.size() > 0) {
          for (int i = 0; i < ShopManager.getInstance().dressUpItems.size(); i++) {
            ShopItem item = ShopManager.getInstance().dressUpItems.get(i);
            for (int j = 0; j < ownedItemsOfPony.size(); j++) {
              if (item.getItemId().equals(ownedItemsOfPony.get(j))) {
                item.setSelected(true);
              }
            }
          }
        }
      }
    }
  }

}
