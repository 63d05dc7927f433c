package centralserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * The device, asset and job-log user reports a user generates for the printers a discovery of theirs found,
 * over remoting (008's reportManager: a report task of 105's generator) and at /base/export.do (HTML, PDF, XLS).
 */
public class ReportsJobsTest {

    private static final String BASE = "/base";

    /**
     * Jobs 14, 15, 16: the device list, detailed usage, summary paper usage, asset and asset history reports (017's data
     * providers and report services) of a printer the user's discovery found and whose counters the domain's regular
     * collections read: each report lists the printer's row at /base/export.do, as PDF and XLS too, and a report task
     * generates it.
     */
    @Test
    public void theDeviceAndAssetReportsOfADiscoveredPrinterAreGenerated() throws Exception {
        CentralServerFixture.server();
        String cookie = CentralServerFixture.login();
        String domain = CentralServerFixture.poll("SELECT id FROM sitemgt.managed_domains WHERE name = 'Default'");
        String serial = "I51D" + System.nanoTime();
        long id = sitemanager.SiteFixture.discovered(serial, "127.0.0.151").get(0);
        // the domain's printers of earlier steps are gone from the network: the user deletes them
        sitemanager.SiteManagerJobsTest.deleteGonePrinters(cookie, domain, id);
        org.snmp4j.Snmp printer = null;
        // (the discovery's printer lets its port go a moment after it is closed)
        for (int i = 0; printer == null; i++) {
            try {
                printer = sitemanager.SiteManagerJobsTest.printers(serial, "127.0.0.151");
            } catch (java.net.BindException e) {
                if (i == 20) {
                    throw e;
                }
                Thread.sleep(500);
            }
        }
        try {
            sitemanager.SiteManagerJobsTest.collectNow(cookie, domain);
        } finally {
            printer.close();
        }
        // the printer of the group it was put in (the domain's ungrouped devices), as the report's device picker sends it
        String group = CentralServerFixture.poll("SELECT g.id FROM devicemgt.device_group g JOIN devicemgt.group_device d"
                + " ON d.group_id = g.id WHERE g.type = 'UNGROUPED' AND d.device_id = " + id);
        List<String> failed = new ArrayList<String>();
        for (String type : new String[] { "DeviceList", "DeviceDetailedUsage", "SPU", "Asset" }) {
            try {
                String html = exported(cookie, type, "options%5BgroupId%5D=" + group + "&options%5BdeviceIds%5D=" + id);
                assertTrue(type + ": " + html, html.contains(serial + "151"));
                generated(cookie, type, domain, "groupId", Long.valueOf(group), "deviceIds", String.valueOf(id));
            } catch (Throwable e) {
                failed.add(type + ": " + e);
            }
        }
        assertEquals("[]", failed.toString());
        // its asset history in the group over the day: a row a change (018's listing of its device_asset rows)
        String history = text(TroubleSuppliesReportsJobsTest.report(cookie, "AssetHistory",
                TroubleSuppliesReportsJobsTest.parameters(Long.valueOf(group), id)));
        assertTrue(history, history.contains(serial + "151 printer151 Room 151 Device registered Device added ")
                && history.contains(serial + "151 printer151 Room 151 IP address changed 127.0.0.151 "));
    }

