/*
 * Read access to stored app packages: the full package list, one package's file parts as a list or
 * one at a time through an iterator, and its applications.
 */
package com.samsung.solutions.dao;

import com.samsung.dpd.syncthru.eamplugin.app.persistence.PackageFilePart;
import com.samsung.dpd.syncthru.eamplugin.app.persistence.PersistentAppPackage;
import com.samsung.dpd.syncthru.eamplugin.app.persistence.PersistentApplication;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

public interface IST5RepositoryManager {
    List<PersistentAppPackage> getPackageList();
    List<PackageFilePart> getPackageFile(String packageId);
    Iterator<PackageFilePart> getPackageFilePartIterator(String packageId);
    Set<PersistentApplication> getPackageApplications(String packageId);
}
