/*
 * Plays GameActivity through Robolectric from start to end. Each test picks continents and modes
 * on the shared CapitalApplication, starts the game from HomeActivity's play image, then drags
 * labels onto flag slots by feeding built MotionEvents straight to the activity's onTouch. Helpers
 * read the activity's private fields (mCustomMatrixes, mRandomizer, mLabelViews, mPlayer) by
 * reflection to learn where each label sits and which slot holds its flag. wait advances the main
 * looper so question timers and animations run. A ScoreService runs around every test, so the
 * end-of-game submission and the high-score screen opened afterwards have a server to reach.
 */
package com.lanvolor.capitalquiz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Looper;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvolor.capitalquiz.CapitalApplication;
import com.lanvolor.capitalquiz.data.GamePlayItem;
import com.lanvolor.capitalquiz.data.SharedPrefs;
import com.lanvolor.capitalquiz.data.sql.SQLDataManager;
import com.lanvolor.capitalquiz.stubs.ScoreService;
import com.lanvolor.capitalquiz.utils.CustomMatrix;
import com.lanvolor.capitalquiz.utils.Utils;
import com.mivora.touch.geoquiz.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
	/**
	 * The tests change this application's continent and category lists directly, so whatever
	 * choose sets is what HomeActivity and GameActivity read when play creates them.
	 */
	private final CapitalApplication app = (CapitalApplication) RuntimeEnvironment.getApplication();
	private final ScoreService service = new ScoreService();
	private HomeActivity home;
	/**
	 * Intent and request code captured from home's play click; play reuses it to build
	 * GameActivity, and the end-of-game tests hand the game's result back to home with it.
	 */
	private IntentForResult started;
	private ActivityController<GameActivity> controller;
	private GameActivity game;

	@Before
	public void device() throws Exception {
		// Clears the static manager so a game data manager from an earlier test is not reused for
		// this test's application.
		SQLDataManager.instance = null;
		service.start();
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("my-device");
		// a ten-minute track: the shadow player spins on a looping track that ends within a test
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
		// Loads the application's sound pool before any game starts, so the mSoundPool field
		// exists when tests ask which sounds were played; the completion callback does nothing.
		app.loadSound(() -> { });
	}

	@After
	public void stopService() {
		service.stop();
	}

	/** Chooses the continents (Europe, Asia, the Americas and Oceania, Africa) and the modes. */
	private void choose(boolean europe, boolean asia, boolean americas, boolean africa,
			boolean countries, boolean capitals) {
		// Position i maps to entry i of the continent list; choose(true, false, false, true, ...)
		// sets entries 0 and 3, and the first test then checks that every dealt flag has
		// continentId 1 or 4.
		boolean[] continents = { europe, asia, americas, africa };
		for (int i = 0; i < 4; i++) {
			app.getContinentList()[i].clicked = continents[i];
		}
		// Entry 0 asks by country name and entry 1 by capital; with both set, the first test sees
		// names on questions 1 to 20 and capitals on 21 to 40.
		app.getCategoriesList()[0].clicked = countries;
		app.getCategoriesList()[1].clicked = capitals;
	}

	/** Plays from home, as the play image does, and waits for the first question. */
	private void play() {
		// setup takes home through create, start and resume; the play click only records the
		// intent for the result, and clearing it means a later getNextStartedActivity sees only
		// what home starts after the game returns.
		ActivityController<HomeActivity> menu = Robolectric.buildActivity(HomeActivity.class).setup();
		home = menu.get();
		home.findViewById(R.id.playImg).performClick();
		started = shadowOf(home).getNextStartedActivityForResult();
		shadowOf(home).clearNextStartedActivities();
		menu.pause().stop();
		controller = Robolectric.buildActivity(GameActivity.class, started.intent).setup();
		game = controller.get();
		// Lets the game deal its first question before the test reads labels and slots.
		wait(300);
	}

	/**
	 * Moves the paused main looper's clock forward and runs what became due, so time-based scoring
	 * and question changes happen without real sleeping.
	 */
	private static void wait(int millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private String text(int id) {
		return ((TextView) game.findViewById(id)).getText().toString();
	}

	private CustomMatrix label(int i) {
		return ReflectionHelpers.<CustomMatrix[]>getField(game, "mCustomMatrixes")[i];
	}

	/**
	 * mRandomizer maps a label index to the child of puzzle_images that holds that label's flag,
	 * so dropping label i on label i's target is the correct answer.
	 */
	private int slot(int label) {
		return ReflectionHelpers.<int[]>getField(game, "mRandomizer")[label];
	}

	private View target(int slot) {
		return ((ViewGroup) game.findViewById(R.id.puzzle_images)).getChildAt(slot);
	}

	/**
	 * Gives the resource id of the tick or cross drawn over a slot, or 0 when that overlay is
	 * hidden.
	 */
	private int mark(int slot) {
		ImageView mark = (ImageView) target(slot).findViewById(R.id.img_ptichka);
		return mark.getVisibility() == View.VISIBLE ? shadowOf(mark.getDrawable()).getCreatedFromResId() : 0;
	}

	private boolean touch(int action, float x, float y) {
		// MotionEvent.obtain with down and event times of 0 and no meta state; the view argument
		// is null, and the result tells whether the activity took the event.
		return game.onTouch(null, MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	/**
	 * A label's centre is its matrix translation plus half its size; for example a translation of
	 * 100 and a width of 80 give x = 140.
	 */
	private float[] where(int label) {
		float[] values = new float[9];
		label(label).getValues(values);
		return new float[] { values[Matrix.MTRANS_X] + label(label).getImgWidth() / 2,
				values[Matrix.MTRANS_Y] + label(label).getImgHeight() / 2 };
	}

	/**
	 * Presses on the label's current centre, moves to the point and lifts there, the full sequence
	 * a drag needs.
	 */
	private void drop(int label, float x, float y) {
		float[] from = where(label);
		touch(MotionEvent.ACTION_DOWN, from[0], from[1]);
		touch(MotionEvent.ACTION_MOVE, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** Drops a label on the flag that another label names. */
	private void dropOnFlagOf(int label, int other) {
		// The other label's target centre is the centre of the flag that label names, so
		// dropOnFlagOf(i, i) answers correctly and dropOnFlagOf(0, 1) wrongly.
		drop(label, label(other).getTargetCenterX(), label(other).getTargetCenterY());
	}

	private GamePlayItem flag(int slot) {
		// Finds the country on a slot from the resource id of its flag background: the resource
		// entry name is compared with each country name passed through the activity's private
		// normalize, and an AssertionError is thrown when nothing matches.
		int id = shadowOf(target(slot).findViewById(R.id.img_image).getBackground()).getCreatedFromResId();
		String name = app.getResources().getResourceEntryName(id);
		for (List<GamePlayItem> continent : SQLDataManager.getInstance(app).loadGameData()) {
			for (GamePlayItem item : continent) {
				if (name.equals(ReflectionHelpers.callInstanceMethod(game, "normalize",
						ClassParameter.from(String.class, item.name)))) {
					return item;
				}
			}
		}
		throw new AssertionError("no country for flag " + name);
	}

	private boolean labelReads(int label, String text) {
		ImageView view = ReflectionHelpers.<ImageView[]>getField(game, "mLabelViews")[label];
		// Redraws the text with Utils.getImageForString at the label's size and compares pixels,
		// so a label's words are checked even though it is only an image.
		return ((BitmapDrawable) view.getDrawable()).getBitmap().sameAs(
				Utils.getImageForString(label(label).getImgWidth(), label(label).getImgHeight(), text));
	}

	/**
	 * Each question drops label 0 onto label 1's flag, a wrong answer, then waits a second for the
	 * next question; after the last one the latest dialog should be the completion dialog.
	 */
	private Dialog answerEveryQuestionWrongly(int questions) {
		for (int q = 1; q <= questions; q++) {
			assertEquals(q + "/" + questions, text(R.id.txt_questionNum));
			wait(500);
			dropOnFlagOf(0, 1);
			wait(1000);
		}
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void aGameDealsTheChosenContinentsAndEndsWithTheScoresSentAndSaved() throws Exception {
		// Europe and Africa with both modes give 40 questions, three distinct countries each, all
		// answered correctly.
		choose(true, false, false, true, true, true);
		SharedPrefs.setString(app, "username", "Ann");
		SharedPrefs.setInteger(app, "best_1", 100000);
		play();
		assertEquals(CapitalApplication.REQUEST_GAME, started.requestCode);
		int countries = 0;
		for (int q = 1; q <= 40; q++) {
			assertEquals(q + "/40", text(R.id.txt_questionNum));
			Set<String> names = new HashSet<String>();
			for (int i = 0; i < 3; i++) {
				GamePlayItem item = flag(slot(i));
				// Each question deals three different countries, all from the chosen continents,
				// with labels showing names for the first 20 questions and capitals after.
				assertTrue(item.continentId == 1 || item.continentId == 4);
				assertTrue(labelReads(i, q <= 20 ? item.name : item.capital));
				names.add(item.name);
			}
			assertEquals(3, names.size());
			for (int i = 0; i < 3; i++) {
				// The half-second pause before each drop feeds the game's time-based score.
				wait(500);
				dropOnFlagOf(i, i);
			}
			if (q == 20) {
				// The score after question 20 is the countries total, so the capitals total is the
				// final score minus it.
				countries = Integer.parseInt(text(R.id.txt_score));
			}
			wait(1000);
		}
		int capitals = Integer.parseInt(text(R.id.txt_score)) - countries;
		Dialog completed = ShadowDialog.getLatestDialog();
		assertEquals(countries + " points for Countries. " + capitals + " points for Capitals. "
				+ (countries + capitals) + " points for Combined",
				((TextView) completed.findViewById(R.id.txt_statistic)).getText().toString());
		// A stored best higher than this game's country score stays, while best_2, never set
		// before, takes the capitals score.
		assertEquals(100000, SharedPrefs.getInteger(app, "best_1"));
		assertEquals(capitals, SharedPrefs.getInteger(app, "best_2"));

		completed.findViewById(R.id.btn_highscores).performClick();
		wait(300);
		assertTrue(game.isFinishing());
		// Hands the game's result code back to home, which answers by opening HighScoreActivity;
		// that screen lists the combined total first and the capitals score after its capitals
		// button.
		shadowOf(home).receiveResult(started.intent, shadowOf(game).getResultCode(), null);
		Intent scores = shadowOf(home).getNextStartedActivity();
		assertEquals(HighScoreActivity.class.getName(), scores.getComponent().getClassName());
		HighScoreActivity highScores = Robolectric.buildActivity(HighScoreActivity.class, scores).setup().get();
		assertEquals(Arrays.asList("1. Ann " + (countries + capitals) + " (me)"),
				HighScoreActivityTest.rows(highScores, R.id.highscore_daily));
		highScores.findViewById(R.id.btn_capitals).performClick();
		assertEquals(Arrays.asList("1. Ann " + capitals + " (me)"),
				HighScoreActivityTest.rows(highScores, R.id.highscore_daily));
	}

	@Test
	public void dropsTickCrossOrGoBack() {
		// Africa only with countries only gives 20 questions.
		choose(false, false, false, true, true, false);
		play();
		assertEquals("1/20", text(R.id.txt_questionNum));
		SoundPool sounds = ReflectionHelpers.getField(app, "mSoundPool");
		wait(1400);

		float[] from = where(0);
		// A drop 5 pixels below where the label already sits is no answer: the label returns to
		// its place and no mark appears.
		drop(0, from[0], from[1] + 5);
		assertTrue(Arrays.equals(from, where(0)));
		assertEquals(0, mark(slot(0)));

		dropOnFlagOf(0, 0);
		assertEquals(R.drawable.ptichka, mark(slot(0)));
		assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.correct));
		// one continent: coefficient 1; about 1.45 s: time factor 6; first drop: 1.6
		assertEquals("14", text(R.id.txt_score));

		wait(1000);
		dropOnFlagOf(1, 2);
		assertEquals(R.drawable.cross, mark(slot(1)));
		assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.wrong));
		float[] other = where(2);
		// After a wrong answer a press on another label is refused until the next question, which
		// arrives half a second later with the marks cleared.
		assertFalse(touch(MotionEvent.ACTION_DOWN, other[0], other[1]));
		wait(500);
		assertEquals("2/20", text(R.id.txt_questionNum));
		assertEquals(0, mark(slot(0)));
	}

	@Test
	public void soundAndVibrateBoxesChangeTheFeedbackAtOnceAndAreSaved() {
		// All four continents with both modes give 40 questions.
		choose(true, true, true, true, true, true);
		play();
		assertEquals("1/40", text(R.id.txt_questionNum));
		MediaPlayer music = ReflectionHelpers.getField(game, "mPlayer");
		assertTrue(music.isPlaying());
		Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
		SoundPool sounds = ReflectionHelpers.getField(app, "mSoundPool");
		wait(1500);
		float[] from = where(0);
		touch(MotionEvent.ACTION_DOWN, from[0], from[1]);
		// Pressing a label vibrates while the vibrate box is on.
		assertTrue(shadowOf(vibrator).isVibrating());
		touch(MotionEvent.ACTION_UP, from[0], from[1]);

		game.findViewById(R.id.chb_sound).performClick();
		// Unticking sound drops the music player at once, and the next correct drop plays no
		// correct sound.
		assertNull(ReflectionHelpers.getField(game, "mPlayer"));
		dropOnFlagOf(0, 0);
		assertFalse(shadowOf(sounds).wasResourcePlayed(R.raw.correct));

		game.findViewById(R.id.chb_vibrate).performClick();
		wait(100);
		from = where(1);
		touch(MotionEvent.ACTION_DOWN, from[0], from[1]);
		assertFalse(shadowOf(vibrator).isVibrating());

		controller.pause().stop().destroy();
		// getBoolean defaults to true here, so false proves both unticked boxes were written when
		// the activity was torn down.
		assertFalse(SharedPrefs.getBoolean(app, "sound", true));
		assertFalse(SharedPrefs.getBoolean(app, "vibrate", true));
	}

	@Test
	public void backAsksBeforeLeaving() {
		choose(true, false, false, false, true, false);
		play();
		// The first back opens the leave dialog, and resume closes it with the game still running;
		// the second back followed by the back button ends the game.
		game.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.btn_resume).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(game.isFinishing());

		game.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_back).performClick();
		assertTrue(game.isFinishing());
	}

	@Test
	public void oneModeEndsWithoutCombinedAndRateOpensTheStoreWhileHomeJustReturns() {
		HomeActivityTest.addStoreApp(app);
		// Asia only with capitals only gives 20 questions, all answered wrongly; the statistic
		// then has only a capitals sentence and no combined one, and the stored best of 5 stays.
		choose(false, true, false, false, false, true);
		SharedPrefs.setInteger(app, "best_2", 5);

		// The game runs twice: after rate, home opens the registered store's details page; after
		// home, home starts nothing.
		for (int button : new int[] { R.id.btn_rate, R.id.btn_home }) {
			play();
			Dialog completed = answerEveryQuestionWrongly(20);
			assertEquals("0 points for Capitals. ",
					((TextView) completed.findViewById(R.id.txt_statistic)).getText().toString());
			assertEquals(5, SharedPrefs.getInteger(app, "best_2"));
			completed.findViewById(button).performClick();
			wait(300);
			assertTrue(game.isFinishing());
			shadowOf(home).receiveResult(started.intent, shadowOf(game).getResultCode(), null);
			Intent opened = shadowOf(home).getNextStartedActivity();
			if (button == R.id.btn_rate) {
				assertEquals(HomeActivityTest.DETAILS, opened.getData());
				assertEquals("store.app.Details", opened.getComponent().getClassName());
			} else {
				assertNull(opened);
			}
		}
	}
}
