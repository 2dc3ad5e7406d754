/*
 * Checks that the launcher opens SplashActivity and that it moves on to HomeActivity only after
 * the application's sound pool reports both sounds loaded. It moves on by itself after three
 * seconds, at once on a touch, and never if it was paused first. Loading is simulated by firing
 * the pool's load callbacks through Robolectric's SoundPool shadow, and the main looper's clock is
 * advanced by hand.
 */
package com.lanvolor.capitalquiz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Looper;
import android.view.MotionEvent;

import com.lanvolor.capitalquiz.CapitalApplication;
import com.mivora.touch.geoquiz.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Set by startFromLauncher, which every test must call first because started() and the pause
	 * test read it.
	 */
	private ActivityController<SplashActivity> controller;

	private SplashActivity startFromLauncher() {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Fails if the manifest's launcher entry is not SplashActivity.
		assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
		controller = Robolectric.buildActivity(SplashActivity.class, launch).create().start().resume();
		return controller.get();
	}

	private void soundsLoaded() {
		// Takes the application's SoundPool from its private mSoundPool field, then reports both
		// raw sounds as loaded.
		SoundPool pool = ReflectionHelpers.getField(app, "mSoundPool");
		shadowOf(pool).notifyResourceLoaded(R.raw.correct, true);
		shadowOf(pool).notifyResourceLoaded(R.raw.wrong, true);
	}

	private void wait(int millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private static void touch(SplashActivity activity) {
		activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
	}

	private Intent started() {
		return shadowOf(controller.get()).getNextStartedActivity();
	}

	@Test
	public void launcherShowsSplashThenHomeAfterLoadAndThreeSeconds() {
		SplashActivity activity = startFromLauncher();
		assertTrue(app instanceof CapitalApplication);
		assertNotNull(activity.findViewById(R.id.SplashImageView).getAnimation());

		soundsLoaded();
		// The activity starts and the sounds load at clock time zero, so 2990 ms stays under three
		// seconds and the next 10 ms reach it.
		wait(2990);
		assertNull(started());
		wait(10);
		assertEquals(HomeActivity.class.getName(), started().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void touchSkipsTheWaitOnlyOnceLoaded() {
		SplashActivity activity = startFromLauncher();
		// A touch before loading ends must start nothing; the same touch after soundsLoaded
		// launches at once.
		touch(activity);
		wait(0);
		assertNull(started());

		soundsLoaded();
		touch(activity);
		wait(0);
		assertEquals(HomeActivity.class.getName(), started().getComponent().getClassName());
	}

	@Test
	public void pausedBeforeLoadingEndsGoesNowhere() {
		startFromLauncher();
		// Pausing before the load callbacks arrive means even five seconds later no activity is
		// started.
		controller.pause();
		soundsLoaded();
		wait(5000);
		assertNull(started());
	}
}
