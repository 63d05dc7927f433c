/*
 * Maps two scalar integers, authentication mode and type, to a UserAuthentication name string.
 * Both variables must be present and integer-typed; otherwise the result is null. Mode none or
 * local returns at once without looking at the type, and network mode chooses by type. Any other
 * mode, or network mode with type none or an unlisted code, returns null.
 */
package com.samsung.dpd.sopapi.snmp.plugin.legacy.handler;

import com.samsung.dpd.sopapi.attributes.UserAuthentication;
import com.samsung.dpd.sopapi.snmp.plugin.legacy.PropertyInfo;

import java.util.Map;

import org.snmp4j.smi.OID;
import org.snmp4j.smi.SMIConstants;
import org.snmp4j.smi.Variable;

public class UserAuthenticationHandler implements Handler {

    public static final OID authenticationModeOid = new OID("1.3.6.1.4.1.236.11.5.11.81.32.1.3.0");
    public static final OID authenticationTypeOid = new OID("1.3.6.1.4.1.236.11.5.11.81.32.1.5.0");

    /**
     * Mode codes as read from authenticationModeOid; any other value gives null.
     */
    public final static int authenticationModeNone = 1;
    public final static int authenticationModeLocal = 2;
    public final static int authenticationModeNetwork = 3;

    /**
     * Type codes used only in network mode; authenticationTypeNone has no case in the switch, so
     * it yields null.
     */
    public final static int authenticationTypeNone = 1;
    public final static int authenticationTypeLdap = 2;
    public final static int authenticationTypeSmbWindowsNT4 = 3;
    public final static int authenticationTypeSmbWindowsADS = 4;
    public final static int authenticationTypeKerberosWindowsADS = 5;
    public final static int authenticationTypeKerberosUnixLinux = 6;
    public final static int authenticationTypeXoaWeb = 7;

    public Object getValue(PropertyInfo propertyInfo, Map<OID, Variable> variables, Integer index) {
        Variable authenticationMode = variables.get(authenticationModeOid);
        Variable authenticationType = variables.get(authenticationTypeOid);
        if (authenticationMode != null && authenticationMode.getSyntax() == SMIConstants.SYNTAX_INTEGER
                && authenticationType != null && authenticationType.getSyntax() == SMIConstants.SYNTAX_INTEGER) {
            // Both are read up front, although authType matters only in the network branch.
            int authMode = authenticationMode.toInt();
            int authType = authenticationType.toInt();
            if (authMode == authenticationModeNone)
                return UserAuthentication.NONE.toString();
            else if (authMode == authenticationModeLocal)
                return UserAuthentication.LOCAL.toString();
            else if (authMode == authenticationModeNetwork) {
                // There is no default case, so an unmatched type falls out of the switch to the
                // final null.
                switch (authType) {
                    case authenticationTypeLdap:
                        return UserAuthentication.LDAP.toString();
                    case authenticationTypeSmbWindowsNT4:
                        return UserAuthentication.SMB_WINDOWS_NT4.toString();
                    case authenticationTypeSmbWindowsADS:
                        return UserAuthentication.SMB_WINDOWS_ADS.toString();
                    case authenticationTypeKerberosWindowsADS:
                        return UserAuthentication.KERBEROS_WINDOWS_ADS.toString();
                    case authenticationTypeKerberosUnixLinux:
                        return UserAuthentication.KERBEROS_UNIXL_INUX.toString();
                    case authenticationTypeXoaWeb:
                        return UserAuthentication.XOA_WEB.toString();
                }
            }
        }
        return null;
    }
}
