/*
 * The start command's Robolectric entry (not a test: surefire doesn't pick it up): plays the game
 * for the number of seconds in the property "seconds" and prints what a player sees.
 */
package standin.launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Play {

	@Test
	public void play() throws Exception {
		long seconds = Long.getLong("seconds", 60);
		GameRun run = GameRun.start(System.out::println);
		long end = System.currentTimeMillis() + seconds * 1000;
		while (System.currentTimeMillis() < end) {
			run.step(160);
		}
		System.out.println("HUD: " + run.hud());
		System.out.println("cage: " + run.cage());
		run.finish();
	}
}
