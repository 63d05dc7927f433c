/*
 * Creates the Twitter notification rule actions from their binary form and passes each one the
 * shared business service, template and direct-message DAOs, JSON mapper and bundle. Those
 * collaborators arrive through setters after construction, and createActionSpi passes whatever has
 * been set at that moment. Any JSON decoding failure in the action's constructor is reported as an
 * invalid-parameter DeserializerException.
 */
package com.samsung.solution.app.base.central.web.notification.twitter.rbta;

import com.samsung.solution.app.base.central.localapi.notification.twitter.ITwitterNotificationApiBusiness;
import com.samsung.solution.app.base.central.localapi.notification.twitter.ITwitterNotificationDmUserDao;
import com.samsung.solution.app.base.central.localapi.notification.twitter.ITwitterNotificationTemplateDao;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.rbta.AbstractActionFactory;

import java.io.IOException;

import net.obsalio.ext.ui.remote.portal.IRemoteUiPortalService;
import net.obsalio.rbta.IRule;
import net.obsalio.spi.rbta.IActionSpi;
import net.obsalio.spi.types.DeserializerException;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.service.log.LogService;

/**
 * This class implements the TwitterNotification RBTA factory. It creates
 * {@link TwitterNotificationRbtaAction} instances and hands them the Twitter
 * notification business and DAOs.
 */
public class TwitterNotificationRbtaActionFactory extends AbstractActionFactory
{
    /**
     * Set through setTwitterNotificationApiBusiness; it stays null until then, and every action
     * created is handed the value current at creation.
     */
    private ITwitterNotificationApiBusiness twitterNotificationApiBusiness;

    private ITwitterNotificationTemplateDao twitterNotificationTemplateDao;
    
    private ITwitterNotificationDmUserDao twitterNotificationDmUserDao;

    /**
     * Taken from the bundle context so that created actions can load the XOA resource texts from
     * this bundle.
     */
    private Bundle bundle;
    
    /**
     * A single mapper is reused for decoding the parameters of every action this factory creates.
     */
    private final ObjectMapper objectMapper = new ObjectMapper();
    
    /**
     * Constructor
     * 
     * @param remoteUiPortalService as IRemoteUiPortalService instance
     * @param logService as LogService instance
     */
    public TwitterNotificationRbtaActionFactory(IRemoteUiPortalService remoteUiPortalService,
                                                LogService logService,
                                                String algorithm,
                                                String providerId,
                                                String resourceClassName,
                                                String foreignResourceClassName)
    {
        super(remoteUiPortalService, logService,
            algorithm, providerId,
            resourceClassName, foreignResourceClassName);
    }

    /**
     * @see net.obsalio.spi.IIdentifiable#getId()
     */
    public String getId() 
    {
        // The fully qualified class name serves as the factory's identifier.
        return TwitterNotificationRbtaActionFactory.class.getName();
    }

    /**
     * Creates a TwitterNotificationRbtaAction from its binary representation.
     */
    protected IActionSpi createActionSpi(byte[] binaryValue,
                                         IRule rule)
        throws DeserializerException
    {
        try {
            // The factory passes itself as the rule factory service, together with the
            // collaborators held in its fields at this moment.
            return new TwitterNotificationRbtaAction(binaryValue, rule, this,
                remoteUiPortalService, logService,
                    twitterNotificationApiBusiness,
                    twitterNotificationTemplateDao,
                    twitterNotificationDmUserDao,
                    objectMapper, bundle);
        } catch (JsonParseException e) {
            // JsonParseException and JsonMappingException are subclasses of IOException, so they
            // must be caught before it. All three map to the same error code with the cause
            // attached.
            throw new DeserializerException(null,
                    DeserializerException.DeserializerExceptionCode.InvalidParameterValue, e);
        } catch (JsonMappingException e) {
            throw new DeserializerException(null,
                    DeserializerException.DeserializerExceptionCode.InvalidParameterValue, e);
        } catch (IOException e) {
            throw new DeserializerException(null,
                    DeserializerException.DeserializerExceptionCode.InvalidParameterValue, e);
        }
    }

    /**
     * This method will set the twitterNotificationApiBusiness
     * 
     * @param twitterNotificationApiBusiness_p the twitterNotificationApiBusiness to set
     */
    public void setTwitterNotificationApiBusiness(ITwitterNotificationApiBusiness twitterNotificationApiBusiness_p)
    {
        this.twitterNotificationApiBusiness = twitterNotificationApiBusiness_p;
    }
    
    /**
     * This method will set the twitterNotificationTemplateDao
     * 
     * @param twitterNotificationTemplateDao_p the twitterNotificationTemplateDao to set
     */
    public void setTwitterNotificationTemplateDao(ITwitterNotificationTemplateDao twitterNotificationTemplateDao_p)
    {
        this.twitterNotificationTemplateDao = twitterNotificationTemplateDao_p;
    }
    
    /**
     * This set as dm user dao.
     * 
     * @param twitterNotificationDmUserDao_p
     */
    public void setTwitterNotificationDmUserDao(ITwitterNotificationDmUserDao twitterNotificationDmUserDao_p)
    {
        this.twitterNotificationDmUserDao = twitterNotificationDmUserDao_p;
    }

    /**
     * Sets the bundle whose XOA texts the actions read.
     * 
     * @param bundleContext the bundle context of this part
     */
    public void setBundleContext(BundleContext bundleContext)
    {
        // Only the bundle is kept, not the context itself.
        this.bundle = bundleContext.getBundle();
    }

}
