package com.samsung.solution.app.devicemgt.site.business.discovery.spi;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.net.ConnectException;
import java.nio.file.Files;

import javax.security.auth.login.LoginException;

import org.junit.Test;

/** Job 5: the LDAP discovery's Kerberos login on the site. */
public class LdapUtilTest {

    /** A realm and KDC left empty come from the Kerberos configuration file: the login asks that file's KDC (none listens). */
    @Test
    public void aRealmAndKdcLeftEmptyComeFromTheKerberosConfiguration() throws Exception {
        File conf = File.createTempFile("krb5", ".conf");
        conf.deleteOnExit();
        Files.write(conf.toPath(), ("[libdefaults]\n default_realm = EXAMPLE.TEST\n udp_preference_limit = 1\n"
                + "[realms]\n EXAMPLE.TEST = {\n  kdc = 127.0.0.1:1\n }\n").getBytes("US-ASCII"));
        String given = System.setProperty("java.security.krb5.conf", conf.getPath());
        try {
            try {
                LdapUtil.doActionKeberosAuth("ldap://127.0.0.1:1", "user", "secret", null, null, null);
                fail();
            } catch (RuntimeException e) {
                assertTrue(String.valueOf(e), e.getCause() instanceof LoginException && e.getCause().getCause() instanceof ConnectException);
            }
            try { // the same in the copy the local (WMI) LDAP discovery uses
                com.samsung.solution.app.devicemgt.site.business.discovery.spi.wmi.LdapUtil.doActionKeberosAuth("ldap://127.0.0.1:1", "user", "secret", null, null, null);
                fail();
            } catch (RuntimeException e) {
                assertTrue(String.valueOf(e), e.getCause() instanceof LoginException && e.getCause().getCause() instanceof ConnectException);
            }
        } finally {
            if (given == null) {
                System.clearProperty("java.security.krb5.conf");
            } else {
                System.setProperty("java.security.krb5.conf", given);
            }
        }
    }
}
