/*
 * Feedback that plays sound 0 for a correct answer and sound 1 for a wrong one through the
 * application, with vibration left off.
 */
package com.lanvolor.capitalquiz.settings;

import android.app.Application;

public class GamePlaySound extends BaseGamePlay {

	public GamePlaySound(Application app) {
		super(app);
	}

	@Override
	public void playCorrectAnswer() {
			mApp.playSound(0);
	}
	
	@Override
	public void playWrongAnswer()
	{
		mApp.playSound(1);
	}

	@Override
	public void vibrate() {
		
	}

	@Override
	public boolean hasSound() {
		return true;
	}

}
