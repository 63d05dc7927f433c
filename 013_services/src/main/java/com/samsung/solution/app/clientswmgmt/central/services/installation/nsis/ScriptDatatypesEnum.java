/*
 * Pairs each value type with the one-letter code that ScriptGenerator writes into the parameter
 * and return signatures of a native call in an NSIS script.
 */
package com.samsung.solution.app.clientswmgmt.central.services.installation.nsis;

public enum ScriptDatatypesEnum {
		String("t"),
		Boolean("b"),
		WChar("w"),
		Void("v");
	
	private String nsisDataType;
	 
	ScriptDatatypesEnum(String nsisDataType) {
		this.nsisDataType = nsisDataType;
	}
	 
	public String getNsisDataType() {
		return this.nsisDataType;
	}
}
