/*
 * Defines the fixed catalogue of trouble conditions a device can report. Each constant carries an
 * integer trouble code, a default severity from TroubleDescriptorSeverity, an ignore-detect flag
 * and a human-readable description. The constructor stores all four values once, and the getters
 * only read them back. No lookup from code to constant is defined here, so a caller that needs one
 * has to scan values() and compare getCodeAsInt().
 */
package com.samsung.solution.app.devicemgt.central.localapi.troublemgt.model;

import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.TroubleDescriptorSeverity;

/**
 * <p>
 * The Trouble CodeEnum enables you to get detailed description of Trouble code.
 */

public enum TroubleCodeEnum {

    /**
     * Codes 1 to 38 cover general and sub-unit conditions. In most paired states the worse state
     * is Critical and the other is Warning: for example, CoverOpen is 3/Critical while CoverClosed
     * is 4/Warning. SubUnitAlmostEmpty and SubUnitEmpty break this pattern, since both are
     * Warning.
     */
    Other                        (1,TroubleDescriptorSeverity.Warning,false,"This is an etc. fault"),
    Unknown                (2,TroubleDescriptorSeverity.Warning,false,"This is an unknown fault"),
    CoverOpen            (3,TroubleDescriptorSeverity.Critical,false,"The printer cover is open"),
    CoverClosed         (4,TroubleDescriptorSeverity.Warning,false,"The printer cover is closed"),
    InterlockOpen         (5,TroubleDescriptorSeverity.Critical,false,"The inter-lock is open"),
    InterlockClosed     (6,TroubleDescriptorSeverity.Warning,false,"The inter-lock is closed"),
    ConfigurationChange    (7,TroubleDescriptorSeverity.Warning,false,"The settings have been changed"),
    Jam                    (8,TroubleDescriptorSeverity.Critical,false,"Paper is jammed"),
    SubUnitMissing        (9,TroubleDescriptorSeverity.Warning,false,"Sub-unit not installed"),
    SubUnitLifeAlmostOver (10,TroubleDescriptorSeverity.Warning,false,"Sub-unit life almost over"),
    SubUnitLifeOver        (11,TroubleDescriptorSeverity.Critical,false,"Sub-unit life over"),
    SubUnitAlmostEmpty    (12,TroubleDescriptorSeverity.Warning,false,"Sub-unit low"),
    SubUnitEmpty        (13,TroubleDescriptorSeverity.Warning,false,"Sub-unit empty"),
    SubUnitAlmostFull     (14,TroubleDescriptorSeverity.Warning,false,"Sub-unit almost at full"),
    SubUnitFull        (15,TroubleDescriptorSeverity.Critical,false,"Sub-unit full"),
    SubUnitNearLimit     (16,TroubleDescriptorSeverity.Warning,false,"Sub-unit almost at limit"),
    SubUnitAtLimit        (17,TroubleDescriptorSeverity.Critical,false,"Sub-unit at limit"),
    SubUnitOpened        (18,TroubleDescriptorSeverity.Critical,false,"Sub-unit open"),
    SubUnitClosed         (19,TroubleDescriptorSeverity.Warning,false,"Sub-unit closed"),
    SubUnitTurnedOn     (20,TroubleDescriptorSeverity.Warning,false,"Sub-unit on"),
    SubUnitTurnedOff    (21,TroubleDescriptorSeverity.Warning,false,"Sub-unit off"),
    SubUnitOffline        (22,TroubleDescriptorSeverity.Warning,false,"Sub-unit offline"),
    SubUnitPowerSaver     (23,TroubleDescriptorSeverity.Warning,false,"Sub-unit in power-saving mode"),
    SubUnitWarmingUp    (24,TroubleDescriptorSeverity.Warning,false,"Sub-unit warming up"),
    SubUnitAdded        (25,TroubleDescriptorSeverity.Warning,false,"Sub-unit added"),
    SubUnitRemoved        (26,TroubleDescriptorSeverity.Warning,false,"Sub-unit removed"),
    SubUnitResourceAdded(27,TroubleDescriptorSeverity.Warning,false,"Sub-unit storage added"),
    SubUnitResourceRemoved(28,TroubleDescriptorSeverity.Warning,false,"Sub-unit storage removed"),
    SubUnitRecoverableFailure(29,TroubleDescriptorSeverity.Warning,false,"A recoverable error occurred in the sub-unit"),
    SubUnitUnrecoverableFailure(30,TroubleDescriptorSeverity.Critical,false,"An irrecoverable error occurred in the sub-unit"),
    SubUnitRecoverableStorageError(31,TroubleDescriptorSeverity.Warning,false,"A recoverable storage error occurred in the sub-unit"),
    SubUnitUnrecoverableStorageError(32,TroubleDescriptorSeverity.Critical,false,"An irrecoverable storage error occurred in the sub-unit"),
    SubUnitMotorFailure    (33,TroubleDescriptorSeverity.Critical,false,"An error occurred in the sub-unit motor"),
    SubUnitMemoryExhausted(34,TroubleDescriptorSeverity.Critical,false,"Sub-unit memory insufficient"),
    SubUnitUnderTemperature(35,TroubleDescriptorSeverity.Warning,false,"Sub-unit not warmed up"),
    SubUnitOverTemperature(36,TroubleDescriptorSeverity.Critical,false,"Sub-unit warmed up"),
    SubUnitTimingFailure(37,TroubleDescriptorSeverity.Critical,false,"A timing error occurred in the sub-unit"),
    SubUnitThermistorFailure(38,TroubleDescriptorSeverity.Critical,false,"An error occurred in the thermistor of the sub-unit"),

