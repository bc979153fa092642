/*
 * Plays a list of atlas regions as a looping sprite animation with per-frame events. act advances
 * frameIndex every frameDuration once an optional start delay has run out. draw renders the
 * current region shifted by its atlas trim. If that frame has an event with a listener, draw sets
 * eventPending, and act runs the listener on its next frame step, not during drawing. Position
 * getters, setters and hit use the same trim shift.
 */
package garteto.runner;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

import java.util.HashMap;

import com.socialin.android.Logger;

public class FrameAnimation extends Actor {
	public static class FrameEvent {
		public FrameEvent(int frame, String eventName, FrameEventListener handler) {
			this.frame = frame;
			this.name = eventName;
			this.listener = handler;
		}

		public int frame;
		public String name;
		public FrameEventListener listener;
	}

	public interface FrameEventListener {
		void onEvent(FrameAnimation frame, FrameEvent event);
	}
	protected float frameTimer;
	protected float delay; // before playback
	
	/**
	 * Defaults to 25 frames per second.
	 */
	protected float frameDuration = (1 / 25f)*1;
	protected TextureAtlas.AtlasRegion currentFrame;
	protected boolean playing = false;
	public int getFrameCount() {
		return frames.size;
	}
	public int frameIndex = 0;
	/**
	 * Keyed by frame index, so a later addEvent for the same frame replaces the earlier event.
	 */
	protected HashMap events = new HashMap(5);
	protected Array frames = new Array();
	protected boolean flipped = false;

	protected boolean eventPending = false;

	/**
	 * frames must hold at least one region. The actor's size is taken from the first frame.
	 */
	public FrameAnimation(Array frames) {
		super();
		this.frames = frames;
		setOriginX(0);
		setOriginY(0);
		
		setWidth(((TextureAtlas.AtlasRegion) this.frames.get(0)).packedWidth);
		setHeight(((TextureAtlas.AtlasRegion) this.frames.get(0)).packedHeight);
		currentFrame = (TextureAtlas.AtlasRegion) this.frames.get(frameIndex);
	}
	
	/**
	 * Clamps frameIndex before reloading the region: -3 becomes 0, and 12 with 10 frames becomes
	 * 9.
	 */
	public void refreshFrame() {
		if (frameIndex < 0) frameIndex = 0;
		if (frameIndex > frames.size - 1) frameIndex = frames.size - 1;
		currentFrame = (TextureAtlas.AtlasRegion) frames.get(frameIndex);
	}

	
	/**
	 * Flipping changes the regions in place, so anything else drawing these same regions sees them
	 * flipped too. The flag stops a repeated call from flipping them back.
	 */
	public void setFacingLeft(boolean flip) {
		if (flip == this.flipped) return;
		this.flipped = flip;
		for (TextureRegion r: (Iterable<TextureRegion>) frames) {
			r.flip(true, false);
		}
	}
	
	/**
	 * Moves from the actor's x to the left edge of the visible packed image, with the trim scaled.
	 */
	public float getPosX() {
		return getX() + currentFrame.offsetX * getScaleX();
	}
	
	/**
	 * Adds the scaled gap originalHeight - offsetY - packedHeight, the same shift draw uses, so
	 * this is where the image is drawn.
	 */
	public float getPosY() {	 
		return getY() + (currentFrame.originalHeight - currentFrame.offsetY - currentFrame.packedHeight) * getScaleY();
	}
	
	/**
	 * Inverse of getPosX, but it reads the offset from frames.get(frameIndex) instead of
	 * currentFrame. The two differ only if frameIndex was changed without a refresh.
	 */
	public void setPosX(float x) {
		x = x - ((TextureAtlas.AtlasRegion) frames.get(frameIndex)).offsetX * getScaleX();
		setX(x);
		
	}
	
	public void setPosY(float y) {
		y = y - (currentFrame.originalHeight - currentFrame.offsetY - currentFrame.packedHeight) * getScaleY();
		setY(y);
	}
	
	/**
	 * Same gap as getPosY but always from the first frame, so it does not change as frames change.
	 */
	public float getBottomOffset() {
		return (((TextureAtlas.AtlasRegion) frames.get(0)).originalHeight - ((TextureAtlas.AtlasRegion) frames.get(0)).offsetY
				- ((TextureAtlas.AtlasRegion) frames.get(0)).packedHeight) * getScaleY();
	}
	
	public float getActorWidth() {
		return currentFrame.packedWidth;
	}
	
	public float getActorHeight() {
		return currentFrame.packedHeight;
	}
	
	public boolean isFacingLeft() {
		return this.flipped;
	}
	
