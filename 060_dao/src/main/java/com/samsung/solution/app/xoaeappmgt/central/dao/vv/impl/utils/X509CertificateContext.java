/*
 * Parses one X.509 certificate from a stream with the standard CertificateFactory and holds it for
 * PublickeyContext.
 */
package com.samsung.solution.app.xoaeappmgt.central.dao.vv.impl.utils;

import java.io.InputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class X509CertificateContext {

	private X509Certificate cert = null;

	public X509CertificateContext(InputStream is) {
		try {
			CertificateFactory cf = CertificateFactory.getInstance("X.509");
			cert = (X509Certificate) cf.generateCertificate(is);
		} catch (CertificateException ce) {
			// A parse failure is only printed, leaving cert null, so getX509Certificate then
			// returns null.
			ce.printStackTrace();
		}
	}

	@Override
	public String toString() {
		return cert.toString();
	}

	public X509Certificate getX509Certificate() {
		return cert;
	}
}
