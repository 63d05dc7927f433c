/*
 * Keeps one record of a site manager installation along with eight static typed property
 * descriptors, each named after its field. They are built once at class load and shared by all
 * instances, and propertyIds holds them in field order in an unmodifiable list. Each instance has
 * only eight private fields behind plain getters and setters.
 */
package com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks;

import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Stored record of one site manager installation reported by a client.
 */
public class SiteManagerInstallationTaskEntity {

    /**
     * Each descriptor's name string equals the field name below; keep them matched when renaming.
     */
    public static final IProperty<Long> ID = new PropertyImpl<Long>("id");
    public static final IProperty<Long> TASK_ID = new PropertyImpl<Long>("taskId");
    public static final IProperty<String> USER_ID = new PropertyImpl<String>("userId");
    /**
     * Name is smFileName, where the application entity uses applicationFileName for the same role.
     */
    public static final IProperty<String> SM_FILE_NAME = new PropertyImpl<String>("smFileName");
    public static final IProperty<Date> INSTALLATION_DATE = new PropertyImpl<Date>("installationDate");
    /**
     * Status and remarks are named installationStatus and installationRemarks, not installStatus
     * and installInfo as in the other entities, so code that treats the entities alike must use
     * these names.
     */
    public static final IProperty<String> INSTALLATION_STATUS = new PropertyImpl<String>("installationStatus");
    public static final IProperty<String> INSTALLATION_REMARKS = new PropertyImpl<String>("installationRemarks");
    public static final IProperty<String> CLIENT_IP = new PropertyImpl<String>("clientIP");

    /**
     * Eight entries from ID to CLIENT_IP; the list rejects every change with
     * UnsupportedOperationException, so a new field's descriptor has to be added here.
     */
    public static final List<IProperty<?>> propertyIds = Collections.unmodifiableList(Arrays.<IProperty<?>>asList(ID, TASK_ID, USER_ID, SM_FILE_NAME, INSTALLATION_DATE, INSTALLATION_STATUS, INSTALLATION_REMARKS, CLIENT_IP));

    private long id;
    private long taskId;
    private String userId;
    private String smFileName;
    /**
     * Typed Date in both descriptor and field, like the application entity and unlike the driver
     * entity.
     */
    private Date installationDate;
    private String installationStatus;
    private String installationRemarks;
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

    public String getSmFileName() {
        return this.smFileName;
    }

    public void setSmFileName(String smFileName) {
        this.smFileName = smFileName;
    }

    public Date getInstallationDate() {
        return this.installationDate;
    }

    public void setInstallationDate(Date installationDate) {
        this.installationDate = installationDate;
    }

    public String getInstallationStatus() {
        return this.installationStatus;
    }

    public void setInstallationStatus(String installationStatus) {
        this.installationStatus = installationStatus;
    }

    public String getInstallationRemarks() {
        return this.installationRemarks;
    }

    public void setInstallationRemarks(String installationRemarks) {
        this.installationRemarks = installationRemarks;
    }

    public String getClientIP() {
        return this.clientIP;
    }

    public void setClientIP(String clientIP) {
        this.clientIP = clientIP;
    }

}
