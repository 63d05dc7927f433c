/*
 * Answers configuration requests from a remote site. It picks, from the supplied SPI services, the
 * one whose id and provider id match the request, runs its configure method with the request's
 * connection settings and properties, and packs the results into a reply. A missing service or any
 * thrown error becomes a reply holding only an error code, so nothing propagates to the requesting
 * peer.
 */
package com.samsung.solution.app.devicemgt.site.business.configuration;

import com.samsung.solution.app.devicemgt.common.business.DeviceManagementSendableResult;
import com.samsung.solution.app.devicemgt.common.business.configuration.DeviceConfigurationReply;
import com.samsung.solution.app.devicemgt.common.business.configuration.DeviceConfigurationRequest;

import java.util.Collection;
import java.util.HashSet;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;
import net.obsalio.ext.types.Result;
import net.obsalio.ext.types.Result.ResultEnum;
import net.obsalio.spi.devicemanagement.IDeviceConfigurationSpiService;
import net.obsalio.xoacommunication.IReplier;
import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;

/**
 * Replier of configuration requests.
 *
 */
public class SiteConfigurationReplier implements IReplier<DeviceConfigurationRequest, DeviceConfigurationReply> {

    /**
     * The candidates searched, in iteration order, for each request.
     */
    private final Collection<IDeviceConfigurationSpiService> configurationSpiServices;

    /**
     * Constructor.
     * 
     * @param spiServices - All the known SPI services for configuration.
     */
    public SiteConfigurationReplier(final Collection<IDeviceConfigurationSpiService> spiServices) {
        this.configurationSpiServices = spiServices;
    }

    @Override
    public DeviceConfigurationReply onRequest(final IXoaSiteConnectionSetting requestingPeer, final DeviceConfigurationRequest request) {
        try {
            final IDeviceConfigurationSpiService configurationSpiService = getConfigurationService(request.getRemoteConfigurationSpiServiceProviderId(),
                    request.getRemoteConfigurationSpiServiceId());
            // An unmatched or incomplete service identification is answered with the Unknown code
            // instead of a result list.
            if (configurationSpiService == null) {
                return new DeviceConfigurationReply(DeviceManagementExceptionCode.Unknown);
            }
            // Results are converted because the reply carries sendable results, not the service's
            // own result objects.
            final Collection<Result<ResultEnum, IProperty<?>>> configurationResults = configurationSpiService.configure(request.getAllConnectionSettings(), request.getProperties());
            return new DeviceConfigurationReply(convertValuesToSendable(configurationResults));
        } catch (DeviceManagementException e) {
            // Configure already throws this
            return new DeviceConfigurationReply(e.getDeviceManagementExceptionCode());
        } catch (Exception e) {
            // Any other exception becomes a generic Unknown reply, so the requesting peer still
            // gets an answer.
            return new DeviceConfigurationReply(DeviceManagementExceptionCode.Unknown);
        } catch (LinkageError e) {
            // LinkageError is not an Exception, so it needs its own clause to be turned into an
            // Unknown reply.
            return new DeviceConfigurationReply(DeviceManagementExceptionCode.Unknown);
        }
    }

    /**
     * Each property is replaced by a new PropertyImpl built only from its id. Because the results
     * go into a HashSet, entries that the sendable result's equals treats as equal are kept once.
     */
    private Collection<DeviceManagementSendableResult<Result.ResultEnum, IProperty<?>>> convertValuesToSendable(final Collection<Result<Result.ResultEnum, IProperty<?>>> configurationResults) {
        final Collection<DeviceManagementSendableResult<Result.ResultEnum, IProperty<?>>> sendableValues = new HashSet<>();
        for (final Result<Result.ResultEnum, IProperty<?>> result : configurationResults) {
            final IProperty<?> resultValue = result.getValue();
            final PropertyImpl impl;
            if (resultValue != null) {
                // The result may carry no property
                impl = new PropertyImpl(resultValue.getId());
            } else {
                // A result without a property is sent with a null property.
                impl = null;
            }
            sendableValues.add(new DeviceManagementSendableResult<Result.ResultEnum, IProperty<?>>(impl, result));
        }
        return sendableValues;
    }

    /**
     * Both ids are required; if either is null there is no match. Otherwise the first service
     * whose getId and getProviderId both equal the requested values is returned, or null if none
     * does.
     */
    private IDeviceConfigurationSpiService getConfigurationService(final String remoteConfigurationSpiServiceProviderId, final String remoteConfigurationSpiServiceId) {
        if ((remoteConfigurationSpiServiceId == null) || (remoteConfigurationSpiServiceProviderId == null)) {
            return null;
        }
        for (final IDeviceConfigurationSpiService configurationSpiService : configurationSpiServices) {
            if (remoteConfigurationSpiServiceId.equals(configurationSpiService.getId())
                    && remoteConfigurationSpiServiceProviderId.equals(configurationSpiService.getProviderId())) {
                return configurationSpiService;
            }
        }
        return null;
    }
}
