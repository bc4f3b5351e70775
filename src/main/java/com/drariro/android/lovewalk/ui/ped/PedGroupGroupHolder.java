/*
 * Caches a class group header's title and expand icon so a recycled header is rebound without
 * lookups.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.widget.ImageView;
import android.widget.TextView;

public class PedGroupGroupHolder {
  final PedMyGroupActivity activity;

  /* 分组标题 */
  public TextView title;

  /* 展开状态图标 */
  public ImageView icon;

  public PedGroupGroupHolder(PedMyGroupActivity activity) {
    this.activity = activity;
  }
}
