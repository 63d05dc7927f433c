/*
 * Describes one address range as a start string and an end string, with an optional id and
 * task-track id; the strings are stored exactly as given, with no parsing, ordering or validation.
 */
package com.samsung.solution.app.devicemgt.central.localapi.discovery.model;

public class IPRange {

    private Long id;
    private Long taskTrackId;

    private String fromIP;

    private String toIP;

    /**
     * Leaves all four fields null until the setters are called.
     */
    public IPRange() {

    }

    public IPRange(String fromIp, String toIp) {
        fromIP = fromIp;
        toIP = toIp;
    }

    public String getFromIP() {
        return fromIP;
    }

    public void setFromIP(final String fromIp) {
        fromIP = fromIp;
    }

    public String getToIP() {
        return toIP;
    }

    public void setToIP(final String toIp) {
        toIP = toIp;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getTaskTrackId() {
        return taskTrackId;
    }

    public void setTaskTrackId(Long taskTrackId) {
        this.taskTrackId = taskTrackId;
    }
}
