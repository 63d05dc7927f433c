/*
 * Checks that SecuThruLDAPCachedUserManager writes its cached users to a file that shows neither
 * the user ID nor the password as plain text, and that a second manager over the same file finds
 * the user again. The agent is an anonymous subclass that maps the offline file key to a file in a
 * temporary folder and every other key to a debug file there.
 */
package com.samsung.solution.bcps.secuthrulite.provider.sldap.core;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

import com.samsung.solution.bcps.secuthrulite.common.api.SecuThruAaUserDetails.LoginType;

/**
 * The SLDAP provider's cached users survive a restart: the file its manager writes is encrypted
 * under the app's key (SecuThruCryptography) and a new manager reads the users back from it.
 */
public class SecuThruLDAPCachedUserManagerTest {

    @Test
    public void cachedUserFileIsEncryptedAndReadBackAfterARestart() throws Exception {
        final File storage = Files.createTempDirectory("sldap").toFile();
        File keyFile = new File("secuthru.key").getAbsoluteFile();
        // Recorded so the key file the encryption may create in the working directory is removed
        // only if this test made it.
        boolean keyWasThere = keyFile.exists();
        // the paths setStaticLDAPConfiguration puts into the agent's configuration
        SecuThruLDAPAgent agent = new SecuThruLDAPAgent(null) {
            @Override
            public String getLDAPConfigProperty(String requestKey) {
                return new File(storage, "ldapOfflineFilename".equals(requestKey) ? "offline.dat" : "offlineDebug.dat").getPath();
            }
        };
        try {
            new SecuThruLDAPCachedUserManager(agent).updateCachedUserDetails("alice", "s3cret-pw", LoginType.IDPW,
                    new SecuThruLDAPJourneyUser());

            // ISO-8859-1 maps each byte to one char, so the search runs over the raw bytes
            // whatever they hold.
            String written = new String(Files.readAllBytes(new File(storage, "offline.dat").toPath()), StandardCharsets.ISO_8859_1);
            assertFalse(written.contains("alice"));
            assertFalse(written.contains("s3cret-pw"));

            SecuThruLDAPCachedUserManager restarted = new SecuThruLDAPCachedUserManager(agent);
            SecuThruLDAPJourneyUser user = restarted.getCachedUserDetails("alice", "s3cret-pw", LoginType.IDPW, 1);
            assertNotNull(user);
            assertEquals("s3cret-pw", user.getProperty("password"));
            // The same user with another password gets no cached entry.
            assertNull(restarted.getCachedUserDetails("alice", "other", LoginType.IDPW, 1));
        } finally {
            for (File file : storage.listFiles()) {
                file.delete();
            }
            storage.delete();
            if (!keyWasThere) {
                keyFile.delete();
            }
        }
    }
}
