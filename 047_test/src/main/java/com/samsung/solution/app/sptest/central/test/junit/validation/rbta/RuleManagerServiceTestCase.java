/*
 * Tests the rule manager service by creating, updating and deleting a rule, and by checking that a
 * published event reaches the rule's action. A constructor with arguments stores the platform
 * services in static fields, so instances made later through the default constructor share them.
 * setUp checks those services, deletes leftover rules with the test names, negates the shared
 * event result counter and installs a test package; tearDown uninstalls that package's
 * applications. Each test builds single-entry opaque data lists for conditions, events and
 * actions, and makes sure a context with a managed domain exists before it calls the service.
 */
package com.samsung.solution.app.sptest.central.test.junit.validation.rbta;

import com.microdoc.efitnesse.junit.framework.TestCase;

import java.io.InputStream;
import java.security.AccessControlException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import net.obsalio.app.XOAAppContainer;
import net.obsalio.app.XOAAppException;
import net.obsalio.app.application.Application;
import net.obsalio.app.application.EAppKey;
import net.obsalio.app.job.AppJob;
import net.obsalio.app.par.AppPackage;
import net.obsalio.context.IXoaContext;
import net.obsalio.context.IXoaContextHolderService;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.manageddomain.IManagedDomain;
import net.obsalio.rbta.IRule;
import net.obsalio.rbta.IRuleManagerService;
import net.obsalio.rbta.RbtaException;
import net.obsalio.rbta.RuleOpaqueData;
import net.obsalio.solutionplatform.utils.OsgiUtils;
import net.obsalio.spi.context.IXoaContextHolderSpiService;

import org.apache.commons.io.IOUtils;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventAdmin;
import org.osgi.service.log.LogService;

public class RuleManagerServiceTestCase extends TestCase {

    /**
     * Static, like the other services below, so a value set by one constructor call is seen by
     * every later instance of this class.
     */
    private static LogService logService;

    private static IRuleManagerService ruleManagerService;
    private static IXoaContextHolderSpiService contextHolderSpiService;
    private static IXoaContextHolderService xoaContextHolderService;
    private static IListingManagerService listingManagerService;
    private static EventAdmin eventAdmin;
    private static XOAAppContainer xoaAppContainer;

    /**
     * Both names are matched in setUp, so rules with either name left by an earlier run are
     * deleted before each test.
     */
    private String ruleName = "UnitTestRuleName";
    private String updatedRuleName = "UpdatedUnitTestRuleName";
    private String ruleDesc = "This is the unit test to create rule";
    private String ruleData = "Unit test rule data";
    /**
     * The resource and foreign resource class names are paired into RuleOpaqueData entries by
     * getListOfOpaqueData, one pair each for conditions, actions and events.
     */
    private String condResourceClassName =
            "net.obsalio.devicemanagement.types.IDevice";
    private String condForeignResourceClassName =
            "com.samsung.solution.app.sptest.central.test.junit.validation.rbta.JunitTestConditionSpi";
    private String actionResourceClassName = "net.obsalio.rbta.AnyResource";
    private String actionForeignResourceClassName =
            "com.samsung.solution.app.sptest.central.test.junit.validation.rbta.JunitTestActionSpi";
    
    private String eventResourceClassName = "net.obsalio.devicemanagement.types.IDevice";
    private String eventForeignResourceClassName = "com.samsung.solution.DeviceAdded";

    /**
     * The leading slash makes Class.getResourceAsStream resolve this path from the classpath root
     * rather than from this class's package.
     */
    private static String RESOURCE_PAR_FILEPATH = "/TestFiles/rbta/rbtatest.par";

    /**
     * Default constructor for RuleManagerServiceTestCase
     */
    public RuleManagerServiceTestCase() {
        // Leaves the static services untouched, so it only works after the other constructor has
        // filled them; setUp asserts that they are set.
        super();
    }

