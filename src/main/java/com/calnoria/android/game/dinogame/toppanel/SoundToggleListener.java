/*
 * Click handler for the settings sound toggle: each click calls GamePreferences.toggleSound,
 * without reading the button's checked state.
 */
package com.calnoria.android.game.dinogame.toppanel;

import android.view.View;

import garteto.breeding.GamePreferences;

class  SoundToggleListener implements View.OnClickListener {
    final SettingsDialog outer;
    SoundToggleListener(SettingsDialog outer){
        this.outer = outer;
    }

    @Override
    public void onClick(View view) {
        GamePreferences.getInstance().toggleSound();
    }
}
