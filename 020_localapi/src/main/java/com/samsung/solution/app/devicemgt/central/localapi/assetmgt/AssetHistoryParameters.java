/*
 * Adds an optional asset change type filter to the device history parameters. init lets the parent
 * read its own fields first, then reads the type from the parameter map. populate adds the type
 * after the parent's text as "assetChangeType: ...".
 */
package com.samsung.solution.app.devicemgt.central.localapi.assetmgt;

import java.util.Map;

import net.obsalio.solutionplatform.reportimpl.DeviceHistoryParameters;

public class AssetHistoryParameters extends DeviceHistoryParameters {
	
	private AssetChangeType assetChangeType;
	
	public AssetHistoryParameters(String json) {
		super(json);
	}
	
	public AssetHistoryParameters(Map<String, Object> parameters) {
		super(parameters);
	}
	
	public AssetChangeType getAssetChangeType() {
		return assetChangeType;
	}
	
	@Override
	protected StringBuilder populate(StringBuilder sb) {
		return super.populate(sb).append( ", assetChangeType: ").append(String.valueOf(assetChangeType));
	}
	
	@Override
	protected void init(Map<String, Object> parameters) {
		super.init(parameters);
		
		// the change type may be nested in a "custom" section
		Map<String, Object> source = parameters.containsKey("custom") ? (Map<String, Object>)parameters.get("custom") : parameters;
		String changeType = (String)source.get("type");
		// A missing type or the value "all" leaves the filter null. Any other string must equal a
		// constant name exactly, as "DEVICE_IP" does, or valueOf throws IllegalArgumentException.
		assetChangeType = changeType != null && !changeType.equals("all") ? AssetChangeType.valueOf(changeType) : null;
	}
}
