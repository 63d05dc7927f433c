package com.samsung.solution.xoah.spireq.common.business.messagecode;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

import net.obsalio.app.XOAAppContainer;
import net.obsalio.app.application.Application;
import net.obsalio.app.application.EAppKey;
import net.obsalio.app.bundle.BundleInfo;
import net.obsalio.app.bundle.EBundleInfoKey;
import net.obsalio.ext.app.application.IApplication;
import net.obsalio.ext.app.application.IMessageCodeInfo;
import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.messagecode.MessageCodeException;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;
import net.obsalio.solutionplatform.utils.BundleProxyClassLoader;
import net.obsalio.solutionplatform.utils.OsgiUtils;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleEvent;
import org.osgi.framework.SynchronousBundleListener;
import org.osgi.service.log.LogService;

/**
 * Implementation of the IMessageCodeManagerService interface. Creates the message codes based on the message code
 * info defined by the applications.
 * 
 * @see MessageCodeManagerServiceFactoryImpl which provides an instance of this class to each bundle that gets the
 *      service.
 */
public class MessageCodeManagerServiceImpl implements IMessageCodeManagerService, SynchronousBundleListener
{
    /**
     * The path "/META-INF/xoa/XOA_MessageCode" is used both when searching for the resource bundle
     * here and when loading formats in MessageCodeImpl.getMessageFormat(). Both must name the same
     * file.
     */
    static final String XOA_RESOURCE_CONTEXT_DIR = "/META-INF/xoa";
    static final String XOA_MESSAGE_CODE_RESOURCE_NAME = "XOA_MessageCode";
    private static final String PART_APPLICATION_CODE = "0000";
    private static final String PART_MESSAGE_NUMBER = "0000";

    private LogService logService;
    private BundleContext callerBundleContext;
    private XOAAppContainer xoaAppContainer;
    /**
     * These maps are keyed by application id and by OSGi bundle id. They are concurrent because
     * one service instance can be called from several threads.
     */
    private Map<String, Bundle> resourceBundleMap;
    private Map<Long, ClassLoader> classLoaderMap;

    public MessageCodeManagerServiceImpl(LogService logService_p, BundleContext callerBundleContext_p,
            XOAAppContainer xoaAppContainer_p)
    {
        this.classLoaderMap = new ConcurrentHashMap<>();
        this.logService = logService_p;
        this.callerBundleContext = callerBundleContext_p;
        this.xoaAppContainer = xoaAppContainer_p;
        this.resourceBundleMap = new ConcurrentHashMap<>();
        // This instance registers itself as a listener so it can drop cached classloaders when
        // bundles are uninstalled.
        this.callerBundleContext.addBundleListener(this);
    }

    public String getId()
    {
        return MessageCodeManagerServiceImpl.class.getName();
    }

    public String getProviderId()
    {
        return "Samsung.UniThru";
    }

    public String getAlgorithm()
    {
        return "MessageCode";
    }

    public String getServiceClassName()
    {
        return IMessageCodeManagerService.class.getName();
    }

    /**
     * Deserializes a serialized message code.
     */
    public IMessageCode deserialize(byte[] messageCode_p) throws MessageCodeException
    {
        // The input must be at least ten bytes long, as the constructor reads fixed offsets.
        return new MessageCodeImpl(messageCode_p);
    }

    /**
     * Get an instance of IMessageCode for the given application.
     * 
     * @param applicationId_p
     *            the application to which the message code will be bound
     * @param messageType_p
     *            - one of : error, warning, info question
     * @param severityLevel_p
     *            - one of : normal, high or severe
     * @param messageId_p
     *            - the id of the message, as specified for the application's bundle
     * @return the initialized IMessageCode object.
     */

    public IMessageCode instance(String applicationId_p, MessageTypeEnum messageType_p,
            SeverityLevelEnum severityLevel_p, String messageId_p)
    {
        IMessageCode messageCode = null;

        // If no application has this id, the application is null. createMessageCode then logs an
        // error and returns null.
        IApplication application = getXoaApplication(applicationId_p);
        messageCode = createMessageCode(application, messageType_p, severityLevel_p, messageId_p);
        return messageCode;
    }

    /**
     * Get an instance of IMessageCode for the given application, using the bundle context to identify the application.
     */
    public IMessageCode instance(MessageTypeEnum messageType_p, SeverityLevelEnum severityLevel_p, String messageId_p)
    {
        // The caller is identified by the bundle context that this per-bundle instance received
        // from the factory.
        IMessageCode messageCode = createMessageCode(this.callerBundleContext.getBundle(), messageType_p,
                severityLevel_p, messageId_p);
        if (messageCode == null)
        {
            this.logService.log(LogService.LOG_ERROR, "MessageCodeManagerServiceImpl(instance): "
                    + "failed to create msg code bundle: " + this.callerBundleContext.getBundle().getSymbolicName()
                    + " messageId: " + messageId_p 
                    + " messageType: " + messageType_p 
                    + " severityLevel: " + severityLevel_p);
        }
        return messageCode;
    }

