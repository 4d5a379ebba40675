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
	public ImageRequest(ImageLoader loader, String u, ImageView i) {
		this.loader = loader;
		url = u;
		view = i;
	}

}
