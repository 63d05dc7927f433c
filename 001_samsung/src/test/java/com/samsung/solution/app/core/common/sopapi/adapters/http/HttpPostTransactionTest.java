package com.samsung.solution.app.core.common.sopapi.adapters.http;

import static org.junit.Assert.*;

import com.samsung.dpd.sopapi.attributes.Enabled;
import com.samsung.dpd.sopapi.attributes.Ews;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.File;
import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import org.apache.commons.httpclient.protocol.Protocol;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

/** A request posted to a printer whose web server has secure TLS on. */
public class HttpPostTransactionTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void aTlsDeviceIsAskedOverItsOwnCertificateAndHttpsStaysAsItIsForOtherConnections() throws Exception {
        Protocol https = Protocol.getProtocol("https");
        // the device's TLS web server on the HTTPS port, with a throwaway self-signed certificate
        File keys = new File(tmp.getRoot(), "device.p12");
        Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(), "-genkeypair",
                "-alias", "device", "-keyalg", "RSA", "-dname", "CN=localhost", "-storetype", "PKCS12",
                "-keystore", keys.getPath(), "-storepass", "testpass", "-keypass", "testpass").inheritIO().start();
        assertEquals(0, keytool.waitFor());
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(new FileInputStream(keys), "testpass".toCharArray());
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(store, "testpass".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        HttpsServer device = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        device.setHttpsConfigurator(new HttpsConfigurator(tls));
        device.createContext("/", ex -> {
            ex.getRequestBody().readAllBytes();
            byte[] out = ex.getRequestURI().getPath().getBytes("ASCII");
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        device.start();
        try {
            Ews ews = new Ews();
            ews.setEnableSecureTls(Enabled.ENABLE);
            assertEquals("/status.cgi", new HttpPostTransaction("127.0.0.1", ews, null, null).sendRequest("status.cgi", null));
            assertSame(https, Protocol.getProtocol("https"));
        } finally {
            device.stop(0);
        }
    }
}
