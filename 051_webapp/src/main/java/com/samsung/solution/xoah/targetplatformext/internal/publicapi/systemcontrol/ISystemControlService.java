package com.samsung.solution.xoah.targetplatformext.internal.publicapi.systemcontrol;

import java.util.Collection;

import net.obsalio.ext.types.IServiceType;

/**
 * Tells whether the system and its web applications are up.
 */
public interface ISystemControlService extends IServiceType
{
    Boolean isSystemAvailable();

    /**
     * @return whether every web application of the system is deployed.
     */
    Boolean isWebUiAvailable();

    /**
     * @return whether the web application of the context path is deployed.
     */
    Boolean isWebUiAvailable(String webContextPath);

    /**
     * @return the context paths of the web applications of the system.
     */
    Collection<String> getWebContextList();
}
