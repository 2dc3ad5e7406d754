/*
 * Static helpers that read and write typed values in one private preferences file named by
 * PREFS_NAME. Each call fetches that file again from the passed Context, so the class keeps no
 * state of its own. Setters write through an editor and commit, and getters fall back to a default
 * for their type when the key is absent.
 */
package com.lanvolor.capitalquiz.data;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefs {

	private static final String PREFS_NAME = "settings";
	
	public static void setBoolean(Context ctx, String key, boolean val){
		SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(key, val);
		// commit blocks until the change is written to storage, so a get that follows sees the new
		// value.
		editor.commit();
	}
	
	public static boolean getBoolean(Context ctx, String key, boolean defVal){
		SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		return settings.getBoolean(key, defVal);
	}
	public static boolean getBoolean(Context ctx, String key){
		// A missing key reads as false.
		return getBoolean(ctx, key, false);
	}
	
	public static void setInteger(Context ctx, String key, int val){
		SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(key, val);
		editor.commit();
	}
	
	public static int getInteger(Context ctx, String key){
		SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// An absent key reads as 0, which cannot be told apart from a stored 0.
		return settings.getInt(key, 0);
	}
	
	public static void setLong(Context ctx, String key, long val){
		SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putLong(key, val);
		editor.commit();
	}
	
	public static long getLong(Context ctx, String key){
		SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// An absent key returns the current time in milliseconds, so the result changes from call
		// to call until a value is stored.
		return settings.getLong(key, System.currentTimeMillis());
	}
	
	public static void setString(Context ctx, String key, String val){
		SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(key, val);
		editor.commit();
	}
	
	public static String getString(Context ctx, String key){
		SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// An absent key returns an empty string rather than null.
		return settings.getString(key, "");
	}
}
