package app.sdk.core.util.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.security.GeneralSecurityException;

import org.junit.Test;

/** The PMS API payload cipher: what Encryptor writes, Decryptor reads back; anything else is refused. */
public class EncryptorTest {
    private static final String DEVICE_CERT_KEY = "Pg-s_E_n_C_k_e_y";

    @Test
    public void decryptReadsBackWhatEncodeWrote() throws Exception {
        String json = "{\"id\":\"user-1\",\"data\":\"메시지 읽음\"}";

        String sent = Encryptor.encode(json, DEVICE_CERT_KEY);

        assertNotEquals(json, sent);
        assertEquals(json, Decryptor.decrypt(sent, DEVICE_CERT_KEY));
    }

    @Test(expected = GeneralSecurityException.class)
    public void plainJsonResponseIsRefused() throws Exception {
        // ApiClient keeps a response as it came (a plain JSON stand-in answer) only when decrypt throws.
        Decryptor.decrypt("{\"code\":\"000\",\"msg\":\"ok\"}", DEVICE_CERT_KEY);
    }
}
