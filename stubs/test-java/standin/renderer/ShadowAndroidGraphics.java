/*
 * Stand-in (test only): a Robolectric shadow of libGDX's AndroidGraphics (gdx-backend-android
 * 1.11.0). Under Robolectric there is no EGL (EGLImpl's natives are missing), so checkGL20 answers
 * true and onSurfaceCreated skips the EGL queries and installs NoopGL as Gdx.gl / Gdx.gl20, then
 * does the rest of what the real method does (GL version, ppi, safe insets, managed resources,
 * size, viewport). Everything else is libGDX's own code. Needs
 * instrumentedPackages=com.badlogic.gdx.backends.android.AndroidGraphics in robolectric.properties.
 */
package standin.renderer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.util.ReflectionHelpers;

import android.view.Display;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Graphics.BufferFormat;
import com.badlogic.gdx.backends.android.AndroidApplicationBase;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.Cubemap;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureArray;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.GLVersion;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

@Implements(value = AndroidGraphics.class, isInAndroidSdk = false)
public class ShadowAndroidGraphics {

	@RealObject
	private AndroidGraphics graphics;

	@Implementation
	protected boolean checkGL20() {
		return true;
	}

	@Implementation
	protected void onSurfaceCreated(GL10 gl, EGLConfig eglConfig) {
		GL20 gl20 = gl instanceof GL20 ? (GL20) gl : NoopGL.create();
		AndroidApplicationConfiguration config = ReflectionHelpers.getField(graphics, "config");
		Application app = ReflectionHelpers.getField(graphics, "app");

		// setupGL without AndroidGL20's natives
		ReflectionHelpers.setField(graphics, "glVersion", new GLVersion(Application.ApplicationType.Android,
				gl20.glGetString(GL20.GL_VERSION), gl20.glGetString(GL20.GL_VENDOR), gl20.glGetString(GL20.GL_RENDERER)));
		if (graphics.getGL20() == null) {
			graphics.setGL20(gl20);
		}
		// logConfig without the EGL queries: the format that was asked for
		ReflectionHelpers.setField(graphics, "bufferFormat", new BufferFormat(config.r, config.g, config.b, config.a,
				config.depth, config.stencil, config.numSamples, false));

		ReflectionHelpers.callInstanceMethod(graphics, "updatePpi");
		updateSafeAreaInsets();
		Mesh.invalidateAllMeshes(app);
		Texture.invalidateAllTextures(app);
		Cubemap.invalidateAllCubemaps(app);
		TextureArray.invalidateAllTextureArrays(app);
		ShaderProgram.invalidateAllShaderPrograms(app);
		FrameBuffer.invalidateAllFrameBuffers(app);
		ReflectionHelpers.callInstanceMethod(graphics, "logManagedCachesStatus");

		Display display = ((AndroidApplicationBase) app).getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();
		ReflectionHelpers.setField(graphics, "width", width);
		ReflectionHelpers.setField(graphics, "height", height);
		// the clock AndroidGraphics' own System.nanoTime() calls see under Robolectric
		ReflectionHelpers.setField(graphics, "lastFrameTime", ShadowSystem.nanoTime());
		gl20.glViewport(0, 0, width, height);
	}

	private void updateSafeAreaInsets() {
		try {
			ReflectionHelpers.callInstanceMethod(graphics, "updateSafeAreaInsets");
		} catch (RuntimeException e) {
			// no window insets yet: none
		}
	}
}
