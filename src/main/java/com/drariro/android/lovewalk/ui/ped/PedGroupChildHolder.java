/*
 * Caches a class row's title and right-hand icon so a recycled row is rebound without repeating
 * findViewById.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.widget.ImageView;
import android.widget.TextView;

public class PedGroupChildHolder {
  final PedMyGroupActivity activity;

  /* 班级名称 */
  TextView title;

  /* 右侧图标 */
  ImageView icon;

  public PedGroupChildHolder(PedMyGroupActivity activity) {
    this.activity = activity;
  }
}
