/*
 * Converts printer alert records between the SOPAPI attribute type
 * com.samsung.dpd.sopapi.attributes.Alert and the device-management IAlert interface, in both
 * directions. Inbound, getUntithruPropertyTableItem wraps a SOPAPI object in the private Alert
 * class, whose constructor copies the plain fields, turns the millisecond time into a Calendar and
 * maps four enums. Outbound, getSopApiPropertyTableItem builds a fresh SOPAPI object from any
 * IAlert, using the static convertPrt* methods for the reverse enum mapping. Both directions
 * return null for a null item and throw DeviceManagementException for an enum constant missing
 * from a switch, so the forward and reverse switches must be kept in step.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.properties.types.IAlert;
import net.obsalio.ext.types.IProperty;

import org.osgi.service.event.Event;

/**
 * The first type argument is the table-item side (IAlert) and the second is the SOPAPI attribute
 * side; the two overridden hooks below convert one item from the second to the first and from the
 * first to the second.
 */
public class AlertTableAdapter extends TableSopapiAdapter<IAlert, com.samsung.dpd.sopapi.attributes.Alert> {

  /**
   * Read-only IAlert snapshot of one SOPAPI alert; every field is final and set only in the
   * constructor, so an instance never changes after it is built, apart from the mutable Calendar
   * it hands out.
   */
  private static class Alert implements IAlert {
    /**
     * Null when the source alert has no code; otherwise one of the IAlert.CodeEnum constants
     * chosen by the constructor's switch.
     */
    private final IAlert.CodeEnum prtAlertCode;
    private final String prtAlertDescription;
    private final IAlert.GroupEnum prtAlertGroup;
    private final Integer prtAlertGroupIndex;
    private final Integer prtAlertIndex;
    private final Integer prtAlertLocation;
    private final IAlert.SeverityLevelEnum prtAlertSeverityLevel;
    /**
     * Holds the source time as a Calendar, or null when the source has no time; getPrtAlertTime
     * returns this same instance.
     */
    private final Calendar prtAlertTime;
    private final IAlert.TrainingLevelEnum prtAlertTrainingLevel;    

