package app.util;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

public class ByteXorDecoder {

    // Each big-endian 32-bit value, minus 0x30, is XORed with a key character; the key's last character is never used.
    public static String xorDecode(byte[] data, String key) {
        IntBuffer ib = ByteBuffer.wrap(data).order(ByteOrder.BIG_ENDIAN).asIntBuffer();
        // Trailing bytes beyond a multiple of four are dropped by asIntBuffer.
        int[] dataKey = new int[ib.remaining()];
        ib.get(dataKey);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < dataKey.length; i++) {
            // The key needs at least two characters, since a one-character key makes the modulo
            // divide by zero.
            char t = (char) (dataKey[i] - 0x30 ^ key.charAt(i % (key.length() - 1)));
            sb.append(t);
        }
        return sb.toString();
    }

}
