/*
 * Checks a debug-log configuration service through a single-entry round trip, a five-entry bulk
 * round trip, and rejection of null or empty arguments. The services come from the three-argument
 * constructor and are held in static fields, so an instance built with the no-argument constructor
 * uses whatever the last three-argument call stored. setUp fails every test until that constructor
 * has run with non-null services. Each write uses names with a millisecond-time suffix, which
 * keeps them distinct from configurations stored by earlier runs.
 */
package com.samsung.solution.app.sptest.central.test.junit.validation.loggingxoaelement;

import com.microdoc.efitnesse.junit.framework.TestCase;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import net.obsalio.ext.log.DebugConfiguration;
import net.obsalio.ext.log.DebugLevelEnum;
import net.obsalio.ext.log.IDebugLogConfigurationService;
import net.obsalio.ext.log.LogException;

import org.osgi.framework.BundleContext;
import org.osgi.service.log.LogService;

public class DebugLogConfigurationServiceTestCase extends TestCase {

	private static final String SYMBOLIC_NAME = "SymbolicName";
	private static LogService logService;
	private static IDebugLogConfigurationService iDebugLogConfigurationService;
	private static BundleContext bundleContext;
	/**
	 * Position i pairs a level with the i-th generated name in the collection test, so reordering
	 * this array changes which name each level is expected under.
	 */
	private DebugLevelEnum[] debugLevelArray = {DebugLevelEnum.Debug, DebugLevelEnum.Error, DebugLevelEnum.Info, DebugLevelEnum.Off, DebugLevelEnum.Warning};
	
	public DebugLogConfigurationServiceTestCase() {
		super();
	}
	
	/**
	 * Writes static fields rather than instance fields, so these services also serve every other
	 * instance of this class.
	 */
	public DebugLogConfigurationServiceTestCase(LogService ls, IDebugLogConfigurationService idlcs, BundleContext bc) {
		logService = ls;
		iDebugLogConfigurationService = idlcs;
		bundleContext = bc;
	}
	
	public void setUp() {
		assertNotNull(logService);
		assertNotNull(iDebugLogConfigurationService);
		assertNotNull(bundleContext);
	}
	
	public void testSetGetDebugLogConfiguration() {
		long currentTime = System.currentTimeMillis();
		// The time suffix keeps a configuration left by an earlier run from satisfying the lookup
		// by chance.
		String symbolicName = SYMBOLIC_NAME+currentTime;
		DebugConfiguration debugConfiguration = new DebugConfiguration(DebugLevelEnum.Debug, symbolicName);
		DebugConfiguration retrievedDebugConfiguration = null;
		try {
			iDebugLogConfigurationService.setDebugLogConfiguration(debugConfiguration);
			retrievedDebugConfiguration = iDebugLogConfigurationService.getDebugLogConfiguration(symbolicName);
			assertNotNull(retrievedDebugConfiguration);
			assertEquals(DebugLevelEnum.Debug, retrievedDebugConfiguration.getDebugLevel());
			
		} catch (LogException e) {
			e.printStackTrace();
			logService.log(LogService.LOG_ERROR, "exception: " +e.getMessage(), e);
			fail(e.getMessage());
		}
	}
	
	/**
	 * Passes when the service rejects null with either LogException or NullPointerException;
	 * returning normally fails.
	 */
	public void testSetDebugLogConfigurationNullFailure() {
		DebugConfiguration debugConfiguration = null;
		try {
			iDebugLogConfigurationService.setDebugLogConfiguration(debugConfiguration);
			logService.log(LogService.LOG_ERROR, "setDebugLogConfiguration did not throw LogException when param was null");
			fail("setDebugLogConfiguration did not throw LogException when param was null");
		} catch (LogException e) {
			//test passed
		} catch (NullPointerException e) {
			// test passes
		}
		
	}
	
