/*
 * Keeps link navigation inside the same WebView and turns network images back on once a page has
 * finished loading.
 */
package com.drariro.android.lovewalk.ui.start;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class RewardWebViewClient extends WebViewClient
{
  final RewardWebview activity;

  RewardWebViewClient(RewardWebview rewardWebview)
  {
    activity = rewardWebview;
  }

  public void onPageFinished(WebView webView, String paramString)
  {
    activity.webSettings.setBlockNetworkImage(false);
    super.onPageFinished(webView, paramString);
  }

  public boolean shouldOverrideUrlLoading(WebView webView, String paramString)
  {
    // Returning true tells the WebView that this code has handled the load.
    webView.loadUrl(paramString);
    return true;
  }
}
