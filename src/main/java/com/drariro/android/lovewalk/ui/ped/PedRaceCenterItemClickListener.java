/*
 * Opens a banner's link in PedPublicNoticeActivity when a banner page is tapped. The tapped view's
 * id is used as the index into the activity's bannerData.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Banner item click listener
 *
 */
class PedRaceCenterItemClickListener implements View.OnClickListener {
  final PedRaceCenterActivity activity;
  
  PedRaceCenterItemClickListener(PedRaceCenterActivity act) {
    activity = act;
  }

  @Override
  public void onClick(View v) {
    String url = (String) activity.bannerData.get(v.getId()).get("url");
    // An empty url means the banner has no link, so the tap is ignored.
    if (!url.equals("")) {
      Intent intent = new Intent(activity, PedPublicNoticeActivity.class);
      // Links containing challenge.php get the user name and password appended as the user and pwd
      // query parameters. Other links are passed on unchanged.
      if (url.contains("challenge.php")) {
        intent.putExtra("url",
            Uri.parse(url).buildUpon()
                .appendQueryParameter("user", String.valueOf(activity.userName))
                .appendQueryParameter("pwd", String.valueOf(activity.userPassword))
                .build().toString());
      } else {
        intent.putExtra("url", (String) activity.bannerData.get(v.getId()).get("url"));
      }
      activity.startActivity(intent);
    }
  }

}
