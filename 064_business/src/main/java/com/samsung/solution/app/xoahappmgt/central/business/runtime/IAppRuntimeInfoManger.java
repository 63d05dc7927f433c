/*
 * Gives the running site applications in two forms, as ApplicationIdentificator objects or as one
 * string-to-string map per application; both raise AppRuntimeInfoManagerException on failure.
 */
package com.samsung.solution.app.xoahappmgt.central.business.runtime;

import com.samsung.solution.app.xoahappmgt.common.localapi.types.ApplicationIdentificator;
import java.util.List;
import java.util.Map;

/**
 * Lists the site applications running on this host.
 */
public interface IAppRuntimeInfoManger {

	List<ApplicationIdentificator> getRunningSiteApplicationsList() throws AppRuntimeInfoManagerException;

	List<Map<String, String>> getRunningSiteMappedApplicationList() throws AppRuntimeInfoManagerException;
}