    /**
     * Fields are filled in order: plain copies, time, then code, group, severity level and
     * training level. If any enum switch reaches its default, the exception leaves the constructor
     * and no Alert is created, so one unmapped value makes the whole record unreadable rather than
     * partly filled. Description, indices and location are copied as they are, nulls included.
     */
    public Alert(com.samsung.dpd.sopapi.attributes.Alert alert) throws DeviceManagementException {
      this.prtAlertDescription = alert.getDescription();
      this.prtAlertGroupIndex = alert.getGroupIndex();
      this.prtAlertIndex = alert.getIndex();
      this.prtAlertLocation = alert.getLocation();
      // The time is checked first because longValue() on a null time would throw a
      // NullPointerException; a missing time leaves prtAlertTime null instead.
      if (alert.getTime() != null) {
        this.prtAlertTime = Calendar.getInstance();
        // The long is read as milliseconds since the epoch. Example: a source time of 1500 gives a
        // Calendar whose getTimeInMillis() is 1500, and getSopApiPropertyTableItem writes that
        // same 1500 back. Calendar.getInstance uses the default time zone, which changes field
        // views such as hour but not the stored instant.
        prtAlertTime.setTime(new Date(alert.getTime().longValue()));
      } else {
        this.prtAlertTime = null;
      }
      // CODE ENUM
      com.samsung.dpd.sopapi.attributes.Alert.Code code = alert.getCode();
      // A Java switch on a null enum throws NullPointerException, so the null case is handled in
      // the else branch instead of reaching the switch.
      if (code != null) {
        // Each case assigns the matching IAlert.CodeEnum constant and breaks. The mapping goes
        // constant by constant, not by a name rule, because the spellings differ in places, as the
        // next cases show, so a name-based lookup such as valueOf would not work.
        switch (code) {
          case OTHER:
            this.prtAlertCode = IAlert.CodeEnum.Other; break;
          case UNKNOWN:
            this.prtAlertCode = IAlert.CodeEnum.Unknown; break;
          // SOPAPI spells this constant without an underscore (COVEROPEN) while its neighbour is
          // COVER_CLOSED; both still map to the CamelCase names CoverOpen and CoverClosed.
          case COVEROPEN:
            this.prtAlertCode = IAlert.CodeEnum.CoverOpen; break;
          case COVER_CLOSED:
            this.prtAlertCode = IAlert.CodeEnum.CoverClosed; break;
          case INTERLOCK_OPEN:
            this.prtAlertCode = IAlert.CodeEnum.InterlockOpen; break;
          case INTERLOCK_CLOSED:
            this.prtAlertCode = IAlert.CodeEnum.InterlockClosed; break;
          case CONFIGURATION_CHANGE:
            this.prtAlertCode = IAlert.CodeEnum.ConfigurationChange; break;
          case JAM:
            this.prtAlertCode = IAlert.CodeEnum.Jam; break;
          case SUBUNIT_MISSING:
            this.prtAlertCode = IAlert.CodeEnum.SubUnitMissing; break;
          case SUBUNIT_LIFE_ALMOST_OVER:
            this.prtAlertCode = IAlert.CodeEnum.SubUnitLifeAlmostOver; break;
          case SUBUNIT_LIFE_OVER:
            this.prtAlertCode = IAlert.CodeEnum.SubUnitLifeOver; break;
          case SUBUNIT_ALMOST_EMPTY:
            this.prtAlertCode = IAlert.CodeEnum.SubUnitAlmostEmpty; break;
          case SUBUNIT_EMPTY:
            this.prtAlertCode = IAlert.CodeEnum.SubUnitEmpty; break;
          case SUBUNIT_ALMOST_FULL:
            this.prtAlertCode = IAlert.CodeEnum.SubUnitAlmostFull; break;
          case SUBUNIT_FULL:
            this.prtAlertCode = IAlert.CodeEnum.SubUnitFull; break;
          case SUBUNIT_NEAR_LIMIT:
            this.prtAlertCode = IAlert.CodeEnum.SubUnitNearLimit; break;
          case SUBUNIT_AT_LIMIT:
            this.prtAlertCode = IAlert.CodeEnum.SubUnitAtLimit; break;
          case SUBUNIT_OPENED:
            this.prtAlertCode = IAlert.CodeEnum.SubUnitOpened; break;
          case SUBUNIT_CLOSED:
            this.prtAlertCode = IAlert.CodeEnum.SubUnitClosed; break;
          case SUBUNIT_TURNED_ON:
            this.prtAlertCode = IAlert.CodeEnum.SubUnitTurnedOn; break;
          case SUBUNIT_TURNED_OFF:
            this.prtAlertCode = IAlert.CodeEnum.SubUnitTurnedOff; break;
          case SUBUNIT_OFFLINE:
            this.prtAlertCode = IAlert.CodeEnum.SubUnitOffline; break;
          case SUBUNIT_POWER_SAVER:
            this.prtAlertCode = IAlert.CodeEnum.SubUnitPowerSaver; break;
          case SUBUNIT_WARMING_UP:
            this.prtAlertCode = IAlert.CodeEnum.SubUnitWarmingUp; break;
          case SUBUNIT_ADDED:
            this.prtAlertCode = IAlert.CodeEnum.SubUnitAdded; break;
          case SUBUNIT_REMOVED:
            this.prtAlertCode = IAlert.CodeEnum.SubUnitRemoved; break;
          case SUBUNIT_RESOURCE_ADDED:
            this.prtAlertCode = IAlert.CodeEnum.SubUnitResourceAdded; break;
          case SUBUNIT_RESOURCE_REMOVED:
            this.prtAlertCode = IAlert.CodeEnum.SubUnitResourceRemoved; break;
          case SUBUNIT_RECOVERABLE_FAILURE:
            this.prtAlertCode = IAlert.CodeEnum.SubUnitRecoverableFailure; break;
          case SUBUNIT_UNRECOVERABLE_FAILURE:
            this.prtAlertCode = IAlert.CodeEnum.SubUnitUnrecoverableFailure; break;
          case SUBUNIT_RECOVERABLE_STORAGE_ERROR:
            this.prtAlertCode = IAlert.CodeEnum.SubUnitRecoverableStorageError; break;
          case SUBUNIT_UNRECOVERABLE_STORAGE_ERROR:
            this.prtAlertCode = IAlert.CodeEnum.SubUnitUnrecoverableStorageError; break;
          case SUBUNIT_MOTOR_FAILURE:
            this.prtAlertCode = IAlert.CodeEnum.SubUnitMotorFailure; break;
          case SUBUNIT_MEMORY_EXHAUSTED:
            this.prtAlertCode = IAlert.CodeEnum.SubUnitMemoryExhausted; break;
          case SUBUNIT_UNDER_TEMPERATURE:
            this.prtAlertCode = IAlert.CodeEnum.SubUnitUnderTemperature; break;
          case SUBUNIT_OVER_TEMPERATURE:
            this.prtAlertCode = IAlert.CodeEnum.SubUnitOverTemperature; break;
          case SUBUNIT_TIMING_FAILURE:
            this.prtAlertCode = IAlert.CodeEnum.SubUnitTimingFailure; break;
          case SUBUNIT_THERMISTOR_FAILURE:
            this.prtAlertCode = IAlert.CodeEnum.SubUnitThermistorFailure; break;
          // DOOROPEN and DOORCLOSED also lack the underscore on the SOPAPI side, unlike the
          // INTERLOCK_* and SUBUNIT_* constants.
          case DOOROPEN:
            this.prtAlertCode = IAlert.CodeEnum.DoorOpen; break;
          case DOORCLOSED:
            this.prtAlertCode = IAlert.CodeEnum.DoorClosed; break;
          case POWER_UP:
            this.prtAlertCode = IAlert.CodeEnum.PowerUp; break;
          case POWER_DOWN:
            this.prtAlertCode = IAlert.CodeEnum.PowerDown; break;
          case PRINTER_NMS_RESET:
            this.prtAlertCode = IAlert.CodeEnum.PrinterNmsReset; break;
          case PRINTER_MANUAL_RESET:
            this.prtAlertCode = IAlert.CodeEnum.PrinterManualReset; break;
          case PRINTER_READY_TO_PRINT:
            this.prtAlertCode = IAlert.CodeEnum.PrinterReadyToPrint; break;
          case INPUT_MEDIA_TRAY_MISSING:
            this.prtAlertCode = IAlert.CodeEnum.InputMediaTrayMissing; break;
          case INPUT_MEDIA_SIZE_CHANGE:
            this.prtAlertCode = IAlert.CodeEnum.InputMediaSizeChange; break;
          case INPUT_MEDIA_WEIGHT_CHANGE:
            this.prtAlertCode = IAlert.CodeEnum.InputMediaWeightChange; break;
          case INPUT_MEDIA_TYPE_CHANGE:
            this.prtAlertCode = IAlert.CodeEnum.InputMediaTypeChange; break;
          case INPUT_MEDIA_COLOR_CHANGE:
            this.prtAlertCode = IAlert.CodeEnum.InputMediaColorChange; break;
          case INPUT_MEDIA_FORM_PARTS_CHANGE:
            this.prtAlertCode = IAlert.CodeEnum.InputMediaFormPartsChange; break;
          case INPUT_MEDIA_SUPPLY_LOW:
            this.prtAlertCode = IAlert.CodeEnum.InputMediaSupplyLow; break;
          case INPUT_MEDIA_SUPPLY_EMPTY:
            this.prtAlertCode = IAlert.CodeEnum.InputMediaSupplyEmpty; break;
          case INPUT_MEDIA_CHANGE_REQUEST:
            this.prtAlertCode = IAlert.CodeEnum.InputMediaChangeRequest; break;
          case INPUT_MANUAL_INPUT_REQUEST:
            this.prtAlertCode = IAlert.CodeEnum.InputManualInputRequest; break;
          case INPUT_TRAY_POSITION_FAILURE:
            this.prtAlertCode = IAlert.CodeEnum.InputTrayPositionFailure; break;
          case INPUT_TRAY_ELEVATION_FAILURE:
            this.prtAlertCode = IAlert.CodeEnum.InputTrayElevationFailure; break;
          case INPUT_CANNOT_FEED_SIZE_SELECTED:
            this.prtAlertCode = IAlert.CodeEnum.InputCannotFeedSizeSelected; break;
          case OUTPUT_MEDIA_TRAY_MISSING:
            this.prtAlertCode = IAlert.CodeEnum.OutputMediaTrayMissing; break;
          case OUTPUT_MEDIA_TRAY_ALMOST_FULL:
            this.prtAlertCode = IAlert.CodeEnum.OutputMediaTrayAlmostFull; break;
          case OUTPUT_MEDIA_TRAY_FULL:
            this.prtAlertCode = IAlert.CodeEnum.OutputMediaTrayFull; break;
          case OUTPUT_MAILBOX_SELECT_FAILURE:
            this.prtAlertCode = IAlert.CodeEnum.OutputMailboxSelectFailure; break;
          case MARKER_FUSER_UNDER_TEMPERATURE:
            this.prtAlertCode = IAlert.CodeEnum.MarkerFuserUnderTemperature; break;
          case MARKER_FUSER_OVER_TEMPERATURE:
            this.prtAlertCode = IAlert.CodeEnum.MarkerFuserOverTemperature; break;
          case MARKER_FUSER_TIMING_FAILURE:
            this.prtAlertCode = IAlert.CodeEnum.MarkerFuserTimingFailure; break;
          case MARKER_FUSER_THERMISTOR_FAILURE:
            this.prtAlertCode = IAlert.CodeEnum.MarkerFuserThermistorFailure; break;
          case MARKER_ADJUSTING_PRINT_QUALITY:
            this.prtAlertCode = IAlert.CodeEnum.MarkerAdjustingPrintQuality; break;
          case MARKER_TONER_EMPTY:
            this.prtAlertCode = IAlert.CodeEnum.MarkerTonerEmpty; break;
          case MARKER_INK_EMPTY:
            this.prtAlertCode = IAlert.CodeEnum.MarkerInkEmpty; break;
          case MARKER_PRINT_RIBBON_EMPTY:
            this.prtAlertCode = IAlert.CodeEnum.MarkerPrintRibbonEmpty; break;
          case MARKER_TONER_ALMOST_EMPTY:
            this.prtAlertCode = IAlert.CodeEnum.MarkerTonerAlmostEmpty; break;
          case MARKER_INK_ALMOST_EMPTY:
            this.prtAlertCode = IAlert.CodeEnum.MarkerInkAlmostEmpty; break;
          case MARKER_PRINT_RIBBON_ALMOST_EMPTY:
            this.prtAlertCode = IAlert.CodeEnum.MarkerPrintRibbonAlmostEmpty; break;
          case MARKER_WASTE_TONER_RECEPTACLE_ALMOST_FULL:
            this.prtAlertCode = IAlert.CodeEnum.MarkerWasteTonerReceptacleAlmostFull; break;
          case MARKER_WASTE_INK_RECEPTACLE_ALMOST_FULL:
            this.prtAlertCode = IAlert.CodeEnum.MarkerWasteInkReceptacleAlmostFull; break;
          case MARKER_WASTE_TONER_RECEPTACLE_FULL:
            this.prtAlertCode = IAlert.CodeEnum.MarkerWasteTonerReceptacleFull; break;
          case MARKER_WASTE_INK_RECEPTACLE_FULL:
            this.prtAlertCode = IAlert.CodeEnum.MarkerWasteInkReceptacleFull; break;
          case MARKER_OPC_LIFE_ALMOST_OVER:
            this.prtAlertCode = IAlert.CodeEnum.MarkerOpcLifeAlmostOver; break;
          case MARKER_OPC_LIFE_OVER:
            this.prtAlertCode = IAlert.CodeEnum.MarkerOpcLifeOver; break;
          case MARKER_DEVELOPER_ALMOST_EMPTY:
            this.prtAlertCode = IAlert.CodeEnum.MarkerDeveloperAlmostEmpty; break;
          case MARKER_DEVELOPER_EMPTY:
            this.prtAlertCode = IAlert.CodeEnum.MarkerDeveloperEmpty; break;
          case MARKER_TONER_CARTRIDGE_MISSING:
            this.prtAlertCode = IAlert.CodeEnum.MarkerTonerCartridgeMissing; break;
          case MEDIA_PATH_MEDIA_TRAY_MISSING:
            this.prtAlertCode = IAlert.CodeEnum.MediaPathMediaTrayMissing; break;
          case MEDIA_PATH_MEDIA_TRAY_ALMOST_FULL:
            this.prtAlertCode = IAlert.CodeEnum.MediaPathMediaTrayAlmostFull; break;
          case MEDIA_PATH_MEDIA_TRAY_FULL:
            this.prtAlertCode = IAlert.CodeEnum.MediaPathMediaTrayFull; break;
          case MEDIA_PATH_CANNOT_DUPLEX_MEDIA_SELECTED:
            this.prtAlertCode = IAlert.CodeEnum.MediaPathCannotDuplexMediaSelected; break;
          case INTERPRETER_MEMORY_INCREASE:
            this.prtAlertCode = IAlert.CodeEnum.InterpreterMemoryIncrease; break;
          case INTERPRETER_MEMORY_DECREASE:
            this.prtAlertCode = IAlert.CodeEnum.InterpreterMemoryDecrease; break;
          case INTERPRETER_CARTRIDGE_ADDED:
            this.prtAlertCode = IAlert.CodeEnum.InterpreterCartridgeAdded; break;
          case INTERPRETER_CARTRIDGE_DELETED:
            this.prtAlertCode = IAlert.CodeEnum.InterpreterCartridgeDeleted; break;
          case INTERPRETER_RESOURCE_ADDED:
            this.prtAlertCode = IAlert.CodeEnum.InterpreterResourceAdded; break;
          case INTERPRETER_RESOURCE_DELETED:
            this.prtAlertCode = IAlert.CodeEnum.InterpreterResourceDeleted; break;
          // The IAlert side capitalises this one as InterpreterResourceUnAvailable;
          // convertPrtAlertCode uses that same spelling to map back.
          case INTERPRETER_RESOURCE_UNAVAILABLE:
            this.prtAlertCode = IAlert.CodeEnum.InterpreterResourceUnAvailable; break;
          case INTERPRETER_COMPLEX_PAGE_ENCOUNTERED:
            this.prtAlertCode = IAlert.CodeEnum.InterpreterComplexPageEncountered; break;
          case ALERT_REMOVAL_OF_BINARY_CHANGE_ENTRY:
            this.prtAlertCode = IAlert.CodeEnum.AlertRemovalOfBinaryChangeEntry; break;
          // Throwing here does two jobs: it rejects any SOPAPI code added later that has no case
          // above, and it lets the compiler prove that the final field prtAlertCode is assigned on
          // every path that completes. Removing the throw would stop the class compiling.
          default:
            throw new DeviceManagementException(null,
                DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "Unknown value: " + code);
        }
      } else {
        // A null source code gives a null code rather than a default constant such as Unknown or
        // Other.
        this.prtAlertCode = null;
      }
      // GROUP ENUM
      com.samsung.dpd.sopapi.attributes.Alert.Group group = alert.getGroup();
      // Same pattern as the code switch: null skips the switch, each listed constant maps to its
      // IAlert.GroupEnum value, and the default throws.
      if (group != null) {
        switch (group) {
          case ALERT:
            this.prtAlertGroup = IAlert.GroupEnum.Alert; break;
          case OTHER:
            this.prtAlertGroup = IAlert.GroupEnum.Other; break;
          // The SOPAPI names say HOST_RESOURCES while the IAlert names say HostResource (no
          // plural), another case where the mapping cannot be derived from the names.
          case HOST_RESOURCES_MIB_STORAGE_TABLE:
            this.prtAlertGroup = IAlert.GroupEnum.HostResourceMibStorageTable; break;
          case HOST_RESOURCES_MIB_DEVICE_TABLE:
            this.prtAlertGroup = IAlert.GroupEnum.HostResourceMibDeviceTable; break;
          case GENERAL_PRINTER:
            this.prtAlertGroup = IAlert.GroupEnum.GeneralPrinter; break;
          case COVER:
            this.prtAlertGroup = IAlert.GroupEnum.Cover; break;
          case LOCALIZATION:
            this.prtAlertGroup = IAlert.GroupEnum.Localization; break;
          case INPUT:
            this.prtAlertGroup = IAlert.GroupEnum.Input; break;
          case OUTPUT:
            this.prtAlertGroup = IAlert.GroupEnum.Output; break;
          case MARKER:
            this.prtAlertGroup = IAlert.GroupEnum.Marker; break;
          case MARKER_SUPPLIES:
            this.prtAlertGroup = IAlert.GroupEnum.MarkerSupplies; break;
          case MARKER_COLORANT:
            this.prtAlertGroup = IAlert.GroupEnum.MarkerColorant; break;
          case MEDIA_PATH:
            this.prtAlertGroup = IAlert.GroupEnum.MediaPath; break;
          case CHANNEL:
            this.prtAlertGroup = IAlert.GroupEnum.Channel; break;
          case INTERPRETER:
            this.prtAlertGroup = IAlert.GroupEnum.Interpreter; break;
          case CONSOLE_DISPLAY_BUFFER:
            this.prtAlertGroup = IAlert.GroupEnum.ConsoleDisplayBuffer; break;
          case CONSOLE_LIGHTS:
            this.prtAlertGroup = IAlert.GroupEnum.ConsoleLights; break;
          case FIN_DEVICE:
            this.prtAlertGroup = IAlert.GroupEnum.FinDevice; break;
          case FIN_SUPPLY:
            this.prtAlertGroup = IAlert.GroupEnum.FinSupply; break;
          case FIN_ATTRIBUTE:
            this.prtAlertGroup = IAlert.GroupEnum.FinAttribute; break;
          case FIN_SUPPLY_MEDIA_INPUT:
            this.prtAlertGroup = IAlert.GroupEnum.FinSupplyMediaInput; break;
          // The default throws for any group value with no case; it also lets the compiler prove
          // the final field prtAlertGroup is always assigned.
          default:
            throw new DeviceManagementException(null,
                DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "Unknown value: " + group);
        }
      } else {
        // A missing group stays null.
        this.prtAlertGroup = null;
      }
      // SEVERITYLEVEL ENUM
      com.samsung.dpd.sopapi.attributes.Alert.SeverityLevel severityLevel = alert.getSeverityLevel();
      // Four severity constants are mapped; any other value, including one added to the SOPAPI
      // enum later, falls to the default and fails construction.
      if (severityLevel != null) {
        switch (severityLevel) {
          case CRITICAL:
            this.prtAlertSeverityLevel = IAlert.SeverityLevelEnum.Critical; break;
          case OTHER:
            this.prtAlertSeverityLevel = IAlert.SeverityLevelEnum.Other; break;
          case WARNING:
            this.prtAlertSeverityLevel = IAlert.SeverityLevelEnum.Warning; break;
          case WARNING_BINARY_CHANGE_EVENT:
            this.prtAlertSeverityLevel = IAlert.SeverityLevelEnum.WarningBinaryChangeEvent; break;
          // The throw again covers unmapped values and keeps prtAlertSeverityLevel definitely
          // assigned.
          default:
            throw new DeviceManagementException(null,
                DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "Unknown value: " + severityLevel);
        }
      } else {
        this.prtAlertSeverityLevel = null;
      }
      // TRAININGLEVEL ENUM
      com.samsung.dpd.sopapi.attributes.Alert.TrainingLevel trainingLevel = alert.getTrainingLevel();
      // Seven training-level constants are mapped one to one by name; null skips the switch and
      // leaves the field null.
      if (trainingLevel != null) {
        switch (trainingLevel) {
          case FIELD_SERVICE:
            this.prtAlertTrainingLevel = IAlert.TrainingLevelEnum.FieldService; break;
          case MANAGEMENT:
            this.prtAlertTrainingLevel = IAlert.TrainingLevelEnum.Management; break;
          case NO_INTERVENTION_REQUIRED:
            this.prtAlertTrainingLevel = IAlert.TrainingLevelEnum.NoInterventionRequired; break;
          case OTHER:
            this.prtAlertTrainingLevel = IAlert.TrainingLevelEnum.Other; break;
          case TRAINED:
            this.prtAlertTrainingLevel = IAlert.TrainingLevelEnum.Trained; break;
          case UNKNOWN:
            this.prtAlertTrainingLevel = IAlert.TrainingLevelEnum.Unknown; break;
          case UNTRAINED:
            this.prtAlertTrainingLevel = IAlert.TrainingLevelEnum.Untrained; break;
          // Unmapped training levels fail the whole construction, consistent with the three
          // switches above.
          default:
            throw new DeviceManagementException(null,
                DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "Unknown value: " + trainingLevel);
        }
      } else {
        this.prtAlertTrainingLevel = null;
      }
    }

