/*
 * Pairs the url being loaded with its target view and loader, and is passed to the background
 * runnable and the UI-thread displayer.
 */
package com.torroren.session;

import android.widget.ImageView;

/**
 * Contains downloading URL and displaying ImageView objects.
 */
final class ImageRequest {
	/** Fields. */
	final ImageLoader loader;
	public String url;
	public ImageView view;

	/** Constructor. */
	public ImageRequest(ImageLoader loader, String url, ImageView view) {
		this.loader = loader;
		this.url = url;
		this.view = view;
	}

}
