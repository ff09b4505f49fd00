/*
 * Reads one variable-length integer with readFully, taking the total length from the first set bit
 * of the first byte. state records that the first byte has been read, so a call that fails while
 * reading the remaining bytes resumes from them. length and buffer keep their values across that
 * retry.
 */
package app.media.ebml;

import app.media.io.Buffer;
import app.media.io.Chunk;
import app.media.io.DataSource;
import app.media.io.ExtractorInput;
import app.media.io.Frame;
import app.media.io.Track;

import com.google.android.exoplayer2.upstream.RawResourceDataSource;

import java.io.EOFException;

public final class VarintReader {
    /**
     * VARINT_MASKS[n - 1] is the marker bit of an n-byte varint.
     */
    public static final long[] VARINT_MASKS = {128, 64, 32, 16, 8, 4, 2, 1};
    public final byte[] buffer = new byte[8];
    public int length;
    public int state;

    public static long parseValue(byte[] bytes, int length, boolean removeMask) {
        long value = bytes[0] & 255;
        if (removeMask) {
            // E.g. bytes 0x40 0x05 with length 2 and removeMask give 0 then (0 << 8) | 5 = 5.
            value &= VARINT_MASKS[length - 1] ^ (-1);
        }
        for (int i = 1; i < length; i++) {
            value = (value << 8) | (bytes[i] & 255);
        }
        return value;
    }

    /**
     * Returns the 1-based position of the highest set bit, e.g. 0x20 gives 3, or -1 for a zero
     * byte.
     */
    public static int lengthFromMask(int firstByte) {
        for (int i = 0; i < VARINT_MASKS.length; i++) {
            if ((VARINT_MASKS[i] & firstByte) != 0) {
                return i + 1;
            }
        }
        return -1;
    }

    public int getLength() {
        return this.length;
    }

    public void reset() {
        this.state = 0;
        this.length = 0;
    }

    public long readVarint(ExtractorInput input, boolean allowEndOfInput, boolean removeMask, int maxLength) throws RawResourceDataSource.RawResourceDataSourceException, EOFException, InterruptedException, DataSource.DataSourceException, Chunk.ChunkException, Frame.FrameException, Buffer.BufferException, Track.TrackException {
        if (this.state == 0) {
            if (!input.readFully(this.buffer, 0, 1, allowEndOfInput)) {
                // -1 means the input ended before a first byte, in the case allowEndOfInput
                // permits.
                return -1L;
            }
            this.length = lengthFromMask(this.buffer[0] & 255);
            if (this.length == -1) {
                throw new IllegalStateException("No valid varint length mask found");
            }
            this.state = 1;
        }
        int i2 = this.length;
        if (i2 > maxLength) {
            this.state = 0;
            // -2 reports a length above maxLength; the remaining bytes are left unread.
            return -2L;
        }
        if (i2 != 1) {
            input.readFully(this.buffer, 1, i2 - 1);
        }
        this.state = 0;
        return parseValue(this.buffer, this.length, removeMask);
    }
}
