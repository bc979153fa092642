/*
 * Runs the in-game friends dialog: a three-page flipper with a friends list, a name-search list
 * and the player's own profile, plus optional sign-in, sign-out and +1 controls for the games
 * service. refreshContent, selectTab and searchByName each rebuild the friends adapter from the
 * shared user data and send a BirdlandApi request, whose listeners fill the search adapter later.
 * onClick dispatches the dialog's buttons and the list-row buttons by view id, and
 * onCheckedChanged switches flipper pages. show() assigns the toggle and achievement buttons that
 * dismiss() touches, so show() must run before dismiss().
 */
package garteto.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.ViewFlipper;

import com.calnoria.android.game.dinogame.DinoGame;
import com.calnoria.android.game.dinogame.activity.MainActivity;
import com.calnoria.dinogame.R;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.plus.PlusOneButton;
import com.socialin.android.Logger;

import java.net.URLEncoder;
import java.util.ArrayList;

import garteto.breeding.GamePreferences;
import garteto.breeding.OffersManager;
import garteto.breeding.UserDataManager;
import garteto.cage.UserInfo;
import garteto.cage.UserProfile;
import garteto.dialog2.AppUtils;
import garteto.dialog2.FontCache;
import garteto.gamestage.GameStage;
import garteto.api.BirdlandApi;

import org.json.JSONException;
import org.json.JSONObject;

