/*
 * Turns a firmware update action record into a FirmwareUpdateMessage for a site. createMessage
 * looks up the device through the IDeviceInfoRetreiver and copies the record's address, file name,
 * version, repository and id into a new message. It then passes that same message through four
 * helpers, which add TCP/IP, SNMP v1, v2 and v3 credential containers read from the device's
 * connection settings. Each helper reads a settings array in which slot 0 feeds the main container
 * and slot 1 the default one. A container is set only when every field it needs is non-null,
 * except the TCP/IP default container, which is set on every path.
 */
package com.samsung.solution.app.deviceswmgt.central.dao.firmwaremgt.updatetask;

import com.samsung.solution.app.deviceswmgt.central.dao.firmwaremgt.taskhistory.FirmwareUpdateActionRecord;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.FirmwareUpdateMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.SnmpAuthProtocol;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.SnmpPrivProtocol;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.SnmpV12SettingsContainer;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.SnmpV3SettingsContainer;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.TcpIpSettingsContainer;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.ActionRecordToSiteMessageException;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.IActionRecordToSiteMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IDeviceInfoRetreiver;

import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.types.ISnmpV1ConnectionSetting;
import net.obsalio.ext.types.ISnmpV3ConnectionSetting;
import net.obsalio.ext.types.ITcpIpConnectionSetting;

