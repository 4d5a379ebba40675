/*
 * Helpers for working with streams. copyStream moves all bytes from an input stream to an output
 * stream in 1024-byte chunks. It closes neither stream, and it rethrows any failure as a
 * RuntimeException so callers such as ImageLoader.downloadBitmap see the error. runWhenOnline
 * starts a ConnectivityCheckTask, which runs the given task only after a network check passes.
 */
package com.torroren.session;

import android.content.Context;

import java.io.InputStream;
import java.io.OutputStream;

import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;

/**
 * Utility class for reading and transferring data through streams.
 *
 */
public final class StreamUtils {

	/**
	 * Copies data from source to the destination stream through a byte buffer. A failed read or
	 * write throws, so a partial copy is never taken for a whole one.
	 */
	public static void copyStream(InputStream inStream, OutputStream outStream) {
		try {
			byte[] bytes = new byte[1024];

			int count;
			while (true) {
				count = inStream.read(bytes, 0, 1024);
				// read returns -1 only at end of stream. A return of zero is written out and the
				// loop continues.
				if (count == -1) {
					break;
				}
				outStream.write(bytes, 0, count);
			}
		} catch (Exception ex) {
			throw new RuntimeException("Stream copy failed", ex);
		}
	}

	/** Runs the given task once a connectivity check succeeds. */
	public static void runWhenOnline(Context cxt, Object subTask, String[] urlString,
			PullToRefreshLayout refreshLayout) {
		// The connectivity task is executed with no arguments. The urls and follow-up task travel
		// through its constructor.
		new ConnectivityCheckTask(cxt, urlString, subTask, refreshLayout).execute();
	}

}
