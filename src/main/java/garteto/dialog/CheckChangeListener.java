/*
 * Radio group listener for BirdBuyDialog. It calls setNameFromGender whenever the checked button
 * changes, ignoring which one was checked.
 */
package garteto.dialog;

import android.widget.RadioGroup;

class CheckChangeListener implements RadioGroup.OnCheckedChangeListener {
    final BirdBuyDialog dialog;

    CheckChangeListener(final BirdBuyDialog dialog) {
        this.dialog = dialog;
    }

    public void onCheckedChanged(final RadioGroup radioGroup, final int checkedId) {
        this.dialog.setNameFromGender();
    }
}
