/*
 * Extends an application with per-image validation details, an overwrite switch and update
 * cancelling.
 */
package net.obsalio.app.firmware;

import java.util.List;

import net.obsalio.app.application.Application;

public interface FWApplication extends Application  {
    List<ValidInfo> getAllValidationInfo();
	void setOverwriteMode(boolean b); // for FwUpdate.
	void cancelUpdate();

}
