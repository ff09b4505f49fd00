package media.frame;

import media.pipeline.ReferenceCounted;

/**
 * A frame or sample handed along the pipeline. A receiver that keeps it past the call retains it
 * and releases it when done.
 */
public interface MediaFrame extends ReferenceCounted {
    void retain();
}
