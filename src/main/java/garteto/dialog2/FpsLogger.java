/*
 * Logs the current frames per second under its tag roughly every interval seconds, and only while
 * debug logging is on, so time does not accumulate while it is off.
 */
package garteto.dialog2;

import com.badlogic.gdx.Gdx;
import com.socialin.android.Logger;

public class FpsLogger
{
    public final String tag;
    public final int interval;
    public float elapsed;
    
    public FpsLogger(final int interval, final String tag) {
        this.interval = interval;
        this.elapsed = 0.0f;
        this.tag = tag;
    }
    
    public void update(final float delta) {
        if (Logger.debugEnabled) {
            this.elapsed += delta;
            if (this.elapsed > this.interval && Logger.debugEnabled) {
                Gdx.app.log(this.tag, "fps: " + Gdx.graphics.getFramesPerSecond());
                // Resetting to zero drops the overshoot, so with interval 1 and 0.3-second frames
                // a log comes after 1.2 seconds.
                this.elapsed = 0.0f;
            }
        }
    }
}
