/*
 * Lists three fixed settings sections, each drawn as a background image with a title. The selected
 * section's title is white and the others are black. The selection is only an index held here:
 * setNewPosition changes it, and the caller must notify the adapter so getView repaints the
 * titles.
 */
package com.lanvolor.capitalquiz.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivora.touch.geoquiz.R;

public class TypeAdapter extends BaseAdapter {
	Context mContext;
	LayoutInflater mInflater;
	/**
	 * The size of three matches the three entries filled in the constructor, and getCount reports
	 * this length.
	 */
	TypeItem[] mTypes = new TypeItem[3];
	private int mSelectedPosition;

	public class TypeItem {
		public String title;
		public int imgId;

		public TypeItem(int pImgId, String pTitle) {
			imgId = pImgId;
			title = pTitle;
		}
	}

	public TypeAdapter(Context pContext) {
		mContext = pContext;
		// Section 0 starts as the selected one.
		mSelectedPosition = 0;
		mInflater = (LayoutInflater) pContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mTypes[0] = new TypeItem(R.drawable.img_cat_continent, "CONTINENTS");
		mTypes[1] = new TypeItem(R.drawable.img_cat_rounds, "CATEGORIES");
		mTypes[2] = new TypeItem(R.drawable.img_cat_username, "MY PROFILE");
	}

	@Override
	public int getCount() {
		return mTypes.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ParserError")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_types, null);
			TypeHolder holder = new TypeHolder();
			holder.txtSrc = (TextView) convertView.findViewById(R.id.txt_category);
			holder.lyt = (LinearLayout) convertView.findViewById(R.id.lyt_back);
			convertView.setTag(holder);
		}
		TypeHolder holder = (TypeHolder) convertView.getTag();
		holder.lyt.setBackgroundResource(mTypes[position].imgId);
		holder.txtSrc.setText(mTypes[position].title);
		// The color is set in both branches because a recycled row may still carry the previous
		// selection's color.
		holder.txtSrc.setTextColor(mSelectedPosition == position ? Color.WHITE : Color.BLACK);
		return convertView;
	}

	public int getCurrentPosition() {
		return mSelectedPosition;
	}

	/**
	 * There is no range check; a value outside 0 to 2 leaves every title black.
	 */
	public void setNewPosition(int pPosition) {
		mSelectedPosition = pPosition;
	}

	static class TypeHolder {
		TextView txtSrc;
		LinearLayout lyt;
	}
}
