package com.samsung.solution.app.xoahappmgt.common.localapi.repoinforetriever.types;

/**
 * Which package property a search text is matched against.
 */
public enum PackageSearchFilterEnum {
	ALL,
	NAME,
	APPID
}
