/*
 * Sets process-wide HTTPS defaults for HttpsURLConnection: a hostname verifier that forwards to
 * the verifier that was default when this class loaded, and a TLS socket factory whose only trust
 * manager is this class. Each trust check is handed to the platform's X509TrustManager, which is
 * looked up lazily from the default TrustManagerFactory and kept per instance.
 * installPlatformTrust builds that one instance on its first call and reuses it afterwards, so
 * later calls only build a new SSLContext.
 */
package app.net.api;

import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

//重写TrustManager

public class PlatformTrustManager implements X509TrustManager {
    private static TrustManager[] trustManagers;
    private static final X509Certificate[] acceptedIssuers = new X509Certificate[]{};
    /**
     * Captured at class load, before installPlatformTrust replaces the default, so the wrapper
     * below calls the earlier verifier and not itself.
     */
    private static final HostnameVerifier platformHostnameVerifier =
            HttpsURLConnection.getDefaultHostnameVerifier();
    private X509TrustManager platformTrustManager;

    /**
     * Synchronized so concurrent handshakes share one delegate. A null KeyStore makes the factory
     * use the system trust store, and the first X509TrustManager found is kept. While the lookup
     * fails the field stays null, so the next call tries again, and every failure reaches the
     * handshake as a CertificateException.
     */
    private synchronized X509TrustManager platformTrustManager() throws CertificateException {
        if (platformTrustManager == null) {
            try {
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(
                        TrustManagerFactory.getDefaultAlgorithm());
                tmf.init((KeyStore) null);
                for (TrustManager tm : tmf.getTrustManagers()) {
                    if (tm instanceof X509TrustManager) {
                        platformTrustManager = (X509TrustManager) tm;
                        break;
                    }
                }
            } catch (GeneralSecurityException e) {
                throw new CertificateException(e);
            }
            if (platformTrustManager == null) {
                throw new CertificateException("No X509TrustManager available");
            }
        }
        return platformTrustManager;
    }

    //重写验证方法，交由系统默认的证书校验
    @Override
    public void checkClientTrusted(X509Certificate[] x509Certificates, String
            authType) throws CertificateException {
        platformTrustManager().checkClientTrusted(x509Certificates, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] x509Certificates, String
            authType) throws CertificateException {
        platformTrustManager().checkServerTrusted(x509Certificates, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // getAcceptedIssuers can't throw a checked exception, so a failed lookup gives the shared
        // empty array.
        try {
            return platformTrustManager().getAcceptedIssuers();
        } catch (CertificateException e) {
            return acceptedIssuers;
        }
    }

    /**
     * 安装https证书校验
     */
    public static void installPlatformTrust() {

        HttpsURLConnection
                .setDefaultHostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession
                            session) {
                        return platformHostnameVerifier.verify(hostname, session);
                    }
                });

        // Static, so every SSLContext built here shares one PlatformTrustManager and its cached
        // delegate.
        if (trustManagers == null) {
            trustManagers = new TrustManager[]{new
                    PlatformTrustManager()};
        }
        SSLContext sc = null;
        try {
            sc = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered.
            sc.init(null, trustManagers, new SecureRandom());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
        HttpsURLConnection.setDefaultSSLSocketFactory(sc
                .getSocketFactory());
    }

}
