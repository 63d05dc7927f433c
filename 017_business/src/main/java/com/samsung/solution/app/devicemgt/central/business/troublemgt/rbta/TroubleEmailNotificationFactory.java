/*
 * Builds e-mail action objects for trouble rules from their serialized bytes. Each action receives
 * the factory's single ObjectMapper, the notification manager and the bundle of the given
 * BundleContext, all fixed at construction. Parse, mapping and I/O failures while building an
 * action are printed and rethrown as a DeserializerException with code InvalidParameterValue, so a
 * rule with malformed parameters yields no action.
 */
package com.samsung.solution.app.devicemgt.central.business.troublemgt.rbta;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.rbta.AbstractActionFactory;

import java.io.IOException;

import net.obsalio.ext.ui.remote.portal.IRemoteUiPortalService;
import net.obsalio.notification.INotificationManagerService;
import net.obsalio.rbta.IRule;
import net.obsalio.spi.rbta.IActionSpi;
import net.obsalio.spi.types.DeserializerException;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.service.log.LogService;

public class TroubleEmailNotificationFactory extends AbstractActionFactory {
    /**
     * Created eagerly, unlike the condition factory's mapper, so createActionSpi has no call-order
     * requirement.
     */
    private final ObjectMapper objectMapper = new ObjectMapper();
    /**
     * Passed to each action, which asks it for the EMAIL service when it executes.
     */
    private INotificationManagerService notificationManager = null;
    private Bundle bundle;    
    public TroubleEmailNotificationFactory(IRemoteUiPortalService remoteUiPortalService, LogService logService,
            String algorithm, String providerId, String resourceClassName, String foreignResourceClassName,
            INotificationManagerService notificationManager, BundleContext bContext) {
        super(remoteUiPortalService, logService, algorithm, providerId,
                resourceClassName, foreignResourceClassName);
        this.notificationManager = notificationManager;
        // bContext must be non-null; only its bundle is kept.
        this.bundle = bContext.getBundle();
    }

    /**
     * The fully qualified class name serves as the factory identifier.
     */
    public String getId() {
        return TroubleEmailNotificationFactory.class.getName();
    }

    @Override
    protected IActionSpi createActionSpi(byte[] binaryValue, IRule rule) throws DeserializerException {
        try {
            return new TroubleEmailNotificationActionSpiImpl(binaryValue, rule, this, remoteUiPortalService, logService,
                    objectMapper, notificationManager, bundle);
        } catch (JsonParseException e) {
            e.printStackTrace();
            throw new DeserializerException(null, DeserializerException.DeserializerExceptionCode.InvalidParameterValue, e);
        } catch (JsonMappingException e) {
            e.printStackTrace();
            throw new DeserializerException(null, DeserializerException.DeserializerExceptionCode.InvalidParameterValue, e);
        } catch (IOException e) {
            e.printStackTrace();
            throw new DeserializerException(null, DeserializerException.DeserializerExceptionCode.InvalidParameterValue, e);
        }
    }

}
