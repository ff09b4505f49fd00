package media.pipeline;

/**
 * Result of an encoder call; get() gives the component result of the same name.
 */
public enum EncodeResult {
    OK, ERROR, NO_OUTPUT, TIMEOUT, UNINITIALIZED, FALLBACK_SOFTWARE;

    public ModuleResult get() {
        return ModuleResult.valueOf(name());
    }
}
