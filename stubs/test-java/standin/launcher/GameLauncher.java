/*
 * The README's start command: java standin.launcher.GameLauncher [seconds] runs Play, which
 * starts the game-server stand-in and the game under Robolectric, its host.
 */
package standin.launcher;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

public class GameLauncher {
	public static void main(String[] args) {
		if (args.length > 0) {
			System.setProperty("seconds", args[0]);
		}
		Result result = JUnitCore.runClasses(Play.class);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}
}
