/*
 * Carries one alert entry as independent nullable fields: three Integers (index, group index and
 * location), four enum classifications, a free-text description and two time values. Each setter
 * only stores its argument and each getter only returns the stored field. Nothing here validates
 * ranges or keeps fields consistent with one another, and an unset field reads back as null. An
 * instance is filled field by field and read back the same way.
 */
package com.samsung.dpd.sopapi.attributes;

import java.util.Calendar;

/**
 * One row of the printer alert table (Printer MIB prtAlertTable).
 */
public class Alert {

    /**
     * Declaration order fixes each constant's ordinal() and the order values() returns, so
     * inserting or reordering constants changes both for any code that relies on them.
     */
    public enum SeverityLevel {
        OTHER,
        CRITICAL,
        WARNING,
        WARNING_BINARY_CHANGE_EVENT
    }

    public enum TrainingLevel {
        OTHER,
        UNKNOWN,
        UNTRAINED,
        TRAINED,
        FIELD_SERVICE,
        MANAGEMENT,
        NO_INTERVENTION_REQUIRED
    }

    /**
     * Nothing in this class ties a Group value to groupIndex; each is set on its own, so either
     * can be null while the other holds a value.
     */
    public enum Group {
        OTHER,
        HOST_RESOURCES_MIB_STORAGE_TABLE,
        HOST_RESOURCES_MIB_DEVICE_TABLE,
        GENERAL_PRINTER,
        COVER,
        LOCALIZATION,
        INPUT,
        OUTPUT,
        MARKER,
        MARKER_SUPPLIES,
        MARKER_COLORANT,
        MEDIA_PATH,
        CHANNEL,
        INTERPRETER,
        CONSOLE_DISPLAY_BUFFER,
        CONSOLE_LIGHTS,
        ALERT,
        FIN_DEVICE,
        FIN_SUPPLY,
        FIN_SUPPLY_MEDIA_INPUT,
        FIN_ATTRIBUTE
    }

