package media.pipeline;

/**
 * An object whose holder gives it back with release.
 */
public interface ReferenceCounted {
    void release();
}
