package centralserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.BeforeClass;
import org.junit.Test;

import sitemanager.SiteFixture;
import sitemanager.SiteManagerJobsTest;

/**
 * Jobs 12, 13, 15, 17: the trouble and supplies reports of printers the user's discovery found on the site, from the
 * regular collections the user starts: generated over AMF (008's reportManager, a report task) and exported at
 * /base/export.do as PDF, XLS and HTML, whose rows are read.
 */
public class TroubleSuppliesReportsJobsTest {

    private static final String HR_DEVICE_STATUS = "1.3.6.1.2.1.25.3.2.1.5.1";

    @BeforeClass
    public static void startBoth() throws Exception {
        SiteFixture.contexts();
    }

    /**
     * Jobs 12, 17: the printer's cover opens while it is down, then closes and it runs again; the trouble reports of
     * its group (recovery times by alert and by severity, troubles per severity, most frequent troubles, availability)
     * and, while the cover is open, the current troubles report show the door open.
     */
    @Test
    public void troubleReportsShowACoverOpenedAndClosed() throws Exception {
        String run = "R12" + Long.toString(System.nanoTime(), 36).toUpperCase();
        Map<String, org.snmp4j.smi.Variable> rows = new ConcurrentHashMap<>();
        org.snmp4j.Snmp snmp = SiteManagerJobsTest.printers(run, rows, "127.0.0.161");
        try {
            String cookie = CentralServerFixture.login();
            String domain = CentralServerFixture.poll("SELECT id FROM sitemgt.managed_domains WHERE name = 'Default'");
            Long id = discovered(cookie, domain, run, "127.0.0.161");
            Long group = ownGroup(cookie, domain, id, "Troubles " + run);
            // the cover opens, the printer is down
            rows.putAll(SiteManagerJobsTest.coverOpen());
            rows.put(HR_DEVICE_STATUS, new org.snmp4j.smi.Integer32(5));
            SiteManagerJobsTest.collectNow(cookie, domain);
            assertEquals("Warning", CentralServerFixture.poll("SELECT severity_level FROM devicemgt.device_trouble"
                    + " WHERE trouble_code = 1 AND trouble_date_end IS NULL AND device_id = " + id));
            // its error state's one octet is the door open bit alone: no output tray full (code 15)
            assertEquals("0", CentralServerFixture.poll("SELECT count(*) FROM devicemgt.device_trouble WHERE trouble_code = 15"
                    + " AND device_id = " + id));
            Map<String, Object> current = parameters(group, id);
            Map<String, Object> severities = new HashMap<>();
            severities.put("warning", Boolean.TRUE);
            current.put("severityLevel", severities);
            Map<String, Object> ranges = new HashMap<>();
            ranges.put("lessOneWeek", Boolean.TRUE);
            current.put("timeRange", ranges);
            current.put("columns", new ArrayList<Object>(Arrays.asList("DeviceSerialNumber", "troubleDescription", "troubleSeverityLevel")));
            String html = report(cookie, "DeviceTrouble", current);
            assertTrue(html, html.contains(run + "161") && html.contains(">Warning<"));
            // its alert name, as the history reports name it; job 43: its groups and open trouble over REST
            assertTrue(html, html.contains("Door open [1]"));
            DeviceManagementJobsTest.theDeviceRestApiListsADevicesGroupsAndTroubles(id, "Troubles " + run);

            // the cover closes, the printer runs
            rows.put(HR_DEVICE_STATUS, new org.snmp4j.smi.Integer32(2));
            rows.put("1.3.6.1.2.1.25.3.5.1.2.1", new org.snmp4j.smi.OctetString(new byte[] { 0 }));
            for (String alert : SiteManagerJobsTest.coverOpen().keySet()) {
                if (alert.startsWith("1.3.6.1.2.1.43.18.")) {
                    rows.put(alert, new org.snmp4j.smi.Null());
                }
            }
            SiteManagerJobsTest.collectNow(cookie, domain);
            assertEquals("t", CentralServerFixture.poll("SELECT trouble_date_end IS NOT NULL FROM devicemgt.device_trouble"
                    + " WHERE trouble_code = 1 AND device_id = " + id));
            // the troubles' history, aggregated for the printer's group
            assertEquals("1", CentralServerFixture.poll("SELECT not_available_count FROM devicemgt.device_availability"
                    + " WHERE device_group_id = " + group + " AND device_id = " + id));
            Map<String, Object> history = parameters(group, id);
            html = report(cookie, "DeviceRecoveryTimeByAlert", history);
            assertTrue(html, html.contains("Door open [1]"));
            Map<String, Object> severity = parameters(group, id);
            severity.put("columns", new ArrayList<Object>(Arrays.asList("troubleSeverityLevel", "troubleCount")));
            html = report(cookie, "DeviceRecoveryTimeBySeverity", severity);
            assertTrue(html, html.contains(">Warning<"));
            html = report(cookie, "DeviceTroubleStatus", history);
            assertTrue(html, html.contains(run + "161"));
            html = report(cookie, "MostFrequentTrouble", history);
            // (its count: the two regular collections run together, and the one that read the printer before the other's
            // update can open the door's trouble again until the next reading)
            assertTrue(html, html.contains(run + "161") && html.contains("Door open ["));
            html = report(cookie, "DeviceAvailability", history);
            assertTrue(html, html.contains(run + "161"));
        } finally {
            snmp.close();
        }
    }

