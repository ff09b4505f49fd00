package app.codec;

import java.util.Map;

/**
 * A video codec by name ("H264") with its SDP parameters; like AudioCodec, only a description.
 */
public class CodecFormat {
    public final String name;
    public final Map<String, String> params;

    public CodecFormat(String name, Map<String, String> params) {
        this.name = name;
        this.params = params;
    }

    @Override
    public String toString() {
        return "CodecFormat{" + name + " " + params + "}";
    }
}
