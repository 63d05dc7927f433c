/*
 * Persistent record, mapped to table xoah_c_sm_appinfo, of one site application. The inherited
 * app, vendor and version columns hold its own identity, url holds its package location, and the
 * three central_* columns hold the identity of its master application. The three-argument
 * constructor fills both identities from ApplicationIdentificator objects. The no-argument one
 * leaves the fields unset for the persistence provider to populate.
 */
package com.samsung.solution.app.xoahappmgt.central.localapi.appinfo.site.types;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import com.samsung.solution.app.xoahappmgt.central.localapi.appinfo.AbstractAppInfoEntity;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.ApplicationIdentificator;

/**
 * A site application nested in the package of a central (master) application: its own identity,
 * where its package is stored, and the master application it came with.
 */
@Entity
@Table(name = "xoah_c_sm_appinfo")
public class SiteManagerAppInfoEntity extends AbstractAppInfoEntity {

	private static final long serialVersionUID = -2907386331474092865L;

	@Column(name = "url", nullable = true)
	private String url;

	@Column(name = "central_app_reg_id", nullable = true)
	private String centralAppRegId;

	@Column(name = "central_vend_reg_id", nullable = true)
	private String centralVendorRegId;

	@Column(name = "central_version", nullable = true)
	private String centralVersion;

	public SiteManagerAppInfoEntity() {
		super();
	}

	/**
	 * Splits each identificator into its three parts. A null applicationIdentificator or
	 * masterApplicationIdentificator throws NullPointerException, because its getters are called
	 * directly.
	 */
	public SiteManagerAppInfoEntity(ApplicationIdentificator applicationIdentificator, String url,
			ApplicationIdentificator masterApplicationIdentificator) {
		super();
		setAppRegId(applicationIdentificator.getAppId());
		setVendorRegId(applicationIdentificator.getVendorId());
		setVersion(applicationIdentificator.getVersion());
		this.url = url;
		// The master's parts go to nullable columns, unlike the inherited own-identity columns,
		// which are declared nullable = false.
		this.centralAppRegId = masterApplicationIdentificator.getAppId();
		this.centralVendorRegId = masterApplicationIdentificator.getVendorId();
		this.centralVersion = masterApplicationIdentificator.getVersion();
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getCentralAppRegId() {
		return centralAppRegId;
	}

	public void setCentralAppRegId(String centralAppRegId) {
		this.centralAppRegId = centralAppRegId;
	}

	public String getCentralVendorRegId() {
		return centralVendorRegId;
	}

	public void setCentralVendorRegId(String centralVendorRegId) {
		this.centralVendorRegId = centralVendorRegId;
	}

	public String getCentralVersion() {
		return centralVersion;
	}

	public void setCentralVersion(String centralVersion) {
		this.centralVersion = centralVersion;
	}
}
