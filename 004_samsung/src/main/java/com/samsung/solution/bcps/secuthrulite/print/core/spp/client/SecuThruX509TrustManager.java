/*
 * Wraps the first X509 trust manager that the platform's default TrustManagerFactory builds from a
 * given keystore. Client checks and accepted issuers go straight to that manager. For a server
 * chain of exactly one certificate, only its validity period is checked. Any other chain is
 * checked by the wrapped manager.
 */
package com.samsung.solution.bcps.secuthrulite.print.core.spp.client;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import net.obsalio.ce.logging.Logging;

public class SecuThruX509TrustManager implements X509TrustManager {
	private X509TrustManager _trustManager = null;
	
	public SecuThruX509TrustManager( KeyStore keystore ) throws NoSuchAlgorithmException, KeyStoreException {
		/*
		 * - 만료 유효성 체크 - 인증 Chain 체크 - 인증서 사용 목적 체크 - CRL 체크 - 인증 경로 체크
		 */
		TrustManagerFactory factory = TrustManagerFactory.getInstance( TrustManagerFactory.getDefaultAlgorithm() );
		factory.init( keystore );

		TrustManager[] trustmanagers = factory.getTrustManagers();
		// The factory returns an array, and the wrapper needs at least one entry to delegate to.
		if( trustmanagers.length == 0)
			throw new NoSuchAlgorithmException( "no trust manager found" );
		_trustManager = (X509TrustManager)trustmanagers[ 0 ];
	}

	/*
	 * Method checkClientTrusted
	 * - 클라이언트 인증서 비교
	 */
	public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		_trustManager.checkClientTrusted( chain, authType );
	}

	/** 
	 *  Method checkSserverTrusted
	 *  - Device 인증서 비교
	 */
	public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		// A lone certificate is checked only by checkValidity, which throws if the current time is
		// outside its validity dates; the keystore is not consulted.
		if( chain != null && chain.length == 1 ) {
			chain[ 0 ].checkValidity();
		} else {
		 try{
				_trustManager.checkServerTrusted( chain, authType );
			}catch(java.lang.IllegalArgumentException ie){
				Logging.printv(40000, "%s","[checkServerTrusted] IllegalArgumentException is occured!!");
			}
		}
	}
	
	/**
	 * Method getAcceptedIssuers
	 * - X509Certificate Array 반환
	 */
	public X509Certificate[] getAcceptedIssuers() {
		return _trustManager.getAcceptedIssuers();
	}
}