    /**
     * Job 12: a trouble group the user adds and renames keeps its new name, read back in the domain's groups; the groups
     * edited at once keep a new name and a trouble moved.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void aTroubleGroupRenamedKeepsItsNewName() throws Exception {
        String cookie = CentralServerFixture.login();
        Long domain = Long.valueOf(CentralServerFixture.poll("SELECT id FROM sitemgt.managed_domains WHERE name = 'Default'"));
        String name = "Alerts " + System.nanoTime();
        flex.messaging.io.amf.ASObject group = new flex.messaging.io.amf.ASObject(
                "com.samsung.solution.app.devicemgt.central.localapi.troublemgt.ui.GroupDTO");
        group.put("groupName", name);
        Object added = ((Map<?, ?>) DeviceManagementJobsTest.untyped(cookie, "troubleManagementService", "addAlertCategory", group, domain)).get("data");
        group.put("id", ((Number) ((Map<?, ?>) added).get("id")).longValue());
        group.put("groupName", name + " renamed");
        DeviceManagementJobsTest.untyped(cookie, "troubleManagementService", "setAlertCategoryName", group);
        Object groups = ((Map<?, ?>) DeviceManagementJobsTest.untyped(cookie, "troubleManagementService", "getGroupList", domain)).get("data");
        assertTrue(String.valueOf(groups), String.valueOf(groups).contains("groupName=" + name + " renamed"));

        // the groups edited at once (updateAlertCategory): the group renamed again and a trouble moved into it
        List<Map<String, Object>> troubles = (List<Map<String, Object>>) ((Map<?, ?>) DeviceManagementJobsTest.untyped(cookie,
                "troubleManagementService", "getTroubleList", domain)).get("data");
        Map<String, Object> moved = troubles.get(0);
        List<Map<String, Object>> edited = new ArrayList<>();
        for (Object each : (List<?>) groups) {
            Map<String, Object> g = (Map<String, Object>) each;
            boolean mine = ((Number) g.get("id")).longValue() == ((Number) group.get("id")).longValue();
            List<Object> in = new ArrayList<>();
            for (Map<String, Object> trouble : troubles) {
                if (mine ? trouble == moved : trouble != moved && g.get("id").equals(trouble.get("groupId"))) {
                    in.add(trouble);
                }
            }
            g.put("troubles", in);
            if (mine) {
                g.put("groupName", name + " edited");
            }
            edited.add(g);
        }
        DeviceManagementJobsTest.untyped(cookie, "troubleManagementService", "updateAlertCategory", edited, domain);
        groups = ((Map<?, ?>) DeviceManagementJobsTest.untyped(cookie, "troubleManagementService", "getGroupList", domain)).get("data");
        assertTrue(String.valueOf(groups), String.valueOf(groups).contains("groupName=" + name + " edited"));
        List<Map<String, Object>> in = (List<Map<String, Object>>) ((Map<?, ?>) DeviceManagementJobsTest.untyped(cookie,
                "troubleManagementService", "getTroubleList", group.get("id"), domain)).get("data");
        assertEquals(String.valueOf(in), moved.get("id"), in.isEmpty() ? null : in.get(0).get("id"));
    }

    /**
     * Job 12: the user sets toner levels on two printers a discovery found and on a group, changes one printer's and the
     * group's, lists them (each row its device's or group's, with its name), removes a selected row's levels.
     */
    @Test
    public void tonerLevelsOfDevicesAndGroupsAreListedChangedAndRemoved() throws Exception {
        String run = "R12L" + Long.toString(System.nanoTime(), 36).toUpperCase();
        org.snmp4j.Snmp snmp = SiteManagerJobsTest.printers(run, "127.0.0.165", "127.0.0.166");
        try {
            String cookie = CentralServerFixture.login();
            Long domain = Long.valueOf(CentralServerFixture.poll("SELECT id FROM sitemgt.managed_domains WHERE name = 'Default'"));
            SiteManagerJobsTest.discover(cookie, "Discovery " + run, "127.0.0.165", "127.0.0.166", null);
            String query = "SELECT string_agg(id || '', ',' ORDER BY device_serial_number) FROM devicemgt.device"
                    + " WHERE availability = 'AVAILABLE' AND device_serial_number LIKE '" + run + "%' HAVING count(*) = 2";
            String found = CentralServerFixture.poll(query);
            String[] ids = (found == null ? CentralServerFixture.poll(query) : found).split(",");
            Long a = Long.valueOf(ids[0]), b = Long.valueOf(ids[1]);
            Long group = ownGroup(cookie, domain.toString(), a, "Levels " + run);
            String t = "troubleManagementService";
            // (a level set and removed first: the level rows' own ids are not the printers')
            DeviceManagementJobsTest.untyped(cookie, t, "setDeviceTonerLevels", new Long[] { b }, new Integer[] { 4, 14, 27 }, domain);
            DeviceManagementJobsTest.untyped(cookie, t, "removeDeviceTonerLevels", (Object) new Long[] { b });
            DeviceManagementJobsTest.untyped(cookie, t, "setDeviceTonerLevels", new Long[] { b, a }, new Integer[] { 4, 14, 27 }, domain);
            DeviceManagementJobsTest.untyped(cookie, t, "setGroupTonerLevels", new Long[] { group }, new Integer[] { 4, 14, 27 }, domain);
            DeviceManagementJobsTest.untyped(cookie, t, "setDeviceTonerLevels", new Long[] { b }, new Integer[] { 6, 18, 33 }, domain);
            DeviceManagementJobsTest.untyped(cookie, t, "setGroupTonerLevels", new Long[] { group }, new Integer[] { 6, 18, 33 }, domain);
            com.samsung.solution.app.devicemgt.central.localapi.troublemgt.ui.UIRequestSettings settings =
                    new com.samsung.solution.app.devicemgt.central.localapi.troublemgt.ui.UIRequestSettings();
            settings.setManagedDomainId(domain);
            settings.setPageSize(10);
            settings.setSearchFilter(run);
            String rows = levels(DeviceManagementJobsTest.untyped(cookie, t, "loadDeviceTonerLevelsList", settings), "DeviceHostName");
            assertTrue(rows, rows.contains("#" + a + " printer165 4 14 27") && rows.contains("#" + b + " printer166 6 18 33")
                    && rows.split(",").length == 2);
            settings.setSearchFilter("Levels " + run);
            rows = levels(DeviceManagementJobsTest.untyped(cookie, t, "loadGroupTonerLevelsList", settings), "deviceModelGroupName");
            assertEquals("[#" + group + " Levels " + run + " 6 18 33]", rows);
            // the first printer's row selected, its levels removed; the group's removed by its row ids
            DeviceManagementJobsTest.untyped(cookie, t, "removeDeviceTonerLevels", (Object) new Long[] { a });
            settings.setSearchFilter(run);
            assertEquals("[" + b + "]", String.valueOf(DeviceManagementJobsTest.untyped(cookie, t, "loadDeviceTonerLevelsIds", settings)).replace(".0", ""));
            settings.setSearchFilter("Levels " + run);
            DeviceManagementJobsTest.untyped(cookie, t, "removeGroupTonerLevels",
                    DeviceManagementJobsTest.untyped(cookie, t, "loadGroupTonerLevelsIds", settings));
            assertEquals("0", CentralServerFixture.poll("SELECT count(*) FROM devicemgt.device_group_trouble_supply_level WHERE device_group_id = " + group));
        } finally {
            snmp.close();
        }
    }

