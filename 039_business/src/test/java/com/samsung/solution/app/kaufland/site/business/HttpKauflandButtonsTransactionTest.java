package com.samsung.solution.app.kaufland.site.business;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import net.obsalio.devicemanagement.DeviceManagementException;
import org.junit.*;

/** Job 42: the panel button names go to and come from the printer's web server; its refusals are reported. */
public class HttpKauflandButtonsTransactionTest {
    private HttpServer srv;
    private String uploaded;
    private String uploadReply = "{\"success\":true}";

    @Before
    public void start() throws Exception {
        srv = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        srv.createContext("/", ex -> {
            String body = new String(ex.getRequestBody().readAllBytes(), "UTF-8");
            String reply;
            if (ex.getRequestURI().getPath().endsWith("ExportButtonNames.jsp")) {
                reply = "Button1,Scan to me\r\n";
            } else {
                uploaded = body;
                reply = uploadReply;
            }
            byte[] out = reply.getBytes("UTF-8");
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        srv.start();
    }

    @After
    public void stop() { srv.stop(0); }

    private HttpKauflandButtonsTransaction transaction() {
        return new HttpKauflandButtonsTransaction("127.0.0.1", srv.getAddress().getPort(), false, null, null);
    }

    @Test
    public void downloadsAndUploadsTheButtonNames() throws Exception {
        assertEquals("Button1,Scan to me\r\n", new String(transaction().downloadButtonsData(), "UTF-8"));
        transaction().uploadButtonsData("Button1,Copy\r\n".getBytes("UTF-8"));
        assertTrue(uploaded, uploaded.contains("Button1,Copy"));
    }

    @Test
    public void reportsAnUploadThePrinterRefusesOrAnswersWrongly() throws Exception {
        uploadReply = "{\"success\":false,\"errno\":10001}";
        try { transaction().uploadButtonsData(new byte[] {1}); fail(); } catch (DeviceManagementException expected) {
            assertEquals(DeviceManagementException.DeviceManagementExceptionCode.Unknown, expected.getDeviceManagementExceptionCode());
        }
        uploadReply = "<html>busy</html>";
        try { transaction().uploadButtonsData(new byte[] {1}); fail(); } catch (DeviceManagementException expected) { }
    }
}
