package net.obsalio.audit;

/**
 * Audit screen configuration property keys and values union.
 */
public final class AuditConfigConstants {

    /**
     * Holds only constants, so it is never instantiated.
     */
    private AuditConfigConstants() {
        // private to prevent instantiation
    }

    /**
     * Configuration keys
     */

    /** The key to indicate job logging status (enabled or disabled). */
    public static final String KEY_JOB_LOG = "JobLogging"; 
    
    /** The key to indicate operaton/activity logging status (enabled or disabled). */
    public static final String KEY_OPERATION_LOG = "OperationLogging";
    
    /** The key to indicate security event logging status (enabled or disabled). */
    public static final String KEY_SECURITY_EVENT_LOG = "SecurityEventLogging";
    
    /** The key to indicate input output log status (enabled/disabled). */
    public static final String KEY_INPUT_OUTPUT_LOG = "InputOutputLogging";
    
    /** The key to indicate maximum log count. */
    public static final String KEY_MAXIMUM_LOG_COUNT = "LogMaxCount";
    
    /** The key to indicate maximum job log count. */
    public static final String KEY_MAXIMUM_JOB_LOG_COUNT = "JobLogMaxCount";
    
    /** The key to halt the log on job log full. */
    public static final String KEY_HALT_ON_JOB_LOG_FULL = "JobLogHaltOnLogFull";
    
    /** The key percentage of job log to delete when job log gets full. */
    public static final String KEY_JOB_LOG_DELETION_PERCENTAGE = "JobLogDeletionPercentageWhenLogFull";
    
    
    /**
     * Property values
     */

    /** Enable log (incoming operations shall be logged). */
    public static final String ENABLE = "enable";
    
    /** Disable log (incoming operations shall not be logged). */
    public static final String DISABLE = "disable";
    
    /** Default log count 5000 entries*/
    public static final int DEFAULT_MAXIMUM_LOG_COUNT = 5000;
    
    /** Default job log count 10000 entries*/
    public static final int DEFAULT_MAXIMUM_JOB_LOG_COUNT = 10000;

    /** Default job log deletion percentage when job log full is 50%*/
    public static final int DEFAULT_JOB_LOG_DELETION_PERCENTAGE = 50;
}
