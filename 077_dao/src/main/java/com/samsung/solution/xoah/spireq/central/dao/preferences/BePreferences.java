/*
 * Serializable record of one preference: a string value under a key, scoped by bundle, user and
 * preset ids. It has only getters and setters and no checks, so any field may be null.
 */
package com.samsung.solution.xoah.spireq.central.dao.preferences;

import java.io.Serializable;

/**
 * Stored preference value of a bundle, user and preset.
 */
public class BePreferences implements Serializable {

	/**
	 * Pinned so that the serialized form does not depend on a default id computed from the class
	 * layout.
	 */
	private static final long serialVersionUID = 3520853174930284221L;

	/**
	 * Boxed id, null on a new object until setId assigns it.
	 */
	private Long id;
	private String bundleId;
	private String userId;
	private String presetId;
	private String key;
	private String stringValue;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getBundleId() {
		return bundleId;
	}

	public void setBundleId(String bundleId) {
		this.bundleId = bundleId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getPresetId() {
		return presetId;
	}

	public void setPresetId(String presetId) {
		this.presetId = presetId;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getStringValue() {
		return stringValue;
	}

	public void setStringValue(String stringValue) {
		this.stringValue = stringValue;
	}
}
