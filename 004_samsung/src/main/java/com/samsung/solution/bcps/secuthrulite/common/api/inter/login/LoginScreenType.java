/*
 * Login screen kinds, each with an integer key; ALL has 0 and no kind has 3.
 */
package com.samsung.solution.bcps.secuthrulite.common.api.inter.login;

/**
 *
 * types of login screen
 */
public enum LoginScreenType {
	CARD(1), IDPW(2), PIN(4), FINGER(5), MOBILE(6), ALL(0);

	private int key;

	private LoginScreenType(int key) {
		this.key = key;
	}

	public int getKey() {
		return this.key;
	}
}
