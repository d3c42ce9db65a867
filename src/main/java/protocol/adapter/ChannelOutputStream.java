/*
 * Writes to an adapter channel by sending command 2 frames of at most 2044 payload bytes and
 * reading each response before sending the next frame. Writes hold the adapter lock and keep at
 * least 10 ms between exchanges. An IOException is stored so that later writes fail with it, the
 * same way they fail after close.
 */
package protocol.adapter;

import java.io.IOException;
import java.io.OutputStream;

public final class ChannelOutputStream extends OutputStream {
	public IOException error;
	public final ProtocolAdapter.Channel channel;

	public ChannelOutputStream(ProtocolAdapter.Channel channel) {
		super();
		this.channel = channel;
	}

	@Override
	public final void close() {
		if(this.error == null) {
			error = new IOException("The stream is closed");
		}
	}

	@Override
	public final void write(byte[] buffer, int offset, int length) throws IOException {
		synchronized(this) {
			if(error != null) {
				throw error;
			}
		}
		
		try {
			ProtocolAdapter adapter = channel.protocol;
			int cannelId = channel.channelId;
			synchronized(adapter) {
				long l = System.currentTimeMillis() - adapter.lastWriteTime;
				if(l < 10) {
					try {
						Thread.sleep(10 - l);
					} catch (InterruptedException e) {
					}
				}

				while(length > 0) {
					// For example, 5000 bytes go out as 2044, 2044 and 912 bytes. Offset and
					// length advance only after a reply without the busy bit.
					int count = Math.min(length, 2044);
					adapter.sendCommand(cannelId, 2, buffer, offset, count);
					adapter.readResponse(cannelId);
					// Busy flag: resend the same chunk after a pause
					if((adapter.lastStatus & 2) != 0) {
						try {
							Thread.sleep(50);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					} else {
						offset += count;
						length -= count;
					}
				}

				// readChannel also reads this timestamp to space its polls, so reads and writes on
				// the adapter share one 10 ms pacing.
				adapter.lastWriteTime = System.currentTimeMillis();
			}
		} catch (IOException e) {
			synchronized (this) {
				error = e;
			}
			throw e;
		}
	}

	@Override
	public final void write(byte[] buffer) throws IOException {
		this.write(buffer, 0, buffer.length);
	}

	@Override
	public final void write(int b) throws IOException {
		byte[] buffer = new byte[]{(byte)b};
		this.write(buffer, 0, 1);
	}
}