    /**
     * Job 27: the user group, user summary and user group summary usage reports (032's data providers and report
     * services) of the job logs collected from a printer the user's discovery found on the site: its user's copies
     * and prints are in their rows at /base/export.do, as PDF and XLS too, and a report task generates each.
     */
    @Test
    public void theJobLogUserReportsOfACollectedPrinterAreGenerated() throws Exception {
        CentralServerFixture.server();
        String run = "I51J" + Long.toString(System.nanoTime(), 36).toUpperCase();
        String user = "u" + run;
        // printed today: the reports' period is today unless the user picks another
        String today = new java.text.SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new java.util.Date());
        String log = "{\"jobId\":%d,\"jobName\":\"job\",\"prtMarkerLifeCount\":%d,\"userLogin\":\"" + user + "\","
                + "\"userType\":\"Local\",\"serviceMainType\":\"%s\",\"countInformation\":[{\"paperSize\":\"A4\","
                + "\"mediaPath\":\"Simplex\",\"colorMode\":\"Mono\",\"amount\":%d}],\"startDate\":\"" + today + "\","
                + "\"endDate\":\"" + today + "\",\"completeReason\":\"Completed\"}";
        String logs = "{\"jobLogList\":[" + String.format(log, 101, 4007, "Print", 7) + "," + String.format(log, 102, 4011, "Copy", 4)
                + "]}";
        java.util.List<String> asked = new java.util.concurrent.CopyOnWriteArrayList<>();
        com.sun.net.httpserver.HttpServer web = com.sun.net.httpserver.HttpServer.create(new InetSocketAddress("127.0.0.152", 80), 0);
        web.createContext("/joblog/", ex -> {
            asked.add(ex.getRequestURI().getPath());
            byte[] bytes = (ex.getRequestURI().getPath().startsWith("/joblog/log/") ? logs
                    : "{\"version\":\"1.2\",\"firstIndex\":100}").getBytes("UTF-8");
            ex.sendResponseHeaders(200, bytes.length);
            ex.getResponseBody().write(bytes);
            ex.close();
        });
        web.start();
        String cookie = CentralServerFixture.login();
        String domain = CentralServerFixture.poll("SELECT id FROM sitemgt.managed_domains WHERE name = 'Default'");
        try {
            long id = sitemanager.SiteFixture.discovered(run, "127.0.0.152").get(0);
            CentralServerFixture.poll("SELECT 1 FROM jlm_device WHERE lastjoblogindex = 100 AND foreignresourceid = " + id);
            com.samsung.solution.app.joblogmgt.central.web.ro.device.model.NjaDeviceDTO row =
                    new com.samsung.solution.app.joblogmgt.central.web.ro.device.model.NjaDeviceDTO();
            row.setId(id);
            row.setNjaState("ENABLED");
            com.samsung.solution.app.joblogmgt.central.web.ro.device.model.NjaScheduleDTO schedule =
                    new com.samsung.solution.app.joblogmgt.central.web.ro.device.model.NjaScheduleDTO();
            schedule.setScheduleType("OnceNotScheduled");
            schedule.setTaskName("Enable " + run);
            schedule.setMdId(Long.valueOf(domain));
            CentralServerFixture.amf("/joblogmgt", cookie, "njaDeviceController", "enableCollection",
                    new java.util.ArrayList<Object>(java.util.Arrays.asList(row)), schedule);
            CentralServerFixture.poll("SELECT 1 FROM jlm_device WHERE jlmstate = 'ENABLED' AND foreignresourceid = " + id);
            CentralServerFixture.amf("/joblogmgt", cookie, "njaDeviceController", "collectJoblogsNow", id, Long.valueOf(domain));
            assertEquals("102", CentralServerFixture.poll("SELECT lastjoblogindex FROM jlm_device WHERE lastjoblogindex = 102"
                    + " AND foreignresourceid = " + id));
        } finally {
            web.stop(0);
        }
        // the rows (their text): the printer's local users, the user, the local users (print mono 7, copy mono 4)
        String[][] reports = { { "JlmUserGroupUsage", " " + run + "152 Local 0 7 0 4 0 0 0 0 " },
            { "JlmUserSummaryUsage", " " + user + " Local 0 7 0 4 0 0 0 0 " }, { "JlmUserGroupSummaryUsage", " Local " } };
        for (String[] report : reports) {
            String text = exported(cookie, report[0], "options%5BjobType%5D=All").replaceAll("<[^>]*>|&nbsp;", " ")
                    .replaceAll("\\s+", " ");
            assertTrue(report[0] + ": " + text, text.contains(report[1]));
            generated(cookie, report[0], domain, "jobType", "All");
        }
        // the user's copies (A4 simplex mono 4) with their totals: small 4, large 0, grand total 4
        String copies = exported(cookie, "JlmUserSummaryUsage", "options%5BjobType%5D=Copy").replaceAll("<[^>]*>|&nbsp;", " ")
                .replaceAll("\\s+", " ");
        assertTrue(copies, copies.contains(" " + user + " Local 0 0 4 0 0 0 0 0 0 0 4 0 4 "));
    }

    /**
     * Job 16: the peak usage report of a printer the user's discovery found, exported as HTML, shows its chart (the image
     * its page points at, /app.base.central.web/reportimages, answers); a device list with no rows shows its title and
     * parameter lines.
     */
    @Test
    public void anHtmlReportsChartLoadsAndAReportWithNoRowsKeepsItsTitle() throws Exception {
        CentralServerFixture.server();
        String cookie = CentralServerFixture.login();
        long id = sitemanager.SiteFixture.discovered("I75C" + System.nanoTime(), "127.0.0.155").get(0);
        String group = CentralServerFixture.poll("SELECT g.id FROM devicemgt.device_group g JOIN devicemgt.group_device d"
                + " ON d.group_id = g.id WHERE g.type = 'UNGROUPED' AND d.device_id = " + id);
        String html = TroubleSuppliesReportsJobsTest.report(cookie, "PeakUsage", TroubleSuppliesReportsJobsTest.parameters(Long.valueOf(group), id));
        java.util.regex.Matcher image = java.util.regex.Pattern.compile("src=\"(/app.base.central.web/reportimages/[^\"]+)\"").matcher(html);
        assertTrue(html, image.find());
        HttpURLConnection chart = (HttpURLConnection) new URL(CentralServerFixture.url(image.group(1).replace("&amp;", "&"))).openConnection();
        chart.setRequestProperty("Cookie", cookie);
        assertEquals(200, chart.getResponseCode());
        assertTrue(chart.getContentType(), chart.getContentType().startsWith("image/") && chart.getInputStream().readAllBytes().length > 100);
        String empty = text(CentralServerFixture.answer(CentralServerFixture.url(BASE + "/export.do?type=DeviceList&options%5BgroupId%5D="
                + group + "&options%5BdeviceIds%5D=0&format=html"), cookie));
        assertTrue(empty, empty.contains("Device list") && empty.contains("Devices: 1"));
    }

    /** An exported report's text: its tags and spaces as single spaces. */
    static String text(String html) {
        return html.replaceAll("<[^>]*>|&nbsp;", " ").replaceAll("\\s+", " ");
    }

    /**
     * The device reports' parameters name the same group whether /base/export.do brings its id as text or a report task
     * as a number (019's and 105's DeviceParameters); its devices are the ids the text lists.
     */
    @Test
    public void theDeviceReportParametersReadTheGroupAsTextOrNumber() {
        for (String json : new String[] { "{\"groupId\":\"7\",\"deviceIds\":\"3 4\"}", "{\"groupId\":7,\"deviceIds\":\"3 4\"}" }) {
            com.samsung.solution.app.devicemgt.central.localapi.reportmgt.DeviceParameters device =
                    new com.samsung.solution.app.devicemgt.central.localapi.reportmgt.DeviceParameters(json);
            net.obsalio.solutionplatform.reportimpl.DeviceParameters usage = new net.obsalio.solutionplatform.reportimpl.DeviceParameters(json);
            assertEquals("7 [3, 4] 7 [3, 4]", device.getDeviceGroupId() + " " + device.getDeviceIds() + " " + usage.getDeviceGroupId()
                    + " " + usage.getDeviceIds());
        }
    }

    /** The report of a type at /base/export.do as HTML (answered), PDF and XLS. */
    private static String exported(String cookie, String type, String options) throws Exception {
        String export = CentralServerFixture.url(BASE + "/export.do?type=" + type + "&" + options + "&format=");
        String html = CentralServerFixture.answer(export + "html", cookie);
        HttpURLConnection pdf = (HttpURLConnection) new URL(export + "pdf&pageSize=a4&orientation=landscape").openConnection();
        pdf.setRequestProperty("Cookie", cookie);
        try (java.io.InputStream in = pdf.getInputStream()) {
            assertEquals(type, "%PDF", new String(in.readAllBytes(), 0, 4, "US-ASCII"));
        }
        HttpURLConnection xls = (HttpURLConnection) new URL(export + "xls").openConnection();
        xls.setRequestProperty("Cookie", cookie);
        try (java.io.InputStream in = xls.getInputStream()) {
            byte[] head = in.readAllBytes();
            // the OLE2 compound file of an Excel workbook
            assertEquals(type, "d0cf11e0", String.format("%02x%02x%02x%02x", head[0], head[1], head[2], head[3]));
        }
        return html;
    }

    /** A report of a type generated now over remoting (reportManager.generateReport): its report task stores it. */
    private static void generated(String cookie, String type, String domain, Object... parameterValues) throws Exception {
        String before = CentralServerFixture.poll("SELECT count(*) FROM commonsettings.report_result WHERE report_type = '" + type + "'");
        flex.messaging.io.amf.ASObject options = new flex.messaging.io.amf.ASObject(
                "com.samsung.solution.app.base.central.web.reportmgt.model.ReportOptions");
        options.put("name", type + " " + System.nanoTime());
        options.put("sendByEmail", false);
        options.put("scheduleIntervalEnum", "OnceNotScheduled");
        options.put("scheduleDate", new java.util.Date());
        Map<String, Object> parameters = new HashMap<String, Object>();
        for (int i = 0; i < parameterValues.length; i += 2) {
            parameters.put((String) parameterValues[i], parameterValues[i + 1]);
        }
        parameters.put("reportType", type);
        parameters.put("common", options);
        parameters.put("managedDomainResourceId", Long.valueOf(domain));
        CentralServerFixture.amf(BASE, cookie, "reportManager", "generateReport", parameters);
        assertEquals(type, "Success", CentralServerFixture.poll("SELECT status FROM commonsettings.report_result WHERE report_type = '"
                + type + "' AND status <> 'Started' AND (SELECT count(*) FROM commonsettings.report_result WHERE report_type = '"
                + type + "') > " + before + " ORDER BY id DESC LIMIT 1"));
    }
}
