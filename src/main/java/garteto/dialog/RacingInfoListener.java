/*
 * Info-button handler. The tutorial is an Android dialog, so it is built through runOnUi instead
 * of directly inside the scene2d click handler.
 */
package garteto.dialog;

import com.calnoria.android.game.dinogame.DinoGame;

import garteto.runner.ClickableRegionActor;

class RacingInfoListener
  extends ClickableRegionActor.ClickHandler
{
  final RacingDialog dialog;
  
  RacingInfoListener(RacingDialog dialog)
  {
    super();
    this.dialog = dialog;
  }
  
  @Override
  public void doClick(ClickableRegionActor button)
  {
    DinoGame.getInstance().runOnUi(new ShowTutorialRunnable(this));
  }
}
