/*
 * Holds one extracted application package. parse() reads the PackageInfo.xml in the extraction
 * directory and then each listed application's app.xml. It turns each AppInfoXml into an
 * ApplicationImpl rooted at its own subdirectory, and copies the package description, name,
 * provider and release into a key map. The application list and the meta values stay empty until
 * parse() has run. After that, selectApplications narrows which applications getAllSelectedApp
 * returns, and cleanupTemp deletes both the extraction directory and the PAR file. parse() adds a
 * trailing separator to the directory string before any path is built from it.
 */
package net.obsalio.solutionplatform.ipc.par.impl;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.HashMap;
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

/**
 * Defines the XOA-E Par.
 */
public class AppPackageImpl implements IAppPackage {

    /**
     * PAR_META_FILE_NAME is matched without regard to case when parseParXml searches the
     * extraction root.
     */
    public static final String PAR_META_FILE_NAME = "PackageInfo.xml";
    public static final String APP_META_FILE_NAME = "app.xml";
    public static final String LICENSE_META_FILE_NAME = "license.xml";
    public static final String VERIFICATION_KEY_FILE_NAME = "verification.key";

    /** App. */
    private List<Application> applicationList = new LinkedList<>();

    /** Selected App. */
    private List<Application> selectedAppList = new LinkedList<>();

    /** package property. */
    private Map<EAppPackageKey, String> packageMap = null;
    /**
     * Extraction directory. parse() appends File.separator when the value ends in neither slash
     * nor backslash, and getInstallFileDir returns that changed value.
     */
    private String _installFileDir = "";
    // Par File
    private File parFile;
    /**
     * Set by parse(), and stays null until parse() has run.
     */
    private ParXml parXml;

    /**
     * ParProcessorImpl.load uses this constructor with the extracted directory and the archive, so
     * that cleanupTemp and getParFqPath have a file to act on.
     */
    AppPackageImpl(String installFileDir, File file) {
        this.packageMap = new HashMap<EAppPackageKey, String>();
        this._installFileDir = installFileDir;
        this.parFile = file;
    }

    /**
     * Leaves parFile null, so getParFqPath throws NullPointerException on an instance built this
     * way, and the second delete in cleanupTemp just reports false.
     */
    AppPackageImpl(String installFileDir) {
        this.packageMap = new HashMap<EAppPackageKey, String>();
        this._installFileDir = installFileDir;
    }

    /** {@inheritDoc} */
    @Override
    public String getParFqPath() {
        return this.parFile.getAbsolutePath();
    }

    /** {@inheritDoc} */
    @Override
    public void cleanupTemp() {
        // Both deletes use deleteQuietly, which removes directories recursively and reports
        // failure as false instead of throwing, so cleanup never stops partway. The two results
        // are only logged.
        File parDirFile = new File(this._installFileDir);
        boolean bDeleteStatus = FileUtils.deleteQuietly(parDirFile);
        ServiceContainer.log(4, "AppPackageImpl(loadAppPackage): bDeleteStatus: " + bDeleteStatus);

        bDeleteStatus = FileUtils.deleteQuietly(this.parFile);
        ServiceContainer.log(4, "AppPackageImpl(loadAppPackage): bDeleteStatus: " + bDeleteStatus);
    }