    /**
     * @param prtAlertCode the value to convert
     * @return the value converted as a Alert.Code
     * @throws DeviceManagementException
     */
    public static com.samsung.dpd.sopapi.attributes.Alert.Code convertPrtAlertCode(IAlert.CodeEnum prtAlertCode) throws DeviceManagementException {
      // CODE ENUM
      if (prtAlertCode != null) {
        // Reverse of the constructor's code switch, used by getSopApiPropertyTableItem. The method
        // is static so the outer adapter can call it without an Alert instance, and it accepts
        // codes from any IAlert implementation. When adding a constant, update both switches so a
        // value read in can be written back out.
        switch (prtAlertCode) {
          case Other:
            return com.samsung.dpd.sopapi.attributes.Alert.Code.OTHER;
          case Unknown:
            return com.samsung.dpd.sopapi.attributes.Alert.Code.UNKNOWN;
          // CoverOpen goes back to COVEROPEN without the underscore, the reverse of the spelling
          // difference in the constructor.
          case CoverOpen:
            return com.samsung.dpd.sopapi.attributes.Alert.Code.COVEROPEN;
          case CoverClosed:
            return com.samsung.dpd.sopapi.attributes.Alert.Code.COVER_CLOSED;
          case InterlockOpen:
            return com.samsung.dpd.sopapi.attributes.Alert.Code.INTERLOCK_OPEN;
          case InterlockClosed:
            return com.samsung.dpd.sopapi.attributes.Alert.Code.INTERLOCK_CLOSED;
          case ConfigurationChange:
            return com.samsung.dpd.sopapi.attributes.Alert.Code.CONFIGURATION_CHANGE;
          case Jam:
            return com.samsung.dpd.sopapi.attributes.Alert.Code.JAM;
          case SubUnitMissing:
            return com.samsung.dpd.sopapi.attributes.Alert.Code.SUBUNIT_MISSING;
          case SubUnitLifeAlmostOver:
            return com.samsung.dpd.sopapi.attributes.Alert.Code.SUBUNIT_LIFE_ALMOST_OVER;
          case SubUnitLifeOver:
            return com.samsung.dpd.sopapi.attributes.Alert.Code.SUBUNIT_LIFE_OVER;
          case SubUnitAlmostEmpty:
            return com.samsung.dpd.sopapi.attributes.Alert.Code.SUBUNIT_ALMOST_EMPTY;
          case SubUnitEmpty:
            return com.samsung.dpd.sopapi.attributes.Alert.Code.SUBUNIT_EMPTY;
          case SubUnitAlmostFull:
            return com.samsung.dpd.sopapi.attributes.Alert.Code.SUBUNIT_ALMOST_FULL;
          case SubUnitFull:
            return com.samsung.dpd.sopapi.attributes.Alert.Code.SUBUNIT_FULL;
          case SubUnitNearLimit:
            return com.samsung.dpd.sopapi.attributes.Alert.Code.SUBUNIT_NEAR_LIMIT;
          case SubUnitAtLimit:
            return com.samsung.dpd.sopapi.attributes.Alert.Code.SUBUNIT_AT_LIMIT;
          case SubUnitOpened:
            return com.samsung.dpd.sopapi.attributes.Alert.Code.SUBUNIT_OPENED;
          case SubUnitClosed:
            return com.samsung.dpd.sopapi.attributes.Alert.Code.SUBUNIT_CLOSED;
          case SubUnitTurnedOn:
            return com.samsung.dpd.sopapi.attributes.Alert.Code.SUBUNIT_TURNED_ON;
          case SubUnitTurnedOff:
            return com.samsung.dpd.sopapi.attributes.Alert.Code.SUBUNIT_TURNED_OFF;
          case SubUnitOffline:
            return com.samsung.dpd.sopapi.attributes.Alert.Code.SUBUNIT_OFFLINE;
          case SubUnitPowerSaver:
            return com.samsung.dpd.sopapi.attributes.Alert.Code.SUBUNIT_POWER_SAVER;
          case SubUnitWarmingUp:
            return com.samsung.dpd.sopapi.attributes.Alert.Code.SUBUNIT_WARMING_UP;
          case SubUnitAdded:
            return com.samsung.dpd.sopapi.attributes.Alert.Code.SUBUNIT_ADDED;
          case SubUnitRemoved:
            return com.samsung.dpd.sopapi.attributes.Alert.Code.SUBUNIT_REMOVED;
          case SubUnitResourceAdded:
            return com.samsung.dpd.sopapi.attributes.Alert.Code.SUBUNIT_RESOURCE_ADDED;
          case SubUnitResourceRemoved:
            return com.samsung.dpd.sopapi.attributes.Alert.Code.SUBUNIT_RESOURCE_REMOVED;
          case SubUnitRecoverableFailure:
            return com.samsung.dpd.sopapi.attributes.Alert.Code.SUBUNIT_RECOVERABLE_FAILURE;
          case SubUnitUnrecoverableFailure:
            return com.samsung.dpd.sopapi.attributes.Alert.Code.SUBUNIT_UNRECOVERABLE_FAILURE;
          case SubUnitRecoverableStorageError:
            return com.samsung.dpd.sopapi.attributes.Alert.Code.SUBUNIT_RECOVERABLE_STORAGE_ERROR;
          case SubUnitUnrecoverableStorageError:
            return com.samsung.dpd.sopapi.attributes.Alert.Code.SUBUNIT_UNRECOVERABLE_STORAGE_ERROR;
          case SubUnitMotorFailure:
            return com.samsung.dpd.sopapi.attributes.Alert.Code.SUBUNIT_MOTOR_FAILURE;
          case SubUnitMemoryExhausted:
            return com.samsung.dpd.sopapi.attributes.Alert.Code.SUBUNIT_MEMORY_EXHAUSTED;
          case SubUnitUnderTemperature:
            return com.samsung.dpd.sopapi.attributes.Alert.Code.SUBUNIT_UNDER_TEMPERATURE;
          case SubUnitOverTemperature:
            return com.samsung.dpd.sopapi.attributes.Alert.Code.SUBUNIT_OVER_TEMPERATURE;
          case SubUnitTimingFailure:
            return com.samsung.dpd.sopapi.attributes.Alert.Code.SUBUNIT_TIMING_FAILURE;
          case SubUnitThermistorFailure:
            return com.samsung.dpd.sopapi.attributes.Alert.Code.SUBUNIT_THERMISTOR_FAILURE;
          case DoorOpen:
            return com.samsung.dpd.sopapi.attributes.Alert.Code.DOOROPEN;
          case DoorClosed:
            return com.samsung.dpd.sopapi.attributes.Alert.Code.DOORCLOSED;
          case PowerUp:
            return com.samsung.dpd.sopapi.attributes.Alert.Code.POWER_UP;
          case PowerDown:
            return com.samsung.dpd.sopapi.attributes.Alert.Code.POWER_DOWN;
          case PrinterNmsReset:
            return com.samsung.dpd.sopapi.attributes.Alert.Code.PRINTER_NMS_RESET;
          case PrinterManualReset:
            return com.samsung.dpd.sopapi.attributes.Alert.Code.PRINTER_MANUAL_RESET;
          case PrinterReadyToPrint:
            return com.samsung.dpd.sopapi.attributes.Alert.Code.PRINTER_READY_TO_PRINT;
          case InputMediaTrayMissing:
            return com.samsung.dpd.sopapi.attributes.Alert.Code.INPUT_MEDIA_TRAY_MISSING;
          case InputMediaSizeChange:
            return com.samsung.dpd.sopapi.attributes.Alert.Code.INPUT_MEDIA_SIZE_CHANGE;
          case InputMediaWeightChange:
            return com.samsung.dpd.sopapi.attributes.Alert.Code.INPUT_MEDIA_WEIGHT_CHANGE;
          case InputMediaTypeChange:
            return com.samsung.dpd.sopapi.attributes.Alert.Code.INPUT_MEDIA_TYPE_CHANGE;
          case InputMediaColorChange:
            return com.samsung.dpd.sopapi.attributes.Alert.Code.INPUT_MEDIA_COLOR_CHANGE;
          case InputMediaFormPartsChange:
            return com.samsung.dpd.sopapi.attributes.Alert.Code.INPUT_MEDIA_FORM_PARTS_CHANGE;
          case InputMediaSupplyLow:
            return com.samsung.dpd.sopapi.attributes.Alert.Code.INPUT_MEDIA_SUPPLY_LOW;
          case InputMediaSupplyEmpty:
            return com.samsung.dpd.sopapi.attributes.Alert.Code.INPUT_MEDIA_SUPPLY_EMPTY;
          case InputMediaChangeRequest:
            return com.samsung.dpd.sopapi.attributes.Alert.Code.INPUT_MEDIA_CHANGE_REQUEST;
          case InputManualInputRequest:
            return com.samsung.dpd.sopapi.attributes.Alert.Code.INPUT_MANUAL_INPUT_REQUEST;
          case InputTrayPositionFailure:
            return com.samsung.dpd.sopapi.attributes.Alert.Code.INPUT_TRAY_POSITION_FAILURE;
          case InputTrayElevationFailure:
            return com.samsung.dpd.sopapi.attributes.Alert.Code.INPUT_TRAY_ELEVATION_FAILURE;
          case InputCannotFeedSizeSelected:
            return com.samsung.dpd.sopapi.attributes.Alert.Code.INPUT_CANNOT_FEED_SIZE_SELECTED;
          case OutputMediaTrayMissing:
            return com.samsung.dpd.sopapi.attributes.Alert.Code.OUTPUT_MEDIA_TRAY_MISSING;
          case OutputMediaTrayAlmostFull:
            return com.samsung.dpd.sopapi.attributes.Alert.Code.OUTPUT_MEDIA_TRAY_ALMOST_FULL;
          case OutputMediaTrayFull:
            return com.samsung.dpd.sopapi.attributes.Alert.Code.OUTPUT_MEDIA_TRAY_FULL;
          case OutputMailboxSelectFailure:
            return com.samsung.dpd.sopapi.attributes.Alert.Code.OUTPUT_MAILBOX_SELECT_FAILURE;
          case MarkerFuserUnderTemperature:
            return com.samsung.dpd.sopapi.attributes.Alert.Code.MARKER_FUSER_UNDER_TEMPERATURE;
          case MarkerFuserOverTemperature:
            return com.samsung.dpd.sopapi.attributes.Alert.Code.MARKER_FUSER_OVER_TEMPERATURE;
          case MarkerFuserTimingFailure:
            return com.samsung.dpd.sopapi.attributes.Alert.Code.MARKER_FUSER_TIMING_FAILURE;
          case MarkerFuserThermistorFailure:
            return com.samsung.dpd.sopapi.attributes.Alert.Code.MARKER_FUSER_THERMISTOR_FAILURE;
          case MarkerAdjustingPrintQuality:
            return com.samsung.dpd.sopapi.attributes.Alert.Code.MARKER_ADJUSTING_PRINT_QUALITY;
          case MarkerTonerEmpty:
            return com.samsung.dpd.sopapi.attributes.Alert.Code.MARKER_TONER_EMPTY;
          case MarkerInkEmpty:
            return com.samsung.dpd.sopapi.attributes.Alert.Code.MARKER_INK_EMPTY;
          case MarkerPrintRibbonEmpty:
            return com.samsung.dpd.sopapi.attributes.Alert.Code.MARKER_PRINT_RIBBON_EMPTY;
          case MarkerTonerAlmostEmpty:
            return com.samsung.dpd.sopapi.attributes.Alert.Code.MARKER_TONER_ALMOST_EMPTY;
          case MarkerInkAlmostEmpty:
            return com.samsung.dpd.sopapi.attributes.Alert.Code.MARKER_INK_ALMOST_EMPTY;
          case MarkerPrintRibbonAlmostEmpty:
            return com.samsung.dpd.sopapi.attributes.Alert.Code.MARKER_PRINT_RIBBON_ALMOST_EMPTY;
          case MarkerWasteTonerReceptacleAlmostFull:
            return com.samsung.dpd.sopapi.attributes.Alert.Code.MARKER_WASTE_TONER_RECEPTACLE_ALMOST_FULL;
          case MarkerWasteInkReceptacleAlmostFull:
            return com.samsung.dpd.sopapi.attributes.Alert.Code.MARKER_WASTE_INK_RECEPTACLE_ALMOST_FULL;
          case MarkerWasteTonerReceptacleFull:
            return com.samsung.dpd.sopapi.attributes.Alert.Code.MARKER_WASTE_TONER_RECEPTACLE_FULL;
          case MarkerWasteInkReceptacleFull:
            return com.samsung.dpd.sopapi.attributes.Alert.Code.MARKER_WASTE_INK_RECEPTACLE_FULL;
          case MarkerOpcLifeAlmostOver:
            return com.samsung.dpd.sopapi.attributes.Alert.Code.MARKER_OPC_LIFE_ALMOST_OVER;
          case MarkerOpcLifeOver:
            return com.samsung.dpd.sopapi.attributes.Alert.Code.MARKER_OPC_LIFE_OVER;
          case MarkerDeveloperAlmostEmpty:
            return com.samsung.dpd.sopapi.attributes.Alert.Code.MARKER_DEVELOPER_ALMOST_EMPTY;
          case MarkerDeveloperEmpty:
            return com.samsung.dpd.sopapi.attributes.Alert.Code.MARKER_DEVELOPER_EMPTY;
          case MarkerTonerCartridgeMissing:
            return com.samsung.dpd.sopapi.attributes.Alert.Code.MARKER_TONER_CARTRIDGE_MISSING;
          case MediaPathMediaTrayMissing:
            return com.samsung.dpd.sopapi.attributes.Alert.Code.MEDIA_PATH_MEDIA_TRAY_MISSING;
          case MediaPathMediaTrayAlmostFull:
            return com.samsung.dpd.sopapi.attributes.Alert.Code.MEDIA_PATH_MEDIA_TRAY_ALMOST_FULL;
          case MediaPathMediaTrayFull:
            return com.samsung.dpd.sopapi.attributes.Alert.Code.MEDIA_PATH_MEDIA_TRAY_FULL;
          case MediaPathCannotDuplexMediaSelected:
            return com.samsung.dpd.sopapi.attributes.Alert.Code.MEDIA_PATH_CANNOT_DUPLEX_MEDIA_SELECTED;
          case InterpreterMemoryIncrease:
            return com.samsung.dpd.sopapi.attributes.Alert.Code.INTERPRETER_MEMORY_INCREASE;
          case InterpreterMemoryDecrease:
            return com.samsung.dpd.sopapi.attributes.Alert.Code.INTERPRETER_MEMORY_DECREASE;
          case InterpreterCartridgeAdded:
            return com.samsung.dpd.sopapi.attributes.Alert.Code.INTERPRETER_CARTRIDGE_ADDED;
          case InterpreterCartridgeDeleted:
            return com.samsung.dpd.sopapi.attributes.Alert.Code.INTERPRETER_CARTRIDGE_DELETED;
          case InterpreterResourceAdded:
            return com.samsung.dpd.sopapi.attributes.Alert.Code.INTERPRETER_RESOURCE_ADDED;
          case InterpreterResourceDeleted:
            return com.samsung.dpd.sopapi.attributes.Alert.Code.INTERPRETER_RESOURCE_DELETED;
          // The IAlert spelling InterpreterResourceUnAvailable maps back to
          // INTERPRETER_RESOURCE_UNAVAILABLE.
          case InterpreterResourceUnAvailable:
            return com.samsung.dpd.sopapi.attributes.Alert.Code.INTERPRETER_RESOURCE_UNAVAILABLE;
          case InterpreterComplexPageEncountered:
            return com.samsung.dpd.sopapi.attributes.Alert.Code.INTERPRETER_COMPLEX_PAGE_ENCOUNTERED;
          case AlertRemovalOfBinaryChangeEntry:
            return com.samsung.dpd.sopapi.attributes.Alert.Code.ALERT_REMOVAL_OF_BINARY_CHANGE_ENTRY;
          // A CodeEnum constant with no case here cannot be sent to SOPAPI; the exception stops
          // building the outbound object.
          default:
            throw new DeviceManagementException(null,
                DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "Unknown value: " + prtAlertCode);
        }
      } else {
        // Null in gives null out, so an IAlert without a code produces a SOPAPI alert whose code
        // is set to null.
        return null;
      }
    }

