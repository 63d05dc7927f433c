// Printer-platform stand-in (not product code): the printer's spooler and spool policy. A print job
// that arrives while the policy holds its type is stored (held) until an app prints or removes it;
// the spooler tells the apps through EventAdmin ("system/ext/spooler/job/<JobEventType>", the job under
// "SPOOL_JOB"). Jobs arrive by hold(...) (a run or test submits one); a job printed at once prints only
// when the quota provider grants the user its page (the AaManager's quota check), else it is removed.
// It renders nothing: printing a job marks it printed, and, as the platform's job log, posts its job log (AuditEvent JobLogCreatedEv).
package printerstandin;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import net.obsalio.audit.AuditEvent;
import net.obsalio.audit.job.JobAuditProperty;
import net.obsalio.audit.job.JobLog;
import net.obsalio.audit.job.JobLogSubType;
import net.obsalio.audit.job.JobLogType;
import net.obsalio.ca.spooler.SpoolPolicy;
import net.obsalio.ca.spooler.Spooler;
import net.obsalio.ca.spooler.event.SpoolJobEvent.JobEventType;
import net.obsalio.ca.spooler.exception.UnsupportedSpoolJobStatusException;
import net.obsalio.ca.spooler.job.SpoolJob;
import net.obsalio.ca.spooler.job.SpoolJobAttribute;
import net.obsalio.ca.spooler.job.SpoolJobStatus;
import net.obsalio.ca.spooler.job.attribute.SpoolJobAttriCopies;
import net.obsalio.ca.spooler.job.attribute.SpoolJobAttriDocName;
import net.obsalio.ca.spooler.job.attribute.SpoolJobAttriFilePath;
import net.obsalio.ca.spooler.job.attribute.SpoolJobAttriJobID;
import net.obsalio.ca.spooler.job.attribute.SpoolJobAttriJobName;
import net.obsalio.ca.spooler.job.attribute.SpoolJobAttriJobType;
import net.obsalio.ca.spooler.job.attribute.SpoolJobAttriStatus;
import net.obsalio.ca.spooler.job.attribute.SpoolJobAttriSubmitTime;
import net.obsalio.ca.spooler.job.attribute.SpoolJobAttriUserID;

import org.osgi.service.event.Event;
import org.osgi.service.event.EventAdmin;

final class StandInSpooler implements Spooler, SpoolPolicy {

    private final Map<String, Job> jobs = new LinkedHashMap<String, Job>();
    private final AtomicInteger ids = new AtomicInteger();
    private final EventAdmin eventAdmin;
    private final File folder;
    private volatile Map<SpoolJob.Type, Policy> policy;
    /** The platform's quota check, once the AaManager is there. */
    volatile StandInAaManager quota;

    StandInSpooler(EventAdmin eventAdmin, File folder) {
        this.eventAdmin = eventAdmin;
        this.folder = folder;
        folder.mkdirs();
    }

    /** A print job of a user arrives: held when the policy holds normal jobs, else printed. Answers its id. */
    String hold(String userId, String documentName, String content) throws IOException {
        String jobId = String.valueOf(ids.incrementAndGet());
        File file = new File(folder, jobId + ".prn");
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        Map<SpoolJob.Type, Policy> current = policy;
        boolean held = current != null && current.get(SpoolJob.Type.normal) == Policy.Held;
        boolean refused = !held && quota != null && !quota.quotaAllows(userId, 1);
        Job job = new Job();
        job.put(new SpoolJobAttriJobID(jobId));
        job.put(new SpoolJobAttriUserID(userId));
        job.put(new SpoolJobAttriDocName(documentName));
        job.put(new SpoolJobAttriJobName(documentName));
        job.put(new SpoolJobAttriJobType(SpoolJob.Type.normal));
        job.put(new SpoolJobAttriCopies(1));
        job.put(new SpoolJobAttriFilePath(file.toURI().toURL()));
        job.put(new SpoolJobAttriSubmitTime(System.currentTimeMillis()));
        job.put(new SpoolJobAttriStatus(held ? SpoolJobStatus.stored : refused ? SpoolJobStatus.removed : SpoolJobStatus.printed));
        synchronized (jobs) {
            jobs.put(jobId, job);
        }
        PrinterStandIn.log("spooler: job " + jobId + " of " + userId + " (" + documentName + ") "
                + (held ? "held" : refused ? "refused (quota)" : "printed"));
        if (held) {
            post(JobEventType.JOB_HELD_EVENT, job);
        } else if (!refused) {
            logPrinted(job);
        }
        return jobId;
    }