    /**
     * Constructor for RuleManagerServiceTestCase
     *
     */
    public RuleManagerServiceTestCase(LogService logService_p,
                                      IRuleManagerService ruleManagerService_p,
                                      IXoaContextHolderSpiService contextHolderSpiService_p,
                                      IListingManagerService listingManagerService_p,
                                      IXoaContextHolderService xoaContextHolderService_p,
                                      EventAdmin eventAdmin_p,
                                      final BundleContext bundleContext_p,
                                      final XOAAppContainer appContainer_p) 
    {
        // Assigning to static fields makes these services available to every instance, including
        // ones built with the default constructor.
        RuleManagerServiceTestCase.logService = logService_p;
        RuleManagerServiceTestCase.ruleManagerService = ruleManagerService_p;
        RuleManagerServiceTestCase.contextHolderSpiService = contextHolderSpiService_p;
        RuleManagerServiceTestCase.listingManagerService = listingManagerService_p;
        RuleManagerServiceTestCase.xoaContextHolderService = xoaContextHolderService_p;
        RuleManagerServiceTestCase.eventAdmin = eventAdmin_p;
        RuleManagerServiceTestCase.xoaAppContainer = appContainer_p;        
    }

    /* (non-Javadoc)
     * @see junit.framework.TestCase#setUp()
     */
    @Override
    public void setUp() 
    {
        // Fails fast before any rule or package work if a service was never injected.
        assertNotNull(ruleManagerService);
        assertNotNull(logService);
        assertNotNull(contextHolderSpiService);
        assertNotNull(listingManagerService);
        assertNotNull(xoaContextHolderService);
        assertNotNull(eventAdmin);
        
        //remove rules left over from earlier test runs
        IListingService<IRule> rules=listingManagerService.getService(IRule.class.getName());
        // Scans every rule in the listing and deletes only those named ruleName or
        // updatedRuleName.
        Iterator<IRule> iteratorRules = rules.getIterator();
        while(iteratorRules.hasNext()){
        	IRule rule = iteratorRules.next();
        	// An exception from one rule is swallowed inside the loop, so the scan still reaches
        	// the remaining rules.
        	try{

        	if(rule.getName().equals(ruleName) || rule.getName().equals(updatedRuleName)){
        		ruleManagerService.delete(rule);
        	}
        	
        }
        	catch(Exception e){
        		
        	}
        }
        
         // Negates the shared counter, so a positive value left by an earlier test becomes
         // negative (3 becomes -3) and the later "> 0" checks pass only if it is set positive
         // again; a zero stays zero.
         JunitTestEventResult.setTestResult(-JunitTestEventResult.getTestResult());
        //install test par file
        installTestPar(RESOURCE_PAR_FILEPATH);
        
    }
    
    @Override
    public void tearDown() 
    {
    	//Uninstall test par file
    	final String symName = "junittest.remoteuiapi.web";
		// Must match the bundle that installTestPar asserts is present after installation.
		final String version = "1.0.0.qualifier";
		
		// Uninstalls only if the bundle is ACTIVE or RESOLVED; the following assertNull then
		// checks that the bundle is gone.
		removeInstalledApplication(symName, version);
		
		Bundle uiBundle = OsgiUtils.getBundle("junittest.remoteuiapi.web", "1.0.0.qualifier");
		assertNull(uiBundle);
		
		
    }

    /**
     * Test method for {@link net.obsalio.rbta.IRuleManagerService#create(java.lang.String, java.lang.String, java.util.Collection, java.util.Collection, java.util.Collection)}.
     */
    public void testCreateRule() 
    {
        // Each list holds exactly one RuleOpaqueData carrying the same rule data bytes.
        List<RuleOpaqueData> condList = getListOfOpaqueData(condResourceClassName, condForeignResourceClassName, ruleData);
        List<RuleOpaqueData> actionList = getListOfOpaqueData(actionResourceClassName, actionForeignResourceClassName, ruleData);
        Collection<RuleOpaqueData> eventsList = getListOfOpaqueData(eventResourceClassName, eventForeignResourceClassName, ruleData);   
        IRule createdRule = null;
        
        try 
        {
           // Sets a context with a managed domain when none is present, before the service is
           // called.
           ensureXoaContext();
            
            createdRule = ruleManagerService.create(ruleName, ruleDesc,
                                                    condList,
                                                    eventsList,
                                                    actionList);

           // Assert created/returned rule items
            assertNotNull(createdRule);
            assertNotNull(createdRule.getDescription());
            assertNotNull(createdRule.getName());
            assertNotNull(createdRule.getConditions());
            assertNotNull(createdRule.getActions());
            assertNotNull(createdRule.getEventTopics());
                
            //execute test event on Event admin to test action execution
            Event toPublish = createdRule.toEvent("net/obsalio/devicemanagement/device/ADDED", "Samsung.UniThru", RuleManagerServiceTestCase.class.getName());
            // EventAdmin.sendEvent delivers synchronously, so every handler has run before the
            // assertion below reads the counter.
            eventAdmin.sendEvent(toPublish);
                
            /*TODO: Do wee need to check event payload? This is just to test if event was received.*/
            assertTrue(JunitTestEventResult.getTestResult() > 0);                        
        } 
        catch (RbtaException e) 
        {
            String exceptionMsg = "RuleManagerServiceTestCase(testCreateRule): " + "exception: " + e.getMessage();
            logService.log(LogService.LOG_ERROR, exceptionMsg, e);
            fail(e.getMessage());
        }
       
    }