    /** The rows of a toner level list as "#id name no low early". */
    private static String levels(Object list, String name) {
        List<String> rows = new ArrayList<>();
        for (Object each : (List<?>) ((Map<?, ?>) list).get("list")) {
            Map<?, ?> row = (Map<?, ?>) each;
            rows.add("#" + ((Number) row.get("id")).longValue() + " " + row.get(name) + " " + row.get("noTonerLevel") + " "
                    + row.get("lowTonerLevel") + " " + row.get("lowTonerEarlyLevel"));
        }
        return rows.toString();
    }

    /**
     * Jobs 13, 15: the printer's black toner goes down to 3 % (below the change thresholds' lowest, which an earlier step may have
     * set to 5), then a new one is put in (100 %); the supplies reports of
     * its group (the supplies lifecycle, the supplies to buy, the expected replacements) are generated over AMF and
     * exported: the lifecycle shows the printer's replacement with the pages printed from the install, the group's status
     * summary counts the new toner only. (The supplies to
     * buy and the expected replacements have no rows: 017's estimator gets a single reading, no falling trend; README.)
     */
    @Test
    public void suppliesReportsOfATonerReplaced() throws Exception {
        String run = "R13" + Long.toString(System.nanoTime(), 36).toUpperCase();
        Map<String, org.snmp4j.smi.Variable> rows = new ConcurrentHashMap<>();
        // its supply is a black toner, its level in percent
        rows.put("1.3.6.1.2.1.43.11.1.1.2.1.1", new org.snmp4j.smi.Integer32(1));
        rows.put("1.3.6.1.2.1.43.11.1.1.3.1.1", new org.snmp4j.smi.Integer32(1));
        rows.put("1.3.6.1.2.1.43.11.1.1.4.1.1", new org.snmp4j.smi.Integer32(3));
        rows.put("1.3.6.1.2.1.43.11.1.1.5.1.1", new org.snmp4j.smi.Integer32(3));
        rows.put("1.3.6.1.2.1.43.11.1.1.7.1.1", new org.snmp4j.smi.Integer32(19));
        rows.put("1.3.6.1.2.1.43.12.1.1.4.1.1", new org.snmp4j.smi.OctetString("black"));
        org.snmp4j.Snmp snmp = SiteManagerJobsTest.printers(run, rows, "127.0.0.162");
        try {
            String cookie = CentralServerFixture.login();
            String domain = CentralServerFixture.poll("SELECT id FROM sitemgt.managed_domains WHERE name = 'Default'");
            Long id = discovered(cookie, domain, run, "127.0.0.162");
            Long group = ownGroup(cookie, domain, id, "Supplies " + run);
            // the discovery's reading (40 %, its marker's 1162 pages) starts the toner's lifecycle: its event can come
            // after a collection's, from another thread
            String first = CentralServerFixture.poll("SELECT current_remaining || ' ' || page_count_on_first_update"
                    + " FROM devicemgt.marker_supplies_lifecycle_details WHERE device_id = " + id);
            assertEquals("40 1162", first == null ? CentralServerFixture.poll("SELECT current_remaining || ' ' || page_count_on_first_update"
                    + " FROM devicemgt.marker_supplies_lifecycle_details WHERE device_id = " + id) : first);
            // it prints 500 pages, the toner goes down to 3 %; it prints 300 more, a new one is put in
            rows.put("1.3.6.1.2.1.43.10.2.1.4.1.1", new org.snmp4j.smi.Counter32(1662));
            rows.put("1.3.6.1.2.1.43.11.1.1.9.1.1", new org.snmp4j.smi.Integer32(3));
            SiteManagerJobsTest.collectNow(cookie, domain);
            assertEquals("Toner 3 1662", CentralServerFixture.poll("SELECT prt_marker_supplies_type || ' ' || prt_marker_supplies_level"
                    + " || ' ' || total_pages FROM devicemgt.device_marker_supplies_table WHERE prt_marker_supplies_level = 3 AND device_id = " + id));
            rows.put("1.3.6.1.2.1.43.10.2.1.4.1.1", new org.snmp4j.smi.Counter32(1962));
            rows.put("1.3.6.1.2.1.43.11.1.1.9.1.1", new org.snmp4j.smi.Integer32(100));
            SiteManagerJobsTest.collectNow(cookie, domain);
            assertEquals("800 1", CentralServerFixture.poll("SELECT page_count_from_install_to_replace || ' ' || number_of_replacements"
                    + " FROM devicemgt.marker_supplies_lifecycle_history WHERE device_id = " + id));
            // the status summary of its group counts the current toner only, not the one replaced
            com.samsung.solution.app.devicemgt.central.localapi.supplymgt.SupplyListSettings settings =
                    new com.samsung.solution.app.devicemgt.central.localapi.supplymgt.SupplyListSettings();
            settings.setManagedDomainId(Long.valueOf(domain));
            settings.setDeviceGroupId(group);
            settings.setShowDevicesFromSubgroups(true);
            String summary = String.valueOf(DeviceManagementJobsTest.untyped(cookie, "supplyRemainingMgtService",
                    "getSuppliesStatusSummary", settings));
            assertTrue(summary, summary.matches(".*Empty=0(\\.0)?\\b.*Low=0(\\.0)?\\b.*Ready=1(\\.0)?\\b.*"));
            Map<String, Object> parameters = parameters(group, id);
            parameters.put("supplyType", "Toner");
            parameters.put("tonerType", "all");
            String html = report(cookie, "MarkerSuppliesLifecycle", parameters);
            assertTrue(html, html.contains(run + "162") && html.contains(">800<"));
            report(cookie, "MarkerSuppliesForecast", parameters);
            report(cookie, "MarkerSuppliesForecastDetails", parameters);
        } finally {
            snmp.close();
        }
    }

