/*
 * Reads an X.509 certificate from a stream through X509CertificateContext and keeps only its
 * public key, for signature checks.
 */
package com.samsung.solution.app.xoaeappmgt.central.dao.vv.impl.utils;

import java.io.InputStream;
import java.security.PublicKey;
import java.security.cert.X509Certificate;

public class PublickeyContext {

	private PublicKey pk = null;

	/**
	 * If parsing fails the key stays null, and getPublickey returns null.
	 */
	public PublickeyContext(InputStream is) {
		X509CertificateContext certContext = new X509CertificateContext(is);
		if (certContext != null) {
			X509Certificate cert = certContext.getX509Certificate();
			if (cert != null) {
				pk = cert.getPublicKey();
			}
		}
	}

	public PublicKey getPublickey() {
		return pk;
	}

	@Override
	public String toString() {
		return pk.toString();
	}

}
