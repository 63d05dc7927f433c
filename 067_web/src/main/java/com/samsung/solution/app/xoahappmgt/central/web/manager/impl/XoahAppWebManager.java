/*
 * Sits between the web tier and several injected managers: the application package repository, the
 * plugin runtime, plugin licensing, system licensing and site details. Each method maps request
 * objects onto one or two manager calls, turns the results into reply DTOs, and rethrows each
 * manager's checked exception as XoahAppWebManagerException. No method checks its collaborator for
 * null, so every manager must be supplied through the full constructor or the Lombok setters
 * before any call. The plugin install, start, stop and uninstall methods share one pattern: they
 * read the JobData stored under the processed application's id, build a DTO from it, and then
 * remove that registry entry.
 */
package com.samsung.solution.app.xoahappmgt.central.web.manager.impl;

import com.samsung.solution.app.xoahappmgt.central.localapi.applicmanager.IXoahAppLicenseManager;
import com.samsung.solution.app.xoahappmgt.central.localapi.applicmanager.XoahAppLicenseManagerException;
import com.samsung.solution.app.xoahappmgt.central.localapi.apprtmanager.IXoahAppRuntimeManager;
import com.samsung.solution.app.xoahappmgt.central.localapi.apprtmanager.XoahAppRuntimeManagerException;
import com.samsung.solution.app.xoahappmgt.central.localapi.details.site.ISiteDetailsManager;
import com.samsung.solution.app.xoahappmgt.central.localapi.details.site.SiteDetailsManagerException;
import com.samsung.solution.app.xoahappmgt.central.localapi.repomanager.ISolutionAppParManager;
import com.samsung.solution.app.xoahappmgt.central.localapi.repomanager.SolutionAppParManagerException;
import com.samsung.solution.app.xoahappmgt.central.localapi.syslicmanager.ISystemLicenseManager;
import com.samsung.solution.app.xoahappmgt.central.localapi.syslicmanager.SystemLicenseManagerException;
import com.samsung.solution.app.xoahappmgt.central.web.manager.IXoahAppWebManager;
import com.samsung.solution.app.xoahappmgt.central.web.manager.XoahAppWebManagerException;
import com.samsung.solution.app.xoahappmgt.central.web.manager.model.InstallationPackagesInfo;
import com.samsung.solution.app.xoahappmgt.central.web.manager.model.InstallationPackagesInfoRequest;
import com.samsung.solution.app.xoahappmgt.central.web.manager.model.InstalledPluginDTO;
import com.samsung.solution.app.xoahappmgt.central.web.manager.model.InstalledPluginsListReplyDTO;
import com.samsung.solution.app.xoahappmgt.central.web.manager.model.LicenseDTO;
import com.samsung.solution.app.xoahappmgt.central.web.manager.model.LicenseListReplyDTO;
import com.samsung.solution.app.xoahappmgt.central.web.manager.model.LicenseListStoreRequestDTO;
import com.samsung.solution.app.xoahappmgt.central.web.manager.model.MergedLicenseDTO;
import com.samsung.solution.app.xoahappmgt.central.web.manager.model.PluginTokenDTO;
import com.samsung.solution.app.xoahappmgt.central.web.manager.model.site.details.SiteDetailsApplicationListParams;
import com.samsung.solution.app.xoahappmgt.common.localapi.app.informer.IJobRegistry;
import com.samsung.solution.app.xoahappmgt.common.localapi.app.informer.JobData;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.ApplicationIdentificator;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.ProcessedApplication;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.SiteApplicationInfo;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

import net.obsalio.app.XOAAppContainer;
import net.obsalio.app.application.Application;
import net.obsalio.app.application.EAppKey;
import net.obsalio.app.license.License;
import net.obsalio.ext.app.license.ILicense;
import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;

/**
 * The XOAH XoahAppWebManager allows most of the corresponding manager calls from
 * the web tier to execute and handles exceptions.
 * 
 */
