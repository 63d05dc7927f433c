package com.samsung.solution.app.xoahappmgt.central.web.manager;

import com.samsung.solution.app.xoahappmgt.central.web.manager.model.InstallationPackagesInfo;
import com.samsung.solution.app.xoahappmgt.central.web.manager.model.InstallationPackagesInfoRequest;
import com.samsung.solution.app.xoahappmgt.central.web.manager.model.InstalledPluginDTO;
import com.samsung.solution.app.xoahappmgt.central.web.manager.model.InstalledPluginsListReplyDTO;
import com.samsung.solution.app.xoahappmgt.central.web.manager.model.LicenseListReplyDTO;
import com.samsung.solution.app.xoahappmgt.central.web.manager.model.LicenseListStoreRequestDTO;
import com.samsung.solution.app.xoahappmgt.central.web.manager.model.MergedLicenseDTO;
import com.samsung.solution.app.xoahappmgt.central.web.manager.model.PluginTokenDTO;
import com.samsung.solution.app.xoahappmgt.central.web.manager.model.site.details.SiteDetailsApplicationListParams;
import com.samsung.solution.app.xoahappmgt.common.localapi.app.informer.JobData;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.SiteApplicationInfo;

import java.util.List;

/**
 * Contains methods for 
 * - Business logic for each application
 * - Storage and UI web services without logic
 */
public interface IXoahAppWebManager {

    /**
     * Returns JQGrid data for global repository installation packages
     * 
     * @param params
     *            request parameters for pagination and sorting
     */
    InstallationPackagesInfo getApplicationList(InstallationPackagesInfoRequest params)
	    throws XoahAppWebManagerException;

    /*
     * Deletes installation packages using supplied IDs
     */
    void removeInstallationPackages(List<Integer> selectedRows) throws XoahAppWebManagerException;

    /**
     * Searches applications in database for supplied parameters and returns
     * array with IDs values.
     * 
     * @param params
     *            request parameters
     */
    List<Long> getSelectAllApplicationInfos(InstallationPackagesInfoRequest params) throws XoahAppWebManagerException;

    /**
     * Returns list of running applications at central
     * 
     * @throws XoahAppWebManagerException
     */
    InstalledPluginsListReplyDTO getRunningApplications() throws XoahAppWebManagerException;

    /**
     * Uninstalls application at central
     * 
     * @param params
     *            params (installPath)
     * @throws XoahAppWebManagerException
     */
    InstalledPluginDTO simpleCentralAppUninstall(PluginTokenDTO params) throws XoahAppWebManagerException;

    /**
     * Starts application at local site
     * 
     * @param params
     *            params
     * @throws XoahAppWebManagerException
     */
     InstalledPluginDTO simpleCentralAppStart(PluginTokenDTO params) throws XoahAppWebManagerException;

    /**
     * Stops application at local site
     * 
     * @param params
     *            params
     * @throws XoahAppWebManagerException
     */
    InstalledPluginDTO simpleCentralAppStop(PluginTokenDTO params) throws XoahAppWebManagerException;

    /**
     * Uploads application to central site from repository.
     * 
     * @param params
     *            params
     * @throws XoahAppWebManagerException
     */
    InstalledPluginDTO simpleCentralAppInstall(PluginTokenDTO params) throws XoahAppWebManagerException;

    /**
     * Returns EULA for given Application
     * 
     * @param params
     */
    String getApplicationEULA(PluginTokenDTO params) throws XoahAppWebManagerException;

    /**
     * Activates an application using the application token and activation
     * key. Returns information about the activated application.
     * 
     * @param request
     *            application token
     * @param activationKey
     *            activation key
     * @return the returned output contains information about
     *         the activated application.
     * @throws XoahAppWebManagerException
     */
    InstalledPluginDTO activateApp(PluginTokenDTO request, String activationKey) throws XoahAppWebManagerException;

    /**
     * Deactivates an application by ID.
     * 
     * @param applicationId 
     * 			   Application internal ID
     * @throws XoahAppWebManagerException 
     */
    InstalledPluginDTO deactivateApp(PluginTokenDTO request, Long applicationId) throws XoahAppWebManagerException;

    /**
     * JobInformer service implementation which used for monitoring of job execution progress.
     */
    JobData getJobData(Long jobId);

    /**
     * Checks existing registered devices. If at least one element returns, then groups&sites exist
     */
    boolean hasRemoteSiteManagers();

    // License functions
    LicenseListReplyDTO getLicenseList(LicenseListStoreRequestDTO licensListStoreProperty)
	    throws XoahAppWebManagerException;

    /**
     * Returns the combined view of the installed licenses.
     */
    MergedLicenseDTO getMergedLicense() throws XoahAppWebManagerException;

    /**
     * Online activation of a system license from its key.
     */
    void activateSystemLicense(String licenseKey) throws XoahAppWebManagerException;

    /**
     * Online return of an activated system license, identified by its internal ID.
     */
    void returnSystemLicense(Long systemLicenseId) throws XoahAppWebManagerException;

    /**
     * First step of offline activation: returns a request key for the given license key. The
     * activation key obtained for it is then passed to activateSystemLicenseOffline.
     */
    String getSystemLicenseRequestKey(String licenseKey) throws XoahAppWebManagerException;

    /**
     * Second step of offline activation; activationKey is the one obtained for the request key
     * from getSystemLicenseRequestKey.
     */
    void activateSystemLicenseOffline(String licenseKey, String activationKey) throws XoahAppWebManagerException;

    /**
     * First step of offline return: returns a return key for the license with this ID. The license
     * is only confirmed as returned by confirmSystemLicenseReturn.
     */
    String getSystemLicenseReturnKey(Long systemLicenseId) throws XoahAppWebManagerException;

    /**
     * Second step of offline return; systemLicenseId must match the one passed to
     * getSystemLicenseReturnKey.
     */
    void confirmSystemLicenseReturn(Long systemLicenseId, String returnKey) throws XoahAppWebManagerException;

    /**
     * Tries to get system's serial number.
     * 
     * @throws XoahAppWebManagerException
     */
    String getMachineSerialNumber() throws XoahAppWebManagerException;

    /**
     * Returns application list on requested remote site.
     * 
     * @param deviceResIdParam 
     *         local site resource identifier
     * @return list of applications on the requested site
     * @throws XoahAppWebManagerException 
     */
    public List<SiteApplicationInfo> getApplicationsFromSite(
	    SiteDetailsApplicationListParams deviceResIdParam) throws XoahAppWebManagerException;
}
