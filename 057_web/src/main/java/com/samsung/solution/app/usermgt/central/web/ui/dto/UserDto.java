/*
 * Carries a user as the UI shows it: ids, account and type, personal and custom fields, the role
 * inheritance flag, a role summary string, device credentials, the LDAP server id, and the domain
 * id and name. All fields are plain values set through setters. Object fields start null, while
 * rolesInherited starts false and domain starts 0.
 */
package com.samsung.solution.app.usermgt.central.web.ui.dto;

import java.io.Serializable;

/**
 * A user as the UI shows it.
 */
public class UserDto implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;
	/**
	 * Holds the account as a string, separate from the numeric id above.
	 */
	private String accountId;
	private String type;
	private String name;
	private String email;
	private String phone;
	private String address;
	private String company;
	private String department;
	private String position;
	private String description;
	private String customField1;
	private String customField2;
	private String customField3;
	/**
	 * Primitive boolean, so it reads false until set and can't be null, unlike the Boolean in
	 * UserGroupNodeInfo.
	 */
	private boolean rolesInherited;
	/**
	 * Roles packed into a single string; this class neither builds nor parses it.
	 */
	private String roleInfoString;
	/**
	 * Device login credentials, kept apart from the account above.
	 */
	private String deviceAccount;
	private String devicePassword;
	/**
	 * Boxed, so null when no LDAP server is set.
	 */
	private Long ldapServerId;
	/**
	 * Primitive long, so it reads 0 when unset and is never null. Passing a null Long to setDomain
	 * unboxes it and throws NullPointerException.
	 */
	private long domain;
	/**
	 * Display name paired with the domain id; nothing here keeps the two consistent.
	 */
	private String domainName;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getCustomField1() {
		return customField1;
	}

	public void setCustomField1(String customField1) {
		this.customField1 = customField1;
	}

	public String getCustomField2() {
		return customField2;
	}

	public void setCustomField2(String customField2) {
		this.customField2 = customField2;
	}

	public String getCustomField3() {
		return customField3;
	}

	public void setCustomField3(String customField3) {
		this.customField3 = customField3;
	}

	public boolean isRolesInherited() {
		return rolesInherited;
	}

	public void setRolesInherited(boolean rolesInherited) {
		this.rolesInherited = rolesInherited;
	}

	public String getRoleInfoString() {
		return roleInfoString;
	}

	public void setRoleInfoString(String roleInfoString) {
		this.roleInfoString = roleInfoString;
	}

	public String getDeviceAccount() {
		return deviceAccount;
	}

	public void setDeviceAccount(String deviceAccount) {
		this.deviceAccount = deviceAccount;
	}

	public String getDevicePassword() {
		return devicePassword;
	}

	public void setDevicePassword(String devicePassword) {
		this.devicePassword = devicePassword;
	}

	public Long getLdapServerId() {
		return ldapServerId;
	}

	public void setLdapServerId(Long ldapServerId) {
		this.ldapServerId = ldapServerId;
	}

	public long getDomain() {
		return domain;
	}

	public void setDomain(long domain) {
		this.domain = domain;
	}

	public String getDomainName() {
		return domainName;
	}

	public void setDomainName(String domainName) {
		this.domainName = domainName;
	}
}