    /**
     * @param prtAlertGroup the value to convert
     * @return the value converted as a Alert.Group
     * @throws DeviceManagementException
     */
    public static com.samsung.dpd.sopapi.attributes.Alert.Group convertPrtAlertGroup(IAlert.GroupEnum prtAlertGroup) throws DeviceManagementException {
      // GROUP ENUM
      if (prtAlertGroup != null) {
        // Reverse of the group switch; null returns null and an unlisted GroupEnum constant
        // throws.
        switch (prtAlertGroup) {
          case Alert:
            return com.samsung.dpd.sopapi.attributes.Alert.Group.ALERT;
          case Other:
            return com.samsung.dpd.sopapi.attributes.Alert.Group.OTHER;
          // HostResourceMib* maps back to HOST_RESOURCES_MIB_*, undoing the plural difference
          // noted in the constructor.
          case HostResourceMibStorageTable:
            return com.samsung.dpd.sopapi.attributes.Alert.Group.HOST_RESOURCES_MIB_STORAGE_TABLE;
          case HostResourceMibDeviceTable:
            return com.samsung.dpd.sopapi.attributes.Alert.Group.HOST_RESOURCES_MIB_DEVICE_TABLE;
          case GeneralPrinter:
            return com.samsung.dpd.sopapi.attributes.Alert.Group.GENERAL_PRINTER;
          case Cover:
            return com.samsung.dpd.sopapi.attributes.Alert.Group.COVER;
          case Localization:
            return com.samsung.dpd.sopapi.attributes.Alert.Group.LOCALIZATION;
          case Input:
            return com.samsung.dpd.sopapi.attributes.Alert.Group.INPUT;
          case Output:
            return com.samsung.dpd.sopapi.attributes.Alert.Group.OUTPUT;
          case Marker:
            return com.samsung.dpd.sopapi.attributes.Alert.Group.MARKER;
          case MarkerSupplies:
            return com.samsung.dpd.sopapi.attributes.Alert.Group.MARKER_SUPPLIES;
          case MarkerColorant:
            return com.samsung.dpd.sopapi.attributes.Alert.Group.MARKER_COLORANT;
          case MediaPath:
            return com.samsung.dpd.sopapi.attributes.Alert.Group.MEDIA_PATH;
          case Channel:
            return com.samsung.dpd.sopapi.attributes.Alert.Group.CHANNEL;
          case Interpreter:
            return com.samsung.dpd.sopapi.attributes.Alert.Group.INTERPRETER;
          case ConsoleDisplayBuffer:
            return com.samsung.dpd.sopapi.attributes.Alert.Group.CONSOLE_DISPLAY_BUFFER;
          case ConsoleLights:
            return com.samsung.dpd.sopapi.attributes.Alert.Group.CONSOLE_LIGHTS;
          case FinDevice:
            return com.samsung.dpd.sopapi.attributes.Alert.Group.FIN_DEVICE;
          case FinSupply:
            return com.samsung.dpd.sopapi.attributes.Alert.Group.FIN_SUPPLY;
          case FinAttribute:
            return com.samsung.dpd.sopapi.attributes.Alert.Group.FIN_ATTRIBUTE;
          case FinSupplyMediaInput:
            return com.samsung.dpd.sopapi.attributes.Alert.Group.FIN_SUPPLY_MEDIA_INPUT;
          // Unlisted group constants make getSopApiPropertyTableItem fail rather than send a
          // partial alert.
          default:
            throw new DeviceManagementException(null,
                DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "Unknown value: " + prtAlertGroup);
        }
      } else {
        return null;
      }
    }

