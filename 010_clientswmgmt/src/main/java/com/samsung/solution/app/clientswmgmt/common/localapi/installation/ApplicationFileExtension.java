/*
 * Enumerates accepted application file extensions; its only constant is exe.
 */
package com.samsung.solution.app.clientswmgmt.common.localapi.installation;

/**
 * The Enum ApplicationFileExtension.
 * 
 */
public enum ApplicationFileExtension {

	exe
}
