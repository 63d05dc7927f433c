package com.samsung.solution.app.base.central.web.logmgt.entities;

/**
 * Details of one event log, identified by its log id.
 */
public class LogDetailInfo {

    private final String logId;

    public LogDetailInfo(String logId) {
        this.logId = logId;
    }

    public String getLogId() {
        return logId;
    }
}
