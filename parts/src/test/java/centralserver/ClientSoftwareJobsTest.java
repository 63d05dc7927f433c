package centralserver;

import static centralserver.CentralServerFixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

import flex.messaging.io.amf.client.AMFConnection;
import flex.messaging.io.amf.client.exceptions.ServerStatusException;

import com.samsung.solution.app.clientswmgmt.central.web.FileGroupDTO;
import com.samsung.solution.app.clientswmgmt.central.web.deviceagenthistory.DeviceAgentHistoryModParams;
import com.samsung.solution.app.clientswmgmt.common.localapi.installation.ListingProperties;

/**
 * The client software management (010-016) in the started central server: files uploaded,
 * listed, updated and exported (job 23), an application's installer built by makensis and
 * downloaded (job 24), the device-agent history (job 25), the REST API of the PC agent and the
 * installers (job 44).
 */
public class ClientSoftwareJobsTest {

    private static final String WEB = "/clientswmgmt";
    private static final String REST = "/clientswmgmt.rest/rest";

    @Test
    public void thePartsContextsComeUp() throws Exception {
        Map<String, String> contexts = server().contexts();
        for (String part : new String[] { "com.samsung.solution.app.clientswmgmt.common.localapi",
                "com.samsung.solution.app.clientswmgmt.central.dao.filemanagement.impl",
                "com.samsung.solution.app.clientswmgmt.central.services.filemanagement",
                "com.samsung.solution.app.clientswmgmt.central.services.installation" }) {
            assertEquals(part, "up", contexts.get(part));
        }
    }

    /** Job 23: an application and a driver uploaded, listed, updated and exported; an application group added. */
    @Test
    public void filesAreUploadedListedUpdatedAndExported() throws Exception {
        server();
        String cookie = login();
        assertTrue(List.of((Object[]) amf(WEB, cookie, "clientSWManagementApplController", "getSupportedOperatingSystem"))
                .contains("Windows 7"));
        assertTrue(List.of((Object[]) amf(WEB, cookie, "clientSWManagementApplController", "getSupportedLanguages"))
                .contains("English"));
        long application = uploadApplication(cookie, "agent23.zip");
        long applicationGroup = group(1);
        ListingProperties listing = new ListingProperties();
        listing.setSelectedGroupId(applicationGroup);
        listing.setPageSize(10);
        assertTrue(ids(amf(WEB, cookie, "clientSWManagementApplController", "listAllApplicationFilesIds", listing)).contains(application));
        Map<?, ?> files = untyped(cookie, "clientSWManagementApplController", "listAllFiles", listing);
        assertTrue(files.toString(), ((Number) files.get("total")).longValue() >= 1 && files.get("list").toString().contains("agent23.zip"));
        assertEquals("<Result><Status>CLIENTSWMGT_ADDAPPLICATIONFILE_UPDATE_ALERT</Status></Result>",
                multipart(WEB + "/UpdateApplicationFileServlet.do", cookie, null, null, "fileDbId", String.valueOf(application),
                        "fileName", "agent23.zip", "version", "1.0.0", "fileGroupId", String.valueOf(applicationGroup),
                        "description", "updated23", "supportedOperatingSystem", "Windows 7", "operatingSystemBitType", "64"));
        assertEquals("updated23", query("SELECT description FROM clientswmgmt.application_file WHERE db_id = " + application));
        assertTrue(csv(WEB + "/exportApplicationFilesData.do?groupId=" + applicationGroup, cookie).contains("agent23.zip,"));
        assertTrue(answer(url(WEB + "/printApplicationFilesData.do?groupId=" + applicationGroup), cookie).contains("agent23.zip"));
        uploadApplication(cookie, "agent 23, copy.zip");
        assertTrue(csv(WEB + "/exportApplicationFilesData.do?groupId=" + applicationGroup, cookie).contains("\"agent 23, copy.zip\","));
        FileGroupDTO newGroup = new FileGroupDTO();
        newGroup.setName("group23");
        newGroup.setParentId(Long.parseLong(poll("SELECT group_id FROM clientswmgmt.file_group WHERE grouptype = 1"
                + " AND group_name = 'CLIENTSWMGT_DRIVERFILEMAIN_TREE_LABEL3'")));
        assertEquals("CLIENTSWMGT_ADDAPPLICATIONGROUP_ALERT", amf(WEB, cookie, "clientSWManagementApplController", "addGroup", newGroup));
        query("SELECT group_id FROM clientswmgmt.file_group WHERE grouptype = 1 AND group_name = 'group23'");

        long driver = uploadDriver(cookie, "driver23.zip");
        long driverGroup = group(0);
        assertEquals("<Result><Status>CLIENTSWMGT_UPDATEDRIVERFILE_UPLOAD_ALERT</Status></Result>",
                multipart(WEB + "/UpdateDriverFileServlet.do", cookie, null, null, "fileDbId", String.valueOf(driver),
                        "fileSelected", "false", "version", "1.0.0", "fileGroupId", String.valueOf(driverGroup),
                        "description", "updated23", "managedDomainId", "0", "driverModelId", "Test Laser 23"));
        assertEquals("updated23", query("SELECT description FROM clientswmgmt.driver_file WHERE db_id = " + driver));
        assertTrue(csv(WEB + "/exportDriverFilesData.do?groupId=" + driverGroup, cookie).contains("driver23.zip,"));
        assertTrue(csv(WEB + "/driver/exportDriverFilesData.do?groupId=" + driverGroup, cookie).contains("driver23.zip"));

        // a driver for 64-bit Windows only, its x86 models section empty: the model is the amd64 section's
        String inf = "[Version]\r\nSignature=\"$Windows NT$\"\r\nClass=Printer\r\n"
                + "ClassGUID={4D36E979-E325-11CE-BFC1-08002BE10318}\r\nDriverVer=01/02/2026,1.0.0.0\r\n[Manufacturer]\r\n"
                + "\"Test\"=Models,NTx86,NTamd64\r\n[Models.NTx86]\r\n[Models.NTamd64]\r\n\"Test Laser 64\"=LASER.GPD\r\n";
        String uploaded = multipart(WEB + "/DriverFileUploadServlet.do", cookie, "driver64.zip", zip("driver.inf", inf), "driverFileName", "driver64.zip");
        assertTrue(uploaded, uploaded.contains("<DriverName><![CDATA[Test Laser 64]]></DriverName>"));

        // its model named by a token of a [strings] section: an INF's section names ignore case
        inf = "[Version]\r\nSignature=\"$Windows NT$\"\r\nClass=Printer\r\n"
                + "ClassGUID={4D36E979-E325-11CE-BFC1-08002BE10318}\r\nDriverVer=01/02/2026,1.0.0.0\r\n[Manufacturer]\r\n"
                + "%Mfg%=Models\r\n[Models]\r\n%Model%=LASER.GPD\r\n[strings]\r\nMfg=\"Test\"\r\nModel=\"Test Laser 23s\"\r\n";
        uploaded = multipart(WEB + "/DriverFileUploadServlet.do", cookie, "driver23s.zip", zip("driver.inf", inf), "driverFileName", "driver23s.zip");
        assertTrue(uploaded, uploaded.contains("<DriverName><![CDATA[Test Laser 23s]]></DriverName>"));
    }

