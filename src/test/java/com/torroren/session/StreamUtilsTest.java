/*
 * Checks that StreamUtils.copyStream does not finish quietly when its source fails partway. An
 * input stream yields ten bytes of 'a' and then throws IOException, and the copy must end in a
 * RuntimeException.
 */
package com.torroren.session;

import static org.junit.Assert.assertThrows;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.junit.Test;

/** The copy under the image downloads: a stream that breaks off is not taken for a whole one. */
public class StreamUtilsTest {

	@Test
	public void aCopyThatBreaksOffThrows() {
		InputStream dropped = new InputStream() {
			int sent;

			@Override
			public int read() throws IOException {
				if (sent++ < 10) {
					return 'a';
				}
				throw new IOException("connection reset");
			}
		};
		assertThrows(RuntimeException.class, () -> StreamUtils.copyStream(dropped, new ByteArrayOutputStream()));
	}
}
