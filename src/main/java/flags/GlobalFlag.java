package flags;

/**
 * Process-wide on/off switch, set by TheApplication at start.
 */
public final class GlobalFlag {
    private static final GlobalFlag INSTANCE = new GlobalFlag();

    private volatile boolean enabled;

    public static GlobalFlag getInstance() {
        return INSTANCE;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
