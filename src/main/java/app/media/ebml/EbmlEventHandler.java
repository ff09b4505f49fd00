/*
 * Callbacks for an EBML parse. Each element ID can be asked for its type and whether it is a
 * master element. There is one callback per value kind (signed, unsigned, string, float, binary)
 * and a notice when a master element ends.
 */
package app.media.ebml;

import app.media.ParserException;
import app.media.io.Buffer;
import app.media.io.Chunk;
import app.media.io.DataSource;
import app.media.io.ExtractorInput;
import app.media.io.Frame;
import app.media.io.Track;

import com.google.android.exoplayer2.upstream.RawResourceDataSource;

import java.io.EOFException;

public interface EbmlEventHandler {
    int getElementType(int id);

    boolean isMasterElement(int id);

    void onIntegerElement(int id, long value, long max) throws ParserException;

    void onUnsignedIntElement(int id, long value) throws ParserException;

    void onStringElement(int id, String value) throws ParserException;

    void onFloatElement(int id, double value);

    /**
     * Unlike the other value callbacks, this one gets the element's byte size and the input itself
     * instead of a decoded value.
     */
    void onBinaryElement(int id, int size, ExtractorInput input) throws RawResourceDataSource.RawResourceDataSourceException, EOFException, InterruptedException, ParserException, DataSource.DataSourceException, Chunk.ChunkException, Frame.FrameException, Buffer.BufferException, Track.TrackException;

    void onMasterEnd(int id) throws ParserException;
}
