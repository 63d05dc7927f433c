package com.samsung.solution.bcps.secuthrulite.common.api.inter.userlist;

/**
 * The user list could not be imported. The message tells why; row is the entry (from 1) at
 * fault, or -1 when the whole file is at fault.
 */
public class ImportUserListException extends Exception {

	private static final long serialVersionUID = 1L;

	private int row;

	public ImportUserListException(String message, int row) {
		super(message);
		this.row = row;
	}

	/** the line of the list that failed, or -1 */
	public int getErrorLine() {
		return row;
	}
}
