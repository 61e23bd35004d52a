/*
 * TLS settings for the retrofit clients of the WiFi tools (EngineeringApi, SpeedTestApi,
 * DownloadApi and others): a socket factory whose trust manager checks server certificates
 * against the system trust store, and the platform's default host name verifier.
 */
package com.h3c.oasis.other.utils.wuwei;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * Builds TLS settings for HTTP clients. getSSLSocketFactory makes a TLS SSLContext whose single
 * trust manager hands each server certificate chain to the platform's default X509 trust manager,
 * which is found through TrustManagerFactory with the system trust store. getHostnameVerifier
 * returns the platform's default host name verifier. Setup failures come out as unchecked
 * exceptions, so callers need no try block.
 */
public class SSLSocketClient {

    public static SSLSocketFactory getSSLSocketFactory() {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, getTrustManager(), new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            // Wraps the checked algorithm or key-management exception from getInstance and init in
            // an unchecked one.
            throw new RuntimeException(e);
        }
    }

    private static TrustManager[] getTrustManager() {
        return new TrustManager[]{new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                // A fresh default trust manager is looked up on every server check. Its
                // CertificateException for an untrusted chain propagates and fails the handshake.
                getDefaultTrustManager().checkServerTrusted(chain, authType);
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        }};
    }

    private static X509TrustManager getDefaultTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the platform's default trust store.
            factory.init((KeyStore) null);
            for (TrustManager tm : factory.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    return (X509TrustManager) tm;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new RuntimeException(e);
        }
        // Reached only when none of the factory's managers is an X509TrustManager.
        throw new IllegalStateException("No default X509TrustManager");
    }

    public static HostnameVerifier getHostnameVerifier() {
        return HttpsURLConnection.getDefaultHostnameVerifier();
    }
}
