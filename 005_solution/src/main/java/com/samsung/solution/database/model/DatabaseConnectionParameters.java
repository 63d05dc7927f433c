/*
 * Mutable holder for the JDBC driver class, URL, user name and password. Values are set and read
 * through plain accessors with no validation, so each field stays null until its setter is called.
 */
package com.samsung.solution.database.model;

/**
 * JDBC connection settings of the database to back up or restore, as read from db.properties.
 */
public class DatabaseConnectionParameters {

	private String driverClassName;
	private String url;
	private String userName;
	private String password;

	public String getDriverClassName() {
		return driverClassName;
	}

	public void setDriverClassName(String driverClassName) {
		this.driverClassName = driverClassName;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
