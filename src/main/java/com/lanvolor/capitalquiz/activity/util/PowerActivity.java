package com.lanvolor.capitalquiz.activity.util;

import android.app.Activity;

/**
 * Common base of the app's screens.
 */
public class PowerActivity extends Activity {
}
