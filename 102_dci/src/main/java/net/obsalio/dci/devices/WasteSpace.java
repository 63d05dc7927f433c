/*
 * Marker interface that adds no members to DeviceConsumable.
 */
package net.obsalio.dci.devices;

public interface WasteSpace extends DeviceConsumable {
}
