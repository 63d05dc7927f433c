/*
 * Lists the fax session states; ordinals follow declaration order, so FSS_BUSY is 6 and
 * FSS_DIALING is 7.
 */
package net.obsalio.dci.fax.faxmodem;

public enum FaxSessionState {
	FSS_PENDING,
	FSS_NEGOTIATING,
	FSS_ESTABLISHED,
	FSS_TERMINATING,
	FSS_SUCCESS,
	FSS_FAILURE,
	FSS_BUSY, FSS_DIALING;
}
