/*
 * Holds the name, icon and checkbox views of one friend row, so the adapter looks them up only
 * once per inflated row.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public class PedRaceFriendChildViewHolder {
  TextView name;
  ImageView icon;
  CheckBox checkBox;
  final PedRaceFriendActivity activity;
  
  public PedRaceFriendChildViewHolder(PedRaceFriendActivity act) {
    activity = act;
  }
}
