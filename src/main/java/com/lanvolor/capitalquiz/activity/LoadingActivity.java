/*
 * Plays a splash animation by swapping globe frames every 200 ms, then opens HomeActivity and
 * finishes after 3 seconds or on the first touch. One handler serves both jobs: message 0 advances
 * a frame and re-posts itself, and message 1 performs the navigation. onResume resets the frame
 * counter and schedules both messages. onPause removes both, so nothing fires in the background
 * and each resume restarts the full 3-second wait.
 */
package com.lanvolor.capitalquiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.lanvolor.capitalquiz.activity.util.PowerActivity;
import com.mivora.touch.geoquiz.R;

public class LoadingActivity extends PowerActivity {
    private ImageView splashImageView;

    private int mStep = 0;
    private int[] mGlobusIndexes = 
    {
            R.drawable.globus20010,
            R.drawable.globus20012,
            R.drawable.globus20014,
            R.drawable.globus20016,
            R.drawable.globus20018,
            R.drawable.globus20020,
            R.drawable.globus20022,
            R.drawable.globus20024,
            R.drawable.globus20026,
            R.drawable.globus20028,
            R.drawable.globus20030,
            R.drawable.globus20032,
            R.drawable.globus20034,
            R.drawable.globus20036,
            R.drawable.globus20038,
            R.drawable.globus20040,
            R.drawable.globus20042,
            R.drawable.globus20044,
            R.drawable.globus20046,
            R.drawable.globus20048,
            R.drawable.globus20050,
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);

        splashImageView = (ImageView) findViewById(R.id.SplashImageView);
        splashImageView.setImageResource(R.drawable.globus20010);
    }
    
    public Handler animationHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // The pre-increment means the first handler tick shows frame 1, since onCreate
                    // already set frame 0.
                    showImage(++mStep);
                    sendEmptyMessageDelayed(0, 200);
                    break;
                case 1:
                    startActivity(new Intent(LoadingActivity.this, HomeActivity.class));
                    finish();
                    break;
            }
        }
    };
    
    @Override
    public void onResume() {
        super.onResume();
        mStep = 0;

        // The first frame change comes at 500 ms and then every 200 ms, so about 13 changes
        // (frames 1 to 13) happen before the 3000 ms navigation. The modulo in showImage keeps a
        // longer run in range; for example, step 21 wraps to 0.
        animationHandler.sendEmptyMessageDelayed(1, 3000);
        animationHandler.sendEmptyMessageDelayed(0, 500);
    }
    
    @Override
    public void onPause()
    {
        super.onPause();
        animationHandler.removeMessages(0);
        animationHandler.removeMessages(1);
    }
    
    private void showImage(int index) {
        index %= mGlobusIndexes.length;
        splashImageView.setImageResource(mGlobusIndexes[index]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent evt) {
        if (evt.getAction() == MotionEvent.ACTION_DOWN) {
            // Both pending messages are removed before message 1 is sent at once, so the delayed
            // message 1 cannot start HomeActivity a second time.
            animationHandler.removeMessages(0);
            animationHandler.removeMessages(1);
            animationHandler.sendEmptyMessage(1);
        }
        // Returning true consumes every touch event, not only ACTION_DOWN.
        return true;
    }

}
