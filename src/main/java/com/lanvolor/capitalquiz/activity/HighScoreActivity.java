/*
 * Shows a daily and a weekly high-score list together with a personal best read from the
 * "settings" preferences, for one of three categories chosen by three buttons. Each button click
 * passes 1, 2 or 3 to startLoad. startLoad restarts both lists' updates for that category,
 * rewrites the personal-best text and highlights the matching button. onResume always loads
 * category 3, and onPause stops both updates, so the lists update only while this screen is in
 * front.
 */
package com.lanvolor.capitalquiz.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanvolor.capitalquiz.activity.util.PowerActivity;
import com.lanvolor.capitalquiz.component.HighScoreComponent;
import com.mivora.touch.geoquiz.R;

public class HighScoreActivity extends PowerActivity implements View.OnClickListener{
	
	private HighScoreComponent mHghScoreDaily;
	private HighScoreComponent mHghScoreWeekly;
	private TextView mTxtPersonalBest;
	/**
	 * Button index i stands for category i + 1, and startLoad relies on this mapping when it picks
	 * which button to highlight.
	 */
	private Button[] mBtns = new Button[3];
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_highscore);
		
		mHghScoreDaily = (HighScoreComponent) findViewById(R.id.highscore_daily);
		mHghScoreWeekly = (HighScoreComponent) findViewById(R.id.highscore_weekly);
		
		// 0 = daily, 1 = weekly
		mHghScoreDaily.setMode(0);
		mHghScoreWeekly.setMode(1);
		
		mTxtPersonalBest = (TextView) findViewById(R.id.txt_personalBest);
		
		mBtns[0] = (Button) findViewById(R.id.btn_flags);
		mBtns[1] = (Button) findViewById(R.id.btn_capitals);
		mBtns[2] = (Button) findViewById(R.id.btn_combined);
		
		mBtns[0].setOnClickListener(this);
		mBtns[1].setOnClickListener(this);
		mBtns[2].setOnClickListener(this);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Every resume returns to category 3, so a category picked before the screen was paused is
		// not kept.
		startLoad(3);
	}
	
	private void startLoad(int cat)
	{
		mHghScoreDaily.startUpdate(cat);
		mHghScoreWeekly.startUpdate(cat);
		SharedPreferences shrd = getApplicationContext().getSharedPreferences("settings", MODE_PRIVATE);
		// Category 3 has no key of its own, so its best is the sum of best_1 and best_2. For
		// example, 40 and 25 show "Personal Best: 65". A missing key counts as 0.
		if (cat == 3) {
			mTxtPersonalBest.setText("Personal Best: " + (shrd.getInt("best_1", 0) + shrd.getInt("best_2", 0)));
		} else {
			mTxtPersonalBest.setText("Personal Best: " + shrd.getInt("best_" + cat, 0));
		}
		for (int i = 0, count = mBtns.length; i < count; ++i)
		{
			// cat - 1 turns the category into a button index, so cat 3 selects index 2 (the
			// combined button) and leaves the other two unselected.
			mBtns[i].setBackgroundResource( i == (cat - 1) ? R.drawable.img_selected : R.drawable.img_notselected);
		}
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		stopLoad();
	}
	
	private void stopLoad()
	{
		mHghScoreDaily.stopUpdate();
		mHghScoreWeekly.stopUpdate();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
			case R.id.btn_flags:
				startLoad(1);
				break;
			case R.id.btn_capitals:
				startLoad(2);
				break;
			// The default branch handles btn_combined, and it would also handle any other view
			// given this listener.
			default:
				startLoad(3);
				break;
		}
	}
	
}
