package com.samsung.solution.app.xoahappmgt.common.localapi.app.utils;

import com.samsung.solution.app.xoahappmgt.common.localapi.types.ApplicationIdentificator;
import net.obsalio.app.application.Application;

/**
 * Tells whether a container application is the one an identificator names.
 */
public interface IApplicationMatcher {

	Boolean doesMatch(Application application, ApplicationIdentificator appId);
}
