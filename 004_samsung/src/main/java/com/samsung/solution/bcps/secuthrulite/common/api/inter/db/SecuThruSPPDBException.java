package com.samsung.solution.bcps.secuthrulite.common.api.inter.db;

/**
 * Failure of the device row store. The error code is one of the result codes of SecuThruSPPDB.
 */
public class SecuThruSPPDBException extends Exception {

	private static final long serialVersionUID = 1L;

	private int errorCode;

	public SecuThruSPPDBException(int errorCode) {
		super("SecuThruSPPDB error code : " + errorCode);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
