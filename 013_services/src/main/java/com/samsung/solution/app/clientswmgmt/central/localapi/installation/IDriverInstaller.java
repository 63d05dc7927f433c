/*
 * Lists uploaded drivers matching a query filter. It builds installation package or pull-install
 * streams and inspects a driver archive stream for its model name and validity.
 */
package com.samsung.solution.app.clientswmgmt.central.localapi.installation;

import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IDriverFileInfo;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileInfo;
import net.obsalio.listing.IQueryFilter;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

/**
 * Builds installation packages for uploaded printer drivers.
 */
public interface IDriverInstaller {

    public List<IDriverFileInfo> getDriverList(IQueryFilter queryFilter);

    /**
     * Generic IFileInfo and a string map as input; errors arrive as the checked
     * InstallationManagerException.
     */
    public InputStream createInstallationPackage(Map<String, String> installationParameters, IFileInfo fileInfo)
            throws InstallationManagerException;

    public InputStream pullInstall(IFileInfo fileInfo) throws InstallationManagerException;

    public void initialized();

    /**
     * The archive check and the model lookup each take a raw InputStream, and neither declares a
     * checked exception.
     */
    public String getDriverModelName(InputStream driverFileStream);

    public boolean validateDriverArchive(InputStream driverFileStream);
}
