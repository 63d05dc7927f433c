/*
 * Gives the device parameters the same optional asset change type filter that
 * AssetHistoryParameters has. It is read in init after the parent's fields and printed by populate
 * after the parent's text.
 */
package com.samsung.solution.app.devicemgt.central.localapi.assetmgt;

import java.util.Map;

import net.obsalio.solutionplatform.reportimpl.DeviceParameters;

public class AssetParameters extends DeviceParameters {
	
	private AssetChangeType assetChangeType;
	
	public AssetParameters(String json) {
		super(json);
	}
	
	public AssetParameters(Map<String, Object> parameters) {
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
		// The type entry must be a String; any other value, such as a number, makes this cast
		// throw ClassCastException.
		String changeType = (String)source.get("type");
		// Only null and "all" yield no filter, so a lower-case "device_ip" makes valueOf throw
		// IllegalArgumentException.
		assetChangeType = changeType != null && !changeType.equals("all") ? AssetChangeType.valueOf(changeType) : null;
	}
}
