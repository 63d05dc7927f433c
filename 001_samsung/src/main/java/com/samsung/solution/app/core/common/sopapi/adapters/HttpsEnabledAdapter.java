package com.samsung.solution.app.core.common.sopapi.adapters;

import net.obsalio.devicemanagement.properties.types.EnabledEnum;
import net.obsalio.ext.types.IProperty;

/**
 * Whether the device web server requires HTTPS (secure TLS), read from the EWS attribute.
 */
public class HttpsEnabledAdapter extends EnabledEnumAdapter {

	private static final String EWS = "ews";
	private static final String ENABLE_SECURE_TLS = "enableSecureTls";

	public HttpsEnabledAdapter(IProperty<EnabledEnum> hostProperty) {
		super(hostProperty, EWS, ENABLE_SECURE_TLS);
	}
}
