/*
 * Runnable that starts DialogBackground's inner BackgroundLoader for one background name; the
 * inner class needs the outer instance, hence the qualified new.
 */
package garteto.breeding;

class LoadBackgroundTask
  implements Runnable
{
  final DialogBackground dialogBackground;
  private final String backgroundName;
  
  LoadBackgroundTask(DialogBackground paramDialogBackground, String paramString)
  {
    this.dialogBackground = paramDialogBackground;
    this.backgroundName = paramString;
  }
  
  @Override
  public void run()
  {
    this.dialogBackground.new BackgroundLoader().execute(new String[] { this.backgroundName });
  }
}
