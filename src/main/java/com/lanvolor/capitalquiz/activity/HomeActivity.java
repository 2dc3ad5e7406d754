/*
 * Serves as the main menu, with a sliding drawer holding a Settings component, a rotating play
 * image, and buttons for high scores and rating. Tapping play starts GameActivity for a result,
 * but only if at least one region and one game mode are selected. Otherwise a dialog opens the
 * drawer at the settings page that still needs a choice. Between onResume and onPause a handler
 * loop spins the play image and the username is synced with preferences. A hint arrow is shown
 * until the drawer is first opened, and that choice is stored under "animatearrow". Back closes
 * the drawer or asks before exiting.
 */
package com.lanvolor.capitalquiz.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.RotateDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvolor.capitalquiz.CapitalApplication;
import com.lanvolor.capitalquiz.activity.util.PowerActivity;
import com.lanvolor.capitalquiz.component.Settings;
import com.lanvolor.capitalquiz.data.MultiSelectItem;
import com.lanvolor.capitalquiz.data.SharedPrefs;
import com.lanvolor.capitalquiz.data.sql.SQLDataManager;
import com.lanvolor.capitalquiz.utils.Utils;
import com.mivora.touch.geoquiz.R;

public class HomeActivity extends PowerActivity {
    
    SlidingDrawer mSlidingDrawer;
    Settings mSettingComponent;
    ImageView mImgArrow;    
    ActivityInfo mRateActInfo;
    TextView mTxtUsername;
    
    RotateDrawable mRotateDrawable;
    ImageView mRotateImage;
    
