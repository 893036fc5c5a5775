// Stand-in for the PMS push SDK (not served by any registry): TLS socket factory for the SDK's API calls.
// Uses the platform's default trust; falls back to the default factory if the protocol is unknown.
package com.pms.sdk.push;

import java.security.GeneralSecurityException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public class SslHelper {

    public static SSLSocketFactory ApiSSLSocketFactory(String protocol) {
        try {
            SSLContext context = SSLContext.getInstance(protocol);
            context.init(null, null, null);
            return context.getSocketFactory();
        } catch (GeneralSecurityException e) {
            return HttpsURLConnection.getDefaultSSLSocketFactory();
        }
    }
}
