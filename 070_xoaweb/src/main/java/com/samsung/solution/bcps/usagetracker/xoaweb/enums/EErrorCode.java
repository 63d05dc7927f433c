/*
 * Pairs each error or status outcome of the web module with a code string and a message key,
 * exposed through two getters; the first constructor argument becomes the code and the second the
 * key.
 */
package com.samsung.solution.bcps.usagetracker.xoaweb.enums;

public enum EErrorCode {	
	
	ERROR_XOA_WEB_REQUEST("XOA_WEB_001", "error.xoaweb.request"),ERROR_FILE("XOA_WEB_002", "error.file"), ERROR_GENERIC("XOA_WEB_003", "error.generic"), ERROR_PENDING_JOB(
			"XOA_WEB_004", "pending.job"), ERROR_PROTOCOL_NOT_SUPPORTED("XOA_WEB_005", "protocol.not.supported"), ERROR_AUTHENTICATION_SERVER(
			"XOA_WEB_006", "error.xoaweb.authrequest"), ERROR_AUTHENTICATION("XOA_WEB_007", "error.authentication"), ERROR_SESSION_EXPIRED("XOA_WEB_008",
			"error.session.expired"), ERROR_INVALID_VALUE("XOA_WEB_009", "error.invalid.value"), SUCCESS_TIMEOUT_CHANGED("XOA_WEB_010",
			"success.timeout.changed"), ERROR_LOGIN_FAILED("XOA_WEB_011", "login.failed"), ERROR_LDAP_CONNECTION("XOA_WEB_012",
			"error.ldap.connection"), ERROR_XRA_RESPONSE_VALUE("XOA_WEB_013", "error.xra.response.value"), ERROR_LDAP_CONFIG("XOA_WEB_014",
			"error.ldap.config"), ERROR_NO_ACCOUNT_INFO("XOA_WEB_015", "error.no.account.information"), ERROR_SMB_DESTINATION("XOA_WEB_016",
			"SMB destination unreachable"), ERROR_FTP_DESTINATION("XOA_WEB_017", "FTP destination unreachable"),
			/**
			 * This constant and the three after it share the code XOA_WEB_017 with
			 * ERROR_FTP_DESTINATION, so a value read back from getErrorCode cannot be mapped to a
			 * single constant; compare the constants themselves or their message keys instead.
			 */
			ERROR_FTP_CREDENTIALS("XOA_WEB_017", "FTP destination not connected"),
			ERROR_HTTP_DESTINATION("XOA_WEB_017", "HTTP destination unreachable"), ERROR_PREVIEW_FILE("XOA_WEB_017",
					"retriving file"), ERROR_JOB_NOT_CREATED("XOA_WEB_017", "Job not created");
	
	private String errorCode;
	private String messageKey;
	
	EErrorCode(String errorCode, String messageKey){
		this.errorCode = errorCode;
		this.messageKey = messageKey;
	}
	
	public String getErrorCode() {
		return errorCode;
	}
	
	public String getMessageKey() {
		return messageKey;
	}
	

}
