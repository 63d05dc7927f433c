/*
 * Shared base for turning file storage action records into site messages. prepareMessage looks up
 * the record's device through the device info retriever. When the device exists, it copies the
 * record's file details into the message and then adds the device's file storage host plus its
 * TCP/IP, SNMPv1, SNMPv2c and SNMPv3 connection settings, each through its own helper. Every
 * helper changes the message it is given and returns that same instance, so the chain in
 * prepareMessage keeps working on one object. For each protocol, the retriever returns an array in
 * which slot 0 holds the main setting and slot 1 the default one.
 */
package com.samsung.solution.app.deviceswmgt.central.dao.filestoragemgt.task.common;

import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.commons.FileStorageActionRecord;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.FileStorageMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.SnmpAuthProtocol;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.SnmpPrivProtocol;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.SnmpV12SettingsContainer;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.SnmpV3SettingsContainer;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.TcpIpSettingsContainer;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.IActionRecordToSiteMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IDeviceInfoRetreiver;

import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.types.ISnmpV1ConnectionSetting;
import net.obsalio.ext.types.ISnmpV3ConnectionSetting;
import net.obsalio.ext.types.ITcpIpConnectionSetting;

public abstract class AbstractFileStorageActionRecordToSiteMessage<A extends FileStorageActionRecord, M extends FileStorageMessage> implements
IActionRecordToSiteMessage<A, M> {
	
	/**
	 * Placeholder credentials for the default TCP/IP container when the device has no usable
	 * default setting.
	 */
	private static final String DEFAULT_USER_NAME = "";
	private static final String DEFAULT_PASSWORD = "";

	/**
	 * Supplies the device and all its connection settings; shared by prepareMessage and every
	 * helper.
	 */
	private IDeviceInfoRetreiver deviceInfoRetreiver;
	
	public AbstractFileStorageActionRecordToSiteMessage(IDeviceInfoRetreiver deviceInfoRetreiver_p) {
		this.deviceInfoRetreiver = deviceInfoRetreiver_p;
	}
	
	/**
	 * Returns the same message object it was given. If no device matches the record's device
	 * resource id, the message comes back untouched, with none of the record fields or connection
	 * settings filled in.
	 */
	protected M prepareMessage(A record, M message) {
		IDevice device;
		
		// The record's device resource id is the only key used to find the device; every setting
		// added below is read from the device found here.
		device = this.deviceInfoRetreiver.getDeviceById(record
				.getDeviceResourceId());

		if (null != device) {
			message.setDeviceIpAddress(record.getDeviceIpAddress());
			message.setFileName(record.getName());
			message.setFileVersion(record.getVersion());
			message.setRepositoryName(record.getRepositoryName());
			message.setId(record.getId());
			message.setFileType(record.getType());

			// Enabled file storage of the device
			message = this.getEnableDeviceFileStorage(device, message);

			// Tcp Ip Connection Settings
			message = this.getTcpIpCS(device, message);

			// SnmpV1 Connection Settings
			message = this.getSnmpV1CS(device, message);

			// SnmpV2c Connection Settings
			message = this.getSnmpV2CS(device, message);

			// SnmpV3 Connection Settings
			message = this.getSnmpV3CS(device, message);
		}
		return message;
	}
	
	/**
	 * Both slots 0 and 1 are read, so the retriever must return a non-null array with at least two
	 * elements; otherwise this throws. The main container is set only when slot 0 holds both a
	 * user name and a password, but a default container is always set.
	 */
	private M getTcpIpCS(IDevice device, M message) {
		ITcpIpConnectionSetting[] tcpIpConnectionSettings = this.deviceInfoRetreiver
				.getTcpIpConnectionSettings(device);
		// Main Settings
		if (null != tcpIpConnectionSettings[0]) {
			String userName = tcpIpConnectionSettings[0].getUserName();
			String password = tcpIpConnectionSettings[0].getPassword();

			if (null != userName && null != password) {
				TcpIpSettingsContainer tcpIpSettingsContainer = new TcpIpSettingsContainer(
						userName, password);
				// Set Main TcpIp Settings
				message.setTcpIpMainSettingsContainer(tcpIpSettingsContainer);
			}
		}

		// Default Settings
		if (null != tcpIpConnectionSettings[1]) {
			String userNameDefault = tcpIpConnectionSettings[1].getUserName();
			String passwordDefault = tcpIpConnectionSettings[1].getPassword();

			// Example: slot 1 with a user name present and a null password fails this test, so the
			// placeholder container is used instead of a half-filled one.
			if (null != userNameDefault && null != passwordDefault) {
				TcpIpSettingsContainer tcpIpSettingsContainer = new TcpIpSettingsContainer(
						userNameDefault, passwordDefault);
				// Set Default TcpIp Settings
				message.setTcpIpDefaultSettingsContainer(tcpIpSettingsContainer);
			} else {
				// Empty default values
				TcpIpSettingsContainer tcpIpSettingsContainer = new TcpIpSettingsContainer(
						DEFAULT_USER_NAME, DEFAULT_PASSWORD);
				// Set Default TcpIp Settings
				message.setTcpIpDefaultSettingsContainer(tcpIpSettingsContainer);
			}
		} else {
			// Empty default values
			TcpIpSettingsContainer tcpIpSettingsContainer = new TcpIpSettingsContainer(
					DEFAULT_USER_NAME, DEFAULT_PASSWORD);
			// Set Default TcpIp Settings
			message.setTcpIpDefaultSettingsContainer(tcpIpSettingsContainer);
		}
		return message;
	}

	/**
	 * Uses the same two-slot rule as the TCP/IP helper, but a container is built only when both
	 * the read and write community names are present. There is no placeholder here, so a missing
	 * or incomplete default setting leaves the default container unset.
	 */
	private M getSnmpV1CS(IDevice device, M message) {
		ISnmpV1ConnectionSetting[] snmpV1ConnectionSettings = this.deviceInfoRetreiver
				.getSnmpV1ConnectionSettings(device);

		// Main Settings
		if (null != snmpV1ConnectionSettings[0]) {
			String readCommunity = snmpV1ConnectionSettings[0]
					.getGetCommunityName();
			String writeCommunity = snmpV1ConnectionSettings[0]
					.getSetCommunityName();

			if (null != readCommunity && null != writeCommunity) {
				// Set Main SnmpV1 Settings
				SnmpV12SettingsContainer snmpV1SettingsContainer = new SnmpV12SettingsContainer(
						readCommunity, writeCommunity);
				message.setSnmpV1MainSettingsContainer(snmpV1SettingsContainer);
			}
		}

		// Default Settings
		if (null != snmpV1ConnectionSettings[1]) {
			String readCommunity = snmpV1ConnectionSettings[1]
					.getGetCommunityName();
			String writeCommunity = snmpV1ConnectionSettings[1]
					.getSetCommunityName();

			if (null != readCommunity && null != writeCommunity) {
				// Set Default SnmpV1 Settings
				SnmpV12SettingsContainer snmpV1SettingsContainer = new SnmpV12SettingsContainer(
						readCommunity, writeCommunity);

				message.setSnmpV1DefaultSettingsContainer(snmpV1SettingsContainer);
			}
		}

		return message;
	}

	/**
	 * The retriever returns SNMPv1-typed settings for v2c too. Their community names go into the
	 * v2 main and default containers under the same both-present rule as getSnmpV1CS.
	 */
	private M getSnmpV2CS(IDevice device, M message) {
		ISnmpV1ConnectionSetting[] snmpV2ConnectionSettings = this.deviceInfoRetreiver
				.getSnmpV2ConnectionSettings(device);

		// Main Settings
		if (null != snmpV2ConnectionSettings[0]) {
			String readCommunity = snmpV2ConnectionSettings[0]
					.getGetCommunityName();
			String writeCommunity = snmpV2ConnectionSettings[0]
					.getSetCommunityName();

			if (null != readCommunity && null != writeCommunity) {
				// Set Main SnmpV2 Settings
				SnmpV12SettingsContainer snmpV2SettingsContainer = new SnmpV12SettingsContainer(
						readCommunity, writeCommunity);
				message.setSnmpV2MainSettingsContainer(snmpV2SettingsContainer);
			}
		}

		// Default Settings
		if (null != snmpV2ConnectionSettings[1]) {
			String readCommunity = snmpV2ConnectionSettings[1]
					.getGetCommunityName();
			String writeCommunity = snmpV2ConnectionSettings[1]
					.getSetCommunityName();

			if (null != readCommunity && null != writeCommunity) {
				// Set Default SnmpV2 Settings
				SnmpV12SettingsContainer snmpV2SettingsContainer = new SnmpV12SettingsContainer(
						readCommunity, writeCommunity);

				message.setSnmpV2DefaultSettingsContainer(snmpV2SettingsContainer);
			}
		}

		return message;
	}

	/**
	 * A slot is used only when all six values (user name, context name, both passwords and both
	 * protocol enums) are non-null; otherwise that container stays unset.
	 */
	private M getSnmpV3CS(IDevice device, M message) {
		ISnmpV3ConnectionSetting[] snmpV3ConnectionSettings = this.deviceInfoRetreiver
				.getSnmpV3ConnectionSettings(device);

		// Main Settings
		if (null != snmpV3ConnectionSettings[0]) {
			// Set Main Snmp V3 connection settings
			String snmpV3UserName = snmpV3ConnectionSettings[0].getUserName();
			String snmpV3ContextName = snmpV3ConnectionSettings[0]
					.getContextName();
			String snmpV3AuthPassword = snmpV3ConnectionSettings[0]
					.getAuthenticationPassword();
			String snmpV3PrivPassword = snmpV3ConnectionSettings[0]
					.getPrivatePassword();

			ISnmpV3ConnectionSetting.SnmpV3AuthProtocolEnum snmpV3AuthProtocolEnum = snmpV3ConnectionSettings[0]
					.getAuthenticationProtocol();
			ISnmpV3ConnectionSetting.SnmpV3PrivacyProtocolEnum snmpV3PrivacyProtocolEnum = snmpV3ConnectionSettings[0]
					.getPrivacyProtocol();

			if (null != snmpV3UserName && null != snmpV3ContextName
					&& null != snmpV3AuthPassword && null != snmpV3PrivPassword
					&& null != snmpV3AuthProtocolEnum
					&& null != snmpV3PrivacyProtocolEnum) {
				// The protocol is mapped by constant name, so SnmpAuthProtocol must declare a
				// constant with the same name as the device's enum value. Enum.valueOf throws
				// IllegalArgumentException otherwise, and that exception propagates out of
				// prepareMessage.
				SnmpAuthProtocol snmpV3AuthProtocol = SnmpAuthProtocol
						.valueOf(snmpV3AuthProtocolEnum.name());
				// Same name-based mapping for the privacy protocol, with the same failure when the
				// names do not match.
				SnmpPrivProtocol snmpV3PrivProtocol = SnmpPrivProtocol
						.valueOf(snmpV3PrivacyProtocolEnum.name());

				// Create Object SnmpV3SettingsContainer
				SnmpV3SettingsContainer snmpV3SettingsContainer = new SnmpV3SettingsContainer(
						snmpV3UserName, snmpV3ContextName, snmpV3AuthPassword,
						snmpV3PrivPassword, snmpV3AuthProtocol,
						snmpV3PrivProtocol);

				// Set Main SnmpV3 Settings
				message.setSnmpV3MainSettingsContainer(snmpV3SettingsContainer);
			}
		}

		// Default Settings
		if (null != snmpV3ConnectionSettings[1]) {

			// Set Default Snmp V3 connection settings
			String snmpV3UserName = snmpV3ConnectionSettings[1].getUserName();
			String snmpV3ContextName = snmpV3ConnectionSettings[1]
					.getContextName();
			String snmpV3AuthPassword = snmpV3ConnectionSettings[1]
					.getAuthenticationPassword();
			String snmpV3PrivPassword = snmpV3ConnectionSettings[1]
					.getPrivatePassword();

			ISnmpV3ConnectionSetting.SnmpV3AuthProtocolEnum snmpV3AuthProtocolEnum = snmpV3ConnectionSettings[1]
					.getAuthenticationProtocol();
			ISnmpV3ConnectionSetting.SnmpV3PrivacyProtocolEnum snmpV3PrivacyProtocolEnum = snmpV3ConnectionSettings[1]
					.getPrivacyProtocol();

			if (null != snmpV3UserName && null != snmpV3ContextName
					&& null != snmpV3AuthPassword && null != snmpV3PrivPassword
					&& null != snmpV3AuthProtocolEnum
					&& null != snmpV3PrivacyProtocolEnum) {
				// The default slot uses the same name mapping and can fail in the same way as the
				// main slot.
				SnmpAuthProtocol snmpV3AuthProtocol = SnmpAuthProtocol
						.valueOf(snmpV3AuthProtocolEnum.name());
				SnmpPrivProtocol snmpV3PrivProtocol = SnmpPrivProtocol
						.valueOf(snmpV3PrivacyProtocolEnum.name());

				// Create Object SnmpV3SettingsContainer
				SnmpV3SettingsContainer snmpV3SettingsContainer = new SnmpV3SettingsContainer(
						snmpV3UserName, snmpV3ContextName, snmpV3AuthPassword,
						snmpV3PrivPassword, snmpV3AuthProtocol,
						snmpV3PrivProtocol);

				// Set Default SnmpV3 Settings
				message.setSnmpV3DefaultSettingsContainer(snmpV3SettingsContainer);
			}
		}
		return message;
	}
	/**
	 * The host name reported by the retriever is stored in the message as given.
	 */
	private M getEnableDeviceFileStorage(IDevice device, M message) {
		String hostName = this.deviceInfoRetreiver.getEnableDeviceFileStorage(device);	
		
		message.setFileStorage(hostName);
		return message;
	}
}
