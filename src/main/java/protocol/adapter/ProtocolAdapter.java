/*
 * Splits a single byte-stream link into numbered channels. A background thread copies everything
 * from in into a 4096-byte buffer, and callers take frames from its front. sendCommand writes a
 * four-byte header (channel, command, big-endian length) followed by the payload. readResponse
 * waits for the reply frame of one channel, drops frames for other channels, and turns status and
 * flow bits into listener callbacks on new threads. The constructor drains stale input, then sends
 * an empty channel 1 command and sets protocolMode according to whether a reply header arrives in
 * time.
 */
package protocol.adapter;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class ProtocolAdapter {
    public static boolean debug = false;
    public static final byte[] EMPTY_BYTES = new byte[0];
    public final InputStream in;
    public final OutputStream out;
    public AdapterInputStream reader;
    public OutputStream output;
    /**
     * Shared receive buffer. bufferedLength counts the valid bytes starting at index 0, and the
     * reader thread and discard change both only while holding a lock on this array.
     */
    public final byte[] buffer;
    public int bufferedLength;
    /**
     * Holds the first IOException seen by the reader thread, which stops that thread. Waits and
     * AdapterInputStream throw it again.
     */
    public IOException error;
    public final boolean protocolMode;
    public boolean flowPaused;
    public boolean readyPending;
    public boolean statusPending;
    /**
     * Time of the last channel exchange; readChannel and ChannelOutputStream wait until 10 ms have
     * passed since it.
     */
    public long lastWriteTime;
    /**
     * Flag byte of the most recent matching response; ChannelOutputStream treats the bit with
     * value 2 as busy.
     */
    public int lastStatus;
    public ProtocolListener listener;
    /**
     * Handle for channel 1, the only id its constructor assigns, bound to the enclosing adapter.
     */
    public final class Channel {
        public final int channelId;
        final ProtocolAdapter protocol = ProtocolAdapter.this;
        
        public Channel() {
            channelId = 1;
        }
    }

    public interface ProtocolListener {
        void onCommandDone(boolean isCanceled);
        
        void onFlowChanged(boolean isPaused);
        
        void onStatusChanged(boolean isReady);
    }

    public ProtocolAdapter(final InputStream in, OutputStream out) throws IOException {
		if(in == null) {
			throw new NullPointerException("The in is null");
		}
		if(out == null) {
			throw new NullPointerException("The out is null");
		}
        this.in = in;
        this.out = out;
        buffer = new byte[4096];
        bufferedLength = 0;
        flowPaused = false;
        readyPending = false;
        statusPending = false;
        lastWriteTime = System.currentTimeMillis();
        Thread readTread = new Thread(new Runnable() {
            @Override
            public final void run() {
                byte[] byteBuffer = new byte[2048];
                try {
                    int count;
                    while (error == null) {
                        count = readStream(ProtocolAdapter.this, byteBuffer);
                        synchronized (buffer) {
                            // Bytes that do not fit in the remaining space are dropped, so a full
                            // buffer loses input until discard frees room.
                            count = Math.min(buffer.length - bufferedLength, count);
                            System.arraycopy(byteBuffer, 0, buffer, bufferedLength, count);
                            bufferedLength += count;
                        }
                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                        }
                    }
                } catch (IOException e) {
                    if (debug) {
                        e.printStackTrace();
                    }
                    if(error == null) {
                        error = e;
                    }
                }
            }
        });
        readTread.start();
        if (debug) {
            System.out.println("Get if printer is into protocol mode");
        }

		int i;
        // Drain whatever the device sent before the handshake
        do {
            discard(2048);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
            }
            synchronized(buffer) {
                i = bufferedLength;
            }
        } while (i > 0);
        Object bytes = new byte[0];
        // Sends an empty command 1 on channel 1. If four bytes arrive within 500 ms, protocolMode
        // becomes true; a timeout or a reader error makes it false.
        sendCommand(1, 2, (byte[])bytes, 0, 0);
        try {
            waitForBytes(4, 500);
        } catch(IOException e) {
            if (debug) {
                System.out.println("Protocol mode enabled");
            }
            this.protocolMode = false;
            return;
        }
        // Removes the handshake reply so that it is not taken for a later frame.
        discard(2048);
        if (debug) {
            System.out.println("Protocol mode disabled");
        }
        this.protocolMode = true;
    }
    
    /**
     * Polls channel ref1 with command 3 and copies the reply payload into out. Holding the adapter
     * lock keeps the request and its response paired while other threads write.
     */
    public static int readChannel(ProtocolAdapter ref, int ref1, byte[] out, int count) throws IOException {
		synchronized(ref) {
			long timeSinceLast = System.currentTimeMillis() - ref.lastWriteTime;
			if(timeSinceLast < 10) {
				try {
					Thread.sleep(10 - timeSinceLast);
				} catch (InterruptedException e) {
				}
			}
			byte[] empty = new byte[0];
			ref.sendCommand(ref1, 3, empty, 0, 0);
			byte[] resp = ref.readResponse(ref1);

			if(resp.length > count) {
				throw new IOException("Insufficient buffer size");
			}
			ref.lastWriteTime = System.currentTimeMillis();
			System.arraycopy(resp, 0, out, 0, resp.length);
			return resp.length;
		}
	}

    public static int readStream(ProtocolAdapter ref, byte[] out) throws IOException {
        // Reads at most 2048 bytes, the size of the reader thread's array. A result of zero is
        // returned unchanged, and the thread simply tries again.
        int read = ref.in.read(out, 0, 2048);
        if(read < 0) {
            throw new IOException("The end of the stream is reached");
        } else if(read > 2048) {
            throw new IOException("Invalid stream result " + read);
        } else if(read > 0) {
            logBytes("<< ", out, read);
        }
        return read;
    }

    public static void logBytes(String prefix, byte[] data, int count) {
        if(debug) {
            StringBuilder builder = new StringBuilder("<ProtocolAdapter> ").append(prefix);
            char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
            // Each byte takes three chars, two hex digits and a space, so 0x2B becomes "2B ".
            char[] hex = new char[count * 3];
            int pos = 0;
            for (int index = 0; index < count; index++) {
                byte value = data[index];
                // value >> 4 keeps the sign bits, so the 0xf mask is needed to index hexDigits;
                // for example, -1 prints as "FF".
                hex[pos++] = hexDigits[value >> 4 & 0xf];
                hex[pos++] = hexDigits[value & 0xf];
                hex[pos++] = ' ';
            }
            String line = builder.append(new String(hex, 0, pos)).append("(").append(count).append(")").toString();
            if(debug) {
                System.out.println(line);
            }
        }
    }

    /**
     * Removes count bytes from the front and shifts the rest down to index 0. A count larger than
     * bufferedLength empties the buffer.
     */
    public final void discard(int count) {
        synchronized(buffer) {
            if(count > bufferedLength) {
                count = bufferedLength;
            }
            bufferedLength -= count;
            System.arraycopy(buffer, count, buffer, 0, bufferedLength);
        }
    }
    
    /**
     * Calls back only when a listener is set and the paused state actually changes, so repeated
     * flags produce one callback. With no listener, flowPaused is left unchanged.
     */
    public final void notifyFlow(boolean paused) {
        ProtocolListener listener = this.listener;
        if(listener != null && flowPaused != paused) {
            flowPaused = paused;
            new Thread(new FlagChangeTask(listener, flowPaused)).start();
        }
    }
    
    /**
     * Waits for a frame addressed to channelId and returns its payload, or an empty array if it
     * has none. Frames for other channels are consumed and skipped, and each wait times out after
     * 1000 ms.
     */
    public final byte[] readResponse(int channelId) throws IOException {
		while(true) {
			// Skip '+' filler bytes in front of a frame
			if(bufferedLength > 0 && buffer[0] == 43) {
				discard(1);
				continue;
			}
			waitForBytes(4, 1000);
			int ch = buffer[0] & 255;
			int flag = buffer[1] & 255;
			int count = (buffer[2] & 255) << 8 | buffer[3] & 255;
			byte[] extra = EMPTY_BYTES;
			// Frames without the response bit carry flow-control flags in the length field
			if((ch & 128) == 0) {
				// In frames without the response bit, length bit 4 pauses flow and length bit 32
				// resumes it. If both are set, the resume is applied last.
				if((count & 4) != 0) {
					notifyFlow(true);
				}

				if((count & 32) != 0) {
					notifyFlow(false);
				}

				count = 0;
			} else if(count > 0) {
				// A whole frame is header plus payload, so this waits for count + 4 bytes before
				// copying the payload from index 4.
				waitForBytes(count + 4, 1000);
				extra = new byte[count];
				System.arraycopy(buffer, 4, extra, 0, count);
			}

			discard(count + 4);
			// Clearing the response bit makes a reply marked 0x81 match channelId 1. A frame
			// without the bit gets it set instead, so it matches no channel id below 128.
			ch ^= 128;
			if(ch == channelId) {
				lastStatus = flag;
				if(channelId == 1) {
					// On channel 1, flag bits 1 and 4 make the call fail, after lastStatus has
					// been recorded and the frame consumed.
					if((flag & 1) > 0) {
						throw new IOException("Command failed");
					}

					if((flag & 4) > 0) {
						throw new IOException("Invalid command");
					}

					ProtocolListener listener = this.listener;
					// Both branches fire a pending onCommandDone in the same way, so readyPending
					// alone decides the call and bit 8 does not.
					if((flag & 8) > 0) {
						if(listener != null && readyPending) {
							readyPending = false;
							new Thread(new ReadyTask(listener)).start();
						}
					} else if(listener != null && readyPending) {
						readyPending = false;
						new Thread(new ReadyTask(listener)).start();
					}

					// statusPending tracks bit 16, so onStatusChanged fires only on changes: true
					// when the bit becomes set, false when it clears.
					if((flag & 16) > 0) {
						if(listener != null && !statusPending) {
							statusPending = true;
							new Thread(new StatusChangeTask(listener, true)).start();
						}
					} else if(listener != null && statusPending) {
						statusPending = false;
						new Thread(new StatusChangeTask(listener, false)).start();
					}

					// Flag bit 32 pauses flow and its absence resumes it, so every channel 1 reply
					// sets the flow state again.
					if((flag & 32) > 0) {
						notifyFlow(true);
					} else {
						notifyFlow(false);
					}
				}

				return extra;
			}
		}
	}
    
    public final void waitForBytes(int count, int timeout) throws IOException {
		// Sets an absolute deadline; with timeout 500 started at time t, the wait fails once the
		// clock passes t + 500.
		long start = System.currentTimeMillis() + (long)timeout;
		while(bufferedLength < count) {
			if(error != null) {
				throw error;
			}
			if(start < System.currentTimeMillis()) {
				throw new IOException("Timeout");
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
			}
		}

	}

    public final void sendCommand(int channelId, int cmdCode, byte[] data, int offset, int length) throws IOException {
        // Frame header: channel, command, payload length (big endian)
        byte[] buffer = new byte[length + 4];
        buffer[0] = (byte)channelId;
        buffer[1] = (byte)cmdCode;
        buffer[2] = (byte) (length >> 8);
        buffer[3] = (byte) (length & 255);
        System.arraycopy(data, offset, buffer, 4, length);
        out.write(buffer, 0, buffer.length);
        out.flush();
        logBytes(">> ", buffer, buffer.length);
    }
}
