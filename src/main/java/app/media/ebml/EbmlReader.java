/*
 * Contract for an EBML reader that reports to an EbmlEventHandler attached through
 * setEventHandler. read takes the extractor input and returns a boolean, and reset clears the
 * reader's state.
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

import app.media.ParserException;

public interface EbmlReader {
    boolean read(ExtractorInput input) throws RawResourceDataSource.RawResourceDataSourceException, EOFException, InterruptedException, ParserException, DataSource.DataSourceException, Chunk.ChunkException, Frame.FrameException, Buffer.BufferException, Track.TrackException;

    void reset();

    void setEventHandler(EbmlEventHandler eventHandler);
}
