/*
 * Keeps a static running count that other code adds to through saveCount and reads through
 * getCachedCount, and clears it when a job finishes. The singleton registers itself as an OSGi
 * EventHandler for the job-log created and modified audit topics. Each event is parsed on its own
 * new thread. A job log that carries an end time resets the count to zero.
 */
package com.samsung.solution.bcps.secuthrulite.provider.custom.quota.joblog;

import com.samsung.solution.bcps.secuthrulite.provider.custom.quota.activator.Log;

import java.util.Date;
import java.util.Dictionary;
import java.util.Hashtable;

import net.obsalio.audit.AuditEvent;
import net.obsalio.audit.job.JobAuditProperty;
import net.obsalio.audit.job.JobLog;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventHandler;

public class JobLogObserver implements EventHandler {
    private static JobLogObserver instance = null;
    private ServiceRegistration systemLogEventService;
    private BundleContext bundleContext;
    /**
     * Static, so the count is shared process-wide and survives start and stop; eventParsing is the
     * only place that sets it back to 0.
     */
    private static int cachedCount = 0;
    
	public static JobLogObserver getInstance() {
		if (null == instance) {
			instance = new JobLogObserver();
		}
		
		return instance;
	}
	
	public void start(final BundleContext context) {
		bundleContext = context;
		
		String[] topics = {"system/systemaudit/AuditEvent/" + AuditEvent.AuditEventType.JobLogCreatedEv,
				           "system/systemaudit/AuditEvent/" + AuditEvent.AuditEventType.JobLogModifiedEv};
        Dictionary<String, Object> d = new Hashtable<String, Object>();
        // event.topics is the Event Admin subscription key, so this registration receives only the
        // two job-log topics.
        d.put("event.topics", topics);
		systemLogEventService = bundleContext.registerService(EventHandler.class.getName(), this, d);
	}
	
	public void stop() {
		systemLogEventService.unregister();
	}
	
	@Override
    public void handleEvent(final Event event) {
		// A new thread per event lets handleEvent return to the event dispatcher at once.
		// Exceptions from parsing are printed and dropped.
		Thread t = new Thread() {
			public void run() {

				try {

					eventParsing(event);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		t.start();
    }
	
	protected void eventParsing(Event event) {
    	JobLog jobLog = (JobLog)event.getProperty("AuditEventLog");
		Date endDate = jobLog.get(JobAuditProperty.END_TIME);
		
		// A job log without END_TIME belongs to a job still running, so the accumulated count is
		// kept.
		if (null == endDate) {
			return;
		}
		
		// Initialize count because current job is finished now
		cachedCount = 0;
		Log.status(new Exception(), "[reset] cached count : " + cachedCount);
		
		Log.debug(new Exception(), "current job is finished now : " + endDate);
    }
	
	public static void saveCount(int count) {
		// Adds rather than replaces: saveCount(3) then saveCount(2) gives 5, which stays until the
		// next finished job resets it.
		cachedCount += count;
		Log.debug(new Exception(), "[set] cached count : " + cachedCount);
	}
	
	public static int getCachedCount() {
		Log.debug(new Exception(), "[get] cached count : " + cachedCount);
		return cachedCount;
	}
}
