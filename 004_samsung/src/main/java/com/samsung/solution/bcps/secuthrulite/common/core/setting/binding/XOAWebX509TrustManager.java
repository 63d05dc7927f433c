/*
 * Wraps the first X509 trust manager of the platform's default TrustManagerFactory, built from a
 * given keystore, and passes client checks and the issuer list straight to it. Server checks
 * differ: a chain of exactly one certificate is checked only for its validity period. Any other
 * chain goes to the wrapped manager, with IllegalArgumentException turned into
 * CertificateException.
 */
package com.samsung.solution.bcps.secuthrulite.common.core.setting.binding;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import net.obsalio.ce.logging.Logging;

/** trustmanager */
public class XOAWebX509TrustManager implements X509TrustManager
{
	private X509TrustManager _trustManager = null;
	
	public XOAWebX509TrustManager(KeyStore keystore)
    throws NoSuchAlgorithmException, KeyStoreException
	{
		TrustManagerFactory factory =
			TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		// A null keystore makes the factory use the JDK's default trust store.
		factory.init(keystore);
		TrustManager[] trustmanagers = factory.getTrustManagers();
		if (trustmanagers.length == 0)
		{
			throw new NoSuchAlgorithmException("no trust manager found");
		}
		// The first manager is cast to X509TrustManager; a manager of another type would throw
		// ClassCastException here.
		_trustManager = (X509TrustManager)trustmanagers[0];
	}
	/**
	 * checkClientTrusted(X509Certificate[] chain, String authType)를
	 * implements하여 Client을 Validate체크 한다.
	 * @param chain
	 * @param authType
	 */
    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType)
        throws CertificateException {
        // Client chains are checked by the wrapped manager without change.
        _trustManager.checkClientTrusted(chain, authType);
    }

	/**
	 * checkServerTrusted(X509Certificate[] chain, String authType)를
	 * implements하여 서버을 Validate체크 한다.
	 * @param chain
	 * @param authType
	 */
	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType)
        throws CertificateException {
        // A single certificate is only checked for its validity period
        if ((null != chain) && (1 == chain.length))
        {
            // For a one-certificate chain, only the dates are checked; authType and the issuer are
            // not consulted.
            chain[0].checkValidity();
            return;
        }

        try
        {
            // Null, empty and longer chains all reach the wrapped manager.
            _trustManager.checkServerTrusted(chain, authType);
        }
        catch (IllegalArgumentException ie)
        {
            Logging.printv(10000, "%s",
                new Object[]{"[checkServerTrusted] IllegalArgumentException is occured!!"});
            // Wrapping keeps callers to the declared CertificateException.
            throw new CertificateException(ie);
        }
    }
	/**
	 * getAcceptedIssuers를 implements하여 원본 X509TrustManager의
	 * getAcceptedIssuers()를 호출한다.
	 */
	@Override
	public X509Certificate[] getAcceptedIssuers()
	{
			// This passes through the wrapped manager's issuer list.
			return _trustManager.getAcceptedIssuers();
	}
}
