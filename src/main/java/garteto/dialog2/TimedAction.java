/*
 * Counts time passed to update and calls a TimerListener once the time since the last firing
 * exceeds interval. A repeating action fires again and again, resetting its count each time; a
 * one-shot action also reports every tick to an optional TickListener and, after firing, hands its
 * TimedActionDisposer to DinoGame or else BirdWallpaper to run later, removing it from that host
 * and stopping it. pause and resume only gate update.
 */
package garteto.dialog2;

import com.badlogic.gdx.utils.Disposable;
import com.calnoria.android.game.dinogame.DinoGame;
import garteto.wallpaper.BirdWallpaper;

public class TimedAction implements Disposable, Tickable
{
    protected float totalElapsed;
    public float interval;
    protected float elapsedSinceFire;
    protected TimerListener listener;
    protected boolean repeating;
    protected boolean running;
    protected Runnable disposeTask;
    public TickListener tickListener;
    
    /**
     * The defaults set first are overwritten by the arguments below; the shorter constructors
     * start running, and the two-argument one is one-shot.
     */
    public TimedAction(final float interval, final boolean repeating, final boolean running, final TimerListener listener) {
        this.totalElapsed = 0.0f;
        this.elapsedSinceFire = 0.0f;
        this.repeating = false;
        this.running = true;
        this.disposeTask = new TimedActionDisposer(this);
        this.tickListener = null;
        this.interval = interval;
        this.listener = listener;
        this.repeating = repeating;
        this.running = running;
    }
    
    public TimedAction(final float interval, final boolean repeating, final TimerListener listener) {
        this(interval, repeating, true, listener);
    }
    
    public TimedAction(final float interval, final TimerListener listener) {
        this(interval, false, true, listener);
    }
    
    public void pause() {
        this.running = false;
    }
    
    public void resume() {
        this.running = true;
    }
    
    /**
     * DinoGame takes precedence; the wallpaper is used only when no DinoGame instance exists.
     */
    @Override
    public void dispose() {
        if (DinoGame.getInstance() != null) {
            DinoGame.getInstance().removeUpdateable(this);
        }
        else if (BirdWallpaper.getInstance() != null) {
            BirdWallpaper.getInstance().removeFrameListener(this);
        }
        this.running = false;
    }
    
    @Override
    public void update(final float delta) {
        if (!this.running) {
            return;
        }
        // A repeating action needs a non-null listener, since only the one-shot branch checks for
        // null.
        if (this.repeating) {
            this.elapsedSinceFire += delta;
            this.totalElapsed += delta;
            if (this.elapsedSinceFire > this.interval) {
                this.listener.onFired(this);
                // Resetting to zero rather than subtracting interval drops the overshoot: interval
                // 1.0 with 0.3-second deltas fires after 1.2 seconds, then counts again from zero.
                this.elapsedSinceFire = 0.0f;
            }
        }
        else {
            if (this.tickListener != null) {
                this.tickListener.onTick(delta);
            }
            this.elapsedSinceFire += delta;
            this.totalElapsed += delta;
            if (this.elapsedSinceFire > this.interval) {
                if (this.listener != null) {
                    this.listener.onFired(this);
                }
                if (DinoGame.getInstance() != null) {
                    DinoGame.getInstance().postToRender(this.disposeTask);
                }
                else if (BirdWallpaper.getInstance() != null) {
                    BirdWallpaper.getInstance().postRunnable(this.disposeTask);
                }
            }
        }
    }
    
    /**
     * Only the counters are cleared; the running state is kept.
     */
    public void reset() {
        this.elapsedSinceFire = 0.0f;
        this.totalElapsed = 0.0f;
    }
    
    public float getTotalElapsed() {
        return this.totalElapsed;
    }
    
    public interface TimerListener {
        void onFired(final TimedAction p0);
    }
    
    public interface TickListener
    {
        void onTick(final float p0);
    }
}
