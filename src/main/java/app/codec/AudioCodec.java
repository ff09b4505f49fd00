/*
 * Holds a codec name and a parameter map as a value object; equality compares both with
 * Objects.equals, and the hash upper-cases the name, so equal instances always hash alike.
 */
package app.codec;

import java.util.Arrays;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/**
 * 音频编解码器信息
 * 仅用于描述信息，真正创建编解码器的函数在工厂中
 */
public class AudioCodec {
    public final String codecName;          // 编解码器名称，类似AAC
    public final Map<String, String> params;    // 参数

    public AudioCodec(String codecName, Map<String, String> params) {
        this.codecName = codecName;
        this.params = params;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AudioCodec that = (AudioCodec) o;
        return Objects.equals(codecName, that.codecName)
                && Objects.equals(params, that.params);
    }

    @Override
    public int hashCode() {
        // Upper-casing needs a non-null codecName, while params may be null because
        // Arrays.hashCode accepts null elements.
        return Arrays.hashCode(new Object[]{codecName.toUpperCase(Locale.ROOT), params});
    }

    @Override
    public String toString() {
        return "AudioCodec{" + codecName + " " + params + "}";
    }
}