public class FriendsDialog extends BaseDialog
  implements View.OnClickListener, AdapterView.OnItemLongClickListener, RadioGroup.OnCheckedChangeListener
{
  /**
   * Handed to every new FriendsAdapter through setFilter.
   */
  private String friendsFilter;
  Typeface secondaryFont;
  private Typeface primaryFont;
  private ListView friendsListView;
  /**
   * Rebuilt by refreshContent, selectTab and searchByName; it stays null until one of them runs,
   * yet onClick and onItemLongClick use it directly.
   */
  FriendsAdapter friendsAdapter = null;
  /**
   * Replaced often; SearchResultsUpdater writes into whichever instance this field holds when its
   * posted task runs, not the one present when the request was sent.
   */
  SearchAdapter searchAdapter = null;
  /**
   * When true, selecting the search tab only clears the list and skips the random-user fetch;
   * selectTab and searchByName set it.
   */
  boolean searchActive = false;
  private SignInButton signInButton;
  private TextView signOutButton;
  private PlusOneButton plusOneButton;
  /**
   * Both adapters cast this to Activity to get a layout inflater, so the dialog must be built with
   * an Activity context.
   */
  private Context context;
  /**
   * Set once in the constructor; every use of signInButton and plusOneButton sits behind this
   * flag, since both stay null when it is false.
   */
  private boolean plusEnabled = false;
  Button achievementButton;
  private Button achievementAnimatedButton;
  Animation moveToRightAnim;
  Animation moveToLeftAnim;
  private ToggleButton psgToggle;
  private RelativeLayout progressContainer;
  private Animation initAnim;
  /**
   * Receives getRandomUsers responses; its results are added to searchAdapter, not to the friends
   * list, through SearchResultsUpdater.
   */
  BirdlandApi.ResponseListener friendsListener = new FriendsQueryListener(this);
  /**
   * Receives searchUserByName responses sent from the search button, selectTab and searchByName.
   */
  BirdlandApi.ResponseListener searchListener = new SearchCallback(this);
  /**
   * Passed to plusOneButton.initialize whenever the games client is connected.
   */
  private PlusOneButton.OnPlusOneClickListener plusOneListener = new PlusOneClickListener(this);

  /**
   * Sets up the window and the views that do not depend on login or friend data; the lists, the
   * btn_connect_fb and btn_fb_sign_out buttons and the games buttons' visibility are set later by
   * refreshContent, selectTab or searchByName.
   */
  public FriendsDialog(Context context, int themeResId) {
    super(context, themeResId);
    this.context = context;
    // Feature 1 and flag 1024 are the platform's no-title feature and fullscreen flag;
    // requestWindowFeature must come before setContentView, or the platform throws.
    requestWindowFeature(1);
    getWindow().setFlags(1024, 1024);
    getWindow().setBackgroundDrawable(new ColorDrawable(1996488704));
    setContentView(R.layout.friends_dialog);
    getWindow().setSoftInputMode(3);
    this.primaryFont = FontCache.getSmallFont(context);
    this.secondaryFont = FontCache.getLargeFont(context);

    this.signOutButton = ((TextView)findViewById(R.id.sign_out_button));

    // Games controls are built only when games are enabled and gamesMode is exactly "2"; otherwise
    // the sign-out text is hidden and signInButton and plusOneButton remain null.
    if ((DinoGame.getInstance().mainActivity.gamesEnabled) && (MainActivity.gamesMode.equals("2"))) {
      this.plusEnabled = true;
      // The sign-in button is created in code and inserted at child index 3 of connect_btn_parent,
      // so that parent must already hold at least three children from the layout, or addView
      // throws.
      this.signInButton = new SignInButton(context);

      ((LinearLayout)findViewById(R.id.connect_btn_parent)).addView(this.signInButton, 3);

      this.plusOneButton = new PlusOneButton(context);
      this.plusOneButton.setAnnotation(2);
      ((LinearLayout)findViewById(R.id.gPlusId)).addView(this.plusOneButton, new ViewGroup.LayoutParams(-2, -2));
      // The main activity is given a reference to this +1 button.
      DinoGame.getInstance().mainActivity.setPlusOneButton(this.plusOneButton);
    }
    else {
      // 8 is View.GONE; the numeric visibilities used throughout are the platform's GONE (8) and
      // VISIBLE (0).
      this.signOutButton.setVisibility(8);
    }

    ((EditText)findViewById(R.id.input_search_name)).setTypeface(this.primaryFont);
    ((Button)findViewById(R.id.btn_rename)).setTypeface(this.primaryFont);
    // Rename, earn-feathers, search and close clicks all go to onClick, which dispatches by view
    // id.
    findViewById(R.id.btn_rename).setOnClickListener(this);
    findViewById(R.id.btn_earn_feathers).setOnClickListener(this);
    findViewById(R.id.btn_search).setOnClickListener(this);
    findViewById(R.id.btn_close).setOnClickListener(this);
    ((TextView)findViewById(R.id.txt_level)).setTypeface(this.secondaryFont);
    ((TextView)findViewById(R.id.txt_earn_feather)).setTypeface(this.secondaryFont);
    ((TextView)findViewById(R.id.txt_name)).setTypeface(this.primaryFont);
    ((Button)findViewById(R.id.btn_search)).setTypeface(this.primaryFont);
    ((RadioGroup)findViewById(R.id.radioGroup)).check(R.id.radioBtn_friends);
    ((RadioGroup)findViewById(R.id.radioGroup)).setOnCheckedChangeListener(this);
    ((ViewGroup)findViewById(R.id.layout_add_friend)).setOnClickListener(this);

    ((RadioButton)findViewById(R.id.radioBtn_friends)).setTypeface(this.secondaryFont);
    ((RadioButton)findViewById(R.id.radioBtn_search)).setTypeface(this.secondaryFont);
    ((RadioButton)findViewById(R.id.radioBtn_profile)).setTypeface(this.secondaryFont);

    // The earn-feathers label and button are hidden together when this config flag is false.
    if (!UserDataManager.getInstance().userData.config.showPromoTapjoy) {
      findViewById(R.id.txt_earn_feather).setVisibility(8);

      findViewById(R.id.btn_earn_feathers).setVisibility(8);
    }
    ((TextView)findViewById(R.id.user_name)).setTypeface(FontCache.getSmallFont(context));

    ((TextView)findViewById(R.id.user_name)).setText(UserDataManager.getInstance().userData.firstName);

    ((TextView)findViewById(R.id.addFriendText)).setTypeface(FontCache.getSmallFont(context));

    // The short-circuit means gameHelper is asked for its client only when games are enabled;
    // pgsContainer stays visible only if that client is connected.
    if ((!DinoGame.getInstance().mainActivity.gamesEnabled) || (!DinoGame.getInstance().mainActivity.gameHelper.getApiClient().isConnected()))
      findViewById(R.id.pgsContainer).setVisibility(View.INVISIBLE);
  }

  /**
   * Shows or hides only the pgsContainer view; refreshContent shows it when the games client is
   * connected and hides it otherwise.
   */
  public void hideProgress()
  {
    findViewById(R.id.pgsContainer).setVisibility(View.INVISIBLE);
  }

  public void showProgress()
  {
    findViewById(R.id.pgsContainer).setVisibility(View.VISIBLE);
  }

  /**
   * Looks up the toggle and achievement buttons and reloads the three animations on every show,
   * attaching their listeners before super.show() so the handlers are in place when the dialog
   * appears.
   */
  @Override
  public void show()
  {
    this.progressContainer = ((RelativeLayout)findViewById(R.id.pgsContainer));

    this.psgToggle = ((ToggleButton)findViewById(R.id.psgId));

    this.moveToRightAnim = AnimationUtils.loadAnimation(this.context, R.anim.move_to_right_anim);
    this.moveToLeftAnim = AnimationUtils.loadAnimation(this.context, R.anim.move_to_left_anim);
    this.initAnim = AnimationUtils.loadAnimation(this.context, R.anim.init_anim);
    this.achievementAnimatedButton = ((Button)findViewById(R.id.btn_achievement_animated));
    this.achievementButton = ((Button)findViewById(R.id.btn_achievement));

    this.achievementAnimatedButton.setOnClickListener(this);
    this.achievementButton.setOnClickListener(this);

    this.psgToggle.setOnCheckedChangeListener(new CheckChangedListener(this));

    this.moveToRightAnim.setAnimationListener(new VisibilityAnimationListener(this));
    this.moveToLeftAnim.setAnimationListener(new MoveLeftAnimationListener(this));

    super.show();
  }

  /**
   * Resets the toggle to unchecked and hides the achievement button; both fields are assigned in
   * show(), so calling dismiss before the first show throws a NullPointerException.
   */
  @Override
  public void dismiss()
  {
    this.psgToggle.setChecked(false);
    this.achievementButton.setVisibility(View.INVISIBLE);

    super.dismiss();
  }

  /**
   * Re-reads level, name and friends from UserDataManager, rebuilds the friends adapter, starts a
   * random-user fetch for the search list and sets the login-dependent buttons.
   */
  public void refreshContent() {
    UserProfile ud = UserDataManager.getInstance().userData;
    ((TextView)findViewById(R.id.txt_level)).setText(ud.level + "");
    ((TextView)findViewById(R.id.txt_name)).setText(ud.firstName);

    // The adapter stores the userData.friends list object itself, so later changes to that list
    // show up once the adapter is notified.
    this.friendsAdapter = new FriendsAdapter(this.context, UserDataManager.getInstance().userData.friends, UserDataManager.getInstance().getUserIndex());
    this.friendsAdapter.setFilter(this.friendsFilter);

    this.friendsListView = ((ListView)findViewById(R.id.list_view_friends));
    this.friendsListView.setAdapter(this.friendsAdapter);
    this.friendsListView.setOnItemLongClickListener(this);

    // With 0 or 1 rows the add-friend prompt keeps its current visibility; with 2 or more it is
    // hidden.
    if (this.friendsAdapter.getCount() >= 2) {
      findViewById(R.id.layout_add_friend).setVisibility(8);
    }

    // The request goes out before the new search adapter exists, but the response is applied in a
    // posted task that reads searchAdapter at that time, so it fills the adapter created on the
    // next line unless the field is replaced again first.
    BirdlandApi.getRandomUsers(this.friendsListener);
    this.searchAdapter = new SearchAdapter(this.context);
    ((ListView)findViewById(R.id.list_view_search)).setAdapter(this.searchAdapter);

    // An empty fbId offers btn_connect_fb and any other value swaps in btn_fb_sign_out; only the
    // visible one gets this dialog as its click listener.
    if (UserDataManager.getInstance().userData.fbId.equals("")) {
      findViewById(R.id.btn_connect_fb).setOnClickListener(this);
      findViewById(R.id.btn_fb_sign_out).setVisibility(8);
      findViewById(R.id.btn_connect_fb).setVisibility(View.VISIBLE);
    }
    else {
      findViewById(R.id.btn_fb_sign_out).setOnClickListener(this);
      findViewById(R.id.btn_connect_fb).setVisibility(8);
      findViewById(R.id.btn_fb_sign_out).setVisibility(View.VISIBLE);
    }

    ((Button)findViewById(R.id.game_circle_button)).setVisibility(8);

    // Connected: sign-in is hidden, sign-out and pgsContainer are shown, and +1 is initialized
    // with plusOneListener. Not connected: sign-in gets its listener and style, and sign-out, +1
    // and pgsContainer are hidden.
    if (this.plusEnabled)
      if (DinoGame.getInstance().mainActivity.gameHelper.getApiClient().isConnected()) {
        this.signInButton.setVisibility(8);
        this.signOutButton.setVisibility(0);
        this.signOutButton.setOnClickListener(this);

        showProgress();
        this.plusOneButton.setVisibility(View.VISIBLE);
        this.plusOneButton.initialize("https://market.android.com/details?id=com.example.dinogame", this.plusOneListener);
      }
      else {
        this.signInButton.setOnClickListener(this);
        this.signInButton.setStyle(0, 0);
        hideProgress();

        this.signOutButton.setVisibility(8);
        this.plusOneButton.setVisibility(8);
      }
  }

  /**
   * Resets the dialog to a tab with a fresh search adapter and empty search text; a tabID other
   * than the friends or search radio ids leaves the radio selection unchanged.
   */
  public void selectTab(int tabID)
  {
    // Set before check() because check fires onCheckedChanged immediately when the selection
    // changes; with the flag already true, opening the search tab clears the new adapter without
    // fetching random users.
    this.searchActive = true;
    this.searchAdapter = new SearchAdapter(getContext());
    switch (tabID) {
    case R.id.radioBtn_friends:
      ((RadioGroup)findViewById(R.id.radioGroup)).check(R.id.radioBtn_friends);
      break;
    case R.id.radioBtn_search:
      ((RadioGroup)findViewById(R.id.radioGroup)).check(R.id.radioBtn_search);
    }

    ((RadioGroup)findViewById(R.id.radioGroup)).setOnCheckedChangeListener(this);
    DinoGame.getInstance().mainActivity.dismissLoading();
    ((ListView)findViewById(R.id.list_view_search)).setAdapter(this.searchAdapter);
    ((EditText)findViewById(R.id.input_search_name)).setText("");
    ((EditText)findViewById(R.id.input_search_name)).setCursorVisible(false);
    this.friendsAdapter = new FriendsAdapter(this.context, UserDataManager.getInstance().userData.friends, UserDataManager.getInstance().getUserIndex());
    this.friendsAdapter.setFilter(this.friendsFilter);
    this.friendsListView = ((ListView)findViewById(R.id.list_view_friends));
    this.friendsListView.setAdapter(this.friendsAdapter);
    this.friendsListView.setOnItemLongClickListener(this);

    if (this.friendsAdapter.getCount() >= 2) {
      findViewById(R.id.layout_add_friend).setVisibility(8);
    }
    // URLEncoder.encode("") returns "", so this request carries an empty name.
    BirdlandApi.searchUserByName(URLEncoder.encode(""), this.searchListener);

    // On this path btn_fb_sign_out is never shown; btn_connect_fb is only hidden when fbId is set.
    if (UserDataManager.getInstance().userData.fbId.equals(""))
      findViewById(R.id.btn_connect_fb).setOnClickListener(this);
    else
      findViewById(R.id.btn_connect_fb).setVisibility(8);

    // Same games-button logic as refreshContent, except that pgsContainer is left as it is.
    if (this.plusEnabled)
      if (DinoGame.getInstance().mainActivity.gameHelper.getApiClient().isConnected()) {
        this.signInButton.setVisibility(8);
        this.signOutButton.setVisibility(0);
        this.signOutButton.setOnClickListener(this);

        this.plusOneButton.setVisibility(View.VISIBLE);
        this.plusOneButton.initialize("https://market.android.com/details?id=com.example.dinogame", this.plusOneListener);
      }
      else {
        this.signInButton.setOnClickListener(this);
        this.signInButton.setStyle(0, 0);

        this.signOutButton.setVisibility(8);
        this.plusOneButton.setVisibility(8);
      }
  }

  /**
   * Opens the search tab with name filled in and searches for it; a null or empty name makes the
   * whole call do nothing.
   */
  public void searchByName(String name, String fbID)
  {
    if ((name != null) && (!name.equals(""))) {
      // Set before check() so the tab switch clears the fresh adapter but skips the random-user
      // fetch, leaving the list to this name search's results.
      this.searchActive = true;
      this.searchAdapter = new SearchAdapter(getContext());
      ((RadioGroup)findViewById(R.id.radioGroup)).check(R.id.radioBtn_search);
      ((RadioGroup)findViewById(R.id.radioGroup)).setOnCheckedChangeListener(this);
      ((ListView)findViewById(R.id.list_view_search)).setAdapter(this.searchAdapter);
      ((EditText)findViewById(R.id.input_search_name)).setText(name);
      ((EditText)findViewById(R.id.input_search_name)).setCursorVisible(false);
      this.friendsAdapter = new FriendsAdapter(this.context, UserDataManager.getInstance().userData.friends, UserDataManager.getInstance().getUserIndex());
      this.friendsAdapter.setFilter(this.friendsFilter);
      this.friendsListView = ((ListView)findViewById(R.id.list_view_friends));
      this.friendsListView.setAdapter(this.friendsAdapter);
      this.friendsListView.setOnItemLongClickListener(this);

      if (this.friendsAdapter.getCount() >= 2) {
        findViewById(R.id.layout_add_friend).setVisibility(8);
      }
      Logger.debug("search name: " + name);
      // Form encoding, e.g. "Ann Lee" is sent as "Ann+Lee".
      BirdlandApi.searchUserByName(URLEncoder.encode(name), this.searchListener);
      if (UserDataManager.getInstance().userData.fbId.equals(""))
        findViewById(R.id.btn_connect_fb).setOnClickListener(this);
      else {
        findViewById(R.id.btn_connect_fb).setVisibility(8);
      }
      if (this.plusEnabled)
        if (DinoGame.getInstance().mainActivity.gameHelper.getApiClient().isConnected()) {
          this.signInButton.setVisibility(8);
          this.signOutButton.setVisibility(0);
          this.signOutButton.setOnClickListener(this);

          this.plusOneButton.setVisibility(View.VISIBLE);
          this.plusOneButton.initialize("https://market.android.com/details?id=com.example.dinogame", this.plusOneListener);
        }
        else {
          this.signInButton.setOnClickListener(this);
          this.signInButton.setStyle(0, 0);

          this.signOutButton.setVisibility(8);
          this.plusOneButton.setVisibility(8);
        }
    }
  }

  /**
   * Row buttons carry their data in the view tag set by the adapters' getView; dialog buttons are
   * matched by id alone.
   */
  @Override
  public void onClick(View v)
  {
    // A SignInButton is recognised by type, not id; it triggers a games reconnect and closes the
    // dialog, and the id switch below still runs.
    if ((this.plusEnabled) && ((v instanceof SignInButton))) {
      DinoGame.getInstance().mainActivity.reconnectGames();
      showProgress();
      dismiss();
    }
    switch (v.getId()) {
    case R.id.btn_close:
      dismiss();
      break;
    case R.id.btn_fb_sign_out:
      DinoGame.getInstance().mainActivity.showBannerAd();
      dismiss();
      break;
    case R.id.btn_connect_fb:
      DinoGame.getInstance().mainActivity.showRewardPopup();

      dismiss();
      break;
    // Signing out hides sign-out and, when games controls exist, brings back the sign-in button
    // and hides +1 and pgsContainer.
    case R.id.sign_out_button:
      DinoGame.getInstance().mainActivity.signOutGames();
      this.signOutButton.setVisibility(8);
      if (this.plusEnabled) {
        this.plusOneButton.setVisibility(8);
        hideProgress();
        this.signInButton.setOnClickListener(this);
        this.signInButton.setVisibility(0);
        this.signInButton.setStyle(0, 0);
      }

      break;
    // The tag is the UserInfo that FriendsAdapter sets only while the row shows its remove button,
    // that is, in remove mode and never on the player's own row.
    case R.id.btn_remove_friend:
      Logger.debug("remove friend clicked");
      final UserInfo removeUser = (UserInfo)v.getTag();
      final MessageDialog popup = new MessageDialog(getContext());
      // The friend's first name is formatted into the confirmation text; OK hands off to
      // RemoveFriendListener and Cancel to DismissClickListener.
      popup.setMessage(String.format(getContext().getResources().getString(R.string.remove_friend_confirm_text), new Object[] { removeUser.firstName }))
      .setPositiveButton(R.string.ok, new RemoveFriendListener(this, popup, removeUser)).
      setNegativeButton(R.string.cancel, new DismissClickListener(this, popup))
      .show();
      break;
    case R.id.btn_visit_friend:
      // the tag is a UserInfo in the friends list and a SearchResult in the search list
      final Object user = v.getTag();
      // Opening the profile is handed to postToRender with the tagged user and the clicked view;
      // the friends list is then notified and the dialog closes.
      DinoGame.getInstance().postToRender(new ProfileOpenRunnable(this, user, v));

      this.friendsAdapter.notifyDataSetChanged();

      dismiss();
      break;
    case R.id.btn_search:
      // The old adapter is cleared even when the text is empty, so an empty search simply empties
      // the list.
      this.searchAdapter.clear();
      String str = ((EditText)findViewById(R.id.input_search_name)).getText().toString();
      // A non-empty query gets a fresh adapter and a loading indicator before the request goes
      // out.
      if ((str != null) && (!str.equals(""))) {
        this.searchAdapter = new SearchAdapter(getContext());
        ((ListView)findViewById(R.id.list_view_search)).setAdapter(this.searchAdapter);
        Logger.debug("search name: " + str);
        DinoGame.getInstance().mainActivity.showLoading("");
        BirdlandApi.searchUserByName(URLEncoder.encode(str), this.searchListener);
      }break;
    case R.id.btn_add_friend_search:
      // The cap is 50 friends: with 49 the add goes ahead, while at 50 or more a toast shows the
      // limit and nothing is sent.
      if (UserDataManager.getInstance().userData.friends.size() >= 50) {
        AppUtils.showToast(getContext(), String.format(this.context.getResources().getString(R.string.limit), new Object[] { Integer.valueOf(50) }), 1);
        break;
      }
      final SearchResult newUser = (SearchResult)v.getTag();
      // A user already in the friends list is skipped without a message; NeighborFetchCallback
      // handles the addNeighbor result.
      if (UserDataManager.getInstance().userData.findFriend(newUser.userId) == null) {
        DinoGame.getInstance().mainActivity.showLoading(this.context.getString(R.string.please_wait));
        BirdlandApi.addNeighbor(newUser.userId, new NeighborFetchCallback(this));
      }
      break;
    // Checking the search radio button fires onCheckedChanged, which flips to the search page.
    case R.id.layout_add_friend:
      ((RadioButton)findViewById(R.id.radioBtn_search)).setChecked(true);
      break;
    case R.id.btn_earn_feathers:
      OffersManager.getInstance().showOffers2();
      break;
    case R.id.btn_rename:
      ChangeNameDialog dialog = null;
      // Renaming is offered only when GamePreferences already reports a name; NameUpdateCallback
      // receives the result.
      if (GamePreferences.getInstance().hasName()) {
        if (dialog == null) {
          dialog = new ChangeNameDialog(DinoGame.getInstance().mainActivity, R.style.Confirm_Dialog);
        }
        dialog.setListener(new NameUpdateCallback(this));
        dialog.show();
      }
      break;
    }
  }

  /**
   * Maps the radio buttons to flipper pages: friends 0, profile 1, search 2. The profile page also
   * refreshes the level and name texts.
   */
  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId) {
    // getText returns an Editable, which never equals a String, so the search field is cleared on
    // every tab change.
    if (!((EditText)findViewById(R.id.input_search_name)).getText().equals("")) {
      ((EditText)findViewById(R.id.input_search_name)).setText("");
    }

    if (checkedId == R.id.radioBtn_profile) {
      ((ViewFlipper)findViewById(R.id.flipper)).setDisplayedChild(1);
      UserProfile ud = UserDataManager.getInstance().userData;
      TextView tv = (TextView)findViewById(R.id.txt_earn_feather);
      ((TextView)findViewById(R.id.txt_level)).setText(ud.level + "");
      ((TextView)findViewById(R.id.txt_name)).setText(ud.firstName);
    }
    else if (checkedId == R.id.radioBtn_friends) {
      ((ViewFlipper)findViewById(R.id.flipper)).setDisplayedChild(0);
      // Sorts the same list object that the friends adapter holds.
      UserDataManager.getInstance().userData.sortFriends();
    }
    else if (checkedId == R.id.radioBtn_search) {
      ((ViewFlipper)findViewById(R.id.flipper)).setDisplayedChild(2);
      // Cleared each time the search page opens; random users are fetched only while searchActive
      // is false, and SearchResultsUpdater dismisses the loading indicator shown here.
      this.searchAdapter.clear();
      if (!this.searchActive) {
        DinoGame.getInstance().mainActivity.showLoading("");
        BirdlandApi.getRandomUsers(this.friendsListener);
      }
    }
  }

  /**
   * A long press on any row puts the whole friends list into remove mode, showing remove buttons
   * on every row except the player's own; returning false reports the event as not consumed.
   */
  @Override
  public boolean onItemLongClick(AdapterView<?> adapter, View view, int pos, long id) {
    this.friendsAdapter.removeMode = true;
    this.friendsAdapter.notifyDataSetChanged();
    return false;
  }

  /**
   * Presents the friends list; getView highlights the row whose userId matches GameStage's current
   * cage data and shows remove buttons only while removeMode is on.
   */
  public class FriendsAdapter extends BaseAdapter {
    Context context;
    /**
     * The list object passed in, which is userData.friends for every caller here; getFriend casts
     * each element to UserInfo.
     */
    ArrayList items;
    private int level;
    private String selectedUserId;
    /**
     * Turned on by onItemLongClick; each rebuilt adapter starts with it off.
     */
    public boolean removeMode = false;

    @Override
    public Object getItem(int arg0) {
      return getFriend(arg0);
    }

    public FriendsAdapter(Context context, ArrayList friends, int level) {
      this.context = context;
      this.items = friends;
      this.level = level;
    }

    public void setFilter(String filter) {
      this.selectedUserId = filter;
    }

    @Override
    public int getCount()
    {
      return this.items.size();
    }

    /**
     * Recycled rows keep their old state, so every visibility, tag and background level is reset
     * here; click listeners are set only on first inflation because the dialog handles every row.
     */
    @Override
    public View getView(int pos, View v, ViewGroup group) {
      // The highlight key is read from the current cage data on every bind.
      this.selectedUserId = GameStage.instance.currentCageData.userId;
      UserInfo user = getFriend(pos);

      if (v == null) {
        v = ((Activity)this.context).getLayoutInflater().inflate(R.layout.friends_item, null);
        ((Button)v.findViewById(R.id.btn_visit_friend)).setTypeface(FriendsDialog.this.primaryFont);

        v.findViewById(R.id.btn_visit_friend).setOnClickListener(FriendsDialog.this);
        v.findViewById(R.id.btn_remove_friend).setOnClickListener(FriendsDialog.this);
      }

      // Background drawable level 1 marks the highlighted row; level 0 is used for all other rows.
      if (user.userId.equals(this.selectedUserId)) {
        v.findViewById(R.id.bg_layout).getBackground().setLevel(1);
      }
      else {
        v.findViewById(R.id.bg_layout).getBackground().setLevel(0);
      }

      // Hidden first so a recycled row does not keep the marker; shown again only when hasLoaded
      // is true.
      v.findViewById(R.id.btn_visited_friend).setVisibility(View.GONE);

      if (user.hasLoaded) {
        v.findViewById(R.id.btn_visited_friend).setVisibility(View.VISIBLE);
      }

      v.findViewById(R.id.btn_visit_friend).setTag(user);
      TextView name = (TextView)v.findViewById(R.id.txt_friend_name);
      ((TextView)v.findViewById(R.id.txt_you)).setTypeface(FriendsDialog.this.primaryFont);

      name.setText(user.firstName);
      name.setTypeface(FriendsDialog.this.secondaryFont);

      TextView level = (TextView)v.findViewById(R.id.txt_friend_level);
      level.setText(FriendsDialog.this.context.getText(R.string.level) + " " + String.valueOf(user.level));
      level.setTypeface(FriendsDialog.this.primaryFont);

      TextView you = (TextView)v.findViewById(R.id.txt_you);

      // The player's own row shows the "you" label in place of the visit button.
      if (user.userId.equals(UserDataManager.getInstance().userData.userId)) {
        v.findViewById(R.id.btn_visit_friend).setVisibility(View.GONE);

        you.setVisibility(View.VISIBLE);
        you.setTypeface(FriendsDialog.this.primaryFont);
      }
      else {
        v.findViewById(R.id.btn_visit_friend).setVisibility(View.VISIBLE);
        v.findViewById(R.id.btn_visit_friend).setTag(user);

        you.setVisibility(View.GONE);
      }

      View removeBtn = v.findViewById(R.id.btn_remove_friend);

      // Example: a friend's row hides the button while removeMode is false; with removeMode true
      // it shows the button and tags it with the UserInfo for onClick.
      if ((user.userId.equals(UserDataManager.getInstance().userData.userId)) || (!this.removeMode)) {
        removeBtn.setVisibility(View.GONE);
      }
      else {
        removeBtn.setVisibility(View.VISIBLE);
        removeBtn.setTag(user);
      }

      return v;
    }

    public UserInfo getFriend(int pos) {
      return (UserInfo)this.items.get(pos);
    }

    /**
     * The item id is simply the position.
     */
    @Override
    public long getItemId(int arg0)
    {
      return arg0;
    }
  }

  /**
   * Lists SearchResult entries added by SearchResultsUpdater; resource -1 is never inflated
   * because getView is overridden.
   */
  public class SearchAdapter extends ArrayAdapter<FriendsDialog.SearchResult>
  {
    public SearchAdapter(Context context)
    {
      super(context, -1);
    }

    /**
     * Chooses per row between the add button for users who are not yet friends and the visit
     * button for existing friends; listeners and clickability are set again on every bind because
     * a recycled row may have shown the other button.
     */
    @Override
    public View getView(int pos, View v, ViewGroup group) {
      FriendsDialog.SearchResult item = getItem(pos);
      if (v == null) v = ((Activity)FriendsDialog.this.context).getLayoutInflater().inflate(R.layout.search_item, null);

      ((Button)v.findViewById(R.id.btn_visit_friend)).setTypeface(FriendsDialog.this.primaryFont);
      ((Button)v.findViewById(R.id.btn_add_friend_search)).setTypeface(FriendsDialog.this.primaryFont);
      // findFriend runs for each bound row; a non-null result means this user is already a friend.
      if (UserDataManager.getInstance().userData.findFriend(item.userId) != null) {
        v.findViewById(R.id.btn_add_friend_search).setVisibility(View.GONE);
        v.findViewById(R.id.btn_add_friend_search).setClickable(false);
        v.findViewById(R.id.btn_visit_friend).setVisibility(View.VISIBLE);
        v.findViewById(R.id.btn_visit_friend).setClickable(true);
        v.findViewById(R.id.btn_visit_friend).setOnClickListener(FriendsDialog.this);
      }
      else {
        v.findViewById(R.id.btn_add_friend_search).setVisibility(View.VISIBLE);
        v.findViewById(R.id.btn_add_friend_search).setClickable(true);
        v.findViewById(R.id.btn_visit_friend).setVisibility(View.GONE);
        v.findViewById(R.id.btn_visit_friend).setClickable(false);
        v.findViewById(R.id.btn_add_friend_search).setOnClickListener(FriendsDialog.this);
      }
      TextView name = (TextView)v.findViewById(R.id.txt_friend_name);
      name.setText(item.name);
      name.setTypeface(FriendsDialog.this.secondaryFont);

      TextView you = (TextView)v.findViewById(R.id.txt_you);

      // The player's own row hides the visit button and shows the "you" label.
      if (item.userId.equals(UserDataManager.getInstance().userData.userId)) {
        v.findViewById(R.id.btn_visit_friend).setVisibility(View.GONE);

        you.setVisibility(View.VISIBLE);
        you.setTypeface(FriendsDialog.this.primaryFont);
      }
      else {
        if (UserDataManager.getInstance().userData.findFriend(item.userId) == null) v.findViewById(R.id.btn_add_friend_search).setVisibility(View.VISIBLE);
        v.findViewById(R.id.btn_add_friend_search).setTag(item);

        you.setVisibility(View.GONE);
      }

      TextView level = (TextView)v.findViewById(R.id.txt_friend_level);
      level.setText(FriendsDialog.this.context.getText(R.string.level) + " " + String.valueOf(item.level));
      level.setTypeface(FriendsDialog.this.primaryFont);

      ((Button)v.findViewById(R.id.btn_add_friend_search)).setTypeface(FriendsDialog.this.primaryFont);
      // Both buttons always carry the SearchResult, so onClick can read userId from whichever one
      // is tapped.
      v.findViewById(R.id.btn_add_friend_search).setTag(item);
      v.findViewById(R.id.btn_visit_friend).setTag(item);
      return v;
    }
  }

  /**
   * One user entry from an API response, built from the keys user_id, level and name.
   */
  class SearchResult
  {
    public String userId;
    public int level;
    public String name;

    /**
     * getString and getInt throw JSONException when a key is missing or cannot be converted;
     * SearchResultsUpdater catches it.
     */
    public SearchResult(JSONObject json)
      throws JSONException
    {
      this.userId = json.getString("user_id");
      this.level = json.getInt("level");
      this.name = json.getString("name");
    }
  }
}
