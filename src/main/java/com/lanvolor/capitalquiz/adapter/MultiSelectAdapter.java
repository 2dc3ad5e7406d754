/*
 * Shows toggleable items as rows whose background is the item's image and whose flag icon is
 * visible only while the item is marked clicked. processClicked flips that flag in the stored
 * array, and the caller must then notify the adapter so getView redraws the row. The constructor
 * keeps the array reference it is given, so a toggle is visible to every holder of that array.
 */
package com.lanvolor.capitalquiz.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanvolor.capitalquiz.data.MultiSelectItem;
import com.mivora.touch.geoquiz.R;

public class MultiSelectAdapter extends BaseAdapter {
	Context mContext;
	LayoutInflater mInflater;
	MultiSelectItem[] mSelects;

	public MultiSelectAdapter(Context pContext, MultiSelectItem[] pData) {
		mContext = pContext;
		mSelects = pData;
		mInflater = (LayoutInflater) pContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return mSelects.length;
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
			convertView = mInflater.inflate(R.layout.item_multiselect, null);
			HowToHolder holder = new HowToHolder();
			holder.imgFlag = (ImageView) convertView.findViewById(R.id.img_flag);
			holder.lyt = (LinearLayout) convertView.findViewById(R.id.lyt_back);
			convertView.setTag(holder);
		}
		HowToHolder holder = (HowToHolder) convertView.getTag();
		// INVISIBLE rather than GONE keeps the icon's space, so a row keeps the same layout
		// whether or not it is selected.
		holder.imgFlag.setVisibility(mSelects[position].clicked ? View.VISIBLE : View.INVISIBLE);
		holder.lyt.setBackgroundResource(mSelects[position].imgId);
		return convertView;
	}

	/**
	 * There is no bounds check, so a position outside the array throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public void processClicked(int pPosition) {
		mSelects[pPosition].clicked = !mSelects[pPosition].clicked;
	}

	static class HowToHolder {
		ImageView imgFlag;
		LinearLayout lyt;
	}
}
