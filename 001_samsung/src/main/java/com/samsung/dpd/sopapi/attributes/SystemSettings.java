/*
 * Holds the device general settings as one mutable bean: identity strings such as manufacturer,
 * model and asset number, colour adjustment levels, Enabled switches for sounds, toner handling,
 * updates and tray chaining, several Integer timeouts, and the colour registration and job
 * operation states. Every field starts null and changes only through its setter, which stores the
 * value unchecked. A partly filled object is therefore normal, and readers must expect null in any
 * field.
 */
package com.samsung.dpd.sopapi.attributes;

/**
 * General (system) settings of the device.
 */
public class SystemSettings {

    /**
     * Five levels with NORMAL at ordinal 0, so HIGH_n has ordinal n: HIGH_3 is 3.
     */
    public enum Altitude {
        NORMAL,
        HIGH_1,
        HIGH_2,
        HIGH_3,
        HIGH_4
    }

    /**
     * Only two clock modes; a null clockMode field means no mode was set.
     */
    public enum ClockMode {
        TWELVE,
        TWENTY_FOUR
    }

    /**
     * Eleven steps from MINUS_5 to PLUS_5 with ZERO in the middle at ordinal 5, so ordinal() minus
     * 5 gives the signed level. For example, PLUS_2 has ordinal 7 and level 2, and MINUS_5 has
     * ordinal 0 and level -5. Reordering or adding a constant shifts this.
     */
    public enum Color {
        MINUS_5,
        MINUS_4,
        MINUS_3,
        MINUS_2,
        MINUS_1,
        ZERO,
        PLUS_1,
        PLUS_2,
        PLUS_3,
        PLUS_4,
        PLUS_5
    }

    /**
     * ColorRegister and JobOperation begin with the same five constants in the same order (OTHER,
     * UNKNOWN, NOT_SUPPORTED, IDLE, IN_PROGRESS), so those share ordinals 0 to 4 in both enums.
     * ColorRegister adds only START_NOW, at ordinal 5.
     */
    public enum ColorRegister {
        OTHER,
        UNKNOWN,
        NOT_SUPPORTED,
        IDLE,
        IN_PROGRESS,
        START_NOW
    }

    /**
     * After the five constants it shares with ColorRegister, JobOperation adds six more, from
     * HOLD_JOBS at ordinal 5 to PURGE_JOBS at ordinal 10.
     */
    public enum JobOperation {
        OTHER,
        UNKNOWN,
        NOT_SUPPORTED,
        IDLE,
        IN_PROGRESS,
        HOLD_JOBS,
        RELEASE_JOBS,
        PAUSE_JOBS,
        RESUME_JOBS,
        CANCEL_JOBS,
        PURGE_JOBS
    }

    private Altitude altitudeAdjust;
    private String assetNumber;
    private ClockMode clockMode;
    /**
     * The four toner channel levels share the Color enum. colorEnableCustom is a separate Enabled
     * switch stored beside them, and this class applies no rule between the switch and the levels.
     */
    private Color colorBlack;
    private Color colorCyan;
    private Enabled colorEnableCustom;
    private Color colorMagenta;
    private ColorRegister colorRegister;
    private Color colorYellow;
    /**
     * The timeouts (console settings, held print job, power save, print job) are boxed Integers
     * with no unit or range kept here. Null means no value was set, which is distinct from 0.
     */
    private Integer consoleSettingsTimeout;
    /**
     * Five free-text slots numbered 1 to 5, each with its own getter and setter; there is no list
     * form, so a sixth slot needs a new field and accessor pair.
     */
    private String customString1;
    private String customString2;
    private String customString3;
    private String customString4;
    private String customString5;
    private String distributorName;
    private Enabled enableAcc;
    private Enabled enableAlarmSound;
    private Enabled enableAutoCR;
    private Enabled enableAutoContinue;
    /**
     * enableHeldPrintJobTimeout and heldPrintJobTimeout are independent fields; setting one does
     * not touch the other.
     */
    private Enabled enableHeldPrintJobTimeout;
    private Enabled enableKeySound;
    private Enabled enableSoftwareUpdate;
    private Enabled enableTonerLowDisplay;
    private Enabled enableTonerSave;
    private Enabled enableTrayChaining;
    /**
     * fwUpdateEnable and enableSoftwareUpdate are two separate Enabled fields, and each setter
     * changes only its own.
     */
    private Enabled fwUpdateEnable;
    private Integer heldPrintJobTimeout;
    /**
     * Both ignore flags are stored apart from enableTonerLowDisplay and enableTonerSave, and no
     * combination of them is checked.
     */
    private Enabled ignoreTonerEmpty;
    private Enabled ignoreTonerLow;
    /**
     * jobOperation and colorRegister each hold a single enum value, so reading one back returns
     * whatever value was last set.
     */
    private JobOperation jobOperation;
    /**
     * Manufacturer, model name, model version and module version are stored as given, without
     * trimming or a format check.
     */
    private String manufacturerName;
    private String modelName;
    private String modelVersion;
    private String moduleVersion;
    private Integer powerSaveTimeout;
    private Integer printJobTimeout;
    /**
     * The home URI and the port are kept apart: the port is an Integer that may be null, and no
     * URI is built from the two here.
     */
    private String xoaWebHomeURI;
    private Integer xoaWebPort;

