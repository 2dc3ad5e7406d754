/*
 * Shows an animated splash image while the application loads sounds, with this activity as the
 * load listener. onResume resets the flags, starts the animation, records the start time and
 * requests the load. onSoundsLoaded then schedules the switch to HomeActivity so the splash stays
 * up for at least 3 seconds, and a touch after loading skips the wait. onPause marks the activity
 * cancelled, drops any pending switch and cancels the load, so a late callback does nothing.
 */
package com.lanvolor.capitalquiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.lanvolor.capitalquiz.CapitalApplication;
import com.lanvolor.capitalquiz.activity.util.PowerActivity;
import com.lanvolor.capitalquiz.utils.onSoundsLoadedListener;
import com.mivora.touch.geoquiz.R;

public class SplashActivity extends PowerActivity implements onSoundsLoadedListener {

    private ImageView mImgSplash;
    private long mTimeCurrent;
    /**
     * bLoaded is set by the load callback and is the only condition for a touch to skip ahead.
     */
    private boolean bLoaded = false;
    /**
     * bCancel is set in onPause so a callback arriving while paused does not schedule navigation.
     */
    private boolean bCancel = false;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        mImgSplash = (ImageView) findViewById(R.id.SplashImageView);
    }

    @Override
    public void onResume() {
        super.onResume();

        bLoaded = false;
        bCancel = false;
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.splash);
        anim.reset();
        mImgSplash.startAnimation(anim);

        mTimeCurrent = System.currentTimeMillis();
        ((CapitalApplication) getApplication()).loadSound(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        bCancel = true;
        animationHandler.removeMessages(0);
        ((CapitalApplication) getApplication()).cancelLoad();
        mImgSplash.clearAnimation();
    }

    @Override
    public boolean onTouchEvent(MotionEvent evt) {
        // A touch before the sounds finish loading is ignored.
        if (evt.getAction() == MotionEvent.ACTION_DOWN && bLoaded) {
            animationHandler.removeMessages(0);
            animationHandler.sendEmptyMessage(0);
        }
        return true;
    }

    @Override
    public void onSoundsLoaded()
    {
        long now = System.currentTimeMillis();
        bLoaded = true;
        if (bCancel)
            return;
        // keep the splash visible for at least 3 seconds
        if (now < mTimeCurrent + 3 * 1000) {
            // The delay is the time left until the 3-second mark. For example, loading done 1200
            // ms after start gives a delay of 1800 ms, and loading done at 3500 ms sends the
            // message immediately.
            animationHandler.sendEmptyMessageDelayed(0, mTimeCurrent + 3 * 1000 - now);
        } else {
            animationHandler.sendEmptyMessage(0);
        }
    }
    
    public Handler animationHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    startActivity(new Intent(SplashActivity.this, HomeActivity.class));
                    // finish() removes the splash, so Back from the home screen does not return
                    // here.
                    finish();
                break;
            }
        }
    };

}
