/*
 * Passes the maxMessageSize Integer of the selected SMTP server row unchanged between the device
 * table and the host property.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import com.samsung.dpd.sopapi.attributes.SmtpServer;

public class SmtpServerMaxMessageSizeAdapter
		extends
		SmtpServerAbstractAdapter<Integer, Integer> {

	public SmtpServerMaxMessageSizeAdapter() {
		super(
				IDeviceConfigurationParameters.SmtpServerMaxMessageSize,
				"maxMessageSize");
	}

	@Override
	public Integer getXoaValueField(SmtpServer smtpServer) {
		if (smtpServer != null) {
			return smtpServer.getMaxMessageSize();
		} else {
			return null;
		}
	}

	@Override
	public void setSopApiValueField(SmtpServer smtpServer, Object unithruValue) {
		// Anything other than an Integer is ignored, leaving the row untouched.
		if (unithruValue instanceof Integer) {
			Integer xoaValue = (Integer)unithruValue;
			if (smtpServer != null) {
				smtpServer.setMaxMessageSize(xoaValue);
			}
		}
	}
}
