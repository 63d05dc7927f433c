/*
 * Wraps a platform application object and exposes it through the IPC IApplication interface,
 * mostly by delegating to ApplicationImpl after a cast. The constructor snapshots the restart
 * type, update value, a copy of the bundle list, the application type and the master-license
 * application id from whichever XML descriptor exists. enable and disable start or stop each
 * listed OSGi bundle, found by symbolic name and version, and record the outcome in a locally held
 * state. getState re-derives ENABLED or DISABLED from live bundle states through resolveState. The
 * directory helpers build active and temporary paths from IpcConstants, and getLicense picks a
 * master application id before asking the license manager for a merged license.
 */
package com.samsung.solution.xoah.platform.ipc.application.impl;

import com.samsung.solution.xoah.platform.ipc.IpcConstants;
import com.samsung.solution.xoah.platform.ipc.application.IApplication;
import com.samsung.solution.xoah.platform.ipc.application.RestartTypeEnum;
import com.samsung.solution.xoah.platform.ipc.impl.XoaAppContainerImpl;
import com.samsung.solution.xoah.platform.ipc.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import net.obsalio.app.XOAAppIllegalStateException;
import net.obsalio.app.application.EAppKey;
import net.obsalio.app.application.EAppState;
import net.obsalio.app.application.EAppType;
import net.obsalio.app.application.configuration.AppConfigDescriptor;
import net.obsalio.app.application.configuration.AppConfiguration;
import net.obsalio.app.bundle.BundleInfo;
import net.obsalio.app.bundle.EBundleInfoKey;
import net.obsalio.app.codesign.CodeSign;
import net.obsalio.app.dependency.Dependency;
import net.obsalio.app.license.License;
import net.obsalio.ext.app.application.IMessageCodeInfo;
import net.obsalio.ext.app.license.ILicense;
import net.obsalio.ext.types.IProperty;
import net.obsalio.solutionplatform.ipc.application.ApplicationImpl;
import net.obsalio.solutionplatform.ipc.application.bundle.IBundleInfo;
import net.obsalio.solutionplatform.ipc.xml.AppInfoXml;
import net.obsalio.solutionplatform.ipc.xml.ApplicationXml;
import net.obsalio.solutionplatform.ipc.xml.ResourceProcessorXml;
import net.obsalio.solutionplatform.utils.OsgiUtils;

import org.osgi.framework.Bundle;
import org.osgi.service.log.LogService;
import org.springframework.osgi.util.OsgiBundleUtils;

public class ApplicationAdapterImpl implements IApplication {
    /**
     * State recorded by setState, enable and disable; it is never written back to the wrapped
     * application, and ENABLED or DISABLED here only tell getState to recompute from the bundles.
     */
    private EAppState appState;
    private net.obsalio.ext.app.application.IApplication application;
    private RestartTypeEnum restart;
    private String update;
    /**
     * Own copy of the wrapped application's bundle list, made in the constructor, so merge adds
     * entries to this list rather than to the wrapped object's list.
     */
    private List<BundleInfo> bundleInfoList;
    /**
     * Type string from a descriptor, defaulting to the CUSTOM name; enable and disable refuse any
     * other value.
     */
    private String type;
    /**
     * Application id whose license applies to this application; falls back to this application's
     * own id.
     */
    private String masterLicenseAppId;

    /**
     * The argument must be an ApplicationImpl, since several values are read through that cast and
     * a ClassCastException follows otherwise. The application field is assigned first because the
     * fallback at the end calls getMetaInfo, which reads it.
     */
    public ApplicationAdapterImpl(net.obsalio.ext.app.application.IApplication application) {
        this.application = application;

        this.appState = this.application.getState();

        this.restart = RestartTypeEnum.toEnum(((ApplicationImpl) application).getRestart());

        this.update = ((ApplicationImpl) application).getUpdate();

        this.bundleInfoList = new ArrayList<>(application.getAllBundleInfo());

        final ApplicationImpl applicationImpl = ((ApplicationImpl) this.application);

        this.type = EAppType.CUSTOM.name().toString();
        // AppInfoXml takes precedence over ApplicationXml: when both exist only AppInfoXml
        // supplies the master license id and type, and a descriptor without a type keeps the
        // CUSTOM default.
        if (applicationImpl.getAppInfoXml() != null) {
            this.masterLicenseAppId = applicationImpl.getAppInfoXml().getMasterLicenseAppId();
            if (applicationImpl.getAppInfoXml().getType() != null) {
                this.type = applicationImpl.getAppInfoXml().getType();
            }
        } else if (applicationImpl.getApplicationXml() != null) {
            this.masterLicenseAppId = applicationImpl.getApplicationXml().getMasterLicenseAppId();
            if (applicationImpl.getApplicationXml().getApplicationType() != null) {
                this.type = applicationImpl.getApplicationXml().getApplicationType();
            }
        } else {
            // The type defaults to CUSTOM when no XML descriptor gives one.
            this.type = EAppType.CUSTOM.name().toString();
        }

        // Fall back to the own id when no master license application is configured.
        if (this.masterLicenseAppId == null) {
            this.masterLicenseAppId = this.getMetaInfo(EAppKey.ID);
        }

    }

