/*
 * Tests whether input starts like an EBML document using only peekFully calls. readHeader searches
 * up to 1024 bytes for a fixed four-byte ID, then steps over the header's child elements.
 * readVarint decodes each length and size, adding its byte count to the shared bytesRead counter,
 * which readHeader uses as its position.
 */
package app.media.ebml;

import app.media.io.Buffer;
import app.media.io.Chunk;
import app.media.io.DataSource;
import app.media.io.ExtractorInput;
import app.media.io.Frame;
import app.media.io.Track;
import app.media.util.ParsableByteArray;

import com.google.android.exoplayer2.upstream.RawResourceDataSource;

import java.io.EOFException;

public final class EbmlStructureReader {
    public int bytesRead;
    /**
     * Eight bytes is the largest varint decoded here: the first byte plus at most seven more.
     */
    public final ParsableByteArray scratch = new ParsableByteArray(8);

    public final long readVarint(ExtractorInput input) throws RawResourceDataSource.RawResourceDataSourceException, EOFException, InterruptedException, DataSource.DataSourceException, Chunk.ChunkException, Frame.FrameException, Buffer.BufferException, Track.TrackException {
        input.peekFully(this.scratch.data, 0, 1);
        int firstByte = this.scratch.data[0] & 255;
        // A zero first byte has no length marker, so Long.MIN_VALUE is returned as the failure
        // value that readHeader checks.
        if (firstByte == 0) {
            return Long.MIN_VALUE;
        }
        int mask = 128;
        int length = 0;
        // Leading zero bits give the count of extra bytes; e.g. 0x42 stops at mask 0x40 with
        // length 1.
        while ((firstByte & mask) == 0) {
            mask >>= 1;
            length++;
        }
        // Clears the marker bit, so bytes 0x42 0x86 give 0x02, then (0x02 << 8) + 0x86 = 0x286.
        long value = firstByte & (mask ^ (-1));
        input.peekFully(this.scratch.data, 1, length);
        int i = 0;
        while (i < length) {
            i++;
            value = (value << 8) + (this.scratch.data[i] & 255);
        }
        this.bytesRead += length + 1;
        return value;
    }

    public boolean readHeader(ExtractorInput input) throws RawResourceDataSource.RawResourceDataSourceException, EOFException, InterruptedException, DataSource.DataSourceException, Chunk.ChunkException, Frame.FrameException, Buffer.BufferException, Track.TrackException {
        long length = input.getLength();
        // Scan limit is the stream length when known and at most 1024, otherwise 1024.
        int maxByteScan = (int) (length != -1 && length <= 1024 ? length : 1024);
        input.peekFully(this.scratch.data, 0, 4);
        this.bytesRead = 4;
        long varintHeader = ((this.scratch.data[0] & 255L) << 24) | ((this.scratch.data[1] & 255L) << 16)
                | ((this.scratch.data[2] & 255L) << 8) | (this.scratch.data[3] & 255L);
        // Slides a four-byte window forward one byte per peek; masking with 0xFFFFFF00 after the
        // shift keeps the previous three bytes before the new byte is ORed in.
        while (varintHeader != 440786851) {
            int i = this.bytesRead + 1;
            this.bytesRead = i;
            if (i == maxByteScan) {
                return false;
            }
            input.peekFully(this.scratch.data, 0, 1);
            varintHeader = (this.scratch.data[0] & 255) | ((varintHeader << 8) & 4294967040L);
        }
        long headerSize = readVarint(input);
        long contentStart = this.bytesRead + headerSize;
        // Rejects a missing size marker or a header that would reach or pass a known stream end.
        if (headerSize == Long.MIN_VALUE || (length != -1 && this.bytesRead + headerSize >= length)) {
            return false;
        }
        while (this.bytesRead < contentStart) {
            long idValue = readVarint(input);
            if (idValue == Long.MIN_VALUE) {
                return false;
            }
            long sizeValue = readVarint(input);
            // Sizes above Integer.MAX_VALUE are rejected so the int casts below cannot overflow.
            if (sizeValue < 0 || sizeValue > 2147483647L) {
                return false;
            }
            if (sizeValue != 0) {
                int remaining = (int) sizeValue;
                while (remaining > 0) {
                    // The payload is peeked in pieces no larger than scratch just to move past it.
                    int chunk = Math.min(remaining, this.scratch.data.length);
                    input.peekFully(this.scratch.data, 0, chunk);
                    remaining -= chunk;
                }
                this.bytesRead += (int) sizeValue;
            }
        }
        // Succeeds only when the children end exactly at the declared header end.
        return this.bytesRead == contentStart;
    }
}