public class XoahAppWebManager implements IXoahAppWebManager
{
    /**
     * Compared against each application's TYPE metadata in getRunningApplications; only
     * applications whose type equals this value exactly (case-sensitive) are listed.
     */
    private static final String CUSTOM_APP_TYPE = "Custom";

    /**
     * The {@link IMessageCodeManagerService} is the interface implemented by
     * the service responsible for handling {@link IMessageCode}.<br>
     */
    @Getter
    @Setter
    private IMessageCodeManagerService messageCodeManagerService;

    /**
     * Backs the package list, the select-all id list, package removal and the EULA lookup.
     */
    @Getter
    @Setter
    private ISolutionAppParManager solutionAppParManager;

    /**
     * Queried in getRunningApplications for every loaded application, which is then filtered by
     * type.
     */
    @Getter
    @Setter
    private XOAAppContainer xoaAppContainer;

    /**
     * Used only by activateApp and deactivateApp to license or unlicense a single plugin.
     */
    @Getter
    @Setter
    private IXoahAppLicenseManager xoahAppLicenseManager;

    /**
     * Performs the plugin install, start, stop and uninstall operations whose results are paired
     * with JobData from the job registry.
     */
    @Getter
    @Setter
    private IXoahAppRuntimeManager xoahAppRuntimeManager;

    /**
     * The {@link IJobRegistry} is the interface implemented for a key-value
     * structure with {@link JobData} values.<br>
     */
    @Getter
    @Setter
    private IJobRegistry jobRegistry;

    /**
     * Serves the license list and the merged license, online and offline activation, the
     * return-key flow and the machine serial number.
     */
    @Getter
    @Setter
    private ISystemLicenseManager systemLicenseManager;

    /**
     * Used only to list the applications of a site manager.
     */
    @Getter
    @Setter
    private ISiteDetailsManager siteDetailsManager;

    /**
     * Leaves every collaborator null, so all setters must be called before any method is used, or
     * a NullPointerException follows.
     */
    public XoahAppWebManager()
    {
    }

    /**
     * Wires every collaborator at once; note the runtime manager comes before the license manager
     * here, unlike the field order, so positional callers must follow this parameter order.
     */
    public XoahAppWebManager(IMessageCodeManagerService messageCodeManagerService,
            ISolutionAppParManager solutionAppParManager,
            XOAAppContainer xoaAppContainer,
            IXoahAppRuntimeManager xoahAppRuntimeManager,
            IXoahAppLicenseManager xoahAppLicenseManager,
            IJobRegistry jobRegistry,
            ISystemLicenseManager systemLicenseManager,
            ISiteDetailsManager siteDetailsManager)
    {
        this.messageCodeManagerService = messageCodeManagerService;
        this.solutionAppParManager = solutionAppParManager;
        this.xoaAppContainer = xoaAppContainer;
        this.xoahAppRuntimeManager = xoahAppRuntimeManager;
        this.xoahAppLicenseManager = xoahAppLicenseManager;
        this.jobRegistry = jobRegistry;
        this.systemLicenseManager = systemLicenseManager;
        this.siteDetailsManager = siteDetailsManager;
    }

