/*
 * Shows a task image with an overlay that marks the answer with one of two result images.
 * setNewTask hides the overlay and loads the task image, either as a drawable background or as a
 * bitmap. setDone and setWrong then reveal the overlay with their image, and reset hides it again.
 */
package com.lanvolor.capitalquiz.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mivora.touch.geoquiz.R;

public class TargetView extends LinearLayout {
	private ImageView mImgResult;

	public TargetView(Context context) {
		super(context);
		setupView();
	}

	public TargetView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupView();
	}

	private void setupView() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.control_targetview, this, true);
		mImgResult = (ImageView) findViewById(R.id.img_ptichka);
	}

	public void setDone() {
		mImgResult.setImageResource(R.drawable.ptichka);
		mImgResult.setVisibility(View.VISIBLE);
	}

	public void reset() {
		// GONE removes the overlay from the layout instead of only hiding it.
		mImgResult.setVisibility(View.GONE);
	}

	/**
	 * The resource id is applied as the view's background, whereas the Bitmap overload sets the
	 * image content; the two layers are set independently.
	 */
	public void setNewTask(int pFlagId) {
		reset();
		((ImageView) findViewById(R.id.img_image)).setBackgroundResource(pFlagId);
	}

	public void setNewTask(Bitmap pImage) {
		reset();
		((ImageView) findViewById(R.id.img_image)).setImageBitmap(pImage);
	}

	public void setWrong() {
		mImgResult.setImageResource(R.drawable.cross);
		mImgResult.setVisibility(View.VISIBLE);
	}
}
