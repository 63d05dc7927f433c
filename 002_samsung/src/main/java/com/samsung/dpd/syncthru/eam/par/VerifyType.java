package com.samsung.dpd.syncthru.eam.par;

/**
 * Result of verifying the signature of a package file.
 */
public enum VerifyType {
	/** validly signed and verified as a Samsung solution */
	SAMSUNG_APP,
	/** validly signed and verified by the CA, but not a Samsung solution */
	V_V_CHECKED,
	/** unsigned, tampered, expired or not verified by the CA */
	NOT_VERIFIED
}
