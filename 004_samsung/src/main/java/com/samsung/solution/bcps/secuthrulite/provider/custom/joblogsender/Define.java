/*
 * Holds shared string constants: job type names, storage paths, internal map keys, and the JSON
 * key names of the job log. The JSON keys are grouped by nesting: LV1 keys sit at top level, LV2
 * keys inside jobLog or its countAndSize object, and LV3 keys inside imageLog.
 */
package com.samsung.solution.bcps.secuthrulite.provider.custom.joblogsender;

public class Define {
    public static final String JOBLOG_VERSION = "V1.00";

    /**
     * Four labels with distinct texts, so string equality tells any one apart from the others.
     */
    public static final String JSOBOBJECT_TYPE = "JSONObject Type";
    public static final String STRING_TYPE = "String Type";
    public static final String OBJECT_TYPE = "Object Type";
    public static final String BOOLEAN_TYPE = "Boolean Type";
    
    /**
     * The paths come in two pairs, each a check path with an offline storage path. The EV storage
     * path lies under EV_NFS_CHECK_PATH, while the SUI storage path sits beside its check path
     * under /mnt/hdd.
     */
    public static final String SUI_NFS_CHECK_PATH = "/mnt/hdd/XMLUSAGE2";
    public static final String SUI_OFFLINE_STORAGE_PATH = "/mnt/hdd/OFFLINE_LOG";
    
    public static final String EV_NFS_CHECK_PATH = "/everest";
    public static final String EV_OFFLINE_STORAGE_PATH = "/everest/doc/xoastorage/CP_SecuThruJobLogSender";

    /**
     * Job type names are capitalized, and fax is split into FaxRx and FaxTx. Java string
     * comparison is case-sensitive, so "print" would not match JOBTYPE_PRINT.
     */
    public static final String JOBTYPE_PRINT = "Print";
    public static final String JOBTYPE_SCAN = "Scan";
    public static final String JOBTYPE_COPY = "Copy";
    public static final String JOBTYPE_FAXRX = "FaxRx";
    public static final String JOBTYPE_FAXTX = "FaxTx";

    /**
     * These internal keys differ in case and wording from the JSON keys below, for example
     * InputPort against inPort and FaxTXNumber against faxTxNumber, so the two sets cannot be used
     * interchangeably.
     */
    public static final String INPORT_KEY = "InputPort";
    
    /**
     * The first three mirror the LV3 names enabled, result and reason, but imageLogPath has no LV3
     * counterpart; the LV3 set has fileName and serverAddr instead.
     */
    public static final String IMAGE_LOG_KEY_ENABLED = "imageLogEnabled";
    public static final String IMAGE_LOG_KEY_RESULT = "imageLogResult";
    public static final String IMAGE_LOG_KEY_REASON = "imageLogReason";
    public static final String IMAGE_LOG_KEY_PATH = "imageLogPath";

    public static final String FAXTXNUMBER_KEY = "FaxTXNumber";
    public static final String FAXRXNUMBER_KEY = "FaxRXNumber";
    
    /* JobLog Format 정보 */
    public static final String JSON_KEY_XOA_JOB_ID = "XOAJobID";
    
    /* jobLogFormat */
    public static final String JSON_KEY_LV1_MODEL = "model";
    public static final String JSON_KEY_LV1_JOBLOG_VERSION = "jobLogVersion";
    public static final String JSON_KEY_LV1_IPV4_ADDRESS = "IPv4Addr";
    public static final String JSON_KEY_LV1_SERIAL_NUMBER = "serialNumber";
    public static final String JSON_KEY_LV1_MAC_ADDRESS = "macAddress";
    public static final String JSON_KEY_LV1_OFFLINE_LOG = "offline_log";
    public static final String JSON_KEY_LV1_CARDID = "cardID";
    /**
     * Key whose value holds the nested LV2 fields listed below.
     */
    public static final String JSON_KEY_LV1_JOB_LOG = "jobLog";
    
    /* jobLogFormat.jobLog */
    public static final String JSON_KEY_LV2_JOB_TYPE = "jobType";
    public static final String JSON_KEY_LV2_LOG_ID = "logID";
    public static final String JSON_KEY_LV2_DOCUMENT_NAME = "docName";
    public static final String JSON_KEY_LV2_MEDIA_PATH = "mediaPath";
    public static final String JSON_KEY_LV2_END_TIME = "endTime";
    public static final String JSON_KEY_LV2_USER_ID = "userID";
    public static final String JSON_KEY_LV2_UNIQUE_ID = "uniqueID";
    public static final String JSON_KEY_LV2_JOB_STATUS = "jobStatus";
    public static final String JSON_KEY_LV2_IN_PORT = "inPort";
    /**
     * Key of the nested object that holds the scan and fax keys that follow, even though those
     * keys also carry the LV2 prefix.
     */
    public static final String JSON_KEY_LV2_COUNT_AND_SIZE = "countAndSize";
    
    /* jobLogFormat.joblog.countAndSize */
    public static final String JSON_KEY_LV2_SCAN_COUNT = "scanCount";
    public static final String JSON_KEY_LV2_SCAN_SIZE = "scanSize";
    public static final String JSON_KEY_LV2_FAX_TRANSMITTED_COUNT = "faxTxCount";
    public static final String JSON_KEY_LV2_FAXTX_NUMBER = "faxTxNumber";
    public static final String JSON_KEY_LV2_FAX_RECEIVED_COUNT = "faxRxCount";
    public static final String JSON_KEY_LV2_FAXRX_NUMBER = "faxRxNumber";
    
    /* jobLogFormat.joblog.imageLog */
    public static final String JSON_KEY_LV2_IMAGE_LOG = "imageLog";
    /**
     * Generic words such as result and reason are only meaningful inside the imageLog object.
     */
    public static final String JSON_KEY_LV3_IMAGE_LOG_ENABLED = "enabled";
    public static final String JSON_KEY_LV3_IMAGE_LOG_RESULT = "result";
    public static final String JSON_KEY_LV3_IMAGE_LOG_REASON = "reason";
    public static final String JSON_KEY_LV3_IMAGE_LOG_FILE_NAME = "fileName";
    public static final String JSON_KEY_LV3_IMAGE_LOG_SERVER_ADDRESS = "serverAddr";
}