    public AppInfoXml getApplicationInfoXml() {
        return ((ApplicationImpl) this.application).getAppInfoXml();
    }

    public ApplicationXml getApplicationXml() {
        return ((ApplicationImpl) this.application).getApplicationXml();
    }


    /**
     * Assumes an AppInfoXml descriptor is present, as its result is dereferenced without a null
     * check. A null or empty platform filter counts as valid; any other value is checked by the
     * container.
     */
    public boolean validateFilter() {
        boolean validFilter = false;
        String platformFilter = getApplicationInfoXml().getPlatformFilter();
        if (platformFilter == null || platformFilter.length() == 0) {
            validFilter = true;
        } else {
            validFilter = XoaAppContainerImpl.checkPlatformFilter(platformFilter);
        }

        return (validFilter);
    }


    public RestartTypeEnum getRestart() {
        return restart;
    }

    public String getUpdate() {
        return update;
    }

    @Override
    public String getActiveDirFqPath() {
        // For example, active dir "/data/active" with directory name "app1" gives
        // "/data/active/app1".
        String activeDirFqPath = IpcConstants.instance().getActiveDir() + File.separator
                + ((ApplicationImpl) this.application).getDirName();

        return activeDirFqPath;
    }

    @Override
    public String getTmpAppDirFqPath() {
        File installDirFile = new File(getInstallDir());

        // Only the last name component of the install directory is kept, so install dir
        // "/opt/apps/app1" maps to the temp dir plus "app1".
        String tmpDirFqPath = IpcConstants.instance().getAppTempDir() + File.separator + installDirFile.getName();

        return tmpDirFqPath;
    }

    @Override
    public boolean isAppInActiveDir() {
        boolean retVal = false;

        String activeAppDir = getActiveDirFqPath();
        File activeAppDirFile = new File(activeAppDir);
        // The test is only that the path exists; it is not checked to be a directory.
        retVal = activeAppDirFile.exists();

        return retVal;
    }

    @Override
    public void cleanActiveDirs() {
        // Both clean methods derive their paths from the getters above, so a change to path
        // building also changes what gets deleted.
        String appActiveInstallDir = getActiveDirFqPath();
        File appActiveInstallDirFile = new File(appActiveInstallDir);
        FileUtils.deleteDirectoryQuitely(appActiveInstallDirFile);
    }

    @Override
    public void cleanupTempDirs() {
        String appTempInstallDir = getTmpAppDirFqPath();
        File appTempInstallDirFile = new File(appTempInstallDir);
        FileUtils.deleteDirectoryQuitely(appTempInstallDirFile);
    }

    @Override
    public String getDirectoryName() {
        return ((ApplicationImpl) this.application).getDirName();
    }

    public List<ResourceProcessorXml> getResourceProcessorList() {
        return ((ApplicationImpl) this.application).getResourceProcessorList();
    }

    @Override
    public BundleInfo containsBundle(String symbolicName, String version) {
        // A match needs the same symbolic name and an exactly equal version string, so "1.0" does
        // not match "1.0.0"; only the first bundle with that name is compared.
        BundleInfo retVal = containsBundle(symbolicName);
        if (retVal != null) {
            if (!retVal.getMetaInfo(EBundleInfoKey.VERSION).equals(version)) {
                retVal = null;
            }
        }

        return retVal;
    }

    public BundleInfo containsBundle(String symbolicName) {
        BundleInfo retVal = null;

        List<BundleInfo> bundleInfoList = getAllBundleInfo();
        // Linear search returning the first entry whose symbolic name equals the argument, or null
        // when none does, including for an empty list.
        for (BundleInfo bundleInfo : bundleInfoList) {
            if (bundleInfo.getMetaInfo(EBundleInfoKey.SYMNAME).equals(symbolicName)) {
                retVal = bundleInfo;
                break;
            }
        }

        return retVal;
    }

    public List<BundleInfo> getAllBundleInfo() {
        // Returns the field itself, so callers adding to it change what enable, disable, getState,
        // merge and containsBundle see.
        return bundleInfoList;
    }

