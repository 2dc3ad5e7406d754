/*
 * Callback that receives the fetched high-score lists together with a flag telling whether the
 * fetch succeeded.
 */
package com.lanvolor.capitalquiz.network;

import com.lanvolor.capitalquiz.types.HighScoreItem;

import java.util.ArrayList;

public interface HighScoreListener {
	void getHighScoresCompleted(
			ArrayList<ArrayList<HighScoreItem>> result, boolean bSuccess);
}
