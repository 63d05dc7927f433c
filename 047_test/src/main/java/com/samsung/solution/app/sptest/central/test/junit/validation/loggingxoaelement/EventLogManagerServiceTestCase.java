/*
 * Drives an event log manager service against one site connection: creating, listing, deleting and
 * clearing a log named LOG_ID, plus calls with null or blank input. The OSGi log service and
 * manager are static fields filled only by the two-argument constructor; setUp checks them, builds
 * a fresh connection setting whose host id is remote1, and deletes LOG_ID so each test starts
 * without it. Service exceptions are logged at error level and then fail the test.
 */
package com.samsung.solution.app.sptest.central.test.junit.validation.loggingxoaelement;

import com.microdoc.efitnesse.junit.framework.TestCase;

import java.util.Collection;

import net.obsalio.ext.log.IEventLogManagerService;
import net.obsalio.ext.log.LogException;
import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;

import org.osgi.service.log.LogService;

public class EventLogManagerServiceTestCase extends TestCase {

	private static final String LOG_ID = "LOG_ID";
	private static final String LOG_DESC = "LOG_DESC";
	
	/*
	 * Services that will be used in this test case
	 */
	private static LogService logService;
	private static IEventLogManagerService iEventLogManagerService;
	/**
	 * Reassigned by setUp before each test, so a test that nulls it does not affect the next one.
	 */
	private static IXoaSiteConnectionSetting iXoaSiteConnectionSetting;

	public EventLogManagerServiceTestCase(){
		super();
	}

	public EventLogManagerServiceTestCase(LogService ls, IEventLogManagerService ielms){
		logService = ls;
		iEventLogManagerService = ielms;
	}

	protected void setUp() throws Exception {
		assertNotNull(logService);
		assertNotNull(iEventLogManagerService);
		iXoaSiteConnectionSetting = getXoaSiteConnectionSetting();
		assertNotNull(iXoaSiteConnectionSetting);
		//forcefully delete log so that our tests will pass
		try {
			// Any exception, such as the log not existing on a first run, is swallowed so setup
			// goes on either way.
			iEventLogManagerService.deleteLog(iXoaSiteConnectionSetting, LOG_ID);
		} catch(Exception e ) {
			//ignore if this log cannot be found
		}
	}
	
	public void testCreateLog(){
		boolean exists = false;
		try {
			iEventLogManagerService.createLog(iXoaSiteConnectionSetting, LOG_ID, LOG_DESC);
			Collection<String> c = getLogIds();
			// Scans every id; exists becomes true if any equals LOG_ID, which setUp removed, so
			// only this createLog can supply it.
			for(String string : c){
				if(string.equals(LOG_ID)){
					exists = true;
				}
			}
			assertTrue(exists);
		} catch (LogException e) {
			e.printStackTrace();
			logService.log(LogService.LOG_ERROR, "exception: " +e.getMessage(), e);
			fail(e.getMessage());
		}
	}
	
	public void testCreateLogFailure(){
		try {
			iEventLogManagerService.createLog(iXoaSiteConnectionSetting, "", LOG_DESC);
		} catch (LogException e) {
			e.printStackTrace();
			logService.log(LogService.LOG_ERROR, "exception: " +e.getMessage(), e);
			fail(e.getMessage());
		}
	}
	
	public void testDeleteLog() {
		boolean exists = false;
		try {
			iEventLogManagerService.createLog(iXoaSiteConnectionSetting, LOG_ID, LOG_DESC);
			// Create then delete within one test, so the following scan must find no LOG_ID for
			// the delete to count.
			iEventLogManagerService.deleteLog(iXoaSiteConnectionSetting, LOG_ID);
			Collection<String> c = getLogIds();
			for(String string : c){
				if(string.equals(LOG_ID)){
					exists = true;
				}
			}
			assertFalse(exists);
		} catch (LogException e) {
			e.printStackTrace();
			logService.log(LogService.LOG_ERROR, "exception: " +e.getMessage(), e);
			fail(e.getMessage());
		}
	}
	
