/*
 * Holds eight connection-setting containers for a device-bound message: TCP/IP plus SNMP v1, v2
 * and v3, with one main and one default slot for each. Each slot is an independent field with a
 * plain getter and setter, and nothing is validated or derived. Every slot stays null until it is
 * set, so readers must check for null. Subclasses such as FirmwareUpdateMessage inherit these
 * slots alongside their own payload.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages;

/**
 * Common parameters for SNMP query messages. Includes connection parameters to
 * the device for TCP/IP settings and SNMP V1, V2 and V3 settings, each as a
 * main and a default setting.
 */
public abstract class AbstractSnmpDeviceIntendedMessage extends
        AbstractNetworkDeviceIntendedMessage {

	/**
	 * getTcpIpMainSettingsContainer returns this field alone and never falls back to the default
	 * slot; the same holds for every main slot.
	 */
	private TcpIpSettingsContainer tcpIpMainSettingsContainer;

	private TcpIpSettingsContainer tcpIpDefaultSettingsContainer;

	/**
	 * The SNMP v1 and v2 slots both take SnmpV12SettingsContainer, so the compiler will not catch
	 * a v2 container stored in a v1 slot; only the setter chosen decides the version.
	 */
	private SnmpV12SettingsContainer snmpV1MainSettingsContainer;

	private SnmpV12SettingsContainer snmpV1DefaultSettingsContainer;

	private SnmpV12SettingsContainer snmpV2MainSettingsContainer;

	private SnmpV12SettingsContainer snmpV2DefaultSettingsContainer;

	/**
	 * The v3 slots use their own container type, distinct from the one shared by v1 and v2.
	 */
	private SnmpV3SettingsContainer snmpV3MainSettingsContainer;

	private SnmpV3SettingsContainer snmpV3DefaultSettingsContainer;

	public TcpIpSettingsContainer getTcpIpMainSettingsContainer() {
		return tcpIpMainSettingsContainer;
	}

	/**
	 * Setters store the given reference as is, so a container changed after being set changes what
	 * this message carries.
	 */
	public void setTcpIpMainSettingsContainer(
	        TcpIpSettingsContainer tcpIpMainSettingsContainer) {
		this.tcpIpMainSettingsContainer = tcpIpMainSettingsContainer;
	}

	public TcpIpSettingsContainer getTcpIpDefaultSettingsContainer() {
		return tcpIpDefaultSettingsContainer;
	}

	public void setTcpIpDefaultSettingsContainer(
	        TcpIpSettingsContainer tcpIpDefaultSettingsContainer) {
		this.tcpIpDefaultSettingsContainer = tcpIpDefaultSettingsContainer;
	}

	public SnmpV12SettingsContainer getSnmpV1MainSettingsContainer() {
		return snmpV1MainSettingsContainer;
	}

	public void setSnmpV1MainSettingsContainer(
	        SnmpV12SettingsContainer snmpV1MainSettingContainer) {
		this.snmpV1MainSettingsContainer = snmpV1MainSettingContainer;
	}

	public SnmpV12SettingsContainer getSnmpV1DefaultSettingsContainer() {
		return snmpV1DefaultSettingsContainer;
	}

	public void setSnmpV1DefaultSettingsContainer(
	        SnmpV12SettingsContainer snmpV1DefaultSettingContainer) {
		this.snmpV1DefaultSettingsContainer = snmpV1DefaultSettingContainer;
	}

	public SnmpV12SettingsContainer getSnmpV2MainSettingsContainer() {
		return snmpV2MainSettingsContainer;
	}

	public void setSnmpV2MainSettingsContainer(
	        SnmpV12SettingsContainer snmpV2MainSettingContainer) {
		this.snmpV2MainSettingsContainer = snmpV2MainSettingContainer;
	}

	public SnmpV12SettingsContainer getSnmpV2DefaultSettingsContainer() {
		return snmpV2DefaultSettingsContainer;
	}

	public void setSnmpV2DefaultSettingsContainer(
	        SnmpV12SettingsContainer snmpV2DefaultSettingContainer) {
		this.snmpV2DefaultSettingsContainer = snmpV2DefaultSettingContainer;
	}

	public SnmpV3SettingsContainer getSnmpV3MainSettingsContainer() {
		return snmpV3MainSettingsContainer;
	}

	public void setSnmpV3MainSettingsContainer(
	        SnmpV3SettingsContainer snmpV3MainSettingContainer) {
		this.snmpV3MainSettingsContainer = snmpV3MainSettingContainer;
	}

	public SnmpV3SettingsContainer getSnmpV3DefaultSettingsContainer() {
		return snmpV3DefaultSettingsContainer;
	}

	public void setSnmpV3DefaultSettingsContainer(
	        SnmpV3SettingsContainer snmpV3DefaultSettingContainer) {
		this.snmpV3DefaultSettingsContainer = snmpV3DefaultSettingContainer;
	}
}
