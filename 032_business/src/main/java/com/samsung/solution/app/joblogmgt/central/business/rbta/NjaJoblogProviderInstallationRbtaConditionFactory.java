/*
 * Factory that builds NjaJoblogProviderInstallationRbtaCondition instances from serialized rule
 * data. Each condition gets the listing manager this factory was constructed with, along with the
 * base factory's portal and log services. Deserialization errors from the condition constructor
 * are printed and rethrown as DeserializerException. getConditionDeserializer delegates unchanged
 * to the base factory.
 */
package com.samsung.solution.app.joblogmgt.central.business.rbta;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.rbta.AbstractConditionFactory;

import java.io.IOException;

import net.obsalio.ext.ui.remote.portal.IRemoteUiPortalService;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.rbta.IRule;
import net.obsalio.spi.rbta.IConditionSpi;
import net.obsalio.spi.types.DeserializerException;
import net.obsalio.spi.types.IDeserializerSpi;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.osgi.service.log.LogService;

public class NjaJoblogProviderInstallationRbtaConditionFactory extends AbstractConditionFactory {

    /**
     * Every condition this factory creates shares this listing manager and uses it to look up
     * devices.
     */
    private IListingManagerService listingManagerService;

    public NjaJoblogProviderInstallationRbtaConditionFactory(
            final IRemoteUiPortalService remoteUiPortalService, final LogService logService,
            final String algorithm, final String providerId,
            final String resourceClassName, final String foreignResourceClassName,
            final IListingManagerService listingManagerService) {
        super(remoteUiPortalService, logService, algorithm, providerId ,resourceClassName, foreignResourceClassName);
        this.listingManagerService = listingManagerService;
    }

    @Override
    public String getId() {
        // The id is the fully qualified class name, so renaming or moving the class changes it.
        return NjaJoblogProviderInstallationRbtaConditionFactory.class.getName();
    }

    @Override
    protected IConditionSpi createConditionSpi(final byte[] binaryValue, final IRule rule)
            throws DeserializerException {
        try{
            // This factory is passed as the condition's IRuleFactorySpiService.
            return new NjaJoblogProviderInstallationRbtaCondition(binaryValue, rule, this, remoteUiPortalService,
                    logService, listingManagerService);
        }catch (final JsonParseException e) {
            // Each handler prints the stack trace to standard error before wrapping the exception.
            // JsonParseException and JsonMappingException extend IOException, so their catches
            // must come first for the code to compile.
            e.printStackTrace();
            throw new DeserializerException(null,
                    DeserializerException.DeserializerExceptionCode.InvalidParameterValue, e);
        } catch (final JsonMappingException e) {
            e.printStackTrace();
            throw new DeserializerException(null,
                    DeserializerException.DeserializerExceptionCode.InvalidParameterValue, e);
        } catch (final IOException e) {
            e.printStackTrace();
            throw new DeserializerException(null,
                    DeserializerException.DeserializerExceptionCode.InvalidParameterValue, e);
        }
    }

    @Override
    public IDeserializerSpi<IConditionSpi> getConditionDeserializer(final IRule rule) {
        return super.getConditionDeserializer(rule);
    }

}