    public CodeSign getCodeSign() {
        return application.getCodeSign();
    }

    public void setCodeSign(CodeSign codeSign_p) {
        ((ApplicationImpl) this.application).setCodeSign(codeSign_p);
    }

    @Override
    public Dependency getDependency() {
        return null;
    }

    public AppConfiguration addConfiguration(AppConfigDescriptor appConfigurationDescriptor) {
        return ((ApplicationImpl) application).addConfiguration(appConfigurationDescriptor);
    }

    public List<AppConfiguration> getConfigurations() {
        return ((ApplicationImpl) application).getConfigurations();
    }

    @Override
    public Long getManagedDomainResourceId() {
        return application.getManagedDomainResourceId();
    }

    public Collection<IProperty<?>> getPropertyIds() {
        return application.getPropertyIds();
    }

    public <T> T getPropertyValue(IProperty<T> property) {
        return application.getPropertyValue(property);
    }

    public String getResourceClassName() {

        return application.getResourceClassName();
    }

    public Long getResourceId() {

        return application.getResourceId();
    }

    @Override
    public Long getUserResourceId() {
        return application.getUserResourceId();
    }

    /**
     * The chosen id goes to the license manager, which returns the merged license registered under
     * that id.
     */
    public License getLicense() {
        ILicense mergedLicense = null;

        // Resolve applications master id.
        String currentMasterAppId = masterLicenseAppId;
        ApplicationAdapterImpl masterApp = null;

        // Looks up the configured master application, which may be this application itself, since
        // masterLicenseAppId defaults to its own id.
        masterApp = (ApplicationAdapterImpl) IpcConstants.getApplicationManagerService().getApplication(
                currentMasterAppId);

        while (masterApp != null) {
            if (currentMasterAppId != null) {
                if (masterApp.getApplicationInfoXml() != null) {
                    currentMasterAppId = masterApp.getApplicationInfoXml().getMasterLicenseAppId();
                } else if (masterApp.getApplicationXml() != null) {
                    currentMasterAppId = masterApp.getApplicationXml().getMasterLicenseAppId();
                }
            } else {
                break;
            }
        }

        // The master application's own id is used only when no further master id remains and a
        // master application was found; otherwise this application's id is used, for example when
        // no application is registered under masterLicenseAppId.
        if (currentMasterAppId == null && masterApp != null) {
            currentMasterAppId = masterApp.getMetaInfo(EAppKey.ID);
        } else {
            currentMasterAppId = this.getMetaInfo(EAppKey.ID);
        }

        mergedLicense = IpcConstants.getLicenseManager().getMergedLicense(currentMasterAppId);
        return mergedLicense;
    }

    public String getMetaInfo(EAppKey key) {

        return application.getMetaInfo(key);
    }

    public String getId() {

        return ((ApplicationImpl) application).getMetaInfoMap().get(EAppKey.ID.name());
    }

    /**
     * Accepts either an EAppKey constant name or any other key string. valueOf throws for names
     * outside the enum, such as "CUSTOM_KEY"; that is logged at debug level and the finally block
     * then looks the raw string up, so an unknown name falls back to the string lookup instead of
     * propagating the exception.
     */
    public String getMetaInfo(String key_p) {
        EAppKey appKey = null;
        String value = null;
        try {
            appKey = EAppKey.valueOf(key_p);
        } catch (Exception e) {
            // nothing to do if the key is not valid.
            IpcConstants.getLogService().log(
                    LogService.LOG_DEBUG,
                    "ApplicationAdapterImpl(getMetaInfo: key not found: " + key_p);
        } finally {
            if (appKey != null)
                value = application.getMetaInfo(appKey);
            else
                value = application.getMetaInfo(key_p);
        }

        return value;
    }

    public Map<String, IMessageCodeInfo> getMessageCodeInfoMap() {

        return application.getMessageCodeInfoMap();
    }

    /**
     * Only ENABLED and DISABLED are recomputed, because bundles can be started or stopped outside
     * enable and disable; INSTALLING, UNKNOWN and any other stored state are returned as recorded.
     */
    public EAppState getState() {
        EAppState retVal = appState;

        // Enabled and disabled states are derived from the current bundle states.
        if ((retVal == EAppState.ENABLED) || (retVal == EAppState.DISABLED)) {
            retVal = resolveState();
        }

        return retVal;
    }

    public void setState(EAppState appState_p) {
        appState = appState_p;
    }