    /**
     * @param prtAlertSeverityLevel the value to convert
     * @return the value converted as a Alert.SeverityLevel
     * @throws DeviceManagementException
     */
    public static com.samsung.dpd.sopapi.attributes.Alert.SeverityLevel convertPrtAlertSeverityLevel(IAlert.SeverityLevelEnum prtAlertSeverityLevel) throws DeviceManagementException {
      // SEVERITYLEVEL ENUM
      if (prtAlertSeverityLevel != null) {
        // Reverse of the severity switch, covering the same four constants.
        switch (prtAlertSeverityLevel) {
          case Critical:
            return com.samsung.dpd.sopapi.attributes.Alert.SeverityLevel.CRITICAL;
          case Other:
            return com.samsung.dpd.sopapi.attributes.Alert.SeverityLevel.OTHER;
          case Warning:
            return com.samsung.dpd.sopapi.attributes.Alert.SeverityLevel.WARNING;
          case WarningBinaryChangeEvent:
            return com.samsung.dpd.sopapi.attributes.Alert.SeverityLevel.WARNING_BINARY_CHANGE_EVENT;
          // Any other SeverityLevelEnum value is rejected with UnsupportedProperty.
          default:
            throw new DeviceManagementException(null,
                DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "Unknown value: " + prtAlertSeverityLevel);
        }
      } else {
        return null;
      }
    }

