/*
 * Top-level writer contract: start opens output from a config and a listener, setActive pauses or
 * resumes, and dispose ends writing.
 */
package app.media;

import media.pipeline.Status;

import java.util.List;

public interface MediaWriter {
    Status start(WriterConfig config, WriterListener listener);

    Status setActive(boolean active);

    Status dispose();

// --------------- 公共接口 ---------------

    class WriterConfig {
        public String path;
        public int outputFormat;
        /**
         * Track names that must all be added before writing starts.
         */
        public List<String> tracks;
    }

    interface WriterListener {
        void onStart();
        void onFinished(Exception exception, boolean hasWritten);
    }

}
