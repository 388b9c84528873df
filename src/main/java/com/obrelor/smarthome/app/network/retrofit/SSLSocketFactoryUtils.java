/*
 * Builds TLS trust from certificates supplied as input streams. getTrustManager parses each
 * non-null stream as an X.509 certificate into an empty in-memory key store and makes trust
 * managers from it, falling back to the platform defaults if anything throws.
 * createSSLSocketFactory opens a raw resource, passes it through getTrustManager and initialises a
 * TLS context with the result.
 */
package com.obrelor.smarthome.app.network.retrofit;

import android.content.Context;

import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SSLSocketFactoryUtils {

    public static SSLSocketFactory createSSLSocketFactory(Context context, int resId) {
        // The whole build runs under the class lock, so concurrent callers construct factories one
        // at a time.
        synchronized (SSLSocketFactoryUtils.class) {

            InputStream inputStream = context.getResources().openRawResource(resId);

            String type = "TLS";
            SSLContext sslContext;
            try {
                sslContext = SSLContext.getInstance(type);
            } catch (NoSuchAlgorithmException e) {
                // Returns null when the platform offers no TLS context.
                return null;
            }
            // getTrustManager closes the resource stream after parsing it.
            TrustManager[] tm = getTrustManager(inputStream);
            try {
                sslContext.init(null, tm, new SecureRandom());
            } catch (KeyManagementException e) {
                // ignored
            }
            return sslContext.getSocketFactory();
        }
    }

    /**
     * Accepts any number of streams; null entries are skipped.
     */
    public static TrustManager[] getTrustManager(InputStream... certificates) {

        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null creates an empty key store, so only the given certificates end up
            // in it.
            keyStore.load(null, null);
            int index = 0;
            for (InputStream certificate : certificates) {
                if (certificate != null) {
                    Certificate ca;
                    try {
                        // The stream is closed in finally even when parsing fails; the failure
                        // then falls through to the outer catch.
                        ca = certificateFactory.generateCertificate(certificate);
                    } finally {
                        certificate.close();
                    }
                    // Aliases are the running count of certificates added, such as "0" and "1", so
                    // each entry is distinct and skipped nulls use no index.
                    keyStore.setCertificateEntry(Integer.toString(index), ca);
                    index++;
                }
            }

            String algorithm = TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(algorithm);
            trustManagerFactory.init(keyStore);

            return trustManagerFactory.getTrustManagers();
        } catch (Exception e) {
            // On any failure, such as an unreadable certificate, platform default trust is
            // returned instead of the bundled certificates.
            return getDefaultTrustManager();
        }
    }

    private static TrustManager[] getDefaultTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null key store makes the factory use the system's default trusted certificates.
            factory.init((KeyStore) null);
            return factory.getTrustManagers();
        } catch (Exception e) {
            // Returns null if even the default trust managers cannot be made.
            return null;
        }
    }

    public static class MyX509TrustManager implements X509TrustManager {

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) {

        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain,
                                       String authType) {
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return null;
        }
    }

    public static TrustManager[] getTrustAllManager() {
        return new X509TrustManager[]{new MyX509TrustManager()};
    }
}