    /**
     * Test method for updating a rule. 
     */
    public void testUpdateRule() 
    {           
        List<RuleOpaqueData> condList = getListOfOpaqueData(condResourceClassName, condForeignResourceClassName, ruleData);
        List<RuleOpaqueData> actionList = getListOfOpaqueData(actionResourceClassName, actionForeignResourceClassName, ruleData);
        Collection<RuleOpaqueData> eventsList = getListOfOpaqueData(eventResourceClassName, eventForeignResourceClassName, ruleData);
        
        IRule createdRule = null;
        
        try 
        {    
        	// Same context setup as in testCreateRule, done before the rule is created.
        	ensureXoaContext();
        	
            createdRule = ruleManagerService.create(ruleName, ruleDesc,                       
                                                    condList,
                                                    eventsList,
                                                    actionList);

            // Assert created/returned rule items
            assertNotNull(createdRule);
            assertNotNull(createdRule.getDescription());
            assertNotNull(createdRule.getName());
            assertNotNull(createdRule.getConditions());
            assertNotNull(createdRule.getActions());
            assertNotNull(createdRule.getEventTopics());
            
             //execute test event on Event admin to test action execution
            Event toPublish = createdRule.toEvent("net/obsalio/devicemanagement/device/ADDED", "Samsung.UniThru", RuleManagerServiceTestCase.class.getName());
            // The counter is not checked after this first event; it is negated before the second
            // event, so only the second delivery is tested.
            eventAdmin.sendEvent(toPublish);
            
            //Update the rule
            String updatedRuleDesc = "Updated this is the unit test to create rule";
            // Reuses the original condition, event and action lists and changes only the name and
            // description.
            IRule updatedRule = ruleManagerService.update(createdRule, updatedRuleName, 
                                                          updatedRuleDesc,                            
                                                          condList, eventsList, actionList);                         
            
            // Assert updated rule items
            assertNotNull(updatedRule);
            assertNotNull(updatedRule.getDescription());
            assertNotNull(updatedRule.getName());
            // Confirms the rename took effect, not just that some name is present.
            assertTrue(updatedRule.getName().equals(updatedRuleName) ? true : false);
            assertNotNull(updatedRule.getConditions());
            assertNotNull(updatedRule.getActions());
            assertNotNull(updatedRule.getEventTopics());
                
            // execute test event on Event admin to test action execution
            JunitTestEventResult.setTestResult(-JunitTestEventResult.getTestResult());
            Event updatedRulePublish = updatedRule.toEvent("net/obsalio/devicemanagement/device/ADDED", "Samsung.UniThru", RuleManagerServiceTestCase.class.getName());
            eventAdmin.sendEvent(updatedRulePublish);
                
            // TODO: Do wee need to check event payload? This is just to test if event was received.
            assertTrue(JunitTestEventResult.getTestResult() > 0); 
        } 
        catch (RbtaException e) 
        {
            String exceptionMsg = "RuleManagerServiceTestCase(testUpdateRule): " + "exception: " + e.getMessage();
            logService.log(LogService.LOG_ERROR, exceptionMsg, e);
            fail(e.getMessage());
        }
        catch (Exception e)
        {
            String exceptionMsg = "RuleManagerServiceTestCase(testUpdateRule): " + "exception: " + e.getMessage();
            logService.log(LogService.LOG_ERROR, exceptionMsg, e);
            fail(e.getMessage());
        }
    }
    
