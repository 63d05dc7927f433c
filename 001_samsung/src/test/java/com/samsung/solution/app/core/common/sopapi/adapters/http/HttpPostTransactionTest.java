package com.samsung.solution.app.core.common.sopapi.adapters.http;

import static org.junit.Assert.*;

import com.samsung.dpd.sopapi.attributes.Enabled;
import com.samsung.dpd.sopapi.attributes.Ews;
import com.samsung.dpd.sopapi.http.commonssslsocketfactory.EasySSLProtocolSocketFactory;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsServer;
import java.io.ByteArrayInputStream;
import java.net.InetSocketAddress;
import org.apache.commons.httpclient.protocol.Protocol;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import testkit.TlsWebServer;

/** A request posted to a printer whose web server has secure TLS on, and a file to one whose TLS is not known. */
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

    @Test
    public void aFileThePlainWebServerDoesNotKnowIsSentWholeOverHttps() throws Exception {
        Protocol https = Protocol.getProtocol("https");
        HttpServer plain = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        plain.createContext("/", ex -> {
            ex.getRequestBody().readAllBytes();
            ex.sendResponseHeaders(404, -1);
            ex.close();
        });
        HttpsServer device = TlsWebServer.create(tmp.getRoot(), 443);
        device.createContext("/", ex -> {
            byte[] out = ex.getRequestBody().readAllBytes();
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        plain.start();
        device.start();
        // the device's own certificate taken over https for this upload only
        Protocol.registerProtocol("https", new Protocol("https", new EasySSLProtocolSocketFactory(), 443));
        try {
            HttpPostTransaction post = new HttpPostTransaction("127.0.0.1", null, null, null);
            post.getHttpClient().getParams().setSoTimeout(10000);
            String sent = post.sendFile("upload.cgi", "file", "book.csv", new ByteArrayInputStream("name,address".getBytes("ASCII")), 12L, null);
            assertTrue(sent, sent.contains("\r\n\r\nname,address\r\n"));
        } finally {
            Protocol.registerProtocol("https", https);
            plain.stop(0);
            device.stop(0);
        }
    }
}
