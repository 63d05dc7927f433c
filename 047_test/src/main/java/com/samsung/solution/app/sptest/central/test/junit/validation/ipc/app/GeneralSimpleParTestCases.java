/*
 * Exercises an application container's package loading, installation, update, query and uninstall
 * operations against test archives read from the classpath. The container, log service and bundle
 * context live in static fields that the three-argument constructor fills and setUp checks, so
 * every test depends on that constructor having run at least once before. A test typically loads
 * or installs a package, then asserts on the returned package, application list or job result.
 * Expected failures are detected by catching specific exception types, with fail() placed right
 * after the call that should have thrown. Tests that install usually remove what they installed,
 * either by uninstalling directly or through the base class's removal helper.
 */
package com.samsung.solution.app.sptest.central.test.junit.validation.ipc.app;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import net.obsalio.app.XOAAppContainer;
import net.obsalio.app.XOAAppException;
import net.obsalio.app.XOAAppIllegalStateException;
import net.obsalio.app.application.Application;
import net.obsalio.app.application.EAppKey;
import net.obsalio.app.job.AppJob;
import net.obsalio.app.par.AppPackage;
import net.obsalio.solutionplatform.utils.OsgiUtils;

import org.apache.commons.io.IOUtils;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.service.log.LogService;

/**
 * Each public test method takes no arguments and reads the container, log service and bundle
 * context from the static fields below. So an instance built with the no-argument constructor
 * still sees the values stored by an earlier parameterized construction.
 */
public class GeneralSimpleParTestCases<IBundleInfo> extends IpcTestBase
{
    /**
     * Static so that values injected through the three-argument constructor are visible to every
     * later instance. Each parameterized construction overwrites all three, and they stay null
     * until the first such construction.
     */
    static LogService logService = null;
    static XOAAppContainer xoaAppContainer = null;
    static BundleContext bundleContext = null;

    /**
     * Paths begin with a slash, so Class.getResourceAsStream resolves them from the classpath root
     * rather than relative to this class's package. SIMPLE_PAR1_V1 and SIMPLE_PAR_OneBundle name
     * the same archive.
     */
    private static final String SIMPLE_PAR1_V1 = "/TestFiles/IPC/GeneralSimplePars/BundleInstallTest.par";
    private static final String SIMPLE_PAR_OneBundle = "/TestFiles/IPC/GeneralSimplePars/BundleInstallTest.par";
    private static final String SIMPLE_INVALID_PAR_FILE = "/TestFiles/IPC/GeneralSimplePars/InvalidParFile.zip";
    private static final String SIMPLE_MISSING_PAR_METADATA = "/TestFiles/IPC/GeneralSimplePars/InvalidParMeta.par";
    private static final String SIMPLE_MISSING_APP_METADATA = "/TestFiles/IPC/GeneralSimplePars/MissingAppMeta.par";
    /**
     * Shared by two tests. The invalid-bundle-metadata test expects loading it to fail. The
     * missing-bundle test also accepts a successful load followed by a canceled install job.
     */
    private static final String SIMPLE_MISSING_BUNDLE_METADATA = "/TestFiles/IPC/GeneralSimplePars/missingbundle.par";
    /**
     * The shared-bundle test expects the calculation and word V1 applications both to use
     * test.ipc.business. The update tests look up the word V2 bundles at version 2.0.0.
     */
    private static final String SIMPLE_APP_CALC_V1 = "/TestFiles/IPC/GeneralSimplePars/TestIPC_calculation.par";
    private static final String SIMPLE_APP_WORD_V1 = "/TestFiles/IPC/GeneralSimplePars/testIPC_word.par";
    private static final String SIMPLE_APP_WORD_V2 = "/TestFiles/IPC/GeneralSimplePars/testIPC_wordV2.par";

    
    /**
     * Leaves the static fields as they are. setUp therefore passes only if a parameterized
     * instance was constructed earlier.
     */
    public GeneralSimpleParTestCases() {
    }
    
    /*
     * Constructor with parameters
     */
    public GeneralSimpleParTestCases(BundleContext bundleContext_p, LogService logService_p, XOAAppContainer xoaAppContainer_p)
    {
        // Storing into the statics rather than into instance fields is what lets later no-argument
        // instances reuse these references.
        bundleContext = bundleContext_p;
        logService = logService_p;
        xoaAppContainer = xoaAppContainer_p;
    }

    /**
     * Precondition for the tests: all three shared references must have been injected, otherwise a
     * test stops at one of these assertions before it touches the container.
     */
    public void setUp()
    {
        assertNotNull(logService);
        assertNotNull(xoaAppContainer);
        assertNotNull(bundleContext);
    }

    /**
     * Test #getAllApplications()
     */
    public void testGetAllApplications(){
        // Used only to prefix the error log message in the catch block; the other tests use their
        // own functionName the same way.
        final String functionName = "GeneralSimpleParTestCases(testGetAllApplications)";
        try {
            // Nothing is installed first, so the list reflects whatever the container already
            // holds. Any exception fails the test.
            List<Application> apps = xoaAppContainer.getAllApplications();
            assertApplicationList(apps);
        } catch (Exception e) {
            e.printStackTrace();
            fail(e.getMessage());
            logService.log(LogService.LOG_ERROR, functionName + " failed msg: " + e.getMessage());
        }
    }

