/*
 * Checks the custom provider end to end against a local HTTP server that answers its login
 * requests. The provider comes from a SecuThruAaProvider whose MIB and file storage are dynamic
 * proxies and whose AA manager is null. The test logs in online with a wrong password and then the
 * right one, stops the server, and repeats both logins, so the second half can pass only on what
 * the first half cached in the private storage. Key files in the working directory are deleted
 * afterwards only if they did not exist before.
 */
package com.samsung.solution.bcps.secuthrulite.provider.custom.aa.provider;

import static org.junit.Assert.*;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.springframework.security.Authentication;
import org.springframework.security.providers.UsernamePasswordAuthenticationToken;

import com.samsung.solution.bcps.secuthrulite.common.api.SecuThruAaUserDetails;
import com.samsung.solution.bcps.secuthrulite.common.api.SecuThruAuthenticationException;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.mib.SecuThruMIBService;
import com.springsource.json.writer.JSONObject;
import com.sun.net.httpserver.HttpServer;

import net.obsalio.aa.AaManager;
import net.obsalio.persistence.FileStorage;

/**
 * The custom (SCARD) provider logs a user in through the SecuThru server's /SecuThruAa/login and keeps
 * the user; with the server gone and the offline mode on cache, the kept user logs in with the same
 * password only.
 */
public class SecuThruAaAuthenticationProviderTest {

    @Test
    public void serverLoginIsKeptAndAWrongPasswordIsRefusedOffline() throws Exception {
        final File storage = Files.createTempDirectory("scard").toFile();
        File keyFile = new File("secuthru.key").getAbsoluteFile();
        // Recorded so the finally block deletes the key file only when this test made it.
        boolean keyWasThere = keyFile.exists();
        File logKeyFile = new File("obfuscate.key").getAbsoluteFile();
        boolean logKeyWasThere = logKeyFile.exists();
        // Port 0 lets the system pick a free port; the real one is read back after start for the
        // MIB's server address.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/SecuThruAa/login", exchange -> {
            JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // Passes only the one right password, echoing the requested ID and granting print,
            // copy and simplex; any other password fails with AGS_120, the error code the first
            // refusal must carry.
            String answer = "right-pw".equals(request.getString("PW"))
                    ? "{\"ReturnCode\":\"Pass\",\"Policy\":{\"Session\":{\"User\":{\"ID\":\"" + request.getString("ID")
                            + "\",\"UserType\":\"internal\"},\"Authorization\":{\"Print\":true,\"Scan\":false,\"FaxTx\":false,"
                            + "\"Copy\":true,\"Color\":false,\"Simplex\":true}}}}"
                    : "{\"ReturnCode\":\"Fail\",\"Reason\":\"AGS_120\"}";
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        final String address = "127.0.0.1:" + server.getAddress().getPort();
        final SecuThruMIBService mib = (SecuThruMIBService) proxy(SecuThruMIBService.class, (p, m, a) -> {
            switch (m.getName()) {
            case "getExternalAuthServerStr": return address;
            case "getEnableSSL": return false;
            // Offline mode 2 is the cache setting the offline half relies on; every other MIB
            // method answers null.
            case "getOfflineAuthticationMode": return 2;
            default: return null;
            }
        });
        final FileStorage fileStorage = (FileStorage) proxy(FileStorage.class,
                (p, m, a) -> "getPrivateStorage".equals(m.getName()) ? storage.toURI() : null);
        SecuThruAaProvider aaProvider = new SecuThruAaProvider() {
            @Override
            public SecuThruMIBService getSecuThruMIB() {
                return mib;
            }

            @Override
            public FileStorage getFileStorage() {
                return fileStorage;
            }

            @Override
            public AaManager getAaManager() {
                return null;
            }
        };
        // The cast requires the first provider handed out to be the
        // SecuThruAaAuthenticationProvider.
        SecuThruAaAuthenticationProvider provider = (SecuThruAaAuthenticationProvider) aaProvider.getAuthenticationProviders()[0];
        try {
            try {
                provider.authenticate(login("bob", "wrong-pw"));
                fail("a wrong password logged in");
            } catch (SecuThruAuthenticationException e) {
                assertEquals("AGS_120", e.getErrorCode());
            }
            Authentication online = provider.authenticate(login("bob", "right-pw"));
            assertEquals("SCARD\\bob", online.getPrincipal());
            // Only the first three authorities are compared, in the provider's order, so extra
            // ones do not break the test.
            assertEquals("[AUTHORITY_PRINT, AUTHORITY_COPY, AUTHORITY_DUPLEX_MODE_SIMPLEX]",
                    java.util.Arrays.asList(online.getAuthorities()).subList(0, 3).toString());

            // From here on no server answers, so both logins must be decided from the user cached
            // by the successful online login.
            server.stop(0);
            try {
                provider.authenticate(login("bob", "wrong-pw"));
                fail("a wrong password logged in offline");
            } catch (SecuThruAuthenticationException e) {
                // Offline, the refusal carries SYS_999 instead of the server's reason code, since
                // no server answered.
                assertEquals("SYS_999", e.getErrorCode());
            }
            Authentication offline = provider.authenticate(login("bob", "right-pw"));
            assertEquals("SCARD\\bob", offline.getPrincipal());
            assertTrue(aaProvider.getWowAgentCore().isOffline());
        } finally {
            server.stop(0);
            // Deletes the cached user files first, because File.delete removes a directory only
            // when it is empty.
            for (File file : new File(storage, "cachedUser").listFiles()) {
                file.delete();
            }
            new File(storage, "cachedUser").delete();
            storage.delete();
            if (!keyWasThere) {
                keyFile.delete();
            }
            if (!logKeyWasThere) {
                logKeyFile.delete();
            }
        }
    }

    private static UsernamePasswordAuthenticationToken login(String id, String password) {
        // The ID gets the SCARD domain and a backslash, the form the principal is checked against.
        UsernamePasswordAuthenticationToken token = new UsernamePasswordAuthenticationToken("SCARD\\" + id, password);
        SecuThruAaUserDetails details = new SecuThruAaUserDetails("SCARD\\" + id);
        details.putProperty(SecuThruAaUserDetails.KEY_LOGIN_TYPE, "IDPW");
        token.setDetails(details);
        return token;
    }

    /**
     * A JDK dynamic proxy of the one interface: each call goes to the handler with its method and
     * arguments.
     */
    private static Object proxy(Class<?> type, InvocationHandler handler) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, handler);
    }
}
