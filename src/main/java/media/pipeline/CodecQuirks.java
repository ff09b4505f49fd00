package media.pipeline;

/**
 * Flags the four listed integer values as needing a workaround; any other value returns false.
 */
public final class CodecQuirks {

    public static boolean needsWorkaround(int sdk) {
        switch (sdk) {
            case 6203:
            case 6303:
            case 7203:
            case 8033:
                return true;
            default:
                return false;
        }
    }

}
