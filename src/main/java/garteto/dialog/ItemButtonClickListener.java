package garteto.dialog;

import android.view.View;

class ItemButtonClickListener implements View.OnClickListener
{
  final PackageStuffDialog dialog;
  private final MessageDialog item;
  
  ItemButtonClickListener(PackageStuffDialog dialog, MessageDialog item)
  {
    this.dialog = dialog;
    this.item = item;
  }
  
  /**
   * The clicked view is ignored; only the item captured at construction is passed on.
   */
  public void onClick(View view)
  {
    dialog.itemClicked(item);
  }
}