    /**
     * Get an instance of IMessageCode for the given application, using the bundle to identify the application.
     */
    public IMessageCode instance(Bundle bundle_p, MessageTypeEnum messageType_p, SeverityLevelEnum severityLevel_p,
            String messageId_p)
    {
        IMessageCode messageCode = createMessageCode(bundle_p, messageType_p, severityLevel_p, messageId_p);
        if (messageCode == null)
        {
            this.logService.log(LogService.LOG_ERROR, "MessageCodeManagerServiceImpl(instance): " 
                    + "failed to create msg code bundle: " + bundle_p.getSymbolicName()
                    + " messageId: " + messageId_p
                    + " messageType: " + messageType_p 
                    + " severityLevel: " + severityLevel_p);
        }
        return messageCode;
    }

    private IMessageCode createMessageCode(Bundle bundle_p, MessageTypeEnum messageType_p,
            SeverityLevelEnum severityLevel_p, String messageId_p)
    {
        IMessageCode messageCode = null;

        // Only the first application registered for the bundle is used. A bundle with no
        // applications (a part of the program) has its message codes in its own resources.
        List<Application> applicationList = this.xoaAppContainer.getApplications(bundle_p);
        ResourceBundle partResources;
        if ((applicationList != null) && (applicationList.size() > 0))
        {
            // Only the first application registered for the bundle is used.
            IApplication xoaApplication = (IApplication) applicationList.get(0);

            messageCode = createMessageCode(xoaApplication, messageType_p, severityLevel_p, messageId_p);
        }
        else if ((partResources = OsgiUtils.loadResourceBundle(bundle_p,
                XOA_RESOURCE_CONTEXT_DIR + "/" + XOA_MESSAGE_CODE_RESOURCE_NAME)) != null
                && partResources.containsKey(messageId_p))
        {
            // The part's /META-INF/xoa/XOA_MessageCode holds the format under the message id; a part
            // has no application code nor message numbers (both 0000).
            ClassLoader classLoader = this.classLoaderMap.get(bundle_p.getBundleId());
            if (classLoader == null)
            {
                classLoader = new BundleProxyClassLoader(bundle_p);
                this.classLoaderMap.put(bundle_p.getBundleId(), classLoader);
            }
            messageCode = new MessageCodeImpl(messageType_p, PART_APPLICATION_CODE, severityLevel_p, messageId_p,
                    PART_MESSAGE_NUMBER, messageId_p, classLoader);
        }
        else
        {
            this.logService
                    .log(LogService.LOG_ERROR, "MessageCodeManagerServiceImpl(createMessageCode): "
                            + " No applicaitons registered in system for bundle: "
                            + bundle_p.getSymbolicName() 
                            + " version: "
                            + bundle_p.getHeaders().get("Bundle-Version"));
        }

        return messageCode;
    }

    /**
     * Create a message code from an IApplication object.
     * 
     * @param application_p
     * @param messageType_p
     * @param severityLevel_p
     * @param messageId_p
     * @return the message code, or null if it could not be created
     */
    private IMessageCode createMessageCode(IApplication application_p, MessageTypeEnum messageType_p,
            SeverityLevelEnum severityLevel_p, String messageId_p)
    {
        IMessageCode messageCode = null;

        if (application_p != null)
        {
            // The application code comes from the application's meta info, and the number comes
            // from its message code info. serialize() expects the code to be four characters and
            // the number four digits.
            String applicationCode = application_p.getMetaInfo(IApplication.ApplicationCodeKey);
            Bundle resourceBundle = getResourceBundle(application_p);
            
            // construct the message code from the info in the application...
            IMessageCodeInfo messageCodeInfo = application_p.getMessageCodeInfoMap().get(
                    messageId_p);

            // Null is returned when the message id is not defined for the application, or when
            // none of its bundles contains the message code resource file.
            if ((messageCodeInfo != null) && (resourceBundle != null))
            {
               
                // Lookup the classloader associated with the resource bundle. We will want
                // to associate this with the message code.
                ClassLoader classLoader = this.classLoaderMap.get(resourceBundle.getBundleId());
                // A classloader is created once per bundle id and reused. It stays in the cache
                // until an UNINSTALLED event for that bundle removes it.
                if (classLoader == null)
                {
                    classLoader = new BundleProxyClassLoader(resourceBundle);
                    this.classLoaderMap.put(resourceBundle.getBundleId(), classLoader);
                }
                
                String messageNumberString = messageCodeInfo.getNumber();
                messageCode = new MessageCodeImpl(messageType_p, applicationCode, severityLevel_p, messageId_p,
                        messageNumberString, messageCodeInfo.getFormatKey(), classLoader);
                this.logService.log(LogService.LOG_DEBUG, "MessageCodeManagerServiceImpl(createMessageCode): "
                        + "messageCode: " + messageCode);
            }
            else
            {
                this.logService.log(LogService.LOG_ERROR, "MessageCodeManagerServiceImpl(createMessageCode): "
                        + "application: " + application_p + " does not define any message codes.");
            }

        }
        else
        {
            this.logService.log(LogService.LOG_ERROR, "MessageCodeManagerServiceImpl(createMessageCode): "
                    + "application that defines message id: " + messageId_p + " type: " 
                    + messageType_p + " severity: " + severityLevel_p);
        }

        return messageCode;
    }

