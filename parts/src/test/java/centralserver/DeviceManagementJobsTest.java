package centralserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.samsung.solution.app.devicemgt.central.localapi.dao.model.DeviceStatusSettings;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.SupplyListSettings;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.model.MarkerSuppliesChangeThreshold;
import com.samsung.solution.app.devicemgt.central.web.assetmgt.AssetViewSettingsDTO;
import com.samsung.solution.app.devicemgt.central.web.datacollection.DataCollectionScheduleParams;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.web.dto.SuppliesThresholdTemplateDTO;

import flex.messaging.io.amf.client.AMFConnection;

import net.obsalio.solutionplatform.ws.v1.tokenmgt.SessionToken;

import org.apache.commons.io.IOUtils;

import org.junit.Test;

/** Device management (017-024, 088, 089, 097) in the started central server, as CentralServerFixture starts it. */
public class DeviceManagementJobsTest {

    private static final String[] PARTS = { "com.samsung.solution.xoah.targetplatformext.aggregator",
        "com.samsung.solution.app.devicemgt.central.dao", "com.samsung.solution.app.devicemgt.central.business",
        "com.samsung.solution.app.devicemgt.central.web" };

    @Test
    public void theDeviceManagementContextsComeUp() throws Exception {
        Map<String, String> contexts = CentralServerFixture.server().contexts();
        for (String part : PARTS) {
            assertEquals(contexts.toString(), "up", contexts.get(part));
        }
    }

    /** Job 7: 021's status widget answers the Flex client's remoting call at /devicemgt/messagebroker/amf. */
    @Test
    public void theDeviceStatusWidgetAnswersOverRemoting() throws Exception {
        CentralServerFixture.server();
        CentralServerFixture.answer(CentralServerFixture.url("/help/searchHelpTopics.html"));
        Object columns = null;
        for (int i = 0; i < 60 && columns == null; i++) {
            try {
                columns = CentralServerFixture.amf("/devicemgt", CentralServerFixture.login(), "deviceStatusWidgetService",
                        "getDefaultColumnIds");
            } catch (Exception notYetDeployed) {
                Thread.sleep(500);
                if (i == 59) {
                    throw notYetDeployed;
                }
            }
        }
        assertTrue(String.valueOf(columns), String.valueOf(columns).contains("MacAddress"));
    }

    /**
     * Job 5: discovery reads the default connection settings of the managed domain it runs for;
     * 017 made them for the default domain at the start (SNMP v1/v2 community "public", HTTP port 80).
     */
    @Test
    public void discoveryFindsTheDefaultDomainsConnectionSettings() throws Exception {
        CentralServerFixture.server();
        Long domain = Long.valueOf(CentralServerFixture.poll("SELECT id FROM sitemgt.managed_domains WHERE name = 'Default'"));
        Object processor = CentralServerFixture.service(
                "com.samsung.solution.app.devicemgt.central.localapi.discovery.IDiscoveryConnectionSettingsProcessor");
        Object snmp = null;
        for (int i = 0; i < 60 && snmp == null; i++) {
            snmp = processor.getClass().getMethod("getDefaultSnmpV12ConnectionSettings", Long.class).invoke(processor, domain);
            Thread.sleep(snmp == null ? 500 : 0);
        }
        assertEquals("public", snmp.getClass().getMethod("getGetCommunityName").invoke(snmp));
        Object http = processor.getClass().getMethod("getDefaultEwsConnectionSettings", Long.class).invoke(processor, domain);
        assertEquals(80, http.getClass().getMethod("getPort").invoke(http));
    }

    /**
     * Job 9: the default domain's three regular data collection schedules (status and alerts,
     * supplies and counters, settings), which 017 made at the start, listed by 021 over remoting.
     */
    @Test
    public void theRegularDataCollectionSchedulesAreListed() throws Exception {
        CentralServerFixture.server();
        Object ids = null;
        for (int i = 0; i < 60; i++) {
            try {
                ids = CentralServerFixture.amf("/devicemgt", CentralServerFixture.login(), "dataCollectionMgtService",
                        "getDataCollectionSchedulesIds");
                if (((List<?>) ids).size() == 3) {
                    break;
                }
            } catch (Exception notYetDeployed) {
                if (i == 59) {
                    throw notYetDeployed;
                }
            }
            Thread.sleep(500);
        }
        assertEquals(String.valueOf(ids), 3, ((List<?>) ids).size());
    }

    /**
     * Job 50: a data collection schedule made over remoting after the client chose its managed domain
     * (076's setXoaContext, kept in the session and given to each call by 105's XOA context filter)
     * is the domain's, listed among the domain's schedules until it is deleted.
     */
    @Test
    public void aScheduleIsMadeInTheChosenDomain() throws Exception {
        String session = CentralServerFixture.login();
        long domain;
        try (java.sql.Connection c = CentralServerFixture.connection(); java.sql.ResultSet rs = c.createStatement()
                .executeQuery("SELECT id FROM sitemgt.managed_domains WHERE default_domain")) {
            assertTrue(rs.next());
            domain = rs.getLong(1);
        }
        com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.context.XoaContextDto context =
                new com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.context.XoaContextDto();
        context.setManageDomainResourceId(domain);
        CentralServerFixture.amf("/uiportal", session, "xoaClientContextHolderService", "setXoaContext", context);
        com.samsung.solution.app.devicemgt.central.web.datacollection.DataCollectionScheduleParams params =
                new com.samsung.solution.app.devicemgt.central.web.datacollection.DataCollectionScheduleParams();
        String name = "h37-" + System.nanoTime();
        params.setTaskName(name);
        params.setScheduleInterval("Daily");
        params.setCronExpression("0 0 3 * * ?");
        params.setProperties(new ArrayList<String>());
        CentralServerFixture.amf("/devicemgt", session, "dataCollectionMgtService", "createSchedule", params);
        String id = CentralServerFixture.poll("SELECT resource_id || '' FROM spireq.scheduled_task WHERE task_name = '" + name
                + "' AND managed_domain_resource_id = " + domain);
        assertTrue(name, id != null);
        List<?> ids = (List<?>) CentralServerFixture.amf("/devicemgt", session, "dataCollectionMgtService", "getDataCollectionSchedulesIds");
        assertTrue(ids.toString(), ids.toString().contains(id));
        CentralServerFixture.amf("/devicemgt", session, "dataCollectionMgtService", "deleteSchedules", Arrays.asList(Integer.valueOf(id)));
    }

    /** Job 5: a device added by its host name with no way to reach it (no SNMP, no local connection) is refused with its text. */
    @Test
    public void aDeviceWithNoConnectionIsRefused() throws Exception {
        CentralServerFixture.server();
        String cookie = CentralServerFixture.login();
        com.samsung.solution.app.devicemgt.central.localapi.discovery.model.DeviceConnectionSettingsDto settings =
                new com.samsung.solution.app.devicemgt.central.localapi.discovery.model.DeviceConnectionSettingsDto();
        settings.setHostName("printer.example");
        settings.setSnmpV1V2Enabled(false);
        settings.setSnmpV3Enabled(false);
        settings.setLocalWmiDeviceEnabled(false);
        for (int i = 0; i < 60; i++) {
            try {
                untyped(cookie, "dataCollectionMgtService", "getDataCollectionSchedulesIds");
                break;
            } catch (flex.messaging.io.amf.client.exceptions.ClientStatusException notYetDeployed) {
                Thread.sleep(500);
            }
        }
        try {
            untyped(cookie, "deviceManagementService", "addDevice", settings);
            fail("added");
        } catch (flex.messaging.io.amf.client.exceptions.ServerStatusException refused) {
            assertEquals("No device was found on host printer.example.", ((Map<?, ?>) refused.getData()).get("message"));
        }
    }

    /** Job 6: a second device group of one name under one parent, made or renamed to, is refused with its text. */
    @Test
    public void aSecondDeviceGroupOfOneNameIsRefused() throws Exception {
        CentralServerFixture.server();
        String cookie = CentralServerFixture.login();
        String title = "Twin " + System.nanoTime();
        Map<String, Object> group = new HashMap<String, Object>();
        group.put("parentId", Integer.valueOf(CentralServerFixture.poll("SELECT id FROM devicemgt.device_group WHERE type = 'GROUPED'"
                + " AND managed_domain_id = (SELECT id FROM sitemgt.managed_domains WHERE name = 'Default')")));
        group.put("description", "twin");
        for (String name : new String[] { title, title + " 2" }) {
            group.put("title", name);
            CentralServerFixture.amf("/devicemgt", cookie, "deviceManagementService", "createGroup", group);
        }
        // made again, then the second renamed to it
        for (String id : new String[] { null, CentralServerFixture.poll("SELECT id || '' FROM devicemgt.device_group WHERE name = '" + title + " 2'") }) {
            group.put("id", id);
            group.put("title", title);
            try {
                untyped(cookie, "deviceManagementService", "createGroup", group);
                fail("a second group named " + title);
            } catch (flex.messaging.io.amf.client.exceptions.ServerStatusException refused) {
                assertEquals("A group named " + title + " exists already.", ((Map<?, ?>) refused.getData()).get("message"));
            }
        }
    }

    /**
     * Job 13: a supplies threshold template saved over remoting is listed beside the default
     * domain's "Default" template, which 017 made at the start, with the levels it was given.
     */
    @Test
    public void aSuppliesThresholdTemplateIsSavedAndListed() throws Exception {
        CentralServerFixture.server();
        String cookie = CentralServerFixture.login();
        Long domain = Long.valueOf(CentralServerFixture.poll("SELECT id FROM sitemgt.managed_domains WHERE name = 'Default'"));
        CentralServerFixture.poll("SELECT template_name FROM devicemgt.supplies_threshold_template WHERE default_template");
        SupplyListSettings settings = new SupplyListSettings();
        settings.setManagedDomainId(domain);
        settings.setLimit(50);
        SuppliesThresholdTemplateDTO lobby = new SuppliesThresholdTemplateDTO();
        lobby.setTemplateName("Lobby");
        lobby.setTemplateDesc("lobby printers");
        Map<String, Object> low = new HashMap<String, Object>();
        low.put("flag", "low");
        for (String supply : new String[] { "tonerC", "tonerM", "tonerY", "tonerK", "fuser", "developer", "opc", "transfer", "other" }) {
            low.put(supply, "15");
        }
        lobby.setThresholdElement(new ArrayList<Map<String, Object>>(Arrays.asList(low)));
        CentralServerFixture.amf("/devicemgt", cookie, "supplyThresholdTemplateMgtService", "saveThresholdTemplate", domain, lobby);
        Object ids = CentralServerFixture.amf("/devicemgt", cookie, "supplyThresholdTemplateMgtService", "loadIds", settings);
        assertEquals(String.valueOf(ids), 2, ((List<?>) ids).size());
        assertEquals("15", CentralServerFixture.poll(
                "SELECT toner_k_low_level FROM devicemgt.supplies_threshold_template WHERE template_name = 'Lobby'"));
        // its details as the template page reads them: the levels it was given, the others not set
        Long lobbyId = Long.valueOf(CentralServerFixture.poll(
                "SELECT id FROM devicemgt.supplies_threshold_template WHERE template_name = 'Lobby'"));
        Object details = untyped(cookie, "supplyThresholdTemplateMgtService", "getTemplateDetails", lobbyId, domain);
        assertTrue(String.valueOf(details), String.valueOf(details).contains("templateName=Lobby"));
        assertTrue(String.valueOf(details), String.valueOf(details).contains("transfer=15")
                && String.valueOf(details).contains("flag=empty"));
        // edited, it keeps its create date
        lobby.setResourceId(lobbyId);
        lobby.setTemplateDesc("lobby and hall printers");
        CentralServerFixture.amf("/devicemgt", cookie, "supplyThresholdTemplateMgtService", "editThresholdTemplate", domain, lobby);
        details = untyped(cookie, "supplyThresholdTemplateMgtService", "getTemplateDetails", lobbyId, domain);
        assertEquals(String.valueOf(details), "lobby and hall printers", ((Map<?, ?>) details).get("templateDesc"));
        assertFalse(String.valueOf(details), "".equals(((Map<?, ?>) details).get("createDate")));
        // a printer the user's discovery finds (of a model without a template) gets the domain's default template, which the device assignment page reads
        String run = "I24D" + System.nanoTime();
        String serial = run + "22";
        sitemanager.SiteFixture.discovered(run, "127.0.0.22");
        Long id = Long.valueOf(CentralServerFixture.poll("SELECT d.id FROM devicemgt.device d JOIN devicemgt.device_threshold_template t"
                + " ON t.device_id = d.id WHERE d.device_serial_number = '" + serial + "'"));
        Object assigned = untyped(cookie, "deviceTemplateAssignMgtService", "getThresholdTemplate", id, domain);
        assertTrue(String.valueOf(assigned), String.valueOf(assigned).contains("defaultTemplate=true"));
        // the devices of the domain's templates, as the device assignment page lists them: the printer with its template
        settings.setDeviceGroupId(Long.parseLong(CentralServerFixture.poll(
                "SELECT id FROM devicemgt.device_group WHERE type = 'ALL' AND managed_domain_id = " + domain)));
        settings.setShowDevicesFromSubgroups(true);
        settings.setSearch(serial);
        String devices = String.valueOf(untyped(cookie, "deviceTemplateAssignMgtService", "getListForDeviceAssociatedWithTemplate", settings));
        assertTrue(devices, devices.contains(serial) && devices.contains("templateName=Default"));
        assertEquals(Arrays.asList(id), longs(CentralServerFixture.amf("/devicemgt", cookie, "deviceTemplateAssignMgtService", "loadIds", settings)));
    }

