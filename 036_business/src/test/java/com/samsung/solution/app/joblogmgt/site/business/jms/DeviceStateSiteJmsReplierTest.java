package com.samsung.solution.app.joblogmgt.site.business.jms;

import static org.junit.Assert.*;

import com.samsung.solution.app.joblogmgt.common.localapi.common.JlmSupportedEnum;
import com.samsung.solution.app.joblogmgt.common.localapi.common.exception.JlmException.JlmExceptionCode;
import com.samsung.solution.app.joblogmgt.common.localapi.jms.CommonRequest;
import com.samsung.solution.app.joblogmgt.common.localapi.jms.NjaJmsStateReply;
import com.samsung.solution.app.joblogmgt.site.business.NjaDeviceOperationSite;
import com.sun.net.httpserver.HttpsServer;
import java.util.Collections;
import java.util.function.Function;
import net.obsalio.devicemanagement.properties.IDeviceEwsProperties;
import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.devicemanagement.properties.types.EnabledEnum;
import net.obsalio.devicemanagement.types.IDevice;
import org.apache.commons.httpclient.protocol.Protocol;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.osgi.service.log.LogService;
import testkit.Fakes;
import testkit.TlsWebServer;

/** Job 56: the site reads a device's job-log version over the device's TLS web server and replies its state to central. */
public class DeviceStateSiteJmsReplierTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private HttpsServer device;
    private int status = 200;

    @Before
    public void start() throws Exception {
        // a throwaway self-signed certificate for the stand-in device's TLS web server
        device = TlsWebServer.create(tmp.getRoot(), 0);
        device.createContext("/joblog/version/", ex -> {
            byte[] out = "{\"version\":\"2.0\"}".getBytes("UTF-8");
            ex.sendResponseHeaders(status, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        device.start();
    }

    @After
    public void stop() { device.stop(0); }

    private NjaJmsStateReply askState() {
        int port = device.getAddress().getPort();
        IDevice printer = Fakes.of(IDevice.class, "getPropertyValue", (Function<Object[], Object>) a ->
                a[0] == IDeviceProperties.IpAddress ? "127.0.0.1"
                : a[0] == IDeviceEwsProperties.EnableSecureTls ? EnabledEnum.Enable
                : a[0] == IDeviceEwsProperties.SecureTlsPort ? (Object) port : null);
        LogService log = Fakes.of(LogService.class);
        return new DeviceStateSiteJmsReplier(new NjaDeviceOperationSite(log), log)
                .onRequest(null, new CommonRequest("1", "Samsung.UniThru", printer, null));
    }

    @Test
    public void repliesWithTheDevicesJobLogVersion() {
        NjaJmsStateReply reply = askState();
        assertNull(reply.getErrorCode());
        assertEquals(JlmSupportedEnum.Enable, reply.getSupported());
        assertEquals(Collections.singletonList("{\"version\":\"2.0\"}"), reply.getResponse());
    }

    @Test
    public void theDevicesCertificateLeavesHttpsAsItIsForOtherConnections() {
        Protocol https = Protocol.getProtocol("https");
        assertNull(askState().getErrorCode());
        assertSame(https, Protocol.getProtocol("https"));
    }

    @Test
    public void repliesTheDevicesRefusal() {
        status = 401;
        NjaJmsStateReply reply = askState();
        assertEquals(JlmExceptionCode.Unauthorized, reply.getErrorCode());
        assertNull(reply.getResponse());
    }
}
