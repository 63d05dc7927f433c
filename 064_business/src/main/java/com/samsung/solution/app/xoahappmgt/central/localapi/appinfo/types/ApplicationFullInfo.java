package com.samsung.solution.app.xoahappmgt.central.localapi.appinfo.types;

import net.obsalio.solutionplatform.ipc.xml.AppInfoXml;

/**
 * Description of an application read from the descriptor of its package, with the outcome of the
 * signature and verification checks of that package.
 */
public class ApplicationFullInfo {

	private String appRegId;

	private String vendorRegId;

	private String version;

	private String name;

	private String release;

	private String provider;

	private String description;

	private boolean validSignature;

	private boolean samsungVerified;

	/** Copies the descriptor values; both checks start as failed. */
	public ApplicationFullInfo(AppInfoXml appInfoXml) {
		this.appRegId = appInfoXml.getAppRegId();
		this.vendorRegId = appInfoXml.getVendorRegId();
		this.version = appInfoXml.getVersion();
		this.name = appInfoXml.getName();
		this.release = appInfoXml.getRelease();
		this.provider = appInfoXml.getProvider();
		this.description = appInfoXml.getDescription();
	}

	public String getAppRegId() {
		return appRegId;
	}

	public String getVendorRegId() {
		return vendorRegId;
	}

	public String getVersion() {
		return version;
	}

	public String getName() {
		return name;
	}

	public String getRelease() {
		return release;
	}

	public String getProvider() {
		return provider;
	}

	public String getDescription() {
		return description;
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
}
