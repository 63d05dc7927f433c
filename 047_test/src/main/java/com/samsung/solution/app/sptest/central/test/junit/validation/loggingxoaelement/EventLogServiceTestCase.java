/*
 * Tests an event log service by building entries through its own instance factory and adding them
 * to the log LOG_ID, with cases for a null or blank log id and a null entry. The OSGi log service,
 * event log service and listing manager are static fields set by the three-argument constructor,
 * and setUp asserts they are non-null. Each rejection test passes only on LogException; any other
 * exception escapes and errors the test.
 */
package com.samsung.solution.app.sptest.central.test.junit.validation.loggingxoaelement;

import com.microdoc.efitnesse.junit.framework.TestCase;

import net.obsalio.ext.log.EventTypeEnum;
import net.obsalio.ext.log.IEventLogEntry;
import net.obsalio.ext.log.IEventLogService;
import net.obsalio.ext.log.LogException;
import net.obsalio.listing.IListingManagerService;

import org.osgi.service.log.LogService;

public class EventLogServiceTestCase extends TestCase{

	private static final String LOG_ID = "LOG_ID";
	/**
	 * Holds the same text as LOG_ID, so entries are named after the log they are added to.
	 */
	private static final String EVENT_NAME = "LOG_ID";
	
	/*
	 * Services that will be used in this test case
	 */
	private static LogService logService;
	private static IEventLogService iEventLogService;
	private static IListingManagerService listingManagerService;
	
	public EventLogServiceTestCase() {
		super();
	}
	
	public EventLogServiceTestCase(LogService ls, IEventLogService iels, IListingManagerService ilms) {
		logService = ls;
		iEventLogService = iels;
		listingManagerService = ilms;
	}
	
	protected void setUp() throws Exception {
		assertNotNull(logService);
		assertNotNull(iEventLogService);
		assertNotNull(listingManagerService);
	}
	
	public void testAddEvent() {
		IEventLogEntry eventLogEntry = createEventLogEntry(EVENT_NAME);
		try {
			iEventLogService.addEvent(LOG_ID, eventLogEntry);
			// On success the provider id is written to the log service at error level.
			logService.log(LogService.LOG_ERROR, iEventLogService.getProviderId());
		} catch (LogException e) {
			e.printStackTrace();
			logService.log(LogService.LOG_ERROR, "exception: " +e.getMessage(), e);
			fail(e.getMessage());
		}
		
	}
	
	public void testAddEventIDNullFailure() {
		IEventLogEntry eventLogEntry = createEventLogEntry(EVENT_NAME);
		try {
			iEventLogService.addEvent(null, eventLogEntry);
			logService.log(LogService.LOG_ERROR, "did not throw exception when log id was null");
			fail("did not throw exception when log id was null");
		} catch (LogException e) {
			//test passed
		}
		
	}
	
	public void testAddEventIDBlankFailure() {
		IEventLogEntry eventLogEntry = createEventLogEntry(EVENT_NAME);
		try {
			iEventLogService.addEvent("", eventLogEntry);
			logService.log(LogService.LOG_ERROR, "did not throw exception when log id was blank");
			fail("did not throw exception when log id was blank");
		} catch (LogException e) {
			//test passed
		}
		
	}
	
	public void testAddEventEventNullFailure() {
		try {
			iEventLogService.addEvent(LOG_ID, null);
			logService.log(LogService.LOG_ERROR, "did not throw exception when event was null");
			fail("did not throw exception when event was null");
		} catch (LogException e) {
			//test passed
		}
		
	}
	
	public void testInstance() {
		// The entry is built by the service but never added, so only the factory's non-null result
		// is checked.
		IEventLogEntry iele = createEventLogEntry(LOG_ID);
		assertNotNull(iele);
	}
	
	public void testInstanceFailure() {
		// With a null name the factory must still return an entry rather than null; an exception
		// here errors the test.
		IEventLogEntry iele = createEventLogEntry(null);
		assertNotNull(iele);
	}
	
	//*-------- support modules, methods, etc ------------*//
	protected IEventLogEntry createEventLogEntry(String name) {
		// Every entry shares this class's name, EventTypeEnum.Information and the fixed strings
		// below; only the name argument varies.
		return iEventLogService.instance(name, EventLogServiceTestCase.class.getName(), 
				EventTypeEnum.Information, "Sample that shows how to instantiate an event", "Sample", "testuser");
	}

}
