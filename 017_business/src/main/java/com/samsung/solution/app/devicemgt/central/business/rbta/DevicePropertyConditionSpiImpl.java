/*
 * Rule condition that tests the triggering event's device against a list of property conditions
 * decoded from the rule's stored bytes. At every evaluation, each ConditionDto is turned into a
 * condition with toCondition(null) and matched directly against the event's device object, with no
 * further lookup. A filterMatch of "or" needs any one condition to match, and any other value,
 * null included, needs every condition to match.
 */
package com.samsung.solution.app.devicemgt.central.business.rbta;

import com.samsung.solution.app.devicemgt.central.localapi.dao.condition.ConditionDto;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.rbta.AbstractConditionSpi;

import java.io.IOException;

import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.ui.remote.portal.IRemoteUiPortalService;
import net.obsalio.rbta.IRule;
import net.obsalio.spi.rbta.IRuleFactorySpiService;
import net.obsalio.spi.types.IExecutionContextSpi;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.osgi.service.event.Event;
import org.osgi.service.log.LogService;

public class DevicePropertyConditionSpiImpl extends AbstractConditionSpi {
	private final DevicePropertyConditionParams params;

	public DevicePropertyConditionSpiImpl(byte[] binaryValue, IRule rule,IRuleFactorySpiService ruleFactorySpiService, 
		IRemoteUiPortalService remoteUiPortalService, LogService logService, ObjectMapper mapper) throws JsonParseException, JsonMappingException, IOException {
		super(binaryValue, rule, ruleFactorySpiService, remoteUiPortalService, logService);
		// skip the two-byte prefix preceding the JSON payload
		byte[] dest = new byte[binaryValue.length-2];
		System.arraycopy(binaryValue, 2, dest, 0, dest.length);
		String json = new String(dest, "utf-8");
		// A Jackson failure here propagates to the factory, which reports it as a
		// DeserializerException.
		params = mapper.readValue(json, DevicePropertyConditionParams.class);
	}

	@Override
	public boolean evaluate(IExecutionContextSpi executionContext) {
		Event event = (Event) executionContext.getValue(Event.class.getName());
		if (event != null) {
			Object resource = event.getProperty("EventResourceKey");
			if (resource != null && resource instanceof IDevice) {
				IDevice dev = (IDevice) resource;
				// For example, with two properties where only the first matches, "or" gives true
				// and any other mode gives false. An empty property list gives false for "or" and
				// true otherwise.
				if ("or".equals(params.getFilterMatch())) {
					for (ConditionDto conditionDto : params.getProperties()) {
						// Conditions are rebuilt from their DTOs on every evaluation and are not
						// cached.
						if(conditionDto.toCondition(null).isMatch(dev)) {
							return true;
						}
					}
					return false;
				} else {
					for (ConditionDto conditionDto : params.getProperties()) {
						if(!conditionDto.toCondition(null).isMatch(dev)) {
							return false;
						}
					}
				}
				return true;
			}
		}
		// A missing event, or a resource that is not an IDevice, never satisfies the condition.
		return false;
	}

	@Override
	public String getStringForReplacement() {
		// The replacement text is the number of property conditions, for example "3" for three.
		return String.valueOf(params.getProperties().size());
	}

}
