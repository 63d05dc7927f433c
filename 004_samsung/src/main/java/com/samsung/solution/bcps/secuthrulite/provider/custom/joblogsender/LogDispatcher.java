package com.samsung.solution.bcps.secuthrulite.provider.custom.joblogsender;

import com.samsung.solution.bcps.secuthrulite.common.api.SecuThruAgent;
import com.springsource.json.writer.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.obsalio.audit.AuditEvent;
import net.obsalio.audit.AuditProperty;
import net.obsalio.audit.job.JobAuditProperty;
import net.obsalio.audit.job.JobLog;
import net.obsalio.ca.logging.LogConfiguration;
import net.obsalio.ce.logging.Logging;

import org.osgi.service.event.Event;
import org.osgi.service.event.EventHandler;

/**
 * Sends the job logs of finished jobs to the SecuThru server: each job log audit event whose job has
 * an end time becomes one JSON job log (the Define format) put by SecuThruAgent to the server's
 * "jobLog" path, beside its "login" path (/SecuThruAa/jobLog, /wowserver/jobLog on a WOW server).
 * While the job log mode is off nothing is sent. A log that cannot be sent is kept, marked offline_log,
 * in the offline log folder of the printer (Define's SUI/EV paths; the working folder elsewhere) and sent
 * again by sendOfflineLogs at the next start.
 */
public class LogDispatcher implements EventHandler {

    private static final String JOB_LOG_URI = "/SecuThruAa/jobLog";
    private static final String WOW_JOB_LOG_URI = "/wowserver/jobLog";

    private final SecuThruLogSender secuThruLogSender;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    private String deviceModelName = "";
    private String deviceModelType = "";

    public LogDispatcher(SecuThruLogSender secuThruLogSender) {
        this.secuThruLogSender = secuThruLogSender;
    }

    public void setDeviceModelName(String deviceModelName) {
        this.deviceModelName = deviceModelName;
    }

    public void setDeviceModelType(String deviceModelType) {
        this.deviceModelType = deviceModelType;
    }

    public void handleEvent(Event event) {
        final Object log = event.getProperty(AuditEvent.PROP_KEY_AUDIT_EVENT_LOG);
        if (!(log instanceof JobLog) || ((JobLog) log).get(JobAuditProperty.END_TIME) == null) {
            return;
        }
        executor.execute(new Runnable() {
            public void run() {
                dispatch((JobLog) log);
            }
        });
    }

