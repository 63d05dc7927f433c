package centralserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.SupplyListSettings;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.web.dto.SuppliesThresholdTemplateDTO;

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
}
