/*
 * JPA entity stored in table xoah_c_appinfo; it adds descriptive text, two package check flags and
 * a repository location to the identity held by AbstractAppInfoEntity. The second constructor
 * fills that inherited identity through inherited setters and copies the rest from a parsed
 * package description and a repository entry. The no-argument constructor leaves every field empty
 * for JPA to fill when it loads a row.
 */
package com.samsung.solution.app.xoahappmgt.central.localapi.appinfo.central.types;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import com.samsung.solution.app.xoahappmgt.central.localapi.appinfo.AbstractAppInfoEntity;
import com.samsung.solution.app.xoahappmgt.central.localapi.appinfo.types.ApplicationFullInfo;

import net.obsalio.software.repository.IRepositoryEntry;

/**
 * A plug-in application of the central repository: its description, the outcome of its package
 * checks and the repository entry holding its package file.
 */
@Entity
@Table(name = "xoah_c_appinfo")
public class CentralManagerAppInfoEntity extends AbstractAppInfoEntity {

	private static final long serialVersionUID = -5146937290584311607L;

	/**
	 * The four text columns accept null, so a package description lacking them still saves.
	 */
	@Column(name = "name", nullable = true)
	private String name;

	@Column(name = "release", nullable = true)
	private String release;

	@Column(name = "provider", nullable = true)
	private String provider;

	@Column(name = "description", nullable = true)
	private String description;

	/**
	 * Primitive booleans on non-null columns: a new entity reads false for both until set.
	 */
	@Column(name = "valid_signature", nullable = false)
	private boolean validSignature;

	@Column(name = "samsung_verified", nullable = false)
	private boolean samsungVerified;

	/**
	 * Declared nullable = false, so these three must be set before the entity is saved; the
	 * no-argument constructor leaves them null.
	 */
	@Column(name = "repo_name", nullable = false)
	private String repoName;

	@Column(name = "repo_file_name", nullable = false)
	private String repoFileName;

	@Column(name = "repo_file_ver", nullable = false)
	private String repoFileVersion;

	/**
	 * Needed by JPA, which creates the entity empty and then fills it from the row.
	 */
	public CentralManagerAppInfoEntity() {
		super();
	}

	/** Takes the description from the package and the location from its repository entry. */
	public CentralManagerAppInfoEntity(ApplicationFullInfo applicationFullInfo, IRepositoryEntry repositoryEntry) {
		super();
		// appRegId, vendorRegId and version are set through setters this class does not declare,
		// so they come from AbstractAppInfoEntity.
		setAppRegId(applicationFullInfo.getAppRegId());
		setVendorRegId(applicationFullInfo.getVendorRegId());
		setVersion(applicationFullInfo.getVersion());
		this.name = applicationFullInfo.getName();
		this.release = applicationFullInfo.getRelease();
		this.provider = applicationFullInfo.getProvider();
		this.description = applicationFullInfo.getDescription();
		// Both check flags are copied as given by the package description; this class does not
		// compute them.
		this.validSignature = applicationFullInfo.isValidSignature();
		this.samsungVerified = applicationFullInfo.isSamsungVerified();
		this.repoName = repositoryEntry.getRepositoryName();
		this.repoFileName = repositoryEntry.getName();
		// The repository version object is stored as its toString text; if getVersion() returns
		// null, this line throws NullPointerException and no entity is built.
		this.repoFileVersion = repositoryEntry.getVersion().toString();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRelease() {
		return release;
	}

	public void setRelease(String release) {
		this.release = release;
	}

	public String getProvider() {
		return provider;
	}

	public void setProvider(String provider) {
		this.provider = provider;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public boolean isValidSignature() {
		return validSignature;
	}

	public void setValidSignature(boolean validSignature) {
		this.validSignature = validSignature;
	}

	public boolean isSamsungVerified() {
		return samsungVerified;
	}

	public void setSamsungVerified(boolean samsungVerified) {
		this.samsungVerified = samsungVerified;
	}

	public String getRepoName() {
		return repoName;
	}

	public void setRepoName(String repoName) {
		this.repoName = repoName;
	}

	public String getRepoFileName() {
		return repoFileName;
	}

	public void setRepoFileName(String repoFileName) {
		this.repoFileName = repoFileName;
	}

	public String getRepoFileVersion() {
		return repoFileVersion;
	}

	public void setRepoFileVersion(String repoFileVersion) {
		this.repoFileVersion = repoFileVersion;
	}
}