    /** Job 23: a folder of the temp directory that the driver upload step did not make is neither recorded nor deleted. */
    @Test
    public void aFolderTheDriverUploadDidNotMakeIsLeftAlone() throws Exception {
        server();
        String cookie = login();
        File folder = new File(System.getProperty("java.io.tmpdir"), "drivers23");
        folder.mkdirs();
        File kept = new File(folder, "kept23.zip");
        Files.write(kept.toPath(), zip("driver.inf", "[Version]\r\n"));
        String answer = multipart(WEB + "/AddDriverFileServlet.do", cookie, null, null, "FileUploadSessionId", "drivers23",
                "fileGroupId", String.valueOf(group(0)), "version", "1.0.0", "managedDomainId", "0",
                "supportedOperatingSystem", "Windows 7", "operatingSystemBitType", "64", "driverModelId", "Test Laser 23");
        assertTrue(answer, answer.contains("<Error>"));
        assertTrue(kept.exists());
        kept.delete();
        folder.delete();
    }

    /** Job 23: a group made under the ungrouped group is refused with its reason. */
    @Test
    public void aGroupUnderTheUngroupedGroupIsRefusedWithItsReason() throws Exception {
        server();
        String cookie = login();
        FileGroupDTO group = new FileGroupDTO();
        group.setName("group23");
        group.setParentId(group(1));
        try {
            untyped(cookie, "clientSWManagementApplController", "addGroup", group);
            fail("added");
        } catch (ServerStatusException refused) {
            assertEquals("The ungrouped group cannot hold groups.", ((Map<?, ?>) refused.getData()).get("message"));
        }
    }

