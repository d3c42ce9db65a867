/*
 * Exposes the bytes that the adapter's background reader thread collects in its shared buffer as a
 * plain InputStream. Each read consumes bytes from the front of that buffer, and reads keep
 * polling until bytes arrive or the adapter has recorded an error.
 */
package protocol.adapter;

import java.io.IOException;
import java.io.InputStream;

public final class AdapterInputStream extends InputStream {
	public final ProtocolAdapter adapter;

	public AdapterInputStream(ProtocolAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public final int available() throws IOException {
		if(adapter.error != null) {
			throw adapter.error;
		}

		synchronized(adapter.buffer) {
			return adapter.bufferedLength;
		}
	}

	@Override
	public final void close() throws IOException {
		adapter.in.close();
	}

	/**
	 * Polls every 10 ms until bytes are buffered. It then copies at most count bytes from the
	 * start of the buffer, and discard shifts the remaining bytes down to index 0.
	 */
	@Override
	public final int read(byte[] out, int offset, int count) throws IOException {
		int avail;
		while(true) {
			avail = available();
			if(avail != 0) {
				avail = Math.min(count, avail);
				System.arraycopy(adapter.buffer, 0, out, offset, avail);
				adapter.discard(avail);
				return avail;
			}

			if(adapter.error != null) {
				throw adapter.error;
			}

			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public final int read(byte[] buffer) throws IOException {
		return this.read(buffer, 0, buffer.length);
	}

	@Override
	public final int read() throws IOException {
		byte[] buffer = new byte[1];
		this.read(buffer, 0, 1);
		return buffer[0] & 255;
	}
}
