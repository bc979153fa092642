/*
 * Task run after the exit dialog closes: when the main stage and its HUD exist, it disposes the
 * HUD music, switches to screen 2, clears the race manager and stops the music named tgdin.
 */
package com.calnoria.android.game.dinogame.activity;

import com.calnoria.android.game.dinogame.DinoGame;
import garteto.breeding.RaceManager;
import garteto.breeding.SoundManager2;
import garteto.gamestage.MainStage;

class ResetRunnable
  implements Runnable
{
  final DialogCloseResetListener owner;

  ResetRunnable(DialogCloseResetListener paramDialogCloseResetListener)
  {
    this.owner = paramDialogCloseResetListener;
  }

  @Override
  public void run()
  {
    if ((MainStage.instance == null) || (MainStage.instance.getHud() == null))
      return;
    MainStage.instance.getHud().disposeMusic();
    DinoGame.getInstance().switchScreen(2);
    RaceManager.getInstance().setInstance((RaceManager) null);
    SoundManager2.getInstance().stopMusicByName("tgdin");
  }
}
