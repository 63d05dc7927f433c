/*
 * Wraps the platform's default X509 trust manager, built from the given key store, and forwards
 * every check to it. Server checks first test the dates of a lone certificate, and a delegate
 * IllegalArgumentException reaches callers as a CertificateException.
 */
package com.samsung.solution.bcps.secuthrulite.xoaweb.ssl;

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
 * [설명]<br />
 *  # Default X509TrustManager 에 위임 <br />
 *  # 인증서가 1개인 체인은 유효기간 검사 후 위임 <br />
 */

public class XOAWebX509TrustManager implements X509TrustManager {

	private X509TrustManager _trustManager = null;

	public XOAWebX509TrustManager(KeyStore keystore) throws NoSuchAlgorithmException, KeyStoreException {
		TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		factory.init(keystore);
		TrustManager[] trustmanagers = factory.getTrustManagers();
		if (trustmanagers.length == 0) {
			throw new NoSuchAlgorithmException("no trust manager found");
		}
		// Only the first manager is kept, and the cast expects it to be an X509TrustManager; any
		// other type makes the constructor fail with ClassCastException.
		_trustManager = (X509TrustManager) trustmanagers[0];
	}

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		_trustManager.checkClientTrusted(chain, authType);
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		// A one-certificate chain has its validity period checked here, so an expired certificate
		// fails before the delegate sees it; null chains go straight to the delegate.
		if (chain != null && chain.length == 1) {
			chain[0].checkValidity();
		}
		try {
			_trustManager.checkServerTrusted(chain, authType);
		} catch(IllegalArgumentException ie){
			// The delegate throws IllegalArgumentException for a null or empty chain; wrapping it
			// keeps callers to the single CertificateException contract.
			Logging.printv(10000, "%s", new Object[] {"[checkServerTrusted] IllegalArgumentException is occured!!"});
			throw new CertificateException(ie);
		}
	}

	public X509Certificate[] getAcceptedIssuers() {
		return _trustManager.getAcceptedIssuers();
	}
}
