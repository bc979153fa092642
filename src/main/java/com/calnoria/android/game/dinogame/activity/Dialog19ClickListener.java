package com.calnoria.android.game.dinogame.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import garteto.breeding.UserDataManager;

/**
 * The fish-guard dialog's button: closes the dialog and opens the config's fish link, as the
 * cross-promo button opens its own.
 */
class Dialog19ClickListener implements View.OnClickListener
{
    final MainActivity activity;

    Dialog19ClickListener(final MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        this.activity.dismissDialog(19);
        // Any failure starting the view activity is printed and swallowed, as for the cross-promo
        // button.
        try {
            this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(UserDataManager.getInstance().userData.config.fishUrl)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
