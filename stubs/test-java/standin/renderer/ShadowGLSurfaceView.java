/*
 * Stand-in (test only): a Robolectric shadow of android.opengl.GLSurfaceView. Robolectric has no
 * EGL surface, so setRenderer starts a plain "GLThread" that, once the view is attached to a window
 * or its holder's surface is created (a live wallpaper's view is never attached) and not paused,
 * calls onSurfaceCreated and onSurfaceChanged (the view's size, else the display's)
 * with NoopGL, then onDrawFrame every ~16 ms (RENDERMODE_CONTINUOUSLY) or after each requestRender
 * (RENDERMODE_WHEN_DIRTY). It runs queueEvent runnables, stops drawing on onPause, calls
 * onSurfaceChanged again after onResume or a new layout size, and ends when the view is detached,
 * its activity is destroyed or the Robolectric test ends. The first frame or event that throws is
 * handed to the thread's uncaught-exception handler, as Android's GLThread hands it on when it dies;
 * the thread goes on, so that libGDX's pause and destroy, which wait for a frame, do not hang.
 */
package standin.renderer;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Reflector;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.opengl.GLSurfaceView;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

@Implements(GLSurfaceView.class)
public class ShadowGLSurfaceView extends ShadowSurfaceView {

	private static final long FRAME_NANOS = 16_000_000L;

	@RealObject
	private GLSurfaceView view;

	private final Object lock = new Object();
	private final ArrayList<Runnable> events = new ArrayList<Runnable>();
	private GLSurfaceView.Renderer renderer;
	private Thread thread;
	private int renderMode = GLSurfaceView.RENDERMODE_CONTINUOUSLY;
	private boolean attached;
	private boolean hasSurface;
	private boolean paused;
	private boolean drawing;
	private boolean renderRequested = true;
	private boolean sizeChanged = true;
	private int surfaceWidth;
	private int surfaceHeight;

