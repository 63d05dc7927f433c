package net.obsalio.audit.job;

import net.obsalio.audit.LogType;

/**
 * Values are log types defined by the MFP. Each value has a user friendly name.
 * 
 */
public enum JobLogType implements LogType {

    /** Print job */
    LOG_TYPE_JOB_PRINT("Print Job"),

    /** Scan job */
    LOG_TYPE_JOB_SCAN("Scan Job"),

    /** Copy job */
    LOG_TYPE_JOB_COPY("Copy Job"),

    /** Fax job */
    LOG_TYPE_JOB_FAX("Fax Job"),

    /** Custom job */
    LOG_TYPE_JOB_CUSTOM("Custom Job");

    private final String userFriendlyName;

    /**
     * Each constant passes its display name here. The name is fixed per constant, and there is no
     * setter.
     */
    private JobLogType(String userFriendlyName_p) {
        this.userFriendlyName = userFriendlyName_p;
    }

    /**
     * Returns the display text for log output, such as "Print Job". The constant's name() is the
     * identifier, such as LOG_TYPE_JOB_PRINT.
     */
    public String getUserFriendlyName() {
        return this.userFriendlyName;
    }

}
