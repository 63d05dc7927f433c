package com.samsung.solution.app.xoaeappmgt.site.business.starttask;

import static org.junit.Assert.*;

import com.samsung.dpd.syncthru.eam.era.EraClient;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messagecode.IMessageCodeServiceHelper;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ApplicationRunStateMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ResultMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.dispatcher.IActionCompleteListener;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.util.*;
import java.util.function.Function;
import net.obsalio.xoacommunication.ISender;
import org.junit.*;
import org.osgi.service.log.LogService;
import testkit.Fakes;

/** Job 55: the site starts a printer app through the device's ERA web interface and reports the outcome to central. */
public class StartRunnableActionTest {
    private HttpServer device;
    private final List<String> requests = new ArrayList<>();
    private final Set<String> running = new HashSet<>();

    @Before
    public void start() throws Exception {
        device = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        device.createContext("/era/applications/", ex -> {
            requests.add(ex.getRequestMethod() + " " + ex.getRequestURI());
            String app = ex.getRequestURI().getPath().split("/")[3];
            if (!running.add(app)) {
                ex.sendResponseHeaders(409, -1); // already running
            } else {
                byte[] out = "<era/>".getBytes("UTF-8");
                ex.sendResponseHeaders(200, out.length);
                ex.getResponseBody().write(out);
            }
            ex.close();
        });
        device.start();
    }

    @After
    public void stop() { device.stop(0); }

    private ResultMessage startApp(String appId) throws Exception {
        ApplicationRunStateMessage message = new ApplicationRunStateMessage();
        message.setId(7L);
        message.setDeviceIpAddress("127.0.0.1");
        message.setPort(device.getAddress().getPort());
        message.setApplicationId(appId);
        List<ResultMessage> results = new ArrayList<>();
        new StartRunnableAction(message, "Store12", Fakes.of(IActionCompleteListener.class), null, new EraClient(),
                Fakes.of(ISender.class, "send", (Function<Object[], Object>) a -> results.add((ResultMessage) a[1])),
                Fakes.of(LogService.class), Fakes.of(IMessageCodeServiceHelper.class, "getMessageCode", (Function<Object[], Object>) a -> a[2])).run();
        assertEquals(1, results.size());
        return results.get(0);
    }

    @Test
    public void startsTheAppOnceAndReportsASecondStartAsAlreadyRunning() throws Exception {
        ResultMessage first = startApp("scan2mail");
        assertEquals("SUCCEED", first.getCode().name());
        assertNull(first.getErrorCode());
        assertEquals(7L, first.getId());

        ResultMessage second = startApp("scan2mail");
        assertEquals("FAILED", second.getCode().name());
        assertEquals("xoaeappmgt.site.application.already.started.error", second.getErrorCode());
        assertEquals(Arrays.asList("PUT /era/applications/scan2mail/state?value=Running",
                "PUT /era/applications/scan2mail/state?value=Running"), requests);
    }
}