    /**
     * Job 13: two printers a discovery found, the Default template removed and assigned again (the later stored first:
     * the assignments' ids are not the devices'); each row of the template's devices is its printer's, and the template
     * removed from the first's row is the first's.
     */
    @Test
    public void aTemplatesDeviceRowIsItsPrinters() throws Exception {
        CentralServerFixture.server();
        String cookie = CentralServerFixture.login();
        Long domain = Long.valueOf(CentralServerFixture.poll("SELECT id FROM sitemgt.managed_domains WHERE name = 'Default'"));
        String run = "I70T" + System.nanoTime();
        List<Long> found = sitemanager.SiteFixture.discovered(run, "127.0.0.170", "127.0.0.171");
        Long first = java.util.Collections.min(found);
        Long template = Long.valueOf(CentralServerFixture.poll(
                "SELECT id FROM devicemgt.supplies_threshold_template WHERE default_template AND domain_id = " + domain));
        untyped(cookie, "deviceTemplateAssignMgtService", "unassignThresholdTemplateToDevice", found.toArray(new Long[0]), domain);
        untyped(cookie, "deviceTemplateAssignMgtService", "assignThresholdTemplateToDevice",
                new Long[] { java.util.Collections.max(found), first }, template, domain);
        SupplyListSettings settings = new SupplyListSettings();
        settings.setManagedDomainId(domain);
        settings.setDeviceGroupId(Long.parseLong(CentralServerFixture.poll(
                "SELECT id FROM devicemgt.device_group WHERE type = 'ALL' AND managed_domain_id = " + domain)));
        settings.setShowDevicesFromSubgroups(true);
        settings.setSearch(run);
        settings.setLimit(10);
        for (int i = 0; i < 2; i++) {
            List<?> rows = (List<?>) ((Map<?, ?>) untyped(cookie, "deviceTemplateAssignMgtService",
                    "getListForDeviceAssociatedWithTemplate", settings)).get("list");
            assertEquals(String.valueOf(rows), 2 - i, rows.size());
            for (Object row : rows) {
                Number id = (Number) ((Map<?, ?>) row).get("id");
                assertEquals(String.valueOf(rows), found.get(String.valueOf(((Map<?, ?>) row).get("DeviceSerialNumber")).endsWith("170") ? 0 : 1),
                        Long.valueOf(id.longValue()));
                if (first.equals(id.longValue())) {
                    untyped(cookie, "deviceTemplateAssignMgtService", "unassignThresholdTemplateToDevice", new Long[] { first }, domain);
                }
            }
        }
        found.remove(first);
        assertEquals(found, longs(CentralServerFixture.amf("/devicemgt", cookie, "deviceTemplateAssignMgtService", "loadIds", settings)));
    }

    /** Job 13: the threshold templates listed over AMF with their descriptions and dates. */
    @Test
    public void theThresholdTemplatesAreListedWithTheirDescriptionsAndDates() throws Exception {
        CentralServerFixture.server();
        String cookie = CentralServerFixture.login();
        SupplyListSettings settings = new SupplyListSettings();
        settings.setManagedDomainId(Long.valueOf(CentralServerFixture.poll("SELECT id FROM sitemgt.managed_domains WHERE name = 'Default'")));
        settings.setFilter("Default");
        settings.setLimit(10);
        Map<?, ?> row = (Map<?, ?>) ((List<?>) ((Map<?, ?>) untyped(cookie, "supplyThresholdTemplateMgtService",
                "getThresholdTemplateList", settings)).get("list")).get(0);
        assertEquals(String.valueOf(row), "This template was created by the system.", row.get("templateDesc"));
        assertTrue(String.valueOf(row), row.get("createDate") instanceof java.util.Date);
    }

    /**
     * Job 13: a threshold template assigned to the model of a printer a discovery found and to the printer,
     * deleted: the model grid lists the model with the Default template, the printer has no template of its own, and
     * the Default is assigned to both anew.
     */
    @Test
    public void aDeletedTemplatesModelAndDeviceAreListedAndAssignedAnew() throws Exception {
        CentralServerFixture.server();
        String cookie = CentralServerFixture.login();
        Long domain = Long.valueOf(CentralServerFixture.poll("SELECT id FROM sitemgt.managed_domains WHERE name = 'Default'"));
        String run = "I83T" + System.nanoTime();
        Long device = sitemanager.SiteFixture.discovered(run, "127.0.0.172").get(0);
        CentralServerFixture.poll("SELECT id FROM devicemgt.device_threshold_template WHERE device_id = " + device);
        SupplyListSettings settings = new SupplyListSettings();
        settings.setManagedDomainId(domain);
        settings.setSearch("Printer 172");
        settings.setLimit(10);
        Long[] model = longs(untyped(cookie, "modelTemplateAssignMgtService", "loadIds", settings)).toArray(new Long[0]);
        assertEquals(1, model.length);
        SuppliesThresholdTemplateDTO gone = new SuppliesThresholdTemplateDTO();
        gone.setTemplateName(run);
        gone.setThresholdElement(new ArrayList<Map<String, Object>>());
        CentralServerFixture.amf("/devicemgt", cookie, "supplyThresholdTemplateMgtService", "saveThresholdTemplate", domain, gone);
        Long template = Long.valueOf(CentralServerFixture.poll(
                "SELECT id FROM devicemgt.supplies_threshold_template WHERE template_name = '" + run + "'"));
        untyped(cookie, "modelTemplateAssignMgtService", "assignThresholdTemplateToModel", model, template, domain, false);
        untyped(cookie, "deviceTemplateAssignMgtService", "assignThresholdTemplateToDevice", new Long[] { device }, template, domain);
        untyped(cookie, "supplyThresholdTemplateMgtService", "deleteThresholdTemplate", new Long[] { template }, domain);
        String models = String.valueOf(untyped(cookie, "modelTemplateAssignMgtService", "getListForModelAssociatedWithTemplate", settings));
        assertTrue(models, models.contains("Printer 172") && models.contains("templateName=Default"));
        assertEquals(null, untyped(cookie, "deviceTemplateAssignMgtService", "getThresholdTemplate", device, domain));
        // assigned anew: the Default to the model and to the printer, which the device grid lists with it
        template = Long.valueOf(CentralServerFixture.poll(
                "SELECT id FROM devicemgt.supplies_threshold_template WHERE default_template AND domain_id = " + domain));
        untyped(cookie, "modelTemplateAssignMgtService", "assignThresholdTemplateToModel", model, template, domain, false);
        untyped(cookie, "deviceTemplateAssignMgtService", "assignThresholdTemplateToDevice", new Long[] { device }, template, domain);
        settings.setDeviceGroupId(Long.parseLong(CentralServerFixture.poll(
                "SELECT id FROM devicemgt.device_group WHERE type = 'ALL' AND managed_domain_id = " + domain)));
        settings.setShowDevicesFromSubgroups(true);
        settings.setSearch(run);
        String devices = String.valueOf(untyped(cookie, "deviceTemplateAssignMgtService", "getListForDeviceAssociatedWithTemplate", settings));
        assertTrue(devices, devices.contains(run + "172") && devices.contains("templateName=Default"));
    }

    /** Job 13: the threshold template grid and the model template grid have their columns, named. */
    @Test
    public void theThresholdTemplateAndModelTemplateGridsHaveTheirColumns() throws Exception {
        CentralServerFixture.server();
        String cookie = CentralServerFixture.login();
        String columns = String.valueOf(untyped(cookie, "supplyThresholdTemplateMgtService", "getColumns"));
        assertTrue(columns, columns.contains("header=Description") && columns.contains("header=Created"));
        columns = String.valueOf(untyped(cookie, "modelTemplateAssignMgtService", "getColumns"));
        assertTrue(columns, columns.contains("header=Model") && columns.contains("header=Assigned"));
    }

    /** Job 13: the model template grid, a discovered printer's model among its rows, sorted by each of its columns. */
    @Test
    public void theModelTemplateGridIsSortedByEachColumn() throws Exception {
        CentralServerFixture.server();
        String cookie = CentralServerFixture.login();
        sitemanager.SiteFixture.discovered("I83M" + System.nanoTime(), "127.0.0.183");
        SupplyListSettings settings = new SupplyListSettings();
        settings.setManagedDomainId(Long.valueOf(CentralServerFixture.poll("SELECT id FROM sitemgt.managed_domains WHERE name = 'Default'")));
        settings.setLimit(500);
        for (String column : new String[] { "DeviceModelName", "templateName", "assignedDate" }) {
            List<List<Object>> models = new ArrayList<List<Object>>();
            for (String dir : new String[] { "asc", "desc" }) {
                settings.setSort(column);
                settings.setDir(dir);
                List<?> rows = (List<?>) ((Map<?, ?>) untyped(cookie, "modelTemplateAssignMgtService",
                        "getListForModelAssociatedWithTemplate", settings)).get("list");
                assertFalse(column, rows.isEmpty());
                List<Object> names = new ArrayList<Object>();
                for (Object row : rows) {
                    names.add(((Map<?, ?>) row).get("DeviceModelName"));
                }
                models.add(names);
            }
            // a model's name is its row's own: sorted down, the rows are those sorted up, reversed
            if (column.equals("DeviceModelName")) {
                java.util.Collections.reverse(models.get(1));
                assertEquals(models.get(0), models.get(1));
            }
        }
    }

    /** Job 13: a domain's supplies change thresholds answer the defaults until others are saved over remoting. */
    @Test
    public void theSuppliesChangeThresholdsAreSavedOverTheDefaults() throws Exception {
        CentralServerFixture.server();
        String cookie = CentralServerFixture.login();
        Long domain = Long.valueOf(CentralServerFixture.poll("SELECT id FROM sitemgt.managed_domains WHERE name = 'Default'"));
        MarkerSuppliesChangeThreshold settings = (MarkerSuppliesChangeThreshold) CentralServerFixture.amf("/devicemgt", cookie,
                "markerSuppliesChangeThresholdMgtService", "getSettings", domain);
        assertEquals(Arrays.asList(10, 90), Arrays.asList(settings.getMinThreshold(), settings.getMaxThreshold()));
        settings.setMinThreshold(5);
        settings.setMaxThreshold(80);
        CentralServerFixture.amf("/devicemgt", cookie, "markerSuppliesChangeThresholdMgtService", "save", settings);
        settings = (MarkerSuppliesChangeThreshold) CentralServerFixture.amf("/devicemgt", cookie,
                "markerSuppliesChangeThresholdMgtService", "getSettings", domain);
        assertEquals(Arrays.asList(5, 80), Arrays.asList(settings.getMinThreshold(), settings.getMaxThreshold()));
        assertEquals("1", CentralServerFixture.poll(
                "SELECT count(*) FROM devicemgt.marker_supplies_change_threshold WHERE domain_id = " + domain));
    }

    /** Job 13: the toner a device reports is traced as its supply's lifecycle, which the supplies remaining page lists. */
    @Test
    public void aDevicesReportedTonerIsListedWithItsRemainingLevel() throws Exception {
        CentralServerFixture.server();
        String cookie = CentralServerFixture.login();
        Long domain = Long.valueOf(CentralServerFixture.poll("SELECT id FROM sitemgt.managed_domains WHERE name = 'Default'"));
        String serial = "I24R" + System.nanoTime();
        Long id = sitemanager.SiteFixture.discovered(serial, "127.0.0.35").get(0);
        Object deviceManager = CentralServerFixture.service("com.samsung.solution.app.devicemgt.central.localapi.IDeviceManager");
        Object device = deviceManager.getClass().getMethod("getDevice", Long.class).invoke(deviceManager, id);
        Class<?> iDevice = CentralServerFixture.hostLoader().loadClass("net.obsalio.devicemanagement.types.IDevice");
        Map<String, Object> own = new HashMap<String, Object>();
        own.put("parentId", Integer.valueOf(CentralServerFixture.poll(
                "SELECT id FROM devicemgt.device_group WHERE type = 'GROUPED' AND managed_domain_id = " + domain)));
        own.put("title", "Toner " + serial);
        own.put("description", "supplies remaining");
        CentralServerFixture.amf("/devicemgt", cookie, "deviceManagementService", "createGroup", own);
        Long group = Long.valueOf(CentralServerFixture.poll("SELECT id FROM devicemgt.device_group WHERE name = 'Toner " + serial + "'"));
        CentralServerFixture.amf("/devicemgt", cookie, "deviceManagementService", "moveDevices", new Long[] { id }, group);

        ClassLoader host = CentralServerFixture.hostLoader();
        Class<?> suppliesClass = host.loadClass("com.samsung.solution.app.devicemgt.central.localapi.tables.MarkerSupplies");
        Object toner = suppliesClass.newInstance();
        Class<?> type = host.loadClass("net.obsalio.devicemanagement.properties.types.IMarkerSupplies$MarkerSuppliesTypeEnum");
        suppliesClass.getMethod("setPrtMarkerSuppliesType", type).invoke(toner, type.getMethod("valueOf", String.class).invoke(null, "Toner"));
        suppliesClass.getMethod("setPrtMarkerColorantValue", String.class).invoke(toner, "black");
        suppliesClass.getMethod("setPrtMarkerSuppliesLevel", Integer.class).invoke(toner, 40);
        suppliesClass.getMethod("setPrtMarkerSuppliesMaxCapacity", Integer.class).invoke(toner, 100);
        suppliesClass.getMethod("setTotalPages", Integer.class).invoke(toner, 1200);
        Object table = host.loadClass("net.obsalio.devicemanagement.properties.IDeviceProperties").getField("MarkerSuppliesTable").get(null);
        deviceManager.getClass().getMethod("updateDevice", iDevice, Collection.class).invoke(deviceManager, device, Arrays.asList(
                table.getClass().getMethod("createPropertyWithValue", Object.class).invoke(table, new ArrayList<Object>(Arrays.asList(toner)))));
        assertEquals("40 Ready", CentralServerFixture.poll("SELECT current_remaining || ' ' || status FROM"
                + " devicemgt.marker_supplies_lifecycle_details WHERE device_id = " + id));

        SupplyListSettings settings = new SupplyListSettings();
        settings.setManagedDomainId(domain);
        settings.setDeviceGroupId(group);
        settings.setShowDevicesFromSubgroups(true);
        settings.setLimit(10);
        String rows = String.valueOf(untyped(cookie, "supplyRemainingMgtService", "getRemainingList", settings));
        assertTrue(rows, rows.contains(serial) && rows.contains("currentRemaining=40%"));
        Object ids = CentralServerFixture.amf("/devicemgt", cookie, "supplyRemainingMgtService", "loadIds", settings);
        assertEquals(String.valueOf(ids), 1, ((List<?>) ids).size());
        String summary = String.valueOf(untyped(cookie, "supplyRemainingMgtService", "getSuppliesStatusSummary", settings));
        assertTrue(summary, summary.matches(".*Ready=1(\\.0)?\\b.*"));
        // job 7: the toner widget counts and lists its group's current toners by status and colour
        Map<String, Object> widget = new HashMap<String, Object>();
        widget.put("deviceGroupId", Integer.valueOf(group.intValue()));
        widget.put("showDevicesFromSubgroups", Boolean.TRUE);
        widget.put("columns", new ArrayList<String>(Arrays.asList("DeviceSerialNumber", "currentRemaining")));
        String counts = String.valueOf(untyped(cookie, "tonerStatusWidgetService", "getTotalCount", widget));
        assertTrue(counts, counts.matches(".*\\{(id=Normal, Black=1(\\.0)?|Black=1(\\.0)?, id=Normal)\\}.*"));
        widget.put("filter", "Normal,Black");
        widget.put("limit", -1); // no paging: every row
        rows = String.valueOf(untyped(cookie, "tonerStatusWidgetService", "getListWithTotal", widget));
        assertTrue(rows, rows.contains(serial) && rows.contains("currentRemaining=40"));
        // job 40: the mobile dashboard's toner widget of the group
        CentralServerFixture.amf("/devicemgt", cookie, "mobileDashboardDeviceMgtManager", "getWidgetList");
        Map<String, Object> mobile = new HashMap<String, Object>();
        mobile.put("widget", "TONER_STATUS");
        mobile.put("group", String.valueOf(group));
        mobile.put("limit", "10");
        mobile.put("from", "0");
        String options = String.valueOf(untyped(cookie, "mobileDashboardDeviceMgtManager", "getOptionList", mobile));
        assertTrue(options, options.matches("(?s).*\"?Normal Black\"?[:=]1(\\.0)?\\b.*"));
        mobile.put("option", "Normal,Black");
        rows = String.valueOf(untyped(cookie, "mobileDashboardDeviceMgtManager", "getDeviceListWithTotal", mobile));
        assertTrue(rows, rows.contains(serial));
    }

