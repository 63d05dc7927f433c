/*
 * Declares typed network property keys, keyed by strings prefixed "Network". They cover IPP, SLP,
 * LPR, AppleTalk, DNS, WINS, SSDP and UPnP, IPv6, wireless and Ethernet link speed. The nested
 * enums for IPP authentication, Ethernet speed and SLP message type come before the constants that
 * use them, though Java accepts either order for nested types. Switches use the shared
 * EnabledEnum, most text values such as names, URIs and server addresses are Strings, and ports,
 * timeouts and radii are Integers.
 */
package net.obsalio.devicemanagement.properties;

import net.obsalio.devicemanagement.properties.types.EnabledEnum;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;

/**
 * Unlike the other holders in this package this is a class, so each field needs its explicit
 * static final, and the class can be instantiated through its implicit public constructor or
 * subclassed; the constants are still referenced through the class name.
 */
public class IDeviceNetworkProperties
{
	/**
	 * None is ordinal 0 and Certificate ordinal 4, with RequestingUserName placed between None and
	 * Basic.
	 */
	public enum IppAuthenticationTypeEnum
	{
		None, 
		RequestingUserName,
		Basic, 
		Digest, 
		Certificate
	}
	
	/**
	 * Auto comes first, then a half and full duplex pair for each of 10, 100 and gigabit. Among
	 * the fixed settings an odd ordinal is half and an even one full, for example Half100 is 3 and
	 * Full100 is 4.
	 */
	public enum EthernetSpeedEnum
	{
		Auto, 
		Half10, 
		Full10, 
		Half100, 
		Full100, 
		HalfGiga, 
		FullGiga
	}
	
	public enum SlpMessageTypeEnum
	{
		Multicast, 
		Broadcast
	}
	
	public static final IProperty<EnabledEnum> IppEnable = new PropertyImpl<EnabledEnum>("NetworkIppEnable");
	public static final IProperty<IppAuthenticationTypeEnum> IppAuthenticationType = new PropertyImpl<IppAuthenticationTypeEnum>("NetworkIppAuthenticationType");	
	public static final IProperty<EnabledEnum> SlpEnable = new PropertyImpl<EnabledEnum>("NetworkSlpEnable");
	public static final IProperty<EnabledEnum> LprEnable = new PropertyImpl<EnabledEnum>("NetworkLprEnable");
	public static final IProperty<EthernetSpeedEnum> EthernetSpeed = new PropertyImpl<EthernetSpeedEnum>("NetworkEthernetSpeed");
	public static final IProperty<EnabledEnum> IpFilteringEnable = new PropertyImpl<EnabledEnum>("NetworkIpFilteringEnable");
	public static final IProperty<EnabledEnum> DnsRegistrationEnable = new PropertyImpl<EnabledEnum>("NetworkDnsRegistrationEnable");
	public static final IProperty<String> DomainName = new PropertyImpl<String>("NetworkDomainName");
	public static final IProperty<EnabledEnum> AuthenticationTrapsEnable = new PropertyImpl<EnabledEnum>("NetworkAuthenticationTrapsEnable");
	public static final IProperty<EnabledEnum> AutoIpEnable = new PropertyImpl<EnabledEnum>("NetworkAutoIpEnable");
	public static final IProperty<EnabledEnum> DnsEnable = new PropertyImpl<EnabledEnum>("NetworkDnsEnable");
	public static final IProperty<EnabledEnum> SsdpEnable = new PropertyImpl<EnabledEnum>("NetworkSsdpEnable");
	public static final IProperty<EnabledEnum> AppleTalkEnable = new PropertyImpl<EnabledEnum>("NetworkAppleTalkEnable");

