/*
 * Rule action that its factory builds from a rule's serialized binary value. The constructor
 * passes the bytes, the rule and the shared services straight to the base class, and the factory
 * turns any Jackson parse, mapping or I/O failure from that base constructor into a
 * DeserializerException.
 */
package com.samsung.solution.app.joblogmgt.central.business.rbta;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.rbta.AbstractActionSpi;

import java.io.IOException;

import net.obsalio.ext.ui.remote.portal.IRemoteUiPortalService;
import net.obsalio.rbta.IRule;
import net.obsalio.spi.rbta.IRuleFactorySpiService;
import net.obsalio.spi.types.IExecutionContextSpi;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.osgi.service.log.LogService;

public class NjaJoblogProviderInstallationRbtaAction extends AbstractActionSpi {

    private static final long serialVersionUID = 1L;

    /**
     * The factory passes itself as ruleFactorySpiService, and this class keeps no state of its own
     * beyond what the base class stores.
     */
    public NjaJoblogProviderInstallationRbtaAction(final byte[] binaryValue, final IRule rule,
            final IRuleFactorySpiService ruleFactorySpiService,
            final IRemoteUiPortalService remoteUiPortalService, final LogService logService)
            throws JsonParseException, JsonMappingException, IOException {
        super(binaryValue, rule, ruleFactorySpiService, remoteUiPortalService, logService);
    }

    @Override
    public void execute(final IExecutionContextSpi executionContext) {
    }

    @Override
    protected String getStringForReplacement() {
        return "";
    }

}