    private void dispatch(JobLog jobLog) {
        LogConfiguration logConfiguration = secuThruLogSender.getLogConfiguration();
        if (logConfiguration != null && logConfiguration.getLogMode() != null
                && !logConfiguration.getLogMode().isJobLogEnabled()) {
            return;
        }
        SecuThruAgent agent = secuThruLogSender.getSecuThruAgent();
        JSONObject log = new JSONObject();
        log.put(Define.JSON_KEY_LV1_MODEL, deviceModelName);
        log.put(Define.JSON_KEY_LV1_JOBLOG_VERSION, Define.JOBLOG_VERSION);
        log.put(Define.JSON_KEY_LV1_IPV4_ADDRESS, agent == null ? "" : agent.getIPAddress());
        log.put(Define.JSON_KEY_LV1_SERIAL_NUMBER, agent == null ? "" : agent.getSerialNumber());
        log.put(Define.JSON_KEY_LV1_MAC_ADDRESS, agent == null ? "" : agent.getMacAddress());
        log.put(Define.JSON_KEY_LV1_CARDID, agent == null ? "" : agent.getCardId());
        log.put(Define.JSON_KEY_LV1_OFFLINE_LOG, false);

        JSONObject job = new JSONObject();
        job.put(Define.JSON_KEY_LV2_JOB_TYPE, getJobType(jobLog.get(AuditProperty.LOG_SUB_TYPE)));
        job.put(Define.JSON_KEY_LV2_LOG_ID, String.valueOf(jobLog.get(AuditProperty.ID)));
        job.put(Define.JSON_KEY_XOA_JOB_ID, String.valueOf(jobLog.get(JobAuditProperty.JOB_ID)));
        job.put(Define.JSON_KEY_LV2_DOCUMENT_NAME, valueOf(jobLog.get(JobAuditProperty.JOB_NAME)));
        job.put(Define.JSON_KEY_LV2_MEDIA_PATH, valueOf(jobLog.get(JobAuditProperty.MEDIA_PATH)));
        job.put(Define.JSON_KEY_LV2_END_TIME, dateFormat.format(jobLog.get(JobAuditProperty.END_TIME)));
        job.put(Define.JSON_KEY_LV2_USER_ID, valueOf(jobLog.get(AuditProperty.LOGIN_ID)));
        job.put(Define.JSON_KEY_LV2_UNIQUE_ID, valueOf(jobLog.get(JobAuditProperty.ACCOUNT_ID)));
        job.put(Define.JSON_KEY_LV2_JOB_STATUS, valueOf(jobLog.get(JobAuditProperty.JOB_STATUS)));
        JSONObject countAndSize = new JSONObject();
        countAndSize.put(Define.JSON_KEY_LV2_SCAN_COUNT, valueOf(jobLog.get(JobAuditProperty.SCANNED_PAGE_COUNT)));
        countAndSize.put(Define.JSON_KEY_LV2_SCAN_SIZE, valueOf(jobLog.get(JobAuditProperty.SEND_FILE_SIZE)));
        countAndSize.put(Define.JSON_KEY_LV2_FAX_TRANSMITTED_COUNT, valueOf(jobLog.get(JobAuditProperty.FAX_TRANSMITTED_COUNT)));
        countAndSize.put(Define.JSON_KEY_LV2_FAX_RECEIVED_COUNT, valueOf(jobLog.get(JobAuditProperty.FAX_RECEIVED_COUNT)));
        job.put(Define.JSON_KEY_LV2_COUNT_AND_SIZE, countAndSize);
        log.put(Define.JSON_KEY_LV1_JOB_LOG, job);

        if (!send(agent, log.toString())) {
            log.put(Define.JSON_KEY_LV1_OFFLINE_LOG, true);
            File file = new File(getOfflineFolder(), "joblog_" + jobLog.get(JobAuditProperty.JOB_ID) + "_" + System.currentTimeMillis());
            try {
                file.getParentFile().mkdirs();
                Files.write(file.toPath(), log.toString().getBytes(StandardCharsets.UTF_8));
            } catch (Exception e) {
                Logging.printv(40000, "[LogDispatcher] the offline log %s is not written: %s", new Object[] {file, e.getMessage()});
            }
        }
    }

    private boolean send(SecuThruAgent agent, String log) {
        if (agent == null) {
            Logging.printv(40000, "[LogDispatcher] no SecuThruAgent, the log stays offline", new Object[0]);
            return false;
        }
        try {
            agent.put(agent.isWowServer() ? WOW_JOB_LOG_URI : JOB_LOG_URI, log);
            return true;
        } catch (Exception e) {
            Logging.printv(40000, "[LogDispatcher] the job log is not sent: %s", new Object[] {e.getMessage()});
            return false;
        }
    }

    /**
     * Sends the logs kept offline; each one sent is deleted.
     */
    public void sendOfflineLogs() {
        File[] files = getOfflineFolder().listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        SecuThruAgent agent = secuThruLogSender.getSecuThruAgent();
        for (File file : files) {
            try {
                if (send(agent, new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8))) {
                    file.delete();
                } else {
                    return;
                }
            } catch (Exception e) {
                Logging.printv(40000, "[LogDispatcher] the offline log %s is not read: %s", new Object[] {file, e.getMessage()});
            }
        }
    }

    public void stop() {
        executor.shutdown();
    }

    File getOfflineFolder() {
        File folder;
        if (new File(Define.SUI_NFS_CHECK_PATH).exists()) {
            folder = new File(Define.SUI_OFFLINE_STORAGE_PATH);
        } else if (new File(Define.EV_NFS_CHECK_PATH).exists()) {
            folder = new File(Define.EV_OFFLINE_STORAGE_PATH);
        } else {
            folder = new File("OFFLINE_LOG").getAbsoluteFile();
        }
        return folder;
    }

    private static String getJobType(String subType) {
        if (subType == null) {
            return "";
        } else if (subType.contains("_JOB_PRINT_")) {
            return Define.JOBTYPE_PRINT;
        } else if (subType.contains("_JOB_SCAN_")) {
            return Define.JOBTYPE_SCAN;
        } else if (subType.contains("_JOB_COPY_")) {
            return Define.JOBTYPE_COPY;
        } else if (subType.contains("_JOB_FAX_")) {
            return subType.endsWith("RX") ? Define.JOBTYPE_FAXRX : Define.JOBTYPE_FAXTX;
        }
        return subType;
    }

    private static String valueOf(Object value) {
        return value == null ? "" : String.valueOf(value);
    }
}