    /** Job 24: the installer of an uploaded application, built by makensis and downloaded. */
    @Test
    public void anApplicationsInstallerIsBuiltAndDownloaded() throws Exception {
        server();
        String cookie = login();
        long application = uploadApplication(cookie, "agent24.zip");
        // 013's ScriptGenerator runs <install area>/NSIS/makensis, as an installation puts it there.
        File nsis = new File(installArea(), "NSIS");
        nsis.mkdirs();
        if (!new File(nsis, "makensis").exists()) {
            Files.createSymbolicLink(new File(nsis, "makensis").toPath(), new File("/usr/bin/makensis").toPath());
        }
        HttpURLConnection c = (HttpURLConnection) new URL(url(WEB + "/downloadApplication.do?dbId=" + application)).openConnection();
        c.setRequestProperty("Cookie", cookie);
        assertEquals(200, c.getResponseCode());
        assertEquals("attachment; filename=DeviceSetup.exe", c.getHeaderField("Content-Disposition"));
        byte[] installer;
        try (InputStream in = c.getInputStream()) {
            installer = in.readAllBytes();
        }
        String text = new String(installer, "ISO-8859-1");
        assertTrue(text.startsWith("MZ"));
        assertTrue(text.contains("NullsoftInst"));
        // its report URL names the user who downloaded it (NSIS's header: raw deflate after the first header, strings UTF-16LE)
        java.util.zip.Inflater header = new java.util.zip.Inflater(true);
        header.setInput(installer, text.indexOf("NullsoftInst") + 24, installer.length - text.indexOf("NullsoftInst") - 24);
        byte[] strings = new byte[1 << 20];
        String script = new String(strings, 0, header.inflate(strings), "UTF-16LE");
        assertTrue(script, script.contains("/rest/pcAgent?USER_ID=" + ADMIN + "&"));
    }

    /** Jobs 44 and 25: a PC agent reports an installation to /rest/pcAgent; the history lists it. */
    @Test
    public void aPcAgentsReportIsInTheDeviceAgentHistory() throws Exception {
        server();
        String cookie = login();
        assertEquals("Yes", answer(url(REST + "/pcAgent")));
        // a report without its managed domain is not recorded, and says so
        assertEquals(500, post(REST + "/pcAgent?USER_ID=agent25&FILE_NAME=agent25.zip&IP_CLIENT=10.0.0.25&TIME=0&SUCCESS=true&INFO=installed"));
        String domain = poll("SELECT id FROM sitemgt.managed_domains ORDER BY id LIMIT 1");
        // 013 names each installation task after the second it is made in, and a task name is scheduled once:
        // a report in the same second as another test's is refused.
        Thread.sleep(1100);
        assertEquals(204, post(REST + "/pcAgent?USER_ID=agent25&FILE_NAME=agent25.zip&IP_CLIENT=10.0.0.25&TIME=0&MANAGEDDOMAIN_ID="
                + domain + "&SUCCESS=true&INFO=installed"));
        long task = Long.parseLong(poll("SELECT task_id FROM clientswmgmt.application_installation_task WHERE application_file_name = 'agent25.zip'"));
        long entry = Long.parseLong(query("SELECT id FROM clientswmgmt.application_installation_task WHERE task_id = " + task
                + " AND client_ip = '10.0.0.25' AND install_status = 'true'"));
        DeviceAgentHistoryModParams params = new DeviceAgentHistoryModParams();
        params.setTaskTrackId(task);
        params.setPageSize(10);
        assertEquals(List.of(entry), ids(amf(WEB, cookie, "deviceAgentHistoryController", "listAllDeviceAgentTasksIds", params)));
        Map<?, ?> history = untyped(cookie, "deviceAgentHistoryController", "getDeviceAgentDetailsForTask", params);
        assertTrue(history.toString(), ((Number) history.get("total")).longValue() == 1 && history.get("list").toString().contains("10.0.0.25"));
        params.setSearchFilter("0.0.25");
        assertEquals(List.of(entry), ids(amf(WEB, cookie, "deviceAgentHistoryController", "listAllDeviceAgentTasksIds", params)));
        params.setSearchFilter("agent99");
        assertEquals(List.of(), ids(amf(WEB, cookie, "deviceAgentHistoryController", "listAllDeviceAgentTasksIds", params)));
    }

