/*
 * JPA entity for table xoah_c_pkginfo holding four optional text fields for one package; unlike
 * CentralManagerAppInfoEntity it declares its own primary key and implements Serializable
 * directly.
 */
package com.samsung.solution.app.xoahappmgt.central.localapi.appinfo.central.types;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A solution package of the central repository, described by the meta information of the package.
 */
@Entity
@Table(name = "xoah_c_pkginfo")
public class CentralManagerPckgInfoEntity implements Serializable {

	private static final long serialVersionUID = 8426301596384125477L;

	/**
	 * Generated on insert with the provider's default strategy; as a primitive long it reads 0
	 * before the entity is persisted.
	 */
	@Id
	@GeneratedValue
	@Column(name = "id_pk")
	private long id;

	/**
	 * All four text columns are nullable, so a package lacking any of these values still saves.
	 */
	@Column(name = "name", nullable = true)
	private String name;

	@Column(name = "release", nullable = true)
	private String release;

	@Column(name = "provider", nullable = true)
	private String provider;

	@Column(name = "description", nullable = true)
	private String description;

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
}
