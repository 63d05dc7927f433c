package com.samsung.solution.app.xoahappmgt.common.localapi.repoinforetriever.types;

/**
 * Package property a package list is ordered by.
 */
public enum OrderPropNameEnum {
	NAME,
	APPID
}