    /**
     * Codes in the 500s describe door, power and reset events; only DoorOpen is Critical, and the
     * rest are Warning.
     */
    DoorOpen(501,TroubleDescriptorSeverity.Critical,false,"Door is open"),
    DoorClosed(502,TroubleDescriptorSeverity.Warning,false,"Door is closed"),
    PowerUp(503,TroubleDescriptorSeverity.Warning,false,"Power Up"),
    PowerDown(504,TroubleDescriptorSeverity.Warning,false,"Power Down"),
    PrinterNmsReset(505,TroubleDescriptorSeverity.Warning,false,"Printer NMS restarted"),
    PrinterManualReset(506,TroubleDescriptorSeverity.Warning,false,"Printer Manual Reset"),
    PrinterReadyToPrint(507,TroubleDescriptorSeverity.Warning,false,"Printer ready"),
    /**
     * Codes 801 to 813 concern the paper input tray. Tray-missing, positioning, elevation and
     * size-feed failures are Critical, while media changes, low or empty supply and feed requests
     * are Warning, so an empty input tray (808) does not rank as Critical.
     */
    InputMediaTrayMissing(801,TroubleDescriptorSeverity.Critical,false,"Paper tray not installed"),
    InputMediaSizeChange(802,TroubleDescriptorSeverity.Warning,false,"Paper size of the paper tray changed"),
    InputMediaWeightChange(803,TroubleDescriptorSeverity.Warning,false,"Paper weight of the paper tray changed"),
    InputMediaTypeChange(804,TroubleDescriptorSeverity.Warning,false,"Paper type of the paper tray changed"),
    InputMediaColorChange(805,TroubleDescriptorSeverity.Warning,false,"Paper color of the paper tray changed"),
    InputMediaFormPartsChange(806,TroubleDescriptorSeverity.Warning,false,"Paper format of the paper tray changed"),
    InputMediaSupplyLow(807,TroubleDescriptorSeverity.Warning,false,"Paper in the paper tray is low"),
    InputMediaSupplyEmpty(808,TroubleDescriptorSeverity.Warning,false,"Paper tray is empty"),
    InputMediaChangeRequest(809,TroubleDescriptorSeverity.Warning,false,"Paper tray paper change requested"),
    InputManualInputRequest(810,TroubleDescriptorSeverity.Warning,false,"Paper tray manual feed requested"),
    InputTrayPositionFailure(811,TroubleDescriptorSeverity.Critical,false,"Paper tray location error occurred"),
    InputTrayElevationFailure(812,TroubleDescriptorSeverity.Critical,false,"Paper tray focus error occurred"),
    InputCannotFeedSizeSelected(813,TroubleDescriptorSeverity.Critical,false,"The selected paper size cannot be entered for the paper tray"),