    /**
     * Test #getApplications(Bundle bundleName)
     */
    public void testGetApplicationUsingExclusiveBundle(){
        final String functionName = "GeneralSimpleParTestCases(testGetApplicationsUsingSpecifiedBundle)";
        // After the single-bundle package is installed, the assertion below expects exactly one
        // application to use the bundle with this symbolic name.
        final String sharedBundleName = "test.ipc.business" ;
        Bundle sharedBundle = null;
        List<AppJob> jobs = null;

        try {
            // install one application
            jobs = installApplications(xoaAppContainer, logService, SIMPLE_PAR_OneBundle);
            assertAppInstallation(jobs, xoaAppContainer);
            
            // getting the bundle test.ipc.business that only exist in the newly installed application to test
            // #getApplications(Bundle bundleName)
            Bundle[] bundles = bundleContext.getBundles();
            assertNotNull(bundles);
            // Linear scan over every bundle in the framework. The first bundle with a matching
            // symbolic name is kept. If none matches, sharedBundle stays null and the assertion
            // after the loop reports it.
            for (Bundle bundleIterator : bundles)
            {
                if (bundleIterator.getSymbolicName().equals(sharedBundleName))
                {
                    sharedBundle = bundleIterator;
                    break;
                }
            }
            assertNotNull(sharedBundle);
            // get the applications that use the specified bundle: test.ipc.business
            List<Application> apps = xoaAppContainer.getApplications(sharedBundle);
            assertApplicationList(apps);
            // should only return one application
            assertEquals(1, apps.size());
            // Removal of the installed jobs sits inside the try, after the count check, so it runs
            // only on the path where every earlier step completed.
            super.removeInstalledCustomApplicationList(xoaAppContainer, logService, jobs);
        } catch (Exception e) {
            e.printStackTrace();
            fail(e.getMessage());
            logService.log(LogService.LOG_ERROR, functionName + " failed msg: " + e.getMessage());
            
        }
    }

    /**
     * Using bundle test.ipc.business which is used by both test.ipc.app.word
     * and test.ipc.app.calculation to test #getApplications(Bundle bundleName)
     */
    public void testGetApplicationsUsingSharedBundle(){
        final String functionName = "GeneralSimpleParTestCases(testGetApplicationsUsingSpecifiedBundle)";
        final String sharedBundleName = "test.ipc.business" ;
        Bundle sharedBundle = null;
        List<AppJob> jobs = null;
        List<AppJob> jobs2 = null;
        
        try {
            // install customized applications test.ipc.app.calculation
            jobs = installApplications(xoaAppContainer, logService, SIMPLE_APP_CALC_V1);
            assertAppInstallation(jobs, xoaAppContainer);

            // install application test.ipc.app.word
            jobs2 = installApplications(xoaAppContainer, logService, SIMPLE_APP_WORD_V1);
            assertAppInstallation(jobs2, xoaAppContainer);
            
            // getting the bundle test.ipc.business shared by both installed applications to test
            // #getApplications(Bundle bundleName)
            Bundle[] bundles = bundleContext.getBundles();
            assertNotNull(bundles);
            for (Bundle bundleIterator : bundles)
            {
                if (bundleIterator.getSymbolicName().equals(sharedBundleName))
                {
                    sharedBundle = bundleIterator;
                    break;
                }
            }
            assertNotNull(sharedBundle);
            // get the applications that use the specified bundle: test.ipc.business
            List<Application> apps = xoaAppContainer.getApplications(sharedBundle);
            assertApplicationList(apps);
            // should return two applications that use the same bundle
            assertEquals(2, apps.size());
            // Each install's job list is removed separately: calculation first, then word.
            super.removeInstalledCustomApplicationList(xoaAppContainer, logService, jobs);
            super.removeInstalledCustomApplicationList(xoaAppContainer, logService, jobs2);
        } catch (Exception e) {
            e.printStackTrace();
            fail(e.getMessage());
            logService.log(LogService.LOG_ERROR, functionName + " failed msg: " + e.getMessage());
            
        }
    }

    /**
     * Test #getApplications(Bundle bundleName)
     * with a null bundle
     * an IllegalArgumentException should be thrown
     */
    public void testGetApplicationsUsingEmptyBundle(){
        final String functionName = "GeneralSimpleParTestCases(testGetApplicationsUsingEmptyBundle)";
        Bundle sharedBundle = null;
        try {
            // sharedBundle is null on purpose. The call must raise IllegalArgumentException; if it
            // returns normally, fail() on the next line runs.
            xoaAppContainer.getApplications(sharedBundle);
            fail("Should throw an illegalArgumentException.");
        }catch (IllegalArgumentException e){
            //expected exception is thrown
            e.printStackTrace();
            // Reaching this catch is the pass case. IllegalArgumentException is a
            // RuntimeException, so its catch has to come before the Exception catch. Any other
            // exception type falls through to the generic catch and fails.
            assertTrue(true);
            logService.log(LogService.LOG_ERROR, functionName + " failed msg: " + e.getMessage());   
        }catch (Exception e){
            fail(e.toString());
        }
    }

