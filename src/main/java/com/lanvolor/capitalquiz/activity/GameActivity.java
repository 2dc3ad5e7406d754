/*
 * Runs a timed drag-and-drop quiz in which three name labels, drawn as bitmaps in the upper area,
 * must be dropped onto three shuffled picture targets in the lower half of the screen. onCreate
 * builds one 20-question round per selected category and sizes everything from the screen
 * dimensions, then sends message 102. Each 102 either rebuilds the views and deals a new question
 * or, once all questions are answered, submits the per-round scores, saves best scores and shows
 * the results dialog. Touch handling drags a label, and checkForMatching scores the drop. The
 * sound and vibrate toggles pick the feedback object and background music, and they are saved when
 * the activity is destroyed.
 */
package com.lanvolor.capitalquiz.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvolor.capitalquiz.CapitalApplication;
import com.lanvolor.capitalquiz.activity.util.PowerActivity;
import com.lanvolor.capitalquiz.component.TargetView;
import com.lanvolor.capitalquiz.data.GamePlayItem;
import com.lanvolor.capitalquiz.data.MultiSelectItem;
import com.lanvolor.capitalquiz.data.sql.SQLDataManager;
import com.lanvolor.capitalquiz.network.SubmitScoreTask;
import com.lanvolor.capitalquiz.settings.BaseGamePlay;
import com.lanvolor.capitalquiz.settings.GamePlaySound;
import com.lanvolor.capitalquiz.settings.GamePlaySoundVibrate;
import com.lanvolor.capitalquiz.settings.GamePlayVibrate;
import com.lanvolor.capitalquiz.utils.CustomMatrix;
import com.lanvolor.capitalquiz.utils.Utils;
import com.mivora.touch.geoquiz.R;

import java.util.ArrayList;
import java.util.Random;

