/*
 * Defines the fixed set of typed keys under which JobLog keeps job values in the property map it
 * inherits from SystemLog. Each constant passes a name string, a value class and a data type class
 * to the AuditProperty constructor. The value class is the T that SystemLog's typed put and get
 * accept and return, so a key like COPIES only takes an Integer. JobLog.toString and
 * JobLog.columnString read these keys in one shared order.
 */
package net.obsalio.audit.job;

import java.util.Date;

import net.obsalio.audit.AuditProperty;
import net.obsalio.mfptypes.Resolution2D;

/**
 * 
 * <h1>(@)JobAuditProperty.java</h1> 
 * 
 * <p><b>Summary:</b></p> 
 * <p>Description: Job specific audit properties a job log can have.</p> 
 *
 */
public final class JobAuditProperty<T, D> extends AuditProperty<T, D>
{
    /**
     * Every JobLog constructor fills this key from its int argument through Integer.valueOf, so it
     * is set on each new JobLog before any other job key.
     */
    public static final JobAuditProperty<Integer, Integer> JOB_ID =
        new JobAuditProperty<Integer, Integer>(
            "JobID",
            Integer.class,
            Integer.class);

    public static final JobAuditProperty<String, String> CLIENT_JOB_ID =
        new JobAuditProperty<String, String>(
            "ClientJobID",
            String.class,
            String.class);

    public static final JobAuditProperty<String, String> JOB_NAME =
        new JobAuditProperty<String, String>(
            "JobName",
            String.class,
            String.class);

    /**
     * JobLog.toString prints this Date with the pattern yyyy-MM-dd HH:mm:ss.SSS, or the word null
     * when no end time is stored.
     */
    public static final JobAuditProperty<Date, Date> END_TIME =
        new JobAuditProperty<Date, Date>(
            "EndDate",
            Date.class,
            Date.class);
    
    public static final JobAuditProperty<String, String> ACCOUNT_ID =
        new JobAuditProperty<String, String>(
            "AccountID",
            String.class,
            String.class);
    
    /**
     * Here the value class is JobStatus but the data type class is String. JOB_STATUS_REASON,
     * COLOR_MODE, MEDIA_PATH and ECO_STATE split the same way, while every other key repeats one
     * class twice.
     */
    public static final JobAuditProperty<JobStatus, String> JOB_STATUS =
        new JobAuditProperty<JobStatus, String>(
            "JobStatus",
            JobStatus.class,
            String.class);
    
    /**
     * Deprecated keys like this one are still written by JobLog.toString and named by
     * JobLog.columnString, so removing one shifts every later column in both.
     */
    @Deprecated
    public static final JobAuditProperty<JobStatusReason, String> JOB_STATUS_REASON =
        new JobAuditProperty<JobStatusReason, String>(
            "JobStatusReason",
            JobStatusReason.class,
            String.class);
    
    /**
     * Stored as an Integer object, so an unset count prints as null in JobLog.toString rather than
     * 0.
     */
    public static final JobAuditProperty<Integer, Integer> COPIES =
        new JobAuditProperty<Integer, Integer>(
            "Copies",
            Integer.class,
            Integer.class);
    
    @Deprecated
    public static final JobAuditProperty<ColorMode, String> COLOR_MODE =
        new JobAuditProperty<ColorMode, String>(
            "ColorMode",
            ColorMode.class,
            String.class);
    
    public static final JobAuditProperty<MediaPath, String> MEDIA_PATH =
        new JobAuditProperty<MediaPath, String>(
            "MediaPath",
            MediaPath.class,
            String.class);
    
    /**
     * JobLog.toString does not print the Resolution2D itself. It builds text from the x and y
     * universalUnitsPerDot values, for example 600 and 300 give 600X300. SCAN_RESOLUTION is
     * handled the same way.
     */
    @Deprecated
    public static final JobAuditProperty<Resolution2D, Resolution2D> PRINT_RESOLUTION =
        new JobAuditProperty<Resolution2D, Resolution2D>(
            "PrintResolution",
            Resolution2D.class,
            Resolution2D.class);

    @Deprecated
    public static final JobAuditProperty<EcoState, String> ECO_STATE =
        new JobAuditProperty<EcoState, String>(
            "EcoState",
            EcoState.class,
            String.class);

    @Deprecated
    public static final JobAuditProperty<Resolution2D, Resolution2D> SCAN_RESOLUTION =
        new JobAuditProperty<Resolution2D, Resolution2D>(
            "ScanResolution",
            Resolution2D.class,
            Resolution2D.class);