    /**
     * Stores the value and returns true when the key equals one of the EAppPackageKey constants,
     * which holds for every non-null key. A later call with the same key replaces the earlier
     * value.
     */
    public boolean setMetaInfo(final EAppPackageKey key, final String value) {
        boolean result = false;
        for (EAppPackageKey pack : EAppPackageKey.values()) {
            if (key.equals(pack)) {
                this.packageMap.put(key, value);
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Returns null, not an empty string, for a key that was never stored, because the map lookup
     * overwrites the initial value. bind2Map skips null fields, so values missing from the XML
     * also read as null.
     */
    public String getMetaInfo(EAppPackageKey key) {
        if (null == key) {
            throw new IllegalArgumentException("parameter is null");
        }
        String result = "";
        result = this.packageMap.get(key);
        return result;
    }

    /**
     * Get applications list.
     */
    public List<Application> getAllApplications() {
        // Returns the live list, so changes made by the caller affect this package and the
        // membership check in selectApplications.
        return this.applicationList;
    }

    /**
     * Replaces the list reference outright; selectApplications then checks membership against the
     * new list.
     */
    public void setApplicationList(List<Application> applicationList) {
        this.applicationList = applicationList;
    }

    /**
     * Only non-null fields are copied, so a key absent from PackageInfo.xml stays absent rather
     * than mapping to null.
     */
    private void bind2Map(ParXml parXml) {
        if (parXml.getDescription() != null) {
            this.packageMap.put(EAppPackageKey.DESCRIPTION, parXml.getDescription());
        }
        if (parXml.getName() != null) {
            this.packageMap.put(EAppPackageKey.NAME, parXml.getName());
        }
        if (parXml.getProvider() != null) {
            this.packageMap.put(EAppPackageKey.PROVIDER, parXml.getProvider());
        }
        if (parXml.getRelease() != null) {
            this.packageMap.put(EAppPackageKey.RELEASE, parXml.getRelease());
        }
    }

    public void parse() throws XOAAppException {
        ServiceContainer.log(3, "[IPC] Start app package parsing..");

        // Example: "/tmp/ex" becomes "/tmp/ex/" on Unix, so appending the application directory
        // "calc" below gives "/tmp/ex/calc" rather than "/tmp/excalc".
        if (!this._installFileDir.endsWith("/") && !this._installFileDir.endsWith("\\")) {
            this._installFileDir += File.separator;
        }

        new ParVersionManager(this._installFileDir);
        // Returns null when no PackageInfo.xml is found, which is reported below as
        // INVALID_METADATA_PAR. An application directory that resolves outside the root throws
        // from inside this call.
        parXml = this.parseParXml(this._installFileDir);

        if (parXml != null) {
            ServiceContainer.log(3, "[IPC] parsing parXml: " + parXml);

            // Init Application
            for (AppInfoXml appInfoXml : parXml.getAppInfoList()) {
                // A null application directory means the app.xml sat in the package root, so the
                // application's location is the extraction directory itself.
                String installAppDir = this._installFileDir
                        + (appInfoXml.getParApplicationDir() == null ? "" : appInfoXml.getParApplicationDir());
                ApplicationImpl application = new ApplicationImpl(appInfoXml, installAppDir);
                ServiceContainer.log(3, "[IPC] Set relative location : " + installAppDir);
                // Each call to parse() appends, so a second call on the same instance adds every
                // application again.
                this.applicationList.add(application);
            }

            // set all properties in xml into the package map
            bind2Map(parXml);
            ServiceContainer.log(3, "[IPC] Package is loaded");
        } else {
            // Throw error
            throw new XOAAppException("[IPC] Meta of PAR parsing error",
                    XOAAppException.EXOAAppExceptionCode.INVALID_METADATA_PAR, null);
        }
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    public String getInstallFileDir() {
        return this._installFileDir;
    }

    public void selectApplications(List<Application> appList) {
        // A null or empty list is rejected rather than read as "all". The empty selection exists
        // only as the initial state, where getAllSelectedApp falls back to every application.
        if (appList == null || appList.size() == 0) {
            throw new IllegalArgumentException("Input param is null");
        } else {
            // The old selection is replaced before validation. If an unknown application throws
            // partway, selectedAppList keeps the applications accepted before it. Membership is
            // tested through contains, so it uses Application.equals.
            this.selectedAppList = new LinkedList<Application>();
            for (Application app : appList) {
                if (this.applicationList.contains(app)) {
                    this.selectedAppList.add(app);
                } else {
                    throw new IllegalArgumentException();
                }
            }
        }
    }

    public List<Application> getAllSelectedApp() {
        List<Application> retList = null;
        // An empty selection means no choice was made, so all applications are returned. Either
        // way the caller gets the live list.
        if (0 == this.selectedAppList.size()) {
            retList = this.applicationList;
        } else {
            retList = this.selectedAppList;
        }
        return retList;
    }

    /**
     * Useful for debugging.
     */
    @Override
    public String toString() {
        // Lists the package map, the directory and each application's own toString, separated by
        // CRLF line breaks.
        StringBuffer sb = new StringBuffer();
        sb.append("################ PACKAGE ##########################################\r\n");

        sb.append("pacakgeMap: ");
        if (null != this.packageMap) {
            sb.append(this.packageMap);
        } else {
            sb.append("null");
        }
        sb.append("\r\n");
        sb.append("getParentPath: ");
        if (null != this._installFileDir) {
            sb.append(this._installFileDir);
        } else {
            sb.append("IT SHALL NOT BE NULL BUT!! - null");
        }
        sb.append("\r\n");

        final List<Application> apps = this.getAllApplications();

        sb.append("apps.size(): ");
        sb.append(apps.size());
        sb.append("\r\n");

        for (Application app : apps) {
            sb.append("\r\n_________APPLICATION____________________\r\n");
            sb.append(app);
        }

        return sb.toString();
    }


    /**
     * Looks in rootDirPath for PackageInfo.xml and parses it. It then reads one app.xml per entry
     * in the package's application list, or a single app.xml in the root when that list is empty,
     * and adds each to the returned ParXml. Returns null for a null path, a missing directory or a
     * missing meta file.
     */
    public ParXml parseParXml(String rootDirPath) throws XOAAppException {

        ParXml parXml = null;
        File parMetafile = null;
        File[] packageInfoXmlFile = null;

        if (rootDirPath == null) {
            return null;
        } else {
            File rootdir = new File(rootDirPath);

            String parVersion = null;

            if (parXml == null) {
                // Look for the package meta file in the root directory.
                boolean valid = false;
                if (rootdir.exists() && rootdir.isDirectory()) {
                    // listFiles returns null if the path cannot be listed. The filter ignores
                    // case, so packageinfo.xml also matches, and when there are several matches
                    // only the first returned is used.
                    packageInfoXmlFile = rootdir.listFiles(new FilenameFilter() {
                        @Override
                        public boolean accept(File dir, String name) {
                            return name.equalsIgnoreCase(PAR_META_FILE_NAME);
                        }
                    });

                    if (null != packageInfoXmlFile && 0 < packageInfoXmlFile.length) {
                        valid = true;
                        parMetafile = packageInfoXmlFile[0];
                    }
                }
                boolean validPar = valid;
                if (validPar) {
                    parXml = ParXml.parse(parMetafile);
                }
            }

            if (parXml != null) {
                // parse app.xml file
                parVersion = parXml.getVersion();
                // With no application directories listed, the package holds a single application
                // whose app.xml sits beside PackageInfo.xml, and its application directory is left
                // unset.
                if (parXml.getParApplicationList().size() == 0) {
                    File appMetaFile = new File(rootDirPath, "app.xml");
                    AppInfoXml appInfoXml = AppInfoXml.parse(appMetaFile);
                    parXml.addAppInfo(appInfoXml);
                } else {
                    for (String appDir : parXml.getParApplicationList()) {
                        // When called from parse(), rootDirPath already ends with a separator, so
                        // this yields a doubled separator, which java.io.File normalizes.
                        String appInfoXmlPath = rootDirPath + File.separator + appDir + File.separator + "app.xml";
                        File appMetaFile = new File(appInfoXmlPath);
                        // Example: root "/tmp/ex/" with directory "../other" resolves to
                        // "/tmp/other/app.xml", which does not start with "/tmp/ex/", so the
                        // package is rejected before that file is read.
                        if (!isInsideDir(rootDirPath, appMetaFile)) {
                            throw new XOAAppException("[IPC] Invalid application directory in PAR: " + appDir,
                                    XOAAppException.EXOAAppExceptionCode.INVALID_METADATA_PAR, null);
                        }
                        AppInfoXml appInfoXml = AppInfoXml.parse(appMetaFile);
                        // Recording the directory lets parse() root each ApplicationImpl at its
                        // own subdirectory.
                        appInfoXml.setParApplicationDir(appDir);
                        parXml.addAppInfo(appInfoXml);
                    }
                }
            }
        }

        return parXml;
    }

    /**
     * Canonical paths resolve ".." and symbolic links before the comparison. The base gets a
     * trailing separator so that "/tmp/ex2/app.xml" is not counted as inside "/tmp/ex". Any
     * IOException while resolving counts as outside.
     */
    private static boolean isInsideDir(String rootDirPath, File file) {
        try {
            String base = new File(rootDirPath).getCanonicalPath();
            String target = file.getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}