public class GameActivity extends PowerActivity implements View.OnClickListener,
		View.OnTouchListener, CompoundButton.OnCheckedChangeListener {

	/**
	 * DRAG is set only while a label grabbed on ACTION_DOWN is being moved; ACTION_UP always
	 * resets it to NONE.
	 */
	public enum Mode {
		NONE, DRAG
	};

	private static final int ROUND_QUESTION_COUNT = 20;

	public static enum GAMEMODE {
		COUNTRY, CAPITAL
	}

	private Mode mode;

	private static final int resultSUCCESS_TIMEOUT = 250;
	private static final int resultFAIL_TIMEOUT = 500;

	private int imgHeight;
	private int imgWIDTH;

	private int paddingHORIZONTAL;
	private int paddingVERTICAL;

	private int WIDTH;
	private int HEIGHT;

	private boolean bSound;
	private boolean bTouchable;
	private boolean bVibrate;

	private BaseGamePlay mGamePlayManager;

	private MediaPlayer mPlayer;

	/**
	 * Index is the screen column: initView puts target i at column i, and deal fills column
	 * mRandomizer[i] with the picture belonging to label i.
	 */
	private TargetView[] mTargetViews = new TargetView[3];
	private ImageView[] mLabelViews = new ImageView[3];

	/**
	 * One per label: its current image matrix, its size and the centre of its correct target;
	 * isInPos marks a label already dropped on a target.
	 */
	private CustomMatrix[] mCustomMatrixes = new CustomMatrix[3];

	/**
	 * mRandomizer maps a label index to the column of its correct target, and mReverseRandomizer
	 * holds the inverse mapping; both are rewritten by randomize() on every deal.
	 */
	private int[] mRandomizer = new int[3];
	private int[] mReverseRandomizer = new int[3];

	/**
	 * Correct drops in the current question; deal() sets it back to 0, and reaching 3 moves on to
	 * the next question.
	 */
	private int mDoneCount = 0;

	/**
	 * Score multiplier derived from how many item groups were loaded; see onCreate.
	 */
	private float mCoefficient = 1;

	private GAMEMODE mGameMode;

	private ArrayList<ArrayList<GamePlayItem>> mGameItems;

	/**
	 * Holds one entry per selected category, in play order, and mScores has the matching index, so
	 * round r uses mGameModes.get(r) and adds its points to mScores.get(r).
	 */
	private ArrayList<GAMEMODE> mGameModes = new ArrayList<GameActivity.GAMEMODE>();

	private ArrayList<Integer> mScores = new ArrayList<Integer>();
	private int mAnsweredQuestions;
	private int mTotalQuestions;
	private int mScore;

	private SubmitScoreTask mTask;

	private ActivityInfo mRateActInfo;
	/**
	 * Message 102 advances the game, 103 shows the results dialog, and 104 closes the activity
	 * after a dialog button.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 102) {
				if (mAnsweredQuestions != mTotalQuestions) {
					initView();
					deal();
				} else {
					// The dialog comes 300 ms later via 103, while the score upload runs in the
					// meantime.
					mHandler.sendEmptyMessageDelayed(103, 300);
					SharedPreferences shrd = getApplicationContext()
							.getSharedPreferences("settings", Context.MODE_PRIVATE);
					mTask = new SubmitScoreTask(mGameModes, mScores,
							shrd.getString("username", "guest"),
							((CapitalApplication) getApplicationContext())
									.getDeviceUdid());
					mTask.execute();

					updateTopScores();
				}
			} else if (msg.what == 103) {
				showCompletedDialog();
			} else if (msg.what == 104) {
				finish();
			}
		}
	};

	/**
	 * Each value lists a permutation of the columns 0, 1 and 2 as decimal digits (hundreds, tens,
	 * units), with a leading zero dropped, so 12 stands for 0,1,2 and 201 for 2,0,1.
	 */
	private static int[] randoms = { 12, 21, 102, 120, 201, 210 };

	/**
	 * The label's matrix at touch-down; every move is applied to a copy of it, and a drop that
	 * misses all targets restores it.
	 */
	private Matrix savedMatrix = new Matrix();
	private Matrix matrix = new Matrix();
	/**
	 * The CustomMatrix object of the dragged label itself, so setting it moves the position used
	 * for later hit tests.
	 */
	private CustomMatrix cMatrix = null;

	Point mPoint = new Point();
	Point mPointStart = new Point();
	private int posX = 0;
	private int posY = 0;

	private PointF start = new PointF();
	/**
	 * Index of the label being dragged, or -1 when no label is under the finger or touches are
	 * blocked.
	 */
	private int mImgCurrent = -1;

	private float mDensity;

	private TextView mTxtScore;

	private TextView mTxtQuestionCount;

	/**
	 * Time the current question (or the previous correct drop) began; updateScore turns the time
	 * elapsed since then into a speed bonus.
	 */
	private long mAnswerTimePrev;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game);

		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		WindowManager mWinMgr = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		WIDTH = mWinMgr.getDefaultDisplay().getWidth();
		HEIGHT = mWinMgr.getDefaultDisplay().getHeight();

		// The labels and targets are a fifth of the screen wide and a quarter high, and every
		// layout position below is computed from these and the paddings.
		imgWIDTH = WIDTH / 5;
		imgHeight = HEIGHT / 4;

		paddingHORIZONTAL = WIDTH / 12;
		paddingVERTICAL = HEIGHT / 8;

		LinearLayout lytParams = (LinearLayout) findViewById(R.id.lyt_parameters);

		lytParams
				.setPadding(getHorizontalMarginByIndex(0), HEIGHT / 12,
						WIDTH / 8, 0);

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		mDensity = metrics.density;

		// The first question is not dealt here; the 102 message sent below calls initView and deal
		// after 250 ms.
		initView();

		MultiSelectItem[] itms = ((CapitalApplication) getApplication())
				.getCategoriesList();

		// Index 0 of the category list is the country game and index 1 the capital game; each
		// selected category adds one round and a zero score slot.
		if (itms[0].clicked) {
			mGameModes.add(GAMEMODE.COUNTRY);
			mScores.add(0);
		}
		if (itms[1].clicked) {
			mGameModes.add(GAMEMODE.CAPITAL);
			mScores.add(0);
		}

		mTotalQuestions = ROUND_QUESTION_COUNT * mGameModes.size();

		MultiSelectItem[] conts = ((CapitalApplication) getApplication())
				.getContinentList();

		// A selected continent at position i gets the value i+1 and an unselected one stays 0, so
		// the selections true, false, true give [1, 0, 3].
		int[] indexes = new int[conts.length];

		int i = 0;
		for (MultiSelectItem item : conts) {
			if (item.clicked) {
				indexes[i] = i + 1;
			}
			i++;
		}

		// load items
		mGamePlayManager = new GamePlaySoundVibrate(getApplication());
		mGameItems = SQLDataManager.getInstance(this).loadGameData(indexes);
		// Integer division: 5 loaded groups give 5 / 2 + 1 = 3.
		mCoefficient = (mGameItems.size() / 2) + 1;
		mHandler.sendEmptyMessageDelayed(102, resultSUCCESS_TIMEOUT);

		SharedPreferences shrd = getApplicationContext().getSharedPreferences("settings", Context.MODE_PRIVATE);
		bVibrate = shrd.getBoolean("vibrate", true);
		bSound = shrd.getBoolean("sound", true);

		CheckBox chbVibrate = (CheckBox)findViewById(R.id.chb_vibrate);
		CheckBox chbSound = (CheckBox)findViewById(R.id.chb_sound); 
		
		chbVibrate.setChecked(bVibrate);
		chbSound.setChecked(bSound);
		
		// Forcing bVibrate to false also means false is what onDestroy saves on devices without a
		// vibrator.
		if (!Utils.hasVibration(this)) {
			bVibrate = false;
			findViewById(R.id.chb_vibrate).setVisibility(View.GONE);
		}

		// The listeners are added only after setChecked, so restoring the saved states does not
		// fire onCheckedChanged and flip the flags.
		chbVibrate.setOnCheckedChangeListener(this);
		chbSound.setOnCheckedChangeListener(this);

		// false creates the music player without starting it; onResume, which runs after onCreate,
		// starts it.
		initGamePlayListener(false);

		mTxtScore = (TextView) findViewById(R.id.txt_score);
		mTxtQuestionCount = (TextView) findViewById(R.id.txt_questionNum);

		mRateActInfo = Utils.getRateActivityInfo(this);
	}

	private void updateScore(float coef) {
		// With coefficient 3, coef 1.6 and 3000 ms elapsed: 9000 / 3000 = 3, and 3 * 1.6 * 3 =
		// 14.4 truncates to 14. mScore then gains 14 * 1.6 = 22.4, which the compound assignment
		// truncates to 22. Answers slower than 9 s still count as a factor of 1.
		int score = (int) (mCoefficient
				* coef * Math.max(9000L / (System.currentTimeMillis() - mAnswerTimePrev), 1));
		mScore += score * coef;
		// mAnsweredQuestions was already incremented in deal(), so subtracting 1 maps questions
		// 1..20 to round 0 and 21..40 to round 1. mScore, shown on screen, runs across rounds;
		// each round's entry gets only its own points.
		int round = (mAnsweredQuestions - 1) / ROUND_QUESTION_COUNT;
		mScores.set(round, (int) (mScores.get(round) + score * coef));
		mTxtScore.setText("" + mScore);
	}

	private void initAnswerTime() {
		mAnswerTimePrev = System.currentTimeMillis();
	}

	/**
	 * Enables touches, shuffles the target columns, picks one random item group and three distinct
	 * items from it, and gives each label its text bitmap, its starting matrix and the centre of
	 * its target.
	 */
	private void deal() {
		bTouchable = true;
		int[] idArray = { -1, -1, -1 };
		try {

			randomize();

			Random random = new Random();
			int idx = random.nextInt(mGameItems.size());
			ArrayList<GamePlayItem> items = mGameItems.get(idx);

			for (int i = 0; i < 3; i++) {
				// Reset on each loop pass; only the value 0 matters once the question is dealt.
				mDoneCount = 0;
				// generate id
				int id = -1;
				// The ids start as -1, so the first pick is free, the second avoids the first, and
				// the third avoids both.
				do {
					id = (int) (Math.random() * items.size());
				} while (id == idArray[0] || id == idArray[1]);

				idArray[i] = id;
				GamePlayItem item = items.get(id);

				String countryName = item.name;

				// The picture is found as a drawable whose name is the item name after normalize,
				// so "Côte d'Ivoire"-style apostrophes and spaces become underscores.
				int resID = getResources().getIdentifier(
						normalize(countryName), "drawable", getPackageName());

				mTargetViews[mRandomizer[i]].setNewTask(resID);

				// capital or country, depending on the current round
				mGameMode = mGameModes.get(mAnsweredQuestions
						/ ROUND_QUESTION_COUNT);

				Bitmap bmp = Utils
						.getImageForString(
								imgWIDTH,
								imgHeight,
								(mGameMode == GAMEMODE.COUNTRY ? item.name
										: item.capital));
				mLabelViews[i].setImageBitmap(bmp);

				matrix = new Matrix();
				// Label i starts above column i at a fixed height of 7/4 of the vertical padding,
				// while its target centre is taken from column mRandomizer[i].
				matrix.postTranslate(getHorizontalMarginByIndex(i),
						paddingVERTICAL * 7 / 4);

				mLabelViews[i].setImageMatrix(matrix);

				mCustomMatrixes[i] = new CustomMatrix(matrix, imgWIDTH,
						imgHeight,
						getHorizontalMarginByIndex(mRandomizer[i])
								+ imgWIDTH/2,
						getVerticalMarginForBottomLine() + imgHeight/2);
			}

			initAnswerTime();
			mAnsweredQuestions++;
			updateQuestionCountView();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mPlayer != null) {
			mPlayer.start();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mPlayer != null) {
			mPlayer.pause();
		}
	}

	/**
	 * Splits the width between the paddings into thirds and centres an image in third number
	 * index. With WIDTH 1200, padding 100 and image width 240, index 0 gives 100 + 1000/6 - 120 =
	 * 146, and index 1 gives 100 + 3000/6 - 120 = 480.
	 */
	private int getHorizontalMarginByIndex(int index) {
		return (paddingHORIZONTAL)
				+ ((index * 2 + 1) * (WIDTH - paddingHORIZONTAL * 2) / 6 - imgWIDTH / 2);
	}

	private int getVerticalMarginForBottomLine() {
		// Centres the image vertically in the lower half, less a quarter of the vertical padding.
		// With HEIGHT 800, padding 100 and image height 200 this is 400 + (400 - 25 - 200) / 2 =
		// 487.
		return HEIGHT / 2 + (HEIGHT / 2 - paddingVERTICAL / 4 - imgHeight) / 2;
	}

	private void updateQuestionCountView() {
		mTxtQuestionCount.setText(mAnsweredQuestions + "/" + mTotalQuestions);
	}

	private void randomize() {
		int count = 0;
		// Picks one of the six permutations; the digits give the column of labels 0, 1 and 2, and
		// the inverse array is filled at the same time.
		int random = (int) (Math.random() * 6);

		// first
		count = randoms[random] / 100;
		mRandomizer[0] = count;
		mReverseRandomizer[count] = 0;

		// second
		count = (randoms[random] / 10) % 10;
		mRandomizer[1] = count;
		mReverseRandomizer[count] = 1;

		// third
		count = randoms[random] % 10;
		mRandomizer[2] = count;
		mReverseRandomizer[count] = 2;

	}

	/**
	 * Builds a resource name from the item name: apostrophes, spaces and hyphens become
	 * underscores, "&" becomes "and", and the result is lower case.
	 */
	private String normalize(String val) {
		return val.replace("'", "_").replace("&", "and").replace(" ", "_")
				.replace("-", "_").toLowerCase();
	}

	/**
	 * Throws away the previous question's views and creates fresh targets in the bottom row, plus
	 * full-screen labels positioned only by their image matrices.
	 */
	private void initView() {
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.puzzle_images);
		layout.removeAllViews();
		FrameLayout frmLyt = (FrameLayout) findViewById(R.id.frm_movies);
		frmLyt.removeAllViews();

		for (int i = 0; i < 3; i++) {
			TargetView tgView = new TargetView(this);
			RelativeLayout.LayoutParams targetParams = new RelativeLayout.LayoutParams(imgWIDTH, imgHeight);
			targetParams.leftMargin = getHorizontalMarginByIndex(i);
			targetParams.topMargin = getVerticalMarginForBottomLine();

			mTargetViews[i] = tgView;
			layout.addView(tgView, targetParams);

			ImageView moveView = new ImageView(this);
			FrameLayout.LayoutParams moveParams = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

			moveView.setScaleType(ImageView.ScaleType.MATRIX);
			moveView.setOnClickListener(this);
			moveView.setOnTouchListener(this);
			mLabelViews[i] = moveView;
			frmLyt.addView(moveView, moveParams);
		}
	}

	/**
	 * Hit-tests the touch point against each label's rectangle in matrix coordinates and returns
	 * the first label not yet dropped, or -1.
	 */
	private int getViewAccepts(float x, float y) {
		for (int i = 0; i < 3; i++) {
			float[] array = new float[9];
			CustomMatrix cst = mCustomMatrixes[i];
			if (cst != null) {
				cst.getValues(array);

				if (array[Matrix.MTRANS_Y] < y
						&& (y < array[Matrix.MTRANS_Y] + cst.getImgHeight())) {
					if (array[Matrix.MTRANS_X] < x
							&& (x < array[Matrix.MTRANS_X] + cst.getImgWidth())
							&& !cst.isInPos()) {
						if (!mCustomMatrixes[i].isInPos()) {
							return i;
						}
					}
				}
			}
		}

		return -1;
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean bConsumed = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			showExitDialog();
			break;
		default:
			bConsumed = super.onKeyUp(keyCode, event);
			break;
		}
		return bConsumed;
	}

	private void showExitDialog() {
		final Dialog dialog = Utils.createDialog(this,
				R.layout.dialog_finish_game);
		dialog.findViewById(R.id.btn_back).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						finish();
					}
				});
		dialog.findViewById(R.id.btn_resume).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
		dialog.show();
	}

	private void updateTopScores() {
		SharedPreferences shrd = getApplicationContext().getSharedPreferences(
				"settings", Context.MODE_PRIVATE);
		for (int i = 0; i < mGameModes.size(); i++) {
			switch (mGameModes.get(i)) {
			case COUNTRY:
				if (shrd.getInt("best_1", 0) < mScores.get(i)) {
					SharedPreferences.Editor edt = shrd.edit();
					edt.putInt("best_1", mScores.get(i));
					edt.commit();
				}
				break;
			case CAPITAL:
				if (shrd.getInt("best_2", 0) < mScores.get(i)) {
					SharedPreferences.Editor edt = shrd.edit();
					edt.putInt("best_2", mScores.get(i));
					edt.commit();
				}
				break;
			}
		}
	}

	private void showCompletedDialog() {
		final Dialog dialog = Utils.createDialog(this,
				R.layout.dialog_game_completed);
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				dialog.dismiss();
				finish();
			}
		});

		String message = "";

		for (int i = 0; i < mGameModes.size(); i++) {
			message += mScores.get(i)
					+ " points for "
					+ (mGameModes.get(i) == GAMEMODE.CAPITAL ? "Capitals"
							: "Countries") + ". ";
		}

		if (mGameModes.size() > 1) {
			message += (mScores.get(0) + mScores.get(1)) + " points for "
					+ "Combined";
		}

		((TextView) dialog.findViewById(R.id.txt_statistic))
				.setText(message);

		if (mRateActInfo == null) {
			dialog.findViewById(R.id.btn_rate).setVisibility(View.GONE);
		} else {
			dialog.findViewById(R.id.btn_rate).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							setResult(CapitalApplication.RESULT_RATE);
							mHandler.sendEmptyMessageDelayed(104, 200);
						}
					});
		}
		dialog.findViewById(R.id.btn_highscores).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						setResult(CapitalApplication.RESULT_HIGHSCORE);
						mHandler.sendEmptyMessageDelayed(104, 200);
					}
				});

		dialog.findViewById(R.id.btn_home).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						mHandler.sendEmptyMessageDelayed(104, 200);
					}
				});

		dialog.show();
	}

	/**
	 * Returns the first label whose correct target centre lies within half an image width and
	 * height of the dragged image's centre. A result equal to the dragged label's own index
	 * therefore means the drop was correct.
	 */
	private int getMatchingTargetIndex(float[] array) {
		CustomMatrix matr;
		float imgCenterX;
		float imgCenterY;
		for (int i = 0; i < 3; i++) {
			matr = mCustomMatrixes[i];
			imgCenterX = (array[Matrix.MTRANS_X] + matr.getImgWidth() / 2);
			imgCenterY = (array[Matrix.MTRANS_Y] + matr.getImgHeight() / 2);
			if (Math.abs(imgCenterX - matr.getTargetCenterX()) < matr
					.getImgWidth() / 2
					&& Math.abs(imgCenterY - matr.getTargetCenterY()) < matr
							.getImgHeight() / 2) {
				return i;
			}
		}
		return -1;
	}

	private boolean checkForMatching() {
		float[] array = new float[9];
		cMatrix.getValues(array);

		int matchingIndex = getMatchingTargetIndex(array);

		// Any drop on a target, right or wrong, hides the label and marks it as placed, so it
		// cannot be dragged again.
		if (matchingIndex != -1 && mImgCurrent != -1) {
			mLabelViews[mImgCurrent].setVisibility(View.GONE);
			mCustomMatrixes[mImgCurrent].setInPos(true);
			if (matchingIndex == mImgCurrent) {
				mTargetViews[mRandomizer[mImgCurrent]].setDone();
				mDoneCount++;
				mGamePlayManager.playCorrectAnswer();
				// The first correct drop is weighted 1.6 and the second 1. The third adds no
				// points and schedules the next question.
				switch (mDoneCount) {
				case 1:
					updateScore(1.6f);
					break;
				case 2:
					updateScore(1f);
					break;
				case 3:
					mHandler.sendEmptyMessageDelayed(102,
							resultSUCCESS_TIMEOUT);
					break;
				}
			} else {
				// block touches until the next question is dealt
				bTouchable = false;
				Log.i("bTouchable changed to false", bTouchable + "");
				mGamePlayManager.playWrongAnswer();
				mTargetViews[mRandomizer[mImgCurrent]].setWrong();
				// A wrong drop ends the question: after 500 ms, 102 deals the next one, and the
				// remaining labels are not scored.
				mHandler.sendEmptyMessageDelayed(102, resultFAIL_TIMEOUT);
			}
			// Restarts the clock so the next drop's speed bonus counts from this drop.
			initAnswerTime();
			return true;
		}
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		Log.i("bTouchable in onTouch", bTouchable + "");
		if (!bTouchable) {
			mImgCurrent = -1;
			return false;
		}

		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			mImgCurrent = getViewAccepts(event.getX(), event.getY());
			// Returning false when nothing is hit means this gesture's later MOVE and UP events
			// are not delivered to this view.
			if (mImgCurrent >= 0) {
				cMatrix = mCustomMatrixes[mImgCurrent];
				savedMatrix.set(cMatrix);

				mLabelViews[mImgCurrent].bringToFront();
				matrix.set(savedMatrix);

				start.set((int) event.getX(), (int) event.getY());
				mode = Mode.DRAG;
				mGamePlayManager.vibrate();
				break;
			}
			return false;
		case MotionEvent.ACTION_UP:
			Log.i("ACTION_UP", mode + "");
			if (mode == Mode.DRAG) {
				// Commits the dragged position to the label's CustomMatrix; if it did not land on
				// a target, both matrices go back to the touch-down position.
				cMatrix.set(matrix);
				if (!checkForMatching()) {
					matrix.set(savedMatrix);
					cMatrix.set(savedMatrix);
				}
			}
			mode = Mode.NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == Mode.DRAG) {
				matrix.set(savedMatrix);
				// The offset is taken from the touch-down point and applied to the saved matrix,
				// so moves do not add up their errors.
				float destX = event.getX() - start.x;
				float destY = event.getY() - start.y;
				matrix.postTranslate(destX, destY);
			}
			break;
		}

		// Keeps the label fully on screen: a label at x = -30 is moved right by 30, and one past
		// WIDTH minus its width is pulled back to that edge.
		if (mImgCurrent >= 0 && mode != Mode.NONE) {
			float[] array = new float[9];
			matrix.getValues(array);

			if (array[Matrix.MTRANS_X] < 0) {
				matrix.postTranslate(-array[Matrix.MTRANS_X], 0);
			} else if (array[Matrix.MTRANS_X] > (WIDTH - cMatrix.getImgWidth())) {
				matrix.postTranslate(WIDTH - cMatrix.getImgWidth()
						- array[Matrix.MTRANS_X], 0);
			}

			if (array[Matrix.MTRANS_Y] < 0) {
				matrix.postTranslate(0, -array[Matrix.MTRANS_Y]);
			} else if (array[Matrix.MTRANS_Y] > (HEIGHT - cMatrix
					.getImgHeight())) {
				matrix.postTranslate(0, HEIGHT - cMatrix.getImgHeight()
						- array[Matrix.MTRANS_Y]);
			}
		}

		if (mImgCurrent >= 0) {
			mLabelViews[mImgCurrent].setImageMatrix(matrix);
		}

		return true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		releaseMediaPlayer();

		SharedPreferences shrd = getSharedPreferences(
				"settings", Context.MODE_PRIVATE);
		SharedPreferences.Editor edtr = shrd.edit();
		edtr.putBoolean("vibrate", bVibrate);
		edtr.putBoolean("sound", bSound);
		edtr.commit();
	}

	private void releaseMediaPlayer() {
		if (mPlayer != null) {
			mPlayer.stop();
			mPlayer.release();
			mPlayer = null;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The flags are toggled rather than set from isChecked; this keeps them matching only
		// because the boxes start from the same saved values.
		switch (buttonView.getId()) {
			case R.id.chb_vibrate :
				bVibrate = ! bVibrate;
				break;
			case R.id.chb_sound :
				bSound = ! bSound;
				break;
			default:
				return;
		}
		initGamePlayListener(true);
	}

	/**
	 * Chooses one of four feedback objects from the sound and vibrate flags. With sound on it
	 * creates looping music if there is none, and starts it only when bPlaying is true; with sound
	 * off it releases the player.
	 */
	private void initGamePlayListener(boolean bPlaying) {
		if (bSound) {
			if (mPlayer == null) {
				mPlayer = MediaPlayer.create(this, R.raw.game_music);
				mPlayer.setLooping(true);
				if (bPlaying) {
					mPlayer.start();
				}
			}
			if (bVibrate)
			    mGamePlayManager = new GamePlaySoundVibrate(getApplication());
			else 
				mGamePlayManager = new GamePlaySound(getApplication());
		} else {
			if (mPlayer != null) {
				releaseMediaPlayer();
			}
			if (bVibrate)
			    mGamePlayManager = new GamePlayVibrate(getApplication());
			else
				mGamePlayManager = new BaseGamePlay(getApplication());
		}
	}
}
