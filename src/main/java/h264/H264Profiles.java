package h264;

/**
 * H.264 profile-level-id (RFC 6184, hex "ppccll") helpers.
 */
public final class H264Profiles {

    /**
     * Same profile when profile_idc and the constraint byte match; the level byte is ignored. A
     * missing id counts as constrained baseline, "42e01f".
     */
    public static boolean isSameProfile(String left, String right) {
        String l = left == null ? "42e01f" : left;
        String r = right == null ? "42e01f" : right;
        if (l.length() != 6 || r.length() != 6) {
            return l.equalsIgnoreCase(r);
        }
        return l.substring(0, 4).equalsIgnoreCase(r.substring(0, 4));
    }
}
