/*
 * Lets the player put a gift with a message into a friend's basket. Sending first closes the
 * dialog, which unlocks stage input. chooseGiftType then picks bird, item, coin or feather by
 * configured weight. The click takes a random bird or item id, or the configured amount, shows
 * progress and sends the request. GiftResponseHandler receives the answer and reads the friend and
 * giftItem fields stored by the constructor.
 */
package garteto.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calnoria.android.game.dinogame.DinoGame;
import com.calnoria.dinogame.R;

import java.util.Random;

import garteto.runner.GameActor;
import garteto.api.BirdlandApi;
import garteto.breeding.UserDataManager;
import garteto.cage.SentRecord;
import garteto.dialog2.AnalyticsTracker;
import garteto.dialog2.AppUtils;
import garteto.dialog2.FontCache;

public class SendGiftDialog extends BaseDialog2 implements View.OnClickListener {

    /**
     * Friend actor whose config supplies the basket's item id, and which GiftResponseHandler
     * notifies on success.
     */
    GameActor friend;
    /**
     * Record that GiftResponseHandler stores in the database once the server accepts the gift.
     */
    SentRecord giftItem;
    private Context context;
    private Typeface typeface;

    public SendGiftDialog(Context context, GameActor friend, SentRecord item) {
        super(context, R.style.Theme_Transparent);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Black with alpha 119 of 255, a translucent backdrop.
        ColorDrawable colorDrawable = new ColorDrawable(119 << 24);
        getWindow().setBackgroundDrawable(colorDrawable);

        setContentView(R.layout.special_item_dialog_for_friend);
        // Keeps the soft keyboard hidden when the dialog opens, even though it has a message
        // field.
        getWindow()
                .setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        this.context = context;
        this.friend = friend;
        this.giftItem = item;
        final RadioGroup giftTypeRadioGroup = (RadioGroup) findViewById(R.id.gift_layout);

        typeface = FontCache.getSmallFont(context);

        ((TextView) findViewById(R.id.description)).setTypeface(typeface);
        ((TextView) findViewById(R.id.btn_send_gift)).setTypeface(typeface);
        findViewById(R.id.btn_close).setOnClickListener(this);
        findViewById(R.id.btn_send_gift).setOnClickListener(this);

        ((EditText) findViewById(R.id.msgTextField)).setTypeface(typeface);
    }

    /**
     * Picks a gift type by weight, falling back to the first type that is available.
     */
    public int chooseGiftType() {
        // Index 0 is bird, 1 item, 2 coin and 3 feather, matching the cases in onClick.
        int i = AppUtils.pickWeightedIndex(UserDataManager.getInstance().userData.config.giftsProbability);

        // A pick stands only if its pool has entries or its amount is positive. Otherwise the
        // first available type wins, in the order bird, item, coin, feather. For example, a coin
        // pick with easterCoin 0, no birds and three items returns 1. With nothing available, the
        // weighted pick is returned unchanged.
        switch (i) {
            case 0:
                if (UserDataManager.getInstance().userData.config.easterBirds.length > 0)
                    return i;
                break;
            case 1:
                if (UserDataManager.getInstance().userData.config.easterItems.length > 0)
                    return i;
                break;
            case 2:
                if (UserDataManager.getInstance().userData.config.easterCoin > 0)
                    return i;
                break;
            case 3:
                if (UserDataManager.getInstance().userData.config.easterFeather > 0)
                    return i;
                break;
            default:
                break;
        }
        if (UserDataManager.getInstance().userData.config.easterBirds.length > 0) {
            i = 0;
            return i;
        }
        if (UserDataManager.getInstance().userData.config.easterItems.length > 0) {
            i = 1;
            return i;
        }
        if (UserDataManager.getInstance().userData.config.easterCoin > 0) {
            i = 2;
            return i;
        }
        if (UserDataManager.getInstance().userData.config.easterFeather > 0) i = 3;
        return i;
    }

    @Override
    public void dismiss() {
        // BasketSlot.tryOpen locked the stage's input while this dialog is open
        if (garteto.gamestage.GameStage.instance != null)
            garteto.gamestage.GameStage.instance.inputLocked = false;
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_close) {
            dismiss();
        } else if (v.getId() == R.id.btn_send_gift) {
            // Dismissing first unlocks stage input; the message is still read from this dialog's
            // views below.
            dismiss();

            int numType = chooseGiftType();
            // An index outside 0 to 3 sends id 0 with type bird.
            int id = 0;
            String giftType = "bird";

            Random rand = new Random();
            switch (numType) {
                case 0:
                    // Bird and item gifts send a random entry of their pool as the id; coin and
                    // feather send the configured amount in its place.
                    if (UserDataManager.getInstance().userData.config.easterBirds.length > 0)
                        id = UserDataManager.getInstance().userData.config.easterBirds[rand
                                .nextInt(UserDataManager.getInstance().userData.config.easterBirds.length)];
                    giftType = "bird";
                    break;
                case 1:
                    if (UserDataManager.getInstance().userData.config.easterItems.length > 0)
                        id = UserDataManager.getInstance().userData.config.easterItems[rand
                                .nextInt(UserDataManager.getInstance().userData.config.easterItems.length)];
                    giftType = "item";
                    break;
                case 2:
                    id = UserDataManager.getInstance().userData.config.easterCoin;
                    giftType = "coin";
                    break;
                case 3:
                    id = UserDataManager.getInstance().userData.config.easterFeather;
                    giftType = "feather";
                    break;
                default:
                    break;
            }
            // GiftResponseHandler hides this progress on both success and error.
            DinoGame.getInstance().mainActivity.showProgress("");

            String message = ((EditText) findViewById(R.id.msgTextField))
                    .getText().toString();
            // Sends the chosen id or amount, the type, the visited friend's id, the basket's item id
            // and the typed message.
            BirdlandApi.addGiftForFriend(id, giftType,
                    UserDataManager.getInstance().userData.fallbackFriend.userId,
                    friend.config.userItemId, message, new GiftResponseHandler(this));

            // Tracked as soon as the request is issued, without waiting for the answer.
            AnalyticsTracker.trackPutEggInFriendsBasketView();
        }
    }

}