    /** Job 44: an installation of a driver uploaded as in job 23, reported to /rest/deviceDriver. */
    @Test
    public void aDriverInstallationIsReportedForAnUploadedDriver() throws Exception {
        server();
        String cookie = login();
        assertEquals("Hello World", answer(url(REST + "/siteManager")));
        long driver = uploadDriver(cookie, "driver44.zip");
        String domain = poll("SELECT id FROM sitemgt.managed_domains ORDER BY id LIMIT 1");
        assertEquals(204, post(REST + "/deviceDriver?driverFileId=" + driver + "&MANAGEDDOMAIN_ID=" + domain
                + "&SUCCESS=true&INFO=installed&TIME=0&IP_CLIENT=10.0.0.44&USER_ID=agent44&deviceId=44"));
        assertEquals("Test Laser 44", poll("SELECT driver_name FROM clientswmgmt.driver_installation_task WHERE driver_file_id = " + driver));
        assertEquals(domain, query("SELECT managed_domain_id FROM clientswmgmt.driver_installation_task WHERE driver_file_id = " + driver));
    }

    /**
     * Jobs 23, 25: the line lists of the uploaded application and driver files, of a driver's reported installations
     * and of a PC agent's reported installations, exported (XML) on /export<list>.do and printed on /print<list>.do.
     */
    @Test
    public void theLineListsAreExportedAndPrinted() throws Exception {
        server();
        String cookie = login();
        uploadApplication(cookie, "app77.zip");
        long driver = uploadDriver(cookie, "driver77.zip");
        String domain = poll("SELECT id FROM sitemgt.managed_domains ORDER BY id LIMIT 1");
        Thread.sleep(1100); // 013 names an installation task after its second, once
        assertEquals(204, post(REST + "/deviceDriver?driverFileId=" + driver + "&MANAGEDDOMAIN_ID=" + domain
                + "&SUCCESS=true&INFO=installed&TIME=0&IP_CLIENT=10.0.0.77&USER_ID=agent77&deviceId=77"));
        String driverTask = poll("SELECT task_id FROM clientswmgmt.driver_installation_task WHERE driver_file_id = " + driver);
        Thread.sleep(1100);
        assertEquals(204, post(REST + "/pcAgent?USER_ID=agent77&FILE_NAME=agent77.zip&IP_CLIENT=10.0.0.77&TIME=0&MANAGEDDOMAIN_ID="
                + domain + "&SUCCESS=true&INFO=installed"));
        String agentTask = poll("SELECT task_id FROM clientswmgmt.application_installation_task WHERE application_file_name = 'agent77.zip'");
        String[][] lists = { // list, parameters, two cells of its row
            { "ApplicationFileList", "selectedGroupId=" + group(1) + "&columns=fileName&columns=version", "app77.zip", "1.0.0.0" },
            { "DriverFileList", "selectedGroupId=" + group(0) + "&columns=fileName&columns=driverModelId", "driver77.zip", "Test Laser 77" },
            { "DriverList", "taskTrackId=" + driverTask + "&columns=driverName&columns=installStatus", "Test Laser 77", "Success" },
            { "DeviceAgentHistoryList", "taskTrackId=" + agentTask + "&searchFilter=0.0.77&columns=fileName&columns=hostIPAddress", "agent77.zip", "10.0.0.77" } };
        for (String[] list : lists) {
            String xml = answer(url(WEB + "/export" + list[0] + ".do?format=xml&" + list[1]), cookie);
            assertTrue(xml, xml.contains(list[2]) && xml.contains(list[3]));
            String html = answer(url(WEB + "/print" + list[0] + ".do?" + list[1]), cookie);
            assertTrue(html, html.contains("<tr><td>" + list[2] + "</td><td>" + list[3] + "</td></tr>"));
        }
    }

    private static long uploadApplication(String cookie, String name) throws Exception {
        long group = group(1);
        assertEquals("<Result><Status>CLIENTSWMGT_ADDAPPLICATIONFILE_UPLOAD_ALERT</Status></Result>",
                multipart(WEB + "/AddApplicationFileServlet.do", cookie, name, zip("setup.exe", "agent of " + name),
                        "fileName", name, "version", "1.0.0", "fileGroupId", String.valueOf(group),
                        "supportedOperatingSystem", "Windows 7", "operatingSystemBitType", "64", "managedDomainId", "0"));
        return Long.parseLong(query("SELECT db_id FROM clientswmgmt.application_file WHERE file_name = '" + name + "'"));
    }

