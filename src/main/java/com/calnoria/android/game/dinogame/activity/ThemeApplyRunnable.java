/*
 * Applies a shop theme with the same steps as ThemeApplyCallback, but reaches the shop through an
 * EmbedResponseCallback owner's shopDialog.
 */
package com.calnoria.android.game.dinogame.activity;

import garteto.cage.Wearable;
import garteto.gamestage.GameStage;

class ThemeApplyRunnable implements Runnable {

    final EmbedResponseCallback owner;
    private final boolean fromEmbed;
    private final Wearable response;

    ThemeApplyRunnable(EmbedResponseCallback handler, boolean fromEmbed, Wearable wearable) {
        this.owner = handler;
        this.fromEmbed = fromEmbed;
        this.response = wearable;
    }

    public void run() {
        // This must run before the assignments below, while currentTheme still holds the previous
        // theme.
        GameStage.instance.loadTheme(this.fromEmbed, GameStage.instance.currentCageData.currentTheme, this.response.getItemId());
        this.owner.shopDialog.shopData.currentTheme = this.response.getItemId();
        GameStage.instance.currentCageData.currentTheme = this.owner.shopDialog.shopData.currentTheme;
    }
}
