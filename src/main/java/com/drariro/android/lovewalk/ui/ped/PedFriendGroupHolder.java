/*
 * Caches a friend group header's title and expand icon so a recycled header is rebound without
 * lookups.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.widget.ImageView;
import android.widget.TextView;

public class PedFriendGroupHolder {
  final PedMyFriendActivity activity;

  /* 分组标题 */
  public TextView title;

  /* 展开状态图标 */
  public ImageView icon;

  public PedFriendGroupHolder(PedMyFriendActivity activity) {
    this.activity = activity;
  }
}
