/*
 * Background thread that fetches banner images into the activity's cache and then posts message 2
 * to the activity's update handler so the banner can be redrawn. The type given to the constructor
 * picks the work in run: 1 walks every banner item, 2 loads only the item at the given page index,
 * and any other value does nothing.
 */
package com.drariro.android.lovewalk.ui.ped;

/**
 * Download banner image in background
 *
 */
public class PedRaceCenterImageLoader extends Thread {
  final PedRaceCenterActivity activity;
  public int mode;
  public int index;
  
  public PedRaceCenterImageLoader(PedRaceCenterActivity act, int type, int page) {
    super();
    activity = act;
    mode = type;
    index = page;
  }
  
  public void loadAllImages() {
    for (int i=0; i<activity.bannerItems.size(); i++) {
      String key = activity.bannerItems.get(i).get("imgid");
      String url = activity.bannerItems.get(i).get("imgurl");
      // Items already cached are skipped. The message after the loop is sent once, whether or not
      // any download ran.
      if (!activity.hasCachedImage(key)) {
        activity.downloadImage(key, url);
      }
    }
    activity.updateHandler.obtainMessage(2, -1, -1, null).sendToTarget();
  }
  
  public void loadImage() {
    String key = activity.bannerItems.get(index).get("imgid");
    String url = activity.bannerItems.get(index).get("imgurl");
    
    if (!activity.hasCachedImage(key)) {
      // pageLoaded[index] is written only when a download runs, so for a cached image the refresh
      // below depends on the flag's earlier value.
      activity.pageLoaded[index] = activity.downloadImage(key, url);
    }
    
    if (activity.pageLoaded[index])
      activity.updateHandler.obtainMessage(2, -1, -1, null).sendToTarget();
  }
  
  @Override
  public void run() {
    switch (mode) {
      case 1:
          loadAllImages();
        break;
      case 2:
        loadImage();
        break;
      default:
        break;
    }
  }
}
