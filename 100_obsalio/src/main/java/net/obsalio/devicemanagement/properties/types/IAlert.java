/*
 * Describes a device alert as a read-only set of getters: an index, a severity, a required
 * training level, a group and group index, a location, an alert code, free text and a timestamp.
 * The nested enums give the closed value sets those getters return. The nested key interface names
 * the topic strings for alert added, removed and updated notifications. Because it extends
 * IEventable, an alert can be passed wherever that type is expected.
 */
package net.obsalio.devicemanagement.properties.types;

import java.util.Calendar;

import net.obsalio.ext.event.IEventable;

public interface IAlert extends IEventable {
    /**
     * WarningBinaryChangeEvent is a severity of its own, so code that switches on severity must
     * handle four cases, not three.
     */
    public enum SeverityLevelEnum {
        Other, Critical, Warning, WarningBinaryChangeEvent
    };

    public enum TrainingLevelEnum {
        Other, Unknown, Untrained, Trained, FieldService, Management, NoInterventionRequired
    };

    public enum GroupEnum {
        Other, HostResourceMibStorageTable, HostResourceMibDeviceTable, GeneralPrinter, Cover, Localization, Input, Output, Marker, MarkerSupplies, MarkerColorant, MediaPath, Channel, Interpreter, ConsoleDisplayBuffer, ConsoleLights, Alert, FinDevice, FinSupply, FinSupplyMediaInput, FinAttribute
    }

    /**
     * Appending new codes at the end keeps every existing ordinal() value. Inserting a code shifts
     * all later ones, and renaming one breaks name-based serialization.
     */
    public enum CodeEnum {
        Other, Unknown, CoverOpen, CoverClosed, InterlockOpen, InterlockClosed, ConfigurationChange, Jam, SubUnitMissing, SubUnitLifeAlmostOver, SubUnitLifeOver, SubUnitAlmostEmpty, SubUnitEmpty, SubUnitAlmostFull, SubUnitFull, SubUnitNearLimit, SubUnitAtLimit, SubUnitOpened, SubUnitClosed, SubUnitTurnedOn, SubUnitTurnedOff, SubUnitOffline, SubUnitPowerSaver, SubUnitWarmingUp, SubUnitAdded, SubUnitRemoved, SubUnitResourceAdded, SubUnitResourceRemoved, SubUnitRecoverableFailure, SubUnitUnrecoverableFailure, SubUnitRecoverableStorageError, SubUnitUnrecoverableStorageError, SubUnitMotorFailure, SubUnitMemoryExhausted, SubUnitUnderTemperature, SubUnitOverTemperature, SubUnitTimingFailure, SubUnitThermistorFailure, DoorOpen, DoorClosed, PowerUp, PowerDown, PrinterNmsReset, PrinterManualReset, PrinterReadyToPrint, InputMediaTrayMissing, InputMediaSizeChange, InputMediaWeightChange, InputMediaTypeChange, InputMediaColorChange, InputMediaFormPartsChange, InputMediaSupplyLow, InputMediaSupplyEmpty, InputMediaChangeRequest, InputManualInputRequest, InputTrayPositionFailure, InputTrayElevationFailure, InputCannotFeedSizeSelected, OutputMediaTrayMissing, OutputMediaTrayAlmostFull, OutputMediaTrayFull, OutputMailboxSelectFailure, MarkerFuserUnderTemperature, MarkerFuserOverTemperature, MarkerFuserTimingFailure, MarkerFuserThermistorFailure, MarkerAdjustingPrintQuality, MarkerTonerEmpty, MarkerInkEmpty, MarkerPrintRibbonEmpty, MarkerTonerAlmostEmpty, MarkerInkAlmostEmpty, MarkerPrintRibbonAlmostEmpty, MarkerWasteTonerReceptacleAlmostFull, MarkerWasteInkReceptacleAlmostFull, MarkerWasteTonerReceptacleFull, MarkerWasteInkReceptacleFull, MarkerOpcLifeAlmostOver, MarkerOpcLifeOver, MarkerDeveloperAlmostEmpty, MarkerDeveloperEmpty, MarkerTonerCartridgeMissing, MediaPathMediaTrayMissing, MediaPathMediaTrayAlmostFull, MediaPathMediaTrayFull, MediaPathCannotDuplexMediaSelected, InterpreterMemoryIncrease, InterpreterMemoryDecrease, InterpreterCartridgeAdded, InterpreterCartridgeDeleted, InterpreterResourceAdded, InterpreterResourceDeleted, InterpreterResourceUnAvailable, InterpreterComplexPageEncountered, AlertRemovalOfBinaryChangeEntry
    }

    Integer getPrtAlertIndex();

    SeverityLevelEnum getPrtAlertSeverityLevel();

    TrainingLevelEnum getPrtAlertTrainingLevel();

    GroupEnum getPrtAlertGroup();

    Integer getPrtAlertGroupIndex();

    Integer getPrtAlertLocation();

    CodeEnum getPrtAlertCode();

    String getPrtAlertDescription();

    Calendar getPrtAlertTime();

    /**
     * The four topics are separate literals. AddTopic, RemoveTopic and UpdateTopic each repeat
     * BaseTopic plus a slash and an upper-case suffix, so changing BaseTopic does not move them
     * and all four must be edited together.
     */
    public interface IDeviceAlertEventKeys {
        public static final String BaseTopic = "net/obsalio/devicemanagement/alerts";
        public static final String AddTopic = "net/obsalio/devicemanagement/alerts/ADDED";
        public static final String RemoveTopic = "net/obsalio/devicemanagement/alerts/DELETED";
        public static final String UpdateTopic = "net/obsalio/devicemanagement/alerts/UPDATED";

    }
}
