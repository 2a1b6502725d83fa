/*
 * Builds lazily, and only once each, the platform's default X509 trust manager and a TLS socket
 * factory initialised with it. Both getters are synchronized on the class, so concurrent first
 * calls share one instance. sslSocketFactory() calls trustManager() itself, so the pair handed to
 * OkHttp always matches.
 */
package com.obdalio.gzj.gzj.httpbase;

import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * The platform's default trust: a socket factory and the trust manager it was built from, a
 * consistent pair for OkHttpClient.Builder.sslSocketFactory(factory, trustManager).
 */
public class SSL {
    private static X509TrustManager trustManager;
    private static SSLSocketFactory sslSocketFactory;

    public static synchronized X509TrustManager trustManager() {
        if (trustManager == null) {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore makes the factory use the system's default trusted certificates.
                factory.init((KeyStore) null);
                // Takes the first X509TrustManager found; if there is none, the field stays null
                // and the next call searches again.
                for (TrustManager manager : factory.getTrustManagers()) {
                    if (manager instanceof X509TrustManager) {
                        trustManager = (X509TrustManager) manager;
                        break;
                    }
                }
            } catch (Exception e) {
                // Wraps the checked security exceptions, so Client's constructor needs no try and
                // fails outright instead.
                throw new IllegalStateException(e);
            }
        }
        return trustManager;
    }

    public static synchronized SSLSocketFactory sslSocketFactory() {
        if (sslSocketFactory == null) {
            try {
                SSLContext sslContext = SSLContext.getInstance("TLS");
                // Null key managers and a null SecureRandom mean no client certificate and the
                // default source of randomness.
                sslContext.init(null, new TrustManager[]{trustManager()}, null);
                sslSocketFactory = sslContext.getSocketFactory();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return sslSocketFactory;
    }
}
