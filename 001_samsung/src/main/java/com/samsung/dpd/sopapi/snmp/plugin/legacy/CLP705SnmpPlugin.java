/*
 * Provides a plugin that scores how well it matches a device from one GET response and builds
 * attribute handlers from an XML property database. The caller gets the detect requests, sends
 * them, and passes the answers to detectPluginReleavance. The score depends on whether any
 * octet-string binding holds a fixed model string. Known property names are served by
 * CLP705AttributeHandler, which fetches extra data before delegating.
 */
package com.samsung.dpd.sopapi.snmp.plugin.legacy;

import com.samsung.dpd.sopapi.snmp.plugin.AttributeHandler;
import com.samsung.dpd.sopapi.snmp.plugin.SnmpPlugin;
import com.samsung.dpd.sopapi.snmp.plugin.SnmpRequest;
import com.samsung.dpd.sopapi.snmp.plugin.SnmpRequest.Type;
import com.samsung.dpd.sopapi.snmp.plugin.SnmpResponse;

import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.SMIConstants;
import org.snmp4j.smi.VariableBinding;

public final class CLP705SnmpPlugin implements SnmpPlugin {

    /**
     * Property definitions come from a single classpath XML resource, loaded once for each plugin
     * instance.
     */
    private final PropertyInfoDb propertiesInfoDb = new PropertyInfoDb(Arrays.asList("/snmp/CLP705.xml"));

    private static final SnmpRequest detectRequest = new SnmpRequest(new OID("1.3.6.1.2.1.25.3.2.1.3.1"), Type.GET);

    @Override
    @NotNull
    public Collection<SnmpRequest> getDetectRequests() {
        return Arrays.asList(detectRequest);
    }

    @Override
    public float detectPluginReleavance(@NotNull final Map<SnmpRequest, SnmpResponse> detectVariableBindings) {
        // A missing entry and an empty binding list both mean the device gave nothing to match, so
        // the score is zero.
        if (detectVariableBindings.get(detectRequest) == null) {
            return 0.0f;
        }

        if (detectVariableBindings.get(detectRequest).getResponses().isEmpty()) {
            return 0.0f;
        }

        try {
            final Collection<VariableBinding> variableBindings = detectVariableBindings.get(detectRequest).getResponses();
            for (final VariableBinding variableBinding : variableBindings) {
                if (variableBinding.getSyntax() == SMIConstants.SYNTAX_OCTET_STRING) {
                    final OctetString octetStringVariable = (OctetString) variableBinding.getVariable();
                    // Bytes are decoded as UTF-8 and NUL characters become spaces, so the
                    // substring test works on zero-padded values.
                    String result = new String(octetStringVariable.getValue(), "UTF8");
                    result = result.replace('\0', ' ');
                    // Only the first octet-string binding that holds the model string matters, and
                    // bindings of any other syntax are skipped.
                    if (result.contains("CLP-705")) {
                        return 0.7f;
                    }
                }
            }

            return 0.0f;
        } catch (Exception e) {
            return 0.0f;
        }
    }

    @Override
    public AttributeHandler getAttributeHandler(@NotNull final String name) {
        final PropertyInfo propertyInfo = propertiesInfoDb.getPropertyInfo(name);
        if (propertyInfo != null) {
            return new CLP705AttributeHandler(propertyInfo);
        }

        // Null tells the caller that this plugin has no property by that name.
        return null;
    }

    @Override
    @NotNull
    public String getPluginIdentifier() {
        return "CLP705PrivateMib";
    }

}