    /**
     * Runs two queries with the same search, sort and direction: one for the requested page and
     * one for the full count. The count ignores start and limit, so if 35 packages match, a
     * request with start 20 and limit 10 gets at most 10 rows but a total of 35 for the pager.
     */
    @Override
    public InstallationPackagesInfo getApplicationList(InstallationPackagesInfoRequest storeRequest) throws XoahAppWebManagerException
    {
        InstallationPackagesInfo packagesInfo = new InstallationPackagesInfo();
        try
        {
            // Raw List from the repository, stored unchanged in the reply.
            List centralManagerAppInfoEntities = solutionAppParManager.getApplicationInfoList(storeRequest.getStart(),
                    storeRequest.getLimit(),
                    storeRequest.getSearch(),
                    storeRequest.getSort(),
                    storeRequest.getDir());
            int rowCount = solutionAppParManager.getApplicationInfoListFullSize(storeRequest.getSearch(), storeRequest.getSort(), storeRequest.getDir());
            packagesInfo.setList(centralManagerAppInfoEntities);
            packagesInfo.setTotal(rowCount);
        }
        catch (SolutionAppParManagerException e)
        {
            // Only this method and removeInstallationPackages build a coded, high-severity error
            // message; the message is formatted without arguments and the cause is kept.
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, "xoahappmgt.repository.getapp.error");
            throw new XoahAppWebManagerException(messageCode.getMessageFormat().format(null), messageCode, e);
        }
        return packagesInfo;
    }

    /**
     * A null or empty id list does nothing. Every id is attempted even after a failure, and a
     * single exception is thrown at the end. For ids 3, 7 and 9 where 7 fails, 3 and 9 are still
     * removed, and the caller learns only that something failed, not which id.
     */
    @Override
    public void removeInstallationPackages(List<Integer> ids) throws XoahAppWebManagerException
    {
        if (ids != null && ids.size() > 0)
        {
            boolean failed = false;

            for (Integer id : ids)
            {
                try
                {
                    // A null element in the list throws NullPointerException from intValue, which
                    // escapes the loop and stops the remaining removals.
                    solutionAppParManager.removeApplicationInfo(id.intValue());
                }
                catch (SolutionAppParManagerException e)
                {
                    // The repository exception itself is dropped; only the flag survives to the
                    // final error.
                    failed = true;
                }
            }

            if (failed)
            {
                IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, "xoahappmgt.repository.removeapp.error");
                throw new XoahAppWebManagerException(messageCode.getMessageFormat().format(null), messageCode);
            }
        }
    }

    /**
     * Returns the ids of the packages matched by the same paging, search and sort parameters as
     * getApplicationList; repository errors are wrapped without a message code.
     */
    @Override
    public List<Long> getSelectAllApplicationInfos(InstallationPackagesInfoRequest storeRequest) throws XoahAppWebManagerException
    {
        List<Long> packagesInfos;

        try
        {
            packagesInfos = solutionAppParManager.getAllApplicationInfoIds(storeRequest.getStart(),
                    storeRequest.getLimit(),
                    storeRequest.getSearch(),
                    storeRequest.getSort(),
                    storeRequest.getDir());
        }
        catch (SolutionAppParManagerException e)
        {
            throw new XoahAppWebManagerException(e);
        }

        return packagesInfos;
    }

    /**
     * Lists every container application whose TYPE metadata is the custom type. The total is the
     * size of this unpaged list, so list and total always agree.
     */
    @Override
    public InstalledPluginsListReplyDTO getRunningApplications() throws XoahAppWebManagerException
    {
        InstalledPluginsListReplyDTO reply = new InstalledPluginsListReplyDTO();
        List<InstalledPluginDTO> installedPlugins = new ArrayList<InstalledPluginDTO>();

        List<Application> applications = xoaAppContainer.getAllApplications();
        for (Application application : applications)
        {
            // equals is called on the metadata value, so an application with no TYPE entry would
            // throw NullPointerException here.
            if ((application.getMetaInfo(EAppKey.TYPE).equals(CUSTOM_APP_TYPE)))
            {
                InstalledPluginDTO installedPluginDTO = new InstalledPluginDTO(application);
                installedPlugins.add(installedPluginDTO);
            }
        }
        reply.setList(installedPlugins);
        reply.setTotal(installedPlugins.size());

        return reply;
    }

    /**
     * Builds an identificator from the token and asks the runtime manager to uninstall the plugin.
     * A null result returns null and leaves the job registry untouched.
     */
    @Override
    public InstalledPluginDTO simpleCentralAppUninstall(PluginTokenDTO pluginToken) throws XoahAppWebManagerException
    {
        InstalledPluginDTO result = null;
        ApplicationIdentificator applicationIdentificator = pluginToken.createApplicationIdentificator();
        try
        {
            ProcessedApplication processedApplication = xoahAppRuntimeManager.uninstallPlugin(applicationIdentificator);
            if (processedApplication != null)
            {
                // JobData is read before the entry is removed, so the returned DTO carries it and
                // the registry no longer holds it for this id.
                JobData jobData = jobRegistry.get(processedApplication.getId());
                result = new InstalledPluginDTO(processedApplication, jobData);
                jobRegistry.remove(processedApplication.getId());
            }
        }
        catch (XoahAppRuntimeManagerException e)
        {
            throw new XoahAppWebManagerException(e);
        }
        return result;
    }

    /**
     * Same flow as uninstall, but it starts the plugin; the job entry for the processed id is
     * consumed after the DTO is built.
     */
    @Override
    public InstalledPluginDTO simpleCentralAppStart(PluginTokenDTO pluginToken) throws XoahAppWebManagerException
    {
        InstalledPluginDTO result = null;
        ApplicationIdentificator applicationIdentificator = pluginToken.createApplicationIdentificator();
        try
        {
            ProcessedApplication processedApplication = xoahAppRuntimeManager.startPlugin(applicationIdentificator);
            if (processedApplication != null)
            {
                JobData jobData = jobRegistry.get(processedApplication.getId());
                result = new InstalledPluginDTO(processedApplication, jobData);
                jobRegistry.remove(processedApplication.getId());
            }
        }
        catch (XoahAppRuntimeManagerException e)
        {
            throw new XoahAppWebManagerException(e);
        }

        return result;
    }

    /**
     * Same flow as uninstall, but it stops the plugin; a null result from the runtime manager
     * yields a null DTO.
     */
    @Override
    public InstalledPluginDTO simpleCentralAppStop(PluginTokenDTO pluginToken) throws XoahAppWebManagerException
    {
        InstalledPluginDTO result = null;
        ApplicationIdentificator applicationIdentificator = pluginToken.createApplicationIdentificator();
        try
        {
            ProcessedApplication processedApplication = xoahAppRuntimeManager.stopPlugin(applicationIdentificator);
            if (processedApplication != null)
            {
                JobData jobData = jobRegistry.get(processedApplication.getId());
                result = new InstalledPluginDTO(processedApplication, jobData);
                jobRegistry.remove(processedApplication.getId());
            }
        }
        catch (XoahAppRuntimeManagerException e)
        {
            throw new XoahAppWebManagerException(e);
        }

        return result;
    }

    /**
     * Returns whatever EULA text the repository gives for the identified application, unchanged,
     * including a null result.
     */
    @Override
    public String getApplicationEULA(PluginTokenDTO pluginToken) throws XoahAppWebManagerException
    {
        String strEula = "";
        ApplicationIdentificator applicationIdentificator = pluginToken.createApplicationIdentificator();
        try
        {
            strEula = solutionAppParManager.getApplicationEULA(applicationIdentificator);
        }
        catch (SolutionAppParManagerException e)
        {
            throw new XoahAppWebManagerException(e);
        }

        return strEula;
    }

    /**
     * Same flow as the other runtime operations, but it installs the plugin; its job entry is read
     * into the DTO and then removed.
     */
    @Override
    public InstalledPluginDTO simpleCentralAppInstall(PluginTokenDTO pluginToken) throws XoahAppWebManagerException
    {
        InstalledPluginDTO result = null;

        ApplicationIdentificator applicationIdentificator = pluginToken.createApplicationIdentificator();
        try
        {
            ProcessedApplication processedApplication = xoahAppRuntimeManager.installPlugin(applicationIdentificator);
            if (processedApplication != null)
            {
                JobData jobData = jobRegistry.get(processedApplication.getId());
                result = new InstalledPluginDTO(processedApplication, jobData);
                jobRegistry.remove(processedApplication.getId());
            }
        }
        catch (XoahAppRuntimeManagerException e)
        {
            throw new XoahAppWebManagerException(e);
        }

        return result;
    }

    /**
     * Activates the plugin with the given license serial through the license manager; no job data
     * is involved, and a null application returns null.
     */
    @Override
    public InstalledPluginDTO activateApp(PluginTokenDTO pluginToken, String lsn) throws XoahAppWebManagerException
    {
        InstalledPluginDTO result = null;

        ApplicationIdentificator applicationIdentificator = pluginToken.createApplicationIdentificator();
        try
        {
            Application application = xoahAppLicenseManager.activatePlugin(applicationIdentificator, lsn);
            if (application != null)
            {
                result = new InstalledPluginDTO(application);
            }
        }
        catch (XoahAppLicenseManagerException e)
        {
            throw new XoahAppWebManagerException(e);
        }

        return result;
    }

    /**
     * Unlike activateApp, it builds the DTO from whatever application the license manager returns,
     * without a null branch.
     */
    @Override
    public InstalledPluginDTO deactivateApp(PluginTokenDTO pluginToken, Long licenseResourceId) throws XoahAppWebManagerException
    {
        InstalledPluginDTO result = null;

        ApplicationIdentificator applicationIdentificator = pluginToken.createApplicationIdentificator();
        try
        {
            Application application = xoahAppLicenseManager.deactivatePlugin(applicationIdentificator, licenseResourceId);
            result = new InstalledPluginDTO(application);
        }
        catch (XoahAppLicenseManagerException e)
        {
            throw new XoahAppWebManagerException(e);
        }

        return result;
    }

    /**
     * Always false: this implementation reports no remote site managers.
     */
    @Override
    public boolean hasRemoteSiteManagers()
    {
        return false;
    }

    /**
     * A plain lookup that leaves the entry in place, so repeated polling sees the same JobData
     * until a plugin operation removes it.
     */
    @Override
    public JobData getJobData(Long id)
    {
        return jobRegistry.get(id);
    }

    /**
     * The reply is pre-filled with an empty list and a total of 0, so a null page from the manager
     * yields an empty reply instead of a null one. The request carries no search term here, only
     * paging and sort.
     */
    @Override
    public LicenseListReplyDTO getLicenseList(LicenseListStoreRequestDTO storeRequest) throws XoahAppWebManagerException
    {
        LicenseListReplyDTO licenseListReply = new LicenseListReplyDTO();
        List<LicenseDTO> licenseDtoList = new ArrayList<LicenseDTO>();
        licenseListReply.setList(licenseDtoList);
        licenseListReply.setTotal(0);

        try
        {
            List<ILicense> licenses = systemLicenseManager.getPagedLicenses(storeRequest.getStart(),
                    storeRequest.getLimit(),
                    storeRequest.getSort(),
                    storeRequest.getDir());
            if (licenses != null)
            {
                for (ILicense license : licenses)
                {
                    LicenseDTO licenseDTO = new LicenseDTO();
                    licenseDTO.setDeviceCount(license.getDeviceLimit());
                    licenseDTO.setExpirationDate(license.getExpireDate());
                    // Type and state are sent as their string forms; a license with a null type or
                    // state would throw NullPointerException.
                    licenseDTO.setLicenseType(license.getType().toString());
                    licenseDTO.setId(license.getResourceId());
                    licenseDTO.setState(license.getState().toString());
                    licenseDtoList.add(licenseDTO);
                }

                licenseListReply.setList(licenseDtoList);
                // The total comes from a separate full-size query, not from the page length, so it
                // counts every license beyond this page.
                licenseListReply.setTotal(systemLicenseManager.getPagedLicensesFullSize());
            }
        }
        catch (SystemLicenseManagerException e)
        {
            throw new XoahAppWebManagerException(e);
        }

        return licenseListReply;
    }

    /**
     * A null merged license returns a DTO whose device count and expiry are left at their
     * defaults.
     */
    @Override
    public MergedLicenseDTO getMergedLicense() throws XoahAppWebManagerException
    {
        MergedLicenseDTO mergedLicenseDTO = new MergedLicenseDTO();
        try
        {
            License license = systemLicenseManager.getMergedLicense();
            if (license != null)
            {
                mergedLicenseDTO.setDeviceCount(license.getDeviceLimit());
                mergedLicenseDTO.setExpirationDate(license.getExpireDate());
            }
        }
        catch (SystemLicenseManagerException e)
        {
            throw new XoahAppWebManagerException(e);
        }

        return mergedLicenseDTO;
    }

    /**
     * Online activation: only the license serial is passed and the manager does the rest.
     */
    @Override
    public void activateSystemLicense(String lsn) throws XoahAppWebManagerException
    {
        try
        {
            systemLicenseManager.activateSystemLicenseOnline(lsn);
        }
        catch (SystemLicenseManagerException e)
        {
            throw new XoahAppWebManagerException(e);
        }
    }

    /**
     * Online return of the license identified by its resource id.
     */
    @Override
    public void returnSystemLicense(Long licenseResourceId) throws XoahAppWebManagerException
    {
        try
        {
            systemLicenseManager.returnSystemLicenseOnline(licenseResourceId);
        }
        catch (SystemLicenseManagerException e)
        {
            throw new XoahAppWebManagerException(e);
        }
    }

    /**
     * First step of offline activation: obtain a request key for the serial, which is later
     * matched by the activation key given to activateSystemLicenseOffline.
     */
    @Override
    public String getSystemLicenseRequestKey(String lsn) throws XoahAppWebManagerException
    {
        String result = null;
        try
        {
            result = systemLicenseManager.getSystemLicenseRequestKey(lsn);
        }
        catch (SystemLicenseManagerException e)
        {
            throw new XoahAppWebManagerException(e);
        }

        return result;
    }

    /**
     * Second step of offline activation, using the key obtained from the request key of
     * getSystemLicenseRequestKey.
     */
    @Override
    public void activateSystemLicenseOffline(String lsn, String licenseActivationKey) throws XoahAppWebManagerException
    {
        try
        {
            systemLicenseManager.activateSystemLicenseOffline(lsn, licenseActivationKey);
        }
        catch (SystemLicenseManagerException e)
        {
            throw new XoahAppWebManagerException(e);
        }
    }

    /**
     * Gets the return key and immediately confirms the return with that same key, so the return is
     * already confirmed when the caller receives the key. If confirmation fails, the exception is
     * thrown and the key is not returned.
     */
    @Override
    public String getSystemLicenseReturnKey(Long licenseResourceId) throws XoahAppWebManagerException
    {
        String result = null;

        try
        {
            result = systemLicenseManager.getSystemLicenseReturnKey(licenseResourceId);
            systemLicenseManager.confirmSystemLicenseReturn(licenseResourceId, result);
        }
        catch (SystemLicenseManagerException e)
        {
            throw new XoahAppWebManagerException(e);
        }

        return result;
    }

    /**
     * Confirms a return with a key supplied by the caller, unlike getSystemLicenseReturnKey, which
     * confirms with the key it has just generated.
     */
    @Override
    public void confirmSystemLicenseReturn(Long licenseResourceId, String licenseReturnKey) throws XoahAppWebManagerException
    {
        try
        {
            systemLicenseManager.confirmSystemLicenseReturn(licenseResourceId, licenseReturnKey);
        }
        catch (SystemLicenseManagerException e)
        {
            throw new XoahAppWebManagerException(e);
        }
    }

    /**
     * Passes the machine serial number through, wrapping any license manager error.
     */
    @Override
    public String getMachineSerialNumber() throws XoahAppWebManagerException
    {
        try
        {
            return systemLicenseManager.getMachineSerialNumber();
        }
        catch (SystemLicenseManagerException e)
        {
            throw new XoahAppWebManagerException(e);
        }
    }

    /**
     * The preset empty list is always replaced by the manager's result, or an exception is thrown.
     * A null site manager resource id throws NullPointerException at longValue before the manager
     * is called.
     */
    @Override
    public List<SiteApplicationInfo> getApplicationsFromSite(SiteDetailsApplicationListParams siteDetailsApplicationListParams) throws XoahAppWebManagerException
    {
        List<SiteApplicationInfo> result = new ArrayList<SiteApplicationInfo>();
        try
        {
            result = siteDetailsManager.getSiteManagerApplications(siteDetailsApplicationListParams.getSiteManResourceId().longValue());
        }
        catch (SiteDetailsManagerException e)
        {
            throw new XoahAppWebManagerException(e);
        }
        return result;
    }

}
