/*
 * Task that ends a race: when the main stage and its HUD exist, it logs a race_end analytics
 * event, disposes the HUD music, switches to screen 2 and clears the race manager instance.
 */
package com.calnoria.android.game.dinogame.activity;

import com.calnoria.android.game.dinogame.DinoGame;
import garteto.breeding.RaceManager;
import garteto.dialog2.AnalyticsTracker;
import garteto.gamestage.MainStage;

class RaceEndRunnable
  implements Runnable
{
  final Dialog29ClickListener owner;

  RaceEndRunnable(Dialog29ClickListener paramDialog29ClickListener)
  {
    this.owner = paramDialog29ClickListener;
  }

  @Override
  public void run()
  {
    // Without a stage or HUD nothing runs, including the analytics event.
    if ((MainStage.instance == null) || (MainStage.instance.getHud() == null))
      return;
    AnalyticsTracker.trackEvent("Racing", "race_end", "race_end", 1L);
    MainStage.instance.getHud().disposeMusic();
    DinoGame.getInstance().switchScreen(2);
    RaceManager.getInstance().setInstance((RaceManager) null);
  }
}
