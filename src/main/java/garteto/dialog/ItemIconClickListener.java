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
   * OK on a "sorry" message: closes it. The clicked view is ignored.
   */
  public void onClick(View view)
  {
    dialog.dismissSafely(item);
  }
}
