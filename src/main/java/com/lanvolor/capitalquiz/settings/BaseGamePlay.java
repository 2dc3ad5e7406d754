/*
 * Default answer feedback with no sound and no vibration. Subclasses override the hooks and set
 * mVibrator when internalVibrate() should buzz for 25 ms.
 */
package com.lanvolor.capitalquiz.settings;

import android.app.Application;
import android.os.Vibrator;

import com.lanvolor.capitalquiz.CapitalApplication;

public class BaseGamePlay {
	protected Vibrator mVibrator;
	CapitalApplication mApp;

	protected void internalVibrate() {
		if (mVibrator != null)
			mVibrator.vibrate(25);
	}
	
	public BaseGamePlay(Application app) {
		mApp = (CapitalApplication) app;
	}

	public boolean hasSound() {
		return false;
	}

	public void vibrate() {
	}
	
	public void playCorrectAnswer() {
	}
	
	public void playWrongAnswer() {
	}
}
