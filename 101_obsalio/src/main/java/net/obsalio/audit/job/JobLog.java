/*
 * Builds the audit record for one job and renders it as comma-separated text. Each constructor
 * hands the log type, subtype, start time and login id to SystemLog and then stores the job id in
 * the inherited auditPropertyMap under JOB_ID. toString reads the job properties back from that
 * same map and flattens them into one row of 28 fields. The static columnString gives the header
 * row with the same 28 names in the same order, so a field added, removed or moved in one must be
 * changed identically in the other.
 */
package net.obsalio.audit.job;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.obsalio.audit.SystemLog;
import net.obsalio.audit.extended.ExtendedLogType;
import net.obsalio.mfptypes.Resolution2D;

/**
 * 
 * <h1>(@)JobLog.java</h1> 
 * 
 * <p><b>Summary:</b></p> 
 * <p>Description: Audit Property Map Objects specifically for the job log type.</p> 
 *
 */
public class JobLog extends SystemLog 
{
    /**
     * Identifies the serialized form; changing it makes instances serialized before the change
     * fail to deserialize.
     */
    private static final long serialVersionUID = -5896265154802760084L;

    /**
     * Constructor
     *
     * @param jobId The MFP Job ID
     * @param jobLogType The Job Log Type
     * @param jobLogSubType The Job Log Sub Type
     * @param startTime The start time of the log
     * @param loginID The login id
     */
    public JobLog(
        int jobId,
        JobLogType jobLogType,
        JobLogSubType jobLogSubType,
        Date startTime,
        String loginID)
    {
        // Variant with an enum type and an enum subtype; the superclass sets up the shared fields
        // and the map before the job id is added to it.
        super(jobLogType, jobLogSubType, startTime, loginID);

        // The int is boxed because the map holds objects; JOB_ID is the only property set here, so
        // every other column stays absent until it is put into the map.
        auditPropertyMap.put(JobAuditProperty.JOB_ID, Integer.valueOf(jobId));
    }
    
    
    /**
     * Constructor
     *
     * @param jobId The MFP Job ID
     * @param jobLogType The Job Log Type
     * @param jobLogSubType The Job Log Sub Type
     * @param startTime The start time of the log
     * @param loginID The login id
     */
    public JobLog(
        int jobId,
        JobLogType jobLogType,
        String jobLogSubType,
        Date startTime,
        String loginID)
    {
        // Same as the enum form above except that the subtype is free text.
        super(jobLogType, jobLogSubType, startTime, loginID);

        auditPropertyMap.put(JobAuditProperty.JOB_ID, Integer.valueOf(jobId));
    }

    
    /**
     * Constructor
     *
     * @param jobId The MFP Job ID
     * @param logType The Log Type
     * @param logSubType The Log Sub Type
     * @param startTime The start time of the log
     * @param loginID The login id
     */
    public JobLog(
        int jobId,
        String logType,
        String logSubType,
        Date startTime,
        String loginID)
    {
        // Variant where both type and subtype are free text.
        super(logType, logSubType, startTime, loginID);

        auditPropertyMap.put(JobAuditProperty.JOB_ID, Integer.valueOf(jobId));
    }

    /**
     * Constructor
     *
     * @param jobId The MFP Job ID
     * @param logType The Log Type
     * @param logSubType The Log Sub Type
     * @param startTime The start time of the log
     * @param loginID The login id
     */
    public JobLog(
        int jobId,
        ExtendedLogType logType,
        String logSubType,
        Date startTime,
        String loginID)
    {
        // Variant with an extended log type and a free-text subtype.
        super(logType, logSubType, startTime, loginID);

        auditPropertyMap.put(JobAuditProperty.JOB_ID, Integer.valueOf(jobId));
    }


