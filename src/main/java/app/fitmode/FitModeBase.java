package app.fitmode;

/**
 * What a video tool item does when it is tapped.
 */
public interface FitModeBase {

    void resume();
}
