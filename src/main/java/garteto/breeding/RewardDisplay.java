/*
 * Applies a reward or cost, chosen by a numeric source code, to the player's profile and shows it
 * on the game stage. showReward works out coin, feather and experience deltas for the source and
 * adds them to the profile. It raises the level by at most one step. It then either animates
 * floating labels whose callbacks update the counters, or, without effects, sets the stage
 * counters and saves at once. The shorter overloads fill in the stage centre, or -1,-1 without
 * effects, and all of them pass save as true.
 */
package garteto.breeding;

import com.badlogic.gdx.math.MathUtils;
import com.calnoria.android.game.dinogame.DinoGame;
import com.calnoria.dinogame.R;

import garteto.cage.GameConfig;
import garteto.cage.Goal;
import garteto.cage.Item;
import garteto.cage.Parrot2;
import garteto.cage.ShopItem;
import garteto.cage.UserProfile;
import garteto.dialog2.AppUtils;
import garteto.dialog2.GameConstants;
import garteto.dialog2.GameSettings;
import garteto.gamestage.GameStage;
import garteto.runner.FloatingLabel;

public class RewardDisplay implements GameConstants {
    /**
     * Created lazily by getInstance and shared through this static field.
     */
    private static RewardDisplay instance;
    /**
     * experience, coins and feathers are running totals kept on this object alongside the profile.
     * Only sources 1-4, 12-14, 17 and 21-23 add to them; sources 7-10, 15, 16 and 18-20 change
     * only the profile.
     */
    public int experience = 0;

    public int coins = 0;

    public int feathers = 0;


    private RewardDisplay() {

    }

    public static RewardDisplay getInstance() {
        if (instance == null)
            instance = new RewardDisplay();

        return instance;
    }


