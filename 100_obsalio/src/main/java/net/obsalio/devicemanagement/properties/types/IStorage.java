/*
 * Describes one storage area of a device: its kind, description, allocation unit, size, used
 * amount and allocation failure count.
 */
package net.obsalio.devicemanagement.properties.types;

public interface IStorage {
    public enum TypeEnum {
        Other, NetworkDisk, Ram, VirtualMemory, FixedDisk, RemoveableDisk, FloppyDisk, CompactDisk, RamDisk, FlashMemory
    }

    TypeEnum getType();

    String getDescription();

    Integer getAllocationUnits();

    Integer getSize();

    Integer getUsed();

    Integer getAllocationFailures();
}
