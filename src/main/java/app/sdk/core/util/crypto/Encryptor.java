package app.sdk.core.util.crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encryption of the PMS API payloads (the form field "d").
 * <p>
 * AES/CBC/PKCS5Padding. The key is the UTF-8 bytes of the key text and must be 16, 24 or 32 bytes
 * long (the fixed deviceCert key "Pg-s_E_n_C_k_e_y" is 16, AES-128; the encKey issued by deviceCert
 * must have one of these lengths too). A fresh random 16-byte IV is put in front of the cipher
 * text, and the whole is written as Base64 without line breaks. {@link Decryptor} reverses it.
 */
public class Encryptor {

    static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    static final int IV_LENGTH = 16;

    private static final SecureRandom random = new SecureRandom();

    /**
     * Throws IllegalArgumentException for a null text or a key of the wrong length.
     */
    public static String encode(String plain, String key) {
        if (plain == null) {
            throw new IllegalArgumentException("nothing to encrypt");
        }
        SecretKeySpec keySpec = keySpec(key);

        byte[] iv = new byte[IV_LENGTH];
        random.nextBytes(iv);

        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));

            byte[] out = new byte[iv.length + encrypted.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // AES/CBC/PKCS5Padding is available on every platform, so this means a broken provider.
            throw new IllegalStateException(e);
        }
    }

    static SecretKeySpec keySpec(String key) {
        if (key == null) {
            throw new IllegalArgumentException("no key");
        }
        byte[] bytes = key.getBytes(StandardCharsets.UTF_8);
        if (bytes.length != 16 && bytes.length != 24 && bytes.length != 32) {
            throw new IllegalArgumentException("AES key must be 16, 24 or 32 bytes, not " + bytes.length);
        }
        return new SecretKeySpec(bytes, "AES");
    }
}
