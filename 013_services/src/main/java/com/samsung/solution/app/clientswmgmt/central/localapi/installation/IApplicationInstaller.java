/*
 * Lists uploaded applications matching a query filter. It turns a parameter map and a file into an
 * installation package stream, and also streams raw files or pull-install content.
 */
package com.samsung.solution.app.clientswmgmt.central.localapi.installation;

import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IApplicationFileInfo;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileInfo;
import net.obsalio.listing.IQueryFilter;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

/**
 * Builds installation packages for uploaded PC applications.
 */
public interface IApplicationInstaller {

    public List<IApplicationFileInfo> getApplicationList(IQueryFilter queryFilter);

    /**
     * The parameter map has string keys and values, and the file is the generic IFileInfo, not
     * IApplicationFileInfo. Failures arrive as the checked InstallationManagerException.
     */
    public InputStream createInstallationPackage(Map<String, String> installationParameters, IFileInfo fileInfo)
            throws InstallationManagerException;

    /**
     * Declares no checked exception, unlike the package and pull-install methods.
     */
    public InputStream downloadApplicationFile(IApplicationFileInfo applicationFileInfo);

    public InputStream pullInstall(IFileInfo fileInfo) throws InstallationManagerException;

    public void initialized();
}
