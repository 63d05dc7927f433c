/*
 * Keeps a registry of applications that bundles describe and a hot-deploy directory of package
 * files in sync with the OSGi framework. The constructor first prepares the temp, active and
 * hot-deploy directories, then subscribes to bundle events, then registers applications for
 * bundles that are already active. For each bundle that resolves or starts, the bundle's
 * descriptor is parsed, written into its own folder under the active directory and added to the
 * application manager and license manager; stopping a bundle removes its application again. A
 * later call to initialized() loads the .par files from the hot-deploy directory in path order,
 * announces them through EventAdmin and installs them through the container.
 */
package com.samsung.solution.xoah.platform.ipc.extender;

import com.samsung.solution.xoah.platform.ipc.IpcConstants;
import com.samsung.solution.xoah.platform.ipc.application.IApplicationManagerService;
import com.samsung.solution.xoah.platform.ipc.application.impl.ApplicationAdapterImpl;
import com.samsung.solution.xoah.platform.ipc.impl.XoaAppContainerImpl;
import com.samsung.solution.xoah.platform.ipc.utils.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.List;

import net.obsalio.app.XOAAppContainer;
import net.obsalio.app.application.Application;
import net.obsalio.app.application.EAppState;
import net.obsalio.app.job.AppJob;
import net.obsalio.app.par.AppPackage;
import net.obsalio.ext.app.application.IApplication;
import net.obsalio.solutionplatform.ipc.application.ApplicationImpl;
import net.obsalio.solutionplatform.ipc.xml.ApplicationXml;

import org.apache.commons.io.IOUtils;
import org.apache.commons.vfs.FileObject;
import org.apache.commons.vfs.FileSystemManager;
import org.apache.commons.vfs.FileType;
import org.apache.commons.vfs.Selectors;
import org.apache.commons.vfs.VFS;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleEvent;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventAdmin;
import org.osgi.service.log.LogService;
import org.osgi.service.packageadmin.PackageAdmin;
import org.springframework.osgi.util.OsgiBundleUtils;

/**
 * BundleContextListener
 * 
 */
public class BundleContextListener extends BundleBaseListener
{

    /**
     * Orders files with File.compareTo, a lexicographic comparison of their abstract pathnames, so
     * "a.par" sorts before "b.par"; initialized() uses it to fix the order in which package files
     * are deployed.
     */
    public class FileComparator implements Comparator<File>
    {

        @Override
        public int compare(final File file_1, final File file_2)
        {
            int retVal = 0;
            retVal = file_1.compareTo(file_2);
            return retVal;
        }

    }
    
    /**
     * Kept for the constructor only: it registers this listener and supplies the bundles that are
     * already installed.
     */
    private BundleContext m_BundleContext;
    /**
     * Used only to find the fragments attached to a host bundle.
     */
    private PackageAdmin m_PackageAdmin;
    private EventAdmin eventAdminService;

    /**
     * Finds the URL of a bundle's application descriptor; a null URL means the bundle describes no
     * application.
     */
    private XoaScanner m_XoaScanner;
    /**
     * Registry keyed by application id; registration looks an id up here first, so a bundle seen
     * twice (constructor scan and then an event) is registered only once.
     */
    private IApplicationManagerService applicationManagerService;
    private XOAAppContainer xoaAppContainer;


