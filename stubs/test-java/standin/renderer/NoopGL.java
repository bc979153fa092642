/*
 * Stand-in (test only): a no-op OpenGL ES 2.0 for libGDX under Robolectric, used by
 * ShadowAndroidGraphics and ShadowGLSurfaceView. It is a java.lang.reflect.Proxy of libGDX's GL20
 * and Android's GL10 that draws nothing, hands out fresh ids (glGen*, glCreate*), reports shader
 * compile and program link success with no active attributes or uniforms, complete framebuffers,
 * "OpenGL ES 2.0" version strings and usual limits, and answers 0, false, "" or nothing otherwise.
 */
package standin.renderer;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.opengles.GL10;

import com.badlogic.gdx.graphics.GL20;

public final class NoopGL implements InvocationHandler {

	private final AtomicInteger nextId = new AtomicInteger(1);

	private NoopGL() {
	}

	/** A new no-op GL; it is both a libGDX GL20 and an Android GL10. */
	public static GL20 create() {
		return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(),
				new Class<?>[] { GL20.class, GL10.class }, new NoopGL());
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) {
		String name = method.getName();
		Class<?> type = method.getReturnType();
		if (method.getDeclaringClass() == Object.class) {
			if (name.equals("equals")) {
				return proxy == args[0];
			}
			if (name.equals("hashCode")) {
				return System.identityHashCode(proxy);
			}
			return "NoopGL";
		}
		if (type == int.class && (name.startsWith("glGen") || name.startsWith("glCreate"))) {
			return nextId.getAndIncrement();
		}
		if (name.startsWith("glGen") && args != null && args.length >= 2) {
			// glGenTextures(n, IntBuffer) and the like; GL10 also has (n, int[], offset)
			int n = (Integer) args[0];
			if (args[1] instanceof IntBuffer) {
				IntBuffer ids = (IntBuffer) args[1];
				for (int i = 0; i < n; i++) {
					ids.put(ids.position() + i, nextId.getAndIncrement());
				}
			} else if (args[1] instanceof int[]) {
				int offset = args.length > 2 ? (Integer) args[2] : 0;
				for (int i = 0; i < n; i++) {
					((int[]) args[1])[offset + i] = nextId.getAndIncrement();
				}
			}
			return null;
		}
		switch (name) {
		case "glGetString":
			return string((Integer) args[0]);
		case "glGetShaderiv":
			// compile status, and whatever else is asked: 1
			put((IntBuffer) args[2], 1);
			return null;
		case "glGetProgramiv": {
			int pname = (Integer) args[1];
			boolean count = pname == GL20.GL_ACTIVE_ATTRIBUTES || pname == GL20.GL_ACTIVE_UNIFORMS;
			put((IntBuffer) args[2], count ? 0 : 1);
			return null;
		}
		case "glGetIntegerv":
			if (args[1] instanceof IntBuffer) {
				put((IntBuffer) args[1], integer((Integer) args[0]));
			}
			return null;
		case "glGetFloatv":
			if (args[1] instanceof FloatBuffer) {
				FloatBuffer values = (FloatBuffer) args[1];
				values.put(values.position(), 1f);
			}
			return null;
		case "glCheckFramebufferStatus":
			return GL20.GL_FRAMEBUFFER_COMPLETE;
		case "glGetUniformLocation":
			// a valid location, so that libGDX's pedantic uniform check passes
			return 1;
		default:
			break;
		}
		if (type == String.class) {
			return "";
		}
		if (type == boolean.class) {
			return false;
		}
		if (type == int.class) {
			return 0;
		}
		if (type == long.class) {
			return 0L;
		}
		if (type == float.class) {
			return 0f;
		}
		return null;
	}

	private static void put(IntBuffer buffer, int value) {
		buffer.put(buffer.position(), value);
	}

	private static String string(int name) {
		switch (name) {
		case GL20.GL_VERSION:
			return "OpenGL ES 2.0 stand-in";
		case GL20.GL_VENDOR:
			return "stand-in";
		case GL20.GL_RENDERER:
			return "no-op renderer";
		case GL20.GL_SHADING_LANGUAGE_VERSION:
			return "OpenGL ES GLSL ES 1.00";
		default:
			// GL_EXTENSIONS: none
			return "";
		}
	}

	private static int integer(int name) {
		switch (name) {
		case GL20.GL_MAX_TEXTURE_SIZE:
		case GL20.GL_MAX_RENDERBUFFER_SIZE:
			return 4096;
		case GL20.GL_MAX_VIEWPORT_DIMS:
			return 4096;
		case GL20.GL_MAX_TEXTURE_IMAGE_UNITS:
		case GL20.GL_MAX_COMBINED_TEXTURE_IMAGE_UNITS:
		case GL20.GL_MAX_VERTEX_ATTRIBS:
			return 16;
		case GL20.GL_MAX_VERTEX_UNIFORM_VECTORS:
			return 256;
		case GL20.GL_MAX_FRAGMENT_UNIFORM_VECTORS:
			return 224;
		case GL20.GL_MAX_VARYING_VECTORS:
			return 8;
		default:
			return 0;
		}
	}
}
