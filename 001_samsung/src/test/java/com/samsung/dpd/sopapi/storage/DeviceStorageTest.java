package com.samsung.dpd.sopapi.storage;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpsServer;
import org.apache.commons.httpclient.protocol.Protocol;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import testkit.TlsWebServer;

/** A font read from a printer's storage over the printer's TLS web server. */
public class DeviceStorageTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private HttpsServer device;

    @Before
    public void start() throws Exception {
        // a throwaway self-signed certificate for the stand-in device's TLS web server
        device = TlsWebServer.create(tmp.getRoot(), 0);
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
