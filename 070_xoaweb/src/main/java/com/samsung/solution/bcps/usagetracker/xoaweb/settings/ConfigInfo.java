package com.samsung.solution.bcps.usagetracker.xoaweb.settings;

import com.samsung.solution.bcps.usagetracker.core.api.IUsageTracker;

/**
 * Settings of the XOA-Web part of the usage tracker: its application ID (the consumer key and
 * the licence key) and the paging of the job list requests.
 */
public class ConfigInfo {

	/** most jobs asked for in one job list request */
	public static final int MAX_RESULTS = Integer.MAX_VALUE;

	/** index of the first job of a job list request */
	public static final int START_INDEX = 1;

	/**
	 * Consumer key (client ID): the application ID of the usage tracker.
	 */
	public static String getConsumerKey() {
		return IUsageTracker.AppId;
	}

	/**
	 * Consumer secret (client secret) of the usage tracker: blank, as 004 ConfigUtil's; the
	 * secret is not in the tree.
	 */
	public static String getConsumerSecret() {
		return "";
	}

	/**
	 * ID of the licence of the usage tracker.
	 */
	public static String getLicenseKey() {
		return IUsageTracker.AppId;
	}
}
