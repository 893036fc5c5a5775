/*
 * Implements the authenticator on FingerprintManager. The constructor runs init, which creates a
 * Handler and generates an AES/CBC keystore key that requires user authentication. init then wraps
 * an encrypt-mode cipher on that key in a CryptoObject. startAuth checks the permission, starts
 * authenticate with a new CancellationSignal and reports onStartAuth. The AuthenticationCallback
 * turns outcomes into onSuccess or onFailed calls on the BiometricCallback, and queues retries
 * that handleMessage turns back into startAuth. addCallback must run before startAuth, because the
 * callback is used without a null check.
 */
package com.fenretec.common.biometric;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.fenretec.common.util.Logger2;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

/**
 * FingerprintManager authenticator for API 23 and up. Failed and help events, and recoverable
 * errors other than 5 and 7, cancel the attempt and restart it 500 ms later through message 1000.
 */
@TargetApi(23)
public class FingerprintAuthenticator extends BiometricAuthenticator implements Handler.Callback {
    private final String logTag = FingerprintAuthenticator.class.getSimpleName();

    /**
     * Held weakly so the authenticator does not keep the Context alive. Every method that needs
     * the Context checks get() first.
     */
    private WeakReference<Context> contextRef;

    private FingerprintManager fingerprintManager;
    private FingerprintManager.CryptoObject cryptoObject;
    private BiometricCallback callback;

    private KeyStore keyStore;
    private KeyGenerator keyGenerator;

    private Cipher cipher;
    private CancellationSignal cancellationSignal;

    /**
     * Created in init with this class as its callback. The no-argument Handler constructor binds
     * to the calling thread's Looper, so init must run on a thread that has one.
     */
    private Handler handler;

    public FingerprintAuthenticator(Context context) {
        contextRef = new WeakReference<>(context);
        init("FINGERPRINT");
    }

    private FingerprintManager.AuthenticationCallback authenticationCallback = new FingerprintManager.AuthenticationCallback() {
        @Override
        public void onAuthenticationError(int errorCode, CharSequence errString) {
            Logger2.i(logTag, "onAuthenticationError " + errorCode + " // " + errString);

            // Error 7 reports lockout and drops any pending retry without cancelling. Error 5 is
            // ignored entirely. Any other error cancels and reports a failure. It also schedules a
            // retry unless the error is hardware unavailable, permanent lockout or user cancel.
            if (errorCode == 7) {
                callback.onFailed(ERROR_CODE_LOCKOUT, "");
                handler.removeMessages(1000);
            } else if (errorCode != 5) {
                cancel();
                if (errorCode != FingerprintManager.FINGERPRINT_ERROR_HW_UNAVAILABLE
                        && errorCode != FingerprintManager.FINGERPRINT_ERROR_LOCKOUT_PERMANENT
                        && errorCode != FingerprintManager.FINGERPRINT_ERROR_USER_CANCELED) {
                    handler.sendEmptyMessageDelayed(1000, 500);
                }
                callback.onFailed(ERROR_CODE_FAILED, "");
            }
        }

        @Override
        public void onAuthenticationFailed() {
            Logger2.i(logTag, "onAuthenticationFailed");

            // cancel runs before the retry is queued because cancel removes pending message 1000.
            // In the reverse order the new retry would be dropped at once.
            cancel();
            handler.sendEmptyMessageDelayed(1000, 500);
            callback.onFailed(ERROR_CODE_FAILED, "");
        }   // 지문체크 미스

        @Override
        public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
            Logger2.i(logTag, "onAuthenticationHelp, " + helpString.toString());

            cancel();
            handler.sendEmptyMessageDelayed(1000, 500);
            callback.onFailed(ERROR_CODE_HELP, helpString.toString());
        }

