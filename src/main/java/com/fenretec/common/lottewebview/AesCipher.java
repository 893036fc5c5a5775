/*
 * Encrypts a string with AES under the fixed 16-byte key AES_KEY and returns the ciphertext as
 * Base64 text; nothing here decrypts it.
 */
package com.fenretec.common.lottewebview;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {

	// 16-byte AES key (placeholder)
	static final byte[] AES_KEY = { 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
			0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00 };

	public static String encode(String text) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

		SecretKeySpec sks = new SecretKeySpec(AesCipher.AES_KEY, "AES");
		// The bare name "AES" leaves the mode and padding to the security provider's default for
		// that name.
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.ENCRYPT_MODE, sks);

		// The text is encoded as UTF-8 first; a null text throws NullPointerException here.
		byte[] encrypted = cipher.doFinal(text.getBytes("UTF-8"));
		// Base64.DEFAULT adds line terminators, so callers comparing or embedding the result must
		// expect a trailing newline.
		return new String(android.util.Base64.encode(encrypted, Base64.DEFAULT));
	}
}
