/*
 * Picks the directory where downloaded image files are stored and creates it if needed. It maps
 * each url to a file in that directory and can delete the stored files. When external storage is
 * mounted, files go into a subfolder of the app's external files directory; otherwise they go into
 * the internal cache directory.
 */
package com.torroren.session;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * This is used for retrieving and maintaining caches of small
 * bitmap images in disk.
 *
 */
public final class DiskCache {
	
	/** The file corresponds to the cache. */
  private File cacheDir;

  /** Constructor. */
  public DiskCache(Context context) {
    // Find the cache dir in android device
    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
      cacheDir =
          new File(context.getExternalFilesDir(null), "BettingExpertData");
    } else {
      cacheDir = context.getCacheDir();
    }
    if (!cacheDir.exists()) {
      cacheDir.mkdirs();
    }
  }

  /** Returns the cache file for the given url. */
  public final File fileFor(String url) {
    // The file name is the url's hashCode as a decimal string. Two urls with the same hash
    // therefore share one file.
    return new File(cacheDir, String.valueOf(url.hashCode()));
  }

  /** Remove existing cache(disk). */
  public final void clear() {
    // listFiles returns null if the directory is missing or cannot be read. Only entries directly
    // inside the directory are deleted.
    File[] files = cacheDir.listFiles();
    if (files == null) {
      return;
    }
    for (File f : files) {
      f.delete();
    }
  }

}
