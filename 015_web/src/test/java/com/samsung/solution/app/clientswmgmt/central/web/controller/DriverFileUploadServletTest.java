package com.samsung.solution.app.clientswmgmt.central.web.controller;

import static org.junit.Assert.*;

import com.samsung.solution.app.clientswmgmt.central.services.filemanagement.messagecode.MessageServiceContainer;
import com.samsung.solution.app.clientswmgmt.central.services.installation.DriverInstallerImpl;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Files;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import org.junit.Test;
import org.osgi.service.log.LogService;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.support.DefaultMultipartHttpServletRequest;
import testkit.Fakes;

/**
 * Job 23: a printer-driver archive uploaded to DriverFileUploadServlet is checked and read by 013's
 * DriverInstallerImpl: the model named in its .inf comes back in the XML result and the archive is
 * kept in the upload session's temp folder; an archive with no .inf at its root is refused.
 */
public class DriverFileUploadServletTest {

    private static final String INF = "[Version]\r\nSignature=\"$Windows NT$\"\r\nClass=Printer\r\n"
            + "ClassGUID={4D36E979-E325-11CE-BFC1-08002BE10318}\r\nDriverVer=01/02/2026,1.0.0.0\r\n"
            + "[Manufacturer]\r\n\"Example\"=Models\r\n[Models]\r\n\"Example Laser 100\"=LASER100.GPD\r\n";

    @Test
    public void driverArchiveIsReadAndKept() throws Exception {
        byte[] zip = zip("laser100.inf", INF);
        String result = upload("laser100.zip", zip);

        assertTrue(result, result.contains("<DriverName><![CDATA[Example Laser 100]]></DriverName>"));
        Matcher session = Pattern.compile("<FileUploadSessionId>(\\d+)</FileUploadSessionId>").matcher(result);
        assertTrue(session.find());
        File kept = new File(new File(System.getProperty("java.io.tmpdir"), session.group(1)), "laser100.zip");
        assertArrayEquals(zip, Files.readAllBytes(kept.toPath()));
        org.apache.commons.io.FileUtils.deleteQuietly(kept.getParentFile());
    }

    @Test
    public void archiveWithoutInfIsRefused() throws Exception {
        MessageServiceContainer.initServices(Fakes.of(IMessageCodeManagerService.class, "instance", (Function<Object[], Object>) a ->
                Fakes.of(IMessageCode.class, "serialize", ((String) a[2]).getBytes(), "getMessageFormat", new MessageFormat("refused"))));
        String result = upload("readme.zip", zip("drivers/readme.txt", "no driver here"));
        assertTrue(result, result.contains("<code>clientswmgmt.filemanagement.invalidarchive</code>"));
        assertFalse(result.contains("DriverName"));
    }

    private static String upload(String name, byte[] archive) throws Exception {
        DriverFileUploadServlet servlet = new DriverFileUploadServlet();
        servlet.setDriverInstaller(new DriverInstallerImpl(Fakes.of(LogService.class)));
        LinkedMultiValueMap<String, MultipartFile> files = new LinkedMultiValueMap<>();
        files.add("Filedata", Fakes.of(MultipartFile.class, "getSize", (long) archive.length,
                "getInputStream", (Function<Object[], Object>) a -> new ByteArrayInputStream(archive)));
        Map<String, String[]> params = new HashMap<>();
        params.put("driverFileName", new String[] {name});
        StringWriter out = new StringWriter();
        servlet.handleRequest(new DefaultMultipartHttpServletRequest(Fakes.of(HttpServletRequest.class), files, params, new HashMap<>()),
                Fakes.of(HttpServletResponse.class, "getWriter", new PrintWriter(out)));
        return out.toString();
    }

    private static byte[] zip(String entry, String text) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(entry));
            zip.write(text.getBytes("UTF-8"));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }
}