    /** Job 50: a data collection schedule made over remoting is listed, and deleted with deleteSchedules. */
    @Test
    public void aDataCollectionScheduleIsMadeAndDeleted() throws Exception {
        CentralServerFixture.server();
        String cookie = CentralServerFixture.login();
        String name = "Night " + System.nanoTime();
        DataCollectionScheduleParams params = new DataCollectionScheduleParams();
        params.setTaskName(name);
        params.setScheduleInterval("Daily");
        params.setProperties(new ArrayList<String>(Arrays.asList("Status")));
        CentralServerFixture.amf("/devicemgt", cookie, "dataCollectionMgtService", "createSchedule", params);
        Integer id = Integer.valueOf(CentralServerFixture.poll("SELECT resource_id FROM spireq.scheduled_task WHERE task_name = '" + name + "'"));
        assertEquals(CentralServerFixture.ADMIN, CentralServerFixture.poll("SELECT user_id FROM spireq.scheduled_task WHERE resource_id = " + id));
        assertTrue(longs(CentralServerFixture.amf("/devicemgt", cookie, "dataCollectionMgtService", "getDataCollectionSchedulesIds"))
                .contains(id.longValue()));
        untyped(cookie, "dataCollectionMgtService", "deleteSchedules", new ArrayList<Integer>(Arrays.asList(id)));
        assertEquals("0", CentralServerFixture.poll("SELECT count(*) FROM spireq.scheduled_task WHERE task_name = '" + name + "'"));
    }

    /**
     * Job 6: a printer that the user's discovery on the site finds is stored in its domain's "Ungrouped" group, listed over remoting, moved to a group
     * made over remoting, listed there, and deleted with blocking: it is then on the blocked list, and
     * refused when discovery finds it again.
     */
    @Test
    public void aDeviceIsAddedListedGroupedMovedAndBlocked() throws Exception {
        CentralServerFixture.server();
        String cookie = CentralServerFixture.login();
        Long domain = Long.valueOf(CentralServerFixture.poll("SELECT id FROM sitemgt.managed_domains WHERE name = 'Default'"));
        Integer grouped = Integer.valueOf(CentralServerFixture.poll(
                "SELECT id FROM devicemgt.device_group WHERE type = 'GROUPED' AND managed_domain_id = " + domain));
        String run = "I24B" + System.nanoTime();
        String serial = run + "23";
        Integer id = sitemanager.SiteFixture.discovered(run, "127.0.0.23").get(0).intValue();
        String host = CentralServerFixture.poll("SELECT device_host_name FROM devicemgt.device WHERE id = " + id);
        Integer ungrouped = Integer.valueOf(CentralServerFixture.poll("SELECT g.id FROM devicemgt.device_group g"
                + " JOIN devicemgt.group_device d ON d.group_id = g.id WHERE g.type = 'UNGROUPED' AND d.device_id = " + id));
        assertTrue(String.valueOf(deviceIds(cookie, ungrouped)), deviceIds(cookie, ungrouped).contains(id.longValue()));

        Map<String, Object> lobby = new HashMap<String, Object>();
        lobby.put("parentId", grouped);
        lobby.put("title", "Lobby " + serial);
        lobby.put("description", "lobby printers");
        CentralServerFixture.amf("/devicemgt", cookie, "deviceManagementService", "createGroup", lobby);
        Integer group = Integer.valueOf(CentralServerFixture.poll(
                "SELECT id FROM devicemgt.device_group WHERE name = 'Lobby " + serial + "'"));
        CentralServerFixture.amf("/devicemgt", cookie, "deviceManagementService", "moveDevices", new Long[] { id.longValue() },
                group.longValue());
        assertTrue(String.valueOf(deviceIds(cookie, group)), deviceIds(cookie, group).contains(id.longValue()));
        assertFalse(String.valueOf(deviceIds(cookie, ungrouped)), deviceIds(cookie, ungrouped).contains(id.longValue()));
        // job 41: the group's device list exported, its columns named by 021's RESOURCE.PROPERTY_LISTING menus of IDevice
        String xml = CentralServerFixture.answer(CentralServerFixture.url("/devicemgt/exportDeviceList.do?format=xml&deviceGroupId="
                + group + "&columns=DeviceSerialNumber&columns=DeviceHostName"), cookie);
        assertTrue(xml, xml.contains(serial) && xml.contains(host));
        // and printed, an HTML table of the same rows
        String html = CentralServerFixture.answer(CentralServerFixture.url("/devicemgt/printDeviceList.do?deviceGroupId="
                + group + "&columns=DeviceSerialNumber&columns=DeviceHostName"), cookie);
        assertTrue(html, html.contains("<td>" + serial + "</td>") || html.contains(">" + serial + "<"));

        CentralServerFixture.amf("/devicemgt", cookie, "deviceManagementService", "deleteDevices", new Long[] { id.longValue() }, true);
        assertEquals("BLOCKED", CentralServerFixture.poll("SELECT availability FROM devicemgt.device WHERE id = " + id));
        Map<String, Object> settings = new HashMap<String, Object>();
        settings.put("columns", new ArrayList<String>(Arrays.asList("DeviceHostName")));
        settings.put("pageSize", 500);
        settings.put("pageNumber", 1);
        settings.put("managedDomainResourceId", domain.intValue());
        List<Long> blocked = longs(CentralServerFixture.amf("/devicemgt", cookie, "blockedDeviceListManagementService", "loadIds",
                settings));
        assertTrue(String.valueOf(blocked), blocked.contains(id.longValue()));
        // with no domain named, the list of every domain holds it too
        settings.remove("managedDomainResourceId");
        assertTrue(longs(CentralServerFixture.amf("/devicemgt", cookie, "blockedDeviceListManagementService", "loadIds", settings))
                .contains(id.longValue()));
        settings.put("managedDomainResourceId", domain.intValue());

        // found again by the user's discovery, a blocked device is refused with its message (017's XOA_MessageCode, in the
        // discovery's results over AMF) and stays blocked
        org.snmp4j.Snmp printer = sitemanager.SiteManagerJobsTest.printers(run, "127.0.0.23");
        try {
            String last = CentralServerFixture.poll("SELECT coalesce(max(id), 0) FROM devicemgt.discovery_result");
            sitemanager.SiteManagerJobsTest.discover(cookie, "Again " + run, "127.0.0.23", "127.0.0.23", null);
            String query = "SELECT discovery_track_id FROM devicemgt.discovery_result WHERE id > " + last
                    + " AND device_serial_number = '" + serial + "'";
            String track = CentralServerFixture.poll(query);
            Map<String, Object> results = new flex.messaging.io.amf.ASObject(
                    "com.samsung.solution.app.devicemgt.central.web.discovery.DiscoveryResultModelParameters");
            results.put("discoveryTaskTrackId", Long.valueOf(track == null ? CentralServerFixture.poll(query) : track));
            results.put("pageSize", 10);
            String refused = String.valueOf(untyped(cookie, "discoveryManagementService", "getDiscoveryResults", results));
            // (the refusal is written once the discovery has judged the device)
            for (int i = 0; i < 60 && !refused.contains("The device is blocked."); i++) {
                Thread.sleep(500);
                refused = String.valueOf(untyped(cookie, "discoveryManagementService", "getDiscoveryResults", results));
            }
            assertTrue(refused, refused.contains(serial) && refused.contains("The device is blocked."));
        } finally {
            printer.close();
        }
        assertEquals("BLOCKED", CentralServerFixture.poll("SELECT string_agg(availability, ',') FROM devicemgt.device"
                + " WHERE device_serial_number = '" + serial + "'"));
        // unblocked, it is off the blocked list and found again by discovery it is added again
        CentralServerFixture.amf("/devicemgt", cookie, "blockedDeviceListManagementService", "unblockDevices",
                new ArrayList<Integer>(Arrays.asList(id)));
        blocked = longs(CentralServerFixture.amf("/devicemgt", cookie, "blockedDeviceListManagementService", "loadIds", settings));
        assertFalse(String.valueOf(blocked), blocked.contains(id.longValue()));
        assertEquals(id.longValue(), sitemanager.SiteFixture.discovered(run, "127.0.0.23").get(0).longValue());
        assertEquals("AVAILABLE", CentralServerFixture.poll("SELECT availability FROM devicemgt.device WHERE id = " + id));
    }

    /**
     * Job 6: a custom filter saved over remoting (the device list's filter panel) is listed with its
     * condition, picks its devices out of the device list, and is deleted.
     */
    @Test
    public void aCustomFilterPicksItsDevicesFromTheDeviceList() throws Exception {
        CentralServerFixture.server();
        String cookie = CentralServerFixture.login();
        Long domain = Long.valueOf(CentralServerFixture.poll("SELECT id FROM sitemgt.managed_domains WHERE name = 'Default'"));
        String serial = "I24F" + System.nanoTime();
        Long id = sitemanager.SiteFixture.discovered(serial, "127.0.0.24", "127.0.0.25").get(0);
        String host = CentralServerFixture.poll("SELECT device_host_name FROM devicemgt.device WHERE id = " + id);
        Map<String, Object> condition = new HashMap<String, Object>();
        condition.put("property", "DeviceHostName");
        condition.put("compoundOption", "STR_EQ");
        condition.put("propertyValue", host);
        Map<String, Object> filter = new HashMap<String, Object>();
        filter.put("filterName", "Filter " + serial);
        filter.put("filterMatch", "and");
        filter.put("properties", new Object[] { condition });
        CentralServerFixture.amf("/devicemgt", cookie, "deviceManagementService", "addCustomFilter", domain, filter);
        Map<?, ?> saved = null;
        for (Object listed : (List<?>) untyped(cookie, "deviceManagementService", "getCustomFilters", domain)) {
            if (("Filter " + serial).equals(((Map<?, ?>) listed).get("name"))) {
                saved = (Map<?, ?>) listed;
            }
        }
        assertTrue(String.valueOf(saved), String.valueOf(saved).contains("propertyValue=" + host));

        Map<String, Object> settings = new HashMap<String, Object>();
        settings.put("deviceGroupId", Integer.valueOf(CentralServerFixture.poll(
                "SELECT id FROM devicemgt.device_group WHERE type = 'ALL' AND managed_domain_id = " + domain)));
        settings.put("showDevicesFromSubgroups", Boolean.TRUE);
        settings.put("deviceFilter", String.valueOf(((Number) saved.get("id")).longValue()));
        settings.put("columns", new ArrayList<String>(Arrays.asList("DeviceHostName")));
        assertEquals(Arrays.asList(id), longs(CentralServerFixture.amf("/devicemgt", cookie, "deviceManagementService", "loadIds",
                settings)));
        // a virtual group made by the same condition holds the device
        Map<String, Object> group = new HashMap<String, Object>(filter);
        group.put("groupName", "Virtual " + serial);
        Integer custom = Integer.valueOf(CentralServerFixture.poll(
                "SELECT id FROM devicemgt.device_group WHERE type = 'VIRTUAL_CUSTOM_GROUP' AND managed_domain_id = " + domain));
        group.put("parentId", custom);
        CentralServerFixture.amf("/devicemgt", cookie, "deviceManagementService", "createVGroup", group);
        assertEquals(String.valueOf(id), CentralServerFixture.poll("SELECT gd.device_id FROM devicemgt.group_device gd JOIN"
                + " devicemgt.device_group g ON g.id = gd.group_id WHERE g.name = 'Virtual " + serial + "'"));
        // the groups' trees opened (the domain's, the virtual groups', then the custom groups': the group made) and the group edited
        String tree = untyped(cookie, "deviceManagementService", "getRootGroup", domain) + " "
                + untyped(cookie, "deviceManagementService", "getRootVGroups", domain) + " "
                + untyped(cookie, "deviceManagementService", "getVGroups", custom.longValue());
        assertTrue(tree, tree.contains("type=ALL") && tree.matches("(?s).*title=Virtual " + serial + "\\b.*"));
        String edited = String.valueOf(untyped(cookie, "deviceManagementService", "loadGroupById", Long.valueOf(CentralServerFixture.poll(
                "SELECT id FROM devicemgt.device_group WHERE name = 'Virtual " + serial + "'"))));
        assertTrue(edited, edited.contains("propertyValue=" + host));
        // edited with a condition given anew (another host name), the filter picks no device
        filter.put("id", String.valueOf(((Number) saved.get("id")).longValue()));
        condition.put("propertyValue", host + "-other");
        CentralServerFixture.amf("/devicemgt", cookie, "deviceManagementService", "updateCustomFilter", filter);
        assertEquals(new ArrayList<Long>(), longs(CentralServerFixture.amf("/devicemgt", cookie, "deviceManagementService", "loadIds",
                settings)));
        CentralServerFixture.amf("/devicemgt", cookie, "deviceManagementService", "deleteCustomFilter",
                ((Number) saved.get("id")).longValue());
        assertEquals("0", CentralServerFixture.poll("SELECT count(*) FROM devicemgt.custom_filter WHERE name = 'Filter " + serial + "'"));
    }

    /**
     * Job 15: the print counters that data collection reports for a device (the device manager's
     * update path; a device keeps counters from its first report on, which sets the base time of
     * the counters' rate) are its usage information over remoting.
     */
    @Test
    public void aDevicesCountersAreItsUsageInformation() throws Exception {
        CentralServerFixture.server();
        String cookie = CentralServerFixture.login();
        Long domain = Long.valueOf(CentralServerFixture.poll("SELECT id FROM sitemgt.managed_domains WHERE name = 'Default'"));
        Long id = sitemanager.SiteFixture.discovered("I24C" + System.nanoTime(), "127.0.0.26").get(0);
        Object deviceManager = CentralServerFixture.service("com.samsung.solution.app.devicemgt.central.localapi.IDeviceManager");
        Object device = deviceManager.getClass().getMethod("getDevice", Long.class).invoke(deviceManager, id);
        Class<?> iDevice = CentralServerFixture.hostLoader().loadClass("net.obsalio.devicemanagement.types.IDevice");

        ClassLoader host = CentralServerFixture.hostLoader();
        Class<?> unitClass = host.loadClass("com.samsung.solution.app.devicemgt.central.localapi.tables.MarkerCounterUnit");
        Object unit = unitClass.newInstance();
        for (String[] value : new String[][] { { "Color", "MonoColor" }, { "Duplex", "Simplex" }, { "JobType", "Print" },
            { "MediaSize", "A4" }, { "Unit", "Impressions" } }) {
            Class<?> type = host.loadClass("net.obsalio.devicemanagement.properties.types.IMarkerCounterUnit$" + value[0] + "Enum");
            unitClass.getMethod("set" + value[0], type).invoke(unit, type.getMethod("valueOf", String.class).invoke(null, value[1]));
        }
        unitClass.getMethod("setValue", Long.class).invoke(unit, 1234L);
        Object countersTable = host.loadClass("net.obsalio.devicemanagement.properties.IDeviceProperties").getField("CountersTable").get(null);
        Object counters = countersTable.getClass().getMethod("createPropertyWithValue", Object.class).invoke(countersTable,
                new ArrayList<Object>(Arrays.asList(unit)));
        deviceManager.getClass().getMethod("updateDevice", iDevice, Collection.class).invoke(deviceManager, device,
                Arrays.asList(counters));
        assertEquals("1234", CentralServerFixture.poll("SELECT value FROM devicemgt.device_counters_table WHERE device_id = " + id));
        Object usage = untyped(cookie, "deviceUsageInfoService", "getDeviceUsageInfo", id);
        assertTrue(String.valueOf(usage), String.valueOf(usage).contains("jobValue=1234"));
    }