    /**
     * Normal test case for #loadPackage(stream packageStream)
     */
    public void testLoadPackageNormal(){
        final String functionName = "GeneralSimpleParTestCases(testLoadPackage)";
        InputStream pkgStream = null;
        AppPackage appPackage = null;
        
        try {
            // getResourceAsStream returns null when the resource is absent, so the assertion tells
            // a missing test archive apart from a loading failure.
            pkgStream = GeneralSimpleParTestCases.class.getResourceAsStream(SIMPLE_PAR_OneBundle);
            assertNotNull(pkgStream);
            // Only loads the package; installation is a separate installAppPackage call. This test
            // calls no removal step.
            appPackage = xoaAppContainer.loadAppPackage(pkgStream);
            assertParPackage(appPackage);
            List<Application> apps = appPackage.getAllApplications();
            assertApplicationList(apps);
            // The one-bundle archive must describe exactly one application.
            assertTrue(apps.size() == 1);
            
        } catch (XOAAppException e) {
            e.printStackTrace(); 
            fail(e.getMessage());
            logService.log(LogService.LOG_ERROR, functionName + " failed msg: " + e.getMessage());
        } catch (Exception e) {
            e.printStackTrace(); 
            fail(e.getMessage());
            logService.log(LogService.LOG_ERROR, functionName + " failed msg: " + e.getMessage());
        }finally{
            // IOUtils.closeQuietly ignores a null stream and swallows close errors. That makes it
            // harmless both when the container has already closed the stream and when the lookup
            // returned null.
            IOUtils.closeQuietly(pkgStream);
        }
    }

    /**
     * Test #loadPackage(stream packageStream)
     * with closed stream
     * An IOException is expected.
     */
    public void testLoadPackageWithStreamClosed(){
        final String functionName = "GeneralSimpleParTestCases(testLoadPackageWithStreamCloses)";
        InputStream pkgStream = null;
        
        try {
            pkgStream = GeneralSimpleParTestCases.class.getResourceAsStream(SIMPLE_PAR_OneBundle);
            assertNotNull(pkgStream);
            // The container is expected to close the stream it reads. available() on the closed
            // stream must then throw IOException, which the IOException catch treats as the pass
            // case; if available() returns, fail() runs.
            xoaAppContainer.loadAppPackage(pkgStream);
            // stream reopen won't be supported.
            pkgStream.available();
            fail("PackageStream should have been closed by the container.");
            
        } catch (XOAAppException e) {
            e.printStackTrace();
            fail(e.getMessage());
            logService.log(LogService.LOG_ERROR, functionName + " failed msg: " + e.getMessage());
        }catch (IOException expected){
            // expected IOException is thrown.
            assertTrue("PackageStream has been closed, which is expected.", true);
        } catch (Exception e) {
            e.printStackTrace();
            fail(e.getMessage());
            logService.log(LogService.LOG_ERROR, functionName + " failed msg: " + e.getMessage());
        }finally{
            IOUtils.closeQuietly(pkgStream);
        }

    }

