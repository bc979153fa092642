package garteto.dialog;

import android.view.View;

class ItemClickListener implements View.OnClickListener
{
  final PackageStuffDialog dialog;
  private final MessageDialog item;
  
  ItemClickListener(PackageStuffDialog dialog, MessageDialog item)
  {
    this.dialog = dialog;
    this.item = item;
  }
  
  /**
   * Same action as the icon and button listeners: each closes its captured message dialog.
   */
  public void onClick(View view)
  {
    dialog.dismissSafely(item);
  }
}
