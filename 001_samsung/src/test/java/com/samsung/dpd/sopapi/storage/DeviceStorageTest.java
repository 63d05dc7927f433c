package com.samsung.dpd.sopapi.storage;

import static org.junit.Assert.*;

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

/** A font read from a printer's storage over the printer's TLS web server. */
public class DeviceStorageTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private HttpsServer device;

    @Before
    public void start() throws Exception {
        // a throwaway self-signed certificate for the stand-in device's TLS web server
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

        device = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        device.setHttpsConfigurator(new HttpsConfigurator(tls));
        device.createContext("/", ex -> {
            ex.getRequestBody().readAllBytes();
            byte[] out = "font data".getBytes("ASCII");
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        device.start();
    }

    @After
    public void stop() { device.stop(0); }

    @Test
    public void aFileIsReadOverTheDevicesOwnCertificateAndHttpsStaysAsItIsForOtherConnections() throws Exception {
        Protocol https = Protocol.getProtocol("https");
        DeviceStorage storage = new DeviceStorage("127.0.0.1", device.getAddress().getPort(), true, null, null);
        assertEquals("font data", new String(storage.getFile("arial.ttf", FileInformation.Type.PCL_FONT, 1), "ASCII"));
        assertSame(https, Protocol.getProtocol("https"));
    }
}
