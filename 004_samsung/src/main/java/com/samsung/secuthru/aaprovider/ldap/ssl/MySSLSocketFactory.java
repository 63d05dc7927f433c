package com.samsung.secuthru.aaprovider.ldap.ssl;

/**
 * SSL socket factory of the LDAP connections of this provider, named to JNDI by this class name;
 * the same factory as the one of the SecuThru LDAP provider.
 */
public class MySSLSocketFactory extends com.samsung.solution.bcps.secuthrulite.provider.sldap.ssl.MySSLSocketFactory {
}
