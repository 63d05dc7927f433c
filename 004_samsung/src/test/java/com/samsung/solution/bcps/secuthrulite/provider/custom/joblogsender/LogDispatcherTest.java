/*
 * Checks that the log of a finished job that the server refuses is stored in the dispatcher's
 * offline folder, and is later sent and removed by a second dispatcher's sendOfflineLogs. The
 * SecuThruAgent is a dynamic proxy whose put fails until a flag is set and then records each path
 * and body. The sender overrides only its agent and log configuration. Folders that the offline
 * folder lookup would create are tracked, so the test removes only what it made.
 */
package com.samsung.solution.bcps.secuthrulite.provider.custom.joblogsender;

import static org.junit.Assert.*;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

import org.junit.Test;
import org.osgi.service.event.Event;

import com.samsung.solution.bcps.secuthrulite.common.api.SecuThruAgent;
import com.springsource.json.writer.JSONObject;

import net.obsalio.audit.AuditEvent;
import net.obsalio.audit.job.JobAuditProperty;
import net.obsalio.audit.job.JobLog;
import net.obsalio.audit.job.JobLogSubType;
import net.obsalio.audit.job.JobLogType;
import net.obsalio.ca.logging.LogConfiguration;

/**
 * The job log of a finished job that the SecuThru server does not take is kept offline and sent at
 * the next start.
 */
public class LogDispatcherTest {

    @Test
    public void aLogNotSentIsKeptAndSentAtTheNextStart() throws Exception {
        final List<String> sent = new ArrayList<String>();
        // A one-element array, because the proxy's lambda reads a flag that the test flips later,
        // and a captured local must stay effectively final.
        final boolean[] serverUp = {false};
        final SecuThruAgent agent = (SecuThruAgent) Proxy.newProxyInstance(SecuThruAgent.class.getClassLoader(),
                new Class<?>[] {SecuThruAgent.class}, (p, m, a) -> {
                    if ("put".equals(m.getName())) {
                        if (!serverUp[0]) {
                            throw new Exception("server connection is failed");
                        }
                        sent.add(a[0] + " " + a[1]);
                        return "";
                    }
                    // Other agent methods answer false when they return boolean and an empty
                    // string otherwise.
                    return m.getReturnType() == boolean.class ? false : "";
                });
        SecuThruLogSender sender = new SecuThruLogSender() {
            @Override
            public SecuThruAgent getSecuThruAgent() {
                return agent;
            }

            @Override
            public LogConfiguration getLogConfiguration() {
                return null;
            }
        };
        LogDispatcher dispatcher = new LogDispatcher(sender);
        // the printer's offline folder where the machine has one, else OFFLINE_LOG here: what this
        // test makes of it is removed again
        List<File> made = new ArrayList<File>();
        // Walks up from the offline folder and collects each missing level, deepest first, so
        // deleting in list order removes children before their parents.
        for (File dir = dispatcher.getOfflineFolder(); !dir.exists(); dir = dir.getParentFile()) {
            made.add(dir);
        }
        File folder = dispatcher.getOfflineFolder();
        try {
            // This log has no end time; only the finished log below should produce the single
            // stored file.
            JobLog running = new JobLog(7, JobLogType.LOG_TYPE_JOB_PRINT, JobLogSubType.LOG_SUBTYPE_JOB_PRINT_NORMAL, new Date(), "carol");
            dispatcher.handleEvent(event(running));
            JobLog finished = new JobLog(8, JobLogType.LOG_TYPE_JOB_PRINT, JobLogSubType.LOG_SUBTYPE_JOB_PRINT_NORMAL, new Date(), "carol");
            finished.put(JobAuditProperty.END_TIME, new Date());
            dispatcher.handleEvent(event(finished));
            // Polls up to 100 times at 50 ms, about five seconds, because the file may not exist
            // yet when handleEvent returns.
            for (int i = 0; i < 100 && (folder.listFiles() == null || folder.listFiles().length == 0); i++) {
                Thread.sleep(50);
            }
            assertEquals(1, folder.listFiles().length);

            serverUp[0] = true;
            // A new dispatcher plays the next start: it reads the stored file and sends it through
            // the agent, which now succeeds.
            new LogDispatcher(sender).sendOfflineLogs();
            assertEquals(0, folder.listFiles().length);
            assertEquals(1, sent.size());
            assertTrue(sent.get(0).startsWith("/SecuThruAa/jobLog "));
            // Each recorded entry is the path, a space, then the JSON body, so the body starts
            // after the first space.
            JSONObject log = new JSONObject(sent.get(0).substring(sent.get(0).indexOf(' ') + 1));
            assertTrue(log.getBoolean("offline_log"));
            assertEquals("Print", log.getJSONObject("jobLog").getString("jobType"));
            assertEquals("carol", log.getJSONObject("jobLog").getString("userID"));
            assertEquals("8", log.getJSONObject("jobLog").getString("XOAJobID"));
            dispatcher.stop();
        } finally {
            File[] files = folder.listFiles();
            for (int i = 0; files != null && i < files.length; i++) {
                files[i].delete();
            }
            for (File dir : made) {
                dir.delete();
            }
        }
    }

    private static Event event(JobLog log) {
        Hashtable<String, Object> properties = new Hashtable<String, Object>();
        properties.put(AuditEvent.PROP_KEY_AUDIT_EVENT_LOG, log);
        return new Event(AuditEvent.TOPIC_ROOT + AuditEvent.AuditEventType.JobLogCreatedEv, properties);
    }
}
