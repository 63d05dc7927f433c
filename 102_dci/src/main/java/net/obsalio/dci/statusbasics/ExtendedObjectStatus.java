/*
 * Pairs one ObjectStatus with a standard error code string.
 */
package net.obsalio.dci.statusbasics;

import net.obsalio.types.support.StructuredDataType;

public final class ExtendedObjectStatus extends StructuredDataType {

    private static final long serialVersionUID = -1393842059520297601L;

    public final ObjectStatus status;

    public final String standardErrorCode;

    public ExtendedObjectStatus(final ObjectStatus status_p,
     final String standardErrorCode_p)
    {
        // The status must be non-null when assertions are enabled. The error code has no check, so
        // null is accepted for it.
        assert status_p != null : "status is not optional";
        status = status_p;

        standardErrorCode = standardErrorCode_p;
    }
}
