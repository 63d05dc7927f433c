/*
 * Converts SMTP server table rows in both directions between the SOP API attribute bean and the
 * device-management SmtpServer type. These conversions are the row-level hooks of
 * TableSopapiAdapter, which handles the list property named by the attribute. Each direction
 * copies the same eleven fields one to one and changes only the two enabled flags, through
 * EnabledEnumAdapter. A null row passes through as null, and a row of any other class raises
 * IncorrectReturnedValueException.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import com.samsung.dpd.sopapi.attributes.Enabled;

import java.util.List;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.properties.types.EnabledEnum;
import net.obsalio.devicemanagement.properties.types.SmtpServer;
import net.obsalio.ext.types.IProperty;

public class SmtpServersTableAdapter
		extends TableSopapiAdapter<SmtpServer, com.samsung.dpd.sopapi.attributes.SmtpServer> {

	/**
	 * Both arguments go unchanged to the base class; the host property holds the whole list of
	 * servers, not one row.
	 */
	public SmtpServersTableAdapter(IProperty<List<SmtpServer>> hostProperty, String sopapiAttributeName) {
		super(hostProperty, sopapiAttributeName);
	}

	@Override
	protected SmtpServer getUntithruPropertyTableItem(Object tableItem) throws DeviceManagementException {
		if (tableItem == null) {
			return null;
		}

		if (tableItem instanceof com.samsung.dpd.sopapi.attributes.SmtpServer) {
			final com.samsung.dpd.sopapi.attributes.SmtpServer smtpServerTableItem = (com.samsung.dpd.sopapi.attributes.SmtpServer) tableItem;

			Integer index = smtpServerTableItem.getIndex();
			String uri = smtpServerTableItem.getUri();
			Integer port = smtpServerTableItem.getPort();
			String loginName = smtpServerTableItem.getLoginName();
			String loginPassword = smtpServerTableItem.getLoginPassword();
			// The authentication flags use a different enum type on each side, so they go through
			// EnabledEnumAdapter instead of being copied.
			EnabledEnum authentication = EnabledEnumAdapter.convertToEnabledEnum(smtpServerTableItem.getAuthentication());
			Integer connectionTimeout = smtpServerTableItem.getConnectionTimeout();
			Integer maxMessageSize = smtpServerTableItem.getMaxMessageSize();
			String replyToAddress = smtpServerTableItem.getReplyToAddress();
			EnabledEnum pop3Authentication = EnabledEnumAdapter.convertToEnabledEnum(smtpServerTableItem.getPop3Authentication());
			Integer pop3ServerIndex = smtpServerTableItem.getPop3ServerIndex();

			// The argument order must match the SmtpServer constructor. No value is checked or
			// defaulted, so a null from the bean stays null here.
			return new SmtpServer(index, uri, port, loginName, loginPassword, authentication,
					connectionTimeout, maxMessageSize, replyToAddress, pop3Authentication, pop3ServerIndex);
		}

		throw new IncorrectReturnedValueException(
				"The returned value doesn't contain Storage objects (" + getSopapiAttributeName() + ")");
	}

	@Override
	protected com.samsung.dpd.sopapi.attributes.SmtpServer getSopApiPropertyTableItem(Object tableItem)
			throws DeviceManagementException {
		if (tableItem == null) {
			return null;
		}

		if (tableItem instanceof SmtpServer) {
			final SmtpServer smtpServerTableItem = (SmtpServer) tableItem;
			final com.samsung.dpd.sopapi.attributes.SmtpServer smtpServer = new com.samsung.dpd.sopapi.attributes.SmtpServer();

			Integer index = smtpServerTableItem.getIndex();
			String uri = smtpServerTableItem.getUri();
			Integer port = smtpServerTableItem.getPort();
			String loginName = smtpServerTableItem.getLoginName();
			String loginPassword = smtpServerTableItem.getLoginPassword();
			Enabled authentication = EnabledEnumAdapter.convertToEnabled(smtpServerTableItem.getAuthentication());
			Integer connectionTimeout = smtpServerTableItem.getConnectionTimeout();
			Integer maxMessageSize = smtpServerTableItem.getMaxMessageSize();
			String replyToAddress = smtpServerTableItem.getReplyToAddress();
			Enabled pop3Authentication = EnabledEnumAdapter.convertToEnabled(smtpServerTableItem.getPop3Authentication());
			Integer pop3ServerIndex = smtpServerTableItem.getPop3ServerIndex();

			// Each setter writes an independent field, so their order does not matter. What
			// matters is that this field list stays in step with the other method, so that a round
			// trip keeps every value.
			smtpServer.setAuthentication(authentication);
			smtpServer.setConnectionTimeout(connectionTimeout);
			smtpServer.setIndex(index);
			smtpServer.setLoginName(loginName);
			smtpServer.setLoginPassword(loginPassword);
			smtpServer.setMaxMessageSize(maxMessageSize);
			smtpServer.setPop3Authentication(pop3Authentication);
			smtpServer.setPop3ServerIndex(pop3ServerIndex);
			smtpServer.setPort(port);
			smtpServer.setReplyToAddress(replyToAddress);
			smtpServer.setUri(uri);

			return smtpServer;
		}

		throw new IncorrectReturnedValueException(
				"The returned value doesn't contain Storage objects (" + getSopapiAttributeName() + ")");
	}
}
