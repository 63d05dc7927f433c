/*
 * Holds one named constant whose string value is read through getParamValue.
 */
package com.samsung.solution.bcps.secuthrulite.xoaweb.par.enums;

public enum SecuThruCommonEnum {

	SIMULATOR("false");

	private String paramValue;

	private SecuThruCommonEnum(String paramValue) {
		this.paramValue = paramValue;
	}

	public String getParamValue() {
		return paramValue;
	}
}