    /**
     * Jobs 7, 13: a colour printer's black and cyan toners, each with its colorant (Printer MIB prtMarkerColorantValue
     * through the supply's colorant index), are two lifecycles, and the toner widget counts its group's toners by colour.
     */
    @Test
    public void aColourPrintersTonersAreToldApart() throws Exception {
        String run = "R07" + Long.toString(System.nanoTime(), 36).toUpperCase();
        Map<String, org.snmp4j.smi.Variable> rows = new ConcurrentHashMap<>();
        for (int i = 1; i <= 2; i++) {
            rows.put("1.3.6.1.2.1.43.11.1.1.2.1." + i, new org.snmp4j.smi.Integer32(1));
            rows.put("1.3.6.1.2.1.43.11.1.1.3.1." + i, new org.snmp4j.smi.Integer32(i));
            rows.put("1.3.6.1.2.1.43.11.1.1.4.1." + i, new org.snmp4j.smi.Integer32(3));
            rows.put("1.3.6.1.2.1.43.11.1.1.5.1." + i, new org.snmp4j.smi.Integer32(3));
            rows.put("1.3.6.1.2.1.43.11.1.1.7.1." + i, new org.snmp4j.smi.Integer32(19));
        }
        rows.put("1.3.6.1.2.1.43.11.1.1.6.1.2", new org.snmp4j.smi.OctetString("Cyan Toner"));
        rows.put("1.3.6.1.2.1.43.11.1.1.8.1.2", new org.snmp4j.smi.Integer32(100));
        rows.put("1.3.6.1.2.1.43.11.1.1.9.1.2", new org.snmp4j.smi.Integer32(60));
        rows.put("1.3.6.1.2.1.43.12.1.1.4.1.1", new org.snmp4j.smi.OctetString("black"));
        rows.put("1.3.6.1.2.1.43.12.1.1.4.1.2", new org.snmp4j.smi.OctetString("cyan"));
        // their tonality: the colorant values are not the MIB's last objects (SNMPv1 ends a walk there with an error)
        rows.put("1.3.6.1.2.1.43.12.1.1.5.1.1", new org.snmp4j.smi.Integer32(256));
        rows.put("1.3.6.1.2.1.43.12.1.1.5.1.2", new org.snmp4j.smi.Integer32(256));
        org.snmp4j.Snmp snmp = SiteManagerJobsTest.printers(run, rows, "127.0.0.163");
        try {
            String cookie = CentralServerFixture.login();
            String domain = CentralServerFixture.poll("SELECT id FROM sitemgt.managed_domains WHERE name = 'Default'");
            Long id = discovered(cookie, domain, run, "127.0.0.163");
            Long group = ownGroup(cookie, domain, id, "Colours " + run);
            String query = "SELECT string_agg(colorant_value || ' ' || current_remaining, ',' ORDER BY colorant_value)"
                    + " FROM devicemgt.marker_supplies_lifecycle_details WHERE device_id = " + id + " HAVING count(*) = 2";
            String lifecycles = CentralServerFixture.poll(query);
            assertEquals("black 40,cyan 60", lifecycles == null ? CentralServerFixture.poll(query) : lifecycles);
            Map<String, Object> widget = new HashMap<>();
            widget.put("deviceGroupId", Integer.valueOf(group.intValue()));
            widget.put("showDevicesFromSubgroups", Boolean.TRUE);
            String counts = String.valueOf(DeviceManagementJobsTest.untyped(cookie, "tonerStatusWidgetService", "getTotalCount", widget));
            assertTrue(counts, counts.contains("Black=1") && counts.contains("Cyan=1"));
        } finally {
            snmp.close();
        }
    }

