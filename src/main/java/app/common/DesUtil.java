/*
 * Decrypts bytes with DES in ECB mode with PKCS5 padding, using the UTF-8 bytes of the string key.
 */
package app.common;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 设备发现应答的 DES 解密
 */
public class DesUtil {

    public static byte[] decrypt(byte[] data, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "DES"));
        return cipher.doFinal(data);
    }
}