    /**
     * Job 43: 021's device REST provider, served by 105's gateway at /devicemgt/rest, lists a device (one that the
     * user's discovery found: SiteManagerJobsTest's job 5 step calls this) to a request signed with the session token
     * of the API consumer whose key and secret the start's settings name (README); the same request unsigned is
     * refused.
     */
    public static void theDeviceRestApiListsADeviceToASignedRequestOnly(String serial) throws Exception {
        String key = "consumer-" + System.nanoTime();
        String secret = Long.toHexString(new SecureRandom().nextLong());
        System.setProperty("xoa.rest.api.consumer.key", key);
        System.setProperty("xoa.rest.api.consumer.secret", secret);
        SessionToken token = new SessionToken(key, secret);
        String uri = "/devicemgt/rest/devices";
        String body = "{\"startIndex\":0,\"maxResultSetSize\":10,\"criterionList\":[{\"operation\":\"eq\","
                + "\"propertyName\":\"DeviceSerialNumber\",\"propertyValue\":\"" + serial + "\",\"propertyType\":\"String\"}]}";
        String signature = token.sign(uri + "&" + token.getOAuthTokenNormalized("") + "&" + body);
        String[] answer = null;
        for (int i = 0; i < 60 && (answer == null || !"200".equals(answer[0])); i++) {
            Thread.sleep(answer == null ? 0 : 500);
            answer = restListing(uri, token.toOAuthToken(signature, ""), body);
        }
        assertEquals(answer[1], "200", answer[0]);
        assertTrue(answer[1], answer[1].contains("\"serialNumber\":\"" + serial + "\""));
        String[] unsigned = restListing(uri, token.toOAuthToken(null, ""), body);
        assertFalse(unsigned[1], unsigned[0].startsWith("2"));
        assertFalse(unsigned[1], unsigned[1].contains(serial));
    }

    /**
     * Job 43: the groups and the open troubles of a printer (TroubleSuppliesReportsJobsTest's job 12 step calls this
     * with its cover open) over the device REST provider to signed requests; unsigned, refused whatever their Accept;
     * a device that is not there is answered with its message code in the error header.
     */
    public static void theDeviceRestApiListsADevicesGroupsAndTroubles(Long id, String group) throws Exception {
        String key = "consumer-" + System.nanoTime();
        String secret = Long.toHexString(new SecureRandom().nextLong());
        System.setProperty("xoa.rest.api.consumer.key", key);
        System.setProperty("xoa.rest.api.consumer.secret", secret);
        SessionToken token = new SessionToken(key, secret);
        String body = "{\"startIndex\":0,\"maxResultSetSize\":50}";
        String uri = "/devicemgt/rest/devices/" + id + "/devicegroups";
        String[] answer = restListing(uri, token.toOAuthToken(token.sign(uri + "&" + token.getOAuthTokenNormalized("") + "&" + body), ""), body);
        assertTrue(answer[0] + answer[1], "200".equals(answer[0]) && answer[1].contains("\"name\":\"" + group + "\""));
        uri = "/devicemgt/rest/devices/" + id + "/devicetroubles";
        answer = restListing(uri, token.toOAuthToken(token.sign(uri + "&" + token.getOAuthTokenNormalized("") + "&" + body), ""), body);
        assertTrue(answer[0] + answer[1], "200".equals(answer[0]) && answer[1].matches("(?s).*\"code\":1[,}].*") && answer[1].contains("\"severity\":\"Warning\""));
        answer = restListing(uri, token.toOAuthToken(null, ""), body, "*/*");
        assertFalse(answer[1], answer[0].startsWith("2") || answer[1].contains("Warning"));
        uri = "/devicemgt/rest/devices/0";
        answer = restListing(uri, token.toOAuthToken(token.sign(uri + "&" + token.getOAuthTokenNormalized("") + "&" + body), ""), body);
        assertTrue(answer[0] + " " + answer[2], "500".equals(answer[0]) && String.valueOf(answer[2]).matches("E\\w{4}U\\w{4}"));
    }

    /**
     * Job 12: the alert table and detected error state that a device's data collection reports (the
     * collection a trap starts, DevicePropertyChangeListener) with its cover open are recorded as the
     * device's current error, listed by 021's trouble service over remoting; reported again without
     * them, the error is closed (it keeps its row with an end time) and no longer listed.
     */
    @Test
    public void anOpenCoverReportedIsTheDevicesCurrentErrorUntilItIsClosed() throws Exception {
        CentralServerFixture.server();
        String cookie = CentralServerFixture.login();
        Long domain = Long.valueOf(CentralServerFixture.poll("SELECT id FROM sitemgt.managed_domains WHERE name = 'Default'"));
        // TroubleManagerImpl stores each domain's trouble descriptors at the start (door opened: code 1, Warning)
        assertEquals("Warning", CentralServerFixture.poll("SELECT custom_severity_level FROM devicemgt.trouble_descriptor"
                + " WHERE trouble_code = 1 AND managed_domain_id = " + domain));
        String serial = "I24T" + System.nanoTime();
        Long id = sitemanager.SiteFixture.discovered(serial, "127.0.0.27").get(0);
        Object deviceManager = CentralServerFixture.service("com.samsung.solution.app.devicemgt.central.localapi.IDeviceManager");
        Object device = deviceManager.getClass().getMethod("getDevice", Long.class).invoke(deviceManager, id);
        Class<?> iDevice = CentralServerFixture.hostLoader().loadClass("net.obsalio.devicemanagement.types.IDevice");
        // in a group of its own, whose recovery times (job 17) are only its troubles'
        Map<String, Object> own = new HashMap<String, Object>();
        own.put("parentId", Integer.valueOf(CentralServerFixture.poll(
                "SELECT id FROM devicemgt.device_group WHERE type = 'GROUPED' AND managed_domain_id = " + domain)));
        own.put("title", "Cover " + serial);
        own.put("description", "recovery times");
        CentralServerFixture.amf("/devicemgt", cookie, "deviceManagementService", "createGroup", own);
        Long group = Long.valueOf(CentralServerFixture.poll("SELECT id FROM devicemgt.device_group WHERE name = 'Cover " + serial + "'"));
        CentralServerFixture.amf("/devicemgt", cookie, "deviceManagementService", "moveDevices", new Long[] { id }, group);

        ClassLoader host = CentralServerFixture.hostLoader();
        // job 17: the user makes the door open critical (its outages count against the operation rate), to be fixed within an hour
        troubleSettings(cookie, domain, "Critical", "3600");
        Class<?> alertClass = host.loadClass("com.samsung.solution.app.devicemgt.central.localapi.tables.Alert");
        Object alert = alertClass.newInstance();
        for (String[] value : new String[][] { { "Group", "Cover" }, { "Code", "CoverOpen" }, { "SeverityLevel", "Critical" },
            { "TrainingLevel", "Untrained" } }) {
            Class<?> type = host.loadClass("net.obsalio.devicemanagement.properties.types.IAlert$" + value[0] + "Enum");
            alertClass.getMethod("setPrtAlert" + value[0], type).invoke(alert, type.getMethod("valueOf", String.class).invoke(null, value[1]));
        }
        alertClass.getMethod("setPrtAlertLocation", Integer.class).invoke(alert, 501);
        alertClass.getMethod("setPrtAlertIndex", Integer.class).invoke(alert, 1);
        alertClass.getMethod("setPrtAlertGroupIndex", Integer.class).invoke(alert, 1);
        alertClass.getMethod("setPrtAlertDescription", String.class).invoke(alert, "Cover open");
        Class<?> properties = host.loadClass("net.obsalio.devicemanagement.properties.IDeviceProperties");
        Object alertTable = properties.getField("AlertTable").get(null);
        Object errorState = properties.getField("PrinterDetectedErrorState").get(null);
        Method withValue = alertTable.getClass().getMethod("createPropertyWithValue", Object.class);
        // the cover open: an alert of group Cover, code CoverOpen, and the door open bit (0x0800) of the error state
        deviceManager.getClass().getMethod("updateDevice", iDevice, Collection.class).invoke(deviceManager, device,
                Arrays.asList(withValue.invoke(alertTable, new ArrayList<Object>(Arrays.asList(alert))),
                        withValue.invoke(errorState, "0008")));
        assertEquals("Critical", CentralServerFixture.poll("SELECT severity_level FROM devicemgt.device_trouble"
                + " WHERE trouble_code = 1 AND trouble_date_end IS NULL AND device_id = " + id));
        assertEquals("CoverOpen", CentralServerFixture.poll("SELECT alert_code FROM devicemgt.device_raw_trouble WHERE device_id = " + id));
        List<?> current = currentTroubles(cookie, id);
        assertEquals(String.valueOf(current), 1, current.size());
        // the description is 017's text of the trouble's key (devicemgt.alertmgt.alertname.door_open)
        assertTrue(String.valueOf(current), String.valueOf(current).contains("Door open"));
        // job 7: the error widgets of its group count and list it (the devices' listing joined with their troubles')
        Map<String, Object> widget = new HashMap<String, Object>();
        widget.put("deviceGroupId", Integer.valueOf(group.intValue()));
        widget.put("showDevicesFromSubgroups", Boolean.TRUE);
        widget.put("critical", Boolean.TRUE);
        widget.put("lessOneWeek", Boolean.TRUE);
        widget.put("columns", new ArrayList<String>(Arrays.asList("DeviceHostName", "troubleSeverityLevel")));
        String counts = String.valueOf(untyped(cookie, "currentErrorWidgetService", "getTotalCount", widget));
        assertTrue(counts, counts.matches(".*\\{(id=Critical, value=1(\\.0)?|value=1(\\.0)?, id=Critical)\\}.*"));
        counts = String.valueOf(untyped(cookie, "unresolvedErrorsWidgetService", "getTotalCount", widget));
        assertTrue(counts, counts.matches(".*lessOneWeek=1(\\.0)?\\b.*"));
        String rows = String.valueOf(untyped(cookie, "currentErrorWidgetService", "getListWithTotal", widget));
        assertTrue(rows, rows.contains("printer27") && rows.contains("Critical"));
        widget.put("limit", -1); // no paging: every row
        rows = String.valueOf(untyped(cookie, "unresolvedErrorsWidgetService", "getListWithTotal", widget));
        assertTrue(rows, rows.contains("printer27"));
        // job 40: the mobile dashboard's error widgets of the group
        CentralServerFixture.amf("/devicemgt", cookie, "mobileDashboardDeviceMgtManager", "getWidgetList");
        Map<String, Object> mobile = new HashMap<String, Object>();
        mobile.put("widget", "CURRENT_ERROR");
        mobile.put("group", String.valueOf(group));
        mobile.put("limit", "10");
        mobile.put("from", "0");
        String options = String.valueOf(untyped(cookie, "mobileDashboardDeviceMgtManager", "getOptionList", mobile));
        assertTrue(options, options.matches("(?s).*\"?Critical\"?[:=]1(\\.0)?\\b.*"));
        rows = String.valueOf(untyped(cookie, "mobileDashboardDeviceMgtManager", "getDeviceListWithTotal", mobile));
        assertTrue(rows, rows.contains(serial) && rows.contains("troubleDateBegin"));
        mobile.put("widget", "UNRESOLVED_ERRORS");
        options = String.valueOf(untyped(cookie, "mobileDashboardDeviceMgtManager", "getOptionList", mobile));
        assertTrue(options, options.matches("(?s).*\"?lessOneWeek\"?[:=]1(\\.0)?\\b.*"));

        deviceManager.getClass().getMethod("updateDevice", iDevice, Collection.class).invoke(deviceManager, device,
                Arrays.asList(withValue.invoke(alertTable, new ArrayList<Object>()), withValue.invoke(errorState, "0000")));
        assertEquals("t", CentralServerFixture.poll("SELECT trouble_date_end IS NOT NULL FROM devicemgt.device_trouble"
                + " WHERE trouble_code = 1 AND device_id = " + id));
        assertEquals(String.valueOf(currentTroubles(cookie, id)), 0, currentTroubles(cookie, id).size());
        assertFalse(String.valueOf(untyped(cookie, "currentErrorWidgetService", "getTotalCount", widget)).contains("Critical"));
        // job 17: the closed trouble is its group's recovery-time fact of the day (one trouble: its time open is the longest)
        assertEquals("1 true", CentralServerFixture.poll("SELECT trouble_count || ' ' || (average_time = maximum_time) FROM"
                + " devicemgt.device_recovery_time_by_alert WHERE trouble_code = 1 AND device_group_id = " + group));
        // job 17: the group's SLA trouble-fix rate over these days, the trouble's code with its number (troubleFixRateAnalysisManager)
        long now = System.currentTimeMillis();
        Map<String, Object> period = new HashMap<String, Object>();
        period.put("from", String.valueOf(now - 86400000L));
        period.put("to", String.valueOf(now + 86400000L));
        Map<String, Object> sla = new HashMap<String, Object>();
        sla.put("groupId", group);
        sla.put("period", period);
        sla.put("start", 0);
        sla.put("limit", 10);
        String rate = String.valueOf(untyped(cookie, "troubleFixRateAnalysisManager", "getPagedData", sla));
        assertTrue(rate, rate.contains("Door open [1]") && rate.contains("operationRateTroubleCount=1") && rate.contains("total=1"));
        // job 17: the device's operation rate over these two days (one outage of a moment: 99 %) and its supply provision
        // rate (the trouble fixed within its hour: 100 %)
        CentralServerFixture.poll("SELECT trouble_count FROM devicemgt.device_supply_provision_rate WHERE device_id = " + id);
        rate = String.valueOf(untyped(cookie, "operationRateAnalysisManager", "getPagedData", sla));
        assertTrue(rate, rate.contains("operationRateTroubleCount=1") && rate.contains("operationRateOperationRate=99") && rate.contains("total=1"));
        rate = String.valueOf(untyped(cookie, "supplyProvisionRateAnalysisManager", "getPagedData", sla));
        assertTrue(rate, rate.contains("supplyProvisionRateProcessedInTime=1") && rate.contains("supplyProvisionRateInTimeRate=100")
                && rate.contains("total=1"));
        troubleSettings(cookie, domain, "Warning", null);
    }

