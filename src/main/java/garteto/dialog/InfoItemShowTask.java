/*
 * Runnable posted by the info grid's adapter that opens a species detail dialog for the tapped
 * cell, using the adapter's context and that cell's species data.
 */
package garteto.dialog;

import com.calnoria.android.view.flingview.ItemInfoSelector;
import com.calnoria.android.view.flingview.SpecieInfoDialog;

class InfoItemShowTask
  implements Runnable
{
  final InfoDialog.InfoItemAdapter adapter;
  private final ItemInfoSelector selector;

  InfoItemShowTask(InfoDialog.InfoItemAdapter adapter, ItemInfoSelector selector)
  {
    this.adapter = adapter;
    this.selector = selector;
  }

  @Override
  public void run()
  {
    new SpecieInfoDialog(this.adapter.context, this.selector.getSpecieInfoData()).show();
  }
}
