/*
 * Persistent record, mapped to table xoah_c_par, of one repository package that pairs a central
 * application with a site application. For each of the two it keeps the app id, the version, the
 * dependencies as one text value and the url of its package file, next to the package name and
 * description. Only the id is generated; every other column is nullable and is set through plain
 * setters.
 */
package com.samsung.solution.app.xoahappmgt.central.dao.repository.types;

import java.io.Serializable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A package of the repository with its central and site applications: their ids, versions, dependency lists (as text) and where their package files are stored.
 */
@Entity
@Table(name = "xoah_c_par")
public class ParEntity implements Serializable {

	private static final long serialVersionUID = 106018495528286113L;

	/**
	 * Generated primary key. Because it is a primitive long, it reads 0 rather than null before
	 * the entity is first saved.
	 */
	@Id
	@GeneratedValue
	@Column(name = "id_pk")
	private long id;

	@Column(name = "name", nullable = true)
	private String name;

	@Column(name = "description", nullable = true)
	private String description;

	/**
	 * Unlike the app info entities, this package stores no vendor id for either application, so an
	 * application here is identified by app id and version only.
	 */
	@Column(name = "central_app_id", nullable = true)
	private String centralAppId;

	@Column(name = "central_version", nullable = true)
	private String centralVersion;

	/**
	 * The dependencies are stored as one string per side; splitting it into single dependencies is
	 * left to whatever code reads it.
	 */
	@Column(name = "central_dependencies", nullable = true)
	private String centralDependencies;

	@Column(name = "central_par_url", nullable = true)
	private String centralParUrl;

	/**
	 * The site_* columns mirror the central_* ones for the site application of the same package.
	 */
	@Column(name = "site_app_id", nullable = true)
	private String siteAppId;

	@Column(name = "site_version", nullable = true)
	private String siteVersion;

	@Column(name = "site_dependencies", nullable = true)
	private String siteDependencies;

	@Column(name = "site_par_url", nullable = true)
	private String siteParUrl;

	public long getId() {
		return id;
	}

	public void setId(long id) {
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

	public String getCentralAppId() {
		return centralAppId;
	}

	public void setCentralAppId(String centralAppId) {
		this.centralAppId = centralAppId;
	}

	public String getCentralVersion() {
		return centralVersion;
	}

	public void setCentralVersion(String centralVersion) {
		this.centralVersion = centralVersion;
	}

	public String getCentralDependencies() {
		return centralDependencies;
	}

	public void setCentralDependencies(String centralDependencies) {
		this.centralDependencies = centralDependencies;
	}

	public String getCentralParUrl() {
		return centralParUrl;
	}

	public void setCentralParUrl(String centralParUrl) {
		this.centralParUrl = centralParUrl;
	}

	public String getSiteAppId() {
		return siteAppId;
	}

	public void setSiteAppId(String siteAppId) {
		this.siteAppId = siteAppId;
	}

	public String getSiteVersion() {
		return siteVersion;
	}

	public void setSiteVersion(String siteVersion) {
		this.siteVersion = siteVersion;
	}

	public String getSiteDependencies() {
		return siteDependencies;
	}

	public void setSiteDependencies(String siteDependencies) {
		this.siteDependencies = siteDependencies;
	}

	public String getSiteParUrl() {
		return siteParUrl;
	}

	public void setSiteParUrl(String siteParUrl) {
		this.siteParUrl = siteParUrl;
	}
}
