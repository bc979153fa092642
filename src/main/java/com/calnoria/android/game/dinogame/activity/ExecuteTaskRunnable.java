/*
 * Runnable that, on each run, creates and executes a fresh BirdImageTask, an inner task of
 * MainActivity, for the one character it was built with.
 */
package com.calnoria.android.game.dinogame.activity;

import garteto.runner.CharacterActor;

class ExecuteTaskRunnable implements Runnable
{
    final MainActivity activity;
    private final CharacterActor character;
    
    ExecuteTaskRunnable(final MainActivity activity, final CharacterActor character)
    {
        this.activity=activity;
        this.character = character;
    }
    
    @Override
    public void run() {
        this.activity.new BirdImageTask().execute(new CharacterActor[] { this.character });
    }
}
