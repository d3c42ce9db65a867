/*
 * Reads one adapter channel as an InputStream. When the local buffer is empty, available fetches a
 * new chunk with readChannel, and read serves bytes from readPosition until that chunk is used up.
 * An error from a fetch, or a call to close, is stored and thrown again by later calls.
 */
package protocol.adapter;

import java.io.IOException;
import java.io.InputStream;

public final class ChannelInputStream extends InputStream {
	public IOException error;
	public final ProtocolAdapter.Channel channel;
	/**
	 * readChannel receives this array's length as its limit, so a reply longer than 2044 bytes
	 * makes it throw.
	 */
	public final byte[] buffer = new byte[2044];
	public int readPosition = 0;
	public int availableCount = 0;

	public ChannelInputStream(ProtocolAdapter.Channel channel) {
		super();
		this.channel = channel;
	}

	@Override
	public final synchronized int available() throws IOException {
		synchronized(this) {
			if(error != null) {
				throw error;
			}
		}

		if(availableCount == 0) {
			try {
				readPosition = 0;
				availableCount = ProtocolAdapter.readChannel(channel.protocol, channel.channelId, buffer, buffer.length);
			} catch(IOException e) {
				synchronized(this) {
					error = e;
				}

				throw e;
			}
		}

		return availableCount;
	}

	@Override
	public final void close() {
		if(this.error == null) {
			error = new IOException("The stream is closed");
		}
	}

	@Override
	public final synchronized int read(byte[] out, int offset, int count) throws IOException {
		// available fetches only when availableCount is 0, so an empty reply leads to a new
		// channel poll every 10 ms.
		while(available() == 0) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
			}
		}

		int read = Math.min(availableCount, count);
		System.arraycopy(buffer, readPosition, out, offset, read);
		readPosition += read;
		availableCount -= read;
		return read;
	}

	@Override
	public final synchronized int read(byte[] buffer) throws IOException {
		return this.read(buffer, 0, buffer.length);
	}

	@Override
	public final synchronized int read() throws IOException {
		byte[] buffer = new byte[1];
		this.read(buffer);
		return buffer[0] & 255;
	}
}
