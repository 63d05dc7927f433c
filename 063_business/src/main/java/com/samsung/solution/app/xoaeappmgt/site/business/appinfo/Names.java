/*
 * Holds error texts for error info; EraHelper sets GET_INFO_UNKNOWN_ERROR when lifecycle or
 * license data is missing.
 */
package com.samsung.solution.app.xoaeappmgt.site.business.appinfo;

public class Names {
    public static final String GET_INFO_UNKNOWN_ERROR = "Cannot get specified application information";
    public static final String GET_INFO_UNSUPPORTED_ERROR = "Cannot get response from remote side.";
}
