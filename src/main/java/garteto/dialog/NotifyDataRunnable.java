/*
 * Notifies whichever adapter the DressUpDialog holds at the moment this runs, reached through the
 * stored adapter's getDialog().
 */
package garteto.dialog;

class NotifyDataRunnable
    implements Runnable
{

    public void run()
    {
        adapter.getDialog().adapter.notifyDataSetChanged();
    }

    final DressUpDialog.DressUpAdapter adapter;

    NotifyDataRunnable(DressUpDialog.DressUpAdapter dressupadapter)
    {
        adapter = dressupadapter;
    }
}
