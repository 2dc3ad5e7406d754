/*
 * Drives HomeActivity: the sliding settings drawer and its page flipper chosen from lst_types, the
 * continent and category toggle lists, the username field and greeting, the play checks before
 * GameActivity starts, the back key and the rate button. Each test clears the SQLDataManager
 * singleton and builds a fresh activity with start. Tests that call start again within the test
 * check what survives into a new activity instance. DETAILS and addStoreApp are also used by
 * GameActivityTest.
 */
package com.lanvolor.capitalquiz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.RotateDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SlidingDrawer;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.lanvolor.capitalquiz.CapitalApplication;
import com.lanvolor.capitalquiz.data.sql.SQLDataManager;
import com.mivora.touch.geoquiz.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
	private final CapitalApplication app = (CapitalApplication) RuntimeEnvironment.getApplication();
	private ActivityController<HomeActivity> controller;
	private HomeActivity home;

	/**
	 * Store page for the game's package, used both to register a store app and to check what rate
	 * opens.
	 */
	static final Uri DETAILS = Uri.parse("market://details?id=com.mivora.touch.geoquiz");

	/** Registers a store app that opens the game's details page, as the device's store would. */
	static void addStoreApp(Context app) {
		ResolveInfo store = new ResolveInfo();
		store.activityInfo = new ActivityInfo();
		store.activityInfo.packageName = "store.app";
		store.activityInfo.name = "store.app.Details";
		// Makes the package manager resolve a view of DETAILS to this activity; without it the
		// rate button is hidden.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, DETAILS), store);
	}

	@Before
	public void openHome() {
		SQLDataManager.instance = null;
		start();
	}

	private void start() {
		controller = Robolectric.buildActivity(HomeActivity.class).setup();
		home = controller.get();
	}

	private static void wait(int millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private SlidingDrawer drawer() {
		return (SlidingDrawer) home.findViewById(R.id.slidingDrawer);
	}

	private int page() {
		return ((ViewFlipper) home.findViewById(R.id.flp_values)).getDisplayedChild();
	}

	/**
	 * Clicks a list row with no view and an id equal to its position.
	 */
	private void tap(int listId, int position) {
		((ListView) home.findViewById(listId)).performItemClick(null, position, position);
	}

	/**
	 * Builds a fresh row from the adapter and gives its mark's visibility, VISIBLE meaning the
	 * entry is selected.
	 */
	private int mark(int listId, int position) {
		ListView list = (ListView) home.findViewById(listId);
		return list.getAdapter().getView(position, null, list).findViewById(R.id.img_flag)
				.getVisibility();
	}

	private String greeting() {
		return ((TextView) home.findViewById(R.id.txt_username)).getText().toString();
	}

	@Test
	public void greetsGuestAndTurnsThePlayImageWhileInFront() {
		// The play image's rotate level changes over a second while home is resumed and stays
		// fixed once paused.
		assertEquals("Welcome guest", greeting());
		RotateDrawable play = (RotateDrawable) ((ImageView) home.findViewById(R.id.playImg)).getDrawable();
		int level = play.getLevel();
		wait(1000);
		assertNotEquals(level, play.getLevel());
		controller.pause();
		level = play.getLevel();
		wait(1000);
		assertEquals(level, play.getLevel());
	}

	@Test
	public void arrowHintShowsUntilTheDrawerFirstOpens() {
		// The arrow turns INVISIBLE after the drawer's first opening, and a new activity hides it
		// as GONE, so that opening is remembered.
		assertEquals(View.VISIBLE, home.findViewById(R.id.img_arrow).getVisibility());
		drawer().animateOpen();
		wait(2000);
		assertTrue(drawer().isOpened());
		assertEquals(View.INVISIBLE, home.findViewById(R.id.img_arrow).getVisibility());
		controller.pause().stop().destroy();
		start();
		assertEquals(View.GONE, home.findViewById(R.id.img_arrow).getVisibility());
	}

	@Test
	public void sectionListFlipsPagesAndPersonalAreaOpensProfile() {
		// Row 1 of lst_types flips to page 1, and the personal area opens the drawer on page 2.
		assertEquals(0, page());
		tap(R.id.lst_types, 1);
		assertEquals(1, page());
		home.findViewById(R.id.lyt_personal).performClick();
		wait(2000);
		assertTrue(drawer().isOpened());
		assertEquals(2, page());
	}

	@Test
	public void togglesShowTheirMarkAndSurviveARestart() {
		// By default continent 0 is selected and category 1 is not; tapping toggles each.
		assertEquals(View.VISIBLE, mark(R.id.lst_continents, 0));
		assertEquals(View.INVISIBLE, mark(R.id.lst_categories, 1));
		tap(R.id.lst_continents, 0);
		tap(R.id.lst_categories, 1);
		assertEquals(View.INVISIBLE, mark(R.id.lst_continents, 0));
		assertEquals(View.VISIBLE, mark(R.id.lst_categories, 1));

		controller.pause().stop().destroy();
		// Rerunning the application's onCreate rebuilds its lists, so the marks after the restart
		// come from saved state; continent 1 keeps its default selection.
		app.onCreate();
		start();
		assertEquals(View.INVISIBLE, mark(R.id.lst_continents, 0));
		assertEquals(View.VISIBLE, mark(R.id.lst_continents, 1));
		assertEquals(View.VISIBLE, mark(R.id.lst_categories, 1));
	}

	@Test
	public void nameIsSavedOnPauseAndGreetsWhenTheDrawerCloses() {
		EditText name = (EditText) home.findViewById(R.id.edt_username);
		drawer().open();
		// Page 2 holds the name field; appending a newline and more text leaves only the first
		// line.
		tap(R.id.lst_types, 2);
		name.setText("Ann");
		name.getText().append("\nLee");
		assertEquals("Ann", name.getText().toString());

		name.requestFocus();
		shadowOf(home).setCurrentFocus(name);
		InputMethodManager keyboard = (InputMethodManager) home.getSystemService(Context.INPUT_METHOD_SERVICE);
		keyboard.showSoftInput(name, 0);
		// Enter on the field hides the soft keyboard.
		name.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		assertFalse(shadowOf(keyboard).isSoftInputVisible());

		// Closing the drawer changes the greeting to the typed name, and a new activity still
		// greets with it, so the name was saved when home paused.
		drawer().animateClose();
		wait(2000);
		assertEquals("Welcome Ann", greeting());
		controller.pause().stop().destroy();
		start();
		assertEquals("Welcome Ann", greeting());
	}

	@Test
	public void backClosesTheDrawerElseAsksBeforeExit() {
		// Back with the drawer open closes it and shows no dialog; with it closed back asks first,
		// cancel keeps home running and exit finishes it.
		drawer().open();
		home.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		wait(2000);
		assertFalse(drawer().isOpened());
		assertNull(ShadowDialog.getLatestDialog());

		home.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.btn_cancel).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(home.isFinishing());

		home.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_exit).performClick();
		assertTrue(home.isFinishing());
	}

	/**
	 * Shows page 2 first so the check proves the dialog's positive button opens the drawer on the
	 * page given.
	 */
	private void playExpectingDialog(String title, int page) {
		tap(R.id.lst_types, 2);
		home.findViewById(R.id.playImg).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(title, shadowOf(dialog).getTitle().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		wait(2000);
		assertTrue(drawer().isOpened());
		assertEquals(page, page());
		drawer().close();
	}

	@Test
	public void playAsksForARegionThenAModeThenStartsTheGame() {
		// All four continents start selected, so tapping each leaves none and play asks for a
		// region, then opens page 0.
		for (int i = 0; i < 4; i++) {
			tap(R.id.lst_continents, i);
		}
		playExpectingDialog("Please, choose at least one region to start", 0);
		// Reselecting continent 3 and deselecting category 0, the only selected mode, makes play
		// ask for a mode on page 1; selecting category 1 then lets play start GameActivity for a
		// result.
		tap(R.id.lst_continents, 3);
		tap(R.id.lst_categories, 0);
		playExpectingDialog("Please, choose the game mode to start", 1);
		tap(R.id.lst_categories, 1);

		home.findViewById(R.id.playImg).performClick();
		IntentForResult game = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(GameActivity.class.getName(), game.intent.getComponent().getClassName());
		assertEquals(CapitalApplication.REQUEST_GAME, game.requestCode);
	}

	@Test
	public void highScoresButtonOpensHighScores() {
		home.findViewById(R.id.btn_highscores).performClick();
		assertEquals(HighScoreActivity.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void rateOpensTheStoreAppOrIsHiddenWithoutOne() {
		// No store app resolves DETAILS at first, so rate is GONE; after one is registered, a new
		// home shows it and rate opens the store's details activity.
		assertEquals(View.GONE, home.findViewById(R.id.btn_rate).getVisibility());

		addStoreApp(app);
		start();
		home.findViewById(R.id.btn_rate).performClick();
		Intent opened = shadowOf(home).getNextStartedActivity();
		assertEquals(DETAILS, opened.getData());
		assertEquals("store.app.Details", opened.getComponent().getClassName());
	}
}
