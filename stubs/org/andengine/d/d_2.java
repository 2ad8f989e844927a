// Stand-in for the obfuscated AndEngine class StreamUtils (quiet close).
package org.andengine.d;

import java.io.Closeable;
import java.io.IOException;

public final class d_2 {
	private d_2() {
	}

	/** Closes the stream, ignoring null and any failure. */
	public static void a(final Closeable closeable) {
		if (closeable == null) {
			return;
		}
		try {
			closeable.close();
		} catch (final IOException ignored) {
		}
	}
}
