/*
 * Holds app-wide flags and switches the process locale: onCreate records the system locale and
 * reapplies any saved choice, and init can be called again later to change it.
 */
package com.drariro.android.lovewalk.boot;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * The application: applies the language saved under prefs "LangSelect" at start.
 */
public class MiApplication extends Application {
	/** In debug mode the menu's exit item only closes the menu (MainUIActivity). */
	public static boolean debugMode = false;
	public static boolean featureEnabled = false;

	/** The languages offered besides the system's, told apart by their names. */
	private static final Locale[] LANGUAGES = { Locale.SIMPLIFIED_CHINESE, Locale.ENGLISH };
	/**
	 * Overwritten in onCreate before init runs, so a name that matches nothing restores the locale
	 * found at start.
	 */
	private static Locale systemLocale = Locale.getDefault();

	@Override
	public void onCreate() {
		super.onCreate();
		systemLocale = getResources().getConfiguration().locale;
		String language = getSharedPreferences("com.drariro.android.lovewalk_preferences",
				MODE_PRIVATE).getString("LangSelect", null);
		if (language != null) {
			init(this, language);
		}
	}

	/**
	 * Applies the language of a name from the language list: a name that holds a language's own
	 * name or its English name ("中文", "Chinese", "English") chooses it, any other name (such as
	 * "Auto") the system's language.
	 */
	public static void init(Context context, String languageName) {
		// languageName must not be null; onCreate checks that before calling.
		Locale locale = systemLocale;
		// Chinese is tested first, and the first match wins.
		for (Locale language : LANGUAGES) {
			if (languageName.contains(language.getDisplayLanguage(language))
					|| languageName.contains(language.getDisplayLanguage(Locale.ENGLISH))) {
				locale = language;
				break;
			}
		}
		// Sets the JVM default, which affects formatting as well as resource lookup.
		Locale.setDefault(locale);
		// Both the given context's resources and the application's are updated, so an activity and
		// the app agree.
		for (Resources resources : new Resources[] { context.getResources(),
				context.getApplicationContext().getResources() }) {
			Configuration config = resources.getConfiguration();
			config.locale = locale;
			resources.updateConfiguration(config, resources.getDisplayMetrics());
		}
	}
}
