/*
 * Selection handler for one row of the racing list. The index is fixed at construction and matches
 * the row's position in horseItems. Tapping a row highlights it and stores it as the dialog's
 * selected item, which RacingStartListener later reads.
 */
package garteto.dialog;

import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;

import garteto.racing.RaceSelectItem;

class HorseSelectListener
  implements EventListener
{
  final RacingDialog dialog;
  private final int index;
  
  HorseSelectListener(RacingDialog dialog, int index)
  {
    this.dialog = dialog;
    this.index = index;
  }
  
  public boolean handle(Event event)
  {
    // The first tap has no earlier highlight to reset. Later taps return the previous row to
    // normal first, so only one row looks selected.
    if (dialog.selected == null)
    {
      dialog.selected = ((RaceSelectItem)dialog.horseItems.get(index));
      dialog.selected.showSelected();
      return true;
    }
    dialog.selected.showNormal();
    dialog.selected = ((RaceSelectItem)dialog.horseItems.get(index));
    dialog.selected.showSelected();
    return true;
  }
}
