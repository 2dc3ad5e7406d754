/*
 * Callback for being told that the app's sounds have finished loading.
 */
package com.lanvolor.capitalquiz.utils;

public interface onSoundsLoadedListener {
	public void onSoundsLoaded();
}
