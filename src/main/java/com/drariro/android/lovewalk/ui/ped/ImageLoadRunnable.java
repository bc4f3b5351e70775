/*
 * Downloads one requested image on a worker thread, caches it in memory under its URL and posts an
 * ImageSetter to the UI thread. The stale-request check runs before the download and again before
 * display, so a row that now wants another image is not overwritten.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.graphics.Bitmap;
import android.util.Log;

class ImageLoadRunnable implements Runnable {

    private PedFriendImageRequest request;
    final ImageLoader loader;

    public ImageLoadRunnable(ImageLoader loader, PedFriendImageRequest request) {
        this.loader = loader;
        this.request = request;
    }

    @Override
    public void run() {
        if (!loader.isStaleRequest(this.request)) {

            // With refreshFromNetwork set, the disk copy for this URL is deleted before
            // downloadBitmap runs.
            if (loader.refreshFromNetwork) {
                loader.diskCache.deleteFile(this.request.url);
            }

            // 下载并保存圖片
            Bitmap bitmap = loader.downloadBitmap(this.request.url);

            loader.memoryCache.put(this.request.url, bitmap);

            // 更新封面
            if (!loader.isStaleRequest(this.request)) {
                ImageSetter displayer = new ImageSetter(loader, bitmap, this.request);
                try {
                    loader.activity.runOnUiThread(displayer);
                } catch (Exception e) {
                    Log.e("", e.toString());
                }
            }

        }
    }
}
