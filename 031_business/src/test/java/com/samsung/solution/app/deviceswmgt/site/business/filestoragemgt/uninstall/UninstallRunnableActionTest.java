package com.samsung.solution.app.deviceswmgt.site.business.filestoragemgt.uninstall;

import static org.junit.Assert.*;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messagecode.IMessageCodeServiceHelper;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.*;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.dispatcher.IActionCompleteListener;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.util.*;
import java.util.function.Function;
import net.obsalio.xoacommunication.ISender;
import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;
import org.apache.commons.io.IOUtils;
import org.junit.*;
import org.osgi.service.log.LogService;
import testkit.Fakes;

/**
 * Job 55: the site deletes a PCL macro from a device's storage through the device web server
 * (the action always uses port 80, so the stand-in device listens on 127.0.0.1:80) and reports the result to central.
 */
public class UninstallRunnableActionTest {
    private HttpServer device;
    private final List<String> requests = new ArrayList<>();

    @Before
    public void start() throws Exception {
        device = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        device.createContext("/", ex -> {
            requests.add(ex.getRequestMethod() + " " + ex.getRequestURI() + " " + ex.getRequestHeaders().getFirst("Authorization")
                    + "\n" + IOUtils.toString(ex.getRequestBody(), "UTF-8"));
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        device.start();
    }

    @After
    public void stop() { device.stop(0); }

    @Test
    public void deletesTheFileOnTheDeviceAndReportsSuccess() {
        FileStorageMessage message = new FileStorageMessage();
        message.setId(42L);
        message.setDeviceIpAddress("127.0.0.1");
        message.setTcpIpMainSettingsContainer(new TcpIpSettingsContainer("admin", "sec"));
        message.setSnmpV1MainSettingsContainer(new SnmpV12SettingsContainer("public", "private"));
        message.setFileStorage("Enable");
        message.setFileName("letterhead");
        message.setFileType("PCL Macro");
        message.setFileID("5");
        List<String> results = new ArrayList<>();
        List<Object> completed = new ArrayList<>();

        new UninstallRunnableAction(message, "Store12",
                Fakes.of(IActionCompleteListener.class, "onComplete", (Function<Object[], Object>) a -> completed.add(a[0])),
                null,
                Fakes.of(ISender.class, "send", (Function<Object[], Object>) a -> results.add(((IXoaSiteConnectionSetting) a[0]).getHostId()
                        + " " + ((ResultMessage) a[1]).getId() + " " + ((ResultMessage) a[1]).getCode())),
                Fakes.of(LogService.class), Fakes.of(IMessageCodeServiceHelper.class)).run();

        assertEquals(1, requests.size());
        String request = requests.get(0);
        assertTrue(request, request.startsWith("POST /DSMDeletefiles.cgi Basic " + Base64.getEncoder().encodeToString("admin:sec".getBytes())));
        assertTrue(request, request.matches("(?s).*name=\"FileName\".*\r\n\r\nletterhead\r\n.*"));
        assertTrue(request, request.matches("(?s).*name=\"FileType\".*\r\n\r\n4\r\n.*"));  // PCL macro
        assertTrue(request, request.matches("(?s).*name=\"FontMacroId\".*\r\n\r\n5\r\n.*"));
        assertEquals(Collections.singletonList("Store12 42 " + StatusCodes.SUCCEED), results);
        assertEquals(Collections.singletonList(message), completed);
    }

    @Test
    public void reportsOneResultWhenEverySettingFindsTheStorageDisabled() {
        FileStorageMessage message = new FileStorageMessage();
        message.setId(43L);
        message.setDeviceIpAddress("127.0.0.1");
        message.setTcpIpMainSettingsContainer(new TcpIpSettingsContainer("admin", "sec"));
        message.setSnmpV1MainSettingsContainer(new SnmpV12SettingsContainer("public", "private"));
        message.setSnmpV2MainSettingsContainer(new SnmpV12SettingsContainer("public", "private"));
        message.setFileStorage("Disable");
        message.setFileName("letterhead");
        message.setFileType("PCL Macro");
        List<String> results = new ArrayList<>();

        new UninstallRunnableAction(message, "Store12", Fakes.of(IActionCompleteListener.class), null,
                Fakes.of(ISender.class, "send", (Function<Object[], Object>) a -> results.add(((ResultMessage) a[1]).getId()
                        + " " + ((ResultMessage) a[1]).getCode())),
                Fakes.of(LogService.class), Fakes.of(IMessageCodeServiceHelper.class)).run();

        assertEquals(0, requests.size());
        assertEquals(Collections.singletonList("43 " + StatusCodes.FAILED), results);
    }
}
