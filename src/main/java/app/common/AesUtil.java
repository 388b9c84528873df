/*
 * Encrypts bytes with AES in CBC mode with PKCS5 padding, taking the raw key and IV from the
 * caller.
 */
package app.common;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 登录签名用的 AES/CBC 加密
 */
public class AesUtil {

    public static byte[] encrypt(byte[] data, byte[] key, byte[] iv) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            // Checked crypto failures, such as a key or IV of the wrong length, are rethrown
            // unchecked, so callers need no try block.
            throw new IllegalStateException(e);
        }
    }
}
