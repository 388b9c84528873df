/*
 * Converts between byte arrays and hexadecimal text, and copies a range of a byte array.
 */
package app.common;

public class HexUtils {
    /**
     * Each byte is masked to 0–255 and written as two lowercase digits, with a leading zero added
     * where needed, so {0x0A, 0xFF} becomes "0aff". Null or empty input gives null, not an empty
     * string.
     */
    public static String toHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder("");
        if (bytes == null || bytes.length <= 0) {
            return null;
        }
        for (byte b : bytes) {
            String hex = Integer.toHexString(b & 255);
            if (hex.length() < 2) {
                sb.append(0);
            }
            sb.append(hex);
        }
        return sb.toString();
    }

    /**
     * Gives 0–15 for an uppercase hex digit; any other char gives -1 cast to a byte.
     */
    private static byte charToHex(char c) {
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    /**
     * The text is upper-cased first so that charToHex can match it, and then read in pairs with
     * the high nibble first, so "0aFF" yields {0x0A, 0xFF}. The length is halved with integer
     * division, so an odd last char is ignored.
     */
    public static byte[] hexStringToBytes(String hexString) {
        byte[] bytes = null;
        if (!(hexString == null || hexString.equals(""))) {
            String upperCase = hexString.toUpperCase();
            int length = upperCase.length() / 2;
            char[] chars = upperCase.toCharArray();
            bytes = new byte[length];
            for (int i = 0; i < length; i++) {
                bytes[i] = (byte) ((charToHex(chars[i * 2]) << 4) | charToHex(chars[(i * 2) + 1]));
            }
        }
        return bytes;
    }

    /**
     * Copies source[start, end) into a new array; start equal to end gives an empty array.
     */
    public static byte[] subBytes(byte[] source, int start, int end) {
        if (start < 0 || start > end || end > source.length) {
            throw new IndexOutOfBoundsException("Sub byte array is out of bounds in source byte array");
        }
        byte[] result = new byte[(end - start)];
        for (int i = start; i < end; i++) {
            result[i - start] = source[i];
        }
        return result;
    }
}
