/*
 * Receives AssetDownloader progress text and queues a SetTextTask through postToRender, so the
 * owning LoadingScreen's status label shows it.
 */
package garteto.atlas;

import com.calnoria.android.game.dinogame.DinoGame;
import garteto.download.AssetDownloader;

class ErrorForwarder implements AssetDownloader.ProgressListener {
  final LoadingScreen owner;

  ErrorForwarder(LoadingScreen owner) {
    this.owner = owner;
  }

  @Override
  public void onProgress(String text) {
    DinoGame.getInstance().postToRender(new SetTextTask(this, text));
  }
}
