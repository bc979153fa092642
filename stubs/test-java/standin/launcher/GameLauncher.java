/*
 * The README's start commands: java standin.launcher.GameLauncher [seconds] [play|wallpaper] runs
 * Play's play (the default) or wallpaper, which start the game-server stand-in and the game under
 * Robolectric, its host, and for wallpaper then the live wallpaper.
 */
package standin.launcher;

import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

public class GameLauncher {
	public static void main(String[] args) {
		if (args.length > 0) {
			System.setProperty("seconds", args[0]);
		}
		Result result = new JUnitCore().run(Request.method(Play.class, args.length > 1 ? args[1] : "play"));
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}
}
