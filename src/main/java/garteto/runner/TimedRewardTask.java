/*
 * Runs a BonusBasket's reward. In layout mode 1, unless tool mode is 3, it opens
 * EasterInventoryDialog. In mode 2 it allows one claim per eggDelayMinutes using the stored toy
 * record for the fallback friend: when allowed it saves the new take time, picks an egg type with
 * the basket's weighted saveProgress, applies it with amount 1 and shows EasterClaimDialog;
 * otherwise it shows the time left.
 */
package garteto.runner;

import com.calnoria.android.game.dinogame.DinoGame;
import com.calnoria.dinogame.R;

import garteto.breeding.UserDataManager;
import garteto.breeding.ValuesManager;
import garteto.cage.BagItem;
import garteto.database.DatabaseManager;
import garteto.dialog.EasterClaimDialog;
import garteto.dialog.EasterInventoryDialog;
import garteto.dialog2.AppUtils;
import garteto.dialog2.GameSettings;
import garteto.gamestage.GameStage;

class TimedRewardTask implements Runnable
{
    final BonusBasket basket;

    TimedRewardTask(final BonusBasket basket)
    {
        this.basket = basket;

    }

    @Override
    public void run()
    {
        if(GameSettings.layoutMode == 1
                && GameStage.toolMode!=3)
        {
            EasterInventoryDialog dialog = new EasterInventoryDialog(DinoGame.getInstance().mainActivity,
                    this.basket, 1);
            dialog.show();

        }
        else if(GameSettings.layoutMode == 2)
        {
            BagItem toy  =null;
                // A read failure is logged and counts as no record, so the claim is allowed.
                try{
                    toy  =DatabaseManager.getInstance().getChristmasToys
                            (UserDataManager.getInstance().userData.fallbackFriend.userId);
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
                boolean allowGift = false;
                long dif = 0;
                if(toy!=null)
                {
                    dif = (System.currentTimeMillis()/1000)-toy.dateTaken;
                    allowGift = dif >= 60*UserDataManager.getInstance().userData.config.eggDelayMinutes;
                }
                else
                {
                    allowGift = true;
                }
                if(allowGift)
                {
                    long time = System.currentTimeMillis()/1000;
                    if(toy!=null)
                    {
                        toy.dateTaken = time;
                    }
                    else
                    {
                        toy = new BagItem(UserDataManager
                                .getInstance().userData.fallbackFriend.userId,
                                time);
                    }
                    // The take time is saved before the egg is picked and applied.
                    DatabaseManager.getInstance().insertChristmasToy(toy);
                    int id = this.basket.saveProgress();
                    ValuesManager.getInstance().applyChange(id, 1);
                    EasterClaimDialog dialog = new EasterClaimDialog(DinoGame.getInstance().mainActivity
                            , id);
                    dialog.show();
                }
                else
                {
                    // A 30 minute delay with dif 100 leaves 1700 s, shown as "28m 20s "; zero
                    // parts are left out.
                    long totalSec = 60 * UserDataManager.getInstance().userData.config.eggDelayMinutes - dif;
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
                            String.format(DinoGame.getInstance().mainActivity.getString(R.string.easter_take_egg_message), tStr),
                            0);
                }
        }
    }

}
