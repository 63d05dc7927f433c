/*
 * Checks a hyphenated base-24 key string against a set of source strings: the key decodes to a
 * padded SHA1withRSA signature, which is verified with the public key from a root certificate
 * bundled as a classpath resource. Any decoding or signature failure yields false rather than an
 * exception.
 */
package com.samsung.solution.app.xoaeappmgt.central.dao.vv.impl.utils;

import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SignatureException;

import org.apache.commons.io.IOUtils;

public class VerificationKeyString {

	private final static String PATH = "/certStore/Root_Samsung.cer";
	private final static String ALGORITHM = "SHA1withRSA";

	public static boolean verify(String[] sources, String verifKeyString) {
		boolean isVerified = false;

		InputStream is = VerificationKeyString.class.getResourceAsStream(PATH);
		try {
			PublickeyContext publickeyContext = new PublickeyContext(is);
			PublicKey pk = publickeyContext.getPublickey();

			byte signature[] = null;

			// Decoding failures jump to the catch blocks, leaving the result false.
			signature = Base24Encoding.decode(verifKeyString);

			byte[][] data = new byte[sources.length][];
			for (int idx = 0; idx < sources.length; idx++) {
				// Uses the platform default charset, so signer and verifier must encode sources
				// alike.
				data[idx] = sources[idx].getBytes();
			}

			// first byte holds the number of trailing padding bytes
			if (signature != null && signature.length > 0 && signature[0] >= 0 && signature[0] <= signature.length - 1) {
				// Example: 10 decoded bytes with first byte 2 give 7 signature bytes, copied from
				// indexes 1 to 7; the last two are dropped.
				byte[] signedWoPadding = new byte[signature.length - 1 - signature[0]];
				for (int idx = 0; idx < signedWoPadding.length; idx++) {
					signedWoPadding[idx] = signature[idx + 1];
				}
				isVerified = SignatureHelper.verify(data, signedWoPadding, ALGORITHM, pk);
			}
		} catch (InvalidCharacter ic) {
			ic.printStackTrace();
		} catch (InvalidLength il) {
			il.printStackTrace();
		} catch (InvalidKeyException ike) {
			ike.printStackTrace();
		} catch (NoSuchAlgorithmException nsae) {
			nsae.printStackTrace();
		} catch (SignatureException se) {
			se.printStackTrace();
		} finally {
			IOUtils.closeQuietly(is);
		}

		return isVerified;
	}

}
