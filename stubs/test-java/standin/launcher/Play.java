/*
 * The start command's Robolectric entry (not a test: surefire doesn't pick it up): plays the game
 * for the number of seconds in the property "seconds" and prints what a player sees; wallpaper plays
 * the game until its cage shows, leaves it (the game saves the cage), then runs the live wallpaper
 * for those seconds and prints what it shows. A crash ends either run with the crash screen.
 */
package standin.launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Play {

	@Test
	public void play() throws Exception {
		GameRun run = GameRun.start(System.out::println);
		runForSeconds(run);
		if (run.crashScreen() == null) {
			System.out.println("HUD: " + run.hud());
			System.out.println("cage: " + run.cage());
		}
		run.finish();
	}

	@Test
	public void wallpaper() throws Exception {
		GameRun run = GameRun.start(System.out::println);
		run.waitFor(() -> run.screen().equals("GameScreen") && !run.cage().startsWith("birds []"), 60000);
		run.step(500);
		run.finish();
		if (run.crashScreen() != null) {
			return;
		}
		run.startWallpaper();
		runForSeconds(run);
		if (run.crashScreen() == null) {
			System.out.println("wallpaper: " + GameRun.wallpaper());
		}
		run.finishWallpaper();
	}

	/** Steps the game for the number of seconds in the property "seconds" (60 unset), in real time, or until it crashes. */
	private static void runForSeconds(GameRun run) {
		long end = System.currentTimeMillis() + Long.getLong("seconds", 60) * 1000;
		while (System.currentTimeMillis() < end && run.crashScreen() == null) {
			run.step(160);
		}
	}
}