    /**
     * Constants are listed in name order, with OTHER and UNKNOWN placed alphabetically among the
     * rest, so ordinal() reflects only that sorted position and shifts when a constant is
     * inserted.
     */
    public enum Code {
        ALERT_REMOVAL_OF_BINARY_CHANGE_ENTRY,
        CONFIGURATION_CHANGE,
        COVEROPEN,
        COVER_CLOSED,
        DOORCLOSED,
        DOOROPEN,
        INPUT_CANNOT_FEED_SIZE_SELECTED,
        INPUT_MANUAL_INPUT_REQUEST,
        INPUT_MEDIA_CHANGE_REQUEST,
        INPUT_MEDIA_COLOR_CHANGE,
        INPUT_MEDIA_FORM_PARTS_CHANGE,
        INPUT_MEDIA_SIZE_CHANGE,
        INPUT_MEDIA_SUPPLY_EMPTY,
        INPUT_MEDIA_SUPPLY_LOW,
        INPUT_MEDIA_TRAY_MISSING,
        INPUT_MEDIA_TYPE_CHANGE,
        INPUT_MEDIA_WEIGHT_CHANGE,
        INPUT_TRAY_ELEVATION_FAILURE,
        INPUT_TRAY_POSITION_FAILURE,
        INTERLOCK_CLOSED,
        INTERLOCK_OPEN,
        INTERPRETER_CARTRIDGE_ADDED,
        INTERPRETER_CARTRIDGE_DELETED,
        INTERPRETER_COMPLEX_PAGE_ENCOUNTERED,
        INTERPRETER_MEMORY_DECREASE,
        INTERPRETER_MEMORY_INCREASE,
        INTERPRETER_RESOURCE_ADDED,
        INTERPRETER_RESOURCE_DELETED,
        INTERPRETER_RESOURCE_UNAVAILABLE,
        JAM,
        MARKER_ADJUSTING_PRINT_QUALITY,
        MARKER_DEVELOPER_ALMOST_EMPTY,
        MARKER_DEVELOPER_EMPTY,
        MARKER_FUSER_OVER_TEMPERATURE,
        MARKER_FUSER_THERMISTOR_FAILURE,
        MARKER_FUSER_TIMING_FAILURE,
        MARKER_FUSER_UNDER_TEMPERATURE,
        MARKER_INK_ALMOST_EMPTY,
        MARKER_INK_EMPTY,
        MARKER_OPC_LIFE_ALMOST_OVER,
        MARKER_OPC_LIFE_OVER,
        MARKER_PRINT_RIBBON_ALMOST_EMPTY,
        MARKER_PRINT_RIBBON_EMPTY,
        MARKER_TONER_ALMOST_EMPTY,
        MARKER_TONER_CARTRIDGE_MISSING,
        MARKER_TONER_EMPTY,
        MARKER_WASTE_INK_RECEPTACLE_ALMOST_FULL,
        MARKER_WASTE_INK_RECEPTACLE_FULL,
        MARKER_WASTE_TONER_RECEPTACLE_ALMOST_FULL,
        MARKER_WASTE_TONER_RECEPTACLE_FULL,
        MEDIA_PATH_CANNOT_DUPLEX_MEDIA_SELECTED,
        MEDIA_PATH_MEDIA_TRAY_ALMOST_FULL,
        MEDIA_PATH_MEDIA_TRAY_FULL,
        MEDIA_PATH_MEDIA_TRAY_MISSING,
        OTHER,
        OUTPUT_MAILBOX_SELECT_FAILURE,
        OUTPUT_MEDIA_TRAY_ALMOST_FULL,
        OUTPUT_MEDIA_TRAY_FULL,
        OUTPUT_MEDIA_TRAY_MISSING,
        POWER_DOWN,
        POWER_UP,
        PRINTER_MANUAL_RESET,
        PRINTER_NMS_RESET,
        PRINTER_READY_TO_PRINT,
        SUBUNIT_ADDED,
        SUBUNIT_ALMOST_EMPTY,
        SUBUNIT_ALMOST_FULL,
        SUBUNIT_AT_LIMIT,
        SUBUNIT_CLOSED,
        SUBUNIT_EMPTY,
        SUBUNIT_FULL,
        SUBUNIT_LIFE_ALMOST_OVER,
        SUBUNIT_LIFE_OVER,
        SUBUNIT_MEMORY_EXHAUSTED,
        SUBUNIT_MISSING,
        SUBUNIT_MOTOR_FAILURE,
        SUBUNIT_NEAR_LIMIT,
        SUBUNIT_OFFLINE,
        SUBUNIT_OPENED,
        SUBUNIT_OVER_TEMPERATURE,
        SUBUNIT_POWER_SAVER,
        SUBUNIT_RECOVERABLE_FAILURE,
        SUBUNIT_RECOVERABLE_STORAGE_ERROR,
        SUBUNIT_REMOVED,
        SUBUNIT_RESOURCE_ADDED,
        SUBUNIT_RESOURCE_REMOVED,
        SUBUNIT_THERMISTOR_FAILURE,
        SUBUNIT_TIMING_FAILURE,
        SUBUNIT_TURNED_OFF,
        SUBUNIT_TURNED_ON,
        SUBUNIT_UNDER_TEMPERATURE,
        SUBUNIT_UNRECOVERABLE_FAILURE,
        SUBUNIT_UNRECOVERABLE_STORAGE_ERROR,
        SUBUNIT_WARMING_UP,
        UNKNOWN
    }

    /**
     * Every field here is a reference type, so null stands for a value that was never set, and a
     * setter given null returns its field to that state.
     */
    private Integer index;
    private SeverityLevel severityLevel;
    private TrainingLevel trainingLevel;
    private Group group;
    private Integer groupIndex;
    private Integer location;
    private Code code;
    private String description;
    /**
     * time and date are two unrelated fields: setting one leaves the other untouched, so they can
     * disagree or one can be null while the other is set.
     */
    private Long time;
    private Calendar date;

    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public SeverityLevel getSeverityLevel() {
        return severityLevel;
    }

    public void setSeverityLevel(SeverityLevel severityLevel) {
        this.severityLevel = severityLevel;
    }

    public TrainingLevel getTrainingLevel() {
        return trainingLevel;
    }

    public void setTrainingLevel(TrainingLevel trainingLevel) {
        this.trainingLevel = trainingLevel;
    }

    public Group getGroup() {
        return group;
    }

    public void setGroup(Group group) {
        this.group = group;
    }

    public Integer getGroupIndex() {
        return groupIndex;
    }

    public void setGroupIndex(Integer groupIndex) {
        this.groupIndex = groupIndex;
    }

    public Integer getLocation() {
        return location;
    }

    public void setLocation(Integer location) {
        this.location = location;
    }

    public Code getCode() {
        return code;
    }

    public void setCode(Code code) {
        this.code = code;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public Calendar getDate() {
        return date;
    }

    /**
     * Stores the caller's Calendar reference itself, and getDate returns that same object, so
     * changing the Calendar afterwards also changes this alert's date.
     */
    public void setDate(Calendar date) {
        this.date = date;
    }
}