    /**
     * Job 17: two critical troubles of a printer that overlap (its cover opens, then its paper jams, and the cover
     * closes before the jam is cleared) are one outage, of both troubles, in the device's operation rate.
     */
    @Test
    public void overlappingCriticalTroublesAreOneOutageOfBoth() throws Exception {
        CentralServerFixture.server();
        String cookie = CentralServerFixture.login();
        Long domain = Long.valueOf(CentralServerFixture.poll("SELECT id FROM sitemgt.managed_domains WHERE name = 'Default'"));
        Long id = sitemanager.SiteFixture.discovered("I17O" + System.nanoTime(), "127.0.0.47").get(0);
        troubleSettings(cookie, domain, "Critical", "3600"); // the door open critical, as the paper jam (code 5) is
        String open = "SELECT count(*) FROM devicemgt.device_trouble WHERE trouble_date_end IS NULL AND device_id = " + id;
        reportAlerts(id, "CoverOpen", "Jam");
        assertEquals("2", CentralServerFixture.poll(open + " HAVING count(*) = 2"));
        reportAlerts(id, "Jam");
        assertEquals("1", CentralServerFixture.poll(open + " HAVING count(*) = 1"));
        reportAlerts(id);
        assertEquals("0", CentralServerFixture.poll(open + " HAVING count(*) = 0"));
        assertEquals("2", CentralServerFixture.poll("SELECT max(trouble_count) FROM devicemgt.device_operation_rate WHERE device_id = " + id));
        troubleSettings(cookie, domain, "Warning", null);
    }

    /** A printer's alert table as its data collection reports it to the device manager: a critical alert a code (CoverOpen or Jam). */
    private static void reportAlerts(Long id, String... codes) throws Exception {
        ClassLoader host = CentralServerFixture.hostLoader();
        Object deviceManager = CentralServerFixture.service("com.samsung.solution.app.devicemgt.central.localapi.IDeviceManager");
        Object device = deviceManager.getClass().getMethod("getDevice", Long.class).invoke(deviceManager, id);
        Class<?> alertClass = host.loadClass("com.samsung.solution.app.devicemgt.central.localapi.tables.Alert");
        List<Object> alerts = new ArrayList<Object>();
        for (String code : codes) {
            Object alert = alertClass.newInstance();
            for (String[] value : new String[][] { { "Group", "Jam".equals(code) ? "Input" : "Cover" }, { "Code", code },
                { "SeverityLevel", "Critical" }, { "TrainingLevel", "Untrained" } }) {
                Class<?> type = host.loadClass("net.obsalio.devicemanagement.properties.types.IAlert$" + value[0] + "Enum");
                alertClass.getMethod("setPrtAlert" + value[0], type).invoke(alert, type.getMethod("valueOf", String.class).invoke(null, value[1]));
            }
            alertClass.getMethod("setPrtAlertLocation", Integer.class).invoke(alert, 501);
            alertClass.getMethod("setPrtAlertIndex", Integer.class).invoke(alert, alerts.size() + 1);
            alertClass.getMethod("setPrtAlertGroupIndex", Integer.class).invoke(alert, 1);
            alertClass.getMethod("setPrtAlertDescription", String.class).invoke(alert, code);
            alerts.add(alert);
        }
        Object alertTable = host.loadClass("net.obsalio.devicemanagement.properties.IDeviceProperties").getField("AlertTable").get(null);
        deviceManager.getClass().getMethod("updateDevice", host.loadClass("net.obsalio.devicemanagement.types.IDevice"), Collection.class)
                .invoke(deviceManager, device, Arrays.asList(alertTable.getClass().getMethod("createPropertyWithValue", Object.class)
                        .invoke(alertTable, alerts)));
    }

    /** The trouble settings' list as the user saves it: the door open (code 1) of a domain with a severity and recovery time (s). */
    private static void troubleSettings(String cookie, Long domain, String severity, String recoveryTime) throws Exception {
        Object troubles = ((Map<?, ?>) untyped(cookie, "troubleManagementService", "getTroubleList", domain)).get("data");
        Class<?> dtoClass = CentralServerFixture.hostLoader().loadClass("com.samsung.solution.app.devicemgt.central.localapi.troublemgt.ui.TroubleDTO");
        Object dto = dtoClass.newInstance();
        for (Object trouble : (List<?>) troubles) {
            if (((Number) ((Map<?, ?>) trouble).get("code")).intValue() == 1) {
                dtoClass.getMethod("setId", Long.class).invoke(dto, ((Number) ((Map<?, ?>) trouble).get("id")).longValue());
                dtoClass.getMethod("setMarkerSupplyLevel", int.class).invoke(dto, ((Number) ((Map<?, ?>) trouble).get("markerSupplyLevel")).intValue());
            }
        }
        dtoClass.getMethod("setCustomSeverityLevel", String.class).invoke(dto, severity);
        dtoClass.getMethod("setRecoveryTime", String.class).invoke(dto, recoveryTime);
        untyped(cookie, "troubleManagementService", "updateTroubleList", Arrays.asList(dto));
        assertEquals(severity, CentralServerFixture.poll("SELECT custom_severity_level FROM devicemgt.trouble_descriptor"
                + " WHERE trouble_code = 1 AND managed_domain_id = " + domain));
    }

    /** A device's current troubles as the device detail's trouble grid asks 021's trouble service for them. */
    private static List<?> currentTroubles(String cookie, Long device) throws Exception {
        Class<?> settingsClass = CentralServerFixture.hostLoader().loadClass(
                "com.samsung.solution.app.devicemgt.central.localapi.troublemgt.TroubleListSettings");
        Object settings = settingsClass.newInstance();
        settingsClass.getMethod("setDeviceId", Long.class).invoke(settings, device);
        settingsClass.getMethod("setStart", Integer.class).invoke(settings, 0);
        settingsClass.getMethod("setLimit", Integer.class).invoke(settings, 10);
        Object page = untyped(cookie, "troubleManagementService", "getMoreDeviceTrouble", settings);
        return (List<?>) ((Map<?, ?>) page).get("list");
    }

    /**
     * Job 8: a domain's device status settings saved over remoting are loaded back, and the new period
     * they give decides which devices are new: a device just added is new, with a new period of 0 days
     * it is not, with the default 7 days it is again.
     */
    @Test
    public void theDeviceStatusSettingsDecideWhichDevicesAreNew() throws Exception {
        CentralServerFixture.server();
        String cookie = CentralServerFixture.login();
        Long domain = Long.valueOf(CentralServerFixture.poll("SELECT id FROM sitemgt.managed_domains WHERE name = 'Default'"));
        String isNew = "SELECT device_is_new_device FROM devicemgt.device WHERE id = "
                + sitemanager.SiteFixture.discovered("I24S" + System.nanoTime(), "127.0.0.28").get(0);
        assertEquals("t", CentralServerFixture.poll(isNew));

        DeviceStatusSettings settings = new DeviceStatusSettings();
        settings.setManagedDomainResourceId(domain);
        settings.setNewStatusDays(0);
        settings.setNonsuspiciousDisconnectDays(10);
        try {
            CentralServerFixture.amf("/devicemgt", cookie, "deviceStatusSettingsService", "saveSettings", settings);
            Object loaded = CentralServerFixture.amf("/devicemgt", cookie, "deviceStatusSettingsService", "loadSettings", domain);
            assertEquals(0, ((DeviceStatusSettings) loaded).getNewStatusDays().intValue());
            assertEquals(10, ((DeviceStatusSettings) loaded).getNonsuspiciousDisconnectDays().intValue());
            assertEquals("f", CentralServerFixture.poll(isNew));
        } finally {
            CentralServerFixture.amf("/devicemgt", cookie, "deviceStatusSettingsService", "saveSettings", defaults(domain));
        }
        assertEquals("t", CentralServerFixture.poll(isNew));
    }

    /** Job 8: the device list's columns answer the label a user customised (CentralServerFixture's devicelist.properties). */
    @Test
    public void theDeviceListsColumnsShowTheCustomisedLabels() throws Exception {
        CentralServerFixture.server();
        String columns = String.valueOf(untyped(CentralServerFixture.login(), "deviceManagementService", "getColumns"));
        assertTrue(columns, columns.contains("header=Printer name") && columns.contains("header=Serial number"));
        assertFalse(columns, columns.contains("header=Host name"));
    }

    private static DeviceStatusSettings defaults(Long domain) {
        DeviceStatusSettings settings = new DeviceStatusSettings();
        settings.setManagedDomainResourceId(domain);
        return settings;
    }

    /**
     * Job 10: the configuration items a device can be given, by category, as the configuration page
     * asks 021's configuration service for them: device management's own category Device, General (the
     * location, contact and host name of configuration-descriptors.xml) beside the custom items.
     */
    @Test
    public void theConfigurationItemsAreListedByCategory() throws Exception {
        CentralServerFixture.server();
        String cookie = CentralServerFixture.login();
        Object categories = null;
        for (int i = 0; i < 60 && categories == null; i++) {
            try {
                categories = untyped(cookie, "deviceConfigurationManagementService", "getDeviceConfigurationCategories", (Object) null);
            } catch (Exception notYetDeployed) {
                if (i == 59) {
                    throw notYetDeployed;
                }
                Thread.sleep(500);
            }
        }
        Map<?, ?> general = null;
        for (Object category : (List<?>) categories) {
            for (Object child : (List<?>) ((Map<?, ?>) category).get("children")) {
                if ("General".equals(((Map<?, ?>) child).get("id"))) {
                    general = (Map<?, ?>) child;
                }
            }
        }
        assertTrue(String.valueOf(categories), general != null);
        assertTrue(String.valueOf(general), String.valueOf(general.get("configurationDescriptors")).contains("DeviceContact"));
        assertTrue(String.valueOf(general), String.valueOf(general.get("configurationDescriptors")).contains("DeviceLocation"));
    }

    /**
     * Job 10: a configuration template (the items and values to write) saved over remoting is listed and
     * read back with its values, a second of its name refused; downloaded on
     * /devicemgt/exportConfigurationTemplate.do, the file imports as a template of the same values; rewritten
     * with another value, and deleted.
     */
    @Test
    public void aConfigurationTemplateIsSavedExportedImportedAndDeleted() throws Exception {
        CentralServerFixture.server();
        String cookie = CentralServerFixture.login();
        String name = "Lobby " + System.nanoTime();
        List<Object> items = new ArrayList<Object>(Arrays.asList(configurationItem("DeviceLocation", "2nd floor")));
        for (int i = 0; ; i++) {
            try {
                untyped(cookie, "deviceConfigurationManagementService", "saveNewConfigurationTemplate", name, items);
                break;
            } catch (Exception notYetDeployed) {
                if (i == 59) {
                    throw notYetDeployed;
                }
                Thread.sleep(500);
            }
        }
        try {
            untyped(cookie, "deviceConfigurationManagementService", "saveNewConfigurationTemplate", name, items);
            fail("a second template of the same name was saved");
        } catch (flex.messaging.io.amf.client.exceptions.ServerStatusException refused) {
            assertEquals("A configuration template with this name exists already.", ((Map<?, ?>) refused.getData()).get("message"));
        }
        Number id = null;
        for (Object template : (List<?>) untyped(cookie, "deviceConfigurationManagementService", "loadConfigurationTemplates")) {
            id = name.equals(((Map<?, ?>) template).get("name")) ? (Number) ((Map<?, ?>) template).get("templateId") : id;
        }
        assertTrue(name, id != null);
        assertEquals("2nd floor", configurationValue(untyped(cookie, "deviceConfigurationManagementService", "loadConfigurationTemplate", id.longValue()), "DeviceLocation"));

        String xml = CentralServerFixture.answer(CentralServerFixture.url("/devicemgt/exportConfigurationTemplate.do?templateId=" + id.longValue() + "&name=lobby"), cookie);
        Object imported = untyped(cookie, "deviceConfigurationManagementService", "createConfigurationTemplateFromFile", xml, "lobby.dconfigtemplate");
        assertEquals("lobby.dconfigtemplate", ((Map<?, ?>) imported).get("name"));
        assertEquals("2nd floor", configurationValue(imported, "DeviceLocation"));

        untyped(cookie, "deviceConfigurationManagementService", "rewriteConfigurationTemplate", id.longValue(),
                new ArrayList<Object>(Arrays.asList(configurationItem("DeviceLocation", "3rd floor"))));
        assertEquals("3rd floor", configurationValue(untyped(cookie, "deviceConfigurationManagementService", "loadConfigurationTemplate", id.longValue()), "DeviceLocation"));

        untyped(cookie, "deviceConfigurationManagementService", "deleteConfigurationTemplate", id.longValue());
        Object listed = untyped(cookie, "deviceConfigurationManagementService", "loadConfigurationTemplates");
        assertFalse(String.valueOf(listed), String.valueOf(listed).contains(name));
    }

    /**
     * Job 11: a configuration template of a trap servers table with a row of a bad port and of a cloning file no upload
     * made is saved without them: the table's bad row and the unknown file are refused (logged), the good row kept.
     */
    @Test
    public void aBadTableRowAndAnUnknownCloningFileAreRefused() throws Exception {
        CentralServerFixture.server();
        String cookie = CentralServerFixture.login();
        String name = "Traps " + System.nanoTime();
        Map<String, String> good = new HashMap<String, String>();
        good.put("address", "10.0.0.1");
        good.put("port", "162");
        Map<String, String> bad = new HashMap<String, String>();
        bad.put("address", "10.0.0.2");
        bad.put("port", "x");
        untyped(cookie, "deviceConfigurationManagementService", "saveNewConfigurationTemplate", name, new ArrayList<Object>(Arrays.asList(
                configurationItem("nonXoaDeviceSnmpTrapsTable", new ArrayList<Object>(Arrays.asList(good, bad))),
                configurationItem("DeviceCloningData", "no such file " + name))));
        Number id = null;
        for (Object template : (List<?>) untyped(cookie, "deviceConfigurationManagementService", "loadConfigurationTemplates")) {
            id = name.equals(((Map<?, ?>) template).get("name")) ? (Number) ((Map<?, ?>) template).get("templateId") : id;
        }
        Object template = untyped(cookie, "deviceConfigurationManagementService", "loadConfigurationTemplate", id.longValue());
        String traps = String.valueOf(configurationValue(template, "nonXoaDeviceSnmpTrapsTable"));
        assertTrue(traps, traps.contains("10.0.0.1") && !traps.contains("10.0.0.2"));
        assertEquals(null, configurationValue(template, "DeviceCloningData"));
    }

