/*
 * Passes the accepted name to the ChangeNameDialog's listener. NameCheckCallback posts this only
 * when that listener is non-null.
 */
package garteto.dialog;

class ApplyNameTask implements Runnable {
    final NameCheckCallback callback;
    private final String name;

    ApplyNameTask(final NameCheckCallback callback, final String name) {
        this.callback = callback;
        this.name = name;
    }

    public void run() {
        this.callback.dialog.listener.onNameChanged(this.name);
    }
}
