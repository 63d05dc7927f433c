/*
 * Describes a device network interface by its description and speed.
 */
package net.obsalio.devicemanagement.properties.types;

public interface INetworkInterface {
    String getDescription();

    Integer getSpeed();
}
