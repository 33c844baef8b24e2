/*
 * Builds a TLS socket factory that trusts only certificates shipped with the app. The constructor
 * picks an encrypted certificate string from Loader by KetyId and decrypts it with AesCrypt. It
 * then parses the result as X.509 certificates into a fresh in-memory key store and derives a
 * single X509TrustManager from that store. The trust manager and the SSLSocketFactory are both
 * kept and exposed through getters. Any GeneralSecurityException surfaces as a RuntimeException
 * from the constructor.
 */
package com.taltanix.daijia.driver.cheyoudaijia.rxhttp;

import android.content.Context;

import com.marswin89.marsdaemon.Loader;

import app.util.AesCrypt;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Arrays;
import java.util.Collection;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class Ssl {
    public  SSLSocketFactory sslSocketFactory;
    public X509TrustManager trustManager;
    public Context context;
    public String KetyId;
    public Ssl (Context context,String keyId){
        this.context = context;
        KetyId = keyId;
        try {
            trustManager = trustManagerForCertificates(trustedCertificatesInputStream());
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Passing no key managers means the client presents no certificate of its own; the
            // null random source lets the platform pick its default, and peers are checked only
            // against trustManager.
            sslContext.init(null, new TrustManager[]{trustManager}, null);
            sslSocketFactory = sslContext.getSocketFactory();
        } catch (GeneralSecurityException e) {
            throw new RuntimeException(e);
        }
    }

    private KeyStore newEmptyKeyStore(char[] password) throws GeneralSecurityException {
        try {
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            InputStream inputStream = null; // By convention, 'null' creates an empty key store.
            keyStore.load(inputStream, password);

            return keyStore;
        } catch (IOException e) {
            // Loading from a null stream reads nothing, so an IOException is not expected here and
            // is treated as an assertion failure.
            throw new AssertionError(e);
        }
    }

    private X509TrustManager trustManagerForCertificates(InputStream in)
            throws GeneralSecurityException {
        CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
        // generateCertificates reads every certificate in the stream, so the bundle may hold
        // several; an empty result stops construction.
        Collection<? extends Certificate> certificates = certificateFactory.generateCertificates(in);


        if (certificates.isEmpty()) {
            throw new IllegalArgumentException("expected non-empty set of trusted certificates");
        }

        char[] password = "password".toCharArray();
        KeyStore keyStore = newEmptyKeyStore(password);
        int index = 0;
        for (Certificate certificate : certificates) {
            // Aliases are just positions ("0", "1", ...), so each certificate gets its own entry.
            String certificateAlias = Integer.toString(index++);
            keyStore.setCertificateEntry(certificateAlias, certificate);
        }

        KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(
                KeyManagerFactory.getDefaultAlgorithm());
        keyManagerFactory.init(keyStore, password);
        TrustManagerFactory trustManagerFactory
                = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagerFactory.init(keyStore);
        TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();

        // The factory must yield exactly one X509TrustManager; anything else stops construction.
        if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
            throw new IllegalStateException("Unexpected default trust managers:"
                    + Arrays.toString(trustManagers));
        }
        return (X509TrustManager) trustManagers[0];
    }

    private InputStream trustedCertificatesInputStream() {
        Loader loader = new Loader();
        // "abc7" selects getAbc(); any other KetyId selects getXk().
        String data = KetyId.equals("abc7")?loader.getAbc():loader.getXk();
        try {
            String result = AesCrypt.decrypt("password",data);

            return new ByteArrayInputStream(result.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }

        // On an encoding or decryption failure the error is printed and null is returned to the
        // caller.
        return null;
    }

    /**
     * Returns the factory built over trustManager in the constructor.
     */
    public SSLSocketFactory getSslSocketFactory() {
        return sslSocketFactory;
    }

    public X509TrustManager getTrustManager() {
        return trustManager;
    }

}
