/*
 * Choices for content larger than one device send allows: reduce, split or neither.
 */
package net.obsalio.dci.fax.faxsending;

public enum FaxSendOverflowOption
{
    FSOO_REDUCE,
    FSOO_SPLIT,
    FSOO_NONE,
}
