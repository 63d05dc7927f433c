/*
 * Maps each support state to the display text toString returns, e.g. Unsupported gives "Not
 * supported".
 */
package com.samsung.solutions.dao.entities;

public enum IsSupportedStatus {
	Supported("Supported"),
	Unsupported("Not supported"),
	Unknown("Unknown");
	
	private final String name;
	
	private IsSupportedStatus(String s) {
		name = s;
	}
	
	public String toString() {
		return name;
	}
}
