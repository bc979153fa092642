package garteto.atlas;

import android.view.View;

import com.calnoria.android.game.dinogame.DinoGame;

import garteto.breeding.GamePreferences;
import garteto.dialog.EasterIntroDialog;
import garteto.runner.BonusBasket;
import garteto.runner.GameActor;

/**
 * UI thread, the first time a friend's cage with a selected item is entered: the event intro is
 * shown once (the flag is stored first). Its get-it button closes it and, when the selected item
 * is the friend's event basket, takes from the basket as a tap on it does.
 */
class BirdActionRunnable implements Runnable, View.OnClickListener {
  final GameScreen.EnterHandler owner;
  private final GameActor selected;
  private EasterIntroDialog dialog;

  BirdActionRunnable(GameScreen.EnterHandler enterHandler, GameActor selected) {
    owner = enterHandler;
    this.selected = selected;
  }

  @Override
  public void run() {
    GamePreferences.getInstance().setSawEasterDialog(true);
    dialog = new EasterIntroDialog(DinoGame.getInstance().mainActivity);
    dialog.setGetItListener(this);
    dialog.show();
  }

  @Override
  public void onClick(View view) {
    dialog.dismiss();
    if (selected instanceof BonusBasket) {
      ((BonusBasket) selected).scheduleReward();
    }
  }
}
