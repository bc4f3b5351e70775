package com.drariro.android.lovewalk.ui.start;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class RewardWebViewClient extends WebViewClient
{
  final RewardWebview activity;

  RewardWebViewClient(RewardWebview paramRewardWebview)
  {
    activity = paramRewardWebview;
  }

  /**
   * Network images are allowed again once the page finishes loading.
   */
  public void onPageFinished(WebView paramWebView, String paramString)
  {
    activity.webSettings.setBlockNetworkImage(false);
    super.onPageFinished(paramWebView, paramString);
  }

  /**
   * Loads every link inside this WebView instead of handing it to another app.
   */
  public boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString)
  {
    paramWebView.loadUrl(paramString);
    return true;
  }
}
