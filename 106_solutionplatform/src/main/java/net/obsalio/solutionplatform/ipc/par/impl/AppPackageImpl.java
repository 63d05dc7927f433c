package net.obsalio.solutionplatform.ipc.par.impl;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.obsalio.app.XOAAppException;
import net.obsalio.app.application.Application;
import net.obsalio.app.par.EAppPackageKey;
import net.obsalio.solutionplatform.ipc.application.ApplicationImpl;
import net.obsalio.solutionplatform.ipc.par.IAppPackage;
import net.obsalio.solutionplatform.ipc.xml.AppInfoXml;
import net.obsalio.solutionplatform.ipc.xml.ParXml;
import net.obsalio.solutionplatform.utils.impl.ServiceContainer;

import org.apache.commons.io.FileUtils;
import org.osgi.service.log.LogService;

/**
 * Class will represent application package information, those stored into
 * "PackageInfo.xml file". It is created and parsed by {@link ParProcessorImpl};
 * the meta data is read through the binder of {@link ParVersionManager}.
 * 
 * 
 */
public class AppPackageImpl implements IAppPackage {
    /**
     * Containing info about {@link Application}
     */
    private List<Application> applicationList       = new LinkedList<Application>();
    private List<Application> selectedAppList       = new LinkedList<Application>();
    /**
     * Containing key attribute, those will stored inside "PackageInfo.xml file"
     * It will be all keys from {@link EAppPackageKey}.
     */
    private Map<EAppPackageKey, String> packageMap       = null;

    private String _installParFilePath = "";
    private File parFile;
    
    private ParXml parXml;

    AppPackageImpl(String installParFilePath_p,File parFile_p) {
        packageMap = new HashMap<EAppPackageKey, String>();
        this._installParFilePath = installParFilePath_p;
        this.parFile = parFile_p;
    }
    
    /**
     * @param installParFilePath_p
     */
    AppPackageImpl(String installParFilePath_p) {
        packageMap = new HashMap<EAppPackageKey, String>();
        this._installParFilePath = installParFilePath_p;
        
    }

    /*
     * (non-Javadoc)
     * @see
     * net.obsalio.solutionplatform.ipc.par.IAppPackage#getParFqPath()
     */
    @Override
    public String getParFqPath() {
        return parFile.getAbsolutePath();
    }

    /*
     * (non-Javadoc)
     * @see net.obsalio.solutionplatform.ipc.par.IAppPackage#cleanupTemp()
     */
    @Override
    public void cleanupTemp() {
        File parDirFile = new File(_installParFilePath);
        boolean bDeleteStatus = FileUtils.deleteQuietly(parDirFile);
        ServiceContainer.getLogService().log(LogService.LOG_DEBUG,
                "AppPackageImpl(loadAppPackage): bDeleteStatus: " + bDeleteStatus);

        bDeleteStatus = FileUtils.deleteQuietly(parFile);
        ServiceContainer.getLogService().log(LogService.LOG_DEBUG,
                "AppPackageImpl(loadAppPackage): bDeleteStatus: " + bDeleteStatus);
    }

