/*
 * Builds SNMPv1 or SNMPv2c community targets for one device, using the read community for reads
 * and the write community for writes. Version, retries, port and community names are fixed when
 * the session is created. The timeout is read from the factory each time a target is built, so a
 * later setSnmpTimeout call affects targets built afterwards.
 */
package com.samsung.dpd.sopapi.snmp;

import com.samsung.dpd.sopapi.device.DeviceLocatorSnmp;

import java.net.InetAddress;

import org.jetbrains.annotations.NotNull;
import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.Target;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;

final class SnmpSession12 extends SnmpSessionBase {
    @NotNull
    private final InetAddress inetAddress;
    @NotNull
    private final DeviceLocatorSnmp.ProtocolVersion version;
    @NotNull
    private final String readCommunitry;
    @NotNull
    private final String writeComunity;
    @NotNull
    private final int retryCount;
    @NotNull
    private final int port;

    public SnmpSession12(@NotNull SnmpSessionFactory snmpSessionFactory, @NotNull InetAddress inetAddress, @NotNull DeviceLocatorSnmp.ProtocolVersion version, @NotNull String readCommunitry, @NotNull String writeComunity, @NotNull int retryCount, @NotNull int port) {
        super(snmpSessionFactory);
        this.inetAddress = inetAddress;
        this.version = version;
        this.readCommunitry = readCommunitry;
        this.writeComunity = writeComunity;
        this.retryCount = retryCount;
        this.port = port;
    }

    @NotNull
    @Override
    Target getSnmpReadTarget() {
        return createCommunitytTarget(readCommunitry);
    }

    @NotNull
    @Override
    Target getSnmpWriteTarget() {
        return createCommunitytTarget(writeComunity);
    }

    @Override
    @NotNull
    PDU createSnmpPdu() {
        // Community-based versions use a plain PDU without a context, unlike the scoped PDU used
        // for version 3.
        return new PDU();
    }

    @NotNull
    @Override
    String getHostName() {
        return inetAddress.getHostName();
    }

    @NotNull
    private Target createCommunitytTarget(@NotNull String communityName) {
        CommunityTarget target = new CommunityTarget(new UdpAddress(inetAddress, port), new OctetString(communityName));
        // Any protocol version other than SNMP1 is sent as SNMPv2c.
        target.setVersion(version.equals(DeviceLocatorSnmp.ProtocolVersion.SNMP1) ? SnmpConstants.version1 : SnmpConstants.version2c);
        target.setRetries(retryCount);
        target.setTimeout(snmpSessionFactory.getSnmpTimeout());

        return target;
    }
}
