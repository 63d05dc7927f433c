package com.samsung.solution.app.xoahappmgt.central.localapi.appinfo;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

import com.samsung.solution.app.xoahappmgt.common.localapi.types.ApplicationIdentificator;

/**
 * Columns every stored application description has: its id and the registration ids and version
 * that identify the application. Each subclass maps them into its own table.
 */
@MappedSuperclass
public abstract class AbstractAppInfoEntity implements Serializable {

	private static final long serialVersionUID = 3021580468913725431L;

	@Id
	@GeneratedValue
	@Column(name = "id_pk")
	private long id;

	@Column(name = "app_reg_id", nullable = false)
	private String appRegId;

	@Column(name = "vend_reg_id", nullable = false)
	private String vendorRegId;

	@Column(name = "version", nullable = false)
	private String version;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getAppRegId() {
		return appRegId;
	}

	public void setAppRegId(String appRegId) {
		this.appRegId = appRegId;
	}

	public String getVendorRegId() {
		return vendorRegId;
	}

	public void setVendorRegId(String vendorRegId) {
		this.vendorRegId = vendorRegId;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	/** The identificator built from the stored ids and version. */
	public ApplicationIdentificator getApplicationIdentificator() {
		return new ApplicationIdentificator(appRegId, vendorRegId, version);
	}
}
