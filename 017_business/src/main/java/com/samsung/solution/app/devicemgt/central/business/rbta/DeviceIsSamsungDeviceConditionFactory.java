/*
 * Creates DeviceIsSamsungDeviceConditionSpi conditions and fixes, when it is built, whether they
 * match Samsung devices or non-Samsung devices. Each created condition gets this factory as its
 * rule factory service, plus the portal and log services and the flag.
 */
package com.samsung.solution.app.devicemgt.central.business.rbta;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.rbta.AbstractConditionFactory;

import net.obsalio.ext.ui.remote.portal.IRemoteUiPortalService;
import net.obsalio.rbta.IRule;
import net.obsalio.spi.rbta.IConditionSpi;
import net.obsalio.spi.types.DeserializerException;

import org.osgi.service.log.LogService;

@SuppressWarnings("PMD")
public class DeviceIsSamsungDeviceConditionFactory extends AbstractConditionFactory {

    private final boolean evaluateToTrue;

    public DeviceIsSamsungDeviceConditionFactory(IRemoteUiPortalService remoteUiPortalService, LogService logService,
        String algorithm, String providerId, String resourceClassName, String foreignResourceClassName, boolean evaluateToTrue) {
        super(remoteUiPortalService, logService, algorithm, providerId, resourceClassName, foreignResourceClassName);
        this.evaluateToTrue = evaluateToTrue;
    }

    public String getId() {
        // Appending the flag keeps the ids of the two variants distinct, for example
        // "…ConditionFactory:true" and "…ConditionFactory:false".
        return DeviceIsSamsungDeviceConditionFactory.class.getName() + ":" + evaluateToTrue;
    }

    protected IConditionSpi createConditionSpi(byte[] binaryValue, IRule rule) throws DeserializerException {
        return new DeviceIsSamsungDeviceConditionSpi(binaryValue, rule, this, remoteUiPortalService, logService, evaluateToTrue);
    }
}
