/*
 * Background job that ImageLoader submits to its thread pool. It gets the bitmap, which comes from
 * disk or the network, and stores it in the memory cache. It then posts a BitmapDisplayer to the
 * UI thread. The view-reuse check runs before the download, to skip needless work, and again after
 * it, to avoid an unneeded post.
 */
package com.torroren.session;

import android.graphics.Bitmap;

/**
 * This is to handle downloaded bitmap cache and bitmap display.
 *
 */
final class ImageLoadRunnable implements Runnable {

	/** Fields. */
	final ImageLoader loader;
	ImageRequest request;

	/** Constructor. */
	ImageLoadRunnable(ImageLoader loader, ImageRequest request) {
		this.loader = loader;
		this.request = request;
	}

	@Override
	public final void run() {
		try {
			if (loader.isViewReused(request)) {
				return;
			}
			Bitmap bmp = loader.downloadBitmap(request.url);
			loader.memoryCache.put(request.url, bmp);

			if (loader.isViewReused(request)) {
				return;
			}
			BitmapDisplayer bd = new BitmapDisplayer(loader, bmp, request);
			loader.handler.post(bd);
		} catch (Throwable th) {
			th.printStackTrace();
		}
	}

}
