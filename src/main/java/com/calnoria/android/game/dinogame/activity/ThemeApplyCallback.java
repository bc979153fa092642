/*
 * Applies a shop theme on the render queue. It loads the theme on the stage, passing the current
 * theme as the previous one, then writes the new item id into the shop data and then into the
 * current cage data.
 */
package com.calnoria.android.game.dinogame.activity;

import garteto.cage.Wearable;
import garteto.gamestage.GameStage;

class ThemeApplyCallback implements Runnable {

    final ThemeResponseHandler owner;
    private final boolean fromEmbed;
    private final Wearable response;

    ThemeApplyCallback(ThemeResponseHandler handler, boolean fromEmbed, Wearable wearable) {
        this.owner = handler;
        this.fromEmbed = fromEmbed;
        this.response = wearable;
    }

    public void run() {
        // This must run before the assignments below, while currentTheme still holds the previous
        // theme.
        GameStage.instance.loadTheme(this.fromEmbed, GameStage.instance.currentCageData.currentTheme, this.response.getItemId());
        this.owner.screen.shopData.currentTheme = this.response.getItemId();
        GameStage.instance.currentCageData.currentTheme = this.owner.screen.shopData.currentTheme;
    }
}
