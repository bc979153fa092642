/*
 * Posted to the render thread by the RacingDialog constructor. It builds the dino list, then adds
 * the parts to content. In scene2d, later children draw on top, so the title label and note end up
 * above the background.
 */
package garteto.dialog;

class RacingAddActorsRunnable
  implements Runnable
{
  final RacingDialog dialog;
  
  RacingAddActorsRunnable(RacingDialog dialog)
  {
    this.dialog = dialog;
  }
  
  public void run()
  {
    // This must come first because it creates scrollPane, which is added two lines later.
    dialog.buildHorseList();
    dialog.content.addActor(dialog.background);
    dialog.content.addActor(dialog.scrollPane);
    dialog.content.addActor(dialog.closeButton);
    dialog.content.addActor(dialog.startButton);
    dialog.content.addActor(dialog.coinIcon);
    dialog.content.addActor(dialog.startLabel);
    dialog.content.addActor(dialog.titleBackground);
    dialog.content.addActor(dialog.infoButton);
    dialog.content.addActor(dialog.titleLabel);
    dialog.content.addActor(dialog.noteLabel);
  }
}
