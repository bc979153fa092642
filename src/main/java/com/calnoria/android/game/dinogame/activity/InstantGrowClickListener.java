/*
 * Instantly grows a bird for feathers. After dismissing dialog 18, it finds the bird named in the
 * dialog arguments and prices the grow with AppUtils.scaleToPixels of that bird's age. With enough
 * feathers it calls changeBirdAge with 3, shows reward 13, calls onStart on the actor, queues a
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

class InstantGrowClickListener
  implements View.OnClickListener
{
  final MainActivity activity;

  InstantGrowClickListener(MainActivity paramMainActivity)
  {
    this.activity = paramMainActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    String str = this.activity.dialogArgs.getString("user.bird.id");
    this.activity.dismissDialog(18);
    CharacterActor localCharacterActor = GameStage.instance.findBirdById(str);
    int i = AppUtils.scaleToPixels((float)localCharacterActor.dinoData.age);
    // Equal counts are enough: at a cost of 8, a user with 8 feathers grows the bird and one with
    // 7 sees the feathers dialog.
    if (UserDataManager.getInstance().userData.feathers >= i)
    {
      try
      {
        GameStage.instance.birdCount = (1 + GameStage.instance.birdCount);
        GameStage.instance.changeBirdAge(localCharacterActor, 3);
        UserDataManager.getInstance().userData.config.instantGrowFeather = i;
        RewardDisplay.getInstance().showReward(13);
        localCharacterActor.onStart();
        DinoGame.getInstance().runOnUi(new InstantGrowSuccessRunnable(this));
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
      DinoGame.getInstance().runOnUi(new InstantGrowFailRunnable(this));
    }
  }
}
