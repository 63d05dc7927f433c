/*
 * Persists package and application info records, one entity per call.
 */
package com.samsung.solutions.dao;

import com.samsung.solutions.dao.entities.ApplicationInfo;
import com.samsung.solutions.dao.entities.PackageInfo;

public interface IST6PARManager {
    void addPackageInfo(PackageInfo packageInfo);
    void addApplicationInfo(ApplicationInfo applicationInfo);
}
