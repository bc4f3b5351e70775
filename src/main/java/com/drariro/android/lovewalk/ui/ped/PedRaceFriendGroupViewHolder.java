/*
 * Holds the title and arrow views of one friend group row for reuse by the adapter.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.widget.ImageView;
import android.widget.TextView;

public class PedRaceFriendGroupViewHolder {
  public TextView title;
  public ImageView arrow;
  final PedRaceFriendActivity activity;
  
  public PedRaceFriendGroupViewHolder(PedRaceFriendActivity act) {
    activity = act;
  }
}