    /**
     * Job 13: the supplies remaining and the devices' threshold templates of a discovered printer's group, exported,
     * printed and listed over AMF, have every column filled; a selected remaining row's supply has its level history.
     */
    @Test
    public void theSupplyListsAreExportedWithEveryColumn() throws Exception {
        String run = "R13E" + Long.toString(System.nanoTime(), 36).toUpperCase();
        Map<String, org.snmp4j.smi.Variable> rows = new ConcurrentHashMap<>();
        rows.put("1.3.6.1.2.1.43.11.1.1.2.1.1", new org.snmp4j.smi.Integer32(1));
        rows.put("1.3.6.1.2.1.43.11.1.1.3.1.1", new org.snmp4j.smi.Integer32(1));
        rows.put("1.3.6.1.2.1.43.11.1.1.4.1.1", new org.snmp4j.smi.Integer32(3));
        rows.put("1.3.6.1.2.1.43.11.1.1.5.1.1", new org.snmp4j.smi.Integer32(3));
        rows.put("1.3.6.1.2.1.43.11.1.1.7.1.1", new org.snmp4j.smi.Integer32(19));
        rows.put("1.3.6.1.2.1.43.12.1.1.4.1.1", new org.snmp4j.smi.OctetString("black"));
        rows.put("1.3.6.1.2.1.43.12.1.1.5.1.1", new org.snmp4j.smi.Integer32(256));
        org.snmp4j.Snmp snmp = SiteManagerJobsTest.printers(run, rows, "127.0.0.164");
        try {
            String cookie = CentralServerFixture.login();
            String domain = CentralServerFixture.poll("SELECT id FROM sitemgt.managed_domains WHERE name = 'Default'");
            Long id = discovered(cookie, domain, run, "127.0.0.164");
            Long group = ownGroup(cookie, domain, id, "Supply lists " + run);
            String query = "SELECT current_remaining FROM devicemgt.marker_supplies_lifecycle_details WHERE device_id = " + id;
            String first = CentralServerFixture.poll(query);
            assertEquals("40", first == null ? CentralServerFixture.poll(query) : first);
            String list = "?managedDomainId=" + domain + "&deviceGroupId=" + group + "&showDevicesFromSubgroups=true";
            String remaining = list + "&columns=DeviceSerialNumber&columns=DeviceModelName&columns=colorantValue"
                    + "&columns=currentRemaining&columns=status";
            String xml = CentralServerFixture.answer(CentralServerFixture.url("/devicemgt/exportSupplyRemainingList.do" + remaining
                    + "&format=xml"), cookie);
            assertTrue(xml, xml.contains(run + "164") && xml.contains("Printer 164") && xml.contains("black") && xml.contains("Ready"));
            String html = CentralServerFixture.answer(CentralServerFixture.url("/devicemgt/printSupplyRemainingList.do" + remaining), cookie);
            assertTrue(html, html.contains("<td>40</td>") && html.contains("<td>black</td>") && !html.contains("&nbsp;"));
            String templates = list + "&columns=DeviceSerialNumber&columns=DeviceModelName&columns=DeviceIpAddress"
                    + "&columns=DeviceLocation&columns=templateName&columns=assignedDate";
            xml = CentralServerFixture.answer(CentralServerFixture.url("/devicemgt/exportSupplyDeviceTemplateList.do" + templates
                    + "&format=xml"), cookie);
            assertTrue(xml, xml.contains(run + "164") && xml.contains("Printer 164") && xml.contains("127.0.0.164") && xml.contains("Room 164"));
            html = CentralServerFixture.answer(CentralServerFixture.url("/devicemgt/printSupplyDeviceTemplateList.do" + templates), cookie);
            assertTrue(html, html.contains("<td>Room 164</td>") && html.contains("<td>Default</td>") && !html.contains("&nbsp;"));
            // the template's devices over AMF
            com.samsung.solution.app.devicemgt.central.localapi.supplymgt.SupplyListSettings settings =
                    new com.samsung.solution.app.devicemgt.central.localapi.supplymgt.SupplyListSettings();
            settings.setManagedDomainId(Long.valueOf(domain));
            settings.setDeviceGroupId(group);
            settings.setShowDevicesFromSubgroups(true);
            settings.setLimit(10);
            String devices = String.valueOf(DeviceManagementJobsTest.untyped(cookie, "deviceTemplateAssignMgtService",
                    "getListForDeviceAssociatedWithTemplate", settings));
            assertTrue(devices, devices.contains("DeviceModelName=Printer 164") && devices.contains("DeviceIpAddress=127.0.0.164")
                    && devices.contains("DeviceLocation=Room 164") && devices.contains("templateName=Default")
                    && !devices.contains("assignedDate=,") && !devices.contains("assignedDate=}"));
            // the remaining list's row selected (its id the supply's lifecycle), its level history read: the discovery's reading
            Map<?, ?> row = (Map<?, ?>) ((List<?>) ((Map<?, ?>) DeviceManagementJobsTest.untyped(cookie, "supplyRemainingMgtService",
                    "getRemainingList", settings)).get("list")).get(0);
            assertEquals(CentralServerFixture.poll(query.replace("current_remaining", "id")), String.valueOf(row.get("id")).replace(".0", ""));
            Map<?, ?> history = (Map<?, ?>) DeviceManagementJobsTest.untyped(cookie, "supplyRemainingMgtService", "getLevelHistory",
                    ((Number) row.get("id")).longValue());
            String readings = String.valueOf(((Map<?, ?>) history.get("historyElements")).get("list"));
            assertTrue(readings, readings.contains("markerSuppliesRemaining=40%") && readings.matches("(?s).*devicePagesPrinted=1164(\\.0)?\\b.*"));
        } finally {
            snmp.close();
        }
    }