    /**
     * This method will check valid value of key, if the key is valid, then put
     * into map.
     * 
     * @param key
     *            key value
     * @param value
     *            value
     * @return true if the key was stored
     */
    public boolean setMetaInfo(final EAppPackageKey key, final String value) {
        boolean result = false;
        // Check valid of key
        EAppPackageKey[] keys = EAppPackageKey.values();
        for (EAppPackageKey pack : keys) {
            if (key.equals(pack)) {
                packageMap.put(key, value);
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * This method will return value from Map
     * 
     * @param key
     *            key name
     * @return key value
     */
    public String getMetaInfo(final EAppPackageKey key) {
        if(null == key){
            throw new IllegalArgumentException("parameter is null");
        }
        String result = "";
        result = this.packageMap.get(key);
        return result;
    }

    public List<Application> getAllApplications() {
        return this.applicationList;
    }

    /**
     * @param applicationList_p
     *            : update value for current application object list
     */
    public void setApplicationList(List<Application> applicationList_p) {
        this.applicationList = applicationList_p;
    }

    /**
     * @param parXml_p
     */
    private void bind2Map(ParXml parXml_p) {
        if(parXml_p.getDescription() != null)
        {
            packageMap.put(EAppPackageKey.DESCRIPTION, parXml_p.getDescription());
        }
        if(parXml_p.getName() != null){
            packageMap.put(EAppPackageKey.NAME, parXml_p.getName());
        }
        if(parXml_p.getProvider() != null){
            packageMap.put(EAppPackageKey.PROVIDER, parXml_p.getProvider());
        }
        if(parXml_p.getRelease()!= null){
            packageMap.put(EAppPackageKey.RELEASE, parXml_p.getRelease());
        }
    }

    /* (non-Javadoc)
     * @see net.obsalio.solutionplatform.ipc.par.IAppPackage#parse()
     */
    @Override
    public void parse() throws XOAAppException {
        ServiceContainer.getLogService().log(LogService.LOG_INFO, "[IPC] Start app package parsing..");
        if(!_installParFilePath.endsWith("/") && !_installParFilePath.endsWith("\\")){
            //If it doesn't end with / or \, add /.
            _installParFilePath += "/"; 
        }
        //Instantiate objects needed for parsing.
        ParVersionManager parVersionManager = new ParVersionManager(_installParFilePath);
        parXml = parVersionManager.getParBinder().parse();
        
        if(null != parXml){
            ServiceContainer.getLogService().log(LogService.LOG_INFO, "[IPC]======================================================");
            ServiceContainer.getLogService().log(LogService.LOG_INFO, "[IPC] parXml: " + parXml);
            ServiceContainer.getLogService().log(LogService.LOG_INFO, "[IPC]======================================================");
            
            //Iterate all PAR apps and create appropriate Xoa app.
            for (AppInfoXml appInfoXml : parXml.getAppInfoList()) {
                String installAppDir = _installParFilePath + 
                    (appInfoXml.getParApplicationDir() == null ? "" : appInfoXml.getParApplicationDir());
                ApplicationImpl application = new ApplicationImpl(appInfoXml, installAppDir);
                ServiceContainer.getLogService().log(LogService.LOG_INFO, "[IPC] Set relative location : " + installAppDir);
                applicationList.add(application);
            }
            //Set all universal attributes to map.
            bind2Map(parXml);
            ServiceContainer.getLogService().log(LogService.LOG_INFO, "[IPC] Package is loaded");
        }else {
            //ParXml parXml shall be available, if no throw an exception.
            throw new XOAAppException("[IPC] Meta of PAR parsing error", 
                    XOAAppException.EXOAAppExceptionCode.INVALID_METADATA_PAR, null);
        }
    }

    /* (non-Javadoc)
     * @see net.obsalio.solutionplatform.ipc.par.IAppPackage#getInstallFileDir()
     */
    @Override
    public String getInstallFileDir() {
        return _installParFilePath;
    }

    /* (non-Javadoc)
     * @see net.obsalio.solutionplatform.ipc.par.IAppPackage#selectApplications(java.util.List)
     */
    
    @Override
    public void selectApplications(List<Application> appList) {
        if (null == appList || 0 == appList.size()) {
            throw new IllegalArgumentException("Input param is null");
        }
        selectedAppList = new LinkedList<Application>();
        Iterator<Application> it = appList.iterator();
        Application app;
        while (it.hasNext()) {
            app = it.next();
            if (this.applicationList.contains(app)) {
                selectedAppList.add(app);
            } else {
                throw new IllegalArgumentException();
            }
        }
    }

    /* (non-Javadoc)
     * @see net.obsalio.solutionplatform.ipc.par.IAppPackage#getAllSelectedApp()
     */
    @Override
    public List<Application> getAllSelectedApp() {
        List<Application> retList = null;
        if (0 == selectedAppList.size()) {
            retList = this.applicationList;
        } else {
            retList = selectedAppList;
        }
        return retList;
    }
    
    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        List<Application> apps = null;
        //Add marker for this class, easier for reading log files.
        sb.append("################ PACKAGE ##########################################\r\n");
        sb.append("pacakgeMap: ");
        if (null != packageMap) {
            sb.append(packageMap);
        } else {
            sb.append("null");
        }
        sb.append("\r\n");

        sb.append("getParentPath: ");
        if (null != _installParFilePath) {
            sb.append(_installParFilePath);
        } else {
            sb.append("IT SHALL NOT BE NULL BUT!! - null");
        }
        sb.append("\r\n");

        apps = getAllApplications();
        sb.append("apps.size(): ");
        sb.append(apps.size());
        sb.append("\r\n");
        Iterator<Application> it = apps.iterator();
        while (it.hasNext()) {
            sb.append("\r\n_________APPLICATION____________________\r\n");
            sb.append(it.next());
        }

        return sb.toString();
    }

}