    /**
     * Test delete rule method
     * 
    */
    public void testDeleteRule() 
    {           
        List<RuleOpaqueData> condList = getListOfOpaqueData(condResourceClassName, condForeignResourceClassName, ruleData);
        List<RuleOpaqueData> actionList = getListOfOpaqueData(actionResourceClassName, actionForeignResourceClassName, ruleData);
        Collection<RuleOpaqueData> eventsList = getListOfOpaqueData(eventResourceClassName, eventForeignResourceClassName, ruleData);
        
        IRule createdRule = null;
        
        try 
        {    
        	ensureXoaContext();
        	
            // The rule is created only so that it can be deleted; no event is sent in this test.
            createdRule = ruleManagerService.create(ruleName, ruleDesc,                       
                                                    condList,
                                                    eventsList,
                                                    actionList);

            // Assert created/returned rule items
            assertNotNull(createdRule);
            assertNotNull(createdRule.getDescription());
            assertNotNull(createdRule.getName());
            assertNotNull(createdRule.getConditions());
            assertNotNull(createdRule.getActions());
            assertNotNull(createdRule.getEventTopics());
            
            // Now the code to test delete...
            ruleManagerService.delete(createdRule);
            
            // Lets check our rulestore to ensure rule is not present
            IListingService<IRule> rules=listingManagerService.getService(IRule.class.getName());
            
            // Searches by the original name; finding any rule with that name after delete counts
            // as a failure.
            boolean ruleFound = false;
            Iterator<IRule> iteratorRules = rules.getIterator();
            while(iteratorRules.hasNext()){
            	IRule rule = iteratorRules.next();
            	if(rule.getName().equals(ruleName))
            	{
            		ruleFound = true;
            		break;
            	}
            }
            
            // if found then delete was failed
            if(ruleFound)
            {
            	fail("Delete rule failed.");
            }

        } 
        catch (RbtaException e) 
        {
            String exceptionMsg = "RuleManagerServiceTestCase(testDeleteRule): " + "exception: " + e.getMessage();
            logService.log(LogService.LOG_ERROR, exceptionMsg, e);
            fail(e.getMessage());
        }    
    }

    private List<RuleOpaqueData> getListOfOpaqueData(String resourceClassName,
                                                     String foreignResourceClassName,
                                                     String ruleData) {
        // String.getBytes uses the platform default charset to encode the rule data.
        byte[] binRuleData = ruleData.getBytes();
        // Capacity 1 because the list always holds a single entry.
        List<RuleOpaqueData> listOfRuleData = new ArrayList<RuleOpaqueData>(1);
        RuleOpaqueData ruleOpaqueData = new RuleOpaqueData(resourceClassName, foreignResourceClassName,
                                                                 binRuleData);
        listOfRuleData.add(ruleOpaqueData);
        return (listOfRuleData);
    }

    private void installTestPar(String parPath)
	{
		// Installs the package from the classpath and returns one job per installed item.
		List<AppJob> appJobs = installApplications(parPath);
		assertNotNull(appJobs);
		
		for (AppJob job: appJobs)
		{
			// Every job must report Success; one failed job fails setUp.
			assertTrue(job.getJobResult().equals(AppJob.EJobResult.Success));
		}		 
		
		// The package must bring in this bundle and version; tearDown looks up the same pair.
		Bundle uiBundle = OsgiUtils.getBundle("junittest.remoteuiapi.web", "1.0.0.qualifier");
		assertNotNull(uiBundle);
	}
	
