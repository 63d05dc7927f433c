/*
 * Factory that the rule framework uses to build NjaJoblogProviderInstallationRbtaAction instances
 * from serialized rule data. The constructor forwards its services and identifying strings to the
 * base factory, whose remoteUiPortalService and logService fields are reused for every action
 * created. createActionSpi turns any deserialization failure into a DeserializerException.
 */
package com.samsung.solution.app.joblogmgt.central.business.rbta;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.rbta.AbstractActionFactory;

import java.io.IOException;

import net.obsalio.ext.ui.remote.portal.IRemoteUiPortalService;
import net.obsalio.rbta.IRule;
import net.obsalio.spi.rbta.IActionSpi;
import net.obsalio.spi.types.DeserializerException;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.osgi.service.log.LogService;

public class NjaJoblogProviderInstallationRbtaActionFactory extends AbstractActionFactory {


    public NjaJoblogProviderInstallationRbtaActionFactory(
            final IRemoteUiPortalService remoteUiPortalService, final LogService logService,
            final String algorithm, final String providerId,
            final String resourceClassName, final String foreignResourceClassName) {
        super(remoteUiPortalService, logService, algorithm, providerId, resourceClassName, foreignResourceClassName);
    }

    @Override
    public String getId() {
        // The id is the fully qualified class name, so it changes if the class is renamed or moved
        // to another package.
        return NjaJoblogProviderInstallationRbtaActionFactory.class.getName();
    }

    @Override
    protected IActionSpi createActionSpi(final byte[] binaryValue, final IRule rule)
            throws DeserializerException {
        try {
            // Passing this gives the new action the factory as its IRuleFactorySpiService.
            return new NjaJoblogProviderInstallationRbtaAction(binaryValue, rule, this,
                    remoteUiPortalService, logService);
        } catch (final JsonParseException e) {
            throw new DeserializerException(null,
                    DeserializerException.DeserializerExceptionCode.InvalidParameterValue, e);
        } catch (final JsonMappingException e) {
            throw new DeserializerException(null,
                    DeserializerException.DeserializerExceptionCode.InvalidParameterValue, e);
        } catch (final IOException e) {
            throw new DeserializerException(null,
                    DeserializerException.DeserializerExceptionCode.InvalidParameterValue, e);
        }
    }

}
