package com.samsung.solution.bcps.secuthrulite.xoaweb.util;

import com.samsung.solution.bcps.secuthrulite.xoaweb.par.util.BundleUtil;

import java.util.Locale;
import java.util.MissingResourceException;

/**
 * Texts of the message bundle in the default locale.
 */
public class MessageUtil {

	/**
	 * Text of the message key; the key itself when the bundle or the key is missing.
	 */
	public static String getMessage(String key) {
		try {
			return BundleUtil.getMessageResourceBundle(Locale.getDefault()).getString(key);
		} catch (MissingResourceException e) {
			return key;
		}
	}
}
