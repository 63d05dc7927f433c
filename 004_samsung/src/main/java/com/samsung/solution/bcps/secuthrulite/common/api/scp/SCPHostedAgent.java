/*
 * Declares operations on a hosted user store: building an empty user, fetching one by account
 * name, authenticating by password, card or PIN code, and registering or removing cards and PIN
 * codes.
 */
package com.samsung.solution.bcps.secuthrulite.common.api.scp;

public interface SCPHostedAgent {
	SCPHostedUser buildEmptySCPHostedUser();

	SCPHostedUser getUser(String accountName);

	SCPHostedUser authenticate(String accountName, String password) throws SCPHostedException;

	SCPHostedUser authenticateWithCard(String cardNo, String password)
			throws SCPHostedException;

	SCPHostedUser authenticateWithPinCode(String accountName, String pinCode)
			throws SCPHostedException;

	void registerCard(SCPHostedUser scpHostedUser) throws SCPHostedException;

	void registerPinCode(SCPHostedUser scpHostedUser)
			throws SCPHostedException;

	void removeCard(SCPHostedUser scpHostedUser) throws SCPHostedException;

	void removePinCode(SCPHostedUser scpHostedUser) throws SCPHostedException;

	/**
	 * Each removal has two overloads, one taking a whole user and one taking only the raw card
	 * number or PIN code.
	 */
	void removeCard(String cardNo) throws SCPHostedException;

	void removePinCode(String pinCode) throws SCPHostedException;
}
