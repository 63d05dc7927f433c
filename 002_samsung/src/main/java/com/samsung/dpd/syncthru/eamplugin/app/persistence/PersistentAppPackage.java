/*
 * Holds a stored package's id, name, description, provider and release, together with the
 * PersistentApplication objects it contains, through plain getters and setters with no checks.
 */
package com.samsung.dpd.syncthru.eamplugin.app.persistence;

import java.io.Serializable;
import java.util.Set;

/**
 * A stored application package with its descriptive data and the applications it contains.
 */
public class PersistentAppPackage implements Serializable {

	/**
	 * Set explicitly, so the serialized form's identifier does not come from a computed default.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String description;
	private String provider;
	private String release;
	/**
	 * getApplications returns this same set, so changes made through it change the package. Since
	 * PersistentApplication defines no equals, membership is by object identity.
	 */
	private Set<PersistentApplication> applications;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public Set<PersistentApplication> getApplications() {
		return applications;
	}

	public void setApplications(Set<PersistentApplication> applications) {
		this.applications = applications;
	}
}
