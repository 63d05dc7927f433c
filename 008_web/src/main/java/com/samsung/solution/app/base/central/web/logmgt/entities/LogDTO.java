/*
 * Turns an event log entry into a flat object for the log list. createFrom copies the entry's
 * values once and stores the event type enum as its name.
 */
package com.samsung.solution.app.base.central.web.logmgt.entities;

import java.util.Date;

import net.obsalio.ext.log.IEventLogEntry;

/**
 * An event log entry as shown in the log list; event type and log id may be replaced by their
 * localized text.
 */
public class LogDTO {
    private String eventType;
    private String logId;
    private Date eventTimeStamp;
    private String source;
    private String category;
    private String event;
    private String description;
    private String userId;
    private String computer;

    /**
     * Reads each getter of the entry once, so later changes to the entry do not reach this object,
     * apart from the shared Date it holds.
     */
    public static LogDTO createFrom(IEventLogEntry entry) {
        LogDTO dto = new LogDTO();
        // The null check keeps an entry with no event type from throwing NullPointerException at
        // name(); the field then stays null.
        dto.eventType = entry.getEventType() != null ? entry.getEventType().name() : null;
        dto.logId = entry.getLogId();
        dto.eventTimeStamp = entry.getEventTimeStamp();
        dto.source = entry.getSource();
        dto.category = entry.getCategory();
        dto.event = entry.getEvent();
        dto.description = entry.getDescription();
        dto.userId = entry.getUserId();
        dto.computer = entry.getComputer();
        return dto;
    }

    public String getEventType() {
        return eventType;
    }

    /**
     * Event type and log id are the only fields with setters, so they are the only ones that can
     * change after createFrom.
     */
    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getLogId() {
        return logId;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public Date getEventTimeStamp() {
        return eventTimeStamp;
    }

    public String getSource() {
        return source;
    }

    public String getCategory() {
        return category;
    }

    public String getEvent() {
        return event;
    }

    public String getDescription() {
        return description;
    }

    public String getUserId() {
        return userId;
    }

    public String getComputer() {
        return computer;
    }
}
