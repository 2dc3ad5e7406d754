/*
 * Feeds a ListView with one row per high-score entry, numbering rows from 1 and highlighting
 * entries flagged as the player's own. The constructor substitutes an empty list for null, so
 * getCount returns 0 instead of failing. getView reuses recycled rows through a holder kept in the
 * view tag and then refills the position, author and score on every call.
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

import com.lanvolor.capitalquiz.types.HighScoreItem;
import com.mivora.touch.geoquiz.R;

import java.util.ArrayList;

public class HighScoreAdapter extends BaseAdapter {
	Context mContext;
	LayoutInflater mInflater;
	ArrayList<HighScoreItem> mItems;

	public HighScoreAdapter(Context pContext, ArrayList<HighScoreItem> pItems) {
		mContext = pContext;
		mInflater = (LayoutInflater) pContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mItems = (pItems == null) ? new ArrayList<HighScoreItem>() : pItems;
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the HighScoreItem, so callers wanting the entry must
		// index the list themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ParserError")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a fresh row looks up its child views; a recycled row already carries the holder in
		// its tag, so the getTag call below works for both.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_highscore, null);
			HighScoreHolder holder = new HighScoreHolder();
			holder.txtPos = (TextView) convertView.findViewById(R.id.txt_position);
			holder.txtUsername = (TextView) convertView.findViewById(R.id.txt_username);
			holder.txtScore = (TextView) convertView.findViewById(R.id.txt_score);
			holder.lyt = (LinearLayout) convertView.findViewById(R.id.lyt_back);
			convertView.setTag(holder);
		}
		HighScoreHolder holder = (HighScoreHolder) convertView.getTag();
		HighScoreItem it = mItems.get(position);
		// The shown rank is one more than the index, e.g. position 0 displays "1. ".
		holder.txtPos.setText((position + 1) + ". ");
		holder.txtUsername.setText(it.getAuthor());
		holder.txtScore.setText("" + it.getScore());
		// Color and size are set in both branches because a recycled row may still carry the cyan,
		// size-16 styling of an own entry.
		holder.txtUsername.setTextColor(it.isMe() ? Color.CYAN : Color.WHITE);
		holder.txtScore.setTextColor(!it.isMe() ? Color.WHITE : Color.CYAN);
		holder.txtUsername.setTextSize(it.isMe() ? 16 : 14);
		return convertView;
	}

	static class HighScoreHolder {
		TextView txtPos, txtUsername, txtScore;
		LinearLayout lyt;
	}
}
