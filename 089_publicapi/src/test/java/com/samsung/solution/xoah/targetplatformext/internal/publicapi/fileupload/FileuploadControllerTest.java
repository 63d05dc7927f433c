/*
 * Starts an embedded HTTP server on localhost whose single servlet resolves multipart requests and
 * hands them to the upload controller, then renders the view it returns. The repository service is
 * a fake that writes each entry to a file under a temporary folder, named from the entry
 * arguments. The message retriever is a fake that echoes the message id, so error XML can be
 * checked by id. upload builds a multipart body by hand and returns the response text. The server
 * is started before each test and stopped after it.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.fileupload;

import static org.junit.Assert.*;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IMessageCodeRetriever;
import java.io.*;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.*;
import java.util.function.Function;
import javax.servlet.http.*;
import net.obsalio.software.repository.*;
import org.apache.commons.io.IOUtils;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.mortbay.jetty.Server;
import org.mortbay.jetty.bio.SocketConnector;
import org.mortbay.jetty.servlet.Context;
import org.mortbay.jetty.servlet.ServletHolder;
import org.springframework.web.multipart.commons.CommonsMultipartResolver;
import org.springframework.web.servlet.ModelAndView;
import testkit.Fakes;

/** Job 41: a file posted to the upload endpoint lands in the named repository; an oversized one is answered with an XML error. */
public class FileuploadControllerTest {
    /**
     * JUnit gives each test a fresh temporary folder, so files stored by one test never show up in
     * another.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private Server server;
    private int port;

    @Before
    public void start() throws Exception {
        // the file repository (075 RepositoryServiceImpl's DAO side is not in the tree): entries are files in a folder
        IRepositoryService repositories = Fakes.of(IRepositoryService.class, "create", (Function<Object[], Object>) c ->
                Fakes.of(IRepository.class, "getRepositorySettings", c[1],
                        "createRepositoryEntry", (Function<Object[], Object>) a -> {
                            // The repository name is the folder. The file name is built from the
                            // entry arguments as first, underscore, second, dot, fourth; the third
                            // argument is the content stream. For example, repository "uploads"
                            // with scan2mail, 2.1.0 and par gives uploads/scan2mail_2.1.0.par.
                            File f = new File(tmp.getRoot(), c[0] + "/" + a[0] + "_" + a[1] + "." + a[3]);
                            f.getParentFile().mkdirs();
                            try (OutputStream out = new FileOutputStream(f)) {
                                IOUtils.copy((InputStream) a[2], out);
                            } catch (IOException e) {
                                throw new UncheckedIOException(e);
                            }
                            return Fakes.of(IRepositoryEntry.class, "getUri", f.getPath());
                        }));
        // Both answers embed the call's third argument, so the code "E:x" and the message "failed:
        // x" show which message id the controller asked for.
        IMessageCodeRetriever messages = Fakes.of(IMessageCodeRetriever.class,
                "getCode", (Function<Object[], Object>) a -> "E:" + a[2], "getMessage", (Function<Object[], Object>) a -> "failed: " + a[2]);
        FileuploadController controller = new FileuploadController(FileuploadBean.class.getName(), repositories, "uploads",
                null, messages, 100L, 1L, Arrays.asList("par", "bin"));

        // as the DispatcherServlet with a CommonsMultipartResolver serves the controller
        CommonsMultipartResolver multipart = new CommonsMultipartResolver();
        server = new Server();
        SocketConnector connector = new SocketConnector();
        // Listening on the loopback address alone keeps the test server off other network
        // interfaces.
        connector.setHost("127.0.0.1");
        server.addConnector(connector);
        Context context = new Context(server, "/", Context.NO_SESSIONS);
        context.addServlet(new ServletHolder(new HttpServlet() {
            @Override
            protected void service(HttpServletRequest req, HttpServletResponse resp) throws IOException {
                try {
                    // Wraps the raw request so the controller can read the form fields and the
                    // file part.
                    HttpServletRequest request = multipart.resolveMultipart(req);
                    ModelAndView mav = controller.handleRequest(request, resp);
                    mav.getView().render(mav.getModel(), request, resp);
                } catch (Exception e) {
                    // service may only throw IOException here, so any other failure is wrapped to
                    // pass it out to the container.
                    throw new IOException(e);
                }
            }
        }), "/fileupload.do");
        server.start();
        // Read after start, since no port was set on the connector and the one in use is known
        // only once it is listening.
        port = connector.getLocalPort();
    }

    @After
    public void stop() throws Exception {
        server.stop();
    }

    private String upload(byte[] content) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/fileupload.do").openConnection();
        c.setDoOutput(true);
        // The boundary named here must match the --XyZ lines written in the body, or the resolver
        // finds no parts.
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=XyZ");
        try (OutputStream out = c.getOutputStream()) {
            String head = "--XyZ\r\nContent-Disposition: form-data; name=\"fileName\"\r\n\r\nscan2mail\r\n"
                    + "--XyZ\r\nContent-Disposition: form-data; name=\"fileVersion\"\r\n\r\n2.1.0\r\n"
                    + "--XyZ\r\nContent-Disposition: form-data; name=\"fileType\"\r\n\r\npar\r\n"
                    + "--XyZ\r\nContent-Disposition: form-data; name=\"Filedata\"; filename=\"scan2mail.par\"\r\n"
                    + "Content-Type: application/octet-stream\r\n\r\n";
            out.write(head.getBytes("UTF-8"));
            out.write(content);
            // The closing boundary, with its trailing dashes, ends the multipart body; the file
            // bytes come just before it.
            out.write("\r\n--XyZ--\r\n".getBytes("UTF-8"));
        }
        // An error also comes back with status 200; failures are told apart only by the XML in the
        // body.
        assertEquals(200, c.getResponseCode());
        return IOUtils.toString(c.getInputStream(), "UTF-8");
    }

    @Test
    public void storesTheUploadedFileInTheRepository() throws Exception {
        assertEquals("<success/>", upload("PAR package bytes".getBytes("UTF-8")).trim());
        // This path follows from the fake's naming: folder uploads, then scan2mail_2.1.0.par from
        // the posted name, version and type.
        File stored = new File(tmp.getRoot(), "uploads/scan2mail_2.1.0.par");
        assertEquals("PAR package bytes", new String(Files.readAllBytes(stored.toPath()), "UTF-8"));
    }

    @Test
    public void refusesAFileOverTheRepositorysEntryLimit() throws Exception {
        // The body is one byte over 1 MiB (1048577 bytes), all zero.
        String answer = upload(new byte[1024 * 1024 + 1]);
        assertTrue(answer, answer.contains("<code>E:file.upload.size.exceed.error</code>"));
        assertTrue(answer, answer.contains("<message>failed: file.upload.size.exceed.error</message>"));
        // Checks that the refused upload left no file behind in the repository folder.
        assertFalse(new File(tmp.getRoot(), "uploads/scan2mail_2.1.0.par").exists());
    }
}
