/*
 * Persistent record, mapped to table xoah_c_sm_rtinfo, holding one application's run state keyed
 * by the mdId and smId owner ids. The constructor fixes the owner ids and the app and vendor ids,
 * and these have no setters. Only the version and the state can change afterwards, so an existing
 * row can be updated in place instead of being replaced.
 */
package com.samsung.solution.app.xoahappmgt.central.localapi.rtinfo.site.types;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import com.samsung.solution.app.xoahappmgt.common.localapi.types.AppRuntimeState;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.ApplicationIdentificator;

/**
 * Last reported run state of one application on one site manager of one managed domain.
 */
@Entity
@Table(name = "xoah_c_sm_rtinfo")
public class SiteRuntimeInfoEntity implements Serializable {

	private static final long serialVersionUID = 6350974414417893358L;

	@Id
	@GeneratedValue
	@Column(name = "id_pk")
	private long id;

	@Column(name = "md_id", nullable = false)
	private long mdId;

	@Column(name = "sm_id", nullable = false)
	private long smId;

	@Column(name = "app_reg_id", nullable = false)
	private String appRegId;

	@Column(name = "vend_reg_id", nullable = false)
	private String vendorRegId;

	@Column(name = "version", nullable = false)
	private String version;

	/**
	 * EnumType.STRING writes the constant's name rather than its position. Renaming an
	 * AppRuntimeState constant therefore leaves stored rows that no longer map, while reordering
	 * constants is harmless.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "state", nullable = false)
	private AppRuntimeState state;

	public SiteRuntimeInfoEntity() {
	}

	/**
	 * A null applicationIdentificator throws NullPointerException, because its getters are called
	 * directly. The state is stored exactly as passed.
	 */
	public SiteRuntimeInfoEntity(long mdId, long smId, ApplicationIdentificator applicationIdentificator,
			AppRuntimeState state) {
		this.mdId = mdId;
		this.smId = smId;
		this.appRegId = applicationIdentificator.getAppId();
		this.vendorRegId = applicationIdentificator.getVendorId();
		this.version = applicationIdentificator.getVersion();
		this.state = state;
	}

	public long getId() {
		return id;
	}

	public long getMdId() {
		return mdId;
	}

	public long getSmId() {
		return smId;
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

	public void setVersion(String version) {
		this.version = version;
	}

	public AppRuntimeState getState() {
		return state;
	}

	public void setState(AppRuntimeState state) {
		this.state = state;
	}
}
