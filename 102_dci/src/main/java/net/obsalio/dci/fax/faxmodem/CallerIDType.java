/*
 * Three-way classification of a caller ID, stored in CallerIDDetails.callerIDType.
 */
package net.obsalio.dci.fax.faxmodem;

public enum CallerIDType {
    CIDT_KNOWN,
    CIDT_PRIVATE,
    CIDT_UNKNOWN;
}
