/*
 * Caches a friend row's title and right-hand icon so a recycled row is bound without repeating
 * findViewById.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.widget.ImageView;
import android.widget.TextView;

public class PedFriendChildHolder {
  final PedMyFriendActivity activity;

  /* 成员文本信息 */
  TextView title;

  /* 右侧图标 */
  ImageView icon;

  public PedFriendChildHolder(PedMyFriendActivity activity) {
    this.activity = activity;
  }
}
