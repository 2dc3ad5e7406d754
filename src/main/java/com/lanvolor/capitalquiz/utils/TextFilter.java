package com.lanvolor.capitalquiz.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Rejects any edit that would leave a line break anywhere in the field.
 */
public class TextFilter implements InputFilter {

	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		// Builds the text as it would look after the edit, then checks it.
		String str = dest.toString();

		// 1. Get portions of new string
		String strOldStart = str.substring(0, dstart);

		String strNewPiece = String.valueOf(source);

		String strOldEnd = "";
		if (dend < str.length())
			strOldEnd = str.substring(dend);

		// 2. Combine
		String newString = strOldStart + strNewPiece + strOldEnd;

		// 3. Reject the change if the resulting string contains a line break
		int iLength = newString.length();
		for (int i = 0; i < iLength; ++i) {
			char ch = newString.charAt(i);
			switch (ch) {
			case '\n':
				// An empty return discards the edit. Text that already contains '\n' rejects every
				// later edit.
				return "";
			}
		}
		// Returning null accepts the edit unchanged.
		return null;
	}

}
