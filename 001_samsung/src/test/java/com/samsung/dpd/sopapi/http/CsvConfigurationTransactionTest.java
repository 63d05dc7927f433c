package com.samsung.dpd.sopapi.http;

import static org.junit.Assert.*;

import com.samsung.solution.app.core.common.sopapi.adapters.http.AddressBook_1_0_Adapter;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.AddressBookItem;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsServer;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.List;
import org.apache.commons.httpclient.protocol.Protocol;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import testkit.TlsWebServer;

/** Job 10: an address book goes to a printer's web server as CSV and comes back. */
public class CsvConfigurationTransactionTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private static final String EMPTY = "User Name,E-mail Address\r\n";
    private HttpServer srv;
    private String book = EMPTY;
    private boolean clears = true;

    @Before
    public void start() throws Exception {
        srv = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        srv.createContext("/", ex -> {
            String p = ex.getRequestURI().getPath();
            String body = new String(ex.getRequestBody().readAllBytes(), "ISO-8859-1");
            String resp = "OK";
            if (p.equals("/address.csv")) resp = book;
            else if (p.equals("/RemoveADB.cgi") && clears) book = EMPTY;
            else if (p.equals("/FileDownload.cgi") && body.endsWith("--\r\n")) book = body.substring(body.indexOf("User Name"), body.lastIndexOf("\r\n--"));
            byte[] out = resp.getBytes("ISO-8859-1");
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        srv.start();
    }

    @After
    public void stop() { srv.stop(0); }

    private CsvConfigurationTransaction transaction() {
        return new CsvConfigurationTransaction("127.0.0.1", srv.getAddress().getPort(), Boolean.FALSE, null, null, CsvConfigurationType.ADRESS_BOOK);
    }

    private static String csvOf(String name, String mail) throws Exception {
        AddressBookItem it = new AddressBookItem();
        it.setUserName(name);
        it.setEmail(mail);
        return new AddressBook_1_0_Adapter().getCsvConfigurationString(Collections.singletonList(it));
    }

    @Test
    public void sendsAnAddressBookAndReadsItBack() throws Exception {
        CsvConfigurationTransaction t = transaction();
        t.sendConfiguration(csvOf("Ann", "ann@example.org"));
        List<AddressBookItem> back = new AddressBook_1_0_Adapter().computeCsvConfigurationValue(t.receiveConfiguration());
        assertEquals(1, back.size());
        assertEquals("Ann", back.get(0).getUserName());
        assertEquals("ann@example.org", back.get(0).getEmail());
    }

    @Test
    public void aBookWithAccentedNamesArrivesWhole() throws Exception {
        String csv = csvOf("Jürgen Müller", "juergen@example.org");
        transaction().sendConfiguration(csv);
        assertEquals(new String(csv.getBytes(), "ISO-8859-1"), book);
    }

    @Test
    public void aBookThatDoesNotClearIsRestoredAndRefused() throws Exception {
        book = csvOf("Old", "old@example.org");
        String before = book;
        clears = false;
        try {
            transaction().sendConfiguration(csvOf("New", "new@example.org"));
            fail("a device that keeps its book must be refused");
        } catch (CsvConfigurationTransaction.CsvDoesntClearedException expected) {
            assertTrue(book.contains("Old"));
            assertFalse(book.contains("New"));
        }
    }

    @Test
    public void aTlsDeviceIsReadOverItsOwnCertificateAndHttpsStaysAsItIsForOtherConnections() throws Exception {
        Protocol https = Protocol.getProtocol("https");
        // the device's TLS web server on the HTTPS port, with a throwaway self-signed certificate
        HttpsServer device = TlsWebServer.create(tmp.getRoot(), 443);
        device.createContext("/", ex -> {
            byte[] out = book.getBytes("ISO-8859-1");
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        device.start();
        try {
            book = csvOf("Ann", "ann@example.org");
            CsvConfigurationTransaction t = new CsvConfigurationTransaction("127.0.0.1", null, Boolean.TRUE, null, null, CsvConfigurationType.ADRESS_BOOK);
            assertEquals(book, t.receiveConfiguration());
            assertSame(https, Protocol.getProtocol("https"));
        } finally {
            device.stop(0);
        }
    }
}
