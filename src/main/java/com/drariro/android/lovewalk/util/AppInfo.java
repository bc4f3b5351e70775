/*
 * Static helpers that read this package's own PackageInfo from the PackageManager and fall back to
 * a fixed value when the lookup fails, plus a shared static field for the update text.
 */
package com.drariro.android.lovewalk.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The installed version of the app, and the text of the latest update that the version check read.
 */
public class AppInfo {
	/**
	 * Starts empty and is shared by every caller in the process.
	 */
	public static String updateText = "";

	/** The version code, or -1 if the package cannot be read. */
	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return -1;
		}
	}

	/** The version name, or "" if the package cannot be read. */
	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