    /**
     * Getters return the stored reference as is. String and enum values are immutable, so handing
     * them out exposes no internal state.
     */
    public Altitude getAltitudeAdjust() {
        return altitudeAdjust;
    }

    public void setAltitudeAdjust(Altitude altitudeAdjust) {
        this.altitudeAdjust = altitudeAdjust;
    }

    public String getAssetNumber() {
        return assetNumber;
    }

    public void setAssetNumber(String assetNumber) {
        this.assetNumber = assetNumber;
    }

    public ClockMode getClockMode() {
        return clockMode;
    }

    public void setClockMode(ClockMode clockMode) {
        this.clockMode = clockMode;
    }

    public Color getColorBlack() {
        return colorBlack;
    }

    public void setColorBlack(Color colorBlack) {
        this.colorBlack = colorBlack;
    }

    public Color getColorCyan() {
        return colorCyan;
    }

    public void setColorCyan(Color colorCyan) {
        this.colorCyan = colorCyan;
    }

    public Enabled getColorEnableCustom() {
        return colorEnableCustom;
    }

    public void setColorEnableCustom(Enabled colorEnableCustom) {
        this.colorEnableCustom = colorEnableCustom;
    }

    public Color getColorMagenta() {
        return colorMagenta;
    }

    public void setColorMagenta(Color colorMagenta) {
        this.colorMagenta = colorMagenta;
    }

    public ColorRegister getColorRegister() {
        return colorRegister;
    }

    public void setColorRegister(ColorRegister colorRegister) {
        this.colorRegister = colorRegister;
    }

    public Color getColorYellow() {
        return colorYellow;
    }

    public void setColorYellow(Color colorYellow) {
        this.colorYellow = colorYellow;
    }

    public Integer getConsoleSettingsTimeout() {
        return consoleSettingsTimeout;
    }

    public void setConsoleSettingsTimeout(Integer consoleSettingsTimeout) {
        this.consoleSettingsTimeout = consoleSettingsTimeout;
    }

    public String getCustomString1() {
        return customString1;
    }

    public void setCustomString1(String customString1) {
        this.customString1 = customString1;
    }

    public String getCustomString2() {
        return customString2;
    }

    public void setCustomString2(String customString2) {
        this.customString2 = customString2;
    }

    public String getCustomString3() {
        return customString3;
    }

    public void setCustomString3(String customString3) {
        this.customString3 = customString3;
    }

    public String getCustomString4() {
        return customString4;
    }

    public void setCustomString4(String customString4) {
        this.customString4 = customString4;
    }

    public String getCustomString5() {
        return customString5;
    }

    public void setCustomString5(String customString5) {
        this.customString5 = customString5;
    }

    public String getDistributorName() {
        return distributorName;
    }

    public void setDistributorName(String distributorName) {
        this.distributorName = distributorName;
    }

    public Enabled getEnableAcc() {
        return enableAcc;
    }

    public void setEnableAcc(Enabled enableAcc) {
        this.enableAcc = enableAcc;
    }

    public Enabled getEnableAlarmSound() {
        return enableAlarmSound;
    }

    public void setEnableAlarmSound(Enabled enableAlarmSound) {
        this.enableAlarmSound = enableAlarmSound;
    }

    public Enabled getEnableAutoCR() {
        return enableAutoCR;
    }