    /**
     * This flag is true while the hint arrow should still be animated. It is loaded from
     * preferences in onCreate and cleared the first time the drawer opens.
     */
    boolean bAnimateArrow = false;
    public Handler animationHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // rotate the play image continuously based on the current time
                    long now = System.currentTimeMillis();
                    // RotateDrawable levels run from 0 to 10000 across its rotation range. now %
                    // 10000 gives 0 to 9999, so the image sweeps once every 10 seconds; a time
                    // ending in 2500 puts it a quarter of the way.
                    mRotateDrawable.setLevel((int) (now % 10000));
                    // Re-posting message 0 makes a loop that runs every 100 ms until onPause
                    // removes it.
                    sendEmptyMessageDelayed(0, 100);
                    break;

            }
        }
    };
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        Utils.getFacebookShareActivityInfo(this);

        mSlidingDrawer = (SlidingDrawer) findViewById(R.id.slidingDrawer);
        final ImageView imgSlider = (ImageView) findViewById(R.id.slidingImage);
        mTxtUsername = (TextView) findViewById(R.id.txt_username);

        mSlidingDrawer.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {

            @Override
            public void onDrawerOpened() {
                imgSlider.setImageResource(R.drawable.img_close);
                // mImgArrow is set to null below, so this block runs only on the first open. The
                // preference write keeps the arrow hidden on later launches too.
                if (mImgArrow != null) {
                    mImgArrow.clearAnimation();
                    mImgArrow.setVisibility(View.INVISIBLE);
                    bAnimateArrow = false;
                    mImgArrow = null;
                    SharedPrefs.setBoolean(HomeActivity.this, "animatearrow", false);
                }
            }
        });
        
        mSlidingDrawer.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener () {
            @Override
            public void onDrawerClosed()
            {
                imgSlider.setImageResource(R.drawable.img_open);
                // The greeting is refreshed on close because the name may have been edited inside
                // the drawer.
                updateUsernameField();
            }
        });

        findViewById(R.id.lyt_personal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mSlidingDrawer.isOpened())
                    mSlidingDrawer.animateOpen();
                // The flipper page numbers used in this class are 0 for regions and 1 for game
                // mode (see checkForAvailability), and 2 for this personal area.
                mSettingComponent.setFlipperPage(2);
            }
        });
        
        mRateActInfo = Utils.getRateActivityInfo(HomeActivity.this);
        // With no rate target the button is hidden, and a rate request coming back from the game
        // shows a toast instead.
        if(mRateActInfo == null)
        {
            findViewById(R.id.btn_rate).setVisibility(View.GONE);
        }
        else
        {
            findViewById(R.id.btn_rate).setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    Utils.startRateActivity(HomeActivity.this, mRateActInfo);
                }
            });
        }
        
        
        mRotateImage = (ImageView) findViewById(R.id.playImg);
        // The cast requires the playImg drawable to be a RotateDrawable, because animationHandler
        // drives its level.
        mRotateDrawable = (RotateDrawable) mRotateImage.getDrawable();
        mRotateImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mSlidingDrawer.isOpened())
                    mSlidingDrawer.close();
                checkForAvailability();
            }
        });

        findViewById(R.id.btn_highscores).setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeActivity.this, HighScoreActivity.class));
            }
        });
        
        SQLDataManager.getInstance(this).loadGameData();
        mSettingComponent = (Settings) findViewById(R.id.contentLayout);

        // The default of true makes the hint appear on first run.
        bAnimateArrow = SharedPrefs.getBoolean(this, "animatearrow", true);
        if (bAnimateArrow)
        {
            mImgArrow = (ImageView) findViewById(R.id.img_arrow);
        }
        else
        {
            // When the hint is off, the arrow is removed from the layout and mImgArrow stays null,
            // which the null checks in onResume and onPause rely on.
            findViewById(R.id.img_arrow).setVisibility(View.GONE);
        }

        WindowManager mWinMgr = (WindowManager)getSystemService(WINDOW_SERVICE);
        int WIDTH = mWinMgr.getDefaultDisplay().getWidth();
        int HEIGHT = mWinMgr.getDefaultDisplay().getHeight();
        
        LinearLayout lytParams = (LinearLayout) findViewById(R.id.lyt_personal);
        // Padding scales with the display. For example, 720 by 1280 gives a left padding of 80 and
        // a top padding of 106 (integer division).
        lytParams.setPadding(WIDTH / 9, HEIGHT / 12, 0, 0);
    }

    private void showConfirmExitDialog() {
        final Dialog dialog;
        dialog = Utils.createDialog(this, R.layout.dialog_exit_app);
        dialog.findViewById(R.id.btn_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Returns true when no item is clicked, and also for an empty array.
     */
    private boolean hasNoData(MultiSelectItem[] items) {
        for (MultiSelectItem item : items) {
            if (item.clicked)
                return false;
        }
        return true;
    }
    
    private void updateUsernameField()
    {
        mTxtUsername.setText("Welcome " + mSettingComponent.getUsername());
    }

    /**
     * Regions are checked first and game modes second, so only one prompt appears at a time. The
     * game starts only when both lists have a selection.
     */
    private void checkForAvailability() {
        CapitalApplication app = (CapitalApplication) getApplication();
        if (hasNoData(app.getContinentList())) {
            AlertDialog.Builder dialog;
            dialog = new AlertDialog.Builder(this);
            dialog.setTitle("Please, choose at least one region to start");
            dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    if (!mSlidingDrawer.isOpened())
                        mSlidingDrawer.animateOpen();
                    mSettingComponent.setFlipperPage(0);
                }
            });
            dialog.show();
        } else if (hasNoData(app.getCategoriesList())) {
            AlertDialog.Builder dialog;
            dialog = new AlertDialog.Builder(this);
            dialog.setTitle("Please, choose the game mode to start");
            dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    if (!mSlidingDrawer.isOpened())
                        mSlidingDrawer.animateOpen();
                    mSettingComponent.setFlipperPage(1);
                }
            });
            dialog.show();
        } else {
            // The request code is matched in onActivityResult to handle the game's result codes.
            startActivityForResult(new Intent(this, GameActivity.class), CapitalApplication.REQUEST_GAME);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        animationHandler.sendEmptyMessageDelayed(0, 100);
        // The edit text is refreshed from the stored name before the greeting is rebuilt from it,
        // and onPause writes the name back.
        mSettingComponent.updateUsernameInEdittext();
        updateUsernameField();
        // The arrow animation restarts on every resume because onPause clears it and hides the
        // arrow.
        if (bAnimateArrow && mImgArrow != null) {
            mImgArrow.setVisibility(View.VISIBLE);
            Animation arrowAnimation;
            arrowAnimation = AnimationUtils.loadAnimation(this, R.anim.arrow_zoom);

            mImgArrow.startAnimation(arrowAnimation);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        animationHandler.removeMessages(0);
        mSettingComponent.updateUsernameInPreferences();
        if (bAnimateArrow && mImgArrow != null) {
            mImgArrow.clearAnimation();
            mImgArrow.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        CapitalApplication app = (CapitalApplication) getApplication();
        // The application's cleanUp is triggered when the home screen is destroyed.
        app.cleanUp(this);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mSlidingDrawer.isOpened()) {
                mSlidingDrawer.animateClose();
            } else {
                showConfirmExitDialog();
            }
            // Returning true consumes Back so the default handling never finishes the activity;
            // leaving the app happens only through the dialog's exit button.
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Result codes other than rate and high score, and other request codes, are ignored.
        if(requestCode == CapitalApplication.REQUEST_GAME)
        {
            switch(resultCode)
            {
                // game asked to open the rate page
                case CapitalApplication.RESULT_RATE:
                    if(mRateActInfo != null)
                        Utils.startRateActivity(this, mRateActInfo);
                    else
                        Toast.makeText(HomeActivity.this, "Could not find Google Play application", Toast.LENGTH_SHORT).show();
                    break;
                // game asked to open the high scores
                case CapitalApplication.RESULT_HIGHSCORE:
                    startActivity(new Intent(HomeActivity.this, HighScoreActivity.class));
                    break;
            }
        }
    }

}
