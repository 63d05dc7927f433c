package com.samsung.solution.app.xoaeappmgt.central.web.repository;

import com.samsung.solution.app.xoaeappmgt.central.localapi.packageinfomanager.IParInfoManager;
import com.samsung.solutions.dao.entities.ApplicationInfo;
import com.samsung.solutions.dao.entities.PackageInfo;
import com.samsung.solution.app.xoaeappmgt.central.localapi.packageinfomanager.entities.ParInfo;
import com.samsung.solution.app.xoaeappmgt.central.localapi.packageinfomanager.exceptions.PackageInfoManagerException;
import com.samsung.solution.app.xoaeappmgt.central.localapi.rbta.IRuleExplorer;
import com.samsung.solution.app.xoaeappmgt.central.web.common.RepositoryApplicationsSearchProperties;
import com.samsung.solution.app.xoaeappmgt.central.web.common.RepositoryPackagesSearchProperties;
import com.samsung.solution.app.xoaeappmgt.central.web.model.RepositoryApplication;
import com.samsung.solution.app.xoaeappmgt.central.web.model.RepositoryPackage;
import com.samsung.solution.app.xoaeappmgt.central.web.model.RepositoryPackagesInfo;
import com.samsung.solution.app.xoahappmgt.central.web.manager.model.StoreRequest;
import com.samsung.solution.app.xoaeappmgt.central.web.repository.RepositoryManagerException.RepositoryManagerExceptionCode;

import java.util.ArrayList;
import java.util.List;

import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;

/**
 * Web-layer facade that maps package-manager data to repository models and checks rule membership
 * before deletes. The three collaborators are injected through setters and used without null
 * checks, so all must be set before any call.
 */
public class RepositoryManager {
    private IParInfoManager parInfoManager;
    private IMessageCodeManagerService messageCodeManagerService;
    private IRuleExplorer ruleExplorer;

    /***************************************************************************
     * GETTERS AND SETTERS
     *
     */

    public IMessageCodeManagerService getMessageCodeManagerService() {
        return messageCodeManagerService;
    }

    public void setMessageCodeManagerService(IMessageCodeManagerService messageCodeManagerService) {
        this.messageCodeManagerService = messageCodeManagerService;
    }

    public IParInfoManager getParInfoManager() {
        return parInfoManager;
    }

    public void setParInfoManager(IParInfoManager parInfoManager) {
        this.parInfoManager = parInfoManager;
    }

    public IRuleExplorer getRuleExplorer() {
        return ruleExplorer;
    }

    public void setRuleExplorer(IRuleExplorer ruleExplorer) {
        this.ruleExplorer = ruleExplorer;
    }

