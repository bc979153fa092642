/*
 * Close-button handler that calls RacingDialog.close, which removes the dialog, releases its atlas
 * and unlocks stage input.
 */
package garteto.dialog;

import garteto.runner.ClickableRegionActor;

class RacingCloseListener
  extends ClickableRegionActor.ClickHandler
{
  final RacingDialog dialog;
  
  RacingCloseListener(RacingDialog dialog)
  {
    super();
    this.dialog = dialog;
  }
  
  @Override
  public void doClick(ClickableRegionActor button)
  {
    dialog.close();
  }
}
