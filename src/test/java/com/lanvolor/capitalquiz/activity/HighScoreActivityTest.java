/*
 * Checks HighScoreActivity against a ScoreService started for each test and filled through
 * SubmitScoreTask. The phone's device id is "my-device", so entries sent with that id show as the
 * player's own, with a cyan name. submitScores moves the clock three days between submissions so
 * the daily and weekly lists differ. Loads finish off the main thread, so rows polls until a list
 * gets its adapter; GameActivityTest reuses rows for the screen it opens.
 */
package com.lanvolor.capitalquiz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvolor.capitalquiz.activity.GameActivity.GAMEMODE;
import com.lanvolor.capitalquiz.data.SharedPrefs;
import com.lanvolor.capitalquiz.network.SubmitScoreTask;
import com.lanvolor.capitalquiz.stubs.ScoreService;
import com.mivora.touch.geoquiz.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HighScoreActivityTest {
	private final Context app = RuntimeEnvironment.getApplication();
	private final ScoreService service = new ScoreService();
	private ActivityController<HighScoreActivity> controller;

	@Before
	public void startService() throws Exception {
		service.start();
		TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setDeviceId("my-device");
	}

	@After
	public void stopService() {
		service.stop();
	}

	/**
	 * Sends a countries score and a capitals score, then polls up to 250 times at 20 ms, five
	 * seconds in all, until the service's submission count changes, so later submissions and loads
	 * find it.
	 */
	private void submit(String name, String device, int flags, int capitals) throws Exception {
		new SubmitScoreTask(new ArrayList<GAMEMODE>(Arrays.asList(GAMEMODE.COUNTRY, GAMEMODE.CAPITAL)),
				new ArrayList<Integer>(Arrays.asList(flags, capitals)), name, device).execute();
		int count = service.submissionCount();
		for (int i = 0; i < 250 && service.submissionCount() == count; i++) {
			Thread.sleep(20);
		}
	}

	/** Three days of scores: one from three days back, two from the last day. */
	private void submitScores() throws Exception {
		// Sets the emulated clock to real time, then idleFor moves it three days on, so the first
		// entry falls outside the last 24 hours but inside the week.
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		submit("Bob", "other-device", 30, 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofDays(3));
		submit("Ann", "my-device", 20, 15);
		submit("Cid", "other-device", 50, 5);
	}

	private HighScoreActivity open() {
		controller = Robolectric.buildActivity(HighScoreActivity.class).setup();
		return controller.get();
	}

	private static ListView list(HighScoreActivity activity, int component) {
		return (ListView) activity.findViewById(component).findViewById(R.id.lst_highscore);
	}

	/** Lets the loads finish, then reads each row as "position name score". */
	static List<String> rows(HighScoreActivity activity, int component) throws Exception {
		// Polls up to 250 times, sleeping 20 ms and running the main looper each time so a
		// finished load can hand its adapter to the list.
		ListView list = list(activity, component);
		for (int i = 0; i < 250 && list.getAdapter() == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		List<String> rows = new ArrayList<String>();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			TextView name = (TextView) row.findViewById(R.id.txt_username);
			TextView position = (TextView) row.findViewById(R.id.txt_position);
			TextView score = (TextView) row.findViewById(R.id.txt_score);
			// trim drops the spaces left when a row has only a name, such as the "No data" row; a
			// cyan name adds " (me)".
			rows.add((position.getText() + "" + name.getText() + " " + score.getText()
					+ (name.getCurrentTextColor() == Color.CYAN ? " (me)" : "")).trim());
		}
		return rows;
	}

	private static String best(HighScoreActivity activity) {
		return ((TextView) activity.findViewById(R.id.txt_personalBest)).getText().toString();
	}

	private static int background(HighScoreActivity activity, int button) {
		return shadowOf(activity.findViewById(button).getBackground()).getCreatedFromResId();
	}

	@Test
	public void opensOnCombinedWithTheDayAndTheWeekRanked() throws Exception {
		// Combined score is countries plus capitals: 50 + 5 = 55 and 20 + 15 = 35 from the last
		// day, plus 30 + 0 from three days back, which only the weekly list shows; the personal
		// best is 40 + 25 = 65.
		submitScores();
		SharedPrefs.setInteger(app, "best_1", 40);
		SharedPrefs.setInteger(app, "best_2", 25);
		HighScoreActivity activity = open();
		assertEquals("Personal Best: 65", best(activity));
		assertEquals(Arrays.asList("1. Cid 55", "2. Ann 35 (me)"), rows(activity, R.id.highscore_daily));
		assertEquals(Arrays.asList("1. Cid 55", "2. Ann 35 (me)", "3. Bob 30"),
				rows(activity, R.id.highscore_weekly));
		assertEquals("Last 24h", ((TextView) activity.findViewById(R.id.highscore_daily)
				.findViewById(R.id.txt_period)).getText().toString());
	}

	@Test
	public void flagsAndCapitalsSwitchTheListsTheBestAndTheChosenButton() throws Exception {
		// Only best_1 is set, so the flags best shows 40 and the capitals best 0; each button
		// marks itself selected and unmarks the other two.
		submitScores();
		SharedPrefs.setInteger(app, "best_1", 40);
		HighScoreActivity activity = open();
		assertEquals("Personal Best: 40", best(activity));
		assertEquals(R.drawable.img_selected, background(activity, R.id.btn_combined));

		activity.findViewById(R.id.btn_flags).performClick();
		assertEquals("Personal Best: 40", best(activity));
		assertEquals(Arrays.asList("1. Cid 50", "2. Ann 20 (me)"), rows(activity, R.id.highscore_daily));
		assertEquals(Arrays.asList("1. Cid 50", "2. Bob 30", "3. Ann 20 (me)"),
				rows(activity, R.id.highscore_weekly));
		assertEquals(R.drawable.img_selected, background(activity, R.id.btn_flags));
		assertEquals(R.drawable.img_notselected, background(activity, R.id.btn_capitals));
		assertEquals(R.drawable.img_notselected, background(activity, R.id.btn_combined));

		activity.findViewById(R.id.btn_capitals).performClick();
		assertEquals("Personal Best: 0", best(activity));
		// The entry with 0 capitals does not appear in the capitals list.
		assertEquals(Arrays.asList("1. Ann 15 (me)", "2. Cid 5"), rows(activity, R.id.highscore_weekly));
		assertEquals(R.drawable.img_selected, background(activity, R.id.btn_capitals));
		assertEquals(R.drawable.img_notselected, background(activity, R.id.btn_flags));
	}

	@Test
	public void globeStepsWhileLoadingAndNoDataWhenEmptyOrUnreachable() throws Exception {
		// With no scores sent the globe changes frame within 200 ms while loading, and the list
		// ends with a single "No data" row.
		HighScoreActivity activity = open();
		ImageView globe = (ImageView) activity.findViewById(R.id.highscore_daily).findViewById(R.id.img_globus);
		int frame = shadowOf(globe.getDrawable()).getCreatedFromResId();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertNotEquals(frame, shadowOf(globe.getDrawable()).getCreatedFromResId());
		assertEquals(Arrays.asList("No data"), rows(activity, R.id.highscore_daily));

		// Stopping the service and pausing then resuming reloads; an unreachable service also ends
		// in "No data", and the service is restarted so the @After stop still has one to stop.
		service.stop();
		controller.pause().resume();
		assertEquals(Arrays.asList("No data"), rows(activity, R.id.highscore_weekly));
		service.start();
	}

	@Test
	public void pausingCancelsTheLoad() throws Exception {
		submitScores();
		HighScoreActivity activity = open();
		// Pausing right after opening leaves the daily list without an adapter and the globe still
		// shown, even after real and looper time pass.
		controller.pause();
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertNull(list(activity, R.id.highscore_daily).getAdapter());
		assertTrue(activity.findViewById(R.id.highscore_daily).findViewById(R.id.img_globus).isShown());
	}
}
