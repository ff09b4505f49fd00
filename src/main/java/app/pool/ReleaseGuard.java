package app.pool;

/**
 * Allows clients to detect when they attempt to access a released object.
 */
public abstract class ReleaseGuard {

    /**
     * Creates an instance of the default ReleaseGuard implementation.
     *
     * @return A new {@link ReleaseGuard}.
     */
    public static ReleaseGuard create() {
        return new Default();
    }

    public abstract void setReleased(boolean released);

    public abstract void throwIfReleased();

    /**
     * Flag is volatile so a release on one thread is seen by throwIfReleased on another.
     */
    public static class Default extends ReleaseGuard {
        public volatile boolean released;

        @Override
        public void setReleased(boolean released) {
            this.released = released;
        }

        @Override
        public void throwIfReleased() {
            // Throws only between setReleased(true) and the next setReleased(false).
            if (released) {
                throw new IllegalStateException("Already released");
            }
        }
    }
}