    public Collection<SpoolJob> getJobsInOrder() {
        synchronized (jobs) {
            Collection<SpoolJob> stored = new ArrayList<SpoolJob>();
            for (Job job : jobs.values()) {
                if (job.status() == SpoolJobStatus.stored || job.status() == SpoolJobStatus.printing) {
                    stored.add(job);
                }
            }
            return stored;
        }
    }

    public SpoolJob getJob(String jobId) {
        synchronized (jobs) {
            return jobs.get(jobId);
        }
    }

    public void removeJob(String jobId) throws UnsupportedSpoolJobStatusException {
        Job job = move(jobId, SpoolJobStatus.removed, SpoolJobStatus.stored, SpoolJobStatus.printed);
        post(JobEventType.JOB_REMOVED_EVENT, job);
    }

    public void startedPrinting(String jobId) throws UnsupportedSpoolJobStatusException {
        Job job = move(jobId, SpoolJobStatus.printing, SpoolJobStatus.stored);
        post(JobEventType.JOB_START_HELD_EVENT, job);
    }

    public void completedPrinting(String jobId) throws UnsupportedSpoolJobStatusException {
        logPrinted(move(jobId, SpoolJobStatus.printed, SpoolJobStatus.printing));
    }

    public void reuseForPrinting(String jobId) throws UnsupportedSpoolJobStatusException {
        move(jobId, SpoolJobStatus.stored, SpoolJobStatus.printed);
    }

    public boolean enabled() {
        return policy != null;
    }

    public Map<SpoolJob.Type, Policy> getPolicy() {
        Map<SpoolJob.Type, Policy> current = policy;
        return current == null ? null : new HashMap<SpoolJob.Type, Policy>(current);
    }

    public void enablePolicy(Map<SpoolJob.Type, Policy> policy) {
        this.policy = new HashMap<SpoolJob.Type, Policy>(policy);
        PrinterStandIn.log("spooler: policy " + policy);
    }

    public void disablePolicy() {
        this.policy = null;
    }

    private Job move(String jobId, SpoolJobStatus to, SpoolJobStatus... from) throws UnsupportedSpoolJobStatusException {
        synchronized (jobs) {
            Job job = jobs.get(jobId);
            if (job == null) {
                throw new UnsupportedSpoolJobStatusException(jobId, "no job " + jobId);
            }
            for (SpoolJobStatus status : from) {
                if (job.status() == status) {
                    job.put(new SpoolJobAttriStatus(to));
                    return job;
                }
            }
            throw new UnsupportedSpoolJobStatusException(jobId, "job " + jobId + " is " + job.status());
        }
    }

    /** The job log of a printed job, as the platform's system audit posts it. */
    private void logPrinted(Job job) {
        JobLog log = new JobLog(Integer.parseInt(job.getAttribute(SpoolJobAttriJobID.class).getValue()),
                JobLogType.LOG_TYPE_JOB_PRINT, JobLogSubType.LOG_SUBTYPE_JOB_PRINT_NORMAL,
                new Date(job.getAttribute(SpoolJobAttriSubmitTime.class).getValue()),
                job.getAttribute(SpoolJobAttriUserID.class).getValue());
        log.put(JobAuditProperty.JOB_NAME, job.getAttribute(SpoolJobAttriDocName.class).getValue());
        log.put(JobAuditProperty.END_TIME, new Date());
        Hashtable<String, Object> properties = new Hashtable<String, Object>();
        properties.put(AuditEvent.PROP_KEY_AUDIT_EVENT_LOG, log);
        eventAdmin.postEvent(new Event(AuditEvent.TOPIC_ROOT + AuditEvent.AuditEventType.JobLogCreatedEv, properties));
    }

    private void post(JobEventType type, Job job) {
        Hashtable<String, Object> properties = new Hashtable<String, Object>();
        properties.put("SPOOL_JOB", job);
        eventAdmin.postEvent(new Event("system/ext/spooler/job/" + type, properties));
    }

    private static final class Job implements SpoolJob {
        private final Map<Class<?>, SpoolJobAttribute<?>> attributes = new HashMap<Class<?>, SpoolJobAttribute<?>>();

        synchronized void put(SpoolJobAttribute<?> attribute) {
            attributes.put(attribute.getClass(), attribute);
        }

        SpoolJobStatus status() {
            return getAttribute(SpoolJobAttriStatus.class).getValue();
        }

        @SuppressWarnings("unchecked")
        public synchronized <T extends SpoolJobAttribute<?>> T getAttribute(Class<T> attributeClass) {
            return (T) attributes.get(attributeClass);
        }
    }
}
