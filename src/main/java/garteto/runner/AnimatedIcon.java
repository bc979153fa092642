/*
 * Plays a list of atlas regions as a scene2d actor. While looping, act advances frameIndex each
 * time the accumulated delta passes frameDuration, wrapping around to frame 0. A repeat count can
 * end playback after a set number of passes. Listeners are registered per frame index: draw marks
 * an event as pending when the frame it shows has a listener, and the next advance in act calls
 * that listener first. It advances only if the listener left the frame and looping unchanged, so
 * draw must run between act calls for listeners to fire.
 */
package garteto.runner;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

import java.util.HashMap;

public class AnimatedIcon extends Actor {

    public static class Frame {

        /**
         * Seconds, as it is in the same units as the act delta.
         */
        public static float DEFAULT_DELAY = 0.083f;

        public int index;
        public String name;
        public FrameListener listener;
        public float delay;

        public Frame(int index, String name, FrameListener listener) {
            this.index = index;
            this.name = name;
            this.listener = listener;
            this.delay = DEFAULT_DELAY;
        }

    }

    public static class FrameEvent extends Frame {

        public FrameEvent(int index, String name, FrameListener listener) {
            super(index, name, listener);
        }

    }

    public static interface FrameListener {
        public void onFrame(AnimatedIcon owner, Frame frame);
    }

    protected Array<TextureAtlas.AtlasRegion> frames = new Array<TextureAtlas.AtlasRegion>();

    /**
     * Frames advance only when the accumulated time strictly exceeds 0.04 seconds: at 60 ticks per
     * second (about 0.0167 each), the third tick reaches 0.05 and advances, so one frame lasts
     * three ticks.
     */
    protected float frameTime, frameDuration = 0.04F;

    protected boolean looping = false;
    protected int frameIndex = 0;
    /**
     * Keyed by frame index, so a second event for the same index replaces the first.
     */
    protected HashMap<Integer, Frame> frameEvents = new HashMap<Integer, Frame>(5);

    protected float firstDelay = Frame.DEFAULT_DELAY, secondDelay = Frame.DEFAULT_DELAY, thirdDelay = Frame.DEFAULT_DELAY, fourthDelay = Frame.DEFAULT_DELAY,
            fifthDelay = Frame.DEFAULT_DELAY, sixthDelay = Frame.DEFAULT_DELAY, seventhDelay = Frame.DEFAULT_DELAY, eighthDelay = Frame.DEFAULT_DELAY,
            ninthDelay = Frame.DEFAULT_DELAY, tenthDelay = Frame.DEFAULT_DELAY, eleventhDelay = Frame.DEFAULT_DELAY, twelfthDelay = Frame.DEFAULT_DELAY,
            thirteenthDelay = Frame.DEFAULT_DELAY, fourteenthDelay = Frame.DEFAULT_DELAY, fifteenthDelay = Frame.DEFAULT_DELAY, sixteenthDelay = Frame.DEFAULT_DELAY,
            seventeenthDelay = Frame.DEFAULT_DELAY;
    protected float eighteenthDelay = Frame.DEFAULT_DELAY, nineteenthDelay = Frame.DEFAULT_DELAY, twentiethDelay = Frame.DEFAULT_DELAY, twentyFirstDelay = Frame.DEFAULT_DELAY,
            twentySecondDelay = Frame.DEFAULT_DELAY, twentyThirdDelay = Frame.DEFAULT_DELAY, twentyFourthDelay = Frame.DEFAULT_DELAY, twentyFifthDelay = Frame.DEFAULT_DELAY;

    public boolean paused = false;
    /**
     * Passes through the frames still to play; -1 repeats without end.
     */
    protected int repeatCount = -1;
    public int direction = SkeletonActor.DIR_RIGHT;

    public TextureAtlas.AtlasRegion firstRegion;
    public float offsetX, offsetY;

    protected TextureAtlas.AtlasRegion currentRegion;
    private float delayRemaining;
    private boolean eventPending = false;

    /**
     * The array must be non-empty because frame 0 is read at once; size, centred origin and
     * offsets come from that first region.
     */
    public AnimatedIcon(Array<TextureAtlas.AtlasRegion> frames) {
        this.frames = frames;
        this.firstRegion = this.frames.get(0);
        super.setOriginX(firstRegion.packedWidth * 0.5F);
        super.setOriginY(firstRegion.packedHeight * 0.5F);
        super.setWidth(firstRegion.packedWidth);
        super.setHeight(firstRegion.packedHeight);
        this.offsetX = firstRegion.offsetX;
        this.offsetY = firstRegion.offsetY;
        this.currentRegion = this.frames.get(frameIndex);
    }

