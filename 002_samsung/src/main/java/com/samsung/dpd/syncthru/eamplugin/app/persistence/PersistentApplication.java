/*
 * Holds one stored application's application id, vendor id, name, description, provider, release
 * and version as strings, through plain getters and setters with no checks or conversion.
 */
package com.samsung.dpd.syncthru.eamplugin.app.persistence;

import java.io.Serializable;

/**
 * A stored application of a package, identified by its vendor id and application id.
 */
public class PersistentApplication implements Serializable {

	/**
	 * Set explicitly, so the serialized form's identifier does not come from a computed default.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Neither id is used in equals or hashCode, which stay Object's, so two instances with the
	 * same ids remain distinct members of a Set.
	 */
	private String applicationId;
	private String vendorId;
	private String name;
	private String description;
	private String provider;
	private String release;
	/**
	 * Kept as given; nothing here parses it or compares it with release.
	 */
	private String version;

	public String getApplicationId() {
		return applicationId;
	}

	public void setApplicationId(String applicationId) {
		this.applicationId = applicationId;
	}

	public String getVendorId() {
		return vendorId;
	}

	public void setVendorId(String vendorId) {
		this.vendorId = vendorId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getProvider() {
		return provider;
	}

	public void setProvider(String provider) {
		this.provider = provider;
	}

	public String getRelease() {
		return release;
	}

	public void setRelease(String release) {
		this.release = release;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