    /** The device of the printer the user's discovery on the site finds; the domain's printers gone since are deleted. */
    static Long discovered(String cookie, String domain, String run, String address) throws Exception {
        SiteManagerJobsTest.discover(cookie, "Discovery " + run, address, address, null);
        String query = "SELECT id FROM devicemgt.device WHERE availability = 'AVAILABLE' AND device_serial_number = '" + run
                + address.substring(address.lastIndexOf('.') + 1) + "'";
        String device = CentralServerFixture.poll(query);
        Long id = Long.valueOf(device == null ? CentralServerFixture.poll(query) : device);
        // the printers of earlier steps are gone from the network: the user deletes them, so that the domain's
        // regular collections ask the printers that are there
        String gone = CentralServerFixture.poll("SELECT coalesce(string_agg(id || '', ','), '') FROM devicemgt.device"
                + " WHERE availability = 'AVAILABLE' AND id <> " + id + " AND managed_domain_resource_id = " + domain);
        if (!gone.isEmpty()) {
            List<Long> ids = new ArrayList<>();
            for (String one : gone.split(",")) {
                ids.add(Long.valueOf(one));
            }
            CentralServerFixture.amf("/devicemgt", cookie, "deviceManagementService", "deleteDevices", ids.toArray(new Long[0]), false);
        }
        return id;
    }