    /**
     * Every region is flipped horizontally whatever the argument is, so two calls flip the regions
     * back. The flip changes the region objects themselves, so anything else holding the same
     * regions sees it too.
     */
    public void setFlipped(int direction) {
        this.direction = direction;
        for (int i = 0; i < frames.size; i++) {
            frames.get(i).flip(true, false);
        }
    }

    public void addFrameEvent(Frame event) {
        frameEvents.put(event.index, event);
    }

    /**
     * Shows the given frame and stops playback; the index must be within the frame count.
     */
    public void setFrame(int index) {
        this.frameIndex = index;
        currentRegion = frames.get(frameIndex);
        looping = false;
    }

    /**
     * Same as setFrame but resumes playback from that frame.
     */
    public void playFromFrame(int index) {
        this.frameIndex = index;
        currentRegion = frames.get(this.frameIndex);
        looping = true;
    }

    /**
     * Resumes from the current frame without resetting frameTime or repeatCount.
     */
    public void play() {
        looping = true;
    }

    public void stop() {
        looping = false;
    }

    public void setRepeatCount(int count) {
        this.repeatCount = count;
    }

    // A wrap back to frame 0 ends one pass; playback stops when the last counted pass ends.
    private void countRepeat() {
        // Example with 4 frames and a count of 2: the first wrap from frame 3 to 0 leaves 1, and
        // the second wrap leaves 0 and stops. A count of 0 or below never stops playback.
        if (frameIndex == 0 && repeatCount > 0 && --repeatCount == 0) {
            looping = false;
        }
    }

    @Override
    public void act(float delta) {
        // Update the frame timer.
        if (looping) {
            if (delayRemaining > 0) {
                delayRemaining -= delta;
            }
            if (delayRemaining <= 0) {
                delayRemaining = 0;
                frameTime += delta;
                // Leftover time is dropped rather than carried over, so at most one frame advances
                // per act call.
                if (frameTime > frameDuration) {
                    frameTime = 0;
                    if (eventPending) {
                        // Snapshot to detect whether the listener called setFrame or
                        // playFromFrame.
                        int curr = frameIndex;
                        if (frameEvents.containsKey(frameIndex) && frameEvents.get(frameIndex).listener != null) {
                            frameEvents.get(frameIndex).listener.onFrame(this, frameEvents.get(frameIndex));
                        }
                        // Advance only if the listener did not move, stop or delay the animation.
                        if (frameIndex == curr && looping && delayRemaining == 0) {
                            // Pre-increment, then wrap: index 3 of 4 frames becomes 4 % 4 = 0,
                            // which is what countRepeat treats as a finished pass.
                            frameIndex = ++frameIndex % frames.size;
                            currentRegion = frames.get(frameIndex);
                            countRepeat();
                        }
                        eventPending = false;
                    } else {
                        frameIndex = ++frameIndex % frames.size;
                        currentRegion = frames.get(frameIndex);
                        countRepeat();
                    }
                }
            }
        }
        // Lets the base actor run its queued actions after the frame update.
        super.act(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (frames == null)
            return;
        // The actor's tint is applied, with its alpha multiplied by the parent's alpha.
        batch.setColor(getColor().r, getColor().g, getColor().b, getColor().a * parentAlpha);
        // The unscaled, unrotated case skips origin, scale and rotation; otherwise the region
        // offset is scaled so that the trimmed region keeps its place.
        if (getScaleX() == 1 && getScaleY() == 1 && getRotation() == 0) {
            batch.draw(currentRegion, getX() + currentRegion.offsetX, getY() + currentRegion.offsetY, currentRegion.packedWidth,
                    currentRegion.packedHeight);
        } else {
            batch.draw(currentRegion, getX() + currentRegion.offsetX * getScaleX(), getY() + currentRegion.offsetY * getScaleY(),
                    getOriginX(), getOriginY(), currentRegion.packedWidth, currentRegion.packedHeight, getScaleX(), getScaleY(), getRotation());
        }

        // The flag stays set until the next frame advance consumes it in act.
        if (frameEvents.containsKey(frameIndex) && frameEvents.get(frameIndex).listener != null) {
            eventPending = true;
        }
    }

    public void setFilters(Texture.TextureFilter minFilter, Texture.TextureFilter magFilter) {
        for (int i = 0; i < frames.size; i++) {
            frames.get(i).getTexture().bind();
            frames.get(i).getTexture().setFilter(minFilter, magFilter);
        }
    }

    public int getFrameCount() {
        return frames.size;
    }
}
