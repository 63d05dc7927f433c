package com.samsung.solution.app.base.site.business.filedownloader.impl;

import static org.junit.Assert.*;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.BinaryTransferMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ICentralRepositoryFileInfo;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.util.function.Function;
import net.obsalio.xoacommunication.IReply;
import net.obsalio.xoacommunication.IRequester;
import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import testkit.Fakes;

/** Job 57: the site asks central for a repository file and stores the streamed content in its download folder. */
public class RemoteRequestSiteServiceTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private HttpServer central;
    private String userDir;

    @Before
    public void start() throws Exception {
        userDir = System.getProperty("user.dir");
        System.setProperty("user.dir", tmp.getRoot().getPath());
        central = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        central.createContext("/firmware/", ex -> {
            byte[] out = ("firmware image of " + ex.getRequestURI().getPath()).getBytes("UTF-8");
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        central.start();
    }

    @After
    public void stop() {
        central.stop(0);
        System.setProperty("user.dir", userDir);
    }

    @Test
    public void storesTheFileCentralStreamsBack() throws Exception {
        String[] hostAsked = new String[1];
        // central's side of the request: its reply carries the file's content as a stream, read here from the local server
        IRequester<ICentralRepositoryFileInfo, BinaryTransferMessage> requester = Fakes.of(IRequester.class, "sendRequest",
                (Function<Object[], Object>) a -> {
                    hostAsked[0] = ((IXoaSiteConnectionSetting) a[0]).getHostId();
                    ICentralRepositoryFileInfo info = (ICentralRepositoryFileInfo) a[1];
                    BinaryTransferMessage message = new BinaryTransferMessage();
                    try {
                        message.setBinaryInputStream(new URL("http://127.0.0.1:" + central.getAddress().getPort() + "/firmware/"
                                + info.getRepositoryName() + "/" + info.getFileName() + "/" + info.getFileVersion()).openStream());
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                    return Fakes.of(IReply.class, "get", message);
                });
        ICentralRepositoryFileInfo info = Fakes.of(ICentralRepositoryFileInfo.class,
                "getRepositoryName", "fw", "getFileName", "clx9201", "getFileVersion", "1.2");

        File file = new RemoteRequestSiteService(requester).downloadRepositoryFile(info);

        assertEquals("central", hostAsked[0]);
        assertNotNull(file);
        assertEquals(new File(tmp.getRoot(), "tmp_download"), file.getParentFile());
        assertTrue(file.getName(), file.getName().startsWith("clx9201_1.2_") && file.getName().endsWith(".cached"));
        assertEquals("firmware image of /firmware/fw/clx9201/1.2", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
    }

    @Test
    public void givesNoFileWhenCentralHasNone() {
        IRequester<ICentralRepositoryFileInfo, BinaryTransferMessage> requester = Fakes.of(IRequester.class,
                "sendRequest", Fakes.of(IReply.class, "get", new BinaryTransferMessage()));
        assertNull(new RemoteRequestSiteService(requester).downloadRepositoryFile(Fakes.of(ICentralRepositoryFileInfo.class)));
    }
}
