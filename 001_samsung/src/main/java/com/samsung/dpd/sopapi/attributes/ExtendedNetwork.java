/*
 * Holds nine network on/off and mode settings as a mutable bean. Each field is set and read on its
 * own through a getter and setter, with no checks, and null stands for unset. Both equals and
 * hashCode walk the fields in alphabetical order rather than declaration order and cover all nine.
 * A new field therefore has to be added to both methods, or two equal objects could hash
 * differently.
 */
package com.samsung.dpd.sopapi.attributes;

public class ExtendedNetwork {

	private Enabled scmHrNetworkTCPIPv4EnableWINS; // TCP/IPv4 Enable WINS Network Item
	private TcpipAssignMethod scmHrNetworkTCPIPAssignMethod;     // This is the TCP/IP Assign Mode Network Item
	private Enabled scmHrNetworkTCPIPv6Enable;   // TCP/IPv6 Enable Network Item
	private Enabled scmHrNetworkTelnetEnable;   // Telnet Enable Network Item
	/**
	 * Typed DhcpV6Enabled rather than Enabled like the neighbouring on/off fields, so its getter
	 * and setter take a different type from the others.
	 */
	private DhcpV6Enabled scmHrNetworkTCPIPv6EnableDHCPv6; // TCP/IPv6 Enable DHCPv6 Network Item
	private Enabled scmHrNetworkEthernetEnable  ; // Ethernet Enable Network Item
	private Enabled scmHrNetworkWSDEnable; // WSD Enable Network Item
	private Enabled scmHrNetworkSetIPEnable; // SetIP Enable Network Item
	private Enabled scmHrNetworkCIFSEnable; // CIFS Enable Network Item

	public Enabled getScmHrNetworkTCPIPv4EnableWINS() {
		return scmHrNetworkTCPIPv4EnableWINS;
	}

	public void setScmHrNetworkTCPIPv4EnableWINS(
			Enabled scmHrNetworkTCPIPv4EnableWINS) {
		this.scmHrNetworkTCPIPv4EnableWINS = scmHrNetworkTCPIPv4EnableWINS;
	}

    public TcpipAssignMethod getScmHrNetworkTCPIPAssignMethod() {
		return scmHrNetworkTCPIPAssignMethod;
	}

	public void setScmHrNetworkTCPIPAssignMethod(
            TcpipAssignMethod scmHrNetworkTCPIPAssignMethod) {
		this.scmHrNetworkTCPIPAssignMethod = scmHrNetworkTCPIPAssignMethod;
	}

	public Enabled getScmHrNetworkTCPIPv6Enable() {
		return scmHrNetworkTCPIPv6Enable;
	}

	public void setScmHrNetworkTCPIPv6Enable(Enabled scmHrNetworkTCPIPv6Enable) {
		this.scmHrNetworkTCPIPv6Enable = scmHrNetworkTCPIPv6Enable;
	}

	public Enabled getScmHrNetworkTelnetEnable() {
		return scmHrNetworkTelnetEnable;
	}

	public void setScmHrNetworkTelnetEnable(Enabled scmHrNetworkTelnetEnable) {
		this.scmHrNetworkTelnetEnable = scmHrNetworkTelnetEnable;
	}

    public DhcpV6Enabled getScmHrNetworkTCPIPv6EnableDHCPv6() {
		return scmHrNetworkTCPIPv6EnableDHCPv6;
	}

	public void setScmHrNetworkTCPIPv6EnableDHCPv6(
            DhcpV6Enabled scmHrNetworkTCPIPv6EnableDHCPv6) {
		this.scmHrNetworkTCPIPv6EnableDHCPv6 = scmHrNetworkTCPIPv6EnableDHCPv6;
	}

	public Enabled getScmHrNetworkEthernetEnable() {
		return scmHrNetworkEthernetEnable;
	}

	public void setScmHrNetworkEthernetEnable(Enabled scmHrNetworkEthernetEnable) {
		this.scmHrNetworkEthernetEnable = scmHrNetworkEthernetEnable;
	}

	public Enabled getScmHrNetworkWSDEnable() {
		return scmHrNetworkWSDEnable;
	}

	public void setScmHrNetworkWSDEnable(Enabled scmHrNetworkWSDEnable) {
		this.scmHrNetworkWSDEnable = scmHrNetworkWSDEnable;
	}

	public Enabled getScmHrNetworkSetIPEnable() {
		return scmHrNetworkSetIPEnable;
	}

	public void setScmHrNetworkSetIPEnable(Enabled scmHrNetworkSetIPEnable) {
		this.scmHrNetworkSetIPEnable = scmHrNetworkSetIPEnable;
	}

	public Enabled getScmHrNetworkCIFSEnable() {
		return scmHrNetworkCIFSEnable;
	}

	public void setScmHrNetworkCIFSEnable(Enabled scmHrNetworkCIFSEnable) {
		this.scmHrNetworkCIFSEnable = scmHrNetworkCIFSEnable;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime*result + ((scmHrNetworkCIFSEnable == null) ? 0 : scmHrNetworkCIFSEnable.hashCode());
		result = prime*result + ((scmHrNetworkEthernetEnable == null) ? 0 : scmHrNetworkEthernetEnable.hashCode());
		result = prime*result + ((scmHrNetworkSetIPEnable == null) ? 0 : scmHrNetworkSetIPEnable.hashCode());
		result = prime*result + ((scmHrNetworkTCPIPAssignMethod == null) ? 0 : scmHrNetworkTCPIPAssignMethod.hashCode());
		result = prime*result + ((scmHrNetworkTCPIPv4EnableWINS == null) ? 0 : scmHrNetworkTCPIPv4EnableWINS.hashCode());
		result = prime*result + ((scmHrNetworkTCPIPv6Enable == null) ? 0 : scmHrNetworkTCPIPv6Enable.hashCode());
		result = prime*result + ((scmHrNetworkTCPIPv6EnableDHCPv6 == null) ? 0 : scmHrNetworkTCPIPv6EnableDHCPv6.hashCode());
		result = prime*result + ((scmHrNetworkTelnetEnable == null) ? 0 : scmHrNetworkTelnetEnable.hashCode());
		result = prime*result + ((scmHrNetworkWSDEnable == null) ? 0 : scmHrNetworkWSDEnable.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// This check has to come before obj.getClass(), which would throw NullPointerException on
		// null; with it in place, equals(null) returns false instead.
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		ExtendedNetwork other = (ExtendedNetwork) obj;
		if (scmHrNetworkCIFSEnable != other.scmHrNetworkCIFSEnable) {
			return false;
		}
		if (scmHrNetworkEthernetEnable != other.scmHrNetworkEthernetEnable) {
			return false;
		}
		if (scmHrNetworkSetIPEnable != other.scmHrNetworkSetIPEnable) {
			return false;
		}
		if (scmHrNetworkTCPIPAssignMethod != other.scmHrNetworkTCPIPAssignMethod) {
			return false;
		}
		if (scmHrNetworkTCPIPv4EnableWINS != other.scmHrNetworkTCPIPv4EnableWINS) {
			return false;
		}
		if (scmHrNetworkTCPIPv6Enable != other.scmHrNetworkTCPIPv6Enable) {
			return false;
		}
		if (scmHrNetworkTCPIPv6EnableDHCPv6 != other.scmHrNetworkTCPIPv6EnableDHCPv6) {
			return false;
		}
		if (scmHrNetworkTelnetEnable != other.scmHrNetworkTelnetEnable) {
			return false;
		}
		if (scmHrNetworkWSDEnable != other.scmHrNetworkWSDEnable) {
			return false;
		}
		return true;
	}
}