    /**
     * @param prtAlertTrainingLevel the value to convert
     * @return the value converted as a Alert.TrainingLevel
     * @throws DeviceManagementException
     */
    public static com.samsung.dpd.sopapi.attributes.Alert.TrainingLevel convertPrtAlertTrainingLevel(IAlert.TrainingLevelEnum prtAlertTrainingLevel) throws DeviceManagementException {
      // TRAININGLEVEL ENUM
      if (prtAlertTrainingLevel != null) {
        // Reverse of the training-level switch; the seven cases use the same pairs as the
        // constructor.
        switch (prtAlertTrainingLevel) {
          case FieldService:
            return com.samsung.dpd.sopapi.attributes.Alert.TrainingLevel.FIELD_SERVICE;
          case Management:
            return com.samsung.dpd.sopapi.attributes.Alert.TrainingLevel.MANAGEMENT;
          case NoInterventionRequired:
            return com.samsung.dpd.sopapi.attributes.Alert.TrainingLevel.NO_INTERVENTION_REQUIRED;
          case Other:
            return com.samsung.dpd.sopapi.attributes.Alert.TrainingLevel.OTHER;
          case Trained:
            return com.samsung.dpd.sopapi.attributes.Alert.TrainingLevel.TRAINED;
          case Unknown:
            return com.samsung.dpd.sopapi.attributes.Alert.TrainingLevel.UNKNOWN;
          case Untrained:
            return com.samsung.dpd.sopapi.attributes.Alert.TrainingLevel.UNTRAINED;
          // A TrainingLevelEnum constant with no case is reported with UnsupportedProperty, the
          // same code as the other three converters.
          default:
            throw new DeviceManagementException(null,
                DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "Unknown value: " + prtAlertTrainingLevel);
        }
      } else {
        // A null training level passes through as null, consistent with the other converters.
        return null;
      }
    }

