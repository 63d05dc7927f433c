/*
 * Actions that can be taken on a detected bank note.
 */
package net.obsalio.dci.scan.scanning;

public enum ScanBankNoteActionType
{
	SBNAT_CANCEL,
	SBNAT_MUNGE,
}
