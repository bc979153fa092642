/*
 * Tests how failed server calls show up in the game: a server error, a lost network and an answer
 * that is not JSON. Each test starts in the cage and makes the game send a sync_cage call by
 * showing a one-coin reward and stepping the spawn timer. Before that, the test server is set to
 * fail, stop or garble the call, and the test then watches the dialog that results. count tallies
 * the server's recorded calls by their "t" field. The static configChanges is cleared after every
 * test, so config set by one test does not carry into the next.
 */
package garteto.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.calnoria.android.game.dinogame.ChromeSteps;
import com.calnoria.dinogame.R;

import garteto.breeding.RewardDisplay;
import garteto.dialog.ServerErrorDialog;
import garteto.gamestage.GameStage;
import standin.launcher.GameRun;
import standin.server.GameServer;

@RunWith(RobolectricTestRunner.class)
public class NetworkErrorTest {

	@After
	public void clearConfig() {
		GameServer.configChanges.clear();
	}

	/**
	 * Both steps run on the game thread: a reward of 1 coin, then a spawn-timer update of 61,
	 * after which a sync_cage call carrying that coin goes out.
	 */
	private static void syncACoin(GameRun run) {
		run.onGameThread(() -> RewardDisplay.getInstance().showReward(21, 1, false));
		run.onGameThread(() -> GameStage.instance.getSpawnTimer().update(61f));
	}

	private static int count(GameRun run, String t) {
		int n = 0;
		// toArray takes a snapshot, so the count is not made over the live list while calls are
		// still being recorded.
		for (Object call : run.server.calls.toArray()) {
			n += t.equals(((java.util.Map) call).get("t")) ? 1 : 0;
		}
		return n;
	}

	/** A server error (HTTP 500) holds the queue behind the server-error dialog; Retry sends the same call again. */
	@Test
	public void serverErrorRetriesTheCall() throws Exception {
		GameRun run = ChromeSteps.startInCage();
		try {
			// failing makes the server answer sync_cage with an error, which must open
			// ServerErrorDialog.
			run.server.failing = "sync_cage";
			syncACoin(run);
			assertTrue(run.waitFor(() -> run.dialog() instanceof ServerErrorDialog, 3000));
			// failing is cleared before Retry so the resent call succeeds; sent is taken now, so
			// exactly one more sync_cage is expected.
			run.server.failing = null;
			int sent = count(run, "sync_cage");
			run.click(run.dialog().findViewById(R.id.btn_retry));
			assertTrue(run.waitFor(() -> count(run, "sync_cage") == sent + 1, 3000));
			// The resent call still carries sending_money "1", so Retry sent the same call and not
			// a fresh one.
			assertEquals("1", run.server.lastCall("sync_cage").get("sending_money"));
			assertNull(run.dialog());
		} finally {
			run.finish();
		}
	}

	/** Without network a failed call shows the error dialog; Try again offline only tells so, online it sends again. */
	@Test
	public void noNetworkShowsErrorWithRetry() throws Exception {
		GameRun run = ChromeSteps.startInCage();
		ConnectivityManager cm = (ConnectivityManager) run.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		try {
			// Kept so the connection can be restored later in the test.
			NetworkInfo online = cm.getActiveNetworkInfo();
			run.server.stop();
			// The server is stopped and no active network is reported, so the sync fails with the
			// generic error dialog offering "Try again" and "Quit".
			shadowOf(cm).setActiveNetworkInfo(null);
			syncACoin(run);
			assertTrue(run.waitFor(() -> ChromeSteps.text(run.dialog()).contains("Something went wrong."), 3000));
			assertTrue(ChromeSteps.text(run.dialog()).contains("\"Try again\" \"Quit\""));
			// While offline, Try again only shows the "No internet connection." toast and leaves
			// the error dialog open.
			run.click(ChromeSteps.button(run.dialog(), "Try again"));
			assertEquals("No internet connection.", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
			assertTrue(ChromeSteps.text(run.dialog()).contains("Something went wrong."));
			shadowOf(cm).setActiveNetworkInfo(online);
			// Back online but with the server still stopped, the retried call ends in
			// ServerErrorDialog.
			run.click(ChromeSteps.button(run.dialog(), "Try again"));
			assertTrue(run.waitFor(() -> run.dialog() instanceof ServerErrorDialog, 3000));
		} finally {
			run.finish();
		}
	}

	/** An answer that is not JSON shows error dialog 1 and, where the config asks, reports the answer to the crash server. */
	@Test
	public void jsonErrorShowsDialogAndReports() throws Exception {
		// Set before the game starts, so the loaded config asks for handled errors to be reported.
		GameServer.configChanges.put("send_handled_errors", 1);
		GameRun run = ChromeSteps.startInCage();
		try {
			// garbled makes the server answer sync_cage with a non-JSON body; the report must
			// contain that body and handled=1.
			run.server.garbled = "sync_cage";
			syncACoin(run);
			assertTrue(run.waitFor(() -> ChromeSteps.text(run.dialog()).contains("could not read"), 3000));
			assertTrue(run.waitFor(() -> run.server.reports.size() > 0, 3000));
			assertTrue(run.server.reports.get(0).contains("<html>busy</html>"));
			assertTrue(run.server.reports.get(0).contains("handled=1"));
		} finally {
			run.finish();
		}
	}
}
