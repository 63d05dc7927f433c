package centralserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Job 51 on its own, first of the job tests: the domain's regular collections it starts ask every device of the
 * domain, and later the domain holds the earlier steps' printers, gone from the network (README, Build and test).
 */
// by name: job 51's step first, then the peak usage step
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AggregatedUsageJobsTest {

    /**
     * Job 51: the pages printed counters that the regular collections the user starts read from a discovered printer
     * become usage facts of the pages printed since the last reading (the first
     * reading is the base), which 088's fact aggregator sums per day for the device and for each of its
     * groups as 017's aggregate descriptors say; the group's usage summary and (job 15) its usage analysis chart
     * answer them over remoting. Job 7: the counters table it reports is its detailed usage (its last counters, whose
     * aggregates 018's mapping sums), counted and listed by the usage widgets over remoting.
     */
    @Test
    public void aDevicesPagesPrintedAreAggregatedIntoItsGroupsDailyUsage() throws Exception {
        CentralServerFixture.server();
        String cookie = CentralServerFixture.login();
        Long domain = Long.valueOf(CentralServerFixture.poll("SELECT id FROM sitemgt.managed_domains WHERE name = 'Default'"));
        String serial = "I24U" + System.nanoTime();
        Integer id = sitemanager.SiteFixture.discovered(serial, "127.0.0.31").get(0).intValue();
        Object deviceManager = CentralServerFixture.service("com.samsung.solution.app.devicemgt.central.localapi.IDeviceManager");
        Object device = deviceManager.getClass().getMethod("getDevice", Long.class).invoke(deviceManager, id.longValue());
        Map<String, Object> usage = new HashMap<String, Object>();
        usage.put("parentId", Integer.valueOf(CentralServerFixture.poll(
                "SELECT id FROM devicemgt.device_group WHERE type = 'GROUPED' AND managed_domain_id = " + domain)));
        usage.put("title", "Usage " + serial);
        usage.put("description", "usage aggregation");
        CentralServerFixture.amf("/devicemgt", cookie, "deviceManagementService", "createGroup", usage);
        Integer group = Integer.valueOf(CentralServerFixture.poll(
                "SELECT id FROM devicemgt.device_group WHERE name = 'Usage " + serial + "'"));
        CentralServerFixture.amf("/devicemgt", cookie, "deviceManagementService", "moveDevices", new Long[] { id.longValue() },
                group.longValue());

        // the printer stays on while it prints, its counter with it
        Map<String, org.snmp4j.smi.Variable> counter = new java.util.concurrent.ConcurrentHashMap<String, org.snmp4j.smi.Variable>();
        org.snmp4j.Snmp printer = sitemanager.SiteManagerJobsTest.printers(serial, counter, "127.0.0.31");
        String total = null;
        try {
            // the discovery's reading is the base once the usage listener has it: its event can come after a
            // collection's, from another thread, while 032 asks the site for the device's job-log state
            String base = null;
            for (int i = 0; i < 3 && base == null; i++) {
                base = CentralServerFixture.poll("SELECT pages_printed FROM devicemgt.device_pages_printed WHERE device_id = " + id);
            }
            assertEquals("1031", base);
            // its discovery read its first count (1031, the test printer at 127.0.0.31), the base; it prints 250 pages, its
            // count goes back 50 (left out), it prints 100: the user starts the domain's regular collections after each
            for (long reading : new long[] { 1281, 1231, 1331 }) {
                counter.put("1.3.6.1.2.1.43.10.2.1.4.1.1", new org.snmp4j.smi.Counter32(reading));
                sitemanager.SiteManagerJobsTest.collectNow(cookie, String.valueOf(domain));
            }
            // up to 90 s: while 032 asks the device's site for its job-log state (30 s at most), the usage can come late
            for (int i = 0; i < 3 && total == null; i++) {
                total = CentralServerFixture.poll("SELECT sum(pages_printed) FROM devicemgt.device_total_usage WHERE device_id = " + id);
            }
        } finally {
            printer.close();
        }
        assertEquals("300", total);
        long now = System.currentTimeMillis();
        Object summary = CentralServerFixture.amf("/devicemgt", cookie, "deviceManagementService", "getDeviceUsageSummary",
                group.longValue(), now - 86400000L, now + 86400000L);
        assertTrue(String.valueOf(summary), String.valueOf(summary).matches(".*number=300(\\.0)?\\b.*"));
        // job 15: the group's usage analysis chart over the same days (021's commonAnalysisManager)
        Map<String, Object> period = new HashMap<String, Object>();
        period.put("from", String.valueOf(now - 86400000L));
        period.put("to", String.valueOf(now + 86400000L));
        Map<String, Object> analysis = new HashMap<String, Object>();
        analysis.put("groupId", group);
        analysis.put("period", period);
        Object chart = DeviceManagementJobsTest.untyped(cookie, "commonAnalysisManager", "getChartData", analysis);
        assertTrue(String.valueOf(chart), String.valueOf(chart).matches("(?s).*chartEntries=\\[.*\\b300\\b.*"));
        // its pages-printed report of the printer chosen, exported as the report dialog sends it (the group and
        // the printer): its table has the printer's 300 pages, its chart is the group's alone (the bar of 300)
        String export = CentralServerFixture.url("/base/export.do?type=DeviceTotalUsage&format=html&options%5BgroupId%5D=" + group
                + "&options%5Bperiod%5D=" + java.net.URLEncoder.encode("{\"from\":\"" + (now - 86400000L) + "\",\"to\":\"" + (now + 86400000L) + "\"}", "UTF-8"));
        String chosen = CentralServerFixture.answer(export + "&options%5BdeviceIds%5D=" + id, cookie);
        assertTrue(chosen, ReportsJobsTest.text(chosen).matches(".*" + serial + ".* 300 .*"));
        assertTrue(Arrays.equals(chart(cookie, chosen), chart(cookie, CentralServerFixture.answer(export, cookie))));
        // and its grid: the group's device with the pages it printed over those days
        analysis.put("start", 0);
        analysis.put("limit", 10);
        String usageGrid = String.valueOf(DeviceManagementJobsTest.untyped(cookie, "commonAnalysisManager", "getPagedData", analysis));
        assertTrue(usageGrid, usageGrid.contains(serial) && usageGrid.contains("totalUsagePagesPrinted=300"));
        // job 15: the group's usage analysis grid, its device with its pages printed (021's gridAnalysisManager)
        Map<String, Object> grid = new HashMap<String, Object>();
        grid.put("groupId", group);
        grid.put("start", 0);
        grid.put("limit", 10);
        String page = String.valueOf(DeviceManagementJobsTest.untyped(cookie, "gridAnalysisManager", "getPagedData", grid));
        assertTrue(page, page.contains(serial) && page.contains("=1331"));

        // job 7: the counters it reports are its detailed usage, counted and listed by the usage widgets (and job 40's)
        Map<String, Object> widget = new HashMap<String, Object>();
        widget.put("deviceGroupId", group);
        widget.put("showDevicesFromSubgroups", Boolean.TRUE);
        for (String all : new String[] { "jobType", "paperType", "colorType", "unitType", "type" }) {
            widget.put(all, "All");
        }
        // found with no counters reported, its usage is unknown; once reported, its summary paper usage report has them
        String unknown = String.valueOf(DeviceManagementJobsTest.untyped(cookie, "usageStatusWidgetService", "getTotalCount", widget));
        assertTrue(unknown, unknown.matches(".*\\{(id=unknown, value=1(\\.0)?|value=1(\\.0)?, id=unknown)\\}.*"));
        reportCounters(deviceManager, device, 1300L);
        String spu = ReportsJobsTest.text(CentralServerFixture.answer(CentralServerFixture.url("/base/export.do?type=SPU&options%5BgroupId%5D="
                + group + "&options%5BdeviceIds%5D=" + id + "&format=html"), cookie));
        assertTrue(spu, spu.contains(serial + "31 printer31 Room 31 1300 "));
        String counts = String.valueOf(DeviceManagementJobsTest.untyped(cookie, "usageStatusWidgetService", "getTotalCount", widget));
        assertTrue(counts, counts.matches(".*\\{(id=lessThan10K, value=1(\\.0)?|value=1(\\.0)?, id=lessThan10K)\\}.*"));
        widget.put("columns", new ArrayList<String>(Arrays.asList("DeviceSerialNumber", "usage")));
        widget.put("filter", "lessThan10K");
        widget.put("limit", -1); // no paging: every row
        String rows = String.valueOf(DeviceManagementJobsTest.untyped(cookie, "usageStatusWidgetService", "getListWithTotal", widget));
        assertTrue(rows, rows.contains(serial) && rows.contains("usage=1300"));
        widget.put("unitType", "Impressions");
        rows = String.valueOf(DeviceManagementJobsTest.untyped(cookie, "usageTopLowWidgetService", "getListWithTotal", widget));
        assertTrue(rows, rows.contains(serial) && rows.contains("usage=1300"));
        CentralServerFixture.amf("/devicemgt", cookie, "mobileDashboardDeviceMgtManager", "getWidgetList");
        Map<String, Object> mobile = new HashMap<String, Object>();
        mobile.put("widget", "USAGE_STATUS");
        mobile.put("group", String.valueOf(group));
        mobile.put("job", "All");
        mobile.put("color", "All");
        mobile.put("unit", "Impressions");
        String options = String.valueOf(DeviceManagementJobsTest.untyped(cookie, "mobileDashboardDeviceMgtManager", "getOptionList", mobile));
        assertTrue(options, options.matches("(?s).*\"?lessThan10K\"?[:=]1(\\.0)?\\b.*"));
        mobile.put("widget", "USAGE_TOPLOW");
        rows = String.valueOf(DeviceManagementJobsTest.untyped(cookie, "mobileDashboardDeviceMgtManager", "getDeviceListWithTotal", mobile));
        assertTrue(rows, rows.contains(serial) && rows.matches("(?s).*\"?usage\"?[:=]1300\\b.*"));
    }

    /**
     * Job 51: two printers of one group read at once (as two collections ending together) make one day row of
     * the group, which a later reading grows: 088 serializes the transactions aggregating into one key.
     */
    @Test
    public void aGroupsUsageGrowsAfterItsPrintersAreReadTogether() throws Exception {
        CentralServerFixture.server();
        String cookie = CentralServerFixture.login();
        String domain = CentralServerFixture.poll("SELECT id FROM sitemgt.managed_domains WHERE name = 'Default'");
        String serial = "I59T" + System.nanoTime();
        List<Long> ids = sitemanager.SiteFixture.discovered(serial, "127.0.0.43", "127.0.0.44");
        Long group = TroubleSuppliesReportsJobsTest.ownGroup(cookie, domain, ids.get(0), "Together " + serial);
        CentralServerFixture.amf("/devicemgt", cookie, "deviceManagementService", "moveDevices", ids.toArray(new Long[0]), group);
        String based = null;
        for (int i = 0; i < 3 && based == null; i++) {
            based = CentralServerFixture.poll("SELECT CASE WHEN count(*) = 2 THEN 'based' END FROM devicemgt.device_pages_printed"
                    + " WHERE device_id IN (" + ids.get(0) + ", " + ids.get(1) + ")");
        }
        assertEquals("based", based);
        Object deviceManager = CentralServerFixture.service("com.samsung.solution.app.devicemgt.central.localapi.IDeviceManager");
        java.util.concurrent.CyclicBarrier together = new java.util.concurrent.CyclicBarrier(2);
        List<java.util.concurrent.Callable<Object>> readings = new ArrayList<java.util.concurrent.Callable<Object>>();
        for (Long id : ids) {
            // each prints 10 pages (its discovery's base: 1043 and 1044)
            readings.add(() -> reportPagesPrinted(deviceManager, id, 1000 + (id.equals(ids.get(0)) ? 43 : 44) + 10, together));
        }
        java.util.concurrent.ExecutorService collections = java.util.concurrent.Executors.newFixedThreadPool(2);
        for (java.util.concurrent.Future<Object> reading : collections.invokeAll(readings)) {
            reading.get();
        }
        collections.shutdown();
        reportPagesPrinted(deviceManager, ids.get(0), 1058, null);
        assertEquals("1 25", CentralServerFixture.poll("SELECT count(*) || ' ' || sum(pages_printed) FROM devicemgt.device_total_usage"
                + " WHERE device_group_id = " + group + " HAVING sum(pages_printed) >= 25"));
        long now = System.currentTimeMillis();
        Object summary = CentralServerFixture.amf("/devicemgt", cookie, "deviceManagementService", "getDeviceUsageSummary",
                group, now - 86400000L, now + 86400000L);
        assertTrue(String.valueOf(summary), String.valueOf(summary).matches(".*number=25(\\.0)?\\b.*"));
    }

    /**
     * Job 51: a printer read by collections at once, the device list refreshed in eight windows with the
     * printer selected and its pages printed shown, grows by what it printed (readings counted it again: 600 or more).
     * The printer holds its first answer 3 s (the site's SNMP time-out is 5 s), so all ask it together; the later device
     * updates wait for the earlier and run again, and their usage listeners read the same last reading: 017's listener
     * now takes it under a transaction lock (018's DevicePagesPrintedRepository), a later reading measured from the
     * earlier one.
     */
    @Test
    public void aPrinterReadByCollectionsAtOnceGrowsByWhatItPrinted() throws Exception {
        CentralServerFixture.server();
        String cookie = CentralServerFixture.login();
        String domain = CentralServerFixture.poll("SELECT id FROM sitemgt.managed_domains WHERE name = 'Default'");
        String serial = "I66R" + System.nanoTime();
        long id = sitemanager.SiteFixture.discovered(serial, "127.0.0.66").get(0);
        sitemanager.SiteManagerJobsTest.deleteGonePrinters(cookie, domain, id);
        Map<String, org.snmp4j.smi.Variable> rows = new java.util.concurrent.ConcurrentHashMap<String, org.snmp4j.smi.Variable>() {
            boolean held;

            @Override
            public void forEach(java.util.function.BiConsumer<? super String, ? super org.snmp4j.smi.Variable> action) {
                // the first request once it has printed (its counter set)
                if (!isEmpty() && !held) {
                    held = true;
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                        throw new IllegalStateException(e);
                    }
                }
                super.forEach(action);
            }
        };
        org.snmp4j.Snmp printer = null;
        for (int i = 0; printer == null; i++) {
            try {
                printer = sitemanager.SiteManagerJobsTest.printers(serial, rows, "127.0.0.66");
            } catch (java.net.BindException e) {
                if (i == 20) {
                    throw e;
                }
                Thread.sleep(500);
            }
        }
        String total;
        try {
            String base = null;
            for (int i = 0; i < 3 && base == null; i++) {
                base = CentralServerFixture.poll("SELECT pages_printed FROM devicemgt.device_pages_printed WHERE device_id = " + id);
            }
            assertEquals("1066", base);
            // it prints 300 pages
            rows.put("1.3.6.1.2.1.43.10.2.1.4.1.1", new org.snmp4j.smi.Counter32(1366));
            java.util.concurrent.Callable<Object> refresh = () -> DeviceManagementJobsTest.untyped(cookie, "deviceManagementService",
                    "getDeviceList", new HashMap<String, Object>(Map.of("deviceIds", new ArrayList<Object>(List.of(id)), "columns",
                            new ArrayList<Object>(List.of("DevicePagesPrinted")), "pageNumber", 1, "pageSize", 10, "updateSelection", true)));
            java.util.concurrent.ExecutorService windows = java.util.concurrent.Executors.newFixedThreadPool(8);
            for (java.util.concurrent.Future<Object> shown : windows.invokeAll(java.util.Collections.nCopies(8, refresh))) {
                assertTrue(String.valueOf(shown.get()), String.valueOf(shown.get()).contains("DevicePagesPrinted=1366"));
            }
            windows.shutdown();
            total = CentralServerFixture.poll("SELECT sum(pages_printed) FROM devicemgt.device_total_usage WHERE device_id = " + id);
        } finally {
            printer.close();
        }
        assertEquals("300", total);
    }

    /** The device's pages printed counter as data collection reports it, once the other reading is ready when one is given. */
    static Object reportPagesPrinted(Object deviceManager, Long id, long value, java.util.concurrent.CyclicBarrier together) throws Exception {
        ClassLoader host = CentralServerFixture.hostLoader();
        Object device = deviceManager.getClass().getMethod("getDevice", Long.class).invoke(deviceManager, id);
        Object pagesPrinted = host.loadClass("net.obsalio.devicemanagement.properties.IDeviceProperties").getField("PagesPrinted").get(null);
        List<?> properties = Arrays.asList(pagesPrinted.getClass().getMethod("createPropertyWithValue", Object.class)
                .invoke(pagesPrinted, Long.valueOf(value)));
        if (together != null) {
            together.await();
        }
        return deviceManager.getClass().getMethod("updateDevice", host.loadClass("net.obsalio.devicemanagement.types.IDevice"),
                Collection.class).invoke(deviceManager, device, properties);
    }

    /**
     * Jobs 15, 16: the peak usage, device lifecycle and counters' history reports (017's report/history data providers
     * on 018's repositories and listings) of a printer the user's discovery found and moved into a group of its own,
     * whose pages printed two regular collections read: the printer's row lists the 7 pages printed in this hour and
     * the day it was added to the group, at /base/export.do (PDF and XLS too) and from a report task; the counters'
     * history reports of the group are generated and exported. Among the first job steps, as job 51's: its pages
     * printed come through the same usage listener (README).
     */
    @Test
    public void thePeakUsageAndLifecycleReportsOfACollectedPrinterAreGenerated() throws Exception {
        CentralServerFixture.server();
        String cookie = CentralServerFixture.login();
        String domain = CentralServerFixture.poll("SELECT id FROM sitemgt.managed_domains WHERE name = 'Default'");
        String serial = "I51P" + System.nanoTime();
        long id = sitemanager.SiteFixture.discovered(serial, "127.0.0.153").get(0);
        sitemanager.SiteManagerJobsTest.deleteGonePrinters(cookie, domain, id);
        Long group = TroubleSuppliesReportsJobsTest.ownGroup(cookie, domain, id, "Peak " + serial);
        Map<String, org.snmp4j.smi.Variable> rows = new java.util.concurrent.ConcurrentHashMap<>();
        org.snmp4j.Snmp printer = null;
        for (int i = 0; printer == null; i++) {
            try {
                printer = sitemanager.SiteManagerJobsTest.printers(serial, rows, "127.0.0.153");
            } catch (java.net.BindException e) {
                if (i == 20) {
                    throw e;
                }
                Thread.sleep(500);
            }
        }
        try {
            sitemanager.SiteManagerJobsTest.collectNow(cookie, domain);
            rows.put("1.3.6.1.2.1.43.10.2.1.4.1.1", new org.snmp4j.smi.Counter32(1153 + 7));
            sitemanager.SiteManagerJobsTest.collectNow(cookie, domain);
        } finally {
            printer.close();
        }
        Map<String, Object> parameters = TroubleSuppliesReportsJobsTest.parameters(group, id);
        String peak = ReportsJobsTest.text(TroubleSuppliesReportsJobsTest.report(cookie, "PeakUsage", parameters));
        int hour = java.util.Calendar.getInstance().get(java.util.Calendar.HOUR_OF_DAY);
        StringBuilder hours = new StringBuilder(serial + "153");
        for (int h = 0; h < 24; h++) {
            hours.append(h == hour ? " 7" : " 0");
        }
        assertTrue(peak, peak.replace(" printer153 Room 153", "").contains(hours.toString()));
        String lifecycle = ReportsJobsTest.text(TroubleSuppliesReportsJobsTest.report(cookie, "DeviceLifecycle", parameters));
        String today = new java.text.SimpleDateFormat("MM/dd/yyyy").format(new java.util.Date());
        assertTrue(lifecycle, lifecycle.contains(serial + "153 printer153 Room 153 " + today));
        // moved out of the domain's ungrouped devices: its lifecycle there has the day it was deleted too
        Long ungrouped = Long.valueOf(CentralServerFixture.poll("SELECT id FROM devicemgt.device_group WHERE type = 'UNGROUPED'"
                + " AND managed_domain_id = " + domain));
        lifecycle = ReportsJobsTest.text(TroubleSuppliesReportsJobsTest.report(cookie, "DeviceLifecycle",
                TroubleSuppliesReportsJobsTest.parameters(ungrouped, id)));
        assertTrue(lifecycle, lifecycle.contains(serial + "153 printer153 Room 153 " + today + " " + today));
        // the counters' history reports of the group are generated and exported (no row: a printer answering the
        // Printer MIB reports no counters table)
        for (String type : new String[] { "SPUHistory", "DeviceDetailedUsageHistory" }) {
            TroubleSuppliesReportsJobsTest.report(cookie, type, parameters);
        }
        // the counters table it reports (as job 7's printer), then 7 more prints: its detailed usage and usage summary
        // history, of prints in impressions
        Object deviceManager = CentralServerFixture.service("com.samsung.solution.app.devicemgt.central.localapi.IDeviceManager");
        Object device = deviceManager.getClass().getMethod("getDevice", Long.class).invoke(deviceManager, id);
        reportCounters(deviceManager, device, 1300L);
        reportCounters(deviceManager, device, 1307L);
        parameters.put("custom", new HashMap<String, Object>(Map.of("jobType", "Print", "unitsType", "Impressions")));
        String detailed = ReportsJobsTest.text(TroubleSuppliesReportsJobsTest.report(cookie, "DetailedUsageHistory", parameters));
        assertTrue(detailed, detailed.contains(serial + "153 printer153 Room 153 7 0 7 7 0 0 7 0"));
        // with the managed domains chosen, their ids as text
        parameters.put("managedDomains", new ArrayList<Object>(Arrays.asList(domain)));
        detailed = ReportsJobsTest.text(TroubleSuppliesReportsJobsTest.report(cookie, "DetailedUsageHistory", parameters));
        assertTrue(detailed, detailed.contains(serial + "153 printer153 Room 153 7 0 7 7 0 0 7 0"));
        String summary = ReportsJobsTest.text(TroubleSuppliesReportsJobsTest.report(cookie, "DetailedUsageSummaryHistory", parameters));
        assertTrue(summary, summary.contains(serial + "153 printer153 Room 153 7 0 0 0 0 0"));
    }

    /** The chart image an exported HTML report shows. */
    private static byte[] chart(String cookie, String html) throws Exception {
        java.util.regex.Matcher image = java.util.regex.Pattern.compile("src=\"(/app.base.central.web/reportimages/[^\"]+)\"").matcher(html);
        assertTrue(html, image.find());
        java.net.URLConnection chart = new java.net.URL(CentralServerFixture.url(image.group(1).replace("&amp;", "&"))).openConnection();
        chart.setRequestProperty("Cookie", cookie);
        return chart.getInputStream().readAllBytes();
    }

    /** The device's counters table with its prints' counter (mono, simplex, A4, in impressions) as data collection reports it. */
    static void reportCounters(Object deviceManager, Object device, long value) throws Exception {
        ClassLoader host = CentralServerFixture.hostLoader();
        Class<?> unitClass = host.loadClass("com.samsung.solution.app.devicemgt.central.localapi.tables.MarkerCounterUnit");
        Object unit = unitClass.newInstance();
        for (String[] values : new String[][] { { "Color", "MonoColor" }, { "Duplex", "Simplex" }, { "JobType", "Print" },
            { "MediaSize", "A4" }, { "Unit", "Impressions" } }) {
            Class<?> type = host.loadClass("net.obsalio.devicemanagement.properties.types.IMarkerCounterUnit$" + values[0] + "Enum");
            unitClass.getMethod("set" + values[0], type).invoke(unit, type.getMethod("valueOf", String.class).invoke(null, values[1]));
        }
        unitClass.getMethod("setValue", Long.class).invoke(unit, value);
        Object countersTable = host.loadClass("net.obsalio.devicemanagement.properties.IDeviceProperties").getField("CountersTable").get(null);
        deviceManager.getClass().getMethod("updateDevice", host.loadClass("net.obsalio.devicemanagement.types.IDevice"),
                Collection.class).invoke(deviceManager, device, Arrays.asList(countersTable.getClass()
                        .getMethod("createPropertyWithValue", Object.class).invoke(countersTable, new ArrayList<Object>(Arrays.asList(unit)))));
    }
}
