package garteto.dialog;

import android.view.View;

/**
 * Close button handler that dismisses the given dialog through PackageStuffDialog.dismissSafely.
 */
class DialogCloseClickListener implements View.OnClickListener {
    final PackageStuffDialog owner;
    private final MessageDialog category;

    DialogCloseClickListener(PackageStuffDialog owner, MessageDialog category) {
        this.owner = owner;
        this.category = category;
    }

    @Override
    public void onClick(View v) {
        owner.dismissSafely(category);
    }
}
