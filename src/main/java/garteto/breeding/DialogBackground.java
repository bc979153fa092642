/*
 * Downloads a named dialog background image and then opens the package items dialog. showDialog
 * posts a LoadBackgroundTask through runOnUi, and that task starts the inner AsyncTask. The
 * AsyncTask fetches the bitmap into a cache folder through AssetDownloader in the background. On
 * completion it dismisses the loading indicator, sets the static dialogLoaded flag if a bitmap
 * came back, and shows the PackageStuffDialog either way.
 */
package garteto.breeding;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.calnoria.android.game.dinogame.DinoGame;
import com.socialin.android.Logger;

import garteto.dialog.PackageStuffDialog;
import garteto.download.AssetDownloader;

public class DialogBackground
{
  /**
   * Set to true once a background bitmap loads; nothing here sets it back to false.
   */
  public static boolean dialogLoaded = false;
  
  class BackgroundLoader extends AsyncTask<String, Integer, Bitmap>
  {
    String url;
    
    @Override
    protected Bitmap doInBackground(String[] paramArrayOfString)
    {
      return loadImage(paramArrayOfString);
    }
    
    @Override
    protected void onPostExecute(Bitmap paramBitmap)
    {
      onImageLoaded(paramBitmap);
    }
    
    protected Bitmap loadImage(String... paramVarArgs)
    {
      // Only the first argument is used, appended to the fixed base address.
      this.url = ("http://assets.example/dinogame/dialog_backgrounds/" + paramVarArgs[0]);
      Logger.b(new Object[] { "backgroundImageUrl: ", this.url });
      return AssetDownloader.loadBitmap(this.url, "/Android/data/com.example.dinogame/.cache/.dialogbackgroundscache/");
    }
    
    /**
     * The dialog is shown even when the download returned null; only the flag records success.
     */
    protected void onImageLoaded(Bitmap paramBitmap)
    {
      DinoGame.getInstance().mainActivity.dismissLoading();
      if (paramBitmap != null)
        DialogBackground.dialogLoaded = true;
      new PackageStuffDialog(DinoGame.getInstance().mainActivity, UserDataManager.getInstance().userData.config.packageItems).show();
    }
  }
  
  public void showDialog(String paramString)
  {
    DinoGame.getInstance().runOnUi(new LoadBackgroundTask(this, paramString));
  }
}
