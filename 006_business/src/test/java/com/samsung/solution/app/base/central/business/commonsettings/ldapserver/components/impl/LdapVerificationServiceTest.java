package com.samsung.solution.app.base.central.business.commonsettings.ldapserver.components.impl;

import static org.junit.Assert.assertEquals;

import java.net.InetAddress;

import net.obsalio.ext.types.ILdapServerSettings;

import org.junit.Test;
import org.osgi.service.log.LogService;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;

import testkit.Fakes;

/** The base DN detected for an LDAP server is one that can be read. */
public class LdapVerificationServiceTest {

    /** With a user search base set, a naming context without a CN=Users entry is detected as it is. */
    @Test
    public void theDetectedBaseDnIsReadable() throws Exception {
        InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("dc=x,dc=test");
        config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", InetAddress.getLoopbackAddress(), 0, null));
        config.setSchema(null);
        InMemoryDirectoryServer ldap = new InMemoryDirectoryServer(config);
        ldap.add("dn: dc=x,dc=test", "objectClass: domain", "dc: x");
        ldap.add("dn: ou=people,dc=x,dc=test", "objectClass: organizationalUnit", "ou: people");
        ldap.startListening();
        try {
            ILdapServerSettings settings = Fakes.of(ILdapServerSettings.class, "getServerAddress", "127.0.0.1",
                    "getPort", ldap.getListenPort(), "getUserSearchBaseDn", "ou=people,dc=x,dc=test");
            assertEquals("dc=x,dc=test", new LdapVerificationService(Fakes.of(LogService.class), null).detectBaseDN(settings));
        } finally {
            ldap.shutDown(true);
        }
    }
}
