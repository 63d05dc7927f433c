/*
 * Decides whether the device behind a rule-triggering OSGi event counts as Samsung, with an
 * optional inversion. evaluate fetches the Event stored in the execution context under its class
 * name and reads its "EventResourceKey" property. Only when that property is an IDevice does it
 * run the manufacturer/model check.
 */
package com.samsung.solution.app.devicemgt.central.business.rbta;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.rbta.AbstractConditionSpi;

import java.util.Locale;

import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.ui.remote.portal.IRemoteUiPortalService;
import net.obsalio.rbta.IRule;
import net.obsalio.rbta.RbtaException;
import net.obsalio.spi.rbta.IRuleFactorySpiService;
import net.obsalio.spi.types.IExecutionContextSpi;

import org.osgi.service.event.Event;
import org.osgi.service.log.LogService;

@SuppressWarnings("PMD.AvoidCatchingGenericException")
public class DeviceIsSamsungDeviceConditionSpi extends AbstractConditionSpi {
    private static final String SAMSUNG = "samsung";
    /**
     * When false, the Samsung check's result is negated, so the condition matches non-Samsung
     * devices instead.
     */
    private final boolean evaluateToTrue;

    public DeviceIsSamsungDeviceConditionSpi(byte[] binaryValue, IRule rule, IRuleFactorySpiService ruleFactorySpiService, IRemoteUiPortalService remoteUiPortalService,
        LogService logService, boolean evaluateToTrue) {
        super(binaryValue, rule, ruleFactorySpiService, remoteUiPortalService, logService);
        this.evaluateToTrue = evaluateToTrue;
    }

    public boolean evaluate(IExecutionContextSpi executionContext) throws RbtaException {
        Event event = (Event) executionContext.getValue(Event.class.getName());
        if (event != null) {
            Object resource = event.getProperty("EventResourceKey");
            if (resource != null && resource instanceof IDevice) {
                IDevice device = (IDevice)resource;
                return evaluateToTrue? isDeviceIsSamsungDevice(device) : !isDeviceIsSamsungDevice(device);
            }
        }
        // A missing event or a non-device resource yields false even when evaluateToTrue is false.
        return false;
    }

    private boolean isDeviceIsSamsungDevice(IDevice device) {
        boolean result = false;

        // Manufacturer takes precedence and the model name is read only if it is null or empty, so
        // manufacturer "Acme" with model "Samsung X" gives false.
        String manufacturer = device.getPropertyValue(IDeviceProperties.Manufacturer);
        if (null != manufacturer && 0 < manufacturer.length()) {
            // The match is a case-insensitive substring test, so "SAMSUNG Electronics" matches.
            manufacturer = manufacturer.toLowerCase(Locale.ENGLISH);
            result = manufacturer.contains(SAMSUNG);
        } else {
            String deviceModel = device.getPropertyValue(IDeviceProperties.ModelName);
            if (null != deviceModel && 0 < deviceModel.length()) {
                deviceModel = deviceModel.toLowerCase(Locale.ENGLISH);
                result = deviceModel.contains(SAMSUNG);
            }
        }
        return result;
    }

}