    /**
     * BundleContextListener
     * 
     * @param bundleContext_p
     * @param packageAdmin_p
     * @param eventAdminService_p
     * @param applicationManagerService_p
     * @param xoaAppContainer_p
     */
    public BundleContextListener(final BundleContext bundleContext_p, final PackageAdmin packageAdmin_p, final EventAdmin eventAdminService_p,
            final IApplicationManagerService applicationManagerService_p, final XOAAppContainer xoaAppContainer_p)
    {
        // Asserts are checked only when the JVM runs with assertions enabled; otherwise a null
        // argument passes here and fails at its first use.
        assert (bundleContext_p != null) : "BundleContextListener: bundle context is null";
        assert (packageAdmin_p != null) : "BundleContextListener: package admin is null";
        assert (eventAdminService_p != null) : "BundleContextListener: event admin is null";
        assert (applicationManagerService_p != null) : "IApplicationManagerService is null";
        assert (xoaAppContainer_p != null) : "XOAAppContainer is null";

        this.m_BundleContext = bundleContext_p;
        this.m_PackageAdmin = packageAdmin_p;
        this.eventAdminService = eventAdminService_p;
        this.m_XoaScanner = new XoaScanner();
        this.applicationManagerService = applicationManagerService_p;
        this.xoaAppContainer = xoaAppContainer_p;

        // Runs before the listener is added, so the active directory exists and any applications
        // restored from it are already in the manager when the first bundle is checked for
        // duplicates.
        cleanIpc();
        
        // Added before the scan of existing bundles, so a bundle that starts between the two steps
        // is still seen; if it is seen twice, the duplicate check in
        // registerXoaApplicationForGivenBundle turns the second pass into a no-op.
        this.m_BundleContext.addBundleListener(this);

        checkPreviouslyInstalledBundles();
    }

    /**
     * cleanIpc
     * 
     */
    private void cleanIpc()
    {
        // The temp directories are emptied on every start, whether or not the clean flag is set.
        cleanTempDirectory();

        File activeDirFile = new File(IpcConstants.instance().getActiveDir());
        if (!activeDirFile.exists())
        {
            activeDirFile.mkdirs();
        }
        File hotDeployDirFile = new File(IpcConstants.instance().getHotDeployDir());
        if (!hotDeployDirFile.exists())
        {
            hotDeployDirFile.mkdirs();
        }


        // With the clean flag set, every application folder is deleted and applications are
        // rebuilt only from bundle descriptors; without it, each folder left from the previous run
        // is registered again before any bundle is checked.
        if (IpcConstants.isOsgiClean())
        {
            cleanActiveDirectory();
        }
        else
        {
            registerActiveApplications();
        }
    }

    /**
     * cleanTempDirectory
     * 
     */
    private void cleanTempDirectory()
    {
        try
        {
            File parTempDirFile = new File(IpcConstants.instance().getParTempDir());
            File appTempDirFile = new File(IpcConstants.instance().getAppTempDir());

            // The directories are created first so the content deletion below always gets an
            // existing directory.
            if (!parTempDirFile.exists())
            {
                parTempDirFile.mkdirs();
            }
            if (!appTempDirFile.exists())
            {
                appTempDirFile.mkdirs();
            }

            FileUtils.deleteDirectoryContent(parTempDirFile);
            FileUtils.deleteDirectoryContent(appTempDirFile);
        }
        catch (Exception e)
        {
            // Failures are logged and swallowed so the constructor continues with directory setup
            // and bundle scanning.
            e.printStackTrace();
            IpcConstants.getLogService().log(LogService.LOG_ERROR,
                    "BundleContextListener(registerActiveApplications): e: " + e.getMessage(), e);
        }
    }

    /**
     * cleanActiveDirectory()
     * 
     */
    private void cleanActiveDirectory()
    {
        try
        {
            String activeDir = IpcConstants.instance().getActiveDir();

            File activeDirFile = new File(activeDir);
            if (!activeDirFile.exists())
            {
                activeDirFile.mkdirs();
            }

            // Only the content is targeted; the directory itself stays so activate() can create
            // application folders inside it.
            FileUtils.deleteDirectoryContent(activeDirFile);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            IpcConstants.getLogService().log(LogService.LOG_ERROR,
                    "BundleContextListener(registerActiveApplications): e: " + e.getMessage(), e);
        }

    }

