package com.samsung.solution.app.core.common.sopapi.adapters.http;

import static org.junit.Assert.*;

import com.samsung.dpd.sopapi.attributes.Enabled;
import com.samsung.dpd.sopapi.attributes.Ews;
import com.sun.net.httpserver.HttpsServer;
import org.apache.commons.httpclient.protocol.Protocol;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import testkit.TlsWebServer;

/** A request posted to a printer whose web server has secure TLS on. */
public class HttpPostTransactionTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void aTlsDeviceIsAskedOverItsOwnCertificateAndHttpsStaysAsItIsForOtherConnections() throws Exception {
        Protocol https = Protocol.getProtocol("https");
        // the device's TLS web server on the HTTPS port, with a throwaway self-signed certificate
        HttpsServer device = TlsWebServer.create(tmp.getRoot(), 443);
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