    /**
     * Test #loadAppPackage(stream packageStream)
     * Load the same package multiple times: the second
     * load should be success.
     */
    public void testLoadSamePackageMultipleTimes(){
        final String functionName = "GeneralSimpleParTestCases(testLoadPackageWithStreamCloses)";
        InputStream pkgStream = null;
        
        try {
            pkgStream = GeneralSimpleParTestCases.class.getResourceAsStream(SIMPLE_PAR_OneBundle);
            assertNotNull(pkgStream);
            xoaAppContainer.loadAppPackage(pkgStream);
            // A fresh stream is opened for the second load because the first load is expected to
            // consume and close its stream, as the closed-stream test checks. The test passes if
            // neither load throws.
            pkgStream = GeneralSimpleParTestCases.class.getResourceAsStream(SIMPLE_PAR_OneBundle);
            assertNotNull(pkgStream);
            xoaAppContainer.loadAppPackage(pkgStream);
        } catch (XOAAppException e) {
            e.printStackTrace();
            fail(e.getMessage());
            logService.log(LogService.LOG_ERROR, functionName + " failed msg: " + e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            fail(e.getMessage());
            logService.log(LogService.LOG_ERROR, functionName + " failed msg: " + e.getMessage());
        }finally{
            IOUtils.closeQuietly(pkgStream);
        }
    }

    /**
     * Test #loadAppPackage(stream packageStream)
     * With null parameter
     * An exception: IllegalArgumentException should be thrown
     */
    public void testLoadPackageWithNullParameter(){
        final String functionName = "GeneralSimpleParTestCases(testLoadPackageWithNullParameter)";
        InputStream pkgStream = null;
        
        try {
            // pkgStream is still null here. The test accepts either an IllegalArgumentException or
            // an XOAAppException whose code is OTHER_ERROR. A normal return, or any other
            // exception, fails it.
            xoaAppContainer.loadAppPackage(pkgStream);
            fail("An illegalArgumentException should be thrown");
        } catch (XOAAppException e) {
            e.printStackTrace();
            assertTrue(e.getCode().equals(XOAAppException.EXOAAppExceptionCode.OTHER_ERROR));
            logService.log(LogService.LOG_ERROR, functionName + " failed msg: " + e.getMessage());
        }catch (IllegalArgumentException e){
            //expected exception is thrown
            e.printStackTrace();
            assertTrue("Expected exception is thrown. IllegalArgumentException ", true);
            logService.log(LogService.LOG_ERROR, functionName + " failed msg: " + e.getMessage());   
        } catch (Exception e) {
            e.printStackTrace();
            fail(e.getMessage());
            logService.log(LogService.LOG_ERROR, functionName + " failed msg: " + e.getMessage());
        }finally{
            IOUtils.closeQuietly(pkgStream);
        }
    }
    
    /**
     * Test #loadAppPackage(stream packageStream)
     * With unsupported file format(zipfile)
     * XOAAppException is expected to be thrown
     */
    public void testLoadAppPackageWithUnsupportedFile(){
        final String functionName = "GeneralSimpleParTestCases(testLoadAppPackageWithUnsupportedFile)";
        InputStream pkgStream = null;

        try {   
            // The .zip archive must be rejected at load time with an XOAAppException coded
            // OTHER_ERROR. An XOAAppException with any other code fails the assertion in the
            // catch.
            pkgStream = GeneralSimpleParTestCases.class.getResourceAsStream(SIMPLE_INVALID_PAR_FILE);
            assertNotNull(pkgStream);
            xoaAppContainer.loadAppPackage(pkgStream);
            fail ("An XOAAppException should be thrown due to invalid par file format");
        }catch (XOAAppException e) {
            e.printStackTrace();
            assertTrue(e.getCode().equals(XOAAppException.EXOAAppExceptionCode.OTHER_ERROR));
            logService.log(LogService.LOG_ERROR, functionName + " failed msg: " + e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            fail(e.getMessage());
            logService.log(LogService.LOG_ERROR, functionName + " failed msg: " + e.getMessage());
        }finally{
            IOUtils.closeQuietly(pkgStream);
        }
    }

    /**
     * Test #loadAppPackage(stream packageStream)
     * With invalid par metadata(invalid par .xml)
     * XOAAppException is expected to be thrown
     */
    public void testLoadAppPackageWithInvalidParMetadata(){
        final String functionName = "GeneralSimpleParTestCases(testLoadAppPackageWithInvalidParMetadata)";
        InputStream pkgStream = null;
        
        try {   
            // Follows the same pattern as the unsupported-file test, with an archive whose
            // package-level metadata is invalid; only the OTHER_ERROR code is accepted.
            pkgStream = GeneralSimpleParTestCases.class.getResourceAsStream(SIMPLE_MISSING_PAR_METADATA);
            assertNotNull(pkgStream);
            xoaAppContainer.loadAppPackage(pkgStream);
            fail ("An XOAAppException should be thrown due to invalid par file metadata");
        }catch (XOAAppException e) {
            e.printStackTrace();
            assertTrue(e.getCode().equals(XOAAppException.EXOAAppExceptionCode.OTHER_ERROR));
            logService.log(LogService.LOG_ERROR, functionName + " failed msg: " + e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            fail(e.getMessage());
            logService.log(LogService.LOG_ERROR, functionName + " failed msg: " + e.getMessage());
        }finally{
            IOUtils.closeQuietly(pkgStream);
        }
    }
    
    /**
     * Test #loadAppPackage(stream packageStream)
     * With invalid application metadata(application .xml)
     * XOAAppException is expected to be thrown
     */
    public void testLoadAppPackageWithInvalidAppMetadata(){
        final String functionName = "GeneralSimpleParTestCases(testLoadAppPackageWithInvalidAppMetadata)";
        InputStream pkgStream = null;
        
        try {   
            // Same pattern again, this time with invalid application-level metadata inside an
            // otherwise loadable archive.
            pkgStream = GeneralSimpleParTestCases.class.getResourceAsStream(SIMPLE_MISSING_APP_METADATA);
            assertNotNull(pkgStream);
            xoaAppContainer.loadAppPackage(pkgStream);
            fail ("An XOAAppException should be thrown due to invalid app meta file");
        }catch (XOAAppException e) {
            e.printStackTrace();
            assertTrue(e.getCode().equals(XOAAppException.EXOAAppExceptionCode.OTHER_ERROR));
            logService.log(LogService.LOG_ERROR, functionName + " failed msg: " + e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            fail(e.getMessage());
            logService.log(LogService.LOG_ERROR, functionName + " failed msg: " + e.getMessage());
        }finally{
            IOUtils.closeQuietly(pkgStream);
        }
    }
    
    /**
     * Test #loadAppPackage(stream packageStream)
     * With invalid bundle metadata(bundle .xml)
     * XOAAppException is expected to be thrown
     */
    public void testLoadAppPackageWithInvalidBundleMetadata(){
        final String functionName = "GeneralSimpleParTestCases(testLoadAppPackageWithInvalidBundleMetadata)";
        InputStream pkgStream = null;
        
        try {   
            // The missing-bundle test uses this same archive and tolerates a successful load.
            // Here, a successful load reaches fail().
            pkgStream = GeneralSimpleParTestCases.class.getResourceAsStream(SIMPLE_MISSING_BUNDLE_METADATA);
            assertNotNull(pkgStream);
            xoaAppContainer.loadAppPackage(pkgStream);
            fail ("An XOAAppException should be thrown due to invalid bundle meta file");
        }catch (XOAAppException e) {
            e.printStackTrace();
            assertTrue(e.getCode().equals(XOAAppException.EXOAAppExceptionCode.OTHER_ERROR));
            logService.log(LogService.LOG_ERROR, functionName + " failed msg: " + e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            fail(e.getMessage());
            logService.log(LogService.LOG_ERROR, functionName + " failed msg: " + e.getMessage());
        }finally{
            IOUtils.closeQuietly(pkgStream);
        }
    }
    
    /**
     *  Test #loadAppPackage(stream packageStream)
     *  An app package with a bundle which doesn't exist
     *  in that par file.
     */
    public void testLoadAppPackageWithMissingBundle(){
        final String functionName = "GeneralSimpleParTestCases(testLoadAppPackageWithMissingBundle)";
        InputStream pkgStream = null;
        
        try {   
            pkgStream = GeneralSimpleParTestCases.class.getResourceAsStream(SIMPLE_MISSING_BUNDLE_METADATA);
            assertNotNull(pkgStream);
            
            // Two outcomes pass. Either loading or installing throws an XOAAppException coded
            // OTHER_ERROR, or installation returns jobs whose first result is
            // SystemCanceled_systemError.
            AppPackage pkg = xoaAppContainer.loadAppPackage(pkgStream);
            assertParPackage(pkg);
            List<AppJob> jobs = xoaAppContainer.installAppPackage(pkg);
            // jobs.get(0) on an empty job list throws IndexOutOfBoundsException, which the generic
            // catch turns into a failure. No removal step follows either outcome.
            assertTrue(jobs.get(0).getJobResult().equals(AppJob.EJobResult.SystemCanceled_systemError));
        }catch (XOAAppException e) {
            e.printStackTrace();
            assertTrue(e.getCode().equals(XOAAppException.EXOAAppExceptionCode.OTHER_ERROR));
            logService.log(LogService.LOG_ERROR, functionName + " failed msg: " + e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            fail(e.getMessage());
            logService.log(LogService.LOG_ERROR, functionName + " failed msg: " + e.getMessage());
        }finally{
            IOUtils.closeQuietly(pkgStream);
        }
    }

    /**
     * Test #installAppPackage(AppPackage)
     * Should be able to installed and removed
     */
    public void testInstallAppPackage1(){
        final String functionName = "GeneralSimpleParTestCases(testInstallAppPackage)";
        InputStream pkgStream = null;
        try {
            pkgStream = GeneralSimpleParTestCases.class.getResourceAsStream(SIMPLE_APP_WORD_V1);
            assertNotNull(pkgStream);
            
            // Load, install and uninstall run as three explicit container calls, rather than
            // through the base class's installApplications helper used elsewhere.
            AppPackage pkg = xoaAppContainer.loadAppPackage(pkgStream);
            // assert App package
            assertParPackage(pkg);
            List<AppJob> jobs = xoaAppContainer.installAppPackage(pkg);
            // assert installation
            assertAppInstallation(jobs, xoaAppContainer);
            // The application to uninstall is taken from the first install job only. The test
            // therefore relies on the word package's application appearing in jobs.get(0).
            AppJob removeJob = xoaAppContainer.uninstall(jobs.get(0).getApplication());
            // assert uninstallation
            assertAppRemoved(removeJob, xoaAppContainer);

        } catch (XOAAppException e){
            e.printStackTrace();
            // An XOAAppException during install or uninstall fails this test.
            fail(e.getMessage());
            logService.log(LogService.LOG_ERROR, functionName + " failed msg: " + e.getCode().toString()); 
        } catch (Exception e) {
            e.printStackTrace();
            fail(e.toString());
            logService.log(LogService.LOG_ERROR, functionName + " failed msg: " + e.getMessage());  
        }finally{
            IOUtils.closeQuietly(pkgStream);
        }
    }
    
    /**
     * Test #installAppPackage(AppPackage)
     * Should be able to installed and removed
     */
    public void testInstallAppPackage2(){
        final String functionName = "GeneralSimpleParTestCases(testInstallAppPackage)";
        InputStream pkgStream = null;
        try {
            pkgStream = GeneralSimpleParTestCases.class.getResourceAsStream(SIMPLE_APP_WORD_V2);
            assertNotNull(pkgStream);
            
            AppPackage pkg = xoaAppContainer.loadAppPackage(pkgStream);
            // assert App package
            assertParPackage(pkg);
            List<AppJob> jobs = xoaAppContainer.installAppPackage(pkg);
            // assert installation
            assertAppInstallation(jobs, xoaAppContainer);
            AppJob removeJob = xoaAppContainer.uninstall(jobs.get(0).getApplication());
            // assert uninstallation
            assertAppRemoved(removeJob, xoaAppContainer);

        } catch (XOAAppException e){
            e.printStackTrace();
            // Unlike testInstallAppPackage1, an XOAAppException during load, install or uninstall
            // is only logged with its code and does not fail this test. Only other Exception types
            // reach fail().
            assertTrue("Expected XOA Exception did not thrown", true);
            logService.log(LogService.LOG_ERROR, functionName + " failed msg: " + e.getCode().toString()); 
        } catch (Exception e) {
            e.printStackTrace();
            fail(e.toString());
            logService.log(LogService.LOG_ERROR, functionName + " failed msg: " + e.getMessage());  
        }finally{
            IOUtils.closeQuietly(pkgStream);
        }
    }

    /**
     * Test #installAppPackage(AppPackage appPackage)
     * With null AppPackage
     * Should throw an exception
     */
    public void testInstallAppPackageWithNullPackage(){
        final String functionName = "GeneralSimpleParTestCases(testInstallAppPackageWithNullPackage)";
       
        try {
            // Passing null must raise IllegalArgumentException. An XOAAppException or any other
            // Exception type reaches the generic catch and fails.
            xoaAppContainer.installAppPackage(null);
            fail("Null application package should throw an exception");
        }catch(IllegalArgumentException e){
            //expected exception is thrown.
            e.printStackTrace();
            assertTrue("IllegalArgumentException should be theown", true);
            logService.log(LogService.LOG_ERROR, functionName + " failed msg: " + e.getMessage());
        }catch (Exception e) {
            fail(e.toString());
        }
    }
        
    /**
     * Test #installAppPackage(AppPackage)
     * Update a existing app with a new versio
     */
    public void testUpdateAppPackageWithNewVersion(){
        // There is no try block here. An exception escaping these calls leaves the test method
        // directly, and the removal call at the end is then skipped.
        List<AppJob> jobs = installApplications(xoaAppContainer, logService, SIMPLE_APP_WORD_V1);
        assertAppInstallation(jobs, xoaAppContainer);
        
        // jobs is overwritten with the V2 update jobs. The final removal call therefore receives
        // only the update's jobs, not those of the V1 install.
        jobs = installApplications(xoaAppContainer, logService, SIMPLE_APP_WORD_V2);
        //check if the update installation job succeeded
        if (jobs.get(0).getJobResult() == AppJob.EJobResult.Success)
        {
        	// if succeeded: check if the older bundles have been updated to the newer versions
        	Bundle d1 = OsgiUtils.getBundle("test.ipc.business","2.0.0");
        	Bundle d2 = OsgiUtils.getBundle("test.ipc.dao","2.0.0");
        	Bundle d3 = OsgiUtils.getBundle("test.ipc.app.word","2.0.0");
   
        	// if the new version bundles can not be found after update installation, test failed
        	assertNotNull("Update Installaton success, but bundle test.ipc.dao 2.0.0 does not exist", d2);
        	assertNotNull("Update Installaton success, but bundle test.ipc.business 2.0.0 does not exist", d1);
        	assertNotNull("Update Installaton success, but bundle test.ipc.app.word 2.0.0 does not exist", d3);
        }
        else{
        	// the update installation job failed: check which 2.0.0 bundles exist anyway
        	Bundle d1 = OsgiUtils.getBundle("test.ipc.business","2.0.0");
        	Bundle d2 = OsgiUtils.getBundle("test.ipc.dao","2.0.0");
        	Bundle d3 = OsgiUtils.getBundle("test.ipc.app.word","2.0.0");
        	// On a failed update, the message tells a clean failure, where none of the three 2.0.0
        	// bundles exists, from a partial one, where at least one does. Both branches fail the
        	// test.
        	if (d1==null && d2==null && d3==null)
        		fail("Update Installation Failed. Application: " + " = " + jobs.get(0).getApplication().getMetaInfo(EAppKey.NAME) + "; JobResult" + "=" + jobs.get(0).getJobResult());
        	else
        		fail("Update Installation Failed. But some bundles were installed anyway. Application: " + " = " + jobs.get(0).getApplication().getMetaInfo(EAppKey.NAME) + "; JobResult" + "=" + jobs.get(0).getJobResult());
        }
        super.removeInstalledCustomApplicationList(xoaAppContainer, logService, jobs);
    }

    /**
     * Test #installAppPackage(AppPackage)
     * Overwritng a existing app which shares the same version with the application to be installed
     */
    public void testUpdateAppPackageWithSameVersion(){
        List<AppJob> jobs = null;
        List<AppJob> jobs2 = null;

        jobs = installApplications(xoaAppContainer, logService, SIMPLE_APP_WORD_V1);
        assertAppInstallation(jobs, xoaAppContainer);
        
        jobs2 = installApplications(xoaAppContainer, logService, SIMPLE_APP_WORD_V1);
        // The null and size checks come first so that jobs2.get(0) in the next assertion cannot
        // throw on a missing or empty list.
        assertNotNull(jobs2);
        assertTrue(jobs2.size() > 0);
        // Reinstalling the identical V1 package must be refused with
        // SystemCanceled_appAlreadyInstalled in the first job. Any other result, including
        // SystemCanceled_systemError, fails the assertion.
        assertTrue("An error of systenCancelled_SystemError was thrown. A SystemCanceled_appAlreadyInstalled exception should be thrown. ",jobs2.get(0).getJobResult() == AppJob.EJobResult.SystemCanceled_appAlreadyInstalled);
        // Only the first install's jobs are passed to removal; jobs2 is not.
        super.removeInstalledCustomApplicationList(xoaAppContainer, logService, jobs);
    }

    /**
     * Test #installAppPackage(AppPackage)
     * Overwritng a existing app which contains a newer version as 
     * the application to be installed
     */
    public void testUpdateAppPackageWithOlderVersion(){
        List<AppJob> jobs = null;
        List<AppJob> jobs2 = null;
        
        try{
            jobs = installApplications(xoaAppContainer, logService, SIMPLE_APP_WORD_V2);
            super.assertAppInstallation(jobs, xoaAppContainer);
            jobs2 = installApplications(xoaAppContainer, logService, SIMPLE_APP_WORD_V1);
            // V2 goes in first, then V1 is offered over it. Any first-job result other than
            // Success passes, so both a cancel and a system error count as refusal.
            assertFalse("Installation Job status was succesful, but should fail as older version tries to overwrite newer version.", jobs2.get(0).getJobResult() == AppJob.EJobResult.Success);
            super.removeInstalledCustomApplicationList(xoaAppContainer, logService, jobs);
        } catch (Exception e) {
            // Exceptions thrown while installing, asserting the install or removing are absorbed
            // here. assertTrue with a literal true does not fail, so this catch lets the test
            // pass.
            assertTrue(e.toString(), true);
        }
        
    }
    
    /**
     * Test #getAllApplications() after installing a new app. 
     */
    public void testGetAllApplicationsAfterInstallNewApp(){
        String appKey = null;
        Boolean existApp = false;
        List<AppJob> jobs = null;

        jobs = installApplications(xoaAppContainer, logService, SIMPLE_APP_WORD_V1);
        assertAppInstallation(jobs, xoaAppContainer);
        // Matching is by the ID metadata taken from the install job. existApp records whether the
        // container's full list contains that ID, and only the matching entry is checked with
        // assertApplication.
        appKey = jobs.get(0).getApplication().getMetaInfo(EAppKey.ID);
        List<Application> applications = xoaAppContainer.getAllApplications();
        for (Application app : applications){
            if (app.getMetaInfo(EAppKey.ID).equals(appKey)){
                existApp = true;
                assertApplication(app);
                break;
            }
        }
        assertTrue("newly installed application doesn't exist in application list", existApp);
        super.removeInstalledCustomApplicationList(xoaAppContainer, logService, jobs);
    }

    /**
     * Test #getAllApplication after removing an installed application
     */
    public void testGetAllApplicationsAfterRemovingApp(){
        String appId = null;
        Application installedApp = null;
        
        List<AppJob> jobs = installApplications(xoaAppContainer, logService, SIMPLE_APP_CALC_V1);
        assertAppInstallation(jobs, xoaAppContainer);
        // Both list searches compare against this saved ID rather than an Application object, so
        // it is captured before the uninstall.
        appId = jobs.get(0).getApplication().getMetaInfo(EAppKey.ID);

        assertNotNull(appId);
        // app is installed, verify if app can be found from applicationList.
        List<Application> applications = xoaAppContainer.getAllApplications();
        assertApplicationList(applications);
        for (Application app : applications){
            if (app.getMetaInfo(EAppKey.ID).equals(appId)){
                installedApp = app;
                break;
            }
        }
        assertNotNull(installedApp);
        try{
            AppJob removeJob = xoaAppContainer.uninstall(installedApp);
            assertAppRemoved(removeJob, xoaAppContainer);
        } catch (XOAAppException e){
            e.printStackTrace();
            // An XOAAppException from uninstall is logged but does not fail the test. The list
            // search afterwards decides whether the removal took effect.
            assertTrue("Expected XOA Exception didn't throw", true);
            logService.log(LogService.LOG_ERROR, " failed msg: " + e.getCode().toString()); 
        } catch (Exception e) {
            e.printStackTrace();
            fail(e.getMessage());
            logService.log(LogService.LOG_ERROR, " failed msg: " + e.getMessage());  
        }
        // check if removed app exists in application list
        Boolean removed = true;
        applications = xoaAppContainer.getAllApplications();
        assertApplicationList(applications);
        for (Application app : applications){
            if (app.getMetaInfo(EAppKey.ID).equals(appId)){
                removed = false;
                break;
            }
        }
        assertTrue("Removed applications still exists", removed);
    }

    /**
     * UninstallApplication test #uninstall(Application app)
     * With a null application
     * XOAAppException should be thrown
     */
    public void testUninstallAppWithNullApp(){
        try{
            // Any exception from uninstalling null counts as expected. Returning normally fails
            // the test.
            xoaAppContainer.uninstall(null);
            fail("Uninstalling a null application should throw an exception");
        }catch (XOAAppException e){
            e.printStackTrace();
            // XOAAppException gets its own catch only to print its stack trace; the outcome is the
            // same as in the generic catch below.
            assertTrue("Expected XOA Exception throw", true);
        } catch (Exception expected){
            assertTrue("Expected exception due to null param", true);
            logService.log(LogService.LOG_ERROR, " failed msg: " + expected.getMessage());            
        }
    }

    /**
     * Test #uninstall(Application app)
     * Uninstall an application that has already been removed
     * XOAAppIllegalStateException should be thrown
     */
    public void testUninstallAppWithAlreadyRemoved() throws Exception{
        final String functionName = "GeneralSimpleParTestCases(testUninstallAppWithAlreadyRemoved)";
        // install one application
        Application newlyInstalledApp = null;
        
        // The install and its assertion sit outside the try. Because the method declares throws
        // Exception, an exception from them propagates out instead of being caught below.
        List<AppJob> jobs = installApplications(xoaAppContainer, logService, SIMPLE_APP_WORD_V1);
        assertAppInstallation(jobs, xoaAppContainer);
        newlyInstalledApp = jobs.get(0).getApplication();
        // app is installed, then remove the app
        try{
            AppJob removeJob = xoaAppContainer.uninstall(newlyInstalledApp);
            assertAppRemoved(removeJob, xoaAppContainer);

            // The second uninstall of the same Application object must throw
            // XOAAppIllegalStateException coded APP_NOT_INSTALLED. A normal return reaches fail(),
            // and an XOAAppException or any other exception also fails the test.
            removeJob = xoaAppContainer.uninstall(newlyInstalledApp);
            assertAppRemoved(removeJob, xoaAppContainer);
            
            fail("An XOAAppIllegalStateException should be thrown as this application has been removed.");
        }catch (XOAAppException e){
            e.printStackTrace();
            fail("Expected XOA Exception throw");
            logService.log(LogService.LOG_ERROR, functionName + " failed msg: " + e.getCause().getMessage());
        }catch (XOAAppIllegalStateException expected){
            assertTrue(expected.getCode() == XOAAppIllegalStateException.EXOAAppIllegalStateExceptionCode.APP_NOT_INSTALLED);
        } catch (Exception e) {
            e.printStackTrace();
            fail(e.getMessage());
            logService.log(LogService.LOG_ERROR, functionName + " failed msg: " + e.getMessage());
        }
    }
    
    /**
     * Test #uninstall(Application app)
     * with older version of an application 
     */
    public void testUninstallApplicationOlderVersion(){
        final String functionName = "GeneralSimpleParTestCases(testUninstallApplicationOlderVersion";
        
        try{
            // V2 is installed over V1 and must itself succeed. Afterwards, the Application objects
            // in oldJobs refer to an application that has been updated.
            List<AppJob> oldJobs = super.installApplications(xoaAppContainer, logService, SIMPLE_APP_WORD_V1);
            assertAppInstallation(oldJobs, xoaAppContainer);
            
            List<AppJob> newJobs = super.installApplications(xoaAppContainer, logService, SIMPLE_APP_WORD_V2);
            assertAppInstallation(newJobs, xoaAppContainer);

            // For each old job, uninstalling must either return a non-Success job or throw
            // XOAAppIllegalStateException coded APP_NOT_INSTALLED. The inner catch keeps that
            // exception from reaching the outer handlers, all of which fail the test.
            for (AppJob job : oldJobs){
                try {
                    AppJob uninstallJob = xoaAppContainer.uninstall(job.getApplication());
                    assertTrue("Older version has been updated to newer version. Uninstall older version should not be successful.", uninstallJob.getJobResult() != AppJob.EJobResult.Success);
                } catch (XOAAppIllegalStateException notInstalled) {
                    assertTrue(notInstalled.getCode() == XOAAppIllegalStateException.EXOAAppIllegalStateExceptionCode.APP_NOT_INSTALLED);
                }
            }
            
            // remove the new version application.
            for (AppJob job : newJobs){
                // Removing the V2 application must succeed. Afterwards, test.ipc.app.word at
                // version 2.0.0 must no longer be found; this lookup runs once for each new job.
                AppJob uninstallJob = xoaAppContainer.uninstall(job.getApplication());
                super.assertAppRemoved(uninstallJob, xoaAppContainer);
                assertTrue(uninstallJob.getJobResult().equals(AppJob.EJobResult.Success));
                Bundle b1 = OsgiUtils.getBundle("test.ipc.app.word","2.0.0");
                assertNull ("Bundle exits after removing: " + "test.ipc.app.word", b1);
            }
        }catch (XOAAppException e){
            e.printStackTrace();
            // The outer handlers report through GeneralFragmentParTestCases.fail. Each of them
            // fails the test, including the one for an XOAAppIllegalStateException thrown while
            // removing V2 outside the inner catch.
            GeneralFragmentParTestCases.fail("Expected XOA Exception throw");
            logService.log(LogService.LOG_ERROR, functionName + " failed msg: " + e.getCause().getMessage());
        }catch (XOAAppIllegalStateException expected){
            expected.printStackTrace();
            GeneralFragmentParTestCases.fail(expected.getMessage());
            logService.log(LogService.LOG_ERROR, functionName + " failed msg: " + expected.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            GeneralFragmentParTestCases.fail(e.getMessage());
            logService.log(LogService.LOG_ERROR, functionName + " failed msg: " + e.getMessage());
        }
    }    
}
