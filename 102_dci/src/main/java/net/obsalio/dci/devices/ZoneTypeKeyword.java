/*
 * Two fixed zone types: module transfer and internal.
 */
package net.obsalio.dci.devices;

public enum ZoneTypeKeyword {

    ZTK_MODULE_TRANSFER,
    ZTK_INTERNAL;
}
