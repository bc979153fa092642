/*
 * Receives the cage chosen in the cages dialog, shows a progress indicator and asks the server to
 * move the bound item there.
 */
package garteto.dialog;

import com.calnoria.android.game.dinogame.DinoGame;

import garteto.api.BirdlandApi;

class SwitchDialogListener
  implements CagesDialog.CageSelectionListener
{
  final ItemDialog itemDialog;

  SwitchDialogListener(ItemDialog itemDialog)
  {
    this.itemDialog = itemDialog;
  }

  @Override
  public void onCageSelected(String cageId)
  {
    DinoGame.getInstance().mainActivity.showProgress("Please wait...");
    BirdlandApi.changeItemCage(this.itemDialog.itemId, cageId, new SwitchResponseCallback(this, cageId));
  }
}