	public void addEvent(FrameEvent event) {
		events.put(event.frame, event);
	}
	
	/**
	 * Jumps to a frame and pauses, while playFrom jumps and plays. Neither resets frameTimer or
	 * eventPending.
	 */
	public void showFrame(int frame) {
		this.frameIndex = frame;
		currentFrame = (TextureAtlas.AtlasRegion) frames.get(frameIndex);
		playing = false;
	}
	
	public void playFrom(int frame) {
		this.frameIndex = frame;
		currentFrame = (TextureAtlas.AtlasRegion) frames.get(frameIndex);
		playing = true;
	}
	public void play() {
		Logger.log("play");
		playing = true;
	}
	
	public void stop() {
		playing = false;
	}
	
	public void setDelay(float d) {
		delay = d;
	}


	@Override
	public void act(float delta) {
		if (playing) {
			// The delay counts down only while playing. Once it runs out it is pinned at 0,
			// because the event checks here and in draw compare it with == 0.
			if (delay > 0) {
				delay -= delta;
			}
			if (delay <= 0) {
				delay = 0;
				frameTimer += delta;
				// The timer resets to 0 rather than subtracting, so leftover time is dropped. With
				// 0.04 s frames and 0.03 s steps, each frame shows for two steps (0.06 s).
				if (frameTimer > frameDuration) {
					frameTimer = 0;
					if (eventPending) {
						// Remembers the frame so that a listener which jumps with playFrom or
						// showFrame, stops playback or sets a delay suppresses the automatic
						// advance.
						int currentFrame = frameIndex;
						FrameEvent event = (FrameEvent) events.get(frameIndex);
						if (event.listener != null) {
							event.listener.onEvent(this, event);
						}
						if (frameIndex == currentFrame && playing && delay == 0) {
							// Wraps to 0 after the last frame, so playback loops.
							frameIndex = (frameIndex + 1) % frames.size;
							this.currentFrame = (TextureAtlas.AtlasRegion) frames.get(frameIndex);
						}
						eventPending = false;
					} else {
						frameIndex = (frameIndex + 1) % frames.size;
						this.currentFrame = (TextureAtlas.AtlasRegion) frames.get(frameIndex);
					}						
				}
			}
		}
		super.act(delta);
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		// Tints by the actor colour with its alpha multiplied by the parent's alpha.
		batch.setColor(getColor().r, getColor().g, getColor().b, getColor().a * parentAlpha);
		// Unscaled and unrotated frames take the simple draw call
		if (getScaleX() == 1 && getScaleY() == 1 && getRotation() == 0) {
			batch.draw(currentFrame, getX()+currentFrame.offsetX, currentFrame.originalHeight - currentFrame.offsetY - currentFrame.packedHeight + getY(), 
					currentFrame.packedWidth, currentFrame.packedHeight);
		} else
		batch.draw(currentFrame, getX()+currentFrame.offsetX * getScaleX(), getY() + (currentFrame.originalHeight - currentFrame.offsetY - currentFrame.packedHeight)*super.getScaleY(),
				getOriginX(), getOriginY(), currentFrame.packedWidth, currentFrame.packedHeight,
				  getScaleX(), getScaleY(), getRotation());
		// Only marks the event as pending, and only when no delay is running. act calls the
		// listener on its next frame step.
		if (events.containsKey(frameIndex) && delay == 0) {
			if (((FrameEvent) events.get(frameIndex)).listener != null) {
				eventPending = true;
			}
		}
	}

	@Override
	public Actor hit(float x, float y, boolean touchable) {
		// Tests against the current frame's packed bounds with a margin of 15 on the left, right
		// and top and 50 below. Scale, rotation and the touchable flag are ignored.
		int width = currentFrame.packedWidth;
		int height = currentFrame.packedHeight;
		float startX = currentFrame.offsetX;
		float endX = currentFrame.offsetX + width;
		float startY = currentFrame.originalHeight - currentFrame.offsetY - height;
		float endY = currentFrame.originalHeight - currentFrame.offsetY;
		if (x > startX-15 && x < endX+15 && y > startY - 50 && y < endY+15) {
			return this;
		} else return null;
	}

	public void setFrameDuration(float frameDuration) {
		this.frameDuration = frameDuration;
	}
	
	public void setFilters(Texture.TextureFilter minFilter, Texture.TextureFilter magFilter) {
		for (int i = 0; i < frames.size; i++) {
			TextureRegion frame = (TextureRegion) frames.get(i);
			frame.getTexture().bind();
			frame.getTexture().setFilter(minFilter, magFilter);
		}
	}
}
