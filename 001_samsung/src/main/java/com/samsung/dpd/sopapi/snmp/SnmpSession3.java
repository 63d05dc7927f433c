/*
 * Builds SNMPv3 targets and scoped PDUs for one device from a stored user, context, protocol
 * choices and passphrases. Each read or write target is rebuilt by getTarget, which maps the enum
 * choices to snmp4j protocol IDs, registers the user in the USM of the factory's shared Snmp, and
 * picks the security level from which protocols are set. The timeout is read from the factory on
 * every build, while the retry count is fixed when the session is created.
 */
package com.samsung.dpd.sopapi.snmp;

import java.net.InetAddress;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Hex;
import org.snmp4j.PDU;
import org.snmp4j.ScopedPDU;
import org.snmp4j.Target;
import org.snmp4j.UserTarget;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.security.AuthMD5;
import org.snmp4j.security.AuthSHA;
import org.snmp4j.security.Priv3DES;
import org.snmp4j.security.PrivAES128;
import org.snmp4j.security.PrivAES192;
import org.snmp4j.security.PrivAES256;
import org.snmp4j.security.PrivDES;
import org.snmp4j.security.SecurityLevel;
import org.snmp4j.security.UsmUser;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;

final class SnmpSession3 extends SnmpSessionBase {
    private final InetAddress inetAddress;
    private final String userName;
    private final String contextName;
    private final SnmpAuthProtocol authProtocol;
    private final String authPassword;
    private final SnmpPrivProtocol privProtocol;
    private final String privPassword;
    /**
     * Copied from the factory when the session is created, so later calls to setSnmpRetryCount
     * don't reach this session.
     */
    private final int retryCount;
    private final int port;

    public SnmpSession3(SnmpSessionFactory snmpSessionFactory, InetAddress inetAddress, String userName, String contextName, SnmpAuthProtocol authProtocol, String authPassword, SnmpPrivProtocol privProtocol, String privPassword, int retryCount, int port) {
        super(snmpSessionFactory);
        this.inetAddress = inetAddress;
        this.userName = userName;
        this.contextName = contextName;
        this.authProtocol = authProtocol;
        this.authPassword = authPassword;
        this.privProtocol = privProtocol;
        this.privPassword = privPassword;
        this.retryCount = retryCount;
        this.port = port;
    }

    @Override
    Target getSnmpReadTarget() {
        // Reads and writes use one target built from the same user and credentials, and the USM is
        // re-registered on every call.
        return getTarget();
    }

    @Override
    Target getSnmpWriteTarget() {
        return getTarget();
    }

    /**
     * Maps the choices to protocol IDs, registers the user, then builds the target; a protocol
     * with no matching enum value stays null and lowers the security level.
     */
    private Target getTarget() {
        OID authenticationProtocol = null;
        OctetString authenticationPassphrase = null;
        // Any other value, including null, leaves the protocol null, and then no passphrase is
        // made even if a password is set.
        if (authProtocol == SnmpAuthProtocol.MD5) {
            authenticationProtocol = AuthMD5.ID;
        } else if (authProtocol == SnmpAuthProtocol.SHA) {
            authenticationProtocol = AuthSHA.ID;
        }
        if (authenticationProtocol != null && authPassword != null) {
            authenticationPassphrase = new OctetString(authPassword);
        }

        OID privacyProtocol = null;
        OctetString privacyPassphrase = null;
        // Privacy follows the same rule: a password without a recognised protocol is dropped.
        if (privProtocol == SnmpPrivProtocol.DES) {
            privacyProtocol = PrivDES.ID;
        } else if (privProtocol == SnmpPrivProtocol.DES3) {
            privacyProtocol = Priv3DES.ID;
        } else if (privProtocol == SnmpPrivProtocol.AES128) {
            privacyProtocol = PrivAES128.ID;
        } else if (privProtocol == SnmpPrivProtocol.AES192) {
            privacyProtocol = PrivAES192.ID;
        } else if (privProtocol == SnmpPrivProtocol.AES256) {
            privacyProtocol = PrivAES256.ID;
        }
        if (privacyProtocol != null && privPassword != null) {
            privacyPassphrase = new OctetString(privPassword);
        }

        // Without a user name nothing is registered in the USM and no security name is set on the
        // target.
        if (userName != null) {
            byte[] autheticationKey = null;
            byte[] privacyKey = null;
            try {
                // A passphrase written as "0x" plus hex digits is taken as a ready key, e.g.
                // "0x0A1B" gives the two bytes 0x0A and 0x1B.
                if (authenticationPassphrase != null && authenticationPassphrase.startsWith(new OctetString("0x"))) {
                    autheticationKey = Hex.decodeHex(authenticationPassphrase.toString().substring(2).toCharArray());
                }
                if (privacyPassphrase != null && privacyPassphrase.startsWith(new OctetString("0x"))) {
                    privacyKey = Hex.decodeHex(privacyPassphrase.toString().substring(2).toCharArray());
                }
            } catch (DecoderException e) {
                // not valid hex: the passphrases are used as they are
                autheticationKey = null;
                privacyKey = null;
            }

            // The USM belongs to the factory's single Snmp, so clearing it also drops users that
            // other sessions registered; afterwards it holds only this session's user.
            snmpSessionFactory.getSnmp().getUSM().removeAllUsers();
            if (autheticationKey == null && privacyKey == null) {
                snmpSessionFactory.getSnmp().getUSM().addUser(new OctetString(userName), new UsmUser(new OctetString(userName), authenticationProtocol, authenticationPassphrase,
                        privacyProtocol, privacyPassphrase));
            } else {
                // Used when either passphrase was hex; the decoded bytes are registered as keys
                // under an empty engine ID.
                snmpSessionFactory.getSnmp().getUSM().addLocalizedUser(new byte[0], new OctetString(userName), authenticationProtocol, autheticationKey,
                        privacyProtocol, privacyKey);
            }
        }

        UserTarget target = new UserTarget();
        target.setVersion(SnmpConstants.version3);
        target.setAddress(new UdpAddress(inetAddress, port));
        // No auth gives NOAUTH_NOPRIV even when a privacy protocol is set; auth alone gives
        // AUTH_NOPRIV; both give AUTH_PRIV, e.g. SHA with AES128.
        if (authenticationProtocol == null) {
            target.setSecurityLevel(SecurityLevel.NOAUTH_NOPRIV);
        } else if (privacyProtocol == null) {
            target.setSecurityLevel(SecurityLevel.AUTH_NOPRIV);
        } else {
            target.setSecurityLevel(SecurityLevel.AUTH_PRIV);
        }
        if (userName != null) {
            target.setSecurityName(new OctetString(userName));
        }
        target.setRetries(retryCount);
        // Read from the factory on each build, so a new timeout applies to existing sessions as
        // well.
        target.setTimeout(snmpSessionFactory.getSnmpTimeout());

        return target;
    }

    @Override
    PDU createSnmpPdu() {
        ScopedPDU pdu = new ScopedPDU();
        // Without a context name the PDU's context is left unset.
        if (contextName != null) {
            pdu.setContextName(new OctetString(contextName));
        }
        return pdu;
    }

    @Override
    String getHostName() {
        // May do a reverse DNS lookup when the address came from an IP literal.
        return inetAddress.getHostName();
    }
}