    @Deprecated
    public static final JobAuditProperty<Integer, Integer> SEND_FILE_SIZE =
        new JobAuditProperty<Integer, Integer>(
            "SendFileSize",
            Integer.class,
            Integer.class);

    @Deprecated
    public static final JobAuditProperty<Integer, Integer> STAPLES =
        new JobAuditProperty<Integer, Integer>(
            "Staples",
            Integer.class,
            Integer.class);

    @Deprecated
    public static final JobAuditProperty<Integer, Integer> FINISHERS =
        new JobAuditProperty<Integer, Integer>(
            "Finishers",
            Integer.class,
            Integer.class);

    @Deprecated
    public static final JobAuditProperty<String, String> PAPER_TYPE =
        new JobAuditProperty<String, String>(
            "PaperType",
            String.class,
            String.class);

    /**
     * JobLog.toString writes the eight sheet and impression counters that follow in declaration
     * order: color large and small, then mono large and small.
     */
    public static final JobAuditProperty<Integer, Integer> COLOR_LARGE_SHEET =
        new JobAuditProperty<Integer, Integer>(
            "ColorLargeSheet",
            Integer.class,
            Integer.class);

    public static final JobAuditProperty<Integer, Integer> COLOR_SMALL_SHEET =
        new JobAuditProperty<Integer, Integer>(
            "ColorSmallSheet",
            Integer.class,
            Integer.class);

    public static final JobAuditProperty<Integer, Integer> MONO_LARGE_SHEET =
        new JobAuditProperty<Integer, Integer>(
            "MonoLargeSheet",
            Integer.class,
            Integer.class);

    public static final JobAuditProperty<Integer, Integer> MONO_SMALL_SHEET =
        new JobAuditProperty<Integer, Integer>(
            "MonoSmallSheet",
            Integer.class,
            Integer.class);

    public static final JobAuditProperty<Integer, Integer> COLOR_LARGE_IMPRESSION =
        new JobAuditProperty<Integer, Integer>(
            "ColorLargeImpression",
            Integer.class,
            Integer.class);

    public static final JobAuditProperty<Integer, Integer> COLOR_SMALL_IMPRESSION =
        new JobAuditProperty<Integer, Integer>(
            "ColorSmallImpression",
            Integer.class,
            Integer.class);

    public static final JobAuditProperty<Integer, Integer> MONO_LARGE_IMPRESSION =
        new JobAuditProperty<Integer, Integer>(
            "MonoLargeImpression",
            Integer.class,
            Integer.class);

    public static final JobAuditProperty<Integer, Integer> MONO_SMALL_IMPRESSION =
        new JobAuditProperty<Integer, Integer>(
            "MonoSmallImpression",
            Integer.class,
            Integer.class);

    /**
     * These three counters close the JobLog row. FAX_TRANSMITTED_COUNT is the last column, with no
     * comma after it.
     */
    public static final JobAuditProperty<Integer, Integer> SCANNED_PAGE_COUNT =
        new JobAuditProperty<Integer, Integer>(
            "ScannedPageCount",
            Integer.class,
            Integer.class);

    public static final JobAuditProperty<Integer, Integer> FAX_RECEIVED_COUNT =
        new JobAuditProperty<Integer, Integer>(
            "FaxReceivedCount",
            Integer.class,
            Integer.class);

    public static final JobAuditProperty<Integer, Integer> FAX_TRANSMITTED_COUNT =
        new JobAuditProperty<Integer, Integer>(
            "FaxTransmittedCount",
            Integer.class,
            Integer.class);
    
    /**
     * Unlike every other key here, SHEET_COUNT_LIST is neither written by JobLog.toString nor
     * named by JobLog.columnString, so it appears in neither text row.
     */
    public static final JobAuditProperty<SheetCountList, SheetCountList> SHEET_COUNT_LIST =
        new JobAuditProperty<SheetCountList, SheetCountList>(
            "SheetCountList",
            SheetCountList.class,
            SheetCountList.class);
    
    private static final long serialVersionUID = -4705346850388740053L;

    /**
     * Private, so the public constants are the only keys of this final class and no other code can
     * create new job keys.
     */
    private JobAuditProperty(
        String name,
        Class<T> type,
        Class<D> dataType)
    {
        super(
            name,
            type,
            dataType);
    }
}
