/*
 * Names the fields of a job log entry, such as job type, side and colour counters, fax direction
 * and destinations, each with a text key, and resolves a text to a constant.
 */
package com.samsung.solution.bcps.usagetracker.core.api.enums;

/**
 * Java class for EJobLogKey.
 *
 * EJobLogKey의 Java class입니다.
 */
public enum EJobLogKey {
    JobID               ("JobID"),
    JobStatus           ("JobStatus"),
    StartTime           ("StartTime"),
    EndTime             ("EndTime"),
    TimeZone            ("TimeZone"),
    LoginID             ("LoginID"),

    DeviceType          ("DeviceType"),
    /**
     * XOA_Web's text is "GV", so fromValue("Web") matches nothing and returns None.
     */
    XOA_E               ("XOA"),
    XOA_Web             ("GV"),

    SerialNumber        ("SerialNumber"),
    JobName             ("JobName"),

    JobType             ("JobType"),
    Print               ("Print"),
    Copy                ("Copy"),
    Send                ("Send"),
    Fax                 ("Fax"),
    Report              ("Report"),

    PaperSize           ("PaperSize"),
    SimplexColor        ("SimplexColor"),
    SimplexMono         ("SimplexMono"),
    DuplexColor         ("DuplexColor"),
    DuplexMono          ("DuplexMono"),

    FaxIn               ("FaxIn"),
    FaxOut              ("FaxOut"),

    Destinations        ("Destinations"),

    cloudJobID          ("cloudJobID"),
    AuditID             ("AuditID"),
    FileIndex           ("FileIndex"),
    None                ("None")
    ;

    private final String value;

    private EJobLogKey(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Case-insensitive substring match, first hit in declaration order, so order matters: "Type"
     * gives DeviceType before JobType, "Time" gives StartTime, and "ID" gives JobID. Null or no
     * match gives None, which is declared last.
     */
    public static EJobLogKey fromValue(String v) {
        if (v != null)
            for (EJobLogKey c: EJobLogKey.values()) {
                if (c.value.toLowerCase().contains(v.toLowerCase())) {
                    return c;
                }
            }
        return None;
    }
}
