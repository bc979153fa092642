package com.calnoria.android.game.dinogame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Process;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.calnoria.android.game.dinogame.activity.BirdlandExceptionActivity;

import garteto.breeding.GamePreferences;
import garteto.gamestage.GameStage;
import standin.launcher.GameRun;
import standin.server.GameServer;

@RunWith(RobolectricTestRunner.class)
public class SystemJobsTest {

	@After
	public void clearConfig() {
		GameServer.configChanges.clear();
	}

	private static Intent alarmFor(Class<?> component) {
		AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
		for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
			Intent intent = shadowOf(alarm.operation).getSavedIntent();
			if (intent.getComponent() != null && intent.getComponent().getClassName().equals(component.getName())) {
				return intent;
			}
		}
		return null;
	}

	/** The start sets the daily alarm and, as the config asks, the repeating one; both notify while notifications are on. */
	@Test
	public void alarmsNotifyWhileNotificationsAreOn() throws Exception {
		GameServer.configChanges.put("set_notification_alarm", 1);
		GameRun run = ChromeSteps.startInCage();
		try {
			Application app = RuntimeEnvironment.getApplication();
			NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
			Intent daily = alarmFor(BirdlandService.class);
			assertNotNull(daily);
			Robolectric.buildService(BirdlandService.class, daily).create().startCommand(0, 1);
			assertEquals(1, shadowOf(notifications).size());
			Notification shown = shadowOf(notifications).getAllNotifications().get(0);
			assertEquals("Dino Game", shadowOf(shown).getContentTitle().toString());
			Intent repeating = alarmFor(AlarmReceiver.class);
			assertNotNull(repeating);
			notifications.cancelAll();
			GamePreferences.getInstance().setNotificationsOn(false);
			new AlarmReceiver().onReceive(app, repeating);
			assertEquals(0, shadowOf(notifications).size());
			GamePreferences.getInstance().setNotificationsOn(true);
			new AlarmReceiver().onReceive(app, repeating);
			assertEquals(1, shadowOf(notifications).size());
		} finally {
			run.finish();
		}
	}

	/** The install referrer is stored; the first start sends its user id and utm values with get_user_info. */
	@Test
	public void installReferrerReachesTheLogin() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.getPackageName())
				.putExtra("referrer", "utm_source%3Dfriends%26utm_medium%3Dinvite%26utm_content%3Dgift%26from%3D1%26to%3D2%26campaign%3Dinvite%26user_id%3D77"));
		ShadowLooper.idleMainLooper();
		GameRun run = ChromeSteps.startInCage();
		try {
			Map<String, String> login = run.server.lastCall("get_user_info");
			assertEquals("77", login.get("referrer"));
			assertEquals("friends", login.get("utm_source"));
			assertEquals("invite", login.get("utm_medium"));
			assertEquals("gift", login.get("utm_content"));
			assertEquals("", GamePreferences.getInstance().getUtmSource());
		} finally {
			run.finish();
		}
	}

	/** Leaving the game writes the cage for the live wallpaper where the wallpaper reads it. */
	@Test
	public void leavingWritesTheWallpaperCage() throws Exception {
		GameRun run = ChromeSteps.startInCage();
		run.finish();
		File cage = new File(Environment.getExternalStorageDirectory(), "/Android/data/com.calnoria.dinogame/.cache/cage_data.xml");
		String xml = new String(Files.readAllBytes(cage.toPath()), StandardCharsets.UTF_8);
		assertTrue(xml, xml.contains("<bird color=\"red\" specie=\"1\""));
		assertTrue(xml.endsWith("</birds></info>"));
	}

	/** The live wallpaper, started from its service after the game has saved its cage, shows that cage's birds and items. */
	@Test
	public void wallpaperShowsTheSavedCage() throws Exception {
		GameRun run = ChromeSteps.startInCage();
		run.finish();
		run.startWallpaper();
		try {
			run.waitFor(() -> GameRun.wallpaper().startsWith("birds [red 1]"), 10000);
			assertEquals("birds [red 1], items [3, 243]", GameRun.wallpaper());
		} finally {
			run.finishWallpaper();
		}
	}

	/** An exception the game's render thread dies of starts the crash screen, which shows it, and ends the process. */
	@Test
	public void renderThreadCrashShowsTheCrashScreen() throws Exception {
		GameRun run = ChromeSteps.startInCage();
		try {
			// a fault of the game's own: an actor on the cage's stage that fails each frame
			Gdx.app.postRunnable(() -> GameStage.instance.addActor(new Actor() {
				@Override
				public void act(float delta) {
					throw new IllegalStateException("boom");
				}
			}));
			assertTrue(run.waitFor(() -> run.crashScreen() != null, 5000));
			assertTrue(run.crashScreen() instanceof BirdlandExceptionActivity);
			assertTrue(GameRun.text(run.crashScreen().getWindow().getDecorView()).contains("java.lang.IllegalStateException: boom"));
			assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		} finally {
			run.finish();
		}
	}

	/** A frame of a slow device: the GL thread is busy while the clock moves a second. */
	private static void slowFrame() throws InterruptedException {
		CountDownLatch busy = new CountDownLatch(1), done = new CountDownLatch(1);
		Gdx.app.postRunnable(() -> {
			busy.countDown();
			try {
				done.await(5, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		});
		assertTrue(busy.await(5, TimeUnit.SECONDS));
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		done.countDown();
	}

	/** Only a long streak of slow frames (over 30 checks, 5 s apart, below 10 fps) brings the low-fps notice, dialog 13. */
	@Test
	public void longSlowStreakShowsTheLowFpsNotice() throws Exception {
		GameRun run = ChromeSteps.startInCage();
		try {
			int seconds = 0;
			for (; seconds < 200 && !ChromeSteps.text(run.dialog()).contains("runs slowly"); seconds++) {
				slowFrame();
				run.step(16);
			}
			assertTrue(seconds + " s", seconds > 150 && seconds < 200);
			assertEquals("\"The game runs slowly on this device. Try lower image quality in the settings.\" \"OK\"", ChromeSteps.text(run.dialog()).trim());
		} finally {
			run.finish();
		}
	}
}