    /**
     * @see SystemLog#toString()
     */
    public String toString()
    {
        StringBuffer str = new StringBuffer();

        // END_TIME is held as a Date and formatted only at output time. A new SimpleDateFormat is
        // made per call, so no formatter instance is shared between threads. The pattern gives
        // millisecond precision in the JVM default time zone. When the value is absent, the column
        // is written as the text null, because StringBuffer.append turns a null String into
        // "null".
        Date endTime = auditPropertyMap.get(JobAuditProperty.END_TIME);
        
        // Resolutions are stored as Resolution2D objects and turned into text below; an absent one
        // leaves its text null.
        Resolution2D printResolution = auditPropertyMap.get(JobAuditProperty.PRINT_RESOLUTION);
        Resolution2D scanResolution = auditPropertyMap.get(JobAuditProperty.SCAN_RESOLUTION);
        String printResolutionText = null;
        if (printResolution != null)
        {
            int resolution2Dx = printResolution.x.universalUnitsPerDot;   // x-resolution
            int resolution2Dy = printResolution.y.universalUnitsPerDot;   // y-resolution

            // Both axes must be positive; a zero or negative value on either axis leaves the text
            // null, so the column reads null rather than something like "0X600".
            if (resolution2Dx > 0 && resolution2Dy > 0)
            {
                // Units per dot for x then y, joined by an upper-case X: x 600 and y 300 give
                // "600X300". No unit conversion is applied.
                printResolutionText = resolution2Dx + "X" + resolution2Dy;
            }
        }

        String scanResolutionText = null;
        if (scanResolution != null)
        {
            int resolution2Dx = scanResolution.x.universalUnitsPerDot;   // x-resolution
            int resolution2Dy = scanResolution.y.universalUnitsPerDot;   // y-resolution

            // Same positivity rule as for the print resolution, applied to the scan axes.
            if (resolution2Dx > 0 && resolution2Dy > 0)
            {
                scanResolutionText = resolution2Dx + "X" + resolution2Dy;
            }
        }

        // The order of appends fixes the column order and must match columnString. Fields are
        // joined with SystemLog.COMMA, with no separator after the last one. Values are appended
        // as they are, without quoting. Any absent property, like the null texts above, prints as
        // "null".
        str
            .append(auditPropertyMap.get(JobAuditProperty.JOB_ID)).append(SystemLog.COMMA)
            .append(auditPropertyMap.get(JobAuditProperty.CLIENT_JOB_ID)).append(SystemLog.COMMA)
            .append(auditPropertyMap.get(JobAuditProperty.JOB_NAME)).append(SystemLog.COMMA)
            .append((endTime != null) ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(endTime) : null).append(SystemLog.COMMA)
            .append(auditPropertyMap.get(JobAuditProperty.ACCOUNT_ID)).append(SystemLog.COMMA)
            .append(auditPropertyMap.get(JobAuditProperty.JOB_STATUS)).append(SystemLog.COMMA)
            .append(auditPropertyMap.get(JobAuditProperty.JOB_STATUS_REASON)).append(SystemLog.COMMA)
            .append(auditPropertyMap.get(JobAuditProperty.COPIES)).append(SystemLog.COMMA)
            .append(auditPropertyMap.get(JobAuditProperty.COLOR_MODE)).append(SystemLog.COMMA)
            .append(auditPropertyMap.get(JobAuditProperty.MEDIA_PATH)).append(SystemLog.COMMA)
            .append(printResolutionText).append(SystemLog.COMMA)
            .append(auditPropertyMap.get(JobAuditProperty.ECO_STATE)).append(SystemLog.COMMA)
            .append(scanResolutionText).append(SystemLog.COMMA)
            .append(auditPropertyMap.get(JobAuditProperty.SEND_FILE_SIZE)).append(SystemLog.COMMA)
            .append(auditPropertyMap.get(JobAuditProperty.STAPLES)).append(SystemLog.COMMA)
            .append(auditPropertyMap.get(JobAuditProperty.FINISHERS)).append(SystemLog.COMMA)
            .append(auditPropertyMap.get(JobAuditProperty.PAPER_TYPE)).append(SystemLog.COMMA)
            .append(auditPropertyMap.get(JobAuditProperty.COLOR_LARGE_SHEET)).append(SystemLog.COMMA)
            .append(auditPropertyMap.get(JobAuditProperty.COLOR_SMALL_SHEET)).append(SystemLog.COMMA)
            .append(auditPropertyMap.get(JobAuditProperty.MONO_LARGE_SHEET)).append(SystemLog.COMMA)
            .append(auditPropertyMap.get(JobAuditProperty.MONO_SMALL_SHEET)).append(SystemLog.COMMA)
            .append(auditPropertyMap.get(JobAuditProperty.COLOR_LARGE_IMPRESSION)).append(SystemLog.COMMA)
            .append(auditPropertyMap.get(JobAuditProperty.COLOR_SMALL_IMPRESSION)).append(SystemLog.COMMA)
            .append(auditPropertyMap.get(JobAuditProperty.MONO_LARGE_IMPRESSION)).append(SystemLog.COMMA)
            .append(auditPropertyMap.get(JobAuditProperty.MONO_SMALL_IMPRESSION)).append(SystemLog.COMMA)
            .append(auditPropertyMap.get(JobAuditProperty.SCANNED_PAGE_COUNT)).append(SystemLog.COMMA)
            .append(auditPropertyMap.get(JobAuditProperty.FAX_RECEIVED_COUNT)).append(SystemLog.COMMA)
            .append(auditPropertyMap.get(JobAuditProperty.FAX_TRANSMITTED_COUNT));
        
        // Returns one row with 28 fields and 27 separators.
        return str.toString();
    }

    
    /**
     * @see SystemLog#columnString()
     */
    public static String columnString()
    {
        StringBuffer str = new StringBuffer();
        
        // Header names come from each property's toString, listed in the same order as the values
        // appended in toString; keep both lists in step.
        str
            .append(JobAuditProperty.JOB_ID.toString()).append(SystemLog.COMMA)
            .append(JobAuditProperty.CLIENT_JOB_ID.toString()).append(SystemLog.COMMA)
            .append(JobAuditProperty.JOB_NAME.toString()).append(SystemLog.COMMA)
            .append(JobAuditProperty.END_TIME.toString()).append(SystemLog.COMMA)
            .append(JobAuditProperty.ACCOUNT_ID.toString()).append(SystemLog.COMMA)
            .append(JobAuditProperty.JOB_STATUS.toString()).append(SystemLog.COMMA)
            .append(JobAuditProperty.JOB_STATUS_REASON.toString()).append(SystemLog.COMMA)
            .append(JobAuditProperty.COPIES.toString()).append(SystemLog.COMMA)
            .append(JobAuditProperty.COLOR_MODE.toString()).append(SystemLog.COMMA)
            .append(JobAuditProperty.MEDIA_PATH.toString()).append(SystemLog.COMMA)
            .append(JobAuditProperty.PRINT_RESOLUTION.toString()).append(SystemLog.COMMA)
            .append(JobAuditProperty.ECO_STATE.toString()).append(SystemLog.COMMA)
            .append(JobAuditProperty.SCAN_RESOLUTION.toString()).append(SystemLog.COMMA)
            .append(JobAuditProperty.SEND_FILE_SIZE.toString()).append(SystemLog.COMMA)
            .append(JobAuditProperty.STAPLES.toString()).append(SystemLog.COMMA)
            .append(JobAuditProperty.FINISHERS.toString()).append(SystemLog.COMMA)
            .append(JobAuditProperty.PAPER_TYPE.toString()).append(SystemLog.COMMA)
            .append(JobAuditProperty.COLOR_LARGE_SHEET.toString()).append(SystemLog.COMMA)
            .append(JobAuditProperty.COLOR_SMALL_SHEET.toString()).append(SystemLog.COMMA)
            .append(JobAuditProperty.MONO_LARGE_SHEET.toString()).append(SystemLog.COMMA)
            .append(JobAuditProperty.MONO_SMALL_SHEET.toString()).append(SystemLog.COMMA)
            .append(JobAuditProperty.COLOR_LARGE_IMPRESSION.toString()).append(SystemLog.COMMA)
            .append(JobAuditProperty.COLOR_SMALL_IMPRESSION.toString()).append(SystemLog.COMMA)
            .append(JobAuditProperty.MONO_LARGE_IMPRESSION.toString()).append(SystemLog.COMMA)
            .append(JobAuditProperty.MONO_SMALL_IMPRESSION.toString()).append(SystemLog.COMMA)
            .append(JobAuditProperty.SCANNED_PAGE_COUNT.toString()).append(SystemLog.COMMA)
            .append(JobAuditProperty.FAX_RECEIVED_COUNT.toString()).append(SystemLog.COMMA)
            .append(JobAuditProperty.FAX_TRANSMITTED_COUNT.toString());
        
        // Returns a single header line with no trailing separator, ready to precede rows from
        // toString.
        return str.toString();
    }
}
