package media.pipeline;

/**
 * Result of a pipeline step (WebRTC VideoCodecStatus set). get() returns the result itself, so a
 * caller can read it the same way as a Status or an EncodeResult.
 */
public enum ModuleResult {
    OK, ERROR, NO_OUTPUT, TIMEOUT, UNINITIALIZED, FALLBACK_SOFTWARE;

    public ModuleResult get() {
        return this;
    }
}
