/*
 * Contract for keeping plug-in package files in a named repository. A file is added, added or
 * replaced, looked up or removed by repository name plus entry name and version, and the add
 * methods return the resulting IRepositoryEntry.
 */
package com.samsung.solution.app.xoahappmgt.central.localapi.repomanager.vrmutils;

import java.io.File;
import net.obsalio.software.repository.IRepositoryEntry;

/**
 * Plug-in package files kept in the versioned repository.
 */
public interface IPluginVrmManager {

	IRepositoryEntry addPar(String repoName, File file) throws PluginVrmManagerException;

	IRepositoryEntry addPar(String repoName, String repoFileName, String repoFileVersion, File file) throws PluginVrmManagerException;

	IRepositoryEntry addOrUpdatePar(String repoName, String repoFileName, String repoFileVersion, File file) throws PluginVrmManagerException;

	void removePar(String repoName, String name, String version) throws PluginVrmManagerException;

	IRepositoryEntry getRepositoryEntry(String repoName, String name, String version) throws PluginVrmManagerException;
}
