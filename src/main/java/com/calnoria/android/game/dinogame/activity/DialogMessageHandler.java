package com.calnoria.android.game.dinogame.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Main-thread handler of MainActivity. A message sent through sendMessage shows the managed
 * dialog numbered by what, with the message data as its args.
 */
class DialogMessageHandler extends Handler
{
    final MainActivity activity;

    DialogMessageHandler(final MainActivity activity)
    {
        super(Looper.getMainLooper());
        this.activity=activity;
    }

    @Override
    public void handleMessage(Message msg) {
        this.activity.showDialogWithArgs(msg.what, msg.getData());
    }
}
