package com.lanvolor.capitalquiz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvolor.capitalquiz.stubs.ScoreService;
import com.mivora.touch.geoquiz.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the app in Robolectric from its launcher, as a device would, with the score service's
 * stand-in running, and prints each screen it goes to: mvn test -Dtest=StartApp. Views named in
 * -Dtaps=id,id... are tapped in turn whenever a screen stays.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		ScoreService service = new ScoreService();
		service.start();
		Application app = RuntimeEnvironment.getApplication();
		// what the device gives: its id and the music's length
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("device-1");
		// A ten-minute track (600000 ms), so the looping music does not run out while the screens
		// idle.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
		// An empty -Dtaps splits to one empty string, and the isEmpty check below then stops all
		// tapping.
		String[] taps = System.getProperty("taps", "").split(",");
		int tapped = 0;
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity activity = null;
		// Follows each started screen until one starts nothing and no taps are left. Every screen
		// is built fresh from the intent that started it.
		while (intent != null) {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class);
			activity = Robolectric.buildActivity(type, intent).setup().get();
			System.out.println("Screen: " + type.getSimpleName());
			// The pool is read by reflection from the application. When it is null, nothing is
			// reported loaded.
			SoundPool sounds = ReflectionHelpers.getField(app, "mSoundPool");
			if (sounds != null) {
				// the device reports both sounds loaded
				shadowOf(sounds).notifyResourceLoaded(R.raw.correct, true);
				shadowOf(sounds).notifyResourceLoaded(R.raw.wrong, true);
			}
			intent = settle(activity);
			// Taps are used in order across all screens. A tap that leaves the screen ends this
			// loop, and the next screen goes on with the next tap.
			while (intent == null && tapped < taps.length && !taps[tapped].isEmpty()) {
				System.out.println("Tap: " + taps[tapped]);
				// getIdentifier gives 0 for a name that is not a view id in the app's package.
				activity.findViewById(app.getResources().getIdentifier(taps[tapped++], "id",
						app.getPackageName())).performClick();
				intent = settle(activity);
			}
		}
		service.stop();
	}

	/** Lets the screen's timers and loads run, prints it, and returns where it went. */
	private static Intent settle(Activity activity) throws InterruptedException {
		// Simulated time runs the posted timers. The real sleep lets work on other threads finish
		// and post back, and the second idle runs those posts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		Thread.sleep(1000);
		shadowOf(Looper.getMainLooper()).idle();
		print(activity.getWindow().getDecorView(), "  ");
		Intent intent = shadowOf(activity).getNextStartedActivity();
		if (intent != null) {
			System.out.println("-> " + intent.getComponent().getShortClassName());
		}
		return intent;
	}

	private static void print(View view, String indent) {
		// A hidden or gone view is skipped together with all its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + ((TextView) view).getText());
		}
		// Rows come from the adapter rather than the child views, so rows that were never laid out
		// print too, one level further in.
		if (view instanceof ListView && ((ListView) view).getAdapter() != null) {
			ListView list = (ListView) view;
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				print(list.getAdapter().getView(i, null, list), indent + "  ");
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent);
			}
		}
	}
}