        @Override
        public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
            Logger2.i(logTag, "인증 성공 result " + result.toString());
            callback.onSuccess();
        }
    };

    private class FingerprintInitException extends Exception {
        public FingerprintInitException(Exception e) {
            super(e);
        }
    }

    /**
     * Generates a new AES key under a fixed alias every time init runs. The key requires user
     * authentication, so the cipher built on it is tied to a fingerprint match. Checked failures
     * are logged and rethrown wrapped in FingerprintInitException.
     */
    private void createKey() throws FingerprintInitException {
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyGenerator = KeyGenerator.getInstance(
                    KeyProperties.KEY_ALGORITHM_AES,
                    "AndroidKeyStore");

            // The AndroidKeyStore must be loaded, with a null parameter, before keys can be
            // generated or read.
            keyStore.load(null);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                keyGenerator.init(new
                        KeyGenParameterSpec.Builder("LotteHomeShopping",
                        KeyProperties.PURPOSE_ENCRYPT |
                                KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                        .setUserAuthenticationRequired(true)
                        .setEncryptionPaddings(
                                KeyProperties.ENCRYPTION_PADDING_PKCS7)
                        .build());
                keyGenerator.generateKey();
            }
        } catch (KeyStoreException
                | NoSuchAlgorithmException
                | NoSuchProviderException
                | InvalidAlgorithmParameterException
                | CertificateException
                | IOException exc) {
            Logger2.e(logTag, exc.getMessage());
            throw new FingerprintInitException(exc);
        }
    }

    /**
     * Builds an AES/CBC/PKCS7 cipher and initialises it for encryption with the stored key. It
     * returns false below API 23, or when the key was permanently invalidated, for example by a
     * change in enrolled fingerprints. Any other failure is thrown as a RuntimeException.
     */
    private boolean initCipher() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                cipher = Cipher.getInstance(
                        KeyProperties.KEY_ALGORITHM_AES + "/"
                                + KeyProperties.BLOCK_MODE_CBC + "/"
                                + KeyProperties.ENCRYPTION_PADDING_PKCS7);
            } catch (NoSuchAlgorithmException |
                    NoSuchPaddingException e) {
                throw new RuntimeException("Failed to get Cipher", e);
            }

            try {
                keyStore.load(null);
                SecretKey key = (SecretKey) keyStore.getKey(
                        "LotteHomeShopping", null);
                cipher.init(Cipher.ENCRYPT_MODE, key);
                return true;
            } catch (KeyPermanentlyInvalidatedException e) {
                return false;
            } catch (KeyStoreException
                    | CertificateException
                    | UnrecoverableKeyException
                    | IOException
                    | NoSuchAlgorithmException
                    | InvalidKeyException e) {
                throw new RuntimeException("Failed to init Cipher", e);
            }
        }

        return false;
    }

    @Override
    public void init(String url) {
        // Without a live Context, init returns before the Handler, manager and key are set up.
        if (contextRef == null || contextRef.get() == null) {
            return;
        }

        handler = new Handler(this);

        try {
            fingerprintManager =
                    (FingerprintManager) contextRef.get().getSystemService(Context.FINGERPRINT_SERVICE);
            createKey();
        } catch (FingerprintInitException e) {
            Logger2.e(logTag, e.getMessage());
        } catch (Exception e) {
            Logger2.e(logTag, e.getMessage());
        }

        // Cipher setup runs even when key creation failed. Any exception from initCipher is
        // logged, and cryptoObject keeps its earlier value, which is null on the first run.
        try {
            if (initCipher()) {
                cryptoObject = new FingerprintManager.CryptoObject(cipher);
            }
        } catch (Exception e) {
            Logger2.e(logTag, e.getMessage());
        }
    }

    @Override
    public void setType(String authType) {

    }

    @Override
    public void addCallback(BiometricCallback callback) {
        this.callback = callback;
    }

    /**
     * Before API 23, or when the manager was not obtained, this returns false; the url argument is
     * not used.
     */
    @Override
    public boolean isDetectedDevice(String url) {
        if (contextRef.get() == null) {
            return false;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        } else {
            return fingerprintManager != null && fingerprintManager.isHardwareDetected();
        }
    }

    @Override
    public boolean isRegister(String url) {
        if (contextRef.get() == null) {
            return false;
        }

        // Enrolled fingerprints are checked the same way as hardware, with the same API 23 and
        // null-manager fallbacks.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        } else {
            return fingerprintManager != null && fingerprintManager.hasEnrolledFingerprints();
        }
    }

    @Override
    public void registerAuthenticator(String url) {
    }

    @Override
    public void startAuth(View view) {
        if (contextRef.get() == null) {
            return;
        }

        Logger2.i(logTag, "android fingerprint start auth");

        // check permission
        if (ContextCompat.checkSelfPermission(contextRef.get(), Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            cancellationSignal = new CancellationSignal();
            // cryptoObject is null when cipher setup failed, and authenticate then runs without a
            // crypto binding. The null Handler argument makes the platform deliver callbacks on
            // the main Looper.
            fingerprintManager.authenticate(cryptoObject, cancellationSignal, 0, authenticationCallback, null);

            callback.onStartAuth();
        }
    }

    @Override
    public void cancel() {
        Logger2.i(logTag, "andriod fingerprint cancel " + cancellationSignal);

        // Nulling the signal means a repeated cancel does not cancel the same signal twice.
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            cancellationSignal = null;
        }

        // Removing message 1000 stops any retry queued by the authentication callback.
        handler.removeMessages(1000);
    }

    @Override
    public void goSetting() {
        try {
            if (contextRef == null) {
                return;
            }

            Intent intent = new Intent(Settings.ACTION_SECURITY_SETTINGS);
            if (contextRef.get() != null) {
                contextRef.get().startActivity(intent);
            }
        } catch (Exception e) {
            Logger2.e(logTag, e.getMessage());
        }
    }

    @Override
    public int getPassState() {
        // Pass state does not apply to this authenticator; -1 equals BIOMETRIC_GUIDE_NONE.
        return -1;
    }

    @Override
    public boolean handleMessage(Message msg) {
        int what = msg.what;
        // Every message restarts authentication whatever its code; the only message this class
        // sends is 1000. The view argument is passed as null because startAuth does not read it.
        startAuth(null);

        return true;
    }
}
