package params;

/**
 * Extra render passes of the preview; mode 1 means none.
 */
public class RenderParams {
    public final int mode;

    public RenderParams(int mode) {
        this.mode = mode;
    }
}
