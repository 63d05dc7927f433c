package com.samsung.solution.bcps.secuthrulite.provider.custom.aa.agent;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import net.obsalio.ce.logging.Logging;

/**
 * 이 클래스는 Certificate 관리하기 위해 X509TrustManager를 상속받은 Class이다.
 * 하나의 TrustManager사용하기 위해 구현되었다.
 *
 */
public class SecuThruX509TrustManager implements X509TrustManager {
    private X509TrustManager _trustManager = null;

    /**
     * SecuThruX509TrustManager Constructor.
     * @param keystore - provided by System PKI plug-in.
     * @throws NoSuchAlgorithmException 알고리즘이 없을 경우 발생하는 Exception class.
     * @throws KeyStoreException KeyStore 유효하지 않는 경우 발생하는 Exception class.
     */
    public SecuThruX509TrustManager(KeyStore keystore)
            throws NoSuchAlgorithmException, KeyStoreException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init(keystore);

        TrustManager[] trustmanagers = factory.getTrustManagers();
        if (trustmanagers.length == 0)
            throw new NoSuchAlgorithmException("no trust manager found");

        _trustManager = (X509TrustManager) trustmanagers[0];
    }

    /* (non-Javadoc)
     * @see javax.net.ssl.X509TrustManager#checkClientTrusted(java.security.cert.X509Certificate[], java.lang.String)
     */
    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        _trustManager.checkClientTrusted(chain, authType);
    }

    /* (non-Javadoc)
     * @see javax.net.ssl.X509TrustManager#checkServerTrusted(java.security.cert.X509Certificate[], java.lang.String)
     */
    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        try {
            _trustManager.checkServerTrusted(chain, authType);
        } catch (IllegalArgumentException ie) {
            Logging.printv(40000, "%s",
                    new Object[] {"[checkServerTrusted] IllegalArgumentException is occured!!"});
            throw new CertificateException(ie);
        }
    }

    /* (non-Javadoc)
     * @see javax.net.ssl.X509TrustManager#getAcceptedIssuers()
     */
    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return _trustManager.getAcceptedIssuers();
    }
}
