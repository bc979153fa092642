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
   * The clicked view is ignored; only the message dialog captured at construction is closed.
   */
  public void onClick(View view)
  {
    dialog.dismissSafely(item);
  }
}
