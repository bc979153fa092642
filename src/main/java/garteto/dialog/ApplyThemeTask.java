/*
 * Runs on the render thread after a theme purchase succeeds, posted by ThemeDownloadCallback2. It
 * switches the cage background to the bought theme and saves the theme id in both the user data
 * and the cage data.
 */
package garteto.dialog;

import garteto.gamestage.GameStage;
import garteto.breeding.UserDataManager;
import garteto.cage.PackageEntry;

class ApplyThemeTask implements Runnable {
    final ThemeDownloadCallback2 owner;
    private final boolean embedded;
    private final PackageEntry item;

    ApplyThemeTask(ThemeDownloadCallback2 owner, boolean embedded, PackageEntry item) {
        this.owner = owner;
        this.embedded = embedded;
        this.item = item;
    }

    @Override
    public void run() {
        // The old currentTheme is read here before the two lines below replace it, so
        // loadThemeBackground gets both the previous theme and the new item id.
        GameStage.instance.loadThemeBackground(embedded, GameStage.instance.currentCageData.currentTheme, item.getIdText());
        UserDataManager.getInstance().userData.currentTheme = item.getIdText();
        // Copies the new id into the cage data too, so later reads of either store agree.
        GameStage.instance.currentCageData.currentTheme = UserDataManager.getInstance().userData.currentTheme;
    }
}
