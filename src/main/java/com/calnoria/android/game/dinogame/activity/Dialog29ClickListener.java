/*
 * Click handler that dismisses dialog 29 and, only when the game's current screen is an
 * EffectManager, hands a RaceEndRunnable to postToRender to end the race.
 */
package com.calnoria.android.game.dinogame.activity;

import android.view.View;

import com.calnoria.android.game.dinogame.DinoGame;
import garteto.atlas.EffectManager;

class Dialog29ClickListener
  implements View.OnClickListener
{
  final MainActivity activity;

  Dialog29ClickListener(MainActivity paramMainActivity)
  {
    this.activity = paramMainActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    this.activity.dismissDialog(29);
    if ((DinoGame.getInstance().getScreen() instanceof EffectManager))
      DinoGame.getInstance().postToRender(new RaceEndRunnable(this));
  }
}
