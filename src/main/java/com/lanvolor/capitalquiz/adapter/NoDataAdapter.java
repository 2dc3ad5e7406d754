/*
 * Supplies a single placeholder row, built from the high-score row layout, whose username field
 * reads "No data" in red. It is the fallback the high-score panel uses when no entries are
 * available.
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

public class NoDataAdapter extends BaseAdapter {
	Context mContext;
	LayoutInflater mInflater;

	public NoDataAdapter(Context pContext) {
		mContext = pContext;
		mInflater = (LayoutInflater) pContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// Always reports exactly one row, independent of any data.
		return 1;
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
		// Ignores convertView and inflates a new row on every call. The holder is filled and
		// tagged, but only its username field is used here.
		View view = mInflater.inflate(R.layout.item_highscore, null);
		HighScoreHolder holder = new HighScoreHolder();
		holder.txtPos = (TextView) view.findViewById(R.id.txt_position);
		holder.txtUsername = (TextView) view.findViewById(R.id.txt_username);
		holder.txtScore = (TextView) view.findViewById(R.id.txt_score);
		holder.lyt = (LinearLayout) view.findViewById(R.id.lyt_back);
		view.setTag(holder);
		holder.txtUsername.setText("No data");
		holder.txtUsername.setTextColor(Color.RED);
		return view;
	}

	static class HighScoreHolder {
		TextView txtPos, txtUsername, txtScore;
		LinearLayout lyt;
	}
}