    /**
     * What data holds depends on source: a Parrot2 for 3 and 8, an Item for 7, a Goal for 12, a
     * ShopItem for 20, an index for 18 and 19, and an Integer for 21-23; other sources ignore it.
     * A wrong type throws ClassCastException. posx/posy is where the labels start.
     */
    public void showReward(final int source, final Object data, boolean withFX, float posx, float posy, boolean save) {
        UserProfile up = UserDataManager.getInstance().userData;
        GameConfig gc = up.config;
        int addMoney = 0;
        int addFeathers = 0;
        int addExp = 0;

        // The unit words come from the current activity's string resources and are only used in
        // label text.
        String unitCoin = DinoGame.getInstance().currentActivity.getResources().getString(R.string.coin);
        String unitFeather = DinoGame.getInstance().currentActivity.getResources().getString(R.string.feather);
        String unitExp = DinoGame.getInstance().currentActivity.getResources().getString(R.string.exp_);

        switch (source) {
            case 1: {
                // Layout mode 1 subtracts musicChargeMoney and adds musicChargeExp, and mode 2
                // adds only the experience. Any other mode leaves all deltas at zero, so goal 18
                // is not reported.
                if (GameSettings.layoutMode == 1) {
                    addExp += UserDataManager.getInstance().userData.config.musicChargeExp;
                    addMoney += -UserDataManager.getInstance().userData.config.musicChargeMoney;
                } else if (GameSettings.layoutMode == 2) {
                    addExp += UserDataManager.getInstance().userData.config.musicChargeExp;
                }

                experience += addExp;
                coins += addMoney;

                if (addExp != 0) {
                    GoalManager.getInstance().handleGoalValue(18, addMoney);
                }

                break;
            }
            case 2: {
                // Mode 1 uses fixed amounts, so 100 coins and 40 exp become 97 and 43.
                if (GameSettings.layoutMode == 1) {
                    addMoney += -3;
                    addExp += 3;
                } else if (GameSettings.layoutMode == 2) {
                    addExp += AppUtils.getQualityTier();
                }

                experience += addExp;
                coins += addMoney;

                if (addExp != 0) {
                    GoalManager.getInstance().handleGoalValue(15, addMoney);
                    GoalManager.getInstance().handleGoalValue(18, addMoney);
                } else {
                    GoalManager.getInstance().handleGoalValue(18, -addMoney);
                }

                break;
            }
            case 3: {
                Parrot2 parrot = (Parrot2) data;

                if (GameSettings.layoutMode == 1) {
                    // Experience scales with the missing happiness and is rounded up: happyExp 10,
                    // maxValue 100 and happiness 40 give 10 * 60 / 100 = 6. A parrot at full
                    // happiness gives 0.
                    addExp += MathUtils.ceilPositive(gc.happyExp * (parrot.maxValue - parrot.happiness) / parrot.maxValue);
                    addMoney += gc.happyMoney;
                } else {
                    // Outside mode 1, the friend experience rate is used, and coins come from
                    // mapToTier of the parrot's capacity instead of a fixed config amount.
                    addExp += MathUtils.ceilPositive(gc.friendHappyExp * (parrot.maxValue - parrot.happiness) / parrot.maxValue);
                    addMoney += AppUtils.mapToTier(parrot.capacity);
                }

                GoalManager.getInstance().handleGoalValue(14, addMoney);

                experience += addExp;
                coins += addMoney;

                break;
            }
            case 4: {
                // Subtracts the profile's pendingCount from coins; pendingCount 5 takes 5 coins.
                addMoney += -UserDataManager.getInstance().userData.pendingCount;
                coins += addMoney;
                break;
            }
            case 7: {
                Item item = (Item) data;
                addExp += item.amount;

                // A non-zero feather price wins, so the item pays either feathers or coins, never
                // both. item.amount is added as experience.
                if (item.sellPriceFeather == 0)
                    addMoney += item.sellPriceCoins;
                else
                    addFeathers += item.sellPriceFeather;

                break;
            }
            case 8: {
                Parrot2 parrot = (Parrot2) data;
                addExp += parrot.sellExp;

                // Same rule as source 7, using the parrot's sell fields.
                if (parrot.sellPriceFeathers == 0)
                    addMoney += parrot.sellPriceCoins;
                else
                    addFeathers += parrot.sellPriceFeathers;

                break;
            }
            case 9: {
                if (GameSettings.layoutMode == 2) {
                    addExp += gc.friendChestExp;
                    addMoney += gc.friendChestMoney;
                } else {
                    addExp += gc.chestExp;
                    addMoney += gc.chestMoney;
                    // Only the non-friend chest marks the player's chest as opened.
                    up.chestUnopened = false;
                }

                // Goal 21 gets the coin amount of whichever chest branch ran.
                GoalManager.getInstance().handleGoalValue(21, addMoney);

                break;
            }
            case 10: {
                if (GameSettings.layoutMode == 2) {
                    addExp += gc.cleanCageExp2;
                    addMoney += gc.cleanCageMoney2;
                } else {
                    addExp += gc.cleanCageExp;
                    addMoney += gc.cleanCageMoney;
                }

                GoalManager.getInstance().handleGoalValue(16, addMoney);
                break;
            }
            case 12: {
                Goal goal = (Goal) data;
                // A goal reward is the only source here that can carry all three currencies at
                // once.
                addMoney += goal.reward.coins;
                addExp += goal.reward.exp;
                addFeathers += goal.reward.feathers;

                coins += addMoney;
                experience += addExp;
                feathers += addFeathers;
                break;
            }
            case 13: {
                // The configured feather price is subtracted, so the feather delta is negative.
                addFeathers += -gc.instantGrowFeather;
                feathers += addFeathers;
                break;
            }
            case 14:
                addFeathers += gc.oysterClaimFeather;
                feathers += addFeathers;
                break;
            case 15:
                addMoney += gc.easterCoin;
                break;
            case 16:
                addFeathers += gc.easterFeather;
                break;
            case 17: {
                addFeathers += -gc.rouletteSpinFeather;
                feathers += addFeathers;
                break;
            }
            case 18: {
                // data is turned into a string and parsed as a row index into the package table,
                // whose column 0 is the amount; data 2 adds coinPackages[2][0]. A non-numeric
                // value throws NumberFormatException, and an out-of-range row throws
                // ArrayIndexOutOfBoundsException, before the profile is touched.
                String sData = data.toString();
                addMoney += gc.coinPackages[Integer.parseInt(sData)][0];
                break;
            }
            case 19: {
                String sData = data.toString();
                addFeathers += gc.featherPackages[Integer.parseInt(sData)][0];
                break;
            }
            case 20: {
                ShopItem item = (ShopItem) data;

                // A purchase costs feathers when buyPriceFeather is non-zero, otherwise coins;
                // either way the price is subtracted.
                if (item.buyPriceFeather == 0)
                    addMoney += -item.buyPriceCoin;
                else
                    addFeathers += -item.buyPriceFeather;

                break;
            }
            case 21: {
                // data must be a non-null Integer, because unboxing null throws
                // NullPointerException.
                addMoney += (Integer) data;
                coins += addMoney;
                break;
            }
            case 22: {
                addFeathers += (Integer) data;
                feathers += addFeathers;
                break;
            }
            case 23:
                addExp += (Integer) data;
                experience += addExp;
                break;
        }

        // The profile totals are updated for every source; unknown source codes leave all deltas
        // at 0.
        up.moneyBackup += addMoney;
        up.feathers += addFeathers;
        up.experience += addExp;

        // Totals are captured after the update, so the label callbacks later receive these final
        // values, not the deltas.
        final int finalMoney = up.moneyBackup;
        final int finalFeathers = up.feathers;
        final int finalExp = up.experience;
        // The guard keeps the last leveling entry as the cap. Because this is an if, not a loop,
        // incrementLevel runs at most once per reward. With level 3, leveling[3] = 500 and
        // experience 520, it runs once and the level-up task is posted to the main activity's UI
        // thread.
        if (up.level < gc.leveling.length - 1 && up.experience >= gc.leveling[up.level]) {
            up.incrementLevel();

            DinoGame.getInstance().mainActivity.runOnUiThread(new LevelUpTask(this));

        }

        // Clamps a level that is already past the table, so the leveling lookups below stay in
        // range at the top end.
        if (up.level > up.config.leveling.length - 1)
            up.level = up.config.leveling.length - 1;

        final int actorFinalLevel = up.level;
        // These bounds, together with the level and final experience, are what the experience bar
        // receives, either through PaletteCallback after the animation or directly in the branch
        // without effects.
        final int actorFinalMin = gc.leveling[up.level];
        final int actorFinalMax = gc.leveling[up.level - 1];

        // With effects on but every delta zero, no label is created, and no counter update or save
        // call happens here.
        if (withFX) {
            // The experience label flies from posx,posy to the feather counter's screen position
            // and passes the bar values to PaletteCallback.
            if (addExp != 0) {
                FloatingLabel lblExp = FloatingLabel.obtain();
                GameStage.instance.addActor(lblExp);

                String message = "+" + addExp + " " + unitExp;
                lblExp.setColor(0.56078434f, 0.85882354f, 0.03921569f, 1f);
                lblExp.show(posx, posy, GameStage.instance.getFeatherScreenX(), GameStage.instance.getFeatherScreenY(), message,
                        new PaletteCallback(this, finalExp, actorFinalMin, actorFinalMax, actorFinalLevel));
            }

            // One label covers money and feathers. When both changed, only the feather amount is
            // shown, yet AdCloseCallback still gets both final totals and the save flag.
            if (addMoney != 0 || addFeathers != 0) {
                FloatingLabel lblExp = FloatingLabel.obtain();


                String message = null;
                float beginX = 0;
                float beginY = 0;
                float endX = 0;
                float endY = 0;
                if (addFeathers == 0) {
                    // Gains get a + prefix; losses already carry their minus sign and are drawn in
                    // red.
                    if (addMoney > 0) {
                        lblExp.setColor(0.88235295f, 0.74117647f, 0, 1f);
                        message = "+" + addMoney + " " + unitCoin;
                    } else {
                        lblExp.setColor(1f, 0, 0, 1f);
                        message = addMoney + " " + unitCoin;
                    }
                    endX = GameStage.instance.getCoinScreenX();
                } else {

                    if (addFeathers > 0) {
                        lblExp.setColor(0.15686275f, 0.03921569f, 0.85882354f, 1f);
                        message = "+" + addFeathers + " " + unitFeather;
                    } else {
                        lblExp.setColor(1f, 0, 0, 1f);
                        message = addFeathers + " " + unitFeather;
                    }
                    endX = GameStage.instance.getFeatherHintX();
                }
                endY = GameStage.instance.getCoinScreenY();

                // lblExp was just obtained, so this label starts offset by (30, -20) from the
                // experience label's start point.
                if (lblExp != null) {
                    beginX = 30;
                    beginY = -20;
                } else {
                    beginX = 0;
                    beginY = 0;
                }
                GameStage.instance.addActor(lblExp);
                lblExp.show(posx + beginX, posy + beginY, endX, endY, message, new AdCloseCallback(this, finalMoney, finalFeathers, save));
            }


        } else {
            // Without effects, the counters and experience bar are set immediately and the profile
            // is saved, passing save through.
            GameStage.instance.setCoinCount(finalMoney);
            GameStage.instance.setFeatherCount(finalFeathers);

            GameStage.instance.setExpBar(finalExp, actorFinalMin, actorFinalMax, actorFinalLevel);

            GamePreferences.getInstance().saveFromPlayer(save, true, true);
        }


    }


    /**
     * Overloads without a position use the stage centre, and every overload passes save as true.
     */
    public void showReward(int source, boolean withFX, float posx, float posy) {
        showReward(source, null, withFX, posx, posy, true);
    }

    public void showReward(int source, boolean withFX) {
        showReward(source, null, withFX, GameStage.instance.getWidth() * 0.5f, GameStage.instance.getHeight() * 0.5f, true);
    }

    public void showReward(int source, Object data, boolean withFX) {
        showReward(source, data, withFX, GameStage.instance.getWidth() * 0.5f, GameStage.instance.getHeight() * 0.5f, true);
    }

    public void showReward(int source, Object data, float posx, float posy) {
        showReward(source, data, true, posx, posy, true);
    }

    /**
     * Effects are off, so the -1 position is never used for a label.
     */
    public void showReward(int source) {
        showReward(source, null, false, -1, -1, true);
    }

}
