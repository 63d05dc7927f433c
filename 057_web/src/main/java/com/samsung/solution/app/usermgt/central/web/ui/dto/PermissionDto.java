/*
 * Pairs a permission's string id with its name. The two-argument constructor sets both; the
 * no-argument one leaves them null for the setters.
 */
package com.samsung.solution.app.usermgt.central.web.ui.dto;

import java.io.Serializable;

/**
 * A permission a role can grant: its id and its name.
 */
public class PermissionDto implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A String, not a number like the other ids here.
	 */
	private String id;
	private String name;

	public PermissionDto() {
	}

	public PermissionDto(String id, String name) {
		this.id = id;
		this.name = name;
	}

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
}
