/*
 * Passes the accepted name to the listener of the dialog reached through the NameChangeCallback's
 * editorListener.
 */
package garteto.dialog;

class SetNameTask implements Runnable {
    final NameChangeCallback callback;
    private final String name;

    SetNameTask(final NameChangeCallback callback, final String name) {
        this.callback = callback;
        this.name = name;
    }

    public void run() {
        this.callback.editorListener.dialog.listener.onNameChanged(this.name);
    }
}
