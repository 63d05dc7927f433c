package com.samsung.solution.app.xoaeappmgt.site.business.installtask;

import static org.junit.Assert.assertEquals;

import com.samsung.dpd.syncthru.eam.era.EraClient;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.filedownloader.IRemoteRequestSiteService;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messagecode.IMessageCodeServiceHelper;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ApplicationInstallMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ResultMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.StatusCodes;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.dispatcher.IActionCompleteListener;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import net.obsalio.xoacommunication.ISender;
import org.junit.Test;
import org.osgi.service.log.LogService;
import testkit.Fakes;

/**
 * Job 20: the site's install action reports what the printer's ERA answer says of the requested application.
 */
public class InstallRunnableActionTest {

    /** The printer installs the package and answers one entry per application; the requested one (app2) carries an error. */
    @Test
    public void aFailedRequestedApplicationAfterACleanOneIsReportedFailed() throws Exception {
        HttpServer printer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        printer.createContext("/era/", ex -> {
            ex.getRequestBody().readAllBytes();
            byte[] body = ("<era><applications><application id=\"app1\"/><application id=\"app2\"><error><code>500</code>"
                    + "<message>install failed</message></error></application></applications></era>").getBytes("UTF-8");
            ex.getResponseHeaders().add("Content-Type", "application/xml");
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        printer.start();
        try {
            ApplicationInstallMessage message = new ApplicationInstallMessage();
            message.setId(7L);
            message.setApplicationId("app2");
            message.setDeviceIpAddress("127.0.0.1");
            message.setPort(printer.getAddress().getPort());
            File downloaded = File.createTempFile("install", ".par");
            List<ResultMessage> sent = new ArrayList<>();
            InstallRunnableAction action = new InstallRunnableAction(message, "site",
                    Fakes.of(IActionCompleteListener.class),
                    Fakes.of(IRemoteRequestSiteService.class, "downloadRepositoryFile", downloaded),
                    new EraClient(),
                    Fakes.of(ISender.class, "send", (java.util.function.Function<Object[], Object>) a -> {
                        sent.add((ResultMessage) a[1]);
                        return null;
                    }),
                    Fakes.of(LogService.class),
                    Fakes.of(IMessageCodeServiceHelper.class, "getMessageCode", (java.util.function.Function<Object[], Object>) a -> (String) a[2]));

            action.run();

            assertEquals(1, sent.size());
            assertEquals(StatusCodes.FAILED, sent.get(0).getCode());
            assertEquals("xoaeappmgt.site.application.install.error", sent.get(0).getErrorCode());
        } finally {
            printer.stop(0);
        }
    }
}
