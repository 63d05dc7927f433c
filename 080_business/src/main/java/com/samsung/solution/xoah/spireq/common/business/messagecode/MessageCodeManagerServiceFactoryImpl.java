package com.samsung.solution.xoah.spireq.common.business.messagecode;

import net.obsalio.app.XOAAppContainer;
import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.messagecode.MessageCodeException;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;

import org.apache.commons.lang.NotImplementedException;
import org.osgi.framework.Bundle;
import org.osgi.framework.ServiceFactory;
import org.osgi.framework.ServiceRegistration;
import org.osgi.service.log.LogService;

/**
 * This is registered as an OSGi ServiceFactory, so each requesting bundle gets its own
 * MessageCodeManagerServiceImpl bound to that bundle's context. Its own IMessageCodeManagerService
 * methods throw NotImplementedException; only initialized() does anything.
 */
public class MessageCodeManagerServiceFactoryImpl implements ServiceFactory, IMessageCodeManagerService
{

    private LogService logService;
    private XOAAppContainer xoaAppContainer;
    
    /**
     * Constructor for the per-bundle service manager. Keeps track of logservice and xoaappcontainer, which are used to
     * determine within which context to create message codes.
     */
    public MessageCodeManagerServiceFactoryImpl(LogService logService_p, XOAAppContainer xoaAppContainer_p)
    {
        this.logService = logService_p;
        this.xoaAppContainer = xoaAppContainer_p;
    }

    /**
     * Get the service (IMessageCodeManagerService) that corresponds to the bundle context. A bundle context is best
     * thought of as a global ID which can be used to get access to bundle information.
     * 
     * @param bundle
     *            - the bundle requesting the service
     * @param registration
     *            - the registration of the service
     */
    @Override
    public Object getService(Bundle bundle, ServiceRegistration registration)
    {
        // A new instance is created for each requesting bundle. That instance's instance(type,
        // severity, id) overload finds the application through this bundle's context.
        return new MessageCodeManagerServiceImpl(logService, bundle.getBundleContext(), xoaAppContainer);
    }

    /**
     * Called when a bundle ungets an IMessageCodeManagerService.
     * 
     * @param bundle
     *            - the bundle that is ungetting the service
     * @param registration
     *            - the registration of the service
     * @param svc
     *            - the IMessageCodeManagerService assigned to the bundle that's calling the ungetService
     */
    @Override
    public void ungetService(Bundle bundle, ServiceRegistration registration, Object svc)
    {
        // Only a log entry is written. The per-bundle instance is not told about the release, and
        // the bundle listener it registered is not removed here.
        this.logService.log(LogService.LOG_DEBUG, "MessageCodeManagerServiceFactoryImpl(ungetService): " 
                + "bundle: " + bundle.getSymbolicName()
                + " version: " + bundle.getHeaders().get("Bundle-Version")
                + " releasing IMessageCodeManagerService.");
    }

    public void initialized()
    {
        logService.log(LogService.LOG_DEBUG, "MessageCodeManagerServiceFactoryImpl(initialized) ServiceFactory");        
    }

    /**
     * Not implemented. @see MessageCodeManagerServiceImpl(deserialize).
     */
    @Override
    public IMessageCode deserialize(byte[] messageCode_p) throws MessageCodeException
    {
        // Callers must deserialize through the per-bundle service returned by getService, not
        // through the factory itself.
        throw new NotImplementedException("MessageCodeManagerServiceFactoryImpl(deserialize)");
    }

    /**
     * This service factory doesn't implement this method.
     */
    @Override
    public String getAlgorithm()
    {
        throw new NotImplementedException("MessageCodeManagerServiceFactoryImpl(getAlgorithm)");
    }

    /**
     * This service factory doesn't implement this method.
     */
    @Override
    public String getId()
    {
        throw new NotImplementedException("MessageCodeManagerServiceFactoryImpl(getId)");
    }

    /**
     * This service factory doesn't implement this method.
     */
    @Override
    public String getProviderId()
    {
        throw new NotImplementedException("MessageCodeManagerServiceFactoryImpl(getProviderId)");
    }

    /**
     * This service factory doesn't implement this method.
     */
    @Override
    public String getServiceClassName()
    {
        throw new NotImplementedException("MessageCodeManagerServiceFactoryImpl(getServiceClassName)");
    }

    /**
     * This service factory doesn't implement this method.
     */
    @Override
    public IMessageCode instance(String applicationId_p, MessageTypeEnum messageType_p, SeverityLevelEnum severityLevel_p,
            String messageId_p)
    {
        throw new NotImplementedException("MessageCodeManagerServiceFactoryImpl(instance)");
    }

    /**
     * This service factory doesn't implement this method.
     */
    @Override
    public IMessageCode instance(MessageTypeEnum messageType_p, SeverityLevelEnum severityLevel_p,
            String messageId_p)
    {
        throw new NotImplementedException("MessageCodeManagerServiceFactoryImpl(instance)");
    }

    /**
     * This service factory doesn't implement this method.
     */
    @Override
    public IMessageCode instance(Bundle bundle_p, MessageTypeEnum messageType_p, SeverityLevelEnum severityLevel_p,
            String messageId_p)
    {
        throw new NotImplementedException("MessageCodeManagerServiceFactoryImpl(instance)");
    }

}