    /**
     * Output tray codes start at 901. Unlike the input side, a missing or full output tray is only
     * Warning, and only the mailbox selection failure (904) is Critical.
     */
    OutputMediaTrayMissing(901,TroubleDescriptorSeverity.Warning,false,"Print output tray not installed"),
    OutputMediaTrayAlmostFull(902,TroubleDescriptorSeverity.Warning,false,"Print output tray almost full"),
    OutputMediaTrayFull(903,TroubleDescriptorSeverity.Warning,false,"Print output tray full"),
    OutputMailboxSelectFailure(904,TroubleDescriptorSeverity.Critical,false,"A mailbox selection error of the print output tray occurred"),
    /**
     * Fuser codes 1001 to 1005: the under-temperature and print-quality calibration states are
     * Warning, while the over-temperature, timing and thermistor failures are Critical.
     */
    MarkerFuserUnderTemperature(1001,TroubleDescriptorSeverity.Warning,false,"A low temperature error occurred in the fuser"),
    MarkerFuserOverTemperature(1002,TroubleDescriptorSeverity.Critical,false,"A high temperature error occurred in the fuser"),
    MarkerFuserTimingFailure(1003,TroubleDescriptorSeverity.Critical,false,"A fuser timing error occurred"),
    MarkerFuserThermistorFailure(1004,TroubleDescriptorSeverity.Critical,false,"A fuser thermistor error occurred"),
    MarkerAdjustingPrintQuality(1005,TroubleDescriptorSeverity.Warning,false,"Calibrating for printing quality"),
    /**
     * Consumable codes 1101 to 1115 follow an empty/almost split. Each Empty, Full or LifeOver
     * state is Critical and its Almost counterpart is Warning, for example MarkerTonerEmpty 1101
     * Critical versus MarkerTonerAlmostEmpty 1104 Warning. The cartridge-missing code 1115 is also
     * Critical.
     */
    MarkerTonerEmpty(1101,TroubleDescriptorSeverity.Critical,false,"Toner empty"),
    MarkerInkEmpty(1102,TroubleDescriptorSeverity.Critical,false,"Ink empty"),
    MarkerPrintRibbonEmpty(1103,TroubleDescriptorSeverity.Critical,false,"Printer ribbon empty"),
    MarkerTonerAlmostEmpty(1104,TroubleDescriptorSeverity.Warning,false,"Toner low"),
    MarkerInkAlmostEmpty(1105,TroubleDescriptorSeverity.Warning,false,"Ink low"),
    MarkerPrintRibbonAlmostEmpty(1106,TroubleDescriptorSeverity.Warning,false,"Printer ribbon low"),
    MarkerWasteTonerReceptacleAlmostFull(1107,TroubleDescriptorSeverity.Warning,false,"Waste toner box almost full"),
    MarkerWasteInkReceptacleAlmostFull(1108,TroubleDescriptorSeverity.Warning,false,"Waste ink box almost full"),
    MarkerWasteTonerReceptacleFull(1109,TroubleDescriptorSeverity.Critical,false,"Waste toner box full"),
    MarkerWasteInkReceptacleFull(1110,TroubleDescriptorSeverity.Critical,false,"Waste ink box full"),
    MarkerOpcLifeAlmostOver(1111,TroubleDescriptorSeverity.Warning,false,"OPC life almost over"),
    MarkerOpcLifeOver(1112,TroubleDescriptorSeverity.Critical,false,"OPC life over"),
    MarkerDeveloperAlmostEmpty(1113,TroubleDescriptorSeverity.Warning,false,"Developer low"),
    MarkerDeveloperEmpty(1114,TroubleDescriptorSeverity.Critical,false,"Developer empty"),
    MarkerTonerCartridgeMissing(1115,TroubleDescriptorSeverity.Critical,false,"Toner Cartridge Missing"),

