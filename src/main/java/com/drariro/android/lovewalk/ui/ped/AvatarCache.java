/*
 * Maps a URL to a file in one cache folder, named by the decimal string of the URL's hashCode, so
 * getFile and deleteFile for the same URL reach the same path; the folder is chosen once, in the
 * constructor.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class AvatarCache {
  private File cacheDir;

  public AvatarCache(Context context) {
    // Uses an "Avatar" folder on external storage when it is mounted, otherwise the app's private
    // cache directory.
    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
      cacheDir = new File(android.os.Environment.getExternalStorageDirectory(), "Avatar");
    } else {
      cacheDir = context.getCacheDir();
    }

    if (!cacheDir.exists()) {
      cacheDir.mkdir();
    }
  }

  public File getFile(String url) {
    // hashCode may be negative, giving names such as "-42".
    String filename = String.valueOf(url.hashCode());
    File f = new File(cacheDir, filename);
    // Only the path is built; the file may not exist yet.
    return f;
  }

  public void deleteFile(String url) {
    String filename = String.valueOf(url.hashCode());
    File f = new File(cacheDir, filename);
    if (f.exists()) {
      f.delete();
    }
  }
}