    public void disable() {
        // Descriptors declaring a type other than CUSTOM cannot be disabled here, and the check
        // happens before any bundle is touched.
        if (!type.equals(EAppType.CUSTOM.toString())) {
            throw new IllegalArgumentException("ApplicationAdapterImpl(disable):  cannot disable applications of type: "
                    + type);
        }

        List<BundleInfo> bundleInfoList = getAllBundleInfo();
        // Bundles are processed in list order with no rollback: if one fails, those stopped before
        // it stay stopped while the state becomes UNKNOWN.
        for (BundleInfo bundleInfo : bundleInfoList) {
            Bundle bundle = OsgiUtils.getBundle(bundleInfo.getMetaInfo(EBundleInfoKey.SYMNAME),
                    bundleInfo.getMetaInfo(EBundleInfoKey.VERSION));

            if (bundle != null) {
                // Cannot disable a bundle if it is shared.
                if (IpcConstants.getApplicationManagerService().isSharedBundle(bundle)) {
                    IpcConstants.getLogService().log(
                            LogService.LOG_INFO,
                            "ApplicationAdapterImpl(disable): bundle was NOT disabled because it is shared!!!: "
                                    + bundle.getSymbolicName() + " version: "
                                    + bundle.getHeaders().get("Bundle-Version"));
                } else {
                    try {
                        // A FragmentBundle does not do a self management.
                        if (!OsgiBundleUtils.isFragment(bundle)) {
                            bundle.stop();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        IpcConstants.getLogService().log(
                                LogService.LOG_ERROR,
                                "ApplicationAdapterImpl(disable): bundle could not be disabled: "
                                        + bundle.getSymbolicName() + " version: "
                                        + bundle.getHeaders().get("Bundle-Version"));
                        setState(EAppState.UNKNOWN);
                        throw new XOAAppIllegalStateException("disable failed for bundle: " + bundle.getSymbolicName()
                                + " version: " + bundle.getHeaders().get("Bundle-Version"),
                                XOAAppIllegalStateException.EXOAAppIllegalStateExceptionCode.OTHER_ERROR, null);
                    }
                }
            } else {
                // A listed bundle that is not installed in the framework aborts the operation with
                // UNAVILABLE_BUNDLE after marking the state UNKNOWN.
                setState(EAppState.UNKNOWN);
                throw new XOAAppIllegalStateException("disable failed for bundle: "
                        + bundleInfo.getMetaInfo(EBundleInfoKey.SYMNAME) + " version: "
                        + bundleInfo.getMetaInfo(EBundleInfoKey.VERSION),
                        XOAAppIllegalStateException.EXOAAppIllegalStateExceptionCode.UNAVILABLE_BUNDLE, null);
            }
        }

        setState(EAppState.DISABLED);
    }

    public void enable() {
        if (!type.equals(EAppType.CUSTOM.toString())) {
            throw new IllegalArgumentException("ApplicationAdapterImpl(enable):  cannot enable applications of type: "
                    + type);
        }

        List<BundleInfo> bundleInfoList = getAllBundleInfo();
        // Unlike disable, shared bundles are started too; an already active bundle stays active,
        // since OSGi start returns at once in that case.
        for (BundleInfo bundleInfo : bundleInfoList) {
            Bundle bundle = OsgiUtils.getBundle(bundleInfo.getMetaInfo(EBundleInfoKey.SYMNAME),
                    bundleInfo.getMetaInfo(EBundleInfoKey.VERSION));

            if (bundle != null) {
                try {
                    // A FragmentBundle does not do a self management.
                    if (!OsgiBundleUtils.isFragment(bundle)) {
                        bundle.start();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    IpcConstants.getLogService().log(
                            LogService.LOG_ERROR,
                            "ApplicationAdapterImpl(enable): bundle could not be enabled: "
                                    + bundle.getSymbolicName() + " version: "
                                    + bundle.getHeaders().get("Bundle-Version"));
                    setState(EAppState.UNKNOWN);
                    throw new XOAAppIllegalStateException("enable failed for bundle: " + bundle.getSymbolicName()
                            + " version: " + bundle.getHeaders().get("Bundle-Version"),
                            XOAAppIllegalStateException.EXOAAppIllegalStateExceptionCode.OTHER_ERROR, null);
                }
            } else {
                setState(EAppState.UNKNOWN);
                throw new XOAAppIllegalStateException("enable failed for bundle: "
                        + bundleInfo.getMetaInfo(EBundleInfoKey.SYMNAME) + " version: "
                        + bundleInfo.getMetaInfo(EBundleInfoKey.VERSION),
                        XOAAppIllegalStateException.EXOAAppIllegalStateExceptionCode.UNAVILABLE_BUNDLE, null);
            }
        }


        // Recording ENABLED means getState re-derives the state from the bundles on every call.
        setState(EAppState.ENABLED);
    }

    public String getInstallDir() {

        return ((ApplicationImpl) application).getInstallDir();
    }

    /**
     * delegate properties managed file name
     */
    public String getMetaFileName() {
        return ((ApplicationImpl) application).getMetaFileName();
    }

    @Override
    public void merge(IApplication application_p) {
        List<BundleInfo> bundleInfoList = application_p.getAllBundleInfo();

        for (BundleInfo bundleInfo : bundleInfoList) {
            IBundleInfo iBundleInfo = (IBundleInfo) bundleInfo;

            if (containsBundle(iBundleInfo.getSymbolicName()) == null) {
                this.bundleInfoList.add(bundleInfo);
            }
        }
    }

    @Override
    public String toString() {
        // resolveState embeds this text in its log lines, so it must not call getState or
        // resolveState, or the two would recurse.
        StringBuffer sb = new StringBuffer();
        sb.append(" id: " + getMetaInfo(EAppKey.ID) + " name: " + getMetaInfo(EAppKey.NAME) + "\n");
        sb.append(" version: " + getMetaInfo(EAppKey.VERSION) + " release: " + getMetaInfo(EAppKey.RELEASE) + "\n");
        sb.append(" description: " + getMetaInfo(EAppKey.DESCRIPTION) + " provider: " + getMetaInfo(EAppKey.PROVIDER)
                + " type: " + getMetaInfo(EAppKey.TYPE) + "\n");
        sb.append(" bundleListInfo: " + getAllBundleInfo().toString());

        return sb.toString();

    }

    /**
     * Starts from ENABLED and walks the bundles in order; the first bundle that is missing or not
     * in its expected state decides the result and ends the loop. Non-fragments must be ACTIVE and
     * fragments RESOLVED, as fragments are never started. Example: non-fragment bundles A ACTIVE,
     * B RESOLVED, C INSTALLED give DISABLED from B, and C is not examined. An empty list yields
     * ENABLED.
     */
    private EAppState resolveState() {
        EAppState state = EAppState.ENABLED;

        List<BundleInfo> bundleInfoList = getAllBundleInfo();
        boolean quit = false;
        for (int i = 0; (i < bundleInfoList.size()) && !quit; i++) {
            BundleInfo bundleInfo = bundleInfoList.get(i);

            Bundle bundle = OsgiUtils.getBundle(bundleInfo.getMetaInfo(EBundleInfoKey.SYMNAME),
                    bundleInfo.getMetaInfo(EBundleInfoKey.VERSION));

            if (bundle == null) {
                state = EAppState.UNKNOWN;
                break;
            }
            int bundleState = bundle.getState();
            if (OsgiBundleUtils.isFragment(bundle)) {
                // For a fragment, INSTALLED means INSTALLING and any other state besides RESOLVED
                // means UNKNOWN.
                if (bundleState != Bundle.RESOLVED) {
                    if (bundleState == Bundle.INSTALLED) {
                        state = EAppState.INSTALLING;
                    } else {
                        state = EAppState.UNKNOWN;
                    }
                    IpcConstants.getLogService().log(
                            LogService.LOG_ERROR,
                            "ApplicationAdapterImpl(resolveState) state: " + state + " app: " + this
                                    + " state for bundle: " + bundle.getSymbolicName() + " version: "
                                    + bundle.getHeaders().get("Bundle-Version") + " is: " + bundleState);
                    quit = true;
                }
            } else {
                // For a non-fragment, INSTALLED maps to INSTALLING, RESOLVED to DISABLED, and
                // STARTING, STOPPING or UNINSTALLED to UNKNOWN.
                if (bundleState != Bundle.ACTIVE) {
                    if (bundleState == Bundle.INSTALLED) {
                        state = EAppState.INSTALLING;
                    } else if (bundleState == Bundle.RESOLVED) {
                        state = EAppState.DISABLED;
                    } else {
                        state = EAppState.UNKNOWN;
                    }
                    IpcConstants.getLogService().log(
                            LogService.LOG_ERROR,
                            "ApplicationAdapterImpl(resolveState) state: " + state + " app: " + this
                                    + " state for bundle: " + bundle.getSymbolicName() + " version: "
                                    + bundle.getHeaders().get("Bundle-Version") + " is: " + bundleState);
                    quit = true;
                }
            }
        }

        IpcConstants.getLogService().log(LogService.LOG_DEBUG,
                "ApplicationAdapterImpl(resolveState) state: " + state + " app: " + this);

        return state;
    }
}
