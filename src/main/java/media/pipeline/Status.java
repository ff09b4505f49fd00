package media.pipeline;

/**
 * Result of a media writer call; get() gives the component result of the same name.
 */
public enum Status {
    OK, ERROR, NO_OUTPUT;

    public ModuleResult get() {
        return ModuleResult.valueOf(name());
    }
}
