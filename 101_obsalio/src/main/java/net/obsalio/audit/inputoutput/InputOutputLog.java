package net.obsalio.audit.inputoutput;

import java.util.Date;

import net.obsalio.audit.SystemLog;
import net.obsalio.audit.job.JobLogSubType;
import net.obsalio.audit.job.JobLogType;

/**
 * 
 * <h1>(@)InputOutputLog.java</h1> 
 * 
 * <p><b>Summary:</b></p> 
 * <p>Description: Audit Property Map Objects specifically for the input/output log type.</p> 
 *
 */
@Deprecated
public class InputOutputLog extends SystemLog
{
    /**
     * Fixed so serialized input/output logs stay compatible.
     */
    private static final long serialVersionUID = 385210120109205097L;

    /**
     * Constructor
     *
     * @param jobId The MFP Job ID
     * @param jobLogType The Job Log Type
     * @param jobLogSubType The Job Log Sub Type
     * @param startTime The start time of the log
     * @param loginID The login id
     */
    public InputOutputLog(
        int jobId,
        JobLogType jobLogType,
        JobLogSubType jobLogSubType,
        Date startTime,
        String loginID)
    {
        // The enum sub type goes through the base constructor that stores it as a String.
        super(jobLogType, jobLogSubType, startTime, loginID);

        // The job id is boxed and stored after the base properties; a primitive int means this key
        // is always present.
        auditPropertyMap.put(InputOutputAuditProperty.JOB_ID, Integer.valueOf(jobId));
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
    public InputOutputLog(
        int jobId,
        JobLogType jobLogType,
        String jobLogSubType,
        Date startTime,
        String loginID)
    {
        super(jobLogType, jobLogSubType, startTime, loginID);

        auditPropertyMap.put(InputOutputAuditProperty.JOB_ID, Integer.valueOf(jobId));
    }
    

    /**
     * @see SystemLog#toString()
     */
    public String toString()
    {
        StringBuffer str = new StringBuffer();
        
        // Only the input/output fields are written; the base fields from SystemLog.toString are
        // not included.
        Integer jobId = auditPropertyMap.get(InputOutputAuditProperty.JOB_ID);
        String appName = auditPropertyMap.get(InputOutputAuditProperty.APP_NAME);
        String input = auditPropertyMap.get(InputOutputAuditProperty.INPUT);
        String output = auditPropertyMap.get(InputOutputAuditProperty.OUTPUT);
        String state = auditPropertyMap.get(InputOutputAuditProperty.STATE);
        
        // Missing values become empty fields, not "null". The row has the same five columns
        // as columnString.
        str
            .append((jobId != null) ? jobId : "").append(SystemLog.COMMA)
            .append((appName != null) ? appName : "").append(SystemLog.COMMA)
            .append((input != null) ? input : "").append(SystemLog.COMMA)
            .append((output != null) ? output : "").append(SystemLog.COMMA)
            .append((state != null) ? state : "");
        
        return str.toString();
    }

    
    /**
     * @see SystemLog#columnString()
     */
    public static String columnString()
    {
        StringBuffer str = new StringBuffer();
        
        // Column order must match the field order in toString.
        str
            .append(InputOutputAuditProperty.JOB_ID.toString()).append(SystemLog.COMMA)
            .append(InputOutputAuditProperty.APP_NAME.toString()).append(SystemLog.COMMA)
            .append(InputOutputAuditProperty.INPUT.toString()).append(SystemLog.COMMA)
            .append(InputOutputAuditProperty.OUTPUT.toString()).append(SystemLog.COMMA)
            .append(InputOutputAuditProperty.STATE.toString())
            ;
        
        return str.toString();
    }
}