    /**
     * The IAlert getters only return the values fixed in the constructor; none of them converts or
     * recomputes anything.
     */
    public CodeEnum getPrtAlertCode() {
      return prtAlertCode;
    }

    public String getPrtAlertDescription() {
      return prtAlertDescription;
    }

    public GroupEnum getPrtAlertGroup() {
      return prtAlertGroup;
    }

    public Integer getPrtAlertGroupIndex() {
      return prtAlertGroupIndex;
    }

    public Integer getPrtAlertIndex() {
      return prtAlertIndex;
    }

    public Integer getPrtAlertLocation() {
      return prtAlertLocation;
    }

    public SeverityLevelEnum getPrtAlertSeverityLevel() {
      return prtAlertSeverityLevel;
    }

    /**
     * Returns the stored Calendar itself, so a caller that changes it also changes this snapshot
     * and any later outbound conversion of it.
     */
    public Calendar getPrtAlertTime() {
      return prtAlertTime;
    }

    public TrainingLevelEnum getPrtAlertTrainingLevel() {
      return prtAlertTrainingLevel;
    }

    public Event toEvent(String topic, String providerId, String serviceId) {
      return null;
    }
  }

  /**
   * Both arguments go straight to TableSopapiAdapter; this class keeps no state of its own besides
   * what the base class holds.
   */
  public AlertTableAdapter(IProperty<List<IAlert>> hostProperty, String sopapiAttributeName) {
    super(hostProperty, sopapiAttributeName);
  }

