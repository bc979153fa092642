package garteto.gamestage;

import com.calnoria.dinogame.R;

import com.calnoria.android.game.dinogame.DinoGame;
import com.calnoria.android.game.dinogame.toppanel.SettingsDialog;

class TopPanelRunnable implements Runnable {
    final OnTopPanelListener listener;

    TopPanelRunnable(OnTopPanelListener onTopPanelListener) {
        this.listener = onTopPanelListener;
    }

    @Override
    public void run() {
        // Creates the settings dialog only when this game has none yet; every run then toggles the
        // shared topPanel open.
        if (DinoGame.getInstance().topPanel == null) {
            DinoGame.getInstance().topPanel = new SettingsDialog(DinoGame.getInstance().mainActivity, R.style.Theme_Transparent);
        }
        DinoGame.getInstance().topPanel.togglePanel(true);
    }
}
