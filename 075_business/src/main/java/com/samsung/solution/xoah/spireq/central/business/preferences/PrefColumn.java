package com.samsung.solution.xoah.spireq.central.business.preferences;

/**
 * Identifies a set of stored preferences: the bundle that asked for them, the bundle they belong
 * to, the user and the preset.
 */
public class PrefColumn {

	private final String ownerBundle;
	private final String bundleId;
	private final String userId;
	private final String presetId;

	public PrefColumn(String ownerBundle, String bundleId, String userId, String presetId) {
		this.ownerBundle = ownerBundle;
		this.bundleId = bundleId;
		this.userId = userId;
		this.presetId = presetId;
	}

	public String getOwnerBundle() {
		return ownerBundle;
	}

	public String getBundleId() {
		return bundleId;
	}

	public String getUserId() {
		return userId;
	}

	public String getPresetId() {
		return presetId;
	}
}
