/*
 * Lists the states a device sub-unit can report. Each state pairs availability with an activity,
 * and Unknown sits at ordinal 5, among the other states.
 */
package net.obsalio.devicemanagement.properties.types;

public enum SubUnitStatusEnum {
    AvailableAndIdle,
    UnAvailableAndOnRequest,
    AvailableAndStandby,
    UnavailableBecauseBroken,
    AvailableAndActive,
    Unknown,
    AvailableAndBusy;
}
