/*
 * Lists the fax transmission rates. Ordinal order is not rate order: FTR_MAX is 4, and FTR_7200
 * comes after it at 5.
 */
package net.obsalio.dci.fax.faxmodem;

public enum FaxTransmissionRate {
	FTR_2400,
	FTR_4800,
	FTR_9600,
	FTR_14400,
	FTR_MAX,
	FTR_7200,
	FTR_28800,
	FTR_33600;
}
