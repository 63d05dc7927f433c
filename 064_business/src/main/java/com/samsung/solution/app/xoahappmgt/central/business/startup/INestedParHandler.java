package com.samsung.solution.app.xoahappmgt.central.business.startup;

import java.io.File;
import net.obsalio.app.application.Application;

/**
 * Handles a package nested in the package of a master application.
 */
public interface INestedParHandler {

	void onFileHandler(Application masterApplication, File file) throws NestedParHandlerException;
}
