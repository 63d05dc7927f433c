package com.samsung.solution.app.xoahappmgt.central.business.startup;

import java.io.File;

/**
 * Handles one package file found in a watched folder.
 */
public interface IFileHandler {

	void onFileHandler(File file) throws FileHandlerException;
}