    /** The device moved by the user into a new group of its own: the group's id. */
    public static Long ownGroup(String cookie, String domain, Long id, String title) throws Exception {
        Map<String, Object> own = new HashMap<>();
        own.put("parentId", Integer.valueOf(CentralServerFixture.poll(
                "SELECT id FROM devicemgt.device_group WHERE type = 'GROUPED' AND managed_domain_id = " + domain)));
        own.put("title", title);
        own.put("description", "reports");
        CentralServerFixture.amf("/devicemgt", cookie, "deviceManagementService", "createGroup", own);
        Long group = Long.valueOf(CentralServerFixture.poll("SELECT id FROM devicemgt.device_group WHERE name = '" + title + "'"));
        CentralServerFixture.amf("/devicemgt", cookie, "deviceManagementService", "moveDevices", new Long[] { id }, group);
        return group;
    }

    /** A report's parameters as the report dialog gives them: the group and its device, the two days around now. */
    public static Map<String, Object> parameters(Long group, Long device) {
        Map<String, Object> target = new HashMap<>();
        target.put("groupId", group);
        target.put("deviceIds", new ArrayList<Object>(Arrays.asList(device)));
        Map<String, Object> period = new HashMap<>();
        long now = System.currentTimeMillis();
        period.put("from", String.valueOf(now - 86400000L));
        period.put("to", String.valueOf(now + 86400000L));
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("targetDevice", target);
        parameters.put("period", period);
        return parameters;
    }

