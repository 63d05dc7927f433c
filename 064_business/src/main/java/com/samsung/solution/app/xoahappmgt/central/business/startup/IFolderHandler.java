package com.samsung.solution.app.xoahappmgt.central.business.startup;

/**
 * Passes every file of one folder to a file handler.
 */
public interface IFolderHandler {

	void handleFolderContent() throws FolderHandlerException;
}
