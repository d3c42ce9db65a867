/*
 * Adapts a SeekableInput to Android's MediaDataSource and remembers the input's offset, so
 * sequential reads skip the seek.
 */
package app.media;

import android.media.MediaDataSource;

import java.io.IOException;

public class MediaStreams {

  public static final class StreamMediaDataSource extends MediaDataSource {
    public final SeekableInput input;
    /**
     * Offset the input will read next; -1 means unknown and forces a seek on the next read.
     */
    public long position;

    public StreamMediaDataSource(SeekableInput inputStream) {
      this.input = inputStream;
    }

    @Override
    public void close() {}

    @Override
    public long getSize() {
      return -1;
    }

    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) {
      if (size == 0) return 0;
      if (position < 0) return -1;
      try {
        if (this.position != position) {
          // With a known offset, a target at or past offset plus available bytes returns -1; for
          // example, offset 100 with 50 bytes available rejects a request at 160.
          if (this.position >= 0 && position >= this.position + input.available()) {
            return -1;
          }
          input.seek(position);
          this.position = position;
        }
        // Reads are clamped to the bytes available now.
        if (size > input.available()) {
          size = input.available();
        }
        int bytesRead = input.read(buffer, offset, size);
        if (bytesRead >= 0) {
          this.position += bytesRead;
          return bytesRead;
        }
      } catch (IOException e) {
      }

    // the position is unknown after a failed read
    this.position = -1;
    return -1;
  }
}
}
