package garteto.dialog;

import android.view.View;

class ItemIconClickListener implements View.OnClickListener
{
  final PackageStuffDialog dialog;
  private final MessageDialog item;
  
  ItemIconClickListener(PackageStuffDialog dialog, MessageDialog item)
  {
    this.dialog = dialog;
    this.item = item;
  }
  
  /**
   * Tapping the icon behaves like tapping the row. The clicked view is ignored.
   */
  public void onClick(View view)
  {
    dialog.itemClicked(item);
  }
}