	@SuppressWarnings("deprecation")
	private List<AppJob> installApplications(String pkgName)
	{
		// getResourceAsStream returns null when the resource is absent, which the assertion turns
		// into a test failure.
		InputStream pkgStream = RuleManagerServiceTestCase.class.getResourceAsStream(pkgName);
		assertNotNull(pkgStream);
		
		final String functionName = "RuleManagerServiceTestCase(InstallApplications)";
		AppPackage appPackage = null;
		List<AppJob> jobs = null;

		try
		{
			assertNotNull(pkgStream);			
			// The package is loaded from the stream first, then installed as a separate step that
			// yields the jobs.
			appPackage = xoaAppContainer.loadAppPackage(pkgStream);			
			assertNotNull(appPackage);
			
			jobs = xoaAppContainer.installAppPackage(appPackage);
			assertNotNull(jobs);			
		}
		catch (XOAAppException xoaExc)
		{
			xoaExc.printStackTrace();
			fail(xoaExc.getMessage());			
			logService.log(LogService.LOG_ERROR, functionName + " failed " + "msg: " + xoaExc.getMessage());
		}
		catch (Exception e)
		{
			e.printStackTrace();
			fail(e.getMessage());
			logService.log(LogService.LOG_ERROR, functionName + " failed " + "msg: " + e.getMessage());
		}
		finally
		{
			// Closes the stream on success and on failure, and ignores any error from close.
			IOUtils.closeQuietly(pkgStream);
		}
		
		// Returns the jobs from installAppPackage when loading and installing both succeeded.
		return jobs;
	}

	private void removeInstalledApplication(final String symbolicName, 
			final String version)
	{
		Bundle bundle = OsgiUtils.getBundle(symbolicName, version);
		// Bundles in other states, such as INSTALLED, and a missing bundle are skipped, so nothing
		// is uninstalled for them.
		if ( (bundle != null) && ((bundle.getState() == Bundle.ACTIVE) ||
			 (bundle.getState() == Bundle.RESOLVED)) )
		{
			final List<Application> apps = xoaAppContainer.getApplications(bundle);
			
			// Uninstalls each application in the bundle; any exception or non-Success result fails
			// the test.
			for (final Application app : apps)
			{ 
				try 
				{
					AppJob removeJob = null;
					removeJob = xoaAppContainer.uninstall(app);
					// The failure message includes the job status and the application name so the
					// failing application can be identified.
					assertTrue("Uninstallation is not successful,  status=" + removeJob.getJobResult() + " for application name=" + app.getMetaInfo(EAppKey.NAME), 
							removeJob.getJobResult().equals(AppJob.EJobResult.Success));
				} catch (IllegalArgumentException e1) {
					logService.log(LogService.LOG_ERROR, " failed " + "msg: " + e1.getMessage());
					fail(e1.getMessage());
				} catch (AccessControlException e2) {
					logService.log(LogService.LOG_ERROR, " failed " + "msg: " + e2.getMessage());
					fail(e2.getMessage());
				} catch (Exception e) {
					logService.log(LogService.LOG_ERROR, " failed " + "msg: " + e.getMessage());
					fail(e.getMessage());
				}
			}
		}
	}

    
    private void ensureXoaContext()
    {
        try
        {
        	// Waits up to 1000*60*5 ms (300000 ms, five minutes) for the managed domain listing
        	// service to appear.
        	IListingService<IManagedDomain> listingService = listingManagerService.getService(IManagedDomain.class.getName(), 1000*60*5);
        	if(listingService == null)
        		throw new RuntimeException("Couldn't find managed domain listing service");
        	
        	Iterator<IManagedDomain> mdIterator = listingService.getIterator();
        	// A null iterator means no domain can be taken, so the method returns without setting
        	// a context.
        	if(mdIterator == null)
        		return;
        	
        	// Takes the first managed domain; if the iterator is empty, next() throws
        	// NoSuchElementException, which the catch below turns into a failure.
        	final IManagedDomain managedDomain = mdIterator.next();
        	
        	
			IXoaContext context = xoaContextHolderService.getXoaContext();
			// An existing context that already has a managed domain is left as it is; one is
			// created only when it is absent or has no domain.
			if(context == null || context.getManagedDomain() == null)
			{    		
				// Minimal context whose only content is the managed domain taken above.
				IXoaContext xoaContext =
						new IXoaContext()
						{

							@Override
							public IManagedDomain getManagedDomain()
							{
								return managedDomain;
							}

						};
				// The context is set through the SPI holder service, while it was read through the
				// non-SPI one above.
				contextHolderSpiService.setContext(xoaContext);
			} 
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // The log message holds the exception's cause and the fail message holds its own
            // message, so both appear when setup fails.
            String message =
                    "RuleManagerServiceTestCase(testCreateRule: ensureXoaContext): "
                            + "exception: " + e.getCause();
            logService.log(LogService.LOG_ERROR, message, e);
            fail(e.getMessage());
        }
        
    }

}
