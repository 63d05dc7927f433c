/*
 * Adds access to statuses paired with standard error codes.
 */
package net.obsalio.dci.statusbasics;

public interface StatusedInterface_01
extends StatusedInterface
{
    ExtendedObjectStatusSet extendedObjStatus();
}
