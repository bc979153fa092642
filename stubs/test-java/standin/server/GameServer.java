/*
 * Stand-in for the game's server (not the real server): a small HTTP server on 127.0.0.1 that
 * answers the game API (/game/api.php?t=...), the ads API (/appservice/api.php), crash reports
 * (/exception_handler/exception.php), any *.png path with a tiny generated image and any *.atlas
 * path with a libGDX atlas of one region "icon" on the page of the same name with .png.
 * Start alone: java -cp <classes>:stubs/test-resources:<jars> standin.server.GameServer [port]
 */
package standin.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class GameServer {
	private final HttpServer http;
	private final Game game;
	/** Every API call's parameters, in order, for tests to look at. */
	public final List<Map<String, String>> calls = Collections.synchronizedList(new ArrayList<Map<String, String>>());
	/** For tests: the call t answers HTTP 500 while named here; events go into the next answer as "events". */
	public volatile String failing;
	public volatile org.json.JSONObject events;
	/** For tests: the call t answers a page that is not JSON while named here; each crash report's form body. */
	public volatile String garbled;
	public final List<String> reports = Collections.synchronizedList(new ArrayList<String>());
	/** For tests: keys put over the catalogue's "start" (a new user's money, feather, level, birds, items, collected counts) by the servers started after. */
	public static final Map<String, Object> startChanges = new LinkedHashMap<String, Object>();
	/** For tests: keys put over the catalogue's "config" by the servers started after. */
	public static final Map<String, Object> configChanges = new LinkedHashMap<String, Object>();

	private GameServer(HttpServer http) throws Exception {
		this.http = http;
		this.game = new Game(address() + "/");
		http.createContext("/", this::handle);
		http.start();
	}

	/** Starts the server on 127.0.0.1; port 0 picks a free port. */
	public static GameServer start(int port) throws IOException {
		try {
			return new GameServer(HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0));
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException("standin server: cannot load its catalogue", e);
		}
	}

	public int port() {
		return http.getAddress().getPort();
	}

	/** The base to put in place of the game's hosts, e.g. http://127.0.0.1:41234 */
	public String address() {
		return "http://127.0.0.1:" + port();
	}

	/** The parameters of the last call of t, or null when the game made none. */
	public Map<String, String> lastCall(String t) {
		synchronized (calls) {
			for (int i = calls.size() - 1; i >= 0; i--) {
				if (t.equals(calls.get(i).get("t"))) return calls.get(i);
			}
		}
		return null;
	}

	/** For tests: players the user invited joined; the user's next answer carries them in events.accepted_users. */
	public void inviteAccepted(String userId, String... invitedIds) throws Exception {
		game.inviteAccepted(userId, invitedIds);
	}

	public void stop() {
		http.stop(0);
	}

	public static void main(String[] args) throws IOException {
		GameServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("game server stand-in listening on " + server.address());
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			if (path.endsWith("/api.php")) {
				Map<String, String> params = new LinkedHashMap<>();
				parse(ex.getRequestURI().getRawQuery(), params);
				parse(body, params);
				calls.add(params);
				Object result;
				try {
					if (params.getOrDefault("t", "").equals(failing)) throw new IllegalStateException("failing");
					if (params.getOrDefault("t", "").equals(garbled)) {
						send(ex, 200, "text/html", "<html>busy</html>".getBytes(StandardCharsets.UTF_8));
						return;
					}
					result = game.withEvents(params.get("user_id"), game.call(params.getOrDefault("t", ""), params));
					if (events != null && result instanceof org.json.JSONObject) {
						((org.json.JSONObject) result).put("events", events);
						events = null;
					}
				} catch (Exception e) {
					System.err.println("standin server: t=" + params.get("t") + " failed: " + e);
					e.printStackTrace();
					send(ex, 500, "application/json", ("{\"error\":\"" + e + "\"}").getBytes(StandardCharsets.UTF_8));
					return;
				}
				send(ex, 200, "application/json", result.toString().getBytes(StandardCharsets.UTF_8));
			} else if (path.endsWith("/exception.php")) {
				System.err.println("standin server: crash report: " + URLDecoder.decode(body, "UTF-8"));
				reports.add(URLDecoder.decode(body, "UTF-8"));
				send(ex, 200, "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
			} else if (path.endsWith(".png")) {
				send(ex, 200, "image/png", png(path));
			} else if (path.endsWith(".atlas")) {
				String page = path.substring(path.lastIndexOf('/') + 1).replaceFirst("\\.atlas$", ".png");
				send(ex, 200, "text/plain", (page + "\nsize: 16,16\nformat: RGBA8888\nfilter: Linear,Linear\nrepeat: none\nicon\n  rotate: false\n  xy: 0, 0\n  size: 16, 16\n  orig: 16, 16\n  offset: 0, 0\n  index: 0\n").getBytes(StandardCharsets.UTF_8));
			} else {
				send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			}
		} finally {
			ex.close();
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, data.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(data);
		}
	}

	/** Adds urlencoded pairs; the first value that is not "null" wins (the game sends user_id twice). */
	private static void parse(String query, Map<String, String> into) {
		if (query == null || query.isEmpty()) return;
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			String key = decode(eq < 0 ? pair : pair.substring(0, eq)), value = eq < 0 ? "" : decode(pair.substring(eq + 1));
			String old = into.get(key);
			if (old == null || old.equals("null")) into.put(key, value);
		}
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	/** A 16x16 PNG in one colour: a colour word in the path (red, blue, ...) or else a colour from its hash. */
	static byte[] png(String path) throws IOException {
		String[][] names = {{"red", "d03030"}, {"blue", "3050d0"}, {"yellow", "e0c020"}, {"green", "30a040"}, {"purple", "8040a0"}};
		int rgb = path.hashCode() & 0xffffff;
		for (String[] n : names) if (path.toLowerCase().contains(n[0])) rgb = Integer.parseInt(n[1], 16);
		int size = 16;
		byte[] raw = new byte[size * (1 + size * 3)];
		for (int y = 0, i = 0; y < size; y++) {
			raw[i++] = 0;
			for (int x = 0; x < size; x++) {
				raw[i++] = (byte) (rgb >> 16);
				raw[i++] = (byte) (rgb >> 8);
				raw[i++] = (byte) rgb;
			}
		}
		Deflater deflater = new Deflater();
		deflater.setInput(raw);
		deflater.finish();
		byte[] buf = new byte[4096];
		int n = deflater.deflate(buf);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
		chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
		chunk(out, "IDAT", java.util.Arrays.copyOf(buf, n));
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		CRC32 crc = new CRC32();
		crc.update(type.getBytes(StandardCharsets.US_ASCII));
		crc.update(data);
		out.write(ByteBuffer.allocate(4).putInt(data.length).array());
		out.write(type.getBytes(StandardCharsets.US_ASCII));
		out.write(data);
		out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
	}
}
