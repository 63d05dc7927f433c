package com.samsung.solution.bcps.secuthrulite.common.api.inter.login;

/**
 * Lock state and timeout for LUI authentication.
 */
public interface AuthenticationLockForLUI {

	/**
	 * @return authentication status
	 */
	boolean isLocked();

	/**
	 * configure authentication status as locked
	 */
	void lock();

	/**
	 *  configure authentication status as unlocked
	 */
	void unlock();

	/**
	 * @return authentication waiting time
	 */
	int getAuthenticationTimeoutForLUI();

	/**
	 * configure authentication waiting time
	 *
	 * @param authenticationTimeoutForLUI
	 *            authentication waiting time
	 */
	void setAuthenticationTimeoutForLUI(int authenticationTimeoutForLUI);
}