    /*****
     * Gets a page of repository packages with their applications
     *
     * @param storeRequest paging, search and sort parameters
     * @return page of repository packages and the total count
     */
    public RepositoryPackagesInfo<RepositoryPackage> getAppRepo(StoreRequest storeRequest) throws RepositoryManagerException {
        RepositoryPackagesInfo<RepositoryPackage> result = new RepositoryPackagesInfo<RepositoryPackage>();
        List<RepositoryPackage> repositoryPackageList = new ArrayList<RepositoryPackage>();

        try {
            List<ParInfo> parInfoList = parInfoManager.getPackagesPaged(
                    storeRequest.getStart(),
                    storeRequest.getLimit(),
                    storeRequest.getSearch(),
                    RepositoryPackagesSearchProperties.NAMES,
                    storeRequest.getSort(),
                    storeRequest.getDir());

            if (parInfoList != null) {
                for (ParInfo parInfo : parInfoList) {
                    PackageInfo packageInfo = parInfo.getPackageInfo();
                    // Entries without package info are dropped, so a page can hold fewer packages
                    // than the requested limit.
                    if (packageInfo != null) {
                        RepositoryPackage repositoryPackage = new RepositoryPackage();
                        repositoryPackage.setId(packageInfo.getId());
                        repositoryPackage.setInfoDescription(packageInfo.getInfoDescription());
                        repositoryPackage.setInfoName(packageInfo.getInfoName());
                        repositoryPackage.setInfoProvider(packageInfo.getInfoProvider());
                        repositoryPackage.setInfoRelease(packageInfo.getInfoRelease());

                        List<ApplicationInfo> sourceApplicationInfoList = parInfo.getApplicationInfoList();
                        // When the source has no application list, the applications field is left
                        // unset rather than set to an empty list.
                        if (sourceApplicationInfoList != null) {
                            List<RepositoryApplication> repositoryApplicationList = new ArrayList<RepositoryApplication>();

                            for (ApplicationInfo applicationInfo : sourceApplicationInfoList) {
                                RepositoryApplication repositoryApplication = new RepositoryApplication();
                                repositoryApplication.setInfoDescription(applicationInfo.getInfoDescription());
                                repositoryApplication.setId(applicationInfo.getId());
                                repositoryApplication.setInfoName(applicationInfo.getInfoName());
                                repositoryApplication.setInfoProvider(applicationInfo.getInfoProvider());
                                repositoryApplication.setInfoRelease(applicationInfo.getInfoRelease());
                                repositoryApplication.setAppRegId(applicationInfo.getAppRegId());
                                repositoryApplication.setVendorRegId(applicationInfo.getVendorRegId());
                                repositoryApplication.setVersion(applicationInfo.getVersion());
                                // The verified flag is copied here but not in
                                // getRepositoryApplications.
                                repositoryApplication.setIsVerified(applicationInfo.getIsVerified());
                                repositoryApplicationList.add(repositoryApplication);
                            }

                            repositoryPackage.setApplications(repositoryApplicationList);
                        }

                        repositoryPackageList.add(repositoryPackage);
                    }
                }
            }

            result.setList(repositoryPackageList);
            // The total comes from a second, unpaged count query with the same search and sort, so
            // it counts every match, not just this page. Keep both calls on the same search fields
            // or the total and the list will disagree.
            result.setTotal(parInfoManager.getAllSize(
                    storeRequest.getSearch(),
                    RepositoryPackagesSearchProperties.NAMES,
                    storeRequest.getSort(),
                    storeRequest.getDir()));
        } catch (PackageInfoManagerException e) {
            // Read failures in every query method share this message key and exception code. The
            // message is formatted with no arguments.
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, "xoaeappmgt.repository.getapp.error");
            throw new RepositoryManagerException(
                    messageCode,
                    RepositoryManagerExceptionCode.GetRepositoryApplicationsError,
                    messageCode.getMessageFormat().format(null));
        }
        return result;
    }

    public List<Long> getSelectAllIds(StoreRequest storeRequest) throws RepositoryManagerException {
        List<Long> result = new ArrayList<Long>();

        try {
            // Start 0 and limit -1 replace the request's paging here, so only the request's
            // search, sort and direction shape the result.
            List<ParInfo> parInfoList = parInfoManager.getPackagesPaged(
                    0,
                    -1,
                    storeRequest.getSearch(),
                    RepositoryPackagesSearchProperties.NAMES,
                    storeRequest.getSort(),
                    storeRequest.getDir());

            if (parInfoList != null && parInfoList.size() > 0) {
                for (ParInfo parInfo : parInfoList) {
                    PackageInfo packageInfo = parInfo.getPackageInfo();
                    if (packageInfo != null) {
                        // The id is read from the package info that was just checked for null.
                        result.add(parInfo.getPackageInfo().getId());
                    }
                }
            }
        } catch (PackageInfoManagerException e) {
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, "xoaeappmgt.repository.getapp.error");
            throw new RepositoryManagerException(
                    messageCode,
                    RepositoryManagerExceptionCode.GetRepositoryApplicationsError,
                    messageCode.getMessageFormat().format(null));
        }
        return result;
    }

    /*****
     * Gets the list of repository applications
     *
     * @param storeRequest paging, search and sort parameters
     * @return list of repository applications
     */
    public RepositoryPackagesInfo<RepositoryApplication> getRepositoryApplications(StoreRequest storeRequest) throws RepositoryManagerException {
        RepositoryPackagesInfo<RepositoryApplication> result = new RepositoryPackagesInfo<RepositoryApplication>();
        List<RepositoryApplication> repositoryApplicationList = new ArrayList<RepositoryApplication>();

        try {
            // Applications are searched over RepositoryApplicationsSearchProperties.NAMES, a
            // different field set from the one used for packages.
            List<ApplicationInfo> applicationInfoList = parInfoManager.getPagedApplicationList(
                    storeRequest.getStart(),
                    storeRequest.getLimit(),
                    storeRequest.getSearch(),
                    RepositoryApplicationsSearchProperties.NAMES,
                    storeRequest.getSort(),
                    storeRequest.getDir());
            if (applicationInfoList != null) {
                for (ApplicationInfo applicationInfo : applicationInfoList) {
                    RepositoryApplication repositoryApplication = new RepositoryApplication();
                    repositoryApplication.setInfoDescription(applicationInfo.getInfoDescription());
                    repositoryApplication.setId(applicationInfo.getId());
                    repositoryApplication.setInfoName(applicationInfo.getInfoName());
                    repositoryApplication.setInfoProvider(applicationInfo.getInfoProvider());
                    repositoryApplication.setInfoRelease(applicationInfo.getInfoRelease());
                    repositoryApplication.setAppRegId(applicationInfo.getAppRegId());
                    repositoryApplication.setVendorRegId(applicationInfo.getVendorRegId());
                    repositoryApplication.setVersion(applicationInfo.getVersion());
                    repositoryApplicationList.add(repositoryApplication);
                }
            }
            // The total comes from a count of every application that matches the same search, not
            // just those of this page.
            result.setTotal(parInfoManager.getPagedApplicationListTotalCount(
                    storeRequest.getSearch(),
                    RepositoryApplicationsSearchProperties.NAMES));
        } catch (PackageInfoManagerException e) {
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, "xoaeappmgt.repository.getapp.error");
            throw new RepositoryManagerException(
                    messageCode,
                    RepositoryManagerExceptionCode.GetRepositoryApplicationsError,
                    messageCode.getMessageFormat().format(null));
        }

        result.setList(repositoryApplicationList);
        return result;
    }

    public List<Long> getSelectAllReposytoryApplicationIds(StoreRequest request) throws RepositoryManagerException {
        List<Long> result = new ArrayList<Long>();

        // Start 0 and limit -1 replace the request's paging here, so only the request's
        // search, sort and direction shape the result. The ids keep the order of that list.
        try {
            List<ApplicationInfo> allList = parInfoManager.getPagedApplicationList(
                    0,
                    -1,
                    request.getSearch(),
                    RepositoryApplicationsSearchProperties.NAMES,
                    request.getSort(),
                    request.getDir());
            if (allList != null) {
                for (ApplicationInfo app : allList) {
                    result.add(app.getId());
                }
            }
        } catch (PackageInfoManagerException e) {
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, "xoaeappmgt.repository.getapp.error");
            throw new RepositoryManagerException(
                    messageCode,
                    RepositoryManagerExceptionCode.GetRepositoryApplicationsError,
                    messageCode.getMessageFormat().format(null));
        }

        return result;
    }

    public RepositoryPackagesInfo<RepositoryApplication> getRepositoryApplications() throws RepositoryManagerException {
        StoreRequest storeRequest = new StoreRequest();

        storeRequest.setStart(0);
        // The start is fixed at 0 and the limit at -1. No search, sort or direction is set on this request.
        storeRequest.setLimit(-1);

        return getRepositoryApplications(storeRequest);
    }

    /*****
     * Deletes the package by id
     *
     * @param resourceId package id
     */
    public void deletePackage(Long resourceId) throws RepositoryManagerException {
        try {
            // A package tied to a rule is refused with the locked message, and nothing is removed.
            // The check must run before the removal.
            if (ruleExplorer.doesPackageBelongToRule(resourceId)) {
                IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, "xoaeappmgt.repository.remove.rbta.locked.error");
                throw new RepositoryManagerException(
                        messageCode,
                        RepositoryManagerExceptionCode.RemoveRepositoryApplicationsError,
                        messageCode.getMessageFormat().format(null));
            } else {
                parInfoManager.removeByPackageInfoId(resourceId);
            }

        } catch (PackageInfoManagerException e) {
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, "xoaeappmgt.repository.removeapp.error");
            throw new RepositoryManagerException(
                    messageCode,
                    RepositoryManagerExceptionCode.RemoveRepositoryApplicationsError,
                    messageCode.getMessageFormat().format(null));
        }
    }

    /*****
     * Deletes the package by id
     *
     * @param packageId package id
     */
    public void deletePackage(String packageId) throws RepositoryManagerException {
        try {
            // A null, non-numeric or out-of-range string ends in the id-format error. For example,
            // "42" becomes 42L, while "4a" is rejected.
            long resourceId = Long.parseLong(packageId);
            // The long is boxed, so this calls the Long overload, which runs the rule check and
            // the removal.
            deletePackage(resourceId);

        } catch (NumberFormatException e) {
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, "xoaeappmgt.repository.idformat.error");
            throw new RepositoryManagerException(
                    messageCode,
                    RepositoryManagerExceptionCode.ApplicationIdNumberFormatError,
                    messageCode.getMessageFormat().format(null));
        }
    }

    /*****
     * Removes packages by ids, skipping packages that belong to a rule
     *
     * @param packageIds package ids
     */
    public void deletePackages(List<Integer> packageIds) throws RepositoryManagerException {
        try {
            // Each Integer is unboxed, so a null element or a null list throws
            // NullPointerException, which the catch below does not handle.
            for (int id : packageIds) {
                long resourceId = (long) id;

                // Ids that belong to a rule are skipped silently, unlike the single-id delete,
                // which throws. A removal failure stops the loop: earlier ids stay removed and
                // later ids are not tried.
                if (!ruleExplorer.doesPackageBelongToRule(resourceId)) {
                    parInfoManager.removeByPackageInfoId(resourceId);
                }
            }
        } catch (PackageInfoManagerException e) {
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, "xoaeappmgt.repository.removeapp.error");
            throw new RepositoryManagerException(
                    messageCode,
                    RepositoryManagerExceptionCode.RemoveRepositoryApplicationsError,
                    messageCode.getMessageFormat().format(null));
        }
    }
}
