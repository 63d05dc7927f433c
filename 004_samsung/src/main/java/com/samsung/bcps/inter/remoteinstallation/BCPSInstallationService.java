/*
 * Remote-installation operations on one device, addressed by IP address with login credentials and
 * an SSL flag. Each returns a BCPSResultInfo, and install and uninstall take their app list as a
 * BCPSInstallInfo.
 */
package com.samsung.bcps.inter.remoteinstallation;

public interface BCPSInstallationService {

    public abstract BCPSResultInfo getBCPSApplications (String _ipAddress, String _loginId, 
            String _loginPassword, boolean _bUseSSL);
    
    public abstract BCPSResultInfo install_BCPSApps (String _ipAddress, String _loginId, 
            String _loginPassword, boolean _bUseSSL, BCPSInstallInfo _installInfo);
    
    public abstract BCPSResultInfo uninstall_BCPSApps (String _ipAddress, String _loginId, 
            String _loginPassword, boolean _bUseSSL, BCPSInstallInfo _uninstallInfo);

}