    /**
     * Get the resource bundle associated with the XOAApplication.
     * 
     * @param xoaApplication_p
     *            XOA application definition
     * @return the bundle that contains the resources we're looking for.
     */
    private Bundle getResourceBundle(IApplication xoaApplication_p)
    {
        // Bundles are searched in the order given by getAllBundleInfo, and the first one whose
        // resource file loads wins. A miss is not cached, so it is searched again on the next
        // call.
        Bundle returnBundle = null;
        String appId = xoaApplication_p.getMetaInfo(EAppKey.ID);

        // Check to see if we've already mapped this application to its resource bundle. If
        // we have, just return the bundle.
        returnBundle = this.resourceBundleMap.get(appId);
        if (returnBundle == null)
        {

            // Get all the bundle info associated with this application
            List<BundleInfo> bundleInfoList = xoaApplication_p.getAllBundleInfo();

            // Look in each bundle...
            for (BundleInfo bundleInfo : bundleInfoList)
            {

                // If we found the bundle that contains the resources..
                Bundle bundle = OsgiUtils.getBundle(
                        bundleInfo.getMetaInfo(EBundleInfoKey.SYMNAME),
                        bundleInfo.getMetaInfo(EBundleInfoKey.VERSION));
                if (bundle != null)
                {
                    // ...get all the resources associated with the application
                    String resourceFilePath = XOA_RESOURCE_CONTEXT_DIR + "/" + XOA_MESSAGE_CODE_RESOURCE_NAME;
                    ResourceBundle resourceBundle = OsgiUtils.loadResourceBundle(bundle, resourceFilePath);
                    if (resourceBundle != null)
                    {
                        // when we've found it, return the bundle to the client
                        returnBundle = bundle;

                        // Map the application to its resources so that on future calls to this method, the bundle
                        // containing the resources can be easily found.
                        this.resourceBundleMap.put(appId, returnBundle);

                        // Don't need to continue looping through the bundle info.
                        break;
                    }
                }
                else
                {
                    logService.log(LogService.LOG_ERROR,
                            "MessageCodeManagerServiceImpl(getResourceBundle): failed to find bundle: " + bundleInfo);
                }
            }
        }

        return returnBundle;
    }

    /**
     * Look up an application given its id. Bundle must be registered with the xoaappcontainer before
     * calling this method.
     * 
     * @param applicationId_p
     *            which application to look up
     * @return the application
     */
    private IApplication getXoaApplication(String applicationId_p)
    {
        IApplication application = null;

        // This is a linear search over all applications. An application whose id is null throws
        // NullPointerException here.
        for (Application tmpApplication : this.xoaAppContainer.getAllApplications())
        {
            String applicationId = tmpApplication.getMetaInfo(EAppKey.ID);
            if (applicationId.equals(applicationId_p))
            {
                application = (IApplication) tmpApplication;
                break;
            }
        }

        return application;
    }

    @Override
    public void bundleChanged(BundleEvent event_p)
    {
        switch (event_p.getType())
        {
            // The cached classloader is removed on uninstall. Application-to-bundle entries in
            // resourceBundleMap that point at the bundle are removed on uninstall and update.
            case BundleEvent.UNINSTALLED:
                // Make sure we also remove the classloader we cached for the uninstalled bundle
                Bundle bundle = event_p.getBundle();
                if (bundle != null)
                {
                    this.classLoaderMap.remove(bundle.getBundleId());
                }
                // fall through
            case BundleEvent.UPDATED:
                this.resourceBundleMap.values().removeAll(Collections.singleton(event_p.getBundle()));
                break;

            default:
                break;
        }
    }    
    
    public void initialized()
    {
        logService.log(LogService.LOG_DEBUG, "MessageCodeManagerServiceImpl(initialized) IMessageCodeManagerService");        
    }
}
