/*
 * Feedback that only vibrates: the system vibrator is fetched at construction, and both answer
 * sounds stay silent.
 */
package com.lanvolor.capitalquiz.settings;

import android.app.Application;
import android.content.Context;
import android.os.Vibrator;

public class GamePlayVibrate extends BaseGamePlay {
	public GamePlayVibrate(Application app) {
		super(app);
		// A null service result leaves vibrate() doing nothing.
		mVibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
	}

	@Override
	public void vibrate() {
		internalVibrate();
	}

	public void playCorrectAnswer() {

	}

	public void playWrongAnswer() {

	}
}
