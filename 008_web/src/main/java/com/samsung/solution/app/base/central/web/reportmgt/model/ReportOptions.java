package com.samsung.solution.app.base.central.web.reportmgt.model;

import java.util.Calendar;
import java.util.Map;

import net.obsalio.scheduler.RecurringIntervalEnum;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * Common options of a report request: name, schedule, whether to send it by e-mail and to whom
 * (addresses as 006's EMAIL notification takes them), and the URL of the generated report.
 */
public class ReportOptions {
    private Boolean sendByEmail;
    private String name;
    private RecurringIntervalEnum scheduleIntervalEnum;
    private String url;
    private Calendar scheduleDate;
    private String emailTo;

    /** Options read from request parameters; names match the properties, other entries are ignored. */
    public static ReportOptions newParameters(Map<String, Object> parameters) {
        ObjectMapper mapper = new ObjectMapper();
        mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        return mapper.convertValue(parameters, ReportOptions.class);
    }

    public Boolean getSendByEmail() {
        return sendByEmail;
    }

    public void setSendByEmail(Boolean sendByEmail) {
        this.sendByEmail = sendByEmail;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public RecurringIntervalEnum getScheduleIntervalEnum() {
        return scheduleIntervalEnum;
    }

    public void setScheduleIntervalEnum(RecurringIntervalEnum scheduleIntervalEnum) {
        this.scheduleIntervalEnum = scheduleIntervalEnum;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Calendar getScheduleDate() {
        return scheduleDate;
    }

    public void setScheduleDate(Calendar scheduleDate) {
        this.scheduleDate = scheduleDate;
    }

    public String getEmailTo() {
        return emailTo;
    }

    public void setEmailTo(String emailTo) {
        this.emailTo = emailTo;
    }
}
