/*
 * Loads images from urls into ImageViews using a memory cache, a disk cache and a five-thread
 * pool. displayImage and displayCircular first record which url each view now wants. On a memory
 * hit they show the bitmap at once; on a miss they show a placeholder and queue an
 * ImageLoadRunnable. That runnable calls downloadBitmap, which decodes from the disk file or
 * downloads into it first, then posts the result back through the Handler. isViewReused compares a
 * request against the view's latest url so stale loads are dropped. The Handler is created in the
 * constructor, so the loader has to be built on a thread with a Looper, normally the UI thread.
 */
package com.torroren.session;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.widget.ImageView;

import com.torroren.bettingexpert.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * This is used for retrieving and maintaining caches of small
 * bitmap images in disk and display them in a set of
 * {@link android.widget.ImageView}, automatically reducing threading
 * overhead by using a {@link java.util.concurrent.ThreadPoolExecutor}.
 * Therefore simply call the {@code displayImage} method to load the
 * specified image from the given url into the given {@code ImageView}.
 *
 */
public final class ImageLoader {

	/** The memory cache for the images, keyed by URL. */
	MemoryCache memoryCache;
	
	/** The file cache for the images. */
	DiskCache diskCache;
	
	/**
	 * Latest url requested for each view. Weak keys let discarded views drop out, and the
	 * synchronized wrapper allows reads from worker threads.
	 */
	private Map<ImageView, String> imageViews;
	/**
	 * Thread pool, a managed pool of worker threads to execute,
	 * configure the threads, and minimize the overhead of an
	 * ExecutorService.
	 */
	ExecutorService executor;
	
	/** To post bitmap into an {@code ImageView} on the UI thread,
	 * from a task running in a background thread.
	 */
	Handler handler;
	
	/** The id of the placeholder drawable. */
	final int placeholderId;
	
	/** Holds the application context. */
	static Context appContext;
	
	/** Logical density of the display used to scale {@code ImageView}. */
	static float density;

	/** {@code ImageLoader} Constructor for initializing
	 * an existing memory cache, set concurrency, create
	 * a new mapping, initialize a pool handler.
	 */
	public ImageLoader(Context context) {
		memoryCache = new MemoryCache();
		imageViews =
				Collections.synchronizedMap(new WeakHashMap<ImageView, String>());

		handler = new Handler();
		placeholderId = R.drawable.temp_img;
		appContext = context;
		density = appContext.getResources().getDisplayMetrics().density;

		// Find the dir to save cached images
		diskCache = new DiskCache(context);
		executor = Executors.newFixedThreadPool(5);
	}

