package garteto.atlas;

import android.view.View;

import com.calnoria.android.game.dinogame.DinoGame;
import com.calnoria.dinogame.R;

import garteto.api.BirdlandApi;
import garteto.dialog.EasterIntroDialog;
import garteto.dialog2.GameSettings;

/**
 * The intro's get-it button: the intro closes and the event basket (item 234, the id ActorFactory
 * turns into a BonusBasket) is asked for free; onItemReceived places it.
 */
class DialogClickListener implements View.OnClickListener {
  final GameScreen owner;
  private final EasterIntroDialog dialog;

  DialogClickListener(GameScreen gameScreen, EasterIntroDialog dialog) {
    owner = gameScreen;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    dialog.dismiss();
    DinoGame.getInstance().mainActivity.showLoading(DinoGame.getInstance().mainActivity.getString(R.string.please_wait));
    BirdlandApi.buyItem("234", "dir:1,x:55,y:189", true, GameSettings.userName, new ItemReceivedCallback(owner));
  }
}
