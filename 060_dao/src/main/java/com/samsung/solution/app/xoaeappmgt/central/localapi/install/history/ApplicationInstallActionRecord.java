/*
 * Persists one install action. It adds the repository application's resource id, name, version and
 * repository name to the inherited application and device columns.
 */
package com.samsung.solution.app.xoaeappmgt.central.localapi.install.history;

import com.samsung.solution.app.xoaeappmgt.central.localapi.common.history.XoaeAppMgtActionRecord;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Install of one repository application on one device; also names the repository package it comes from.
 */
@Entity
@Table(name = "eam_c_inst_action")
public class ApplicationInstallActionRecord extends XoaeAppMgtActionRecord {
    private static final long serialVersionUID = 301734120396805495L;

    /**
     * A primitive long, so an unset value is stored as 0, not rejected.
     */
    @Column(name = "app_res_id", nullable = false)
    private long applicationResourceId;

    /**
     * Unlike the inherited applicationName, this column, like version and repositoryName, is not
     * nullable. It must be set before persisting.
     */
    @Column(name = "name", nullable = false)
    private String name;

    @Column(name = "version", nullable = false)
    private String version;

    @Column(name = "rep_name", nullable = false)
    private String repositoryName;

    public ApplicationInstallActionRecord() {
        super();
    }

    public long getApplicationResourceId() {
        return applicationResourceId;
    }

    public void setApplicationResourceId(long applicationResourceId) {
        this.applicationResourceId = applicationResourceId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getRepositoryName() {
        return repositoryName;
    }

    public void setRepositoryName(String repositoryName) {
        this.repositoryName = repositoryName;
    }
}