	/**
	 * Only a NullPointerException counts as passing here, unlike the set tests, which also accept
	 * LogException.
	 */
	public void testGetDebugLogConfigurationWithNullNameFailure() {
		String symbolicName = null;
		try {
			iDebugLogConfigurationService.getDebugLogConfiguration(symbolicName);
			logService.log(LogService.LOG_ERROR, "setDebugLogConfiguration did not throw LogException when param was null");
			fail("setDebugLogConfiguration did not throw LogException when param was null");
		} catch (NullPointerException e) {
			//test passed
		}
	}
	
	/**
	 * Passes when the service rejects an empty name with any exception; returning normally fails.
	 */
	public void testGetDebugLogConfigurationWithBlankNameFailure() {
		String symbolicName = "";
		try {
			iDebugLogConfigurationService.getDebugLogConfiguration(symbolicName);
			logService.log(LogService.LOG_ERROR, "setDebugLogConfiguration did not throw LogException when param was null");
			fail("setDebugLogConfiguration did not throw LogException when param was empty");
		} catch (Exception e) {
			//test passed
		}
	}
	
	public void testSetGetDebugLogConfigurationCollection() {
		long currentTime = System.currentTimeMillis();
		Collection<DebugConfiguration> debugConfigurationList = new ArrayList<DebugConfiguration> ();
		String[] symbolicName = new String[debugLevelArray.length];
		// Starts with every entry null; an entry becomes true only when a matching configuration
		// is retrieved.
		Boolean[] itemFound = new Boolean[debugLevelArray.length];
		for(int i = 0;i< debugLevelArray.length ; i++ ) {
			// With i = 3 and a time of 1000 this yields "SymbolicName_3_1000", which is stored
			// with level Off.
			symbolicName[i] = SYMBOLIC_NAME+"_"+i+"_"+currentTime;
			DebugConfiguration debugConfiguration = new DebugConfiguration(debugLevelArray[i], symbolicName[i]);
			debugConfigurationList.add(debugConfiguration);
		}
		try {
			iDebugLogConfigurationService.setDebugLogConfiguration(debugConfigurationList);
			// Returns every stored configuration, so entries from other tests or runs may be
			// present; only the five written here must be found.
			Collection<DebugConfiguration> retrievedDebugConfigurationList = iDebugLogConfigurationService.getDebugLogConfiguration();
			Iterator<DebugConfiguration> list = retrievedDebugConfigurationList.iterator();
			assertNotNull(retrievedDebugConfigurationList);
			DebugConfiguration dc = null;
			while(list.hasNext()) {
				dc = list.next();
				for( int i = 0;i<debugLevelArray.length; i++) {
					// An entry counts only if both its name and its level match the same index, so
					// a stored name with a different level leaves that slot unmatched.
					if(dc.getSymbolicName().equals(symbolicName[i]) && dc.getDebugLevel().equals(debugLevelArray[i])) {
						itemFound[i] = true;
					}
				}
			}
			// Becomes false as soon as any one of the five configurations is missing.
			boolean found = true;
			for (int i=0; i<itemFound.length ; i++) {
				// entries that were never matched are still null
				if(!Boolean.TRUE.equals(itemFound[i])) {
					found = false;
					break;
				}
			}
			assertTrue(found);
		} catch (LogException e) {
			e.printStackTrace();
			logService.log(LogService.LOG_ERROR, "exception: " +e.getMessage(), e);
			fail(e.getMessage());
		}
	}
	
	public void testSetDebugLogConfigurationNullCollectionFailure() {
		Collection<DebugConfiguration> debugConfigurationList = null;
		try {
			iDebugLogConfigurationService.setDebugLogConfiguration(debugConfigurationList);
			logService.log(LogService.LOG_ERROR, "setDebugLogConfiguration did not throw LogException when param was null ");
			fail("setDebugLogConfiguration did not throw LogException when param was null");
		} catch (LogException e) {
			//test passed
		} catch (NullPointerException e) {
			//test passed
		}
	}
	
}