public class ActionRecordToSiteMessage 
	implements IActionRecordToSiteMessage<FirmwareUpdateActionRecord, FirmwareUpdateMessage>
{
	/**
	 * Used by createMessage and by every helper: it resolves the device by resource id and then
	 * supplies each protocol's settings array for that device.
	 */
	private IDeviceInfoRetreiver deviceInfoRetreiver;
	/**
	 * These credentials go into the TCP/IP default container when the device has no usable default
	 * setting; they are never used for the main container.
	 */
	private static final String DEFAULT_USER_NAME = "";
	private static final String DEFAULT_PASSWORD = "";
	
	/**
	 * The retriever is kept as given, and createMessage calls it without a null check, so it must
	 * be supplied.
	 */
	public ActionRecordToSiteMessage(IDeviceInfoRetreiver deviceInfoRetreiver)
	{
		this.deviceInfoRetreiver = deviceInfoRetreiver;
	}
	
	/**
	 * Returns a populated message or throws ActionRecordToSiteMessageException; it never returns
	 * null.
	 */
	@Override
	public FirmwareUpdateMessage createMessage(FirmwareUpdateActionRecord record) 
		throws ActionRecordToSiteMessageException
	{
		FirmwareUpdateMessage message = null;
		
		// If this lookup yields null, all population below is skipped and message stays null, so
		// the check after the block raises the exception.
		IDevice device = this.deviceInfoRetreiver.getDeviceById(record.getDeviceResourceId());

		if (null != device)
		{
			message = new FirmwareUpdateMessage();
			message.setDeviceIpAddress(record.getDeviceIpAddress());
			message.setFileName(record.getName());
			message.setFileVersion(record.getVersion());
			message.setRepositoryName(record.getRepositoryName());
			message.setId(record.getId());

			// Each helper fills fields of the message it receives and returns that same object, so
			// these reassignments keep a single message. The helpers write disjoint setters, so
			// the order of the four calls does not change the result.
			message = this.getTcpIpCS(device, message);
			message = this.getSnmpV1CS(device, message);
			message = this.getSnmpV2CS(device, message);
			message = this.getSnmpV3CS(device, message);
		}

		// Null only when the device lookup failed.
		if (null == message)
		{
			throw new ActionRecordToSiteMessageException();
		}
		return message;
	}

	// index 0 holds the main settings, index 1 the default settings
	private FirmwareUpdateMessage getTcpIpCS(IDevice device, FirmwareUpdateMessage message)
	{
		ITcpIpConnectionSetting[] tcpIpConnectionSettings = this.deviceInfoRetreiver.getTcpIpConnectionSettings(device);

		if (null != tcpIpConnectionSettings[0])
		{
			String userName = tcpIpConnectionSettings[0].getUserName();
			String password = tcpIpConnectionSettings[0].getPassword();
			if (null != userName && null != password)
			{
				TcpIpSettingsContainer tcpIpSettingsContainer = new TcpIpSettingsContainer(userName, password);
				message.setTcpIpMainSettingsContainer(tcpIpSettingsContainer);
			}
		}
		if (null != tcpIpConnectionSettings[1])
		{
			String userNameDefault = tcpIpConnectionSettings[1].getUserName();
			String passwordDefault = tcpIpConnectionSettings[1].getPassword();
			if (null != userNameDefault && null != passwordDefault)
			{
				TcpIpSettingsContainer tcpIpSettingsContainer = new TcpIpSettingsContainer(userNameDefault, passwordDefault);
				message.setTcpIpDefaultSettingsContainer(tcpIpSettingsContainer);
			}
			else
			{
				// Slot 1 exists but one of its credentials is null, so this falls back to the
				// class defaults rather than leaving the default container unset.
				TcpIpSettingsContainer tcpIpSettingsContainer = new TcpIpSettingsContainer(DEFAULT_USER_NAME, DEFAULT_PASSWORD);
				message.setTcpIpDefaultSettingsContainer(tcpIpSettingsContainer);
			}
		}
		else
		{
			// With no default setting at all, the same fallback to the class defaults applies.
			TcpIpSettingsContainer tcpIpSettingsContainer = new TcpIpSettingsContainer(DEFAULT_USER_NAME, DEFAULT_PASSWORD);
			message.setTcpIpDefaultSettingsContainer(tcpIpSettingsContainer);
		}
		return message;
	}
	/**
	 * Slot 0 fills the SNMP v1 main container and slot 1 the default one, each only when both the
	 * get and set community names are non-null. Unlike TCP/IP there is no fallback, so a missing
	 * slot or name leaves that container unset.
	 */
	private FirmwareUpdateMessage getSnmpV1CS(IDevice device, FirmwareUpdateMessage message)
	{
		ISnmpV1ConnectionSetting[] snmpV1ConnectionSettings = this.deviceInfoRetreiver.getSnmpV1ConnectionSettings(device);

		if (null != snmpV1ConnectionSettings[0])
		{
			String readCommunity = snmpV1ConnectionSettings[0].getGetCommunityName();
			String writeCommunity = snmpV1ConnectionSettings[0].getSetCommunityName();
			if (null != readCommunity && null != writeCommunity)
			{
				SnmpV12SettingsContainer snmpV1SettingsContainer = new SnmpV12SettingsContainer(readCommunity, writeCommunity);
				message.setSnmpV1MainSettingsContainer(snmpV1SettingsContainer);
			}
		}

		if (null != snmpV1ConnectionSettings[1])
		{
			String readCommunity = snmpV1ConnectionSettings[1].getGetCommunityName();
			String writeCommunity = snmpV1ConnectionSettings[1].getSetCommunityName();
			if (null != readCommunity && null != writeCommunity)
			{
				SnmpV12SettingsContainer snmpV1SettingsContainer = new SnmpV12SettingsContainer(readCommunity, writeCommunity);
				message.setSnmpV1DefaultSettingsContainer(snmpV1SettingsContainer);
			}
		}
		return message;
	}
	/**
	 * Follows the same scheme as the v1 helper. SNMP v2 settings arrive in the v1 setting type and
	 * go into the shared SnmpV12SettingsContainer, with slot 0 as main and slot 1 as default.
	 */
	private FirmwareUpdateMessage getSnmpV2CS(IDevice device, FirmwareUpdateMessage message)
	{
		ISnmpV1ConnectionSetting[] snmpV2ConnectionSettings = this.deviceInfoRetreiver.getSnmpV2ConnectionSettings(device);

		if (null != snmpV2ConnectionSettings[0])
		{
			String readCommunity = snmpV2ConnectionSettings[0].getGetCommunityName();
			String writeCommunity = snmpV2ConnectionSettings[0].getSetCommunityName();
			if (null != readCommunity && null != writeCommunity)
			{
				SnmpV12SettingsContainer snmpV2SettingsContainer = new SnmpV12SettingsContainer(readCommunity, writeCommunity);
				message.setSnmpV2MainSettingsContainer(snmpV2SettingsContainer);
			}
		}

		if (null != snmpV2ConnectionSettings[1])
		{
			String readCommunity = snmpV2ConnectionSettings[1].getGetCommunityName();
			String writeCommunity = snmpV2ConnectionSettings[1].getSetCommunityName();
			if (null != readCommunity && null != writeCommunity)
			{
				SnmpV12SettingsContainer snmpV2SettingsContainer = new SnmpV12SettingsContainer(readCommunity, writeCommunity);
				message.setSnmpV2DefaultSettingsContainer(snmpV2SettingsContainer);
			}
		}
		return message;
	}
	/**
	 * Builds the main and default SNMP v3 containers from slots 0 and 1. Each requires the user
	 * name, context name, both passwords and both protocols to be non-null. Protocols are mapped
	 * by enum constant name through valueOf, so each source constant needs a same-named
	 * SnmpAuthProtocol or SnmpPrivProtocol constant, or valueOf throws IllegalArgumentException.
	 */
	private FirmwareUpdateMessage getSnmpV3CS(IDevice device, FirmwareUpdateMessage message)
	{
		ISnmpV3ConnectionSetting[] snmpV3ConnectionSettings = this.deviceInfoRetreiver.getSnmpV3ConnectionSettings(device);

		if (null != snmpV3ConnectionSettings[0])
		{
			String snmpV3UserName = snmpV3ConnectionSettings[0].getUserName();
			String snmpV3ContextName = snmpV3ConnectionSettings[0].getContextName();
			String snmpV3AuthPassword = snmpV3ConnectionSettings[0].getAuthenticationPassword();
			String snmpV3PrivPassword = snmpV3ConnectionSettings[0].getPrivatePassword();
			SnmpAuthProtocol snmpV3AuthProtocol = null;
			// Conversion happens only when a protocol is present, so a missing protocol stays null
			// and the check below rejects it; calling name() on a null protocol would throw
			// NullPointerException instead.
			if (null != snmpV3ConnectionSettings[0].getAuthenticationProtocol())
				snmpV3AuthProtocol = SnmpAuthProtocol.valueOf(snmpV3ConnectionSettings[0].getAuthenticationProtocol().name());
			SnmpPrivProtocol snmpV3PrivProtocol = null;
			if (null != snmpV3ConnectionSettings[0].getPrivacyProtocol())
				snmpV3PrivProtocol = SnmpPrivProtocol.valueOf(snmpV3ConnectionSettings[0].getPrivacyProtocol().name());

			if (    null != snmpV3UserName
				 && null != snmpV3ContextName 
				 && null != snmpV3AuthPassword 
				 && null != snmpV3PrivPassword
				 && null != snmpV3AuthProtocol
				 && null != snmpV3PrivProtocol
				)
			{
				SnmpV3SettingsContainer snmpV3SettingsContainer = new SnmpV3SettingsContainer(snmpV3UserName
																				, snmpV3ContextName
																				, snmpV3AuthPassword
																				, snmpV3PrivPassword
																				, snmpV3AuthProtocol
																				, snmpV3PrivProtocol
																				);
				message.setSnmpV3MainSettingsContainer(snmpV3SettingsContainer);
			}
		}
		if (null != snmpV3ConnectionSettings[1])
		{
			String snmpV3UserName = snmpV3ConnectionSettings[1].getUserName();
			String snmpV3ContextName = snmpV3ConnectionSettings[1].getContextName();
			String snmpV3AuthPassword = snmpV3ConnectionSettings[1].getAuthenticationPassword();
			String snmpV3PrivPassword = snmpV3ConnectionSettings[1].getPrivatePassword();
			// Here the raw enums are null-checked first and converted only inside the guarded
			// block, so valueOf runs only when every other field is present.
			ISnmpV3ConnectionSetting.SnmpV3AuthProtocolEnum snmpV3AuthProtocolEnum = snmpV3ConnectionSettings[1].getAuthenticationProtocol();
			ISnmpV3ConnectionSetting.SnmpV3PrivacyProtocolEnum snmpV3PrivacyProtocolEnum = snmpV3ConnectionSettings[1].getPrivacyProtocol();

			if (    null != snmpV3UserName
				 && null != snmpV3ContextName 
				 && null != snmpV3AuthPassword 
				 && null != snmpV3PrivPassword
				 && null != snmpV3AuthProtocolEnum
				 && null != snmpV3PrivacyProtocolEnum
				)
			{
				SnmpAuthProtocol snmpV3AuthProtocol = SnmpAuthProtocol.valueOf(snmpV3AuthProtocolEnum.name());
				SnmpPrivProtocol snmpV3PrivProtocol = SnmpPrivProtocol.valueOf(snmpV3PrivacyProtocolEnum.name());
				
				SnmpV3SettingsContainer snmpV3SettingsContainer = new SnmpV3SettingsContainer(snmpV3UserName
																				, snmpV3ContextName
																				, snmpV3AuthPassword
																				, snmpV3PrivPassword
																				, snmpV3AuthProtocol
																				, snmpV3PrivProtocol
																				);
				message.setSnmpV3DefaultSettingsContainer(snmpV3SettingsContainer);
			}
		}
		return message;
	}
}
