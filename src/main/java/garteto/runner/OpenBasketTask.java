/*
 * Opens the gift flow for a BasketSlot. In layout mode 1, unless tool mode is 3, it shows
 * GiftDialog with the user's gift list for the slot's key. In mode 2 with egg gifts enabled it
 * reads the last send to the fallback friend; once giftDelayMinutes have passed it stamps the
 * current time into a record and opens SendGiftDialog, otherwise it shows the time left and
 * unlocks stage input.
 */
package garteto.runner;

import com.calnoria.android.game.dinogame.DinoGame;
import com.calnoria.dinogame.R;

import java.util.ArrayList;

import garteto.breeding.UserDataManager;
import garteto.cage.SentRecord;
import garteto.database.DatabaseManager;
import garteto.dialog.GiftDialog;
import garteto.dialog.SendGiftDialog;
import garteto.dialog2.AppUtils;
import garteto.dialog2.GameSettings;
import garteto.gamestage.GameStage;

class OpenBasketTask implements Runnable
{
    final BasketSlot slot;

    OpenBasketTask(final BasketSlot slot)
    {
        this.slot = slot;

    }

    @Override
    public void run()
    {
        if(GameSettings.layoutMode == 1
                && GameStage.toolMode!=3)
        {
            // This can be null when the user has no list for this key, and it is passed on as is.
            ArrayList localUserItems = UserDataManager.getInstance().
                    userData.giftsByKey.get(Integer.parseInt
                    (this.slot.config.userItemId));
            GiftDialog dialog = new GiftDialog(DinoGame.getInstance().mainActivity, localUserItems,this.slot);
            dialog.show();
            DinoGame.getInstance().mainActivity.currentDialog = dialog;
        }
        else if(GameSettings.layoutMode == 2
                && UserDataManager.getInstance().userData.config.eggGiftEnabled)
        {


                SentRecord record = null;
                // A failed database read is logged and treated as no record, which lets the gift
                // through.
                try{
                    record  =DatabaseManager.getInstance().getSentGift
                            (UserDataManager.getInstance().userData.fallbackFriend.userId);
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
                boolean allowGift = false;
                long dif = 0;
                if(record!=null)
                {
                    // Both sides are in whole seconds: dif is seconds since the last send and the
                    // delay is minutes times 60.
                    dif = (System.currentTimeMillis()/1000) - record.dateSent;
                    allowGift = dif >= 60*UserDataManager.getInstance().userData.config.giftDelayMinutes;
                }
                else
                {
                    allowGift = true;
                }
                if(allowGift)
                {
                    long time = System.currentTimeMillis()/1000;
                    if(record!=null)
                    {
                        // The new send time goes into the record handed to SendGiftDialog; this task
                        // only passes it on.
                        record.dateSent = time;
                    }
                    else
                    {
                        record = new SentRecord(UserDataManager
                                .getInstance().userData.fallbackFriend.userId,
                                time);
                    }

                    SendGiftDialog dialog = new SendGiftDialog(DinoGame.getInstance().mainActivity, this.slot, record);
                    dialog.show();
                }
                else
                {
                    // A 60 minute delay with dif 1000 leaves 2600 s, which splits into 0h, 43m and
                    // 20s and gives the text "43m 20s "; zero parts are left out.
                    long totalSec = 60 * UserDataManager.getInstance().userData.config.giftDelayMinutes - dif;
                    long hours = totalSec / 3600;
                    totalSec = totalSec % 3600;
                    long minutes = totalSec / 60;
                    long seconds = totalSec % 60;
                    String tStr = "";
                    if(hours>0)
                    {
                        tStr += hours+"h ";
                    }
                    if(minutes>0)
                    {
                        tStr+=minutes+"m ";
                    }
                    if(seconds>0)
                    {
                        tStr+=seconds+"s ";
                    }

                    AppUtils.showToast(DinoGame.getInstance().mainActivity,
                            String.format(DinoGame.getInstance().mainActivity.getString(R.string.easter_gift_delay_message), tStr),
                            0);
                    // Clears the lock set in BasketSlot.tryOpen so the basket can be tapped again;
                    // it is skipped when no stage instance is set.
                    if(GameStage.instance!=null){
                        GameStage.instance.inputLocked = false;
                    }

                }
        }

    }

}