    /**
     * The report of the type generated over AMF by a report task run at once (its result stored as a success), then
     * exported at /base/export.do as PDF and XLS, and as HTML: the HTML answered.
     */
    public static String report(String cookie, String type, Map<String, Object> parameters) throws Exception {
        String before = CentralServerFixture.poll("SELECT coalesce(max(id), 0) || '' FROM commonsettings.report_result");
        flex.messaging.io.amf.ASObject options = new flex.messaging.io.amf.ASObject(
                "com.samsung.solution.app.base.central.web.reportmgt.model.ReportOptions");
        options.put("name", type + " " + System.nanoTime());
        options.put("sendByEmail", false);
        options.put("scheduleIntervalEnum", "OnceNotScheduled");
        options.put("scheduleDate", new java.util.Date());
        Map<String, Object> generated = new HashMap<>(parameters);
        generated.put("reportType", type);
        generated.put("common", options);
        generated.put("managedDomainResourceId", Long.valueOf(CentralServerFixture.poll(
                "SELECT id FROM sitemgt.managed_domains WHERE name = 'Default'")));
        CentralServerFixture.amf("/base", cookie, "reportManager", "generateReport", generated);
        assertEquals(type, "Success", CentralServerFixture.poll("SELECT CASE WHEN status <> 'Started' THEN status END"
                + " FROM commonsettings.report_result WHERE report_type = '" + type + "' AND id > " + before));

        StringBuilder export = new StringBuilder(CentralServerFixture.url("/base/export.do?type=" + type));
        for (Map.Entry<String, Object> option : parameters.entrySet()) {
            export.append("&options%5B").append(option.getKey()).append("%5D=")
                    .append(URLEncoder.encode(json(option.getValue()), "UTF-8"));
        }
        export.append("&format=");
        HttpURLConnection pdf = (HttpURLConnection) new URL(export + "pdf&pageSize=a4&orientation=landscape").openConnection();
        pdf.setRequestProperty("Cookie", cookie);
        assertEquals(type, 200, pdf.getResponseCode());
        try (java.io.InputStream in = pdf.getInputStream()) {
            assertEquals(type, "%PDF", new String(in.readAllBytes(), 0, 4, "US-ASCII"));
        }
        HttpURLConnection xls = (HttpURLConnection) new URL(export + "xls").openConnection();
        xls.setRequestProperty("Cookie", cookie);
        assertEquals(type, 200, xls.getResponseCode());
        try (java.io.InputStream in = xls.getInputStream()) {
            byte[] bytes = in.readAllBytes();
            // the OLE2 compound file of an Excel workbook
            assertEquals(type, "d0cf11e0", String.format("%02x%02x%02x%02x", bytes[0], bytes[1], bytes[2], bytes[3]));
        }
        return CentralServerFixture.answer(export + "html", cookie);
    }

    /** A parameter's value as the page's request gives it: a JSON object or array, else the text. */
    private static String json(Object value) {
        if (value instanceof Map) {
            StringBuilder object = new StringBuilder("{");
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                object.append(object.length() > 1 ? "," : "").append('"').append(entry.getKey()).append("\":")
                        .append(entry.getValue() instanceof String ? "\"" + entry.getValue() + "\"" : json(entry.getValue()));
            }
            return object.append('}').toString();
        }
        if (value instanceof List) {
            StringBuilder array = new StringBuilder("[");
            for (Object element : (List<?>) value) {
                array.append(array.length() > 1 ? "," : "").append(element instanceof String ? "\"" + element + "\"" : json(element));
            }
            return array.append(']').toString();
        }
        return String.valueOf(value);
    }
}
