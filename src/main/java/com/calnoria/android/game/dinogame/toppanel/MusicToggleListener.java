/*
 * Click handler for the settings music toggle: each click passes GameScreen.instance.music to
 * GamePreferences.toggleMusic, without reading the button's checked state.
 */
package com.calnoria.android.game.dinogame.toppanel;

import android.view.View;

import garteto.atlas.GameScreen;
import garteto.breeding.GamePreferences;

class MusicToggleListener implements View.OnClickListener {
    final SettingsDialog outer;
    MusicToggleListener (SettingsDialog outer){
        this.outer = outer;
    }

    @Override
    public void onClick(View view) {
        GamePreferences.getInstance().toggleMusic(GameScreen.instance.music);
    }
}