	/** This is the method is used to actually display an image into the given
	 * {@code ImageView} passing the specified url from which
	 * it can be downloaded and a specified {@code ImageView} to display it
	 * with.
	 */
	public final void displayImage(String url, ImageView imageView) {
		// Recorded before anything is queued, so the background check finds this url as the view's
		// current one.
		imageViews.put(imageView, url);
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap == null) {
			queuePhoto(url, imageView);
			// On a miss the placeholder is decoded from resources on every call and shown until
			// the queued load finishes.
			bitmap =
					BitmapFactory.decodeResource(appContext.getResources(),
							R.drawable.temp_img);
		}
		imageView.setImageBitmap(bitmap);
	}

	/**
	 * The same method as {@code displayImage}, but displaying the images in a
	 * circular padded version for the image.
	 */
	public final void displayCircular(String url, ImageView imageView) {
		imageViews.put(imageView, url);
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap == null) {
			queuePhoto(url, imageView);
			bitmap =
					BitmapFactory.decodeResource(appContext.getResources(),
							R.drawable.temp_img);
		}
		// The output is a square whose side is the shorter edge. For example, a 200x120 bitmap
		// gives 120x120, and drawing from the top-left corner keeps the left 120 columns.
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int x, y;
		if (height <= width) {
			x = y = height;

		} else {
			x = y = width;
		}
		Bitmap output = Bitmap.createBitmap(x, y, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		BitmapShader shader =
				new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		Paint paint = new Paint();
		paint.setShader(shader);

		Rect rect = new Rect(0, 0, x, y);
		RectF rectF = new RectF(rect);

		// The corner radius scales with screen density. At density 2 it is 180 pixels.
		float roundPx = 90 * density;

		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setColor(Color.BLUE);
		paint.setFilterBitmap(true);
		paint.setDither(true);

		float[] intervals = { 2, 4 };
		paint.setPathEffect(new DashPathEffect(intervals, 50));
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

		// SRC_IN keeps the bitmap only where the rounded shape was already drawn, which clips the
		// image to that shape. The background load queued above later shows its bitmap through
		// BitmapDisplayer, which sets it directly and does not apply this shape.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		imageView.setImageBitmap(output);
	}

	/**
	 * Sets up an {@code ExecutorService} to download and cache the image
	 * bitmap based on its image urls, and add the imageview.
	 */
	private void queuePhoto(String url, ImageView imageView) {
		ImageRequest request =
				new ImageRequest(ImageLoader.this, url, imageView);
		executor.submit(new ImageLoadRunnable(ImageLoader.this, request));
	}

	/** Loads the image from the disk cache, or downloads it from the url. */
	Bitmap downloadBitmap(String url) {
		Bitmap bitmap = null;
		File f = diskCache.fileFor(url);
		// from SD cache
		bitmap = decodeFile(f);
		if (bitmap != null) {
			return bitmap;
		}

		try {
			// from web
			URL imageUrl = new URL(url);
			HttpURLConnection conn =
					(HttpURLConnection) imageUrl.openConnection();
			// Both connect and read timeouts are 30 seconds.
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			conn.setInstanceFollowRedirects(true);
			InputStream is = conn.getInputStream();
			OutputStream os = new FileOutputStream(f);
			try {
				StreamUtils.copyStream(is, os);
			} finally {
				os.close();
				is.close();
				conn.disconnect();
			}
			// The bitmap is decoded from the saved file rather than the stream, so the same
			// downsampling applies to network and disk loads.
			bitmap = decodeFile(f);
			return bitmap;
		} catch (Throwable ex) {
			ex.printStackTrace();
			// A download that broke off leaves no partial file in the disk cache.
			f.delete();
			// After an OutOfMemoryError, the memory cache is emptied to free space for later
			// loads.
			if (ex instanceof OutOfMemoryError) {
				memoryCache.clear();
			}
			return null;
		}

	}

	/**
	 * This method is to decode image and scale it to reduce memory consumption.
	 */
	private static Bitmap decodeFile(File f) {
		// Reads the file twice: first for its dimensions only, then to decode it with
		// inSampleSize. The scale doubles while both halved dimensions stay at 70 or more. For
		// 600x400, the loop goes to 300x200 (scale 2) and then 150x100 (scale 4), and stops
		// because halving again gives 50 for the height.
		try {
			// decode image size
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			FileInputStream stream1 = new FileInputStream(f);
			BitmapFactory.decodeStream(stream1, null, o);
			stream1.close();

			// Find the correct scale value. It should be the power of 2.
			int width_tmp = o.outWidth;
			int height_tmp = o.outHeight;
			int scale = 1;
			while (true) {
				if ((width_tmp / 2) < 70 || (height_tmp / 2) < 70) {
					break;
				}
				width_tmp /= 2;
				height_tmp /= 2;
				scale *= 2;
			}

			// decode with inSampleSize
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;
			FileInputStream stream2 = new FileInputStream(f);
			Bitmap bitmap = BitmapFactory.decodeStream(stream2, null, o2);
			stream2.close();
			return bitmap;
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/** Whether the request's view has since been bound to another url. */
	final boolean isViewReused(ImageRequest photoToLoad) {
		// Also returns true when the view has no entry, for example after its weak key was
		// cleared.
		String tag = imageViews.get(photoToLoad.view);
		if (tag == null || !tag.equals(photoToLoad.url)) {
			return true;
		}
		return false;
	}

	/** Remove existing cache(memory and disk). */
	public final void clearCache() {
		memoryCache.clear();
		diskCache.clear();
	}
}