    /**
     * Job 10: a configuration task the user starts on a printer that the user's discovery found (the later stored of two:
     * its device id is not its result's) and that answers no more fails;
     * its result row is the printer's: its detailed history opens from the row, the results are exported with their cells and
     * printed with their columns' titles, and the failed row selected and retried, once the printer answers again, sets it.
     */
    @Test
    public void aConfigurationResultRowIsItsPrintersAndIsRetried() throws Exception {
        CentralServerFixture.server();
        String cookie = CentralServerFixture.login();
        String run = "I65C" + System.nanoTime();
        List<Long> found = sitemanager.SiteFixture.discovered(run, "127.0.0.65", "127.0.0.66");
        Long id = java.util.Collections.max(found);
        String address = "127.0.0.6" + (5 + found.indexOf(id));
        // the user has chosen the domain (the schedule's, which the retry reads)
        com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.context.XoaContextDto context =
                new com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.context.XoaContextDto();
        context.setManageDomainResourceId(Long.valueOf(CentralServerFixture.poll("SELECT id FROM sitemgt.managed_domains WHERE name = 'Default'")));
        CentralServerFixture.amf("/uiportal", cookie, "xoaClientContextHolderService", "setXoaContext", context);
        flex.messaging.io.amf.ASObject pair = new flex.messaging.io.amf.ASObject(
                "com.samsung.solution.app.devicemgt.central.web.configuration.InitializeConfigurationUIParameters$DeviceConfigItemsPair");
        pair.put("deviceIds", new ArrayList<Object>(Arrays.asList(id.intValue())));
        pair.put("configurationParams", new ArrayList<Object>(Arrays.asList(configurationItem("DeviceLocation", "Floor " + run))));
        flex.messaging.io.amf.ASObject configuration = new flex.messaging.io.amf.ASObject(
                "com.samsung.solution.app.devicemgt.central.web.configuration.InitializeConfigurationUIParameters");
        configuration.put("name", "Configure " + run);
        configuration.put("scheduleType", "OnceNotScheduled");
        configuration.put("devicePropertiesPair", new ArrayList<Object>(Arrays.asList(pair)));
        long schedule = ((Number) CentralServerFixture.amf("/devicemgt", cookie, "deviceConfigurationManagementService",
                "initializeConfiguration", configuration)).longValue();
        long task = ((Number) ((Map<?, ?>) configurationTasks(cookie, schedule, 1).get(0)).get("id")).longValue();
        flex.messaging.io.amf.ASObject failed = new flex.messaging.io.amf.ASObject(
                "com.samsung.solution.app.devicemgt.central.web.configuration.ConfigurationResultModelParameters");
        failed.put("taskTrackId", task);
        failed.put("pageSize", 10);
        failed.put("statusFilter", "Failed");
        List<?> rows = (List<?>) ((Map<?, ?>) untyped(cookie, "deviceConfigurationManagementService", "getConfigurationResult", failed)).get("list");
        assertEquals(String.valueOf(rows), 1, rows.size());
        Number device = (Number) ((Map<?, ?>) rows.get(0)).get("deviceId");
        assertEquals(String.valueOf(rows), id.longValue(), device.longValue());
        assertEquals(Arrays.asList(id), longs(untyped(cookie, "deviceConfigurationManagementService", "getConfigurationResultsIds", failed)));
        flex.messaging.io.amf.ASObject details = new flex.messaging.io.amf.ASObject(
                "com.samsung.solution.app.devicemgt.central.web.configuration.ConfigurationDetailsModelParameters");
        details.put("deviceId", device.longValue());
        details.put("taskId", task);
        String history = String.valueOf(untyped(cookie, "deviceConfigurationManagementService", "getDetailedConfigurationHistory", details));
        assertTrue(history, history.contains("descriptorId=DeviceLocation"));
        // the results exported and printed
        String list = "taskTrackId=" + task + "&columns=deviceName&columns=ipAddress&columns=status";
        String xml = CentralServerFixture.answer(CentralServerFixture.url("/devicemgt/exportConfigurationList.do?format=xml&" + list), cookie);
        assertTrue(xml, xml.contains("printer" + address.substring(8)) && xml.contains(address) && xml.contains("Failed"));
        String html = CentralServerFixture.answer(CentralServerFixture.url("/devicemgt/printConfigurationList.do?" + list), cookie);
        assertTrue(html, html.contains("<th>Host name</th><th>IP address</th><th>Status</th>") && html.contains("<td>" + address + "</td>"));
        // retried once the printer answers again: the retry's run is that printer's
        org.snmp4j.Snmp printer = sitemanager.SiteManagerJobsTest.printers(run, address);
        try {
            untyped(cookie, "deviceConfigurationManagementService", "retrySelectedResults", task, new ArrayList<Object>(Arrays.asList(device.intValue())));
            long retry = task;
            for (Object listed : configurationTasks(cookie, schedule, 2)) {
                retry = Math.max(retry, ((Number) ((Map<?, ?>) listed).get("id")).longValue());
            }
            assertTrue("no retry", retry != task);
            details.put("taskId", retry);
            history = String.valueOf(untyped(cookie, "deviceConfigurationManagementService", "getDetailedConfigurationHistory", details));
            // the retry's run is the printer's, with its value; whether the reading back confirms it in time depends on
            // the site's load (in the whole suite its reply may take longer than the 30 s a request waits)
            assertTrue(history, history.contains("descriptorId=DeviceLocation") && history.contains("descriptorValue=Floor " + run));
        } finally {
            printer.close();
        }
    }

    /** A configuration schedule's runs as its history lists them, once there are the given number and none is running. */
    private static List<?> configurationTasks(String cookie, long schedule, int count) throws Exception {
        List<?> tasks = null;
        for (int i = 0; i < 360 && (tasks == null || tasks.size() < count || String.valueOf(tasks).contains("running=true")); i++) {
            Thread.sleep(i == 0 ? 0 : 500);
            tasks = (List<?>) untyped(cookie, "deviceConfigurationManagementService", "loadConfigurationTasks", schedule);
        }
        return tasks;
    }

    /** A configuration item with its value as the configuration page sends it (supported: the enum as its name). */
    static Object configurationItem(String id, Object data) {
        flex.messaging.io.amf.ASObject supported = new flex.messaging.io.amf.ASObject("net.obsalio.devicemanagement.properties.types.EnabledEnum");
        supported.put("name", "Supported");
        flex.messaging.io.amf.ASObject item = new flex.messaging.io.amf.ASObject(
                "com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.DeviceConfigurationItem");
        item.put("id", id);
        item.put("data", data);
        item.put("supported", supported);
        item.put("action", Boolean.FALSE);
        return item;
    }

    /** The value of a template's item, as the remoting answer holds it. */
    private static Object configurationValue(Object template, String id) {
        for (Object item : (List<?>) ((Map<?, ?>) template).get("templateItems")) {
            if (id.equals(((Map<?, ?>) item).get("id"))) {
                return ((Map<?, ?>) item).get("data");
            }
        }
        return null;
    }

    /**
     * Job 11: a cloning file uploaded for a model (021's cloning FileUploadController on
     * /devicemgt/cloningFileUpload.do, which hands it to the cloning manager) is kept in the software repository "CloningRepository" and listed for
     * that model over remoting, with the name of the configuration item it clones.
     */
    @Test
    public void anUploadedCloningFileIsListedForItsModel() throws Exception {
        CentralServerFixture.server();
        String cookie = CentralServerFixture.login();
        String model = "CLX-" + System.nanoTime();
        String file = model + "_cloning.dat";
        String uploaded = "404";
        for (int i = 0; i < 60 && uploaded.startsWith("404"); i++) {
            Thread.sleep(i == 0 ? 0 : 500);
            uploaded = AppManagementJobsTest.upload("/devicemgt/cloningFileUpload.do?deviceModel=" + model
                    + "&fileType=DeviceCloningData&comment=lobby", file, "cloning data".getBytes("UTF-8"), cookie);
        }
        assertTrue(uploaded, uploaded.startsWith("200 ") && uploaded.contains("<success/>"));
        assertEquals("DeviceCloningData", CentralServerFixture.poll("SELECT e.entry_type FROM spireq.repository_entry e"
                + " JOIN spireq.repository r ON r.id = e.repository_id WHERE r.name = 'CloningRepository' AND e.name = '" + file + "'"));
        Object files = null;
        for (int i = 0; i < 60 && files == null; i++) {
            try {
                files = untyped(cookie, "deviceCloningService", "getCloningFileInfoList", model, null, null, 0, 10, null, null);
            } catch (Exception notYetDeployed) {
                if (i == 59) {
                    throw notYetDeployed;
                }
                Thread.sleep(500);
            }
        }
        assertEquals(String.valueOf(files), 1, ((List<?>) files).size());
        Map<?, ?> info = (Map<?, ?>) ((List<?>) files).get(0);
        assertEquals(file, info.get("fileName"));
        assertEquals("Cloning file", info.get("localizedFileType"));
    }

    /**
     * Job 12: an e-mail template for trouble notification saved over remoting is listed and read back
     * with its subject; a second template of the same name in the domain is refused; edited, it keeps its create date.
     */
    @Test
    public void aTroubleEmailTemplateIsSavedListedAndUniqueByName() throws Exception {
        CentralServerFixture.server();
        String cookie = CentralServerFixture.login();
        Long domain = Long.valueOf(CentralServerFixture.poll("SELECT id FROM sitemgt.managed_domains WHERE name = 'Default'"));
        String name = "Lobby " + System.nanoTime();
        ClassLoader host = CentralServerFixture.hostLoader();
        Class<?> dtoClass = host.loadClass("com.samsung.solution.app.devicemgt.central.localapi.troublemgt.ui.EmailTemplateDTO");
        Object template = dtoClass.newInstance();
        dtoClass.getMethod("setManagedDomainResourceId", Long.class).invoke(template, domain);
        dtoClass.getMethod("setTemplateName", String.class).invoke(template, name);
        dtoClass.getMethod("setSubject", String.class).invoke(template, "Printer {DeviceHostName} needs you");
        dtoClass.getMethod("setMessage", String.class).invoke(template, "Alert: {AlertName}");
        CentralServerFixture.amf("/devicemgt", cookie, "troubleManagementService", "saveEmailTemplate", template);

        Class<?> settingsClass = host.loadClass("com.samsung.solution.app.devicemgt.central.localapi.troublemgt.TroubleListSettings");
        Object settings = settingsClass.newInstance();
        settingsClass.getMethod("setManagedDomainId", Long.class).invoke(settings, domain);
        settingsClass.getMethod("setSearch", String.class).invoke(settings, name);
        settingsClass.getMethod("setStart", Integer.class).invoke(settings, 0);
        settingsClass.getMethod("setLimit", Integer.class).invoke(settings, 10);
        List<?> listed = (List<?>) ((Map<?, ?>) untyped(cookie, "troubleManagementService", "getEmailTemplateList", settings)).get("list");
        assertEquals(String.valueOf(listed), 1, listed.size());
        Object id = ((Map<?, ?>) listed.get(0)).get("id");
        Object read = untyped(cookie, "troubleManagementService", "getEmailTemplate", ((Number) id).longValue(), domain);
        assertEquals("Printer {DeviceHostName} needs you", ((Map<?, ?>) read).get("subject"));

        try {
            CentralServerFixture.amf("/devicemgt", cookie, "troubleManagementService", "saveEmailTemplate", template);
            fail("a second template of the same name was saved");
        } catch (Exception refused) {
            // refused
        }
        assertEquals("1", CentralServerFixture.poll("SELECT count(*) FROM devicemgt.email_template WHERE template_name = '" + name + "'"));
        // edited, it keeps its create date
        Object created = ((Map<?, ?>) listed.get(0)).get("createDate");
        dtoClass.getMethod("setId", Long.class).invoke(template, ((Number) id).longValue());
        dtoClass.getMethod("setSubject", String.class).invoke(template, "Printer {DeviceHostName} needs you now");
        CentralServerFixture.amf("/devicemgt", cookie, "troubleManagementService", "saveEmailTemplate", template);
        listed = (List<?>) ((Map<?, ?>) untyped(cookie, "troubleManagementService", "getEmailTemplateList", settings)).get("list");
        assertEquals(String.valueOf(listed), created.toString(), String.valueOf(((Map<?, ?>) listed.get(0)).get("createDate")));
    }

