/*
 * Runnable posted to the UI thread by ImageLoadRunnable through the loader's Handler. It puts the
 * loaded bitmap into the request's ImageView, or the placeholder drawable if loading gave null.
 */
package com.torroren.session;

import android.graphics.Bitmap;

import com.torroren.bettingexpert.R;

/**
 * This class is to help to run the code to
 * display bitmap on UI Thread.
 *
 */
final class BitmapDisplayer implements Runnable {

	/** Fields. */
	final ImageLoader loader;
	Bitmap bitmap;
	ImageRequest request;

	/** Constructor. */
	public BitmapDisplayer(ImageLoader loader, Bitmap bitmap,
			ImageRequest request) {
		this.loader = loader;
		this.bitmap = bitmap;
		this.request = request;
	}

	@Override
	public final void run() {
		// Checked again on the UI thread, because the view may have been bound to a different url
		// while the post was waiting.
		if (loader.isViewReused(request)) {
			return;
		}
		if (bitmap != null) {
			request.view.setImageBitmap(bitmap);
		} else {
			request.view.setImageResource(R.drawable.temp_img);
		}
	}
}