    public void setEnableAutoCR(Enabled enableAutoCR) {
        this.enableAutoCR = enableAutoCR;
    }

    public Enabled getEnableAutoContinue() {
        return enableAutoContinue;
    }

    public void setEnableAutoContinue(Enabled enableAutoContinue) {
        this.enableAutoContinue = enableAutoContinue;
    }

    public Enabled getEnableHeldPrintJobTimeout() {
        return enableHeldPrintJobTimeout;
    }

    public void setEnableHeldPrintJobTimeout(Enabled enableHeldPrintJobTimeout) {
        this.enableHeldPrintJobTimeout = enableHeldPrintJobTimeout;
    }

    public Enabled getEnableKeySound() {
        return enableKeySound;
    }

    public void setEnableKeySound(Enabled enableKeySound) {
        this.enableKeySound = enableKeySound;
    }

    public Enabled getEnableSoftwareUpdate() {
        return enableSoftwareUpdate;
    }

    public void setEnableSoftwareUpdate(Enabled enableSoftwareUpdate) {
        this.enableSoftwareUpdate = enableSoftwareUpdate;
    }

    public Enabled getEnableTonerLowDisplay() {
        return enableTonerLowDisplay;
    }

    public void setEnableTonerLowDisplay(Enabled enableTonerLowDisplay) {
        this.enableTonerLowDisplay = enableTonerLowDisplay;
    }

    public Enabled getEnableTonerSave() {
        return enableTonerSave;
    }

    public void setEnableTonerSave(Enabled enableTonerSave) {
        this.enableTonerSave = enableTonerSave;
    }

    public Enabled getEnableTrayChaining() {
        return enableTrayChaining;
    }

    public void setEnableTrayChaining(Enabled enableTrayChaining) {
        this.enableTrayChaining = enableTrayChaining;
    }

    public Enabled getFwUpdateEnable() {
        return fwUpdateEnable;
    }

    public void setFwUpdateEnable(Enabled fwUpdateEnable) {
        this.fwUpdateEnable = fwUpdateEnable;
    }

    public Integer getHeldPrintJobTimeout() {
        return heldPrintJobTimeout;
    }

    public void setHeldPrintJobTimeout(Integer heldPrintJobTimeout) {
        this.heldPrintJobTimeout = heldPrintJobTimeout;
    }

    public Enabled getIgnoreTonerEmpty() {
        return ignoreTonerEmpty;
    }

    public void setIgnoreTonerEmpty(Enabled ignoreTonerEmpty) {
        this.ignoreTonerEmpty = ignoreTonerEmpty;
    }

    public Enabled getIgnoreTonerLow() {
        return ignoreTonerLow;
    }

    public void setIgnoreTonerLow(Enabled ignoreTonerLow) {
        this.ignoreTonerLow = ignoreTonerLow;
    }

    public JobOperation getJobOperation() {
        return jobOperation;
    }

    public void setJobOperation(JobOperation jobOperation) {
        this.jobOperation = jobOperation;
    }

    public String getManufacturerName() {
        return manufacturerName;
    }

    public void setManufacturerName(String manufacturerName) {
        this.manufacturerName = manufacturerName;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getModelVersion() {
        return modelVersion;
    }

    public void setModelVersion(String modelVersion) {
        this.modelVersion = modelVersion;
    }

    public String getModuleVersion() {
        return moduleVersion;
    }

    public void setModuleVersion(String moduleVersion) {
        this.moduleVersion = moduleVersion;
    }

    public Integer getPowerSaveTimeout() {
        return powerSaveTimeout;
    }

    public void setPowerSaveTimeout(Integer powerSaveTimeout) {
        this.powerSaveTimeout = powerSaveTimeout;
    }

    public Integer getPrintJobTimeout() {
        return printJobTimeout;
    }

    public void setPrintJobTimeout(Integer printJobTimeout) {
        this.printJobTimeout = printJobTimeout;
    }

    public String getXoaWebHomeURI() {
        return xoaWebHomeURI;
    }

    public void setXoaWebHomeURI(String xoaWebHomeURI) {
        this.xoaWebHomeURI = xoaWebHomeURI;
    }

    public Integer getXoaWebPort() {
        return xoaWebPort;
    }

    public void setXoaWebPort(Integer xoaWebPort) {
        this.xoaWebPort = xoaWebPort;
    }
}