    /**
     * Media path codes 1301 to 1304 are Critical except the almost-full state (1302), which is
     * Warning.
     */
    MediaPathMediaTrayMissing(1301,TroubleDescriptorSeverity.Critical,false,"The paper tray in the printing path is not installed"),
    MediaPathMediaTrayAlmostFull(1302,TroubleDescriptorSeverity.Warning,false,"The paper tray in the printing path is almost full"),
    MediaPathMediaTrayFull(1303,TroubleDescriptorSeverity.Critical,false,"The paper tray in the printing path is full"),
    MediaPathCannotDuplexMediaSelected(1304,TroubleDescriptorSeverity.Critical,false,"Duplex printing not supported"),
    /**
     * Interpreter codes 1501 to 1509 record emulation memory, cartridge and storage changes as
     * Warning; storage unavailability (1507) and the complex-page condition (1509) are Critical.
     */
    InterpreterMemoryIncrease(1501,TroubleDescriptorSeverity.Warning,false,"Emulation memory increased"),
    InterpreterMemoryDecrease(1502,TroubleDescriptorSeverity.Warning,false,"Emulation memory decreased"),
    InterpreterCartridgeAdded(1503,TroubleDescriptorSeverity.Warning,false,"Emulation cartridge added"),
    InterpreterCartridgeDeleted(1504,TroubleDescriptorSeverity.Warning,false,"Emulation cartridge removed"),
    InterpreterResourceAdded(1505,TroubleDescriptorSeverity.Warning,false,"Emulation storage added"),
    InterpreterResourceDeleted(1506,TroubleDescriptorSeverity.Warning,false,"Emulation storage removed"),
    InterpreterResourceUnAvailable(1507,TroubleDescriptorSeverity.Critical,false,"Emulation storage not available"),
    InterpreterComplexPageEncountered(1509,TroubleDescriptorSeverity.Critical,false,"Multiple emulation pages are being counted"),
    /**
     * A single code, 1801, is used for the binary-change alert entry, at Warning severity.
     */
    AlertRemovalOfBinaryChangeEntry(1801,TroubleDescriptorSeverity.Warning,false,"A binary change event occurred"),

    /**
     * The 9000-range codes are the only ones given Information severity. Their text marks them as
     * early warnings, ahead of the Warning-level low states such as MarkerTonerAlmostEmpty (1104).
     */
    MarkerTonerAlmostLow(9001, TroubleDescriptorSeverity.Information, false, "Toner low early warning"),
    MarkerOpcLifeAlmostLow(9002, TroubleDescriptorSeverity.Information, false, "OPC low early warning"),
    MarkerDeveloperAlmostLow(9003, TroubleDescriptorSeverity.Information, false, "Developer low early warning"),

    /**
     * Sub-unit counterpart of the early warnings above, kept in the 9000 range rather than next to
     * SubUnitLifeAlmostOver (10).
     */
    SubUnitLifeAlmostLow(9004, TroubleDescriptorSeverity.Information, false, "Sub-unit life almost over early warning"),

    /**
     * Code 9005, whose text calls it a custom trouble, is the last constant. The semicolon after
     * it closes the constant list, so a constant added after it must move the semicolon.
     */
    TroubleCreatedManually(9005,TroubleDescriptorSeverity.Information,false,"Custom Trouble");

    /**
     * Boxed as Integer but filled from the constructor's int parameter, so it is never null for
     * any constant.
     */
    private Integer iCode;

    /**
     * Default severity the constant is classed with; only Critical, Warning and Information appear
     * in the table.
     */
    private TroubleDescriptorSeverity severity;

    /**
     * Read through isIgnoreDetect(); every constant in the table sets it to false.
     */
    private boolean ignoreDetect;

    /**
     * Human-readable English text returned by getTroubleName(); it is display text, not the value
     * of the constant's name().
     */
    private String troubleName;


    /**
     * Runs once per constant when the enum class is initialised; the argument order is code,
     * severity, ignore-detect flag, then text, matching each row of the table.
     */
    TroubleCodeEnum(int iCode, TroubleDescriptorSeverity severity, boolean ignoreDetect,String troubleName) {
        this.iCode = iCode;
        this.severity = severity;
        this.ignoreDetect = ignoreDetect;
        this.troubleName = troubleName;

    }

    /**
     * Returns the code as an Integer object. Compare it with equals or intValue(), because ==
     * between two Integer objects compares references for values outside the small autobox cache,
     * such as 1101.
     */
    public Integer getCodeAsInt() {
        return iCode;
    }

    /**
     * Returns the table's default severity, for example Critical for Jam and Warning for
     * PrinterReadyToPrint.
     */
    public TroubleDescriptorSeverity getSeverity() {
        return severity;
    }

    /**
     * Returns the stored flag, which is false for every constant listed here.
     */
    public boolean isIgnoreDetect()
    {
        return ignoreDetect;
    }

    /**
     * Returns the description text, for example "Paper is jammed" for Jam.
     */
    public String getTroubleName(){return troubleName;}


}
