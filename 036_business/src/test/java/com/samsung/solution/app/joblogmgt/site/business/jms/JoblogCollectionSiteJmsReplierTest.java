package com.samsung.solution.app.joblogmgt.site.business.jms;

import static org.junit.Assert.*;

import com.samsung.solution.app.joblogmgt.common.localapi.common.JlmSupportedEnum;
import com.samsung.solution.app.joblogmgt.common.localapi.jms.CommonRequest;
import com.samsung.solution.app.joblogmgt.common.localapi.jms.JoblogReply;
import com.samsung.solution.app.joblogmgt.site.business.NjaDeviceOperationSite;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;
import org.junit.*;
import org.osgi.service.log.LogService;
import testkit.Fakes;

/** Job 56: the site reads a device's job-log version and job logs over HTTP and replies to central. */
public class JoblogCollectionSiteJmsReplierTest {
    private HttpServer device;
    private int versionStatus = 200;

    @Before
    public void start() throws Exception {
        device = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        device.createContext("/joblog/", ex -> {
            boolean version = ex.getRequestURI().getPath().equals("/joblog/version/");
            String body = version ? "{\"version\":\"1.2\"}" : "{\"jobLogList\":[{\"id\":1,\"pages\":3},{\"id\":2,\"pages\":1}]}";
            byte[] out = body.getBytes("UTF-8");
            ex.sendResponseHeaders(version ? versionStatus : 200, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        device.start();
    }

    @After
    public void stop() { device.stop(0); }

    /** The device web server listens on port 80; here it is reached on the test server's port. */
    private JoblogReply collect() {
        final int port = device.getAddress().getPort();
        NjaDeviceOperationSite site = new NjaDeviceOperationSite(Fakes.of(LogService.class)) {
            @Override
            public List<String> sendCommand(CommonRequest r) throws Exception {
                return sendCommand("http://127.0.0.1:" + port + r.getCommand(), "127.0.0.1", r.getRequest(), false, port);
            }
        };
        return new JoblogCollectionSiteJmsReplier(site, Fakes.of(LogService.class)).onRequest(null, new CommonRequest());
    }

    @Test
    public void repliesWithTheVersionAndEveryJobLog() {
        JoblogReply reply = collect();
        assertTrue(reply.getReason(), reply.isSuccess());
        assertEquals("1.2", reply.getVersion());
        assertEquals(JlmSupportedEnum.Enable, reply.getSupported());
        assertEquals(Arrays.asList("{\"id\":1,\"pages\":3}", "{\"id\":2,\"pages\":1}"), reply.getResponse());
    }

    @Test
    public void marksADeviceWithoutJobLogsAsNotSupported() {
        versionStatus = 404;
        JoblogReply reply = collect();
        assertFalse(reply.isSuccess());
        assertEquals(JlmSupportedEnum.NotSupported, reply.getSupported());
        assertNull(reply.getResponse());
    }
}
