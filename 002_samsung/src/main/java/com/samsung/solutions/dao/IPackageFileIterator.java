/*
 * Iterates a package's file parts; init(packageId) selects the package and restarts.
 */
package com.samsung.solutions.dao;

import com.samsung.dpd.syncthru.eamplugin.app.persistence.PackageFilePart;

import java.util.Iterator;

public interface IPackageFileIterator extends Iterator<PackageFilePart>{
    void init(String packageId);
}
