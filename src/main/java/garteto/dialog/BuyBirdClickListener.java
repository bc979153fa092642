/*
 * Click handler for the buy button of BirdBuyDialog. It reads the chosen gender, closes the
 * dialog, shows a progress indicator and sends the purchase request. BuyBirdResponseHandler
 * handles the reply and keeps the dialog, item and icon for the steps that follow.
 */
package garteto.dialog;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;

import com.calnoria.android.game.dinogame.DinoGame;
import com.calnoria.dinogame.R;

import garteto.api.BirdlandApi;
import garteto.breeding.UserDataManager;
import garteto.cage.PackageEntry;
import garteto.dialog2.GameSettings;

class BuyBirdClickListener implements View.OnClickListener {
    final PackageStuffDialog owner;
    private final BirdBuyDialog dialog;
    private final PackageEntry item;
    private final Drawable icon;

    BuyBirdClickListener(PackageStuffDialog owner, BirdBuyDialog dialog, PackageEntry item, Drawable icon) {
        this.owner = owner;
        this.dialog = dialog;
        this.item = item;
        this.icon = icon;
    }

    @Override
    public void onClick(View v) {
        // The gender is 0 for female or 1 for male, taken from the dialog's radio group.
        int selectedGender = dialog.getSelectedGender();
        owner.dismissSafely(dialog);
        DinoGame.getInstance().mainActivity.showProgress("");
        // Sends the user id, the item id text, the name typed in the field, the gender, the
        // constant 2, and the account name and API base URL from GameSettings.
        BirdlandApi.buyParrot(UserDataManager
                .getInstance().userData.userId, item.getIdText(),
                ((EditText)dialog.findViewById(R.id.txtFieldName)).getText().toString(),
                selectedGender, 2,
                GameSettings.userName, GameSettings.apiBaseUrl,
                new BuyBirdResponseHandler(this, dialog, item, icon));

    }
}
