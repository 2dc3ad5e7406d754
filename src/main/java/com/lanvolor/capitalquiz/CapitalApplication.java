/*
 * Keeps app-wide quiz settings and sound effects. At startup it reads six on/off flags from the
 * "settings" preferences into two arrays, which callers get and change in place, and cleanUp
 * writes them back and frees the sound pool. loadSound queues two clips, counts load callbacks and
 * tells the listener once both finish, unless cancelLoad came first; playSound then plays a clip
 * by index. The device id is looked up once and cached.
 */
package com.lanvolor.capitalquiz;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.media.AudioManager;
import android.media.SoundPool;
import android.media.SoundPool.OnLoadCompleteListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.lanvolor.capitalquiz.data.MultiSelectItem;
import com.lanvolor.capitalquiz.utils.onSoundsLoadedListener;
import com.mivora.touch.geoquiz.R;

import org.acra.ACRA;
import org.acra.annotation.ReportsCrashes;

@ReportsCrashes(formKey = "YOUR_ACRA_FORM_KEY")
public class CapitalApplication extends Application {

	public final static int RESULT_HIGHSCORE = 1002;
	public final static int RESULT_RATE = 1001;
	public final static int REQUEST_GAME = 2001;

	private MultiSelectItem mContinentItems[];
	private MultiSelectItem mCategoriesItems[];
	private String mDeviceUdid;
	private SoundPool mSoundPool;
	private int mSoundIds[] = new int[2];
	private int mStreamIds[] = new int[2];
	private int mLoadCount = 0;
	private boolean bCancel = false;

	@Override
	public void onCreate() {
		ACRA.init(this);
		super.onCreate();

		mLoadCount = 0;

		// Keys con_0..con_3 and cat_0, cat_1 must match those written in cleanUp; on first run
		// every continent and country-flag default to on and capital-flag to off.
		SharedPreferences shrd = getApplicationContext()
				.getSharedPreferences("settings", Context.MODE_PRIVATE);

		mContinentItems = new MultiSelectItem[4];
		mContinentItems[0] = new MultiSelectItem(R.drawable.img_setting_europe,
				shrd.getBoolean("con_0", true)); // europe
		mContinentItems[1] = new MultiSelectItem(R.drawable.img_setting_asia,
				shrd.getBoolean("con_1", true)); // asia
		mContinentItems[2] = new MultiSelectItem(
				R.drawable.img_setting_oceania, shrd.getBoolean("con_2", true)); // oceania
		mContinentItems[3] = new MultiSelectItem(
				R.drawable.img_setting_africa, shrd.getBoolean("con_3", true)); // africa

		mCategoriesItems = new MultiSelectItem[2];
		mCategoriesItems[0] = new MultiSelectItem(
				R.drawable.img_setting_country_flag, shrd.getBoolean("cat_0",
						true)); // country-flag
		mCategoriesItems[1] = new MultiSelectItem(
				R.drawable.img_setting_capital_flag, shrd.getBoolean("cat_1",
						false)); // capital-flag

	}

	/**
	 * Returns the live array, so changes to clicked made by callers are exactly what cleanUp
	 * saves.
	 */
	public MultiSelectItem[] getContinentList() {
		return mContinentItems;
	}

	public MultiSelectItem[] getCategoriesList() {
		return mCategoriesItems;
	}

	/**
	 * The id is cached after the first non-null result; if getDeviceId returns null, the next call
	 * asks again.
	 */
	public String getDeviceUdid() {
		if (mDeviceUdid == null) {
			TelephonyManager tm = (TelephonyManager) getApplicationContext()
					.getSystemService(Context.TELEPHONY_SERVICE);
			mDeviceUdid = tm.getDeviceId();
		}
		return mDeviceUdid;
	}

	/**
	 * commit writes synchronously before the pool is released; after release the pool is set to
	 * null, so playSound does nothing until loadSound builds a new one.
	 */
	public void cleanUp(Context context) {
		SharedPreferences shrd = context.getSharedPreferences("settings",
				Context.MODE_PRIVATE);
		Editor edtr = shrd.edit();
		edtr.putBoolean("con_0", mContinentItems[0].clicked);
		edtr.putBoolean("con_1", mContinentItems[1].clicked);
		edtr.putBoolean("con_2", mContinentItems[2].clicked);
		edtr.putBoolean("con_3", mContinentItems[3].clicked);

		edtr.putBoolean("cat_0", mCategoriesItems[0].clicked);
		edtr.putBoolean("cat_1", mCategoriesItems[1].clicked);
		edtr.commit();
		
		if(mSoundPool != null) {
			mSoundPool.release();
			mSoundPool = null;
		}

	}
	
	public void loadSound(final onSoundsLoadedListener listener) {
		// Both the cancel flag and the counter are reset, so a new load after an earlier cancel
		// can still notify.
		bCancel = false;
		mLoadCount = 0;
		
		if(mSoundPool == null) {
			mSoundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
		}
		
		mSoundIds[0] = mSoundPool.load(getApplicationContext(), R.raw.correct, 1);
		mSoundIds[1] = mSoundPool.load(getApplicationContext(), R.raw.wrong, 1);
		mSoundPool.setOnLoadCompleteListener(new OnLoadCompleteListener() {
			
			@Override
			public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
				// Every callback counts, whatever its status, so a failed clip still counts toward
				// the two.
				mLoadCount++;
				Log.i("onLoadComplete", ""+mLoadCount);
				// First callback gives 1 and does nothing; the second gives 2 and notifies unless
				// cancelled.
				if(mLoadCount == 2 && !bCancel) {
					listener.onSoundsLoaded();
				}
			}
		});
		
	}
	
	public void cancelLoad() {
		// Only stops the notification; the clips still load and stay playable.
		bCancel = true;
	}
	
	public void playSound(int index) {
		if(mSoundPool != null) {
			// Index 0 (correct) plays at 0.1 volume, index 1 (wrong) at full volume; any other
			// index goes outside the two-slot arrays and throws.
			if(index == 0) {
				mStreamIds[index] = mSoundPool.play(mSoundIds[index], 0.1f, 0.1f, 1, 0, 1.0f);
			} else {
				mStreamIds[index] = mSoundPool.play(mSoundIds[index], 1.0f, 1.0f, 1, 0, 1.0f);
			}
		}
	}
}
