/*
 * Mirrors page-loading progress, 0 to 100, into the activity's progress bar and hides the bar at
 * 100.
 */
package com.drariro.android.lovewalk.ui.start;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class RewardWebChromeClient extends WebChromeClient
{
  final RewardWebview activity;

  RewardWebChromeClient(RewardWebview rewardWebview)
  {
    activity = rewardWebview;
  }

  public void onProgressChanged(WebView webView, int paramInt)
  {
    activity.progressBar.setVisibility(View.VISIBLE);
    activity.progressBar.setProgress(paramInt);
    activity.progressBar.postInvalidate();
    if (paramInt == 100)
      activity.progressBar.setVisibility(View.GONE);
    // Activity.setProgress uses a 0 to 10000 scale, so 45 percent becomes 4500.
    activity.setProgress(paramInt * 100);
  }
}
