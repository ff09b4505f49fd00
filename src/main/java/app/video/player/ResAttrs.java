package app.video.player;

/**
 * Attribute resource identifiers kept as literals. They must match the packaged resources.
 */
public final class ResAttrs {
    public static final int attrFirst = 0x7f01001f;
    public static final int attrSecond = 0x7f010020;
    public static final int attrThird = 0x7f010021;
}