	/**
	 * A LogException passes; any other Exception is logged and fails the test.
	 */
	public void testDeleteLogBlankStringFailure() {
		try {
			iEventLogManagerService.deleteLog(iXoaSiteConnectionSetting, "");
			logService.log(LogService.LOG_ERROR, "did not throw LogException when logId was a blank string");
			fail("did not throw LogException when logId was a blank string");
		} catch(LogException e) {
			//test passed
		} catch(Exception e) {
			e.printStackTrace();
			logService.log(LogService.LOG_ERROR, "exception: " +e.getMessage(), e);
			fail(e.getMessage());
		}
	}
	
	public void testGetLogIds(){
		try {
			iEventLogManagerService.createLog(iXoaSiteConnectionSetting, LOG_ID, LOG_DESC);
			Collection<String> c = getLogIds();
			// Only checks that the list is non-empty; it is not checked for LOG_ID itself.
			assertTrue(c != null && c.size() > 0);
		} catch (LogException e) {
			e.printStackTrace();
			logService.log(LogService.LOG_ERROR, "exception: " +e.getMessage(), e);
			fail(e.getMessage());
		}
	}

	public void testClearEventLog(){
		try {
			iEventLogManagerService.createLog(iXoaSiteConnectionSetting, LOG_ID, LOG_DESC);
			// Passing means both calls return without a LogException; the log's contents
			// afterwards are not checked.
			iEventLogManagerService.clearEventLog(iXoaSiteConnectionSetting, LOG_ID);
			//if this runs to end without throwing an exception then test passed
		} catch (LogException e) {
			e.printStackTrace();
			logService.log(LogService.LOG_ERROR, "exception: " +e.getMessage(), e);
			fail(e.getMessage());
		}
	}

	public void testClearEventLogXOAConnectionNullFailure(){
		// Nulls the shared static; setUp assigns a new setting before the next test.
		iXoaSiteConnectionSetting = null;
		try {
			iEventLogManagerService.clearEventLog(iXoaSiteConnectionSetting, LOG_ID);
			logService.log(LogService.LOG_ERROR, "did not throw exception when ixoaconnection setting was null");
			fail("did not throw exception when ixoaconnection setting was null");
		} catch (LogException e) {
			//test passed
		} catch (NullPointerException e){
			//test passes
		}
	}

	/**
	 * Only a LogException is caught here, so a NullPointerException or other runtime exception
	 * makes the test error.
	 */
	public void testClearEventLogIDEmptyFailure(){
		try {
			iEventLogManagerService.clearEventLog(iXoaSiteConnectionSetting, "");
			logService.log(LogService.LOG_ERROR, "did not throw exception when ID setting was empty");
			fail("did not throw exception when ID setting was empty");
		} catch (LogException e) {
			//test passed
		}
	}

	public void testClearEventLogIDNullFailure(){
		try {
			iEventLogManagerService.clearEventLog(iXoaSiteConnectionSetting, null);
			logService.log(LogService.LOG_ERROR, "did not throw exception when ID setting was null");
			fail("did not throw exception when ID setting was null");
		} catch (LogException e) {
			//test passed
		} catch(NullPointerException e){
			//test pass
		}
	}

	//returns the logIds known to the event log manager service
	protected Collection<String> getLogIds(){
		return iEventLogManagerService.getLogIds(iXoaSiteConnectionSetting);
	}
	
	protected IXoaSiteConnectionSetting getXoaSiteConnectionSetting() {
		// Anonymous setting that supplies only the host id remote1; each call returns a new
		// object.
		IXoaSiteConnectionSetting xoaSiteConnectionSetting = new IXoaSiteConnectionSetting() {
			public String getHostId() {
				return "remote1";
			}
		};
		return xoaSiteConnectionSetting;
	}
	
}
