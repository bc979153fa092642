/*
 * Grows a bird for feathers. After dismissing dialog 27, it looks up the bird named in the dialog
 * arguments and prices the grow with AppUtils.scaleToPixels of this egg's age. With enough
 * feathers it calls changeBirdAge with 2, shows reward 13, calls onStart on the actor, queues a
 * success toast and syncs the cage; otherwise it queues the feathers dialog.
 */
package com.calnoria.android.game.dinogame.activity;

import android.view.View;

import com.calnoria.android.game.dinogame.DinoGame;
import garteto.breeding.RewardDisplay;
import garteto.breeding.UserDataManager;
import garteto.dialog2.AppUtils;
import garteto.gamestage.GameStage;
import garteto.runner.CharacterActor;
import garteto.runner.EasterEgg;

class GrowClickListener
  implements View.OnClickListener
{
  final MainActivity activity;
  private final EasterEgg dino;

  GrowClickListener(MainActivity paramMainActivity, EasterEgg paramEasterEgg)
  {
    this.activity = paramMainActivity;
    this.dino = paramEasterEgg;
  }

  @Override
  public void onClick(View paramView)
  {
    String str = this.activity.dialogArgs.getString("user.bird.id");
    this.activity.dismissDialog(27);
    CharacterActor localCharacterActor = GameStage.instance.findBirdById(str);
    int i = AppUtils.scaleToPixels((float)this.dino.dinoData.age);
    // Equal counts are enough: at a cost of 10, a user holding exactly 10 feathers grows the bird.
    if (UserDataManager.getInstance().userData.feathers >= i)
    {
      try
      {
        GameStage.instance.birdCount = (1 + GameStage.instance.birdCount);
        GameStage.instance.changeBirdAge(localCharacterActor, 2);
        // The user's feather count itself is not changed in this method.
        UserDataManager.getInstance().userData.config.instantGrowFeather = i;
        RewardDisplay.getInstance().showReward(13);
        localCharacterActor.onStart();
        DinoGame.getInstance().runOnUi(new GrowSuccessRunnable(this));
        GameStage.instance.syncCage();
        return;
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
    }
    else
    {
      DinoGame.getInstance().runOnUi(new GrowFailRunnable(this));
    }
  }
}