  /**
   * Converts one SOPAPI item, passed as Object, into an IAlert table item.
   */
  @Override
  protected IAlert getUntithruPropertyTableItem(Object alert) throws DeviceManagementException {
    // A null item gives a null table item instead of an exception.
    if (alert == null) {
      return null;
    }
    // Only SOPAPI Alert objects are accepted; the cast is checked by instanceof first, and any
    // enum the constructor cannot map surfaces as its DeviceManagementException.
    if (alert instanceof com.samsung.dpd.sopapi.attributes.Alert) {
      return new Alert((com.samsung.dpd.sopapi.attributes.Alert) alert);
    }
    // Any other non-null type throws IncorrectReturnedValueException, with the configured SOPAPI
    // attribute name in the message to show which attribute held the wrong type.
    throw new IncorrectReturnedValueException("The returned value doesn't contain Storage objects (" + getSopapiAttributeName() + ")");
  }

  /**
   * Converts one IAlert table item, passed as Object, into a new SOPAPI Alert; this is the reverse
   * of getUntithruPropertyTableItem.
   */
  @Override
  protected com.samsung.dpd.sopapi.attributes.Alert getSopApiPropertyTableItem(Object alertTable) throws DeviceManagementException {
    // A null table item gives a null SOPAPI item.
    if (alertTable == null) {
      return null;
    }
    // Any IAlert implementation is accepted, not only the private Alert class, so values are read
    // through the interface getters rather than fields.
    if (alertTable instanceof IAlert) {
      IAlert tableAlert = (IAlert) alertTable;
      // A new SOPAPI object is built for each call, and every attribute this class handles is set
      // on it, either to a value or to null.
      com.samsung.dpd.sopapi.attributes.Alert alert = new com.samsung.dpd.sopapi.attributes.Alert();
      // The four enum attributes go through the static converters; if one of them throws, the
      // exception leaves this method and the partly filled object is dropped.
      alert.setCode(Alert.convertPrtAlertCode(tableAlert.getPrtAlertCode()));
      alert.setDescription(tableAlert.getPrtAlertDescription());
      alert.setGroup(Alert.convertPrtAlertGroup(tableAlert.getPrtAlertGroup()));
      alert.setGroupIndex(tableAlert.getPrtAlertGroupIndex());
      alert.setIndex(tableAlert.getPrtAlertIndex());
      alert.setLocation(tableAlert.getPrtAlertLocation());
      alert.setSeverityLevel(Alert.convertPrtAlertSeverityLevel(tableAlert.getPrtAlertSeverityLevel()));
      alert.setTrainingLevel(Alert.convertPrtAlertTrainingLevel(tableAlert.getPrtAlertTrainingLevel()));
      // The time is checked for null because getTimeInMillis() on a null Calendar would throw
      // NullPointerException.
      if (tableAlert.getPrtAlertTime() != null) {
        // Both time (epoch milliseconds) and date (the Calendar) are set from the same Calendar,
        // so they name the same instant; with the example above, time becomes 1500.
        alert.setTime(tableAlert.getPrtAlertTime().getTimeInMillis());
        alert.setDate(tableAlert.getPrtAlertTime());
      } else {
        alert.setTime(null);
        // With no time on the table item, both time and date are cleared to null together, so they
        // are never set one without the other.
        alert.setDate(null);
      }
      return alert;
    }
    // Non-IAlert input throws IncorrectReturnedValueException, the same way the inbound hook
    // rejects a wrong type.
    throw new IncorrectReturnedValueException("The returned value doesn't contain Storage objects (" + getSopapiAttributeName() + ")");
  }
}
