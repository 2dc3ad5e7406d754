/*
 * Static helpers shared by the app's screens, none of which keep state. They cover error dialogs,
 * looking up and launching the store rating page, and finding a share target whose activity name
 * contains "facebook". The rest hide the soft keyboard, draw a word-wrapped label into a bitmap,
 * check for a vibrator service and build dialogs in the game theme. The two ActivityInfo lookups
 * return null when nothing matches, and startRateActivity does nothing when given that null.
 */
package com.lanvolor.capitalquiz.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.view.inputmethod.InputMethodManager;

import com.mivora.touch.geoquiz.R;

import java.util.ArrayList;
import java.util.List;

public class Utils {

	public static void showErrorDialog(Context context, int idMessage) {
		showErrorDialog(context, context.getResources().getString(idMessage));
	}

	public static void showErrorDialog(Context context, String message) {
		AlertDialog.Builder build = new AlertDialog.Builder(context);
		build.setMessage(message);
		build.setCancelable(true);
		// The handler is empty because an AlertDialog button dismisses the dialog on its own.
		build.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		build.show();
	}

	public static ActivityInfo getRateActivityInfo(Context context) {
		// Returns only the first activity able to open the store details link for this package;
		// null means no activity handles that link.
		Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
		final List<ResolveInfo> pkgAppsList = context.getPackageManager().queryIntentActivities(rateIntent, PackageManager.MATCH_DEFAULT_ONLY);
		if (pkgAppsList != null && pkgAppsList.size() > 0) {
			if (pkgAppsList.get(0) != null) {
				return pkgAppsList.get(0).activityInfo;
			}
		}
		return null;
	}

	public static ActivityInfo getFacebookShareActivityInfo(Context context) {
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		// Scans every activity that accepts plain-text ACTION_SEND and returns the first one whose
		// class name contains "facebook".
		final List<ResolveInfo> pkgAppsList = context.getPackageManager().queryIntentActivities(shareIntent, 0);
		if (pkgAppsList != null && pkgAppsList.size() > 0) {
			if (pkgAppsList.get(0) != null) {
				for (ResolveInfo info : pkgAppsList) {
					if (info.activityInfo != null && info.activityInfo.name.contains("facebook")){
						return info.activityInfo;
					}
				}
			}
		}
		return null;
	}

	public static void startRateActivity(Context context, ActivityInfo actInfo) {
		if (actInfo != null) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
			intent.setClassName(actInfo.packageName, actInfo.name);
			context.startActivity(intent);
		}
	}

	public static final void hideSoftKeyboard(Context context) {
		// The context must be an Activity, otherwise this cast throws ClassCastException.
		Activity act = (Activity) context;
		InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Nothing happens when no view has focus or the focused view has no window token.
		if (act.getCurrentFocus() != null && act.getCurrentFocus().getWindowToken() != null && imm != null) {
			imm.hideSoftInputFromWindow(act.getCurrentFocus().getWindowToken(), 0);
		}
	}
	
	public static Bitmap getImageForString(int width, int height, String val) {
		Bitmap.Config conf = Bitmap.Config.ARGB_8888; // see other conf types
		Bitmap bmp = Bitmap.createBitmap(width, height, conf);

		// get a canvas to paint over the bitmap
		Canvas canvas = new Canvas(bmp);
		// paint the canvas background
		canvas.drawARGB(60, 209, 125, 5);
		Paint paint = new Paint();
		paint.setColor(0xFF000000); // text color - black
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		paint.setStrokeWidth(3);
		ArrayList<String> strings = new ArrayList<String>();
		String maxLengthStr = "";
		String[] words = val.split(" ");
		for (int i = 0; i < words.length;) {
			String res = words[i++];
			// Greedy wrap: a word joins the current line while the line length plus the word
			// length stays under 10. For example, "New York City" gives 3+4=7, so the first line
			// becomes "New York", but 8+4=12 starts a new line with "City".
			while (i < words.length && res.length() + words[i].length() < 10) {
				res += " " + words[i++];
			}
			if (res.length() > maxLengthStr.length())
				maxLengthStr = res;
			strings.add(res);
		}

		Rect bounds = new Rect();
		paint.setTextSize(18);
		// Short lines are padded with A's to 9 characters before measuring, so a short label is
		// not blown up to fill the whole width.
		if (maxLengthStr.length() < 9)
			maxLengthStr += "AAAAAAAAA".substring(0, 9 - maxLengthStr.length());
		paint.getTextBounds(maxLengthStr, 0, maxLengthStr.length(), bounds);
		// The text is measured at size 18, then resized so the longest line spans about 17/18 of
		// the bitmap width. For example, width 100 with a measured width of 90 gives 17*100/90 =
		// 18 by integer division.
		paint.setTextSize(17 * width / bounds.width());
		int count = strings.size();
		// Baselines are spaced evenly at (i+1)*height/(count+1); with 2 lines and height 90 they
		// fall at 30 and 60.
		for (int i = 0; i < count; i++) {
			canvas.drawText(strings.get(i), width / 2, (i + 1) * height
					/ (count + 1), paint);
		}
		paint.setColor(Color.rgb(115, 92, 70));
		canvas.drawLine(0, 0, 0, height, paint);
		canvas.drawLine(0, height, width, height, paint);
		canvas.drawLine(width, height, width, 0, paint);
		canvas.drawLine(width, 0, 0, 0, paint);

		return bmp;
	}

	/**
	 * Checks only that the system returns a vibrator service object.
	 */
	public static boolean hasVibration(Context context) {
		return context
				.getSystemService(Context.VIBRATOR_SERVICE) != null;
	}
	
	public static Dialog createDialog(Context context, int resourceId)
	{
		// resourceId is a layout resource; the dialog uses the app's gamedialogtheme style.
		Dialog dialog = new Dialog(context, R.style.gamedialogtheme);
		dialog.setContentView(resourceId);		
		dialog.setCancelable(true);
		return dialog;
	}
}
