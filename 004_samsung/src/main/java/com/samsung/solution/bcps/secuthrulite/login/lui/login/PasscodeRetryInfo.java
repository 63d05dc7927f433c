/*
 * Mutable holder for a passcode retry count and two time values, without behavior.
 */
package com.samsung.solution.bcps.secuthrulite.login.lui.login;

public class PasscodeRetryInfo {
	public long retryCount;
	public long firstFailTime;
	public long blockedTime;
}
