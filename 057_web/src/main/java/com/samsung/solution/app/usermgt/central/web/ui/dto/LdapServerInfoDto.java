/*
 * Identifies an LDAP server to import users from by id and by a display name; both are null until
 * set.
 */
package com.samsung.solution.app.usermgt.central.web.ui.dto;

import java.io.Serializable;

/**
 * An LDAP server users can be imported from.
 */
public class LdapServerInfoDto implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;
	private String name;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
