/*
 * Runnable, built by GiftDialog with a message and a sender title, that opens a MessageDialog on
 * the current activity. The dialog shows the message, a close button and a heading made of the
 * message_from string, a space and the title.
 */
package garteto.dialog;

import android.view.View;

import com.calnoria.android.game.dinogame.DinoGame;
import com.calnoria.dinogame.R;

import garteto.gamestage.GameStage;

class MessageDialogTask implements Runnable {
    final GiftDialog owner;
    private final String message;
    private final String title;

    MessageDialogTask(GiftDialog dialog, String str, String str2) {
        owner = dialog;
        message = str;
        title = str2;
    }

    public void run() {
        final MessageDialog msgDialog = new MessageDialog(DinoGame.getInstance().currentActivity);
        // Without a GameStage, the new dialog is dismissed without being shown.
        if (GameStage.instance == null) {
            msgDialog.dismiss();
            return;
        }
        msgDialog.setSkipButton(DinoGame.getInstance().mainActivity.getString(R.string.close), new View.OnClickListener() {
            public void onClick(View arg0) {
                msgDialog.dismiss();
            }
        }).setExplain(message).setItemName(new StringBuilder(String.valueOf(String.format(DinoGame.getInstance().mainActivity.getResources().getString(R.string.message_from)))).append(" ").append(title).toString());
        msgDialog.show();
    }
}
