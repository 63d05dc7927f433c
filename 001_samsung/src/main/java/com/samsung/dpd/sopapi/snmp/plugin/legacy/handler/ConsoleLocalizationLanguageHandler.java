/*
 * Builds a language_country string for the console localization over several calls. Each call
 * checks which SNMP responses are already in the map. When some are missing, it returns an
 * AttributeHandlerResult listing those requests instead of a value. The first stage asks for the
 * localization index and the localization table. Later stages ask for the language entry and then
 * the country entry, both chosen by that index. Once all responses are present, it returns the
 * joined string, or a null value when no usable index came back.
 */
package com.samsung.dpd.sopapi.snmp.plugin.legacy.handler;

import com.samsung.dpd.sopapi.snmp.plugin.AttributeHandler;
import com.samsung.dpd.sopapi.snmp.plugin.AttributeHandlerResult;
import com.samsung.dpd.sopapi.snmp.plugin.SnmpRequest;
import com.samsung.dpd.sopapi.snmp.plugin.SnmpResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.VariableBinding;

public class ConsoleLocalizationLanguageHandler implements AttributeHandler {

	/**
	 * This is a single value whose Integer32 gives the row used to build the language and country
	 * OIDs.
	 */
	private static final SnmpRequest localizationRequest = new SnmpRequest(new OID("1.3.6.1.2.1.43.5.1.1.10.1"),
			SnmpRequest.Type.GET);
	private static final SnmpRequest localizationTable = new SnmpRequest(new OID("1.3.6.1.2.1.43.7.1.1"),
			SnmpRequest.Type.GET_ALL);

	@NotNull
	@Override
	public AttributeHandlerResult getAttributeValue(
			@NotNull
			Map<SnmpRequest, SnmpResponse> variableBindings) {

		Collection<SnmpRequest> additionalRequests = new ArrayList<SnmpRequest>();

		// localization index required
		if (!variableBindings.containsKey(localizationRequest)) {
			additionalRequests.add(localizationRequest);
		}

		// localization table required
		if (!variableBindings.containsKey(localizationTable)) {
			additionalRequests.add(localizationTable);
		}

		// Both missing requests are returned together rather than one per call.
		if (!additionalRequests.isEmpty()) {
			return new AttributeHandlerResult(additionalRequests);
		}

		Integer localizationIndex = null;

		Collection<VariableBinding> indexResponses = variableBindings.get(localizationRequest).getResponses();

		// Only a single Integer32 response is accepted. Zero responses, several responses or
		// another type leave the index null, so the final value is null.
		if (indexResponses.size() == 1) {
			VariableBinding indexVariableBinding = indexResponses.iterator().next();
			if (indexVariableBinding.getVariable() instanceof Integer32) {
				localizationIndex = ((Integer32)indexVariableBinding.getVariable()).getValue();
			}
		}

		String localizationStr = null;

		if (localizationIndex != null) {

			String langStr = null;
			String countryStr = null;

			// With index 3 this OID ends in 2.1.3, and the country OID built below ends in 3.1.3.
			OID locOidLang = new OID("1.3.6.1.2.1.43.7.1.1.2.1." + localizationIndex);
			SnmpRequest locRequest = new SnmpRequest(locOidLang, SnmpRequest.Type.GET);
			SnmpResponse locResponse = variableBindings.get(locRequest);

			if (locResponse == null) {
				// Only this one request is returned; the country request is built only after the
				// language response is present.
				return new AttributeHandlerResult(Arrays.asList(locRequest));
			}

			if (locResponse.getResponses().size() == 1) {
				VariableBinding charsetVariableBinding = locResponse.getResponses().iterator().next();
				if (charsetVariableBinding.getVariable() instanceof OctetString) {
					langStr = charsetVariableBinding.getVariable().toString();
				}
			}

			locOidLang = new OID("1.3.6.1.2.1.43.7.1.1.3.1." + localizationIndex);
			locRequest = new SnmpRequest(locOidLang, SnmpRequest.Type.GET);
			locResponse = variableBindings.get(locRequest);

			if (locResponse == null) {
				return new AttributeHandlerResult(Arrays.asList(locRequest));
			}

			if (locResponse.getResponses().size() == 1) {
				VariableBinding charsetVariableBinding = locResponse.getResponses().iterator().next();
				if (charsetVariableBinding.getVariable() instanceof OctetString) {
					countryStr = charsetVariableBinding.getVariable().toString();
				}
			}

			// Language "en" and country "US" give "en_US".
			localizationStr = langStr + "_" + countryStr;
		}

		return new AttributeHandlerResult(localizationStr);
	}
}
