/*
 * Creates trouble-code condition objects for rules from their serialized bytes.
 * getConditionDeserializer creates the shared ObjectMapper on first use and then defers to the
 * superclass. createConditionSpi hands that mapper to each new TroubleConditionSpiImpl, so
 * getConditionDeserializer has to run before any condition is built, or the constructor receives a
 * null mapper. Parse, mapping and I/O failures while building a condition are printed and rethrown
 * as a DeserializerException with code InvalidParameterValue.
 */
package com.samsung.solution.app.devicemgt.central.business.troublemgt.rbta;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.rbta.AbstractConditionFactory;

import java.io.IOException;

import net.obsalio.ext.ui.remote.portal.IRemoteUiPortalService;
import net.obsalio.rbta.IRule;
import net.obsalio.spi.rbta.IConditionSpi;
import net.obsalio.spi.types.DeserializerException;
import net.obsalio.spi.types.IDeserializerSpi;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.osgi.service.log.LogService;

public class TroubleConditionFactory extends AbstractConditionFactory {
    /**
     * Null until the first getConditionDeserializer call; after that, one instance is reused by
     * every condition this factory builds.
     */
    private ObjectMapper mapper;
    public TroubleConditionFactory(IRemoteUiPortalService remoteUiPortalService, LogService logService,
        String algorithm, String providerId, String resourceClassName, String foreignResourceClassName) {
      super(remoteUiPortalService, logService, algorithm, providerId, resourceClassName, foreignResourceClassName);
    }

    /**
     * The fully qualified class name serves as the factory identifier.
     */
    public String getId() {
        return TroubleConditionFactory.class.getName();
  }

    @Override
    protected IConditionSpi createConditionSpi(byte[] binaryValue, IRule rule) throws DeserializerException {
        try {
            return new TroubleConditionSpiImpl(binaryValue, rule, this, remoteUiPortalService, logService, mapper);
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
    @Override
    public IDeserializerSpi<IConditionSpi> getConditionDeserializer(IRule rule) {
        if (mapper == null) {
            mapper = new ObjectMapper();
        }
        return super.getConditionDeserializer(rule);
    }
}
