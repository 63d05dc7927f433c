/*
 * Four fixed constants: fixed, removable, replaceable and serviceable.
 */
package net.obsalio.dci.devices;

public enum RemovableType {

    RT_FIXED,
    RT_REMOVABLE,
    RT_REPLACEABLE,
    RT_SERVICEABLE;
}
