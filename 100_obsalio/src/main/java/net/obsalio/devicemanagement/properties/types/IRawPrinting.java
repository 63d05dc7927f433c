/*
 * Reports whether raw printing is enabled and on which port.
 */
package net.obsalio.devicemanagement.properties.types;

public interface IRawPrinting {
    EnabledEnum getEnable();

    Integer getPort();
}
