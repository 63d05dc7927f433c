/*
 * Declares the columns shared by the printer-app action records. As a mapped superclass it has no
 * table of its own, and each subclass entity stores these columns in its own table. Only the
 * application id is required; the other fields are nullable.
 */
package com.samsung.solution.app.xoaeappmgt.central.localapi.common.history;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ActionRecord;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;

/**
 * Columns shared by every printer-app management action: the application acted on and the device it runs on. Each action type maps them into its own table.
 */
@MappedSuperclass
public class XoaeAppMgtActionRecord extends ActionRecord {
    private static final long serialVersionUID = 882645724699659535L;

    /**
     * The only shared column that rejects null, so every action must set it before persisting.
     */
    @Column(name = "app_id", nullable = false)
    private String applicationId;

    /**
     * Nullable, like version and the registration ids, so an action can be recorded when these
     * details are unknown.
     */
    @Column(name = "app_name", nullable = true)
    private String applicationName;

    @Column(name = "app_version", nullable = true)
    private String applicationVersion;

    @Column(name = "app_reg_id", nullable = true)
    private String appRegId;

    @Column(name = "vend_reg_id", nullable = true)
    private String vendorRegId;

    /**
     * Nullable, so device details can be left unset.
     */
    @Column(name = "dev_name", nullable = true)
    private String deviceName;

    @Column(name = "model_name", nullable = true)
    private String modelName;

    /**
     * Nullable free text attached to the action.
     */
    @Column(name = "info", nullable = true)
    private String info;

    /**
     * A public no-argument constructor lets the persistence provider create subclass instances.
     */
    public XoaeAppMgtActionRecord() {
        super();
    }

    public String getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    public String getApplicationVersion() {
        return applicationVersion;
    }

    public void setApplicationVersion(String applicationVersion) {
        this.applicationVersion = applicationVersion;
    }

    public String getAppRegId() {
        return appRegId;
    }

    public void setAppRegId(String appRegId) {
        this.appRegId = appRegId;
    }

    public String getVendorRegId() {
        return vendorRegId;
    }

    public void setVendorRegId(String vendorRegId) {
        this.vendorRegId = vendorRegId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
