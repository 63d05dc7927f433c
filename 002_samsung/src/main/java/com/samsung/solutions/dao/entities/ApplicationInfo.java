/*
 * Maps one application's row in eam_c_appinfo. To the inherited repository and info columns it
 * adds the owning package id, the application id, the application and vendor registration ids, a
 * version and a verified flag, all declared not null.
 */
package com.samsung.solutions.dao.entities;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "eam_c_appinfo")
public class ApplicationInfo extends BaseInfo {

    private static final long serialVersionUID = -735954957692501533L;

    @Column(name = "pckg_id", nullable = false)
    private long packageId;

    @Column(name = "app_id", nullable = false)
    private String applicationId;

    @Column(name = "app_reg_id", nullable = false)
    private String appRegId;

    @Column(name = "vend_reg_id", nullable = false)
    private String vendorRegId;

    @Column(name = "version", nullable = false)
    private String version;

    /**
     * Boxed Boolean; its accessors keep the isVerified name as is.
     */
    @Column(name = "is_verified", nullable = false)
    private Boolean isVerified;

    public ApplicationInfo() {
        // empty constructor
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

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setPackageId(long packageId) {
        this.packageId = packageId;
    }

    public long getPackageId() {
        return packageId;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public void setIsVerified(Boolean isVerified) {
        this.isVerified = isVerified;
    }

    public Boolean getIsVerified() {
        return isVerified;
    }
}
