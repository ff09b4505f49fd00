/*
 * Builds H264 codec parameter maps for a baseline or high profile, keeps one prebuilt CodecFormat
 * for each, and compares two parameter maps by their profile-level-id entries.
 */
package media.pipeline;

import java.util.HashMap;
import java.util.Map;

import app.codec.CodecFormat;
import h264.H264Profiles;

public class H264Params {

    private static final String PROFILE_BASELINE = "42e01f";
    private static final String PROFILE_HIGH = "640c1f";

    public static Map<String, String> createParams(boolean high) {
        Map<String, String> params = new HashMap<>();
        params.put("level-asymmetry-allowed", "1");
        params.put("packetization-mode", "1");
        // The boolean alone selects the profile string; the other two entries are the same for
        // both.
        params.put("profile-level-id", high ? PROFILE_HIGH : PROFILE_BASELINE);
        return params;
    }

    public final static CodecFormat baselineFormat = new CodecFormat("H264", createParams(false));
    public final static CodecFormat highFormat = new CodecFormat("H264", createParams(true));

    public static boolean isSameProfile(Map<String, String> mPrams, Map<String, String> rParams) {
        // Either map lacking the key passes null on to H264Profiles.
        final String lProfId = mPrams.get("profile-level-id");
        final String rProfId = rParams.get("profile-level-id");
        return H264Profiles.isSameProfile(lProfId, rProfId);
    }


}
