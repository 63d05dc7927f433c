/*
 * Delegates certificate checks to the first X509 trust manager that the platform-default
 * TrustManagerFactory produces for the given keystore. The SSL socket factory passes null here,
 * which in JSSE means the default trust store. Server checks rethrow any IllegalArgumentException
 * from the delegate as a CertificateException, so handshake code sees a standard certificate
 * failure.
 */
package com.samsung.solution.bcps.secuthrulite.provider.custom.quota.quota;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import net.obsalio.ce.logging.Logging;

class SecuThruX509TrustManager
    implements X509TrustManager
{

    public void checkClientTrusted(X509Certificate ax509certificate[], String s)
        throws CertificateException
    {
        _trustManager.checkClientTrusted(ax509certificate, s);
    }


    public X509Certificate[] getAcceptedIssuers()
    {
        return _trustManager.getAcceptedIssuers();
    }

	/**
	 * Accepted chains pass silently. Rejections from the delegate propagate unchanged, apart from
	 * the argument-error conversion.
	 */
	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType)
			throws CertificateException {
	    try
	    {
	    	_trustManager.checkServerTrusted(chain, authType);
	    }catch(IllegalArgumentException ie)
	    {
	    	Logging.printv(40000, "%s", new Object[] {
	            "[checkServerTrusted] IllegalArgumentException is occured!!"
	        });
	    	throw new CertificateException(ie.toString());
        }
	}

	/**
	 * Throws NoSuchAlgorithmException or KeyStoreException if the factory cannot be built or
	 * initialised from the keystore.
	 */
	public SecuThruX509TrustManager(KeyStore keystore)
            throws NoSuchAlgorithmException, KeyStoreException
        {
            _trustManager = null;
            TrustManagerFactory trustmanagerfactory = null;
            trustmanagerfactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());	
            trustmanagerfactory.init(keystore);
            TrustManager atrustmanager[] = trustmanagerfactory.getTrustManagers();
            // Even when the factory returns no trust managers, construction fails rather than
            // leaving a null delegate.
            if(atrustmanager.length == 0)
            {
                throw new NoSuchAlgorithmException("no trust manager found");
            } else
            {
                // The first entry is assumed to be the X509 manager. For the default algorithm
                // JSSE returns one.
                _trustManager = (X509TrustManager)atrustmanager[0];
                return;
            }
        }

        private X509TrustManager _trustManager;
}