	@Implementation
	protected void setRenderer(GLSurfaceView.Renderer renderer) {
		synchronized (lock) {
			if (this.renderer != null) {
				throw new IllegalStateException("setRenderer has already been called for this instance.");
			}
			this.renderer = renderer;
		}
		view.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
			if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
				synchronized (lock) {
					sizeChanged = true;
					lock.notifyAll();
				}
			}
		});
		startThread();
	}

	@Implementation
	protected void setRenderMode(int renderMode) {
		if (renderMode != GLSurfaceView.RENDERMODE_WHEN_DIRTY && renderMode != GLSurfaceView.RENDERMODE_CONTINUOUSLY) {
			throw new IllegalArgumentException("renderMode");
		}
		synchronized (lock) {
			this.renderMode = renderMode;
			lock.notifyAll();
		}
	}

	@Implementation
	protected int getRenderMode() {
		synchronized (lock) {
			return renderMode;
		}
	}

	@Implementation
	protected void requestRender() {
		synchronized (lock) {
			renderRequested = true;
			lock.notifyAll();
		}
	}

	@Implementation
	protected void queueEvent(Runnable r) {
		if (r == null) {
			throw new IllegalArgumentException("r must not be null");
		}
		synchronized (lock) {
			events.add(r);
			lock.notifyAll();
		}
	}

	/** Like the real one, returns once the GL thread has finished the frame it is drawing. */
	@Implementation
	protected void onPause() {
		synchronized (lock) {
			paused = true;
			long end = System.currentTimeMillis() + 2000;
			while (drawing && Thread.currentThread() != thread && System.currentTimeMillis() < end) {
				waitOn(end - System.currentTimeMillis());
			}
		}
	}

	@Implementation
	protected void onResume() {
		synchronized (lock) {
			paused = false;
			sizeChanged = true;
			renderRequested = true;
			lock.notifyAll();
		}
	}

	/** Overrides ShadowSurfaceView's too, which does nothing, as the real one does with no GLThread. */
	@Implementation
	protected void onAttachedToWindow() {
		synchronized (lock) {
			attached = true;
			if (renderer != null && thread == null) {
				// attached again after a detach: a new thread and surface, as the real view does
				sizeChanged = true;
				startThread();
			}
			lock.notifyAll();
		}
	}

	@Implementation
	protected void onDetachedFromWindow() {
		Thread old;
		synchronized (lock) {
			attached = false;
			old = thread;
			thread = null;
			lock.notifyAll();
		}
		if (old != null && old != Thread.currentThread()) {
			try {
				old.join(2000);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		Reflector.reflector(GLSurfaceViewReflector.class, view).onDetachedFromWindow();
	}

	@Implementation
	protected void surfaceCreated(SurfaceHolder holder) {
		synchronized (lock) {
			hasSurface = true;
			lock.notifyAll();
		}
	}

	@Implementation
	protected void surfaceDestroyed(SurfaceHolder holder) {
		synchronized (lock) {
			hasSurface = false;
		}
	}

	@Implementation
	protected void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		synchronized (lock) {
			surfaceWidth = w;
			surfaceHeight = h;
			sizeChanged = true;
			lock.notifyAll();
		}
	}

	@Implementation
	protected void surfaceRedrawNeeded(SurfaceHolder holder) {
		requestRender();
	}

	@Implementation
	protected void surfaceRedrawNeededAsync(SurfaceHolder holder, Runnable finishDrawing) {
		requestRender();
		finishDrawing.run();
	}

	private void startThread() {
		synchronized (lock) {
			Object owner = RuntimeEnvironment.getActivityThread();
			Thread t = new Thread(() -> loop(owner), "GLThread stand-in");
			t.setDaemon(true);
			thread = t;
			t.start();
		}
	}

	private void loop(Object owner) {
		GL10 gl = (GL10) NoopGL.create();
		boolean created = false;
		boolean failed = false;
		long nextFrame = 0;
		while (true) {
			Runnable event = null;
			boolean changed = false;
			int width = 0;
			int height = 0;
			synchronized (lock) {
				while (true) {
					if (thread != Thread.currentThread() || RuntimeEnvironment.getActivityThread() != owner
							|| activityDestroyed()) {
						return;
					}
					if (!events.isEmpty()) {
						event = events.remove(0);
						break;
					}
					long waitMillis = 100;
					if ((attached || hasSurface) && !paused) {
						if (!created || sizeChanged || renderRequested) {
							break;
						}
						if (renderMode == GLSurfaceView.RENDERMODE_CONTINUOUSLY) {
							long left = nextFrame - System.nanoTime();
							if (left <= 0) {
								break;
							}
							waitMillis = Math.max(1, left / 1_000_000L);
						}
					}
					waitOn(waitMillis);
				}
				if (event == null) {
					changed = sizeChanged || !created;
					sizeChanged = false;
					renderRequested = false;
					drawing = true;
					width = surfaceWidth > 0 ? surfaceWidth : view.getWidth();
					height = surfaceHeight > 0 ? surfaceHeight : view.getHeight();
				}
			}
			try {
				if (event != null) {
					event.run();
					continue;
				}
				nextFrame = System.nanoTime() + FRAME_NANOS;
				if (width <= 0 || height <= 0) {
					DisplayMetrics metrics = view.getResources().getDisplayMetrics();
					width = metrics.widthPixels;
					height = metrics.heightPixels;
				}
				if (!created) {
					created = true;
					renderer.onSurfaceCreated(gl, null);
				}
				if (changed) {
					renderer.onSurfaceChanged(gl, width, height);
				}
				renderer.onDrawFrame(gl);
			} catch (RuntimeException | Error e) {
				if (!failed) {
					failed = true;
					Thread self = Thread.currentThread();
					self.getUncaughtExceptionHandler().uncaughtException(self, e);
				}
			} finally {
				if (event == null) {
					synchronized (lock) {
						drawing = false;
						lock.notifyAll();
					}
				}
			}
		}
	}

	private boolean activityDestroyed() {
		Context context = view.getContext();
		while (context instanceof ContextWrapper && !(context instanceof Activity)) {
			context = ((ContextWrapper) context).getBaseContext();
		}
		return context instanceof Activity && ((Activity) context).isDestroyed();
	}

	private void waitOn(long millis) {
		try {
			lock.wait(Math.max(1, millis));
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	@ForType(GLSurfaceView.class)
	interface GLSurfaceViewReflector {

		@Direct
		void onDetachedFromWindow();
	}
}