	/**
	 * AppleTalk settings beyond the AppleTalkEnable switch; AppleTalkPAPTimeout is the only
	 * Integer among them, and no unit is stated.
	 */
	public static final IProperty<String> AppleTalkLastErrorInfo = new PropertyImpl<String>("NetworkAppleTalkLastErrorInfo");
	public static final IProperty<Integer> AppleTalkPAPTimeout = new PropertyImpl<Integer>("NetworkAppleTalkPAPTimeout");
	public static final IProperty<String> AppleTalkPrinterName = new PropertyImpl<String>("NetworkAppleTalkPrinterName");
	public static final IProperty<String> AppleTalkPrinterType = new PropertyImpl<String>("NetworkAppleTalkPrinterType");
	public static final IProperty<String> AppleTalkZipZone = new PropertyImpl<String>("NetworkAppleTalkZipZone");
	/**
	 * IPP descriptive values; IppMultipleOperationTimeout and IppJobHistoryTimeout are the Integer
	 * ones, and the other eight are Strings.
	 */
	public static final IProperty<String> IppDriverInstaller = new PropertyImpl<String>("NetworkIppDriverInstaller");
	public static final IProperty<String> IppManufacturerUri = new PropertyImpl<String>("NetworkIppManufacturerUri");
	public static final IProperty<String> IppPrinterMoreInfoUri = new PropertyImpl<String>("NetworkIppPrinterMoreInfoUri");
	public static final IProperty<Integer> IppMultipleOperationTimeout = new PropertyImpl<Integer>("NetworkIppMultipleOperationTimeout");
	public static final IProperty<String> IppMessageFromOperator = new PropertyImpl<String>("NetworkIppMessageFromOperator");
	public static final IProperty<String> IppPrinterInfo = new PropertyImpl<String>("NetworkIppPrinterInfo");
	public static final IProperty<String> IppPrinterLocation = new PropertyImpl<String>("NetworkIppPrinterLocation");
	public static final IProperty<String> IppPrinterName = new PropertyImpl<String>("NetworkIppPrinterName");
	public static final IProperty<String> IppPrinterUri = new PropertyImpl<String>("NetworkIppPrinterUri");
	public static final IProperty<Integer> IppJobHistoryTimeout = new PropertyImpl<Integer>("NetworkIppJobHistoryTimeout");
	
	/**
	 * SLP transport settings: the message type picks Multicast or Broadcast, the multicast address
	 * is a String, and radius, port and registration lifetime are Integers.
	 */
	public static final IProperty<SlpMessageTypeEnum> SlpMessageType = new PropertyImpl<SlpMessageTypeEnum>("NetworkSlpMessageType");
	public static final IProperty<String> SlpMulticastAddress = new PropertyImpl<String>("NetworkSlpMulticastAddress");
	public static final IProperty<Integer> SlpMulticastRadius = new PropertyImpl<Integer>("NetworkSlpMulticastRadius");
	public static final IProperty<Integer> SlpPort = new PropertyImpl<Integer>("NetworkSlpPort");
	public static final IProperty<Integer> SlpRegistrationLifetime = new PropertyImpl<Integer>("NetworkSlpRegistrationLifetime");
	
	public static final IProperty<Integer> LprPort = new PropertyImpl<Integer>("NetworkLprPort");
	public static final IProperty<EnabledEnum> TcpIpv6Enable = new PropertyImpl<EnabledEnum>("NetworkTcpIpv6Enable");
	
	public static final IProperty<EnabledEnum> WirelessEnable = new PropertyImpl<EnabledEnum>("NetworkWirelessEnable");
	
	/**
	 * DNS and WINS server addresses are held as Strings, one key each for the primary and
	 * secondary server, with no parsing or format check in this class.
	 */
	public static final IProperty<String> TcpIpPrimaryDnsServer = new PropertyImpl<String>("NetworkTcpIpPrimaryDnsServer");
	public static final IProperty<String> TcpIpSecondaryDnsServer = new PropertyImpl<String>("NetworkTcpIpSecondaryDnsServer");
	public static final IProperty<String> TcpIpPrimaryWinsServer = new PropertyImpl<String>("NetworkTcpIpPrimaryWinsServer");
	public static final IProperty<String> TcpIpSecondaryWinsServer = new PropertyImpl<String>("NetworkTcpIpSecondaryWinsServer");
	
	public static final IProperty<Integer> UpnpSsdpRadius = new PropertyImpl<Integer>("NetworkUpnpSsdpRadius");
}
