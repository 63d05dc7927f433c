/*
 * Provides a plugin that detects a device by whether one GET_NEXT request returns any binding, and
 * then scores it at 0.65. The name prtConsoleLocalization gets its own handler. Other names come
 * from the plugin's XML property database through LegacyAttributeHandler.
 */
package com.samsung.dpd.sopapi.snmp.plugin.legacy;

import com.samsung.dpd.sopapi.snmp.plugin.AttributeHandler;
import com.samsung.dpd.sopapi.snmp.plugin.SnmpPlugin;
import com.samsung.dpd.sopapi.snmp.plugin.SnmpRequest;
import com.samsung.dpd.sopapi.snmp.plugin.SnmpRequest.Type;
import com.samsung.dpd.sopapi.snmp.plugin.SnmpResponse;
import com.samsung.dpd.sopapi.snmp.plugin.legacy.handler.ConsoleLocalizationLanguageHandler;

import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.snmp4j.smi.OID;

public class DaimlerSnmpPlugin implements SnmpPlugin {

    private final PropertyInfoDb propertiesInfoDb = new PropertyInfoDb(Arrays.asList("/snmp/daimler.xml"));

    private static final SnmpRequest detectRequest = new SnmpRequest(new OID("1.3.6.1.4.1.236.11.5.11.53"), Type.GET_NEXT);

    @Override
    @NotNull
    public Collection<SnmpRequest> getDetectRequests() {
        return Arrays.asList(detectRequest);
    }

    @Override
    public float detectPluginReleavance(@NotNull final Map<SnmpRequest, SnmpResponse> detectVariableBindings) {
        // A missing entry and an empty answer are both treated as no match.
        if (detectVariableBindings.get(detectRequest) == null) {
            return 0.0f;
        }

        if (detectVariableBindings.get(detectRequest).getResponses().isEmpty()) {
            return 0.0f;
        }

        // 0.65 lies between the 0.1 score of CosmosSnmpPlugin and the 0.7 score of
        // CLP705SnmpPlugin.
        return 0.65f;
    }

    @Override
    public AttributeHandler getAttributeHandler(@NotNull final String name) {
        // This name is checked first, so it overrides any database entry with the same name.
        if (name.equals("prtConsoleLocalization")) {
            return new ConsoleLocalizationLanguageHandler();
        }

        final PropertyInfo propertyInfo = propertiesInfoDb.getPropertyInfo(name);
        if (propertyInfo != null) {
            return new LegacyAttributeHandler(propertyInfo);
        }

        return null;
    }

    @Override
    @NotNull
    public String getPluginIdentifier() {
        // The identifier string differs from the class name, so look plugins up by this value, not
        // by the class.
        return "ExtendedSamsungPrivateMib";
    }

}
