/*
 * Describes one output tray: its type, maximum and remaining capacity, identity fields, and a
 * status returned as plain text rather than an enum.
 */
package net.obsalio.devicemanagement.properties.types;

public interface IOutputTray {
    public enum TypeEnum {
        Other, Unknown, RemoveableBin, UnRemoveableBin, ContinousRollDevice, MailBox, ContinousFanFold
    };

    TypeEnum getType();

    Integer getMaxCapacity();

    Integer getRemainingCapacity();

    String getName();

    String getModel();

    String getSerialNumber();

    String getDescription();

    String getStatus();
}
