package app.common;

/**
 * 字节操作工具类
 */
public class ByteUtils {

    /**
     * Compress byte[] to Hex String
     *
     * @param bytes the byte[]
     * @return Hex String
     */
    public static String bytesToHex(byte[] bytes) {
        // Lowercase, two digits per byte. Null or empty input returns null, not "".
        StringBuilder builder = new StringBuilder("");
        if (bytes == null || bytes.length <= 0) {
            return null;
        }
        for (byte b : bytes) {
            String hex = Integer.toHexString(b & 0xFF);
            if (hex.length() < 2) {
                builder.append(0);

            }
            builder.append(hex);

        }
        return builder.toString();
    }

    /**
     * Round up to a multiple of value
     *
     * @param valueAt the value to be round up
     * @param value   the multiple
     * @return int
     */
    public static int roundUp(int valueAt, int value) {
        // value must be nonzero, or the modulo throws ArithmeticException. For example,
        // roundUp(13, 8) = 16 and roundUp(16, 8) = 16.
        if (valueAt % value == 0) {
            return valueAt;
        }
        return ((valueAt / value) + 1) * value;
    }

    /**
     * Expand bytes[] array with zeros to targetLength, null if it is longer
     *
     * @param bytes the bytes[] to be expand
     * @return byte[]
     */
    public static byte[] padTo(byte[] bytes, int targetLength) {
        // Never truncates. A shorter target returns null.
        if (targetLength < bytes.length) {
            return null;
        }
        if (targetLength == bytes.length) {
            // Equal length returns the same array, not a copy, so writes to the result change the
            // input.
            return bytes;
        }
        // New Java arrays are zero-filled, so the tail is 0s. For example, padTo({1,2}, 4) gives
        // {1,2,0,0}.
        byte[] result = new byte[targetLength];
        System.arraycopy(bytes, 0, result, 0, bytes.length);
        return result;
    }

    /**
     * get sub byte[] array from byte[]
     *
     * @param source the source byte[] array
     * @param start  the start position in source byte[] to be sub byte[]
     * @param end    the end position in source byte[]
     * @return byte[]
     */
    public static byte[] subBytes(byte[] source, int start, int end) {
        // end is exclusive. For example, subBytes({1,2,3}, 1, 3) gives {2,3}.
        if (start < 0 || start > end || end > source.length) {
            throw new IndexOutOfBoundsException("Sub byte array is out of bounds in source byte array");
        }
        byte[] result = new byte[end - start];
        for (int i = start; i < end; i++) {
            result[i - start] = source[i];
        }
        return result;
    }

    /**
     * Null arrays are skipped. No arrays, or only nulls, gives an empty array.
     */
    public static byte[] concat(byte[] ... arrays) {
        int totalLength = 0;
        for (byte[] array : arrays) {
            if (array != null) {
                totalLength += array.length;
            }
        }
        byte[] result = new byte[totalLength];
        int currentIndex = 0;
        for (byte[] array : arrays) {
            if (array != null) {
                System.arraycopy(array, 0, result, currentIndex, array.length);
                currentIndex += array.length;
            }
        }
        return result;
    }
}
