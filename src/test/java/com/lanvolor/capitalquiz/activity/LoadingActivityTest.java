/*
 * Runs LoadingActivity under Robolectric and moves the main looper's clock by hand, checking which
 * globe drawable is shown at each moment and when HomeActivity is started. One test follows the
 * frame timeline up to the three-second launch; the other checks that a touch launches at once.
 * Both then confirm that no second launch follows.
 */
package com.lanvolor.capitalquiz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.mivora.touch.geoquiz.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {
	/**
	 * JUnit makes a new test instance for each test, so each test gets its own activity, already
	 * resumed.
	 */
	private final LoadingActivity activity = Robolectric.buildActivity(LoadingActivity.class,
			new Intent(RuntimeEnvironment.getApplication(), LoadingActivity.class))
			.create().start().resume().get();

	private void wait(int millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private int frame() {
		ImageView globe = (ImageView) activity.findViewById(R.id.SplashImageView);
		// The drawable's source resource id identifies which animation frame is showing.
		return shadowOf(globe.getDrawable()).getCreatedFromResId();
	}

	private void assertHomeStartedOnce() {
		assertEquals(HomeActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// Five more seconds with no further start shows that a pending timer does not launch
		// HomeActivity again.
		wait(5000);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void stepsThroughFramesThenGoesHomeAfterThreeSeconds() {
		assertEquals(R.drawable.globus20010, frame());
		wait(500);
		assertEquals(R.drawable.globus20012, frame());
		wait(200);
		assertEquals(R.drawable.globus20014, frame());
		// 500 + 200 + 2290 = 2990 ms, just short of three seconds, so nothing has started yet; the
		// next 10 ms cross the mark.
		wait(2290);
		assertNull(shadowOf(activity).getNextStartedActivity());
		wait(10);
		assertHomeStartedOnce();
	}

	@Test
	public void firstTouchGoesHomeAtOnce() {
		activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		// A zero-length idle runs what the touch posted without moving the clock.
		wait(0);
		assertHomeStartedOnce();
	}
}
