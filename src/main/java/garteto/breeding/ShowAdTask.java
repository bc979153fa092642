/*
 * UI-thread step that starts a new AdImageTask for one ad, because an AsyncTask has to be started
 * from the UI thread.
 */
package garteto.breeding;

import garteto.cage.AdData;

class ShowAdTask implements Runnable
{
    final AdManager owner;
    private final AdData ad;
    
    ShowAdTask(final AdManager owner, final AdData ad) {
        this.owner = owner;
        this.ad = ad;
    }
    
    @Override
    public void run() {
        this.owner.new AdImageTask().execute(new AdData[] { this.ad });
    }
}
