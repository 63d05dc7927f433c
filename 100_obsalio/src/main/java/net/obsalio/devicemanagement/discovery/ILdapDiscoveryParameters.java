package net.obsalio.devicemanagement.discovery;

import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;

/**
 * Kerberos keys only apply when KerberosRequired is true; plain login uses LoginId and
 * LoginPassword.
 */
public interface ILdapDiscoveryParameters extends ICommonSnmpDiscoveryParameters
{
     /**
     * Name of the LDAP Server
     * Type: String
     */
    public static final IProperty<String> Name = new PropertyImpl<>("LdapDiscoveryServerNameParameter");

    /**
     * Port Number of the LDAP Server
     * Type: Integer
     */
    public static final IProperty<Integer> Port = new PropertyImpl<>("LdapDiscoveryServerPortParameter");

    /**
     * ID for connecting LDAP Server
     * Type: String
     */
    public static final IProperty<String> LoginId = new PropertyImpl<>("LdapDiscoveryLoginIdParameter");

    /**
     * Password for connecting LDAP Server
     * Type: String
     */
    public static final IProperty<String> LoginPassword = new PropertyImpl<>("LdapDiscoveryLoginPasswordParameter");

    /**
     * Kerberos Server connection is required or not
     * Type: boolean
     */
    public static final IProperty<Boolean> KerberosRequired = new PropertyImpl<>("LdapDiscoveryKerberosRequiredParameter");

    /**
     * Kerberos Server Realm
     * Type: String
     */
    public static final IProperty<String> KerberosRealm = new PropertyImpl<>("LdapDiscoveryKerberosRealmParameter");

    /**
     * Kerberos Server KDC(Key Distribution Center)
     * Type: String
     */
    public static final IProperty<String> KerberosKdc = new PropertyImpl<>("LdapDiscoveryKerberosKdcParameter");

    /**
     * Kerberos Server Account Field
     * Type: String
     */
    public static final IProperty<String> KerberosAccountField = new PropertyImpl<>("LdapDiscoveryKerberosAccountFieldParameter");
}
