/*
 * Lists uploaded site manager installers matching a query filter, and builds installation package
 * or pull-install streams for a given file.
 */
package com.samsung.solution.app.clientswmgmt.central.localapi.installation;

import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileInfo;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.ISmFileInfo;
import net.obsalio.listing.IQueryFilter;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

/**
 * Builds installation packages for uploaded site manager installers.
 */
public interface ISmInstaller {

    /**
     * Named getApplicationList like the application installer's method, yet it returns site
     * manager file infos.
     */
    public List<ISmFileInfo> getApplicationList(IQueryFilter queryFilter);

    /**
     * Takes a string parameter map and a generic IFileInfo; failures arrive as the checked
     * InstallationManagerException.
     */
    public InputStream createInstallationPackage(Map<String, String> installationParameters, IFileInfo fileInfo)
            throws InstallationManagerException;

    public InputStream pullInstall(IFileInfo fileInfo) throws InstallationManagerException;

    public void initialized();
}
