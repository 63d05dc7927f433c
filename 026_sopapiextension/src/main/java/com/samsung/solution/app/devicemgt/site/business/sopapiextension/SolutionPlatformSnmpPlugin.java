/*
 * Detects devices by sending one GET_NEXT probe under a Printer MIB OID and reporting low
 * relevance when anything answers, then serves attribute handlers built from property definitions
 * loaded from a bundled XML resource.
 */
package com.samsung.solution.app.devicemgt.site.business.sopapiextension;

import com.samsung.dpd.sopapi.snmp.plugin.AttributeHandler;
import com.samsung.dpd.sopapi.snmp.plugin.SnmpPlugin;
import com.samsung.dpd.sopapi.snmp.plugin.SnmpRequest;
import com.samsung.dpd.sopapi.snmp.plugin.SnmpResponse;
import com.samsung.dpd.sopapi.snmp.plugin.legacy.LegacyAttributeHandler;
import com.samsung.dpd.sopapi.snmp.plugin.legacy.PropertyInfo;
import com.samsung.dpd.sopapi.snmp.plugin.legacy.PropertyInfoDb;

import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

import org.snmp4j.smi.OID;

public class SolutionPlatformSnmpPlugin implements SnmpPlugin {

	/**
	 * Each plugin instance builds its own property lookup from this classpath resource.
	 */
	private final PropertyInfoDb propertiesInfoDb = new PropertyInfoDb(Arrays
			.asList("/META-INF/sopapi/properties.xml"));
	/**
	 * Shared static instance, because it serves both as the probe and as the key for finding its
	 * response.
	 */
	private static final SnmpRequest detectRequest = new SnmpRequest(new OID(
			"1.3.6.1.2.1.43.30.1.1"), SnmpRequest.Type.GET_NEXT);

	public Collection<SnmpRequest> getDetectRequests() {
		return Arrays.asList(detectRequest);
	}

	/**
	 * A general Printer MIB object is used for detection; any response to it
	 * gives a low relevance.
	 */
	public float detectPluginReleavance(
			Map<SnmpRequest, SnmpResponse> detectVariableBindings) {
		// An empty response list scores 0; the map is expected to hold an entry for detectRequest.
		if (detectVariableBindings.get(detectRequest).getResponses().isEmpty()) {
			return 0;
		}
		return 0.1f;
	}

	public AttributeHandler getAttributeHandler(String name) {
		PropertyInfo propertyInfo = propertiesInfoDb.getPropertyInfo(name);
		// Names without a property definition yield null rather than a handler.
		if (propertyInfo != null) {
			return new LegacyAttributeHandler(propertyInfo);
		}
		return null;
	}

	public String getPluginIdentifier() {
		return "Solution Platform Device Management SNMP Plugin";
	}
}
