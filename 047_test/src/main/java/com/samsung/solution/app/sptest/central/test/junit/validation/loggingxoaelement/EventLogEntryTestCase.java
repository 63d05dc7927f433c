/*
 * Fetches the event-log listing from the listing manager, keyed by the entry interface's class
 * name, and checks the first entry against fixed expectations. The manager is set by the
 * one-argument constructor into a static field, which no-argument instances share. The expected
 * values cover the computer ("central"), the event and log id ("Application"), the event type
 * ("Information"), the user ("Administrator"), and a source containing a package prefix. Category
 * and description only need to be non-empty, and the time stamp only non-null.
 */
package com.samsung.solution.app.sptest.central.test.junit.validation.loggingxoaelement;

import com.microdoc.efitnesse.junit.framework.TestCase;

import java.util.List;

import net.obsalio.ext.log.IEventLogEntry;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;

public class EventLogEntryTestCase extends TestCase {

	/*
	 * Services that will be used in this test case
	 */
	private static IListingManagerService listingManagerService;
	
	public EventLogEntryTestCase() {
		super();
	}
	
	public EventLogEntryTestCase(IListingManagerService ilms) {
		listingManagerService = ilms;
	}
	
	public void testAllMethods() {
		IListingService<IEventLogEntry> listing = listingManagerService.<IEventLogEntry>getService(IEventLogEntry.class.getName());
		List<IEventLogEntry> list = listing.getListing();
		assertNotNull(list);
		// An empty listing throws IndexOutOfBoundsException here, so the test errors instead of
		// reporting an assertion failure.
		IEventLogEntry iEventLogEntry = list.get(0);
		assertTrue(iEventLogEntry.getCategory()!=null && iEventLogEntry.getCategory().length()>0);
		assertTrue(iEventLogEntry.getComputer()!=null && iEventLogEntry.getComputer().equals("central"));
		assertTrue(iEventLogEntry.getDescription()!=null && iEventLogEntry.getDescription().length()>0);
		assertTrue(iEventLogEntry.getEvent()!=null && iEventLogEntry.getEvent().equals("Application"));
		assertTrue(iEventLogEntry.getEventTimeStamp()!=null);
		// The event type is compared through its string form, not by reference to a constant.
		assertTrue(iEventLogEntry.getEventType()!=null && iEventLogEntry.getEventType().toString().equals("Information"));
		assertTrue(iEventLogEntry.getLogId()!=null && iEventLogEntry.getLogId().equals("Application"));
		assertTrue(iEventLogEntry.getSource()!=null && iEventLogEntry.getSource().contains("com.samsung.solution.app."));
		assertTrue(iEventLogEntry.getUserId()!=null && iEventLogEntry.getUserId().equals("Administrator"));
	}
	
}
