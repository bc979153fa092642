/*
 * Runnable that writes one progress string into the status label of the LoadingScreen reached
 * through its ErrorForwarder.
 */
package garteto.atlas;

class SetTextTask implements Runnable {
  final ErrorForwarder parent;
  private final String text;

  SetTextTask(ErrorForwarder errorForwarder, String text) {
    parent = errorForwarder;
    this.text = text;
  }

  @Override
  public void run() {
    parent.owner.statusLabel.setText(text);
  }
}
