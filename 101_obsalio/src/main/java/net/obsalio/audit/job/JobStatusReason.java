package net.obsalio.audit.job;

/**
 * Job status and reason as defined by the MFP. This lists all possible status that can be
 * returned by the MFP.
 * 
 * @deprecated
 */
@Deprecated
public enum JobStatusReason {

    /**
     * This enum is deprecated. Constants without a doc comment keep their names exactly as they
     * stand, and their meaning is not described here. The ordinal() of every constant and its
     * compareTo order come from where it is declared. Inserting, removing or reordering entries
     * shifts those values for all constants that follow.
     */
    RN_TRAY_SEL_OVERRIDEN,
    RN_EMAIL_WR_TIMEOUT,
    RN_UNKNW_IMG_FMT,
    RN_RNC_NOT_FOUND,
    RN_OUT_OF_STAPLE,
    RN_EMAIL_RD_TIMEOUT,
    RN_TONER_LOW,
    RN_DRUM_LOW,
    RN_NO_OUTPUT_IMG,
    RN_DECODER_ERROR,
    RN_STPL1_SHEET,
    RN_STPL_LIMIT,
    RN_STPL_DIMENSIONS,
    RN_STPL_CONSTRAINTS,
    RN_HOLD_OVERRIDEN,
    RN_STPL_POSITION,
    RN_FOLD_FAIL,
    RN_PUNCH_FAIL,
    RN_STPL_BKLET_FAIL,
    RN_EMAIL_MAX_FILE,
    RN_EMAIL_MAX_MAIL,
    RN_SCN_SRV_DISCON,
    RN_SCN_IMG_UPL_FAIL,
    RN_SCN_LOG_UPL_FAIL,
    RN_NO_PAPER,
    RN_IMT_LINE_TIMEOUT,
    RN_ALT_DST,
    RN_BKLET_FAILED,
    RN_NW_PRN_CABLE_DISCON,
    /** SMTP error */
    RN_EMAIL_SMTP_FAIL,
    /** PS error */
    RN_PS_ERROR,
    /** PCL Error */
    RN_PCL_ERROR,
    /** Purged sheets */
    RN_PURGED_SHEETS,
    /** TIFF error */
    RN_TIFF_ERROR,
    /**
     * Constants in this block have no doc comment. Keep their names unchanged, because valueOf()
     * and name() match them by exact spelling.
     */
    RN_MULT_DEST,
    RN_PUNCH_CFG_FAIL,
    RN_IJO_ERROR,
    /** FAX destination failed */
    RN_FAX_DEST_FAIL,
    /** IP address conflict */
    RN_NW_PRN_IP_CONFL,
    /** Canceled by user */
    RN_EMAIL_CANCEL,
    /** Scan jam */
    RN_SCN_JAM,
    /** Scan driver locked */
    RN_SCN_LOCK,
    /** Memory is full */
    RN_MSC_MEM_FULL,
    RN_MSC_WR_ERROR,
    RN_MSC_RD_ERROR,
    RN_SCN_SRV_NOT_FOUND,
    RN_SCN_NW_TIMEOUT,
    RN_SCN_SRV_FLD_FAIL,
    RN_SCN_SRV_REP_FULL,
    /** Unable to login as user */
    RN_SCN_LOGIN_FAIL,
    /** DADF cover open */
    RN_SCN_DADF_COVER_OPEN,
    RN_PJL_DRV_FAIL,
    RN_RIP_DRV_FAIL,
    RN_FAX_LINE_ERROR,
    RN_T30_ERROR,
    /** Power failed */
    RN_DFAX_POWER_FAIL,
    /** Power failed */
    RN_TX_POWER_FAIL,
    /** FAX login failed */
    RN_LAN_FAX_LoGIN_FAIL,
    /**
     * RN_LAN_FAX_LoGIN_FAIL above has mixed case in its name. valueOf() is case sensitive, so any
     * lookup must use that exact spelling.
     */
    RN_PDF_ERROR,
    /** Unknown error in PS */
    RN_PS_UNDEF,
    /** Paper jam */
    RN_PAPER_JAM,
    /** Internal memory error */
    RN_BUFFER_ERROR,
    /** Toner is empty */
    RN_TONER_EMPTY,
    /** Size or type mismatch */
    RN_TYPE_MISMATCH,
    /** Machine overheated */
    RN_OVER_HEAT,
    /** Temp. too low */
    RN_LOW_HEAT,
    /** Unsupported toner is installed */
    RN_NOT_SUPPORT_TONER,
    /** Unsupported tray is installed */
    RN_NOT_SUPPORT_TRAY,
    /** Cover open */
    RN_ENG_COVER_OPEN,
    /** Allocation exceeded */
    RN_ALLOC_EXCEED,
    /** Accounting data deleted */
    RN_ACNT_DELETED,
    /** System reset or power off */
    RN_SYS_RESET,
    /** Internal system error */
    RN_SYS_FAULT,
    /** Slow image transmission */
    RN_SLOW_IMG_TX,
    RN_ORIG_REMOVE,
    RN_ORIG_RM_OR_PAUSE,
    RN_NO_FGN_IF_AUTH,
    /** Job removed due to service */
    RN_DIAG_REMOVE,
    /** Login error */
    RN_REP_LOGIN_ERROR,
    RN_REP_TX_INTERRUPT,
    /** Resource no longer available */
    RN_RSC_NOT_AVAIL,
    /** Timer expired */
    RN_TIMER_EXPIRE,
    /** Invalid UserID for access control */
    RN_USER_ID_INVALID,
    /** Invalid Account ID for Access control */
    RN_ACNT_ID_INVALID,
    /** Net account access failure */
    RN_NW_ACNT_ACCESS_FAIL,
    /** Net account out of memory */
    RN_NW_ACNT_OUT_OF_MEM,
    /** Invalid UserID / AccountID combination for access control */
    RN_UID_AID_INVALID,
    /** Connection to server failed */
    RN_SRV_CONNECT_FAIL,
    RN_SEC_TERMINATE,
    /** Unknown input size of the print data */
    RN_UNKWN_INPUT_SIZE,
    /** FAX resource not available */
    RN_FAX_RSC_OUT,
    /** FAX unexpected end of call. The call was disconnected before completion. */
    RN_FAX_UNEXP_END,
    RN_SND_RETRIES_EXCEED,
    RN_EMB_FAX_FAIL,
    /** short passcode selected */
    RN_PASSCODE_TOO_SHORT,
    /** Connect error */
    RN_SCN_CONNECT_ERROR,
    /** Access denied */
    RN_SCN_ACCESS_DENIED,
    /** Operation failed */
    RN_SCN_OPERATION_FAILED,
    /** Operation error */
    RN_SCN_OPERATION_ERROR,
    /** Recovery failed */
    RN_SCN_RECOVERY_FAIL,
    /** Invalid directory */
    RN_SCN_INVALID_DIRECTORY,
    /**
     * These constants also have no doc comment. Their names and positions are part of the enum's
     * observable ordinal order.
     */
    RN_STOP,
    RN_LINE_BUSY,
    RN_NO_ANSWER,
    /** PRE message error */
    RN_PRE_MSG_ERROR,
    /** POST message error */
    RN_POST_MSG_ERROR,
    /** Line error */
    RN_LINE_ERROR,
    RN_POLL_ERROR,
    RN_POLL_CODE_ERROR,
    RN_CON_FAIL,
    RN_MDM_ABORT,
    RN_MDM_SYS_ERROR,
    RN_FAX_MEM_FULL,
    /** Scan error */
    RN_SCN_ERROR,
    /** Internal mailBox error */
    RN_MB_ERROR,
    RN_JUNK_FAX_RX,
    /** Wrong address */
    RN_EMAIL_RCPT_ADDR_ERROR,
    RN_SMTP_SEND_ERROR,
    /** SMTP auth error */
    RN_SMTP_AUTH_ERROR,
    /** SMTP Auth required error */
    RN_SMTP_AUTH_REQ_ERROR,
    RN_DNS_ERROR,
    RN_POP3_ERROR,
    RN_POP3_CON_ERROR,
    RN_POP3_AUTH_ERROR,
    RN_POP3_AUTH_REQ_ERROR,
    /** Job is deleted */
    RN_DELETED,
    /** Job is canceled */
    RN_CANCELED,
    /** Job is aborted */
    RN_ABORTED,
    /** Job purged due to memory full */
    RN_MEMFULLED,
    /** Job purged due to unsupported file */
    RN_NOTSUPPORTFILE,
    /** No error */
    RN_JOB_OK,
    /**
     * RN_NULL is the last declared constant, so it has the highest ordinal. It is a regular enum
     * value, not a Java null.
     */
    RN_NULL

}
