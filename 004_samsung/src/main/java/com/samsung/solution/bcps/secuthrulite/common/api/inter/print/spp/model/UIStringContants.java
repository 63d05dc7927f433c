/*
 * Collects shared string constants for the web layer: HTTP request parameter names, URL paths,
 * session attribute names, return keys and codes, date patterns, and values for trimming document
 * names. It declares only static finals and holds no state.
 */
package com.samsung.solution.bcps.secuthrulite.common.api.inter.print.spp.model;

public class UIStringContants {
    /**
     * Parameter names down to PERMISSION_HTTP_PARAM share the j_ prefix; the job and file
     * parameters below use plain names.
     */
    public static final String USERID_HTTP_PARAM = "j_userid";
    public static final String PASSWORD_HTTP_PARAM = "j_password";
    public static final String PASSCODE_HTTP_PARAM = "j_passcode";
    public static final String OLD_PASSCODE_HTTP_PARAM = "j_oldpasscode";
    public static final String CARDNO_HTTP_PARAM = "j_cardno";
    public static final String DOMAIN_HTTP_PARAM = "j_domain";
    public static final String PINCODE_HTTP_PARAM = "j_pincode";
    public static final String LOGIN_SCREEN_TYPE_HTTP_PARAM = "j_loginscreentype";
    public static final String AUTH_LOGIN_SCREEN_TYPE_HTTP_PARAM = "j_authloginscreentype";
    public static final String PERMISSION_HTTP_PARAM = "j_permission";
    public static final String JOBINFO_HTTP_PARAM = "jobInfo";
    public static final String JOBREQ_RESULT_HTTP_PARAM = "reqJob";
    public static final String JOBDEL_RESULT_HTTP_PARAM = "reqDel";
    public static final String DEVICE_SESSION = "deviceSession";
    public static final String FILENAME_HTTP_PARAM = "datafile";

    /**
     * The context path and the job URI path both start with a slash, so joining them gives
     * /secuthruweb/printdata.
     */
    public static final String WEB_CONTEXTPATH = "/secuthruweb";
    public static final String PRINTJOB_URIPATH = "/printdata";

    public static final String UNKNOWN = "Unknown";
    public static final String NOT_AVALIABLE = "N/A";

    public static final String SESSION_USER_ID = "userID";
    public static final String SESSION_CARD_NO = "cardNo";
    public static final String SESSION_CARD_REG_PAGE_YN = "cardRegPageYN";
    public static final String ERROR_MSG = "errorMsg";
    /**
     * Error code strings; SPP_LICENSE_DISABLED equals the value of
     * ConnectedStatusCode.ERR_LICENSE_DISABLED.
     */
    public static final String SPP_NO_PEER_DEVICE = "ERR_NO_PEER_DEVICE";
    public static final String SPP_LICENSE_DISABLED = "ERR_LICENSE_DISABLED";
    public static final String SPP_ERROR_NOT = "ERR_NOT";
    /**
     * These match keys in ResponseJobInfo and values in GetPrintJobProperty, such as ReturnCode,
     * Pass and Fail.
     */
    public static final String SPP_RETURN_CODE = "ReturnCode";
    public static final String SPP_PASS = "Pass";
    public static final String SPP_FAIL = "Fail";
    public static final String SPP_ERROR = "ERROR";
    public static final String SPP_JOBLIST = "JobList";
    public static final String SPP_JOBID = "JobID";
    public static final String SPP_USERID = "UserID";
    public static final String SPP_DOCUMENTNAME = "DocumentName";
    public static final String SPP_COLORMODE = "ColorMode";
    public static final String SPP_SUBMITTIME = "SubmitTime";
    public static final String SPP_DEVICEIP = "DeviceIP";
    public static final String SPP_REMOVE_JOB_STATUES = "RemoveJobStatuses";
    /**
     * A date pattern giving a two-digit year, then month and day separated by dots, then hours and
     * minutes on a 24-hour clock.
     */
    public static final String KOREAN_MID_DATE_FORMAT = "yy.MM.dd HH:mm";
    /**
     * Puts the month first, with a four-digit year and seconds.
     */
    public static final String KOREAN_DEFAULT_DATE_FORMAT = "MM-dd-yyyy HH:mm:ss a";


    public static final String MICROSOFT = "Microsoft";
    /**
     * Every entry begins with the MICROSOFT value above.
     */
    public static final String[] GARBAGE_DOC_PREFIX_ARRAY = new String[]{"Microsoft Word", "Microsoft PowerPoint", "Microsoft Excel"};
    /**
     * A three-character ellipsis string for truncated text.
     */
    public static final String SHORT_WORD_SYMBOL = "...";
}
