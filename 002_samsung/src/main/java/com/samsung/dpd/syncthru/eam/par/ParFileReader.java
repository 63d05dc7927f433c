/*
 * Runs JarsignVerifier on the file and maps its result: no valid signature gives NOT_VERIFIED,
 * verifeidBySamsung gives SAMSUNG_APP, and anything else gives V_V_CHECKED.
 */
package com.samsung.dpd.syncthru.eam.par;

import java.io.File;

import org.apache.log4j.Logger;

/**
 * Reads a package file and tells how its signature verifies.
 */
public class ParFileReader {
	private static Logger logger = Logger.getLogger(ParFileReader.class);

	public VerifyType verifyFile(File parfile) {
		CodeSignImpl codesign = new JarsignVerifier(parfile).process();
		logger.debug(codesign.toString());
		if (!codesign.hasValidSignature()) {
			return VerifyType.NOT_VERIFIED;
		}
		if (codesign.verifeidBySamsung()) {
			return VerifyType.SAMSUNG_APP;
		}
		return VerifyType.V_V_CHECKED;
	}
}
