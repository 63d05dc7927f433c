package com.samsung.solution.app.xoahappmgt.common.localapi.parmanager;

import com.samsung.solution.app.xoahappmgt.common.localapi.types.ApplicationIdentificator;

import java.io.File;
import java.io.InputStream;

/**
 * 
 * Interface representing facade for getting Par file from different sources.
 * 
 */

public interface IParRequestor {

	/**
	 * Resolves the package by application identity.
	 */
	InputStream getParInputStream(ApplicationIdentificator applicationIdentificator) throws ParRequestorException;

	/**
	 * Opens the package from a local file.
	 */
	InputStream getParInputStream(File parFile) throws ParRequestorException;
}
