/*
 * Keeps one record of a driver installation together with a static typed property descriptor for
 * each of its eleven fields, named after that field. The descriptors are created once at class
 * load and shared by all instances. propertyIds gathers them in field order in an unmodifiable
 * list. Beyond the device and managed domain ids, which the application and site manager records
 * lack, each instance holds only private fields behind plain accessors.
 */
package com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks;

import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Stored record of one driver installation reported by a client.
 */
public class DriverInstallationTaskEntity {

    /**
     * Each name string equals the matching field name below; a renamed field needs its string
     * renamed too.
     */
    public static final IProperty<Long> ID = new PropertyImpl<Long>("id");
    public static final IProperty<Long> TASK_ID = new PropertyImpl<Long>("taskId");
    public static final IProperty<String> USER_ID = new PropertyImpl<String>("userId");
    public static final IProperty<Long> DRIVER_FILE_ID = new PropertyImpl<Long>("driverFileId");
    public static final IProperty<String> DRIVER_NAME = new PropertyImpl<String>("driverName");
    /**
     * Unlike the other two task entities, the installation date is typed String in both the
     * descriptor and the field, so this class does no date parsing or format checking.
     */
    public static final IProperty<String> INSTALLATION_DATE = new PropertyImpl<String>("installationDate");
    public static final IProperty<String> INSTALL_STATUS = new PropertyImpl<String>("installStatus");
    public static final IProperty<String> INSTALL_INFO = new PropertyImpl<String>("installInfo");
    public static final IProperty<String> CLIENT_IP = new PropertyImpl<String>("clientIP");
    /**
     * Name is deviceID with a capital ID, matching the field and getDeviceID, while driverFileId
     * and managedDomainId use ordinary camel case.
     */
    public static final IProperty<Long> DEVICE_ID = new PropertyImpl<Long>("deviceID");
    public static final IProperty<Long> MANAGED_DOMAIN_ID = new PropertyImpl<Long>("managedDomainId");

    /**
     * Eleven entries, in field order from ID to MANAGED_DOMAIN_ID; Arrays.asList plus
     * unmodifiableList makes any change throw UnsupportedOperationException.
     */
    public static final List<IProperty<?>> propertyIds = Collections.unmodifiableList(Arrays.<IProperty<?>>asList(ID, TASK_ID, USER_ID, DRIVER_FILE_ID, DRIVER_NAME, INSTALLATION_DATE, INSTALL_STATUS, INSTALL_INFO, CLIENT_IP, DEVICE_ID, MANAGED_DOMAIN_ID));

    private long id;
    private long taskId;
    private String userId;
    /**
     * Primitive long, so a driver file id that was never set reads as 0.
     */
    private long driverFileId;
    private String driverName;
    private String installationDate;
    private String installStatus;
    private String installInfo;
    private String clientIP;
    /**
     * Device and managed domain ids are primitive longs, 0 until set, so a 0 here cannot be told
     * apart from an unset value.
     */
    private long deviceID;
    private long managedDomainId;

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

    public long getDriverFileId() {
        return this.driverFileId;
    }

    public void setDriverFileId(long driverFileId) {
        this.driverFileId = driverFileId;
    }

    public String getDriverName() {
        return this.driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getInstallationDate() {
        return this.installationDate;
    }

    public void setInstallationDate(String installationDate) {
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

    public long getDeviceID() {
        return this.deviceID;
    }

    public void setDeviceID(long deviceID) {
        this.deviceID = deviceID;
    }

    public long getManagedDomainId() {
        return this.managedDomainId;
    }

    public void setManagedDomainId(long managedDomainId) {
        this.managedDomainId = managedDomainId;
    }

}