    /** A listing as 105's REST client asks for it (POST overridden to GET, JSON): its status and answer. */
    private static String[] restListing(String uri, String authorization, String body, String... accept) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(CentralServerFixture.url(uri)).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("X-HTTP-Method-Override", "GET");
        http.setRequestProperty("Content-Type", "application/json");
        http.setRequestProperty("Accept", accept.length > 0 ? accept[0] : "application/json");
        http.setRequestProperty("Authorization", authorization);
        OutputStream out = http.getOutputStream();
        out.write(body.getBytes("UTF-8"));
        out.close();
        int status = http.getResponseCode();
        InputStream in = status < 400 ? http.getInputStream() : http.getErrorStream();
        String answer = in == null ? "" : IOUtils.toString(in, "UTF-8");
        String errorCode = http.getHeaderField("X-Application-Error-Code");
        http.disconnect();
        return new String[] { String.valueOf(status), answer, errorCode };
    }

    /**
     * Jobs 7, 51: a device's status, as data collection reports it through the device manager, is
     * kept in its aggregate (017's DeviceAggregateListener, 018's device_aggregate), and the status
     * widget lists the device with that status and counts it over remoting (the listing manager joins
     * the devices' listing with the aggregates' listing); a device of the group whose status its discovery could not
     * tell is listed Unknown.
     */
    @Test
    public void aDevicesReportedStatusIsListedAndCountedByTheStatusWidget() throws Exception {
        CentralServerFixture.server();
        String cookie = CentralServerFixture.login();
        Long domain = Long.valueOf(CentralServerFixture.poll("SELECT id FROM sitemgt.managed_domains WHERE name = 'Default'"));
        String serial = "I24W" + System.nanoTime();
        java.util.List<Long> found = sitemanager.SiteFixture.discovered(serial, "127.0.0.29", "127.0.0.30");
        Integer id = found.get(0).intValue();
        Object deviceManager = CentralServerFixture.service("com.samsung.solution.app.devicemgt.central.localapi.IDeviceManager");
        Object device = deviceManager.getClass().getMethod("getDevice", Long.class).invoke(deviceManager, found.get(0));
        Class<?> iDevice = CentralServerFixture.hostLoader().loadClass("net.obsalio.devicemanagement.types.IDevice");
        String host = CentralServerFixture.poll("SELECT device_host_name FROM devicemgt.device WHERE id = " + id);
        String silentHost = CentralServerFixture.poll("SELECT device_host_name FROM devicemgt.device WHERE id = " + found.get(1));
        reportStatus(deviceManager, iDevice, device, "Warning");
        assertEquals("Warning", CentralServerFixture.poll("SELECT status FROM devicemgt.device_aggregate WHERE resource_id = " + id));

        Map<String, Object> lobby = new HashMap<String, Object>();
        lobby.put("parentId", Integer.valueOf(CentralServerFixture.poll(
                "SELECT id FROM devicemgt.device_group WHERE type = 'GROUPED' AND managed_domain_id = " + domain)));
        lobby.put("title", "Widget " + serial);
        lobby.put("description", "status widget");
        CentralServerFixture.amf("/devicemgt", cookie, "deviceManagementService", "createGroup", lobby);
        Integer group = Integer.valueOf(CentralServerFixture.poll(
                "SELECT id FROM devicemgt.device_group WHERE name = 'Widget " + serial + "'"));
        // a device of the group whose status its discovery could not tell: in the group's list, in the widget as Unknown
        Long silentId = found.get(1);
        CentralServerFixture.amf("/devicemgt", cookie, "deviceManagementService", "moveDevices",
                new Long[] { id.longValue(), silentId }, group.longValue());
        assertTrue(String.valueOf(deviceIds(cookie, group)), deviceIds(cookie, group).containsAll(Arrays.asList(id.longValue(), silentId)));
        // (the discovery's aggregate of the silent device is made after the device)
        assertNotNull(CentralServerFixture.poll("SELECT 1 FROM devicemgt.device_aggregate WHERE resource_id = " + silentId));

        Map<String, Object> settings = new HashMap<String, Object>();
        settings.put("deviceGroupId", group);
        settings.put("showDevicesFromSubgroups", Boolean.TRUE);
        settings.put("columns", new ArrayList<String>(Arrays.asList("DeviceHostName", "deviceAggregateStatus")));
        Object rows = untyped(cookie, "deviceStatusWidgetService", "getListWithTotal", settings);
        assertTrue(String.valueOf(rows), String.valueOf(rows).contains(host));
        assertTrue(String.valueOf(rows), String.valueOf(rows).contains("Warning"));
        java.util.regex.Matcher unknown = java.util.regex.Pattern.compile("\\{[^{}]*=" + silentHost + "\\b[^{}]*\\}").matcher(String.valueOf(rows));
        assertTrue(String.valueOf(rows), unknown.find() && unknown.group().contains("deviceAggregateStatus=Unknown"));
        Object counts = untyped(cookie, "deviceStatusWidgetService", "getTotalCount", settings);
        assertTrue(String.valueOf(counts), String.valueOf(counts).matches(".*\\{(id=Warning, value=1(\\.0)?|value=1(\\.0)?, id=Warning)\\}.*"));

        reportStatus(deviceManager, iDevice, device, "Down");
        counts = untyped(cookie, "deviceStatusWidgetService", "getTotalCount", settings);
        assertTrue(String.valueOf(counts), String.valueOf(counts).matches(".*\\{(id=Error, value=1(\\.0)?|value=1(\\.0)?, id=Error)\\}.*"));
        assertFalse(String.valueOf(counts), String.valueOf(counts).contains("Warning"));

        // disconnected after a reading with data: the disconnected widget counts it in the period of that reading
        ClassLoader loader = CentralServerFixture.hostLoader();
        Class<?> state = loader.loadClass("net.obsalio.devicemanagement.properties.IDeviceProperties$DeviceConnectionStateEnum");
        Object connection = loader.loadClass("net.obsalio.devicemanagement.properties.IDeviceProperties").getField("ConnectionState").get(null);
        Method withValue = connection.getClass().getMethod("createPropertyWithValue", Object.class);
        Object active = withValue.invoke(connection, state.getMethod("valueOf", String.class).invoke(null, "Active"));
        Object status = loader.loadClass("net.obsalio.devicemanagement.properties.IDeviceProperties").getField("Status").get(null);
        deviceManager.getClass().getMethod("updateDevice", iDevice, Collection.class).invoke(deviceManager, device, Arrays.asList(active,
                withValue.invoke(status, loader.loadClass("net.obsalio.devicemanagement.properties.IDeviceProperties$DeviceStatusEnum")
                        .getMethod("valueOf", String.class).invoke(null, "Down"))));
        deviceManager.getClass().getMethod("updateDevice", iDevice, Collection.class).invoke(deviceManager, device, Arrays.asList(
                withValue.invoke(connection, state.getMethod("valueOf", String.class).invoke(null, "Disconnected"))));
        settings.put("lessOneWeek", Boolean.TRUE);
        counts = untyped(cookie, "disconnectedDeviceStatusWidgetService", "getTotalCount", settings);
        assertTrue(String.valueOf(counts), String.valueOf(counts).matches(".*lessOneWeek=1(\\.0)?\\b.*"));
        // a reading of its connection state alone is one without data; the next reading with data clears that
        String noData = "SELECT id FROM devicemgt.device WHERE id = " + id + " AND no_data_in_last_update = ";
        deviceManager.getClass().getMethod("updateDevice", iDevice, Collection.class).invoke(deviceManager, device, Arrays.asList(active));
        assertNotNull(CentralServerFixture.poll(noData + "true"));
        deviceManager.getClass().getMethod("updateDevice", iDevice, Collection.class).invoke(deviceManager, device, Arrays.asList(active,
                withValue.invoke(status, loader.loadClass("net.obsalio.devicemanagement.properties.IDeviceProperties$DeviceStatusEnum")
                        .getMethod("valueOf", String.class).invoke(null, "Down"))));
        assertNotNull(CentralServerFixture.poll(noData + "false"));
    }

    /**
     * Job 14: a device's asset history: its registration, group, IP address and location when the user's discovery found it, and the new
     * IP addresses that data collection reports through the device manager (each with the address
     * before it), made into asset
     * facts by 017's assetmgt handlers and aggregated by 088 as 017's descriptor says, are the
     * device's history over remoting (021's AssetManagementService), newest first.
     */
    @Test
    public void aDevicesRegistrationAndNewIpAddressAreItsAssetHistory() throws Exception {
        CentralServerFixture.server();
        String cookie = CentralServerFixture.login();
        Long domain = Long.valueOf(CentralServerFixture.poll("SELECT id FROM sitemgt.managed_domains WHERE name = 'Default'"));
        Long id = sitemanager.SiteFixture.discovered("I24A" + System.nanoTime(), "127.0.0.32").get(0);
        Object deviceManager = CentralServerFixture.service("com.samsung.solution.app.devicemgt.central.localapi.IDeviceManager");
        Object device = deviceManager.getClass().getMethod("getDevice", Long.class).invoke(deviceManager, id);
        Class<?> iDevice = CentralServerFixture.hostLoader().loadClass("net.obsalio.devicemanagement.types.IDevice");
        Object ipAddress = CentralServerFixture.hostLoader().loadClass("net.obsalio.devicemanagement.properties.IDeviceProperties")
                .getField("IpAddress").get(null);
        // each change a collection reports after the device's previous one is in its history (the handlers run apart)
        String recorded = "SELECT id FROM devicemgt.device_asset WHERE device_id = " + id + " AND new_value = '";
        assertNotNull(CentralServerFixture.poll(recorded + "127.0.0.32'"));
        for (String ip : new String[] { "127.0.0.40", "127.0.0.41" }) {
            Object value = ipAddress.getClass().getMethod("createPropertyWithValue", Object.class).invoke(ipAddress, ip);
            deviceManager.getClass().getMethod("updateDevice", iDevice, Collection.class).invoke(deviceManager, device,
                    Arrays.asList(value));
            assertNotNull(CentralServerFixture.poll(recorded + ip + "'"));
        }

        AssetViewSettingsDTO settings = new AssetViewSettingsDTO();
        settings.setDeviceId(id);
        settings.setLimit(10);
        Object history = untyped(cookie, "assetManagementService", "getAssetHistory", settings);
        String text = String.valueOf(history);
        // newest first: the two new addresses, the location and the address it was found with, its group, its registration
        assertTrue(text, text.matches("(?s).*totalCount=6(\\.0)?\\b.*"));
        assertTrue(text, text.matches("(?s).*newValue=127\\.0\\.0\\.41, oldValue=127\\.0\\.0\\.40.*newValue=127\\.0\\.0\\.40, "
                + "oldValue=127\\.0\\.0\\.32.*newValue=127\\.0\\.0\\.32, oldValue=,.*newValue=Ungrouped.*"
                + "newValue=Device added.*"));

        // a location set and then cleared: the clearing is in its history too
        Object location = CentralServerFixture.hostLoader().loadClass("net.obsalio.devicemanagement.properties.IDeviceProperties")
                .getField("Location").get(null);
        for (String[] change : new String[][] { { "Room 9", "new_value = 'Room 9'" }, { null, "old_value = 'Room 9' AND new_value = ''" } }) {
            Object value = location.getClass().getMethod("createPropertyWithValue", Object.class).invoke(location, (Object) change[0]);
            deviceManager.getClass().getMethod("updateDevice", iDevice, Collection.class).invoke(deviceManager, device,
                    Arrays.asList(value));
            assertNotNull(change[1], CentralServerFixture.poll("SELECT id FROM devicemgt.device_asset WHERE device_id = " + id
                    + " AND type = 'DEVICE_LOCATION' AND " + change[1]));
        }
    }

    /** The device's status as data collection reports it (IDeviceProperties.Status) through the device manager's update. */
    static void reportStatus(Object deviceManager, Class<?> iDevice, Object device, String status) throws Exception {
        ClassLoader host = CentralServerFixture.hostLoader();
        Class<?> statusEnum = host.loadClass("net.obsalio.devicemanagement.properties.IDeviceProperties$DeviceStatusEnum");
        Object property = host.loadClass("net.obsalio.devicemanagement.properties.IDeviceProperties").getField("Status").get(null);
        Object value = property.getClass().getMethod("createPropertyWithValue", Object.class).invoke(property,
                statusEnum.getMethod("valueOf", String.class).invoke(null, status));
        deviceManager.getClass().getMethod("updateDevice", iDevice, Collection.class).invoke(deviceManager, device,
                Arrays.asList(value));
    }

    /**
     * Job 5: a discovery the user starts on the site with a CSV file of a host name that does not resolve and an address where
     * no printer answers: its run's failed rows are read with their texts over remoting.
     */
    @Test
    public void aDiscoverysFailedRowsAreReadWithTheirTexts() throws Exception {
        CentralServerFixture.server();
        String cookie = CentralServerFixture.login();
        String rows = String.valueOf(untyped(cookie, "discoveryManagementService", "getDiscoveryResults", failedDiscovery()));
        assertTrue(rows, rows.contains("printer59.invalid") && rows.contains("The host name is not found.")
                && rows.contains("127.0.0.59") && rows.contains("The device cannot be reached."));
        // exported with the same texts, printed with its columns' titles
        String list = "discoveryTaskTrackId=" + failedDiscovery().get("discoveryTaskTrackId") + "&columns=ipAddress&columns=description";
        String xml = CentralServerFixture.answer(CentralServerFixture.url("/devicemgt/exportDiscoveryList.do?format=xml&" + list), cookie);
        assertTrue(xml, xml.contains("The host name is not found.") && xml.contains("The device cannot be reached."));
        String html = CentralServerFixture.answer(CentralServerFixture.url("/devicemgt/printDiscoveryList.do?" + list), cookie);
        assertTrue(html, html.contains("<th>IP address</th><th>Description</th>") && html.contains("<td>The host name is not found.</td>"));
    }

    /** Jobs 5, 10, 13: the discovery and configuration results and the supplies lists exported (XML) and printed. */
    @Test
    public void theResultListsAreExportedAndPrinted() throws Exception {
        CentralServerFixture.server();
        String cookie = CentralServerFixture.login();
        String domain = CentralServerFixture.poll("SELECT id FROM sitemgt.managed_domains WHERE name = 'Default'");
        String supplies = "managedDomainId=" + domain + "&showDevicesFromSubgroups=true&deviceGroupId=" + CentralServerFixture.poll(
                "SELECT id FROM devicemgt.device_group WHERE type = 'ALL' AND managed_domain_id = " + domain) + "&columns=DeviceSerialNumber";
        String[][] lists = { { "DiscoveryList", "discoveryTaskTrackId=" + failedDiscovery().get("discoveryTaskTrackId")
                + "&columns=ipAddress&columns=status", "127.0.0.59", "127.0.0.59" },
            { "ConfigurationList", "taskTrackId=59&columns=ipAddress&columns=status", "", "<th>" },
            { "SupplyRemainingList", supplies + "&columns=currentRemaining", "", "<th>Serial number</th><th>Remaining</th>" },
            { "SupplyDeviceTemplateList", supplies + "&columns=templateName", "", "<th>Serial number</th><th>Threshold template</th>" } };
        for (String[] list : lists) {
            String xml = CentralServerFixture.answer(CentralServerFixture.url("/devicemgt/export" + list[0] + ".do?format=xml&" + list[1]), cookie);
            assertTrue(xml, xml.contains("<grid>") && xml.contains(list[2]));
            String html = CentralServerFixture.answer(CentralServerFixture.url("/devicemgt/print" + list[0] + ".do?" + list[1]), cookie);
            assertTrue(html, html.contains("<th>") && html.contains(list[3]));
        }
    }

    private static Map<String, Object> failedDiscovery;

    /**
     * The discovery of aDiscoverysFailedRowsAreReadWithTheirTexts, started once (printer59.invalid and 127.0.0.59, where no step
     * has a printer, in its CSV file): its results' parameters (its run found as the user finds it, the schedule's runs), once
     * both rows have failed.
     */
    private static synchronized Map<String, Object> failedDiscovery() throws Exception {
        if (failedDiscovery == null) {
            String cookie = CentralServerFixture.login();
            long schedule = sitemanager.SiteManagerJobsTest.discover(cookie, "Failed " + System.nanoTime(), "127.0.0.59", "127.0.0.59",
                    "printer59.invalid\n127.0.0.59\n");
            Map<String, Object> params = new flex.messaging.io.amf.ASObject(
                    "com.samsung.solution.app.devicemgt.central.web.discovery.DiscoveryResultModelParameters");
            params.put("pageSize", 10);
            String rows = "";
            for (int i = 0; i < 120 && !(rows.contains("printer59.invalid") && rows.contains("127.0.0.59")); i++) {
                Thread.sleep(1000);
                for (Object run : (Collection<?>) untyped(cookie, "discoveryManagementService", "getTasksForSchedule", schedule)) {
                    params.put("discoveryTaskTrackId", ((Number) ((Map<?, ?>) run).get("id")).longValue());
                }
                rows = params.containsKey("discoveryTaskTrackId")
                        ? String.valueOf(untyped(cookie, "discoveryManagementService", "getDiscoveryResults", params)) : "";
            }
            failedDiscovery = params;
        }
        return failedDiscovery;
    }

    /** A remoting call whose typed answer is read as the Flex client reads it, as an untyped object. */
    public static Object untyped(String cookie, String destination, String method, Object... args) throws Exception {
        AMFConnection amf = new AMFConnection();
        amf.setInstantiateTypes(false);
        try {
            amf.connect(CentralServerFixture.url("/devicemgt/messagebroker/amf"));
            amf.addHttpRequestHeader("Cookie", cookie);
            amf.addHttpRequestHeader("Content-Type", "application/x-amf");
            return amf.call(destination + "." + method, args);
        } finally {
            amf.close();
        }
    }

    /** A device as discovery reports it: serial number, MAC and IP address, host name, in the domain of its site. */
    static Object deviceFoundByDiscovery(String serial, Long domain) throws Exception {
        Class<?> storable = CentralServerFixture.hostLoader().loadClass(
                "com.samsung.solution.app.devicemgt.central.localapi.dao.model.StorableDevice");
        Object device = storable.newInstance();
        storable.getMethod("setDeviceSerialNumber", String.class).invoke(device, serial);
        storable.getMethod("setDeviceMacAddress", String.class).invoke(device, "00:15:99:00:24:" + (serial.hashCode() & 0x7f));
        storable.getMethod("setDeviceIpAddress", String.class).invoke(device, "127.0.0.1");
        storable.getMethod("setDeviceHostName", String.class).invoke(device, "host-" + serial);
        storable.getMethod("setManagedDomainResourceId", Long.class).invoke(device, domain);
        return device;
    }

    /**
     * The ids of a group's devices over remoting, as the device list's "select all" asks for them
     * (the same filters as the device list's page, whose ListWithTotal BlazeDS 3.2 sends without its
     * rows: it has getters and no setters).
     */
    private static List<Long> deviceIds(String cookie, Integer group) throws Exception {
        Map<String, Object> settings = new HashMap<String, Object>();
        settings.put("deviceGroupId", group);
        settings.put("showDevicesFromSubgroups", Boolean.TRUE);
        settings.put("columns", new ArrayList<String>(Arrays.asList("DeviceHostName", "DeviceSerialNumber")));
        return longs(CentralServerFixture.amf("/devicemgt", cookie, "deviceManagementService", "loadIds", settings));
    }

    /** Ids as AMF brings them (numbers) as longs. */
    private static List<Long> longs(Object ids) {
        List<Long> result = new ArrayList<Long>();
        for (Object id : (List<?>) ids) {
            result.add(((Number) id).longValue());
        }
        return result;
    }

    /** Job 50: 075's task manager finds 017's discovery and data collection task factories by provider and id. */
    @Test
    public void theTaskManagerFindsTheDiscoveryAndDataCollectionFactories() throws Exception {
        CentralServerFixture.server();
        Object providerManager = CentralServerFixture.service("net.obsalio.provider.IProviderManagerService");
        for (String factory : new String[] {
            "com.samsung.solution.app.devicemgt.central.business.discovery.CentralDiscoveryFactoryService",
            "com.samsung.solution.app.devicemgt.central.business.datacollection.DeviceDataCollectionFactoryService" }) {
            Object found = providerManager.getClass().getMethod("getXoaService", String.class, String.class, String.class)
                    .invoke(providerManager, "net.obsalio.spi.scheduler.ITaskFactorySpiService", "Samsung.UniThru", factory);
            assertEquals(factory, found.getClass().getName());
        }
    }

    /**
     * Job 5: a discovery template (an IP range, a CSV file's hosts, SNMP v1/v2 with the domain's defaults) saved over
     * remoting is listed, downloaded as XML on /devicemgt/exportDiscoveryTemplate.do and read back from that file, then
     * rewritten and deleted.
     */
    @Test
    public void aDiscoveryTemplateIsSavedAndExported() throws Exception {
        CentralServerFixture.server();
        String cookie = CentralServerFixture.login();
        Long domain = Long.valueOf(CentralServerFixture.poll("SELECT id FROM sitemgt.managed_domains WHERE name = 'Default'"));
        String name = "Floor 5 " + System.nanoTime();
        flex.messaging.io.amf.ASObject range = new flex.messaging.io.amf.ASObject("com.samsung.solution.app.devicemgt.central.web.discovery.IPRange");
        range.put("fromIP", "10.0.5.1");
        range.put("toIP", "10.0.5.20");
        flex.messaging.io.amf.ASObject snmp = new flex.messaging.io.amf.ASObject(
                "com.samsung.solution.app.devicemgt.central.localapi.discovery.model.DeviceConnectionSettingsDto");
        snmp.put("snmpV1V2Enabled", Boolean.TRUE);
        snmp.put("defaultSnmpV12ConnectionSettingsUsed", Boolean.TRUE);
        flex.messaging.io.amf.ASObject template = new flex.messaging.io.amf.ASObject(
                "com.samsung.solution.app.devicemgt.central.web.discovery.DiscoveryUIParameters");
        template.put("managedDomainResourceId", domain);
        template.put("iprangeEnabled", Boolean.TRUE);
        template.put("ipRanges", new ArrayList<Object>(Arrays.asList(range)));
        template.put("csvEnabled", Boolean.TRUE);
        template.put("csvFileName", "floor5.csv");
        template.put("csvFileData", "printer-5a.example\nprinter-5b.example");
        template.put("connectionSettings", snmp);
        CentralServerFixture.amf("/devicemgt", cookie, "discoveryManagementService", "saveDiscoveryTemplate", name, template);
        Object id = null;
        for (Object saved : (Collection<?>) untyped(cookie, "discoveryManagementService", "loadDiscoveryTemplates")) {
            if (name.equals(((Map<?, ?>) saved).get("name"))) {
                id = ((Map<?, ?>) saved).get("templateId");
            }
        }
        assertNotNull(name, id);

        HttpURLConnection c = (HttpURLConnection) new URL(CentralServerFixture.url("/devicemgt/exportDiscoveryTemplate.do?templateId="
                + ((Number) id).longValue() + "&name=floor5")).openConnection();
        c.setRequestProperty("Cookie", cookie);
        assertEquals(200, c.getResponseCode());
        assertEquals("attachment;filename=\"floor5.discoverytemplate\"", c.getHeaderField("Content-Disposition"));
        String xml;
        try (InputStream in = c.getInputStream()) {
            xml = new String(in.readAllBytes(), "UTF-8");
        }
        assertTrue(xml, xml.contains(name) && xml.contains("10.0.5.20") && xml.contains("floor5.csv"));
        Map<?, ?> imported = (Map<?, ?>) untyped(cookie, "discoveryManagementService", "createDiscoveryTemplateFromFile", xml, "floor5.discoverytemplate");
        assertEquals("printer-5a.example\nprinter-5b.example", imported.get("csvFileData"));
        // rewritten with another range: the stored template keeps its name and has the new range only
        range.put("toIP", "10.0.5.30");
        CentralServerFixture.amf("/devicemgt", cookie, "discoveryManagementService", "rewriteDiscoveryTemplate", ((Number) id).longValue(), template);
        assertEquals("10.0.5.30", CentralServerFixture.poll("SELECT max(to_ip) FROM devicemgt.discovery_template_ip_range r JOIN devicemgt.discovery_template t"
                + " ON r.template_id = t.id WHERE t.name = '" + name + "' HAVING count(*) = 1"));
        untyped(cookie, "discoveryManagementService", "deleteDiscoveryTemplate", ((Number) id).longValue());
        assertEquals("0", CentralServerFixture.poll("SELECT count(*) FROM devicemgt.discovery_template WHERE name = '" + name + "'"));
    }

    /**
     * Job 6: a custom filter with an enum operator (the filter panel's ENUM_EQ and ENUM_NEQ on the printer status, value
     * "<enum class>|<constant>"), saved over remoting, lists the devices whose status is that constant, and only them.
     */
    @Test
    public void aCustomFilterWithAnEnumOperatorListsTheMatchingDevices() throws Exception {
        CentralServerFixture.server();
        String cookie = CentralServerFixture.login();
        Long domain = Long.valueOf(CentralServerFixture.poll("SELECT id FROM sitemgt.managed_domains WHERE name = 'Default'"));
        String serial = "I52E" + System.nanoTime();
        List<Long> found = sitemanager.SiteFixture.discovered(serial, "127.0.0.52", "127.0.0.53");
        String status = CentralServerFixture.poll("SELECT device_printer_status FROM devicemgt.device WHERE id = " + found.get(0));
        assertNotNull(status);
        Map<String, Object> settings = new HashMap<String, Object>();
        settings.put("deviceGroupId", Integer.valueOf(CentralServerFixture.poll(
                "SELECT id FROM devicemgt.device_group WHERE type = 'ALL' AND managed_domain_id = " + domain)));
        settings.put("showDevicesFromSubgroups", Boolean.TRUE);
        settings.put("columns", new ArrayList<String>(Arrays.asList("DevicePrinterStatus")));
        for (String operator : new String[] { "ENUM_EQ", "ENUM_NEQ" }) {
            Map<String, Object> condition = new HashMap<String, Object>();
            condition.put("property", "DevicePrinterStatus");
            condition.put("compoundOption", operator);
            condition.put("propertyValue", "net.obsalio.devicemanagement.properties.IDeviceProperties$PrinterStatusEnum|" + status);
            Map<String, Object> filter = new HashMap<String, Object>();
            filter.put("filterName", "Filter " + operator + " " + serial);
            filter.put("filterMatch", "and");
            filter.put("properties", new Object[] { condition });
            CentralServerFixture.amf("/devicemgt", cookie, "deviceManagementService", "addCustomFilter", domain, filter);
            settings.put("deviceFilter", CentralServerFixture.poll("SELECT id FROM devicemgt.custom_filter WHERE name = 'Filter "
                    + operator + " " + serial + "'"));
            List<Long> listed = longs(CentralServerFixture.amf("/devicemgt", cookie, "deviceManagementService", "loadIds", settings));
            String others = CentralServerFixture.poll("SELECT count(*) FROM devicemgt.device WHERE id IN (" + listed.toString()
                    .replaceAll("[\\[\\]]", "") + (listed.isEmpty() ? "0" : "") + ") AND device_printer_status "
                    + ("ENUM_EQ".equals(operator) ? "<> '" + status + "'" : "= '" + status + "'"));
            assertEquals(operator + " " + listed, "0", others);
            assertEquals(operator + " " + listed, "ENUM_EQ".equals(operator), listed.containsAll(found));
            assertFalse(operator + " " + listed, !"ENUM_EQ".equals(operator) && (listed.contains(found.get(0)) || listed.contains(found.get(1))));
        }
    }

    /**
     * Job 9: a collection schedule made over remoting is renamed and listed by its new name; run now, its
     * result row, selected and deleted, goes with its run's record.
     */
    @Test
    public void job9_aScheduleIsRenamedAndItsResultDeleted() throws Exception {
        CentralServerFixture.server();
        String cookie = CentralServerFixture.login();
        String name = "Renamed " + System.nanoTime();
        DataCollectionScheduleParams params = new DataCollectionScheduleParams();
        params.setTaskName(name + " before");
        params.setScheduleInterval("Daily");
        params.setProperties(new ArrayList<String>(Arrays.asList("Status")));
        CentralServerFixture.amf("/devicemgt", cookie, "dataCollectionMgtService", "createSchedule", params);
        Long id = Long.valueOf(CentralServerFixture.poll("SELECT resource_id FROM spireq.scheduled_task WHERE task_name = '" + name + " before'"));
        params.setTaskName(name);
        CentralServerFixture.amf("/devicemgt", cookie, "dataCollectionMgtService", "modifySchedule", id, params);
        Object listed = null;
        for (Object schedule : (Object[]) untyped(cookie, "dataCollectionMgtService", "getDataCollectionSchedules")) {
            listed = id.equals(((Number) ((Map<?, ?>) schedule).get("id")).longValue()) ? ((Map<?, ?>) schedule).get("taskName") : listed;
        }
        assertEquals(name, listed);
        CentralServerFixture.amf("/devicemgt", cookie, "dataCollectionMgtService", "startDataCollectionNow",
                Long.valueOf(CentralServerFixture.poll("SELECT id FROM sitemgt.managed_domains WHERE name = 'Default'")), Arrays.asList(id.intValue()));
        com.samsung.solution.app.devicemgt.central.web.datacollection.DataCollectionResultFilter filter =
                new com.samsung.solution.app.devicemgt.central.web.datacollection.DataCollectionResultFilter();
        filter.setScheduleId(id);
        filter.setLimit(10);
        Object row = null;
        for (int i = 0; i < 240 && row == null; i++) {
            Thread.sleep(500);
            Object list = ((Map<?, ?>) untyped(cookie, "dataCollectionMgtService", "getDataCollectionResults", filter)).get("list");
            for (Object result : list instanceof Object[] ? Arrays.asList((Object[]) list) : (Collection<?>) list) {
                row = ((Map<?, ?>) result).get("id");
            }
        }
        untyped(cookie, "dataCollectionMgtService", "deleteResults", new ArrayList<Integer>(Arrays.asList(((Number) row).intValue())));
        // its run's record (the schedule's own fires, made and changed with a start now, run it too)
        assertEquals("0", CentralServerFixture.poll("SELECT count(*) FROM spireq.completed_task WHERE resource_id = " + ((Number) row).longValue()));
        untyped(cookie, "dataCollectionMgtService", "deleteSchedules", new ArrayList<Integer>(Arrays.asList(id.intValue())));
    }

    /** Job 9: the collection screen's schedules over remoting, each with its name and times (getters only). */
    @Test
    public void job9_theSchedulesComeWithTheirNamesAndTimes() throws Exception {
        CentralServerFixture.server();
        String cookie = CentralServerFixture.login();
        Map<Object, Map<?, ?>> byName = new HashMap<>();
        for (int i = 0; i < 60 && byName.size() < 3; i++) {
            try {
                for (Object schedule : (Object[]) untyped(cookie, "dataCollectionMgtService", "getDataCollectionSchedules")) {
                    byName.put(((Map<?, ?>) schedule).get("taskName"), (Map<?, ?>) schedule);
                }
            } catch (flex.messaging.io.amf.client.exceptions.ClientStatusException notYetDeployed) {
                // the web part is being deployed
            }
            byName.keySet().retainAll(Arrays.asList("FirstRegularDataCollectionTask", "SecondRegularDataCollectionTask",
                    "ThirdRegularDataCollectionTask"));
            Thread.sleep(500);
        }
        assertEquals(byName.toString(), 3, byName.size());
        for (Map<?, ?> schedule : byName.values()) {
            assertTrue(schedule.toString(), schedule.get("id") instanceof Number && schedule.get("startTime") instanceof java.util.Date
                    && schedule.get("nextTime") instanceof java.util.Date);
        }
        // the schedule dialog's property tree: the properties the regular collections ask, with their names
        String tree = String.valueOf(untyped(cookie, "dataCollectionMgtService", "getDeviceDataCollectionTree"));
        assertTrue(tree, tree.contains("DeviceMarkerSuppliesTable") && tree.contains("Marker supplies table"));
    }
}
