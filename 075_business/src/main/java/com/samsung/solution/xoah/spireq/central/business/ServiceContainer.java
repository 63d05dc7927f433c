package com.samsung.solution.xoah.spireq.central.business;

import net.obsalio.app.XOAAppContainer;
import net.obsalio.messagecode.IMessageCodeManagerService;

/**
 * Static access to the services used by classes of this bundle that are not Spring beans.
 */
public abstract class ServiceContainer {

    private static IMessageCodeManagerService messageCodeManagerService;
    private static XOAAppContainer xoaAppContainer;

    /**
     * Must be called before any getter, which otherwise returns null.
     */
    public static void initServiceContainer(IMessageCodeManagerService messageCodeManagerService,
            XOAAppContainer xoaAppContainer) {
        ServiceContainer.messageCodeManagerService = messageCodeManagerService;
        ServiceContainer.xoaAppContainer = xoaAppContainer;
    }

    public static IMessageCodeManagerService getMessageCodeManagerService() {
        return ServiceContainer.messageCodeManagerService;
    }

    public static XOAAppContainer getXoaAppContainer() {
        return ServiceContainer.xoaAppContainer;
    }
}
