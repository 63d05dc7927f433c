/*
 * Reads and writes the pop3Authentication flag stored on the SMTP server row, not on a POP3 entry.
 * The row therefore follows the SMTP table index rules of SmtpServerAbstractAdapter, and values
 * pass through EnabledEnumAdapter in both directions.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import com.samsung.dpd.sopapi.attributes.Enabled;
import com.samsung.dpd.sopapi.attributes.SmtpServer;
import com.samsung.solution.app.core.common.sopapi.adapters.EnabledEnumAdapter;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.properties.types.EnabledEnum;

public class SmtpServerPop3AuthenticationEnabledAdapter
		extends
		SmtpServerAbstractAdapter<EnabledEnum, Enabled> {

	public SmtpServerPop3AuthenticationEnabledAdapter() {
		super(
				IDeviceConfigurationParameters.SmtpServerPop3AuthenticationEnabled,
				"pop3Authentication");
	}

	@Override
	public EnabledEnum getXoaValueField(SmtpServer smtpServer)
			throws DeviceManagementException {
		if (smtpServer != null) {
			return EnabledEnumAdapter.convertToEnabledEnum(smtpServer
					.getPop3Authentication());
		} else {
			return null;
		}
	}

	@Override
	public void setSopApiValueField(SmtpServer smtpServer, Object unithruValue)
			throws DeviceManagementException {
		// Non-EnabledEnum values and a null row are ignored, leaving the row unchanged.
		if (unithruValue instanceof EnabledEnum) {
			EnabledEnum xoaValue = (EnabledEnum)unithruValue;
			if (smtpServer != null) {
				smtpServer.setPop3Authentication(EnabledEnumAdapter.convertToEnabled(xoaValue));
			}
		}
	}
}
