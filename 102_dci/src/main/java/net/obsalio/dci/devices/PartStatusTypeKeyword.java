/*
 * Fixed kinds of part status: general, failure and communication.
 */
package net.obsalio.dci.devices;

public enum PartStatusTypeKeyword {

    PSTK_GENERAL_STATUS,
    PSTK_FAILURE_STATUS,
    PSTK_COMMUNICATION_STATUS;
}