    private static long uploadDriver(String cookie, String name) throws Exception {
        String model = "Test Laser " + name.replaceAll("\\D", "");
        String inf = "[Version]\r\nSignature=\"$Windows NT$\"\r\nClass=Printer\r\n"
                + "ClassGUID={4D36E979-E325-11CE-BFC1-08002BE10318}\r\nDriverVer=01/02/2026,1.0.0.0\r\n"
                + "[Manufacturer]\r\n\"Test\"=Models\r\n[Models]\r\n\"" + model + "\"=LASER.GPD\r\n";
        String uploaded = multipart(WEB + "/DriverFileUploadServlet.do", cookie, name, zip("driver.inf", inf), "driverFileName", name);
        assertTrue(uploaded, uploaded.contains("<DriverName><![CDATA[" + model + "]]></DriverName>"));
        String session = uploaded.replaceAll(".*<FileUploadSessionId>(\\d+)</FileUploadSessionId>.*", "$1");
        assertEquals("<Result><Status>CLIENTSWMGT_ADDDRIVERFILE_UPLOAD_ALERT</Status></Result>",
                multipart(WEB + "/AddDriverFileServlet.do", cookie, null, null, "FileUploadSessionId", session,
                        "fileGroupId", String.valueOf(group(0)), "version", "1.0.0", "managedDomainId", "0",
                        "supportedOperatingSystem", "Windows 7", "operatingSystemBitType", "64", "driverModelId", model));
        return Long.parseLong(query("SELECT db_id FROM clientswmgmt.driver_file WHERE file_name = '" + name + "'"));
    }

    /** The ungrouped group of a file kind (0 drivers, 1 applications) that 014 made at its start. */
    private static long group(int type) throws Exception {
        return Long.parseLong(poll("SELECT group_id FROM clientswmgmt.file_group WHERE grouptype = " + type
                + " AND group_name = 'CLIENTSWMGT_DRIVERFILEMAIN_TREE_LABEL2'"));
    }

    private static String query(String sql) throws Exception {
        try (Connection c = connection(); ResultSet rs = c.createStatement().executeQuery(sql)) {
            assertTrue(sql, rs.next());
            return rs.getString(1);
        }
    }

    /** A CSV export (the controllers write UTF-16LE). */
    private static String csv(String path, String cookie) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url(path)).openConnection();
        c.setRequestProperty("Cookie", cookie);
        assertEquals(path, 200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), "UTF-16LE");
        }
    }

    /** The status of a POST, waiting while the web part is deployed. */
    private static int post(String path) throws Exception {
        for (int i = 0; ; i++) {
            HttpURLConnection c = (HttpURLConnection) new URL(url(path)).openConnection();
            c.setRequestMethod("POST");
            if (c.getResponseCode() != 404 || i == 60) {
                return c.getResponseCode();
            }
            Thread.sleep(500);
        }
    }

    private static byte[] zip(String entry, String content) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(entry));
            zip.write(content.getBytes("UTF-8"));
        }
        return bytes.toByteArray();
    }

    /** A multipart/form-data POST (the file as Filedata when given), waiting while the web part is deployed; the answer's body. */
    private static String multipart(String path, String cookie, String fileName, byte[] file, String... fields) throws Exception {
        String boundary = "----clsw" + System.nanoTime();
        for (int i = 0; ; i++) {
            HttpURLConnection c = (HttpURLConnection) new URL(url(path)).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Cookie", cookie);
            c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            try (OutputStream out = c.getOutputStream()) {
                for (int f = 0; f < fields.length; f += 2) {
                    out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fields[f] + "\"\r\n\r\n"
                            + fields[f + 1] + "\r\n").getBytes("UTF-8"));
                }
                if (file != null) {
                    out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"Filedata\"; filename=\"" + fileName
                            + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                    out.write(file);
                    out.write("\r\n".getBytes("UTF-8"));
                }
                out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
            }
            if (c.getResponseCode() != 404 || i == 60) {
                assertEquals(path, 200, c.getResponseCode());
                try (InputStream in = c.getInputStream()) {
                    return new String(in.readAllBytes(), "UTF-8");
                }
            }
            Thread.sleep(500);
        }
    }

    /** The ids of an AMF answer (numbers) as longs. */
    /** A remoting call of the web part whose answer is read as the Flex client reads it, untyped. */
    private static Map<?, ?> untyped(String cookie, String destination, String method, Object... args) throws Exception {
        AMFConnection amf = new AMFConnection();
        amf.setInstantiateTypes(false);
        try {
            amf.connect(url(WEB + "/messagebroker/amf"));
            amf.addHttpRequestHeader("Cookie", cookie);
            amf.addHttpRequestHeader("Content-Type", "application/x-amf");
            return (Map<?, ?>) amf.call(destination + "." + method, args);
        } finally {
            amf.close();
        }
    }

    private static List<Long> ids(Object answer) {
        List<Long> ids = new ArrayList<Long>();
        for (Object id : (List<?>) answer) {
            ids.add(((Number) id).longValue());
        }
        return ids;
    }
}
