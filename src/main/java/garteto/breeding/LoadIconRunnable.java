/*
 * Runs on the UI thread and starts a new IconLoadTask for the URL, because an AsyncTask instance
 * can be executed only once.
 */
package garteto.breeding;

class LoadIconRunnable implements Runnable
{
    final AdIconLoader owner;
    private final String iconUrl;
    
    LoadIconRunnable(final AdIconLoader owner, final String iconUrl) {
        this.owner = owner;
        this.iconUrl = iconUrl;
    }
    
    @Override
    public void run() {
        this.owner.new IconLoadTask().execute(new String[] { this.iconUrl });
    }
}
