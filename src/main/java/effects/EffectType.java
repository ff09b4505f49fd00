/*
 * Enumerates the four effect types a caller can choose between.
 */
package effects;

public enum EffectType {
    ORIGINAL,
    /** 马赛克 */
    MOSAIC,

    /** 模糊 */
    BLUR,

    POLY
}
