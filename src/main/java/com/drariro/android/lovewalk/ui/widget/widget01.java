package com.drariro.android.lovewalk.ui.widget;

import android.appwidget.AppWidgetProvider;

/**
 * The home-screen widget (res/xml/est_appwidget). PedBriefActivity.updateWidget fills it with
 * yesterday's steps and ranks.
 */
public class widget01 extends AppWidgetProvider {
}
