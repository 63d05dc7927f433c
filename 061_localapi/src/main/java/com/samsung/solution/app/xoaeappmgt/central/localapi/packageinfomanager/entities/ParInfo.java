/*
 * Pairs one repository package record with the application records it holds, as a plain
 * serializable holder; nothing is copied or checked, so the list passed to the setter is the same
 * list the getter returns, and it may be null.
 */
package com.samsung.solution.app.xoaeappmgt.central.localapi.packageinfomanager.entities;

import java.io.Serializable;
import java.util.List;

import com.samsung.solutions.dao.entities.ApplicationInfo;
import com.samsung.solutions.dao.entities.PackageInfo;

/**
 * One repository package file together with the applications it contains; not persisted itself,
 * its parts are.
 */
public class ParInfo implements Serializable {

    /**
     * Kept fixed so that serialized instances stay readable while the fields do not change.
     */
    private static final long serialVersionUID = -2412470936245785617L;

    private PackageInfo packageInfo;

    private List<ApplicationInfo> applicationInfoList;

    public PackageInfo getPackageInfo() {
        return packageInfo;
    }

    public void setPackageInfo(PackageInfo packageInfo) {
        this.packageInfo = packageInfo;
    }

    public List<ApplicationInfo> getApplicationInfoList() {
        return applicationInfoList;
    }

    public void setApplicationInfoList(List<ApplicationInfo> applicationInfoList) {
        this.applicationInfoList = applicationInfoList;
    }
}
