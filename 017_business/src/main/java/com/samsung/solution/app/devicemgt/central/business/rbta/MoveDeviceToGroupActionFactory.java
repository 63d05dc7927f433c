/*
 * Creates MoveDeviceToGroupAction instances for the rule framework, passing along the services it
 * was built with and one shared ObjectMapper. The framework calls createActionSpi with a rule's
 * stored bytes. Any JSON or I/O failure while parsing those bytes becomes a DeserializerException
 * with the InvalidParameterValue code, so callers deal with a single exception type.
 */
package com.samsung.solution.app.devicemgt.central.business.rbta;

import com.samsung.solution.app.devicemgt.central.localapi.IDeviceGroupManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.rbta.AbstractActionFactory;

import java.io.IOException;

import net.obsalio.ext.ui.remote.portal.IRemoteUiPortalService;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.rbta.IRule;
import net.obsalio.spi.rbta.IActionSpi;
import net.obsalio.spi.types.DeserializerException;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.osgi.service.log.LogService;

public class MoveDeviceToGroupActionFactory extends AbstractActionFactory
{
    /**
     * Created once per factory and reused by every action it creates.
     */
    private final ObjectMapper objectMapper = new ObjectMapper();
    private IListingManagerService listingManagerService;
    private IDeviceGroupManager deviceGroupManager;

    public MoveDeviceToGroupActionFactory(
    		final IRemoteUiPortalService remoteUiPortalService,
            final LogService logService,
            final String algorithm,
            final String providerId,
            final String resourceClassName,
            final String foreignResourceClassName,
            final IListingManagerService listingManagerService,
            final IDeviceGroupManager deviceGroupManager)
    {
        super(remoteUiPortalService, logService, algorithm, providerId, resourceClassName, foreignResourceClassName);
        this.listingManagerService = listingManagerService;
        this.deviceGroupManager = deviceGroupManager;
    }

    @Override
    public String getId()
    {
        // The factory's id is its own fully qualified class name.
        return MoveDeviceToGroupActionFactory.class.getName();
    }

    @Override
    protected IActionSpi createActionSpi(final byte[] binaryValue, final IRule rule)
            throws DeserializerException
    {
		try {
			// The factory itself is passed as the rule factory SPI service argument.
			return new MoveDeviceToGroupAction(
			        binaryValue,
			        rule,
			        this,
			        remoteUiPortalService,
			        logService,
			        objectMapper,
			        listingManagerService,
			        deviceGroupManager);
		} catch (JsonParseException e) {
			// In Jackson 1 both JsonParseException and JsonMappingException extend IOException, so
			// IOException has to stay the last catch for the earlier ones to compile; all three
			// map to the same code.
			throw new DeserializerException(null, DeserializerException.DeserializerExceptionCode.InvalidParameterValue, e);
		} catch (JsonMappingException e) {
			throw new DeserializerException(null, DeserializerException.DeserializerExceptionCode.InvalidParameterValue, e);
		} catch (IOException e) {
			throw new DeserializerException(null, DeserializerException.DeserializerExceptionCode.InvalidParameterValue, e);
		}
    }
}
