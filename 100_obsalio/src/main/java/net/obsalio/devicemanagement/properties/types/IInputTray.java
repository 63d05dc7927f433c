/*
 * Describes one input tray: its kind, capacity and current level, the loaded media, its identity
 * fields and a status from SubUnitStatusEnum.
 */
package net.obsalio.devicemanagement.properties.types;

public interface IInputTray {
    public enum TypeEnum {
        Other, Unknown, SheetFeedAutoRemoveableTray, SheetFeedAutoNonRemoveableTray, SheetFeedManual, ContinousRoll, ContinousFanFold
    };

    /**
     * These constants are lower-case, unlike the other enums in this package, so valueOf needs
     * exactly this spelling.
     */
    public enum CapacityUnitEnum {
        other, unknown, tenThousandthsOfInches, micrometers, sheets, feet, meeters, items, percent
    };

    TypeEnum getType();

    Integer getMaxCapacity();

    Integer getCurrentLevel();

    String getMediaName();

    String getName();

    String getMediaType();

    String getModel();

    String getSerialNumber();

    String getDescription();

    CapacityUnitEnum getCapacityUnit();

    SubUnitStatusEnum getStatus();
}
