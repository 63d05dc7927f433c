/*
 * Keeps one record of a PC application installation together with a static set of typed property
 * descriptors, one for each field, each named after its field. The descriptors are built once when
 * the class loads and are shared by every instance. propertyIds lists all eight of them in field
 * order in an unmodifiable list. Instance state is just the eight private fields behind plain
 * getters and setters.
 */
package com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks;

import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Stored record of one PC application installation reported by a client.
 */
public class ApplicationInstallationTaskEntity {

    /**
     * Each descriptor pairs a name string with a value type; the string equals the field name
     * below, so keep the two in step when a field is renamed.
     */
    public static final IProperty<Long> ID = new PropertyImpl<Long>("id");
    public static final IProperty<Long> TASK_ID = new PropertyImpl<Long>("taskId");
    public static final IProperty<String> USER_ID = new PropertyImpl<String>("userId");
    public static final IProperty<String> APPLICATION_FILE_NAME = new PropertyImpl<String>("applicationFileName");
    /**
     * Typed Date, matching the Date field and accessors; the driver entity types its installation
     * date as String instead.
     */
    public static final IProperty<Date> INSTALLATION_DATE = new PropertyImpl<Date>("installationDate");
    public static final IProperty<String> INSTALL_STATUS = new PropertyImpl<String>("installStatus");
    public static final IProperty<String> INSTALL_INFO = new PropertyImpl<String>("installInfo");
    public static final IProperty<String> CLIENT_IP = new PropertyImpl<String>("clientIP");

    /**
     * Arrays.asList fixes the size and unmodifiableList also blocks set, so any change to this
     * list throws UnsupportedOperationException. A new field needs its descriptor added here as
     * well, in field order.
     */
    public static final List<IProperty<?>> propertyIds = Collections.unmodifiableList(Arrays.<IProperty<?>>asList(ID, TASK_ID, USER_ID, APPLICATION_FILE_NAME, INSTALLATION_DATE, INSTALL_STATUS, INSTALL_INFO, CLIENT_IP));

    /**
     * Primitive longs, so id and taskId read as 0 until set.
     */
    private long id;
    private long taskId;
    private String userId;
    private String applicationFileName;
    private Date installationDate;
    private String installStatus;
    private String installInfo;
    /**
     * Client address is kept as a plain string with no format check.
     */
    private String clientIP;

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getTaskId() {
        return this.taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getApplicationFileName() {
        return this.applicationFileName;
    }

    public void setApplicationFileName(String applicationFileName) {
        this.applicationFileName = applicationFileName;
    }

    public Date getInstallationDate() {
        return this.installationDate;
    }

    public void setInstallationDate(Date installationDate) {
        this.installationDate = installationDate;
    }

    public String getInstallStatus() {
        return this.installStatus;
    }

    public void setInstallStatus(String installStatus) {
        this.installStatus = installStatus;
    }

    public String getInstallInfo() {
        return this.installInfo;
    }

    public void setInstallInfo(String installInfo) {
        this.installInfo = installInfo;
    }

    public String getClientIP() {
        return this.clientIP;
    }

    public void setClientIP(String clientIP) {
        this.clientIP = clientIP;
    }

}
