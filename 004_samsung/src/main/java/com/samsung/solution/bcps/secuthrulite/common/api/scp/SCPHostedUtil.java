package com.samsung.solution.bcps.secuthrulite.common.api.scp;

import com.samsung.solution.bcps.usagetracker.core.api.utils.EncryptDecryptUtil;

/**
 * Decrypts the client ID and secret kept in the AA user details. They are the values the usage
 * tracker's SCP clients read from the same user details with EncryptDecryptUtil, so this decodes
 * them the same way.
 */
public class SCPHostedUtil {

	/**
	 * The text of an encrypted value; null and "" stay as they are.
	 */
	public static String decrypt(String text) {
		return EncryptDecryptUtil.decrypt(text);
	}
}
