package app.sdk.core.util.crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;

/**
 * Decryption of PMS API responses written by {@link Encryptor}'s scheme: Base64 of a 16-byte IV
 * followed by AES/CBC/PKCS5Padding cipher text.
 */
public class Decryptor {

    /**
     * Throws when the text is not such a cipher text for this key (bad Base64, too short, wrong
     * key or padding); ApiClient then keeps the response as it came.
     */
    public static String decrypt(String encrypted, String key) throws GeneralSecurityException {
        if (encrypted == null) {
            throw new GeneralSecurityException("nothing to decrypt");
        }

        byte[] data;
        try {
            data = Base64.decode(encrypted, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            throw new GeneralSecurityException("not Base64", e);
        }
        // at least the IV and one cipher block
        if (data.length < Encryptor.IV_LENGTH * 2 || data.length % Encryptor.IV_LENGTH != 0) {
            throw new GeneralSecurityException("not a cipher text");
        }

        Cipher cipher = Cipher.getInstance(Encryptor.TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, Encryptor.keySpec(key), new IvParameterSpec(data, 0, Encryptor.IV_LENGTH));
        byte[] plain = cipher.doFinal(data, Encryptor.IV_LENGTH, data.length - Encryptor.IV_LENGTH);
        return new String(plain, StandardCharsets.UTF_8);
    }
}
