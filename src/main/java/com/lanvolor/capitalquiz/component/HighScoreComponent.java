/*
 * A panel that loads high scores in the background and lists them, showing an animated image as
 * the list's empty view until a result arrives. startUpdate cancels any earlier request, starts a
 * self-repeating frame loop on the handler and runs a HighScoreTask for the current period. The
 * task reports through getHighScoresCompleted, which picks one list out of the results by
 * category. setMode must come before startUpdate, because the period is read when the task is
 * created.
 */
package com.lanvolor.capitalquiz.component;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvolor.capitalquiz.CapitalApplication;
import com.lanvolor.capitalquiz.adapter.HighScoreAdapter;
import com.lanvolor.capitalquiz.adapter.NoDataAdapter;
import com.lanvolor.capitalquiz.network.HighScoreListener;
import com.lanvolor.capitalquiz.network.HighScoreTask;
import com.lanvolor.capitalquiz.types.HighScoreItem;
import com.mivora.touch.geoquiz.R;

import java.util.ArrayList;

public class HighScoreComponent extends LinearLayout implements HighScoreListener {
	/**
	 * Frames in ascending order followed by the same frames in reverse, so cycling through the
	 * array ends where it began without a jump.
	 */
	private static final int[] mGlobusIndexes = { R.drawable.globus20002, R.drawable.globus20004, R.drawable.globus20006, R.drawable.globus20008, R.drawable.globus20010, R.drawable.globus20012, R.drawable.globus20014, R.drawable.globus20016, R.drawable.globus20018, R.drawable.globus20020, R.drawable.globus20022, R.drawable.globus20024, R.drawable.globus20026, R.drawable.globus20028, R.drawable.globus20030, R.drawable.globus20032, R.drawable.globus20034, R.drawable.globus20036, R.drawable.globus20038, R.drawable.globus20040, R.drawable.globus20042, R.drawable.globus20044, R.drawable.globus20046, R.drawable.globus20048, R.drawable.globus20050, R.drawable.globus20052, R.drawable.globus20054, R.drawable.globus20056, R.drawable.globus20058,
			R.drawable.globus20060, R.drawable.globus20062, R.drawable.globus20062, R.drawable.globus20060, R.drawable.globus20058, R.drawable.globus20056, R.drawable.globus20054, R.drawable.globus20052, R.drawable.globus20050, R.drawable.globus20048, R.drawable.globus20046, R.drawable.globus20044, R.drawable.globus20042, R.drawable.globus20040, R.drawable.globus20038, R.drawable.globus20036, R.drawable.globus20034, R.drawable.globus20032, R.drawable.globus20030, R.drawable.globus20028,
			R.drawable.globus20026, R.drawable.globus20024, R.drawable.globus20022, R.drawable.globus20020, R.drawable.globus20018, R.drawable.globus20016, R.drawable.globus20014, R.drawable.globus20012, R.drawable.globus20010, R.drawable.globus20008, R.drawable.globus20006, R.drawable.globus20004, R.drawable.globus20002 };
	private ListView mList;
	private ImageView mImgAnimate;
	private HighScoreTask mTask;
	/**
	 * Frame counter advanced on each animation tick; showImage wraps it with a modulo over the
	 * frame count.
	 */
	private int mStep = 0;
	private int mCategory;
	/**
	 * Days covered by the request, set to 1 or 7 by setMode; it stays 0 until setMode is called.
	 */
	private int mPeriod;

	public HighScoreComponent(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupView();
	}

	private void setupView() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.control_highscore, this, true);
		mList = (ListView) findViewById(R.id.lst_highscore);
		mImgAnimate = (ImageView) findViewById(R.id.img_globus);
		// The empty view shows whenever the list has no adapter or no rows, so clearing the
		// adapter in stopUpdate brings the animation back into view.
		mList.setEmptyView(mImgAnimate);
	}

	// handler for animation
	public Handler animationHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					// Each tick shows the next frame and reposts itself 200 ms later. The loop
					// runs until stopUpdate removes the pending what-0 messages.
					showImage(++mStep);
					sendEmptyMessageDelayed(0, 200);
					break;
			}
		}
	};

	private void showImage(int i) {
		// Keeps any step within the array; for example, with 62 frames, step 62 wraps to index 0.
		i = i % mGlobusIndexes.length;
		mImgAnimate.setImageResource(mGlobusIndexes[i]);
	}

	public void stopUpdate() {
		animationHandler.removeMessages(0);
		mList.setAdapter(null);
		// Only a task that has not finished is cancelled; cancel(true) also allows its background
		// work to be interrupted.
		if (mTask != null && mTask.getStatus() != AsyncTask.Status.FINISHED) {
			mTask.cancel(true);
		}
		mTask = null;
	}

	/**
	 * Method that starts the loading animation and requests the high scores
	 * 
	 * @param pCategory
	 *            - 1-based index of the result list to be shown
	 */
	public void startUpdate(int pCategory) {
		stopUpdate();
		// Restarts the animation at the first frame, after stopUpdate has removed the previous
		// loop's messages.
		mStep = 0;
		mCategory = pCategory;
		animationHandler.sendEmptyMessage(0);
		// The request carries the period set by setMode and the device identifier held by the
		// application object.
		mTask = new HighScoreTask(this, mPeriod, ((CapitalApplication) getContext().getApplicationContext()).getDeviceUdid());
		mTask.execute();
	}

	/**
	 * Requires mCategory between 1 and the number of lists in pResults; the status flag is not
	 * consulted.
	 */
	@Override
	public void getHighScoresCompleted(ArrayList<ArrayList<HighScoreItem>> pResults, boolean status) {
		// mCategory is 1-based: category 1 reads list 0. Null results or an empty list fall back to
		// the "No data" row.
		if (pResults != null && pResults.get(mCategory - 1).size() > 0) {
			mList.setAdapter(new HighScoreAdapter(getContext(), pResults.get(mCategory - 1)));
		} else {
			mList.setAdapter(new NoDataAdapter(getContext()));
		}
	}

	/**
	 * Method that sets period for which high score will be shown
	 * 
	 * @param pMode
	 *            - 0 for the last 24 hours, any other value for the last week
	 */
	public void setMode(int pMode) {
		// For example, setMode(0) shows "Last 24h" and requests 1 day, while setMode(3) shows
		// "Last Week" and requests 7 days.
		if (pMode == 0) {
			((TextView) findViewById(R.id.txt_period)).setText("Last 24h");
			mPeriod = 1;
		} else {
			((TextView) findViewById(R.id.txt_period)).setText("Last Week");
			mPeriod = 7;
		}
	}
}
