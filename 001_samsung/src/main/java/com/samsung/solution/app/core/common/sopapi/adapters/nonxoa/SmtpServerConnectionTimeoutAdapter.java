/*
 * Exposes the connectionTimeout Integer of the selected SMTP server row as a host property,
 * copying it without conversion in both directions.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import com.samsung.dpd.sopapi.attributes.SmtpServer;

public class SmtpServerConnectionTimeoutAdapter
		extends
		SmtpServerAbstractAdapter<Integer, Integer> {

	public SmtpServerConnectionTimeoutAdapter() {
		super(
				IDeviceConfigurationParameters.SmtpServerConnectionTimeout,
				"connectionTimeout");
	}

	@Override
	public Integer getXoaValueField(SmtpServer smtpServer) {
		if (smtpServer != null) {
			return smtpServer.getConnectionTimeout();
		} else {
			return null;
		}
	}

	@Override
	public void setSopApiValueField(SmtpServer smtpServer, Object unithruValue) {
		// Non-Integer values, including null, are dropped silently and leave the row as it was.
		if (unithruValue instanceof Integer) {
			Integer xoaValue = (Integer)unithruValue;
			if (smtpServer != null) {
				smtpServer.setConnectionTimeout(xoaValue);
			}
		}
	}
}
