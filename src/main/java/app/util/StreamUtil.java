/*
 * Stream helpers for quiet closing and for copying through buffers borrowed from one shared
 * BufferPool.
 */
package app.util;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import buffer.BufferPool;

public class StreamUtil {

	public static final BufferPool bufferPool = new BufferPool(20 * 1024);

	/**
	 * A null argument is ignored and only an IOException from close is swallowed.
	 */
	public static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException ignored) {}
		}
	}

	public static void copy(InputStream input, OutputStream output) {
		copy(input, output, 4096);
	}

	/**
	 * Copies until end of stream without closing either stream; an IOException is rethrown
	 * unchecked through sneakyThrow.
	 */
	public static void copy(InputStream input, OutputStream output, int bufferSize) {
		try {
			final byte[] buff = borrowBuffer(bufferSize);
			int n;
			while (-1 != (n = input.read(buff))) {
				output.write(buff, 0, n);
			}
		} catch (IOException e) {
			throw sneakyThrow(e);
		}
	}

	public static byte[] borrowBuffer(int size) {
		return getBufferPool().acquire(size);
	}

	public static BufferPool getBufferPool() {
		return bufferPool;
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
