/*
 * An Android Matrix that starts as a copy of the given matrix and also carries data about the
 * image it transforms. That data is the image's width and height, a target centre point fixed at
 * construction, and an isInPos flag. The flag starts false, and callers set it through setInPos().
 */
package com.lanvolor.capitalquiz.utils;

import android.graphics.Matrix;

public class CustomMatrix extends Matrix {

	private int imgWidth;
	private int imgHeight;
	private int targetCenterX, targetCenterY;
	private boolean isInPos = false;
	public CustomMatrix(Matrix matrix, int width, int height, int posX, int posY) {
		super(matrix);
		setImgHeight(height);
		setImgWidth(width);
		targetCenterX = posX;
		targetCenterY = posY;
	}
	
	public int getTargetCenterX() {
		return targetCenterX;
	}

	public int getTargetCenterY() {
		return targetCenterY;
	}

	public void setImgWidth(int imgWidth) {
		this.imgWidth = imgWidth;
	}

	public int getImgWidth() {
		return imgWidth;
	}

	public void setImgHeight(int imgHeight) {
		this.imgHeight = imgHeight;
	}

	public int getImgHeight() {
		return imgHeight;
	}

	public void setInPos(boolean isInPos) {
		this.isInPos = isInPos;
	}

	public boolean isInPos() {
		return isInPos;
	}
}
