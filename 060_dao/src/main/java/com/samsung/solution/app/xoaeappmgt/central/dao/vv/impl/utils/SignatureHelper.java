/*
 * Checks a signature over several byte chunks with the named JCA algorithm and public key,
 * returning whether it matches.
 */
package com.samsung.solution.app.xoaeappmgt.central.dao.vv.impl.utils;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;

public class SignatureHelper {

	public static boolean verify(byte[][] data, byte[] signedData, String algorithm, PublicKey pk) throws NoSuchAlgorithmException, InvalidKeyException, SignatureException {
		boolean ret = false;

		Signature sig = Signature.getInstance(algorithm);
		sig.initVerify(pk);

		// Chunks are fed in array order, so the signature must cover their concatenation in that
		// order.
		for (byte[] d : data) {
			sig.update(d);
		}

		ret = sig.verify(signedData);

		return ret;
	}

}
