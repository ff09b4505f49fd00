package app.fitmode;

/**
 * An editor action that a tool item runs when it is picked: a tool ability opening its panel, or a
 * fit mode presenter applying its ratio.
 */
public interface FitModeBase {
    void onTap();
}
