package com.samsung.solution.bcps.secuthrulite.provider.sldap.core;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.samsung.solution.bcps.secuthrulite.common.api.SecuThruAaUserDetails.LoginType;
import com.samsung.solution.bcps.secuthrulite.common.api.util.SecuThruCryptography;

/**
 * The SLDAP provider's cached users survive a restart: the file its manager writes is encrypted
 * under the app's key (SecuThruCryptography) and a new manager reads the users back from it.
 */
public class SecuThruLDAPCachedUserManagerTest {

    private File storage;
    private File keyFile = new File("secuthru.key").getAbsoluteFile();
    private boolean keyWasThere;
    private SecuThruLDAPAgent agent;

    @Before
    public void setUp() throws Exception {
        storage = Files.createTempDirectory("sldap").toFile();
        keyWasThere = keyFile.exists();
        // the paths setStaticLDAPConfiguration puts into the agent's configuration
        agent = new SecuThruLDAPAgent(null) {
            @Override
            public String getLDAPConfigProperty(String requestKey) {
                return new File(storage, "ldapOfflineFilename".equals(requestKey) ? "offline.dat" : "offlineDebug.dat").getPath();
            }
        };
    }

    @After
    public void tearDown() {
        for (File file : storage.listFiles()) {
            file.delete();
        }
        storage.delete();
        if (!keyWasThere) {
            keyFile.delete();
        }
    }

    @Test
    public void cachedUserFileIsEncryptedAndReadBackAfterARestart() throws Exception {
        new SecuThruLDAPCachedUserManager(agent).updateCachedUserDetails("alice", "s3cret-pw", LoginType.IDPW,
                new SecuThruLDAPJourneyUser());

        String written = new String(Files.readAllBytes(new File(storage, "offline.dat").toPath()), StandardCharsets.ISO_8859_1);
        assertFalse(written.contains("alice"));
        assertFalse(written.contains("s3cret-pw"));

        SecuThruLDAPCachedUserManager restarted = new SecuThruLDAPCachedUserManager(agent);
        SecuThruLDAPJourneyUser user = restarted.getCachedUserDetails("alice", "s3cret-pw", LoginType.IDPW, 1);
        assertNotNull(user);
        assertNull(user.getProperty("password"));
        assertNull(restarted.getCachedUserDetails("alice", "other", LoginType.IDPW, 1));
    }

    @Test
    public void cachedPasswordIsKeptOnlyAsASaltedHashAndEarlierEntriesStillLogIn() throws Exception {
        // a user cached by an earlier version, with the password as it was stored then
        SecuThruLDAPJourneyUser earlier = new SecuThruLDAPJourneyUser();
        earlier.setProperty("password", "old-pw");
        Calendar now = Calendar.getInstance();
        earlier.setProperty("logintime", new int[] { now.get(Calendar.YEAR), now.get(Calendar.DAY_OF_YEAR) });
        HashMap<String, SecuThruLDAPJourneyUser> cache = new HashMap<String, SecuThruLDAPJourneyUser>();
        cache.put(LoginType.IDPW + "_bob", earlier);
        ByteArrayOutputStream plain = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(plain);
        out.writeObject(cache);
        out.close();
        FileOutputStream file = new FileOutputStream(new File(storage, "offline.dat"));
        SecuThruCryptography.encryptStream(new ByteArrayInputStream(plain.toByteArray()), file);
        file.close();

        new SecuThruLDAPCachedUserManager(agent).updateCachedUserDetails("alice", "s3cret-pw", LoginType.IDPW,
                new SecuThruLDAPJourneyUser());

        ByteArrayOutputStream decrypted = new ByteArrayOutputStream();
        FileInputStream in = new FileInputStream(new File(storage, "offline.dat"));
        SecuThruCryptography.decryptStream(in, decrypted);
        in.close();
        String cached = new String(decrypted.toByteArray(), StandardCharsets.ISO_8859_1);
        assertTrue(cached.contains("alice"));
        assertFalse(cached.contains("s3cret-pw"));

        SecuThruLDAPCachedUserManager restarted = new SecuThruLDAPCachedUserManager(agent);
        assertNotNull(restarted.getCachedUserDetails("alice", "s3cret-pw", LoginType.IDPW, 1));
        assertNull(restarted.getCachedUserDetails("alice", "other", LoginType.IDPW, 1));
        assertNotNull(restarted.getCachedUserDetails("bob", "old-pw", LoginType.IDPW, 1));
        assertNull(restarted.getCachedUserDetails("bob", "other", LoginType.IDPW, 1));
    }
}
