/*
 * Holds the string keys for login properties read from user details and the accepted login type
 * values, plus an enum of print event keys whose toString gives the stored text rather than the
 * constant name.
 */
package com.samsung.solution.bcps.secuthrulite.common.api.scp;

public class SCPHostedPropertyIds {

	/* properties for ScpHosted login */
	public static final String SCP_LOGIN_TYPE = "LoginType";
	public static final String SCP_LOGIN_TYPE_IDPW = "IDPW";
	public static final String SCP_LOGIN_TYPE_CARD = "CARD";
	public static final String SCP_LOGIN_TYPE_PIN = "PIN";
	public static final String SCP_LOGIN_USERID = "userid";
	public static final String SCP_LOGIN_PW = "Password";
	public static final String SCP_LOGIN_CARDID = "CardID";
	/**
	 * The PIN property key and the PIN login type have the same text.
	 */
	public static final String SCP_LOGIN_PIN = "PIN";

	public enum SCPPrintKeys {
		TOPIC_EVENT_FIRSTJOB("SCP_FIRSTJOB"), TOPIC_EVENT_JOBCOMPLETE("SCP_JobComplete"), KEY_OBJ(
				"SCPEventKey"), OBJ_PON_JOB_ID("PONJOBID"), OBJ_JOB_Name(
				"SCP_JobName"), OBJ_DCI_JOB_ID("SCP_DCIJobId");

		private final String value;

		public String toString() {
			return this.value;
		}

		private SCPPrintKeys(String _value) {
			this.value = _value;
		}
	};
}