    /**
     * registerActiveApplications()
     * 
     */
    @SuppressWarnings("unchecked")
    private void registerActiveApplications()
    {
        try
        {
            String activeDir = IpcConstants.instance().getActiveDir();
            File activeDirFile = new File(activeDir);

            if (activeDirFile.exists())
            {
                FileSystemManager fileSystemManager = VFS.getManager();
                // Resolves the active directory as a VFS FileObject so its child folders can be
                // listed.
                FileObject fileObject = fileSystemManager.resolveFile(activeDirFile, activeDir);

                // Each child is treated as one application folder holding a xoa.xml descriptor.
                FileObject[] activeAppDirList = fileObject.getChildren();
                for (FileObject appDirFileObject : activeAppDirList)
                {
                    // A folder without a readable descriptor fails inside this inner try, is
                    // logged, and does not stop the remaining folders.
                    try
                    {
                        FileObject xoaFileObject = appDirFileObject.getChild("xoa.xml");

                        URL xoaUrl = xoaFileObject.getURL();

                        IpcConstants.getLogService().log(LogService.LOG_DEBUG,
                                "BundleContextListener(registerActiveApplications): xoaUrl: " + xoaUrl
                                        + " xoaFileObject: " + xoaFileObject);

                        ApplicationXml applicationXml = ApplicationXml.parse(xoaUrl.openStream());
                        IApplication xoaApplication = new ApplicationImpl(applicationXml);
                        // Restored applications are wrapped in the adapter and marked ENABLED,
                        // because they are rebuilt from folders that already existed under the
                        // active directory.
                        xoaApplication = new ApplicationAdapterImpl(xoaApplication);
                        ((ApplicationAdapterImpl) xoaApplication).setState(EAppState.ENABLED);

                        this.applicationManagerService.add(xoaApplication);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        IpcConstants.getLogService().log(LogService.LOG_ERROR,
                                "BundleContextListener(registerActiveApplications): for: " + activeDirFile + " e: "
                                        + e.getMessage(), e);
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            IpcConstants.getLogService().log(LogService.LOG_ERROR,
                    "BundleContextListener(registerActiveApplications): e: " + e.getMessage(), e);
        }
    }

    /**
     * checkPreviouslyInstalledBundles
     * 
     */
    private void checkPreviouslyInstalledBundles()
    {
        // Only bundles that are already active are registered here; each failure is logged per
        // bundle and the loop continues with the next one.
        Bundle[] previousBundles = this.m_BundleContext.getBundles();

        for (Bundle bundle : previousBundles)
        {
            if (OsgiBundleUtils.isBundleActive(bundle))
            {
                try
                {
                    onStartup(bundle);
                }
                catch (Exception e)
                {
                    IpcConstants.getLogService().log(LogService.LOG_ERROR,
                            "failed to register bundle: " + bundle.getSymbolicName() + " exception msg: " + e.getMessage());
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Handles bundle status changes
     * 
     * @param event
     *            bundle status event
     */

    @Override
    protected void handleEvent(final BundleEvent event) throws Exception
    {
        Bundle bundle = event.getBundle();

        // RESOLVED and STARTED both register; whichever arrives second finds the id already in the
        // manager and adds nothing. Event types not listed here are ignored.
        switch (event.getType())
        {
            case BundleEvent.RESOLVED:
                onStartup(bundle);
                break;

            case BundleEvent.STARTED:
                onStartup(bundle);
                break;

            case BundleEvent.STOPPING:
                // When the framework's system bundle stops, shutdown() is called, whose body is
                // empty, instead of unregistering, so registrations and application folders are
                // left in place.
                if (OsgiBundleUtils.isSystemBundle(bundle))
                {
                    shutdown();
                }
                else
                {
                    onStopping(bundle);
                }
                break;

            default:
                break;
        }
    }

    /**
     * onStartup
     * 
     * @param bundle
     *            bundle object
     */
    private void onStartup(final Bundle bundle) throws Exception
    {
        registerXoaApplication(bundle);
    }

    /**
     * onStopping
     * 
     * @param bundle
     *            bundle object
     */
    private void onStopping(final Bundle bundle) throws Exception
    {
        unRegisterXoaApplication(bundle);
    }

    /**
     * registerXoaApplication
     * 
     * @param bundle
     *            bundle object
     */
    private synchronized void registerXoaApplication(final Bundle bundle)
    {
        IpcConstants.getLogService().log(LogService.LOG_DEBUG,
                " registerXoaApplication: bundle name: " + bundle.getSymbolicName() + " version: " + bundle.getHeaders().get("Bundle-ManifestVersion"));
        // The bundle's own descriptor is tried first; only if that yields no registration are its
        // fragments tried.
        if (!registerXoaApplicationForGivenBundle(bundle))
        {
            registerXoaApplicationFragments(bundle);
        }
    }

    /**
     * registerXoaApplicationFragments
     * 
     * @param hostBundle
     */
    private void registerXoaApplicationFragments(final Bundle hostBundle)
    {
        // check if there are any fragments for this module
        Bundle[] fragmentBundles = this.m_PackageAdmin.getFragments(hostBundle);

        // A null array means the host has no fragments; the fragments are tried in array order and
        // the loop stops at the first one that registers.
        if (fragmentBundles != null)
        {
            for (Bundle fragmentBundle : fragmentBundles)
            {
                boolean bRegistered = registerXoaApplicationForGivenBundle(fragmentBundle);

                if (bRegistered)
                {
                    break;
                }
            }
        }
    }

    /**
     * @param bundle
     * @return true if the bundle's application is registered
     */
    private boolean registerXoaApplicationForGivenBundle(final Bundle bundle)
    {
        // Ends true when the application was registered now or was already registered under the
        // same id; false when there is no descriptor, activate() returns null, or any step throws.
        boolean bRegistered = false;

        IpcConstants.getLogService().log(LogService.LOG_DEBUG,
                " registerXoaApplicationForGivenBundle: bundle name: " + bundle.getSymbolicName() + " version: "
                        + bundle.getHeaders().get("Bundle-ManifestVersion"));

        ApplicationXml applicationXml = getApplicationXml(bundle);

        if (applicationXml != null)
        {
            Application checkItemExists = this.applicationManagerService.getApplication(applicationXml.getId());
            if (checkItemExists == null)
            {

                File xoaAppFile = null;

                try
                {
                    IApplication application = new ApplicationImpl(applicationXml);

                    // A null file means the application folder could not be created; nothing is
                    // then added to the manager.
                    xoaAppFile = activate(application, applicationXml);
                    if (xoaAppFile != null)
                    {
                        com.samsung.solution.xoah.platform.ipc.application.IApplication iApplication = new ApplicationAdapterImpl(
                                application);
                        // copy OOB unless disabled
                        if (!IpcConstants.isDisableOob()) {
                            copyOobApplication(iApplication);
                        }

                        this.applicationManagerService.add(iApplication);

                        // The license manager receives the application together with the master
                        // license application id from its descriptor.
                        IpcConstants.getLicenseManager().add(iApplication, applicationXml.getMasterLicenseAppId());

                        bRegistered = true;
                    }
                    else
                    {
                        IpcConstants.getLogService().log(LogService.LOG_ERROR,
                                " registerXoaApplicationForGivenBundle: ERROR registering application name: " + applicationXml);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    IpcConstants.getLogService().log(LogService.LOG_ERROR,
                            " registerXoaApplicationForGivenBundle: ERROR registering application name: " + applicationXml, e);
                }

            }
            else
            {
                bRegistered = true;
            }
        }

        return bRegistered;
    }

    /**
     * @param application_p
     * @throws Exception
     */
    private void copyOobApplication(final com.samsung.solution.xoah.platform.ipc.application.IApplication application_p)
            throws Exception
    {
        String plugInDirString = IpcConstants.instance().getPlugInDir();
        FileSystemManager fileSystemManager = VFS.getManager();

        // The plug-in directory is searched for folders named after the application id.
        FileObject pluginDirFileObject = fileSystemManager.resolveFile(new File(plugInDirString), plugInDirString);
        String activeAppFolderName = application_p.getId();

        NameSelector nameSelector = new NameSelector(activeAppFolderName, FileType.FOLDER, true);

        FileObject[] fileObjectList = pluginDirFileObject.findFiles(nameSelector);

        // Content is copied only when exactly one folder matches; zero or several matches copy
        // nothing and are not reported.
        if (fileObjectList != null && fileObjectList.length == 1)
        {
            String activeAppDir = application_p.getActiveDirFqPath();

            FileObject activeAppFileObject = fileSystemManager.resolveFile(new File(activeAppDir), activeAppDir);

            FileObject fileObject = fileObjectList[0];

            // The direct children of the matched folder, as picked by SELECT_CHILDREN, are copied
            // into the application's active folder.
            activeAppFileObject.copyFrom(fileObject, Selectors.SELECT_CHILDREN);
        }

    }

    /**
     * activate
     * 
     * @param application_p
     * @param applicationXml_p
     * @return the application's xoa.xml file, or null on failure
     */
    private File activate(final IApplication application_p, final ApplicationXml applicationXml_p) throws Exception
    {
        String activeDir = IpcConstants.instance().getActiveDir();
        // The cast requires the application to be an ApplicationImpl, which is what
        // registerXoaApplicationForGivenBundle passes in.
        String newDirName = ((ApplicationImpl) application_p).getDirName();
        File appDirFile = new File(activeDir, newDirName);
        File xoaFile = null;

        // For example, an active directory "/act" and a folder name "app1" give
        // "/act/app1/xoa.xml".
        String fqPath = appDirFile.getAbsolutePath() + File.separator + "xoa.xml";

        if (!appDirFile.exists())
        {
            // A new folder gets a freshly marshalled descriptor; an existing folder keeps the
            // descriptor already written there, and that file is returned without being rewritten.
            if (appDirFile.mkdirs())
            {
                xoaFile = ApplicationXml.marshall(fqPath, applicationXml_p);
            }
            else
            {
                // A failed mkdirs leaves xoaFile null, which the caller treats as a failed
                // registration.
                IpcConstants.getLogService().log(LogService.LOG_ERROR,
                        "BundleContextListener(activate): failed to mkdirs failed for: " + appDirFile.getAbsolutePath());
            }
        }
        else
        {
            xoaFile = new File(fqPath);
        }

        return xoaFile;
    }

    /**
     * shutdown()
     * 
     */
    private void shutdown()
    {
    }

    /**
     * getApplicationXml
     * 
     * @param bundle_p
     * @return ApplicationXml
     */
    private ApplicationXml getApplicationXml(final Bundle bundle_p)
    {
        ApplicationXml applicationXml = null;

        final ClassLoader cls = Thread.currentThread().getContextClassLoader();

        URL url = this.m_XoaScanner.getXoaApplicationUrl(bundle_p);

        if (url != null)
        {
            try
            {
                // The thread's context class loader is switched to this class's loader while
                // parsing, so code that loads classes through the context loader finds them;
                // finally restores the previous loader even when parsing throws.
                Thread.currentThread().setContextClassLoader(BundleContextListener.class.getClassLoader());
                applicationXml = ApplicationXml.parse(url.toURI());
            }
            catch (Exception e)
            {
                // Parse errors are logged and null is returned, which callers treat the same as a
                // bundle with no descriptor.
                e.printStackTrace();
                IpcConstants.getLogService().log(LogService.LOG_ERROR,
                        "BundleContextListener(getApplicationXml): failed for bundle: " + bundle_p.getSymbolicName() + " url: " + url + " msg: "
                                + e.getMessage(), e);
            }
            finally
            {
                Thread.currentThread().setContextClassLoader(cls);
            }
        }

        return applicationXml;
    }

    /**
     * unRegisterXoaApplication
     * 
     * @param bundle
     *            bundle object
     */
    private void unRegisterXoaApplication(final Bundle bundle)
    {
        IpcConstants.getLogService().log(LogService.LOG_DEBUG,
                " unRegisterXoaApplication for bundle: " + bundle.getSymbolicName() + " version: " + bundle.getHeaders().get("Bundle-ManifestVersion"));
        // The descriptor is read again from the stopping bundle itself, so only an application
        // described by that bundle is removed; fragments are not consulted, and the application's
        // folder under the active directory is kept.
        ApplicationXml applicationXml = getApplicationXml(bundle);
        if (applicationXml != null)
        {
            Application application = this.applicationManagerService.getApplication(applicationXml.getId());
            if (application != null)
            {
                this.applicationManagerService.remove(application);
            }
        }
    }

    /**
     * @param parFile_p
     */
    private AppPackage loadAppPackage(File parFile_p)
    {
        InputStream parInputStream = null;
        AppPackage parPackage = null;
        try
        {
            // A null result means the package could not be read or loaded by the container.
            parInputStream = new FileInputStream(parFile_p);
            parPackage = this.xoaAppContainer.loadAppPackage(parInputStream);           
        }
        catch (Exception e)
        {
            e.printStackTrace();
            IpcConstants.getLogService().log(LogService.LOG_ERROR, "hotdeploy(deployPar) file: " + parFile_p + " FAILED: " + e.getMessage(), e);
        }
        finally
        {
            IOUtils.closeQuietly(parInputStream);
            // The package file is removed in finally on success and on failure alike, so a package
            // that fails to load is not attempted again on the next start.
            FileUtils.deleteDirectoryQuitely(parFile_p);
        }

        return parPackage;
    }

    /**
     * @param parFileList_p
     */
    @SuppressWarnings("unchecked")
    private void deployParFileList(Collection<File> parFileList_p)
    {
        IpcConstants.getLogService().log(LogService.LOG_DEBUG, "hotdeploy(deployPar) parFileList_p: " + parFileList_p.size());
        try
        {

            // Packages that fail to load are left out; the event and the install still run, even
            // with an empty list.
            List<AppPackage> appPackageList = new ArrayList<AppPackage>();

            for (File parFile : parFileList_p)
            {
                AppPackage appPackage = loadAppPackage(parFile);
                if (appPackage != null)
                {
                    appPackageList.add(appPackage);
                }
                else
                {
                    IpcConstants.getLogService().log(LogService.LOG_ERROR, "hotdeploy failed to load parFile: " + parFile);
                }
            }

            // The event is sent before installation; EventAdmin.sendEvent delivers synchronously,
            // so handlers finish seeing the packages before the container installs them.
            Event event = instanceParEvent("net/obsalio/app/par/apppackage/ADDED", appPackageList);
            this.eventAdminService.sendEvent(event);

            // The container must be the XoaAppContainerImpl implementation; any other type throws
            // ClassCastException, which the catch below logs.
            List<AppJob> appJobList = ((XoaAppContainerImpl) this.xoaAppContainer).installAppPackageList(appPackageList);
            
            for (AppJob appJob : appJobList)
            {
                // Each job's result is checked separately; failed jobs are only logged and the
                // remaining jobs are still reported.
                if (appJob.getJobResult() != AppJob.EJobResult.Success)
                {
                    IpcConstants.getLogService().log(LogService.LOG_ERROR,
                            "hotdeploy(deployPar) FAILED for appJob: " + appJob.getJobId() + " result: " + appJob.getJobResult() + " appJob: " + appJob);
                }
                else
                {
                    IpcConstants.getLogService().log(LogService.LOG_DEBUG, "hotdeploy(deployPar) SUCCEEDED for appJob: " + appJob);
                }
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
            IpcConstants.getLogService().log(LogService.LOG_ERROR, "hotdeploy(deployPar) parFileList_p: " + parFileList_p.size() + " FAILED: " + e.getMessage(), e);
        }
    }

    /**
     * Must be called after construction; it deploys the hot-deploy packages and only then tells
     * the application manager that initialization is done.
     */
    public void initialized()
    {
        IpcConstants.getLogService().log(LogService.LOG_DEBUG, "BundleContextListener(initialized)");

        File hotDeployDirFile = new File(IpcConstants.instance().getHotDeployDir());
        String[] extensionList = new String[] { "par" };

        // Only files with the "par" extension directly inside the hot-deploy directory are listed;
        // the false argument excludes subdirectories.
        Collection<File> parFileList = org.apache.commons.io.FileUtils.listFiles(hotDeployDirFile, extensionList, false);
        List<File> sortedParFileList = new ArrayList<File>(parFileList);
        // Sorting by pathname fixes the deployment order, for example "a.par" before "b.par",
        // independent of the order the file system returns them in.
        Collections.sort(sortedParFileList, new FileComparator());
        deployParFileList(sortedParFileList);
        
        this.applicationManagerService.initialized();
    }

    
    /**
     * Builds an event whose properties hold the whole package list under the single key
     * "EventResourceKey".
     */
    private Event instanceParEvent(String topic_p, List<AppPackage> appPackageList_p) {
        Dictionary<String, Object> eventProperties = new Hashtable<String, Object>();
        eventProperties.put("EventResourceKey", appPackageList_p);
        return new Event(topic_p, eventProperties);
    }

}
