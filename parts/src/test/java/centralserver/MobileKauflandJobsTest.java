package centralserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static centralserver.CentralServerFixture.*;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

/**
 * Jobs 40 and 42 through the started central server: 040's mobile dashboard on /m (its login with the
 * AES-encoded password the mobile client sends, against 053's local login), and 037-039's Kaufland
 * panel-button configuration, found through 092's provider manager as 017's configuration path finds it,
 * written to a printer's web server (a listener on 127.0.0.1 here) and read back.
 */
public class MobileKauflandJobsTest {

    /** The key 040's MobileDashboardLoginManager decodes the mobile client's password with. */
    private static final String CLIENT_KEY = "AES_KEY_PLACEHOLDER_0123456789AB";

    @Test
    public void job40TheMobileDashboardLogsInWithTheClientsPasswordAndRefusesAWrongOne() throws Exception {
        assertEquals("up", server().contexts().get("com.samsung.solution.app.mobile.central.web"));
        // without authentication (the start's AA mode NONE) the index goes on to the widgets
        assertTrue(answer(url("/m/index.html")).contains("id=\"widget\""));
        // the client's texts from 040's META-INF/xoa/XOA.properties
        assertTrue(answer(url("/m/resource.json.html?locale=en")).contains("\"LOGIN_ID\":\"Login ID\""));
        // a user of its own: wrong passwords lock a login, and the other tests share the server's administrator
        String account = UserManagementJobsTest.newUser();
        Object aa = service("net.obsalio.solutionplatform.aa.IAaManagerSpiService");
        ClassLoader loader = aa.getClass().getClassLoader();
        Class<?> mode = loader.loadClass("net.obsalio.aa.AaManager$AaMode");
        Object previousMode = method(aa, "getAuthenticationMode").invoke(aa);
        Object previousProvider = method(aa, "getCurrentAaProvider").invoke(aa);
        String previousName = previousProvider == null ? null
                : (String) previousProvider.getClass().getMethod("getName").invoke(previousProvider);
        // the remote UI's authentication on with 053's local login, as 008's web server settings turn it on
        method(aa, "setCurrentAaProvider", String.class).invoke(aa, "SYNCTHRU_LOCAL_AUTH_PROVIDER");
        method(aa, "setAuthenticationMode", mode).invoke(aa, enumValue(mode, "DEVICE"));
        try {
            assertTrue(answer(url("/m/index.html")).contains("id=\"index\""));
            HttpURLConnection refused = mobileLogin(account, encode(UserManagementJobsTest.password(account) + "-wrong"));
            // refused: redirected to the index with the message code of 040's XOA_MessageCode; no session is logged in
            assertEquals(302, refused.getResponseCode());
            assertTrue(refused.getHeaderField("Location"),
                    refused.getHeaderField("Location").matches(".*/m/index\\.html[^?]*\\?errMsg=mobile\\.exceptions\\.BadCredentialsException&.*"));
            assertEquals("{\"authenticated\":false}", answer(url("/m/authenticated.json.html")).trim());

            HttpURLConnection loggedIn = mobileLogin(account, encode(UserManagementJobsTest.password(account)));
            assertEquals(302, loggedIn.getResponseCode());
            assertTrue(loggedIn.getHeaderField("Location"), loggedIn.getHeaderField("Location").contains("/m/widget.html"));
            String cookie = loggedIn.getHeaderField("Set-Cookie").split(";", 2)[0];
            assertEquals("{\"authenticated\":true}", answer(url("/m/authenticated.json.html"), cookie).trim());
            // the widget page shows what its controller put in the model: the login's method, the widget, the group
            String widget = answer(url("/m/widget.html?widget=DEVICE_STATUS&group=7"), cookie);
            assertTrue(widget, widget.contains("<dd id=\"widget\">DEVICE_STATUS</dd>") && widget.contains("<dd id=\"group\">7</dd>")
                    && widget.matches("(?s).*<dd id=\"auth\">[^<]+</dd>.*"));
        } finally {
            // as it was for the other tests of this server
            method(aa, "setAuthenticationMode", mode).invoke(aa, previousMode);
            method(aa, "setCurrentAaProvider", String.class).invoke(aa, previousName);
        }
    }

    /**
     * Job 40's data: 021's MobileDashboardDeviceMgtManager over /devicemgt/messagebroker/amf lists the
     * widgets and the groups of the domain of a printer the user's discovery found.
     */
    @Test
    public void job40TheMobileDashboardListsItsWidgetsAndTheGroupsOfTheDevices() throws Exception {
        server();
        String cookie = login();
        Long domain = Long.valueOf(poll("SELECT id FROM sitemgt.managed_domains WHERE name = 'Default'"));
        String run = "I30M" + System.nanoTime();
        String serial = run + "34";
        // a printer the user's discovery found
        Long found = sitemanager.SiteFixture.discovered(run, "127.0.0.34").get(0);
        Object deviceManager = service("com.samsung.solution.app.devicemgt.central.localapi.IDeviceManager");
        Object device = deviceManager.getClass().getMethod("getDevice", Long.class).invoke(deviceManager, found);
        String ungrouped = poll("SELECT g.id FROM devicemgt.device_group g JOIN devicemgt.group_device d ON d.group_id = g.id"
                + " JOIN devicemgt.device v ON v.id = d.device_id WHERE g.type = 'UNGROUPED' AND v.device_serial_number = '" + serial + "'");

        Object widgets = amf("/devicemgt", cookie, "mobileDashboardDeviceMgtManager", "getWidgetList");
        assertTrue(String.valueOf(widgets), ((java.util.Map<?, ?>) widgets).containsKey("DEVICE_STATUS"));
        Object groups = amf("/devicemgt", cookie, "mobileDashboardDeviceMgtManager", "getGroupList", domain);
        assertTrue(String.valueOf(groups), String.valueOf(groups).contains("\"resourceId\":" + ungrouped + ","));

        // the status widget's rows and counts of the device's group, once data collection reported its status
        // (read untyped, as the Flex client reads them: a missing column's value is a net.sf.json.JSONNull)
        DeviceManagementJobsTest.reportStatus(deviceManager, hostLoader().loadClass("net.obsalio.devicemanagement.types.IDevice"),
                device, "Warning");
        java.util.Map<String, Object> settings = new java.util.HashMap<String, Object>();
        settings.put("widget", "DEVICE_STATUS");
        settings.put("group", ungrouped);
        settings.put("option", "Warning");
        settings.put("search", serial);
        settings.put("limit", "10");
        settings.put("from", "0");
        Object rows = DeviceManagementJobsTest.untyped(cookie, "mobileDashboardDeviceMgtManager", "getDeviceListWithTotal", settings);
        assertTrue(String.valueOf(rows), String.valueOf(rows).matches("(?s).*\"?total\"?[:=]1(\\.0)?\\b.*") && String.valueOf(rows).contains(serial));
        settings.remove("option");
        Object options = DeviceManagementJobsTest.untyped(cookie, "mobileDashboardDeviceMgtManager", "getOptionList", settings);
        assertTrue(String.valueOf(options), String.valueOf(options).matches("(?s).*\"?Warning\"?[:=]1(\\.0)?\\b.*"));

        // the device's detail: its properties, input trays and current alerts (021's trouble service)
        Long id = Long.valueOf(poll("SELECT id FROM devicemgt.device WHERE device_serial_number = '" + serial + "'"));
        Object detail = DeviceManagementJobsTest.untyped(cookie, "mobileDashboardDeviceMgtManager", "getDeviceDetail", id);
        assertTrue(String.valueOf(detail), String.valueOf(detail).contains(serial) && String.valueOf(detail).contains("Alerts"));
        // an unknown device has an empty detail; its page shows the device and widget it was asked for
        Object unknown = DeviceManagementJobsTest.untyped(cookie, "mobileDashboardDeviceMgtManager", "getDeviceDetail", -1L);
        assertTrue(String.valueOf(unknown), ((java.util.Map<?, ?>) unknown).isEmpty());
        String page = answer(url("/m/detail.html?widget=DEVICE_STATUS&group=" + ungrouped + "&option=Warning&resourceId=" + id), cookie);
        assertTrue(page, page.contains("<dd id=\"resourceId\">" + id + "</dd>") && page.contains("<dd id=\"option\">Warning</dd>"));
    }

    /**
     * Job 42 as a user's configuration runs it: 017's IDeviceConfigurationService makes the task, whose
     * DeviceConfigurationHandler gets 039's SPI service from 092's provider manager and calls it in the
     * central process; it reads the printer's ews attribute over SNMP (a responder on 127.0.0.1:161) and
     * writes the table to the printer's web server (a listener on 127.0.0.1:80). Then the data collection
     * service reads it back as 017's data collection calls it, and a table the printer refuses is recorded
     * failed in the configuration's history.
     */
    @Test
    public void job42AButtonConfigurationIsWrittenToThePrinterAndReadBack() throws Exception {
        server();
        assertEquals("KauflandButtons", descriptorIds());
        Long domain = Long.valueOf(poll("SELECT id FROM sitemgt.managed_domains WHERE name = 'Default'"));
        String serial = "I30K" + System.nanoTime();
        Object device = DeviceManagementJobsTest.deviceFoundByDiscovery(serial, domain);
        String model = "CLX-" + serial;
        device.getClass().getMethod("setDeviceModelName", String.class).invoke(device, model);
        hostLoader().loadClass(ButtonConfiguration.class.getName()).getMethod("addWithSettings", Object.class, Object.class)
                .invoke(null, systemContext(), device);
        Long id = Long.valueOf(poll("SELECT id FROM devicemgt.device WHERE device_serial_number = '" + serial + "'"));

        final byte[][] stored = { "Button1,Scan to me\r\n".getBytes(StandardCharsets.UTF_8) };
        final String[] uploadReply = { "{\"success\":true}" };
        HttpServer printer = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        printer.createContext("/", ex -> {
            byte[] reply;
            if (ex.getRequestURI().getPath().endsWith("/solution/addressbook/ExportButtonNames.jsp")) {
                reply = stored[0];
            } else {
                byte[] body = ex.getRequestBody().readAllBytes();
                if (ex.getRequestURI().getPath().endsWith("/solution/addressbook/ImportButtonNames.jsp") && uploadReply[0].contains("true")) {
                    stored[0] = filePart(body, ex.getRequestHeaders().getFirst("Content-Type"));
                }
                reply = uploadReply[0].getBytes(StandardCharsets.UTF_8);
            }
            ex.sendResponseHeaders(200, reply.length);
            ex.getResponseBody().write(reply);
            ex.close();
        });
        printer.start();
        org.snmp4j.Snmp agent = printerAgent();
        try {
            Method configure = hostLoader().loadClass(ButtonConfiguration.class.getName())
                    .getMethod("configure", Object.class, Long.class, byte[].class);
            // as the user writes it: the table uploaded as a cloning file of item KauflandButtons (021's cloning
            // upload), then a configuration of the device with that item and file made over remoting
            String buttons = "Button1,Copy\r\nButton2,Fax to office\r\n";
            String cookie = login();
            String file = "buttons-" + serial + ".csv";
            String uploaded = "404";
            for (int i = 0; i < 60 && uploaded.startsWith("404"); i++) {
                Thread.sleep(i == 0 ? 0 : 500);
                uploaded = AppManagementJobsTest.upload("/devicemgt/cloningFileUpload.do?deviceModel=CLX&fileType=KauflandButtons",
                        file, buttons.getBytes(StandardCharsets.UTF_8), cookie);
            }
            assertTrue(uploaded, uploaded.contains("<success/>"));
            com.samsung.solution.app.devicemgt.central.web.configuration.InitializeConfigurationUIParameters.DeviceConfigItemsPair pair =
                    new com.samsung.solution.app.devicemgt.central.web.configuration.InitializeConfigurationUIParameters.DeviceConfigItemsPair();
            pair.setDeviceIds(new java.util.ArrayList<Integer>(Arrays.asList(id.intValue())));
            // the item as the Flex client sends it: its id and value (its "supported" enum stays the server's default)
            flex.messaging.io.amf.ASObject item = new flex.messaging.io.amf.ASObject(
                    "com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.DeviceConfigurationItem");
            item.put("id", "KauflandButtons");
            item.put("data", file);
            pair.setConfigurationParams(new java.util.ArrayList(Arrays.asList(item)));
            com.samsung.solution.app.devicemgt.central.web.configuration.InitializeConfigurationUIParameters configuration =
                    new com.samsung.solution.app.devicemgt.central.web.configuration.InitializeConfigurationUIParameters();
            configuration.setName("Buttons " + serial);
            configuration.setDevicePropertiesPair(new java.util.ArrayList<
                    com.samsung.solution.app.devicemgt.central.web.configuration.InitializeConfigurationUIParameters.DeviceConfigItemsPair>(
                    Arrays.asList(pair)));
            amf("/devicemgt", cookie, "deviceConfigurationManagementService", "initializeConfiguration", configuration);
            assertEquals("Ok", propertyResult(id));
            assertEquals(buttons, new String(stored[0], StandardCharsets.UTF_8));
            Object readBack = hostLoader().loadClass(ButtonConfiguration.class.getName())
                    .getMethod("readBack", Object.class, Long.class).invoke(null, systemContext(), id);
            assertEquals(buttons, new String((byte[]) readBack, StandardCharsets.UTF_8));
            // job 11: the user clones the printer's table into a cloning file, listed for its model (as job 11's step lists it)
            amf("/devicemgt", cookie, "deviceCloningService", "uploadCloningDataFromDevice", id, "KauflandButtons");
            java.util.List<?> files = (java.util.List<?>) DeviceManagementJobsTest.untyped(cookie, "deviceCloningService",
                    "getCloningFileInfoList", model, null, null, 0, 10, null, null);
            assertEquals(String.valueOf(files), 1, files.size());
            assertTrue(String.valueOf(files), String.valueOf(((java.util.Map<?, ?>) files.get(0)).get("fileName")).startsWith("host-" + serial + "_"));

            // a printer that refuses the table: the property is recorded failed, the printer keeps its table
            uploadReply[0] = "{\"success\":false,\"errno\":10001}";
            configure.invoke(null, systemContext(), id, new byte[] { 1 });
            assertEquals("Failed", propertyResult(id));
            assertEquals(buttons, new String(stored[0], StandardCharsets.UTF_8));
        } finally {
            agent.close();
            printer.stop(0);
        }
    }

    /** The result 017's configuration history keeps of the device's last KauflandButtons configuration. */
    private static String propertyResult(Long device) throws Exception {
        return poll("SELECT result FROM devicemgt.device_configuration_history_property_result WHERE device_id = " + device
                + " AND property_id = 'KauflandButtons' ORDER BY id DESC LIMIT 1");
    }

    /**
     * The printer's SNMP agent on 127.0.0.1:161 (the port the sopapi asks), community "public", with an
     * empty MIB: the vendor MIB of the ews attribute is not in the tree, so the printer reports none.
     */
    private static org.snmp4j.Snmp printerAgent() throws Exception {
        org.snmp4j.Snmp agent = new org.snmp4j.Snmp(new org.snmp4j.transport.DefaultUdpTransportMapping(
                new org.snmp4j.smi.UdpAddress("127.0.0.1/161")));
        agent.addCommandResponder(e -> {
            if (!"public".equals(new String(e.getSecurityName()))) {
                return;
            }
            org.snmp4j.PDU answer = (org.snmp4j.PDU) e.getPDU().clone();
            answer.setType(org.snmp4j.PDU.RESPONSE);
            answer.setErrorStatus(org.snmp4j.PDU.noSuchName);
            answer.setErrorIndex(1);
            try {
                e.getMessageDispatcher().returnResponsePdu(e.getMessageProcessingModel(), e.getSecurityModel(),
                        e.getSecurityName(), e.getSecurityLevel(), answer, e.getMaxSizeResponsePDU(), e.getStateReference(),
                        new org.snmp4j.mp.StatusInformation());
                e.setProcessed(true);
            } catch (Exception x) {
                throw new IllegalStateException(x);
            }
        });
        agent.listen();
        return agent;
    }

    /** Job 42's calls in the central host's class loader, as a configuration from 021 or a rule makes them. */
    public static class ButtonConfiguration {

        private static Object service(Object context, String name) {
            org.osgi.framework.BundleContext bc = (org.osgi.framework.BundleContext) context;
            return bc.getService(bc.getServiceReference(name));
        }

        /** The device as discovery hands it to 017's device manager, with its SNMP v1 and web server settings. */
        public static void addWithSettings(Object context, Object found) throws Exception {
            com.samsung.solution.app.devicemgt.central.localapi.dao.model.StorableDevice device =
                    (com.samsung.solution.app.devicemgt.central.localapi.dao.model.StorableDevice) found;
            device.setSnmpV1Settings(new com.samsung.solution.app.devicemgt.common.localapi.connectionsettings.SnmpV1Setting(
                    "127.0.0.1", "public", "private", 2000, 1));
            com.samsung.solution.app.devicemgt.common.localapi.connectionsettings.HttpConnectionSetting http =
                    new com.samsung.solution.app.devicemgt.common.localapi.connectionsettings.HttpConnectionSetting();
            http.setHostId("127.0.0.1");
            http.setPort(80);
            device.setHttpConnectionSetting(http);
            ((com.samsung.solution.app.devicemgt.central.localapi.IDeviceManager) service(context,
                    com.samsung.solution.app.devicemgt.central.localapi.IDeviceManager.class.getName())).addDevice(device);
        }

        /** 017's configuration of the device's KauflandButtons, run to its end. */
        public static void configure(Object context, Long device, byte[] buttons) throws Exception {
            net.obsalio.devicemanagement.IDeviceConfigurationService configuration = (net.obsalio.devicemanagement.IDeviceConfigurationService)
                    service(context, net.obsalio.devicemanagement.IDeviceConfigurationService.class.getName());
            net.obsalio.scheduler.ITask task = configuration.createRunnableTask(java.util.Collections.singleton(device),
                    java.util.Collections.<net.obsalio.ext.types.IProperty<?>>singleton(
                            com.samsung.solution.app.kaufland.common.localapi.IHttpKauflandConfigurationProperties.kauflandButtons
                                    .createPropertyWithValue(buttons)));
            run(context, task);
        }

        /**
         * The device's KauflandButtons read back as 017's DeviceDataCollectionHandler reads a device of
         * the central process: the data collection SPI service the provider manager gives for the device
         * and property, called with the device's connection settings. (017's data collection task itself
         * also asks the serial number, which no data collection service of the central process reads.)
         */
        public static byte[] readBack(Object context, Long device) throws Exception {
            net.obsalio.devicemanagement.types.IDevice stored = ((com.samsung.solution.app.devicemgt.central.localapi.IDeviceManager)
                    service(context, com.samsung.solution.app.devicemgt.central.localapi.IDeviceManager.class.getName())).getDevice(device);
            java.util.Collection<net.obsalio.ext.types.IProperty<?>> buttons = java.util.Collections.<net.obsalio.ext.types.IProperty<?>>singleton(
                    com.samsung.solution.app.kaufland.common.localapi.IHttpKauflandConfigurationProperties.kauflandButtons);
            net.obsalio.spi.devicemanagement.IDeviceDataCollectionSpiService collection = ((net.obsalio.spi.provider.IProviderManagerSpiService)
                    service(context, net.obsalio.spi.provider.IProviderManagerSpiService.class.getName())).getXoaService(
                    net.obsalio.spi.devicemanagement.IDeviceDataCollectionSpiService.class.getName(), stored, buttons);
            for (net.obsalio.ext.types.Result<net.obsalio.ext.types.Result.ResultEnum, net.obsalio.ext.types.IProperty<?>> result
                    : collection.collect(stored.getAllConnectionSettings(), buttons)) {
                return (byte[]) result.getValue().getValue();
            }
            return null;
        }

        private static net.obsalio.scheduler.ITask run(Object context, net.obsalio.scheduler.ITask task) throws Exception {
            net.obsalio.scheduler.ITaskManagerService tasks = (net.obsalio.scheduler.ITaskManagerService)
                    service(context, net.obsalio.scheduler.ITaskManagerService.class.getName());
            tasks.start(task);
            tasks.waitForComplete(60000, task);
            return task;
        }
    }

    /** The ids of the configuration items 037's published descriptor provider offers. */
    private static String descriptorIds() throws Exception {
        Object provider = service("com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.IDeviceConfigurationParametersProvider");
        StringBuilder ids = new StringBuilder();
        for (Object descriptor : (Iterable<?>) provider.getClass().getMethod("getConfigurationItemDescriptors").invoke(provider)) {
            ids.append(descriptor.getClass().getMethod("getId").invoke(descriptor));
        }
        return ids.toString();
    }

    /** Logs in at /m/login.html as the mobile client does; the answer (a redirect) is not followed. */
    private static HttpURLConnection mobileLogin(String account, String encodedPassword) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url("/m/login.html")).openConnection();
        c.setInstanceFollowRedirects(false);
        c.setDoOutput(true);
        c.getOutputStream().write(("account=" + account + "&password=" + URLEncoder.encode(encodedPassword, "UTF-8"))
                .getBytes(StandardCharsets.UTF_8));
        c.getResponseCode();
        try (InputStream in = c.getErrorStream() != null ? c.getErrorStream() : c.getInputStream()) {
            in.readAllBytes();
        }
        return c;
    }

    /** The password as the mobile client sends it: AES (ECB, PKCS5) under the client key, in Base64. */
    private static String encode(String password) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(CLIENT_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(password.getBytes(StandardCharsets.UTF_8)));
    }

    /** The content of the single file part of a multipart/form-data body. */
    private static byte[] filePart(byte[] body, String contentType) {
        byte[] boundary = ("\r\n--" + contentType.substring(contentType.indexOf("boundary=") + 9)).getBytes(StandardCharsets.ISO_8859_1);
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int start = text.indexOf("\r\n\r\n") + 4;
        int end = text.indexOf(new String(boundary, StandardCharsets.ISO_8859_1), start);
        return Arrays.copyOfRange(body, start, end);
    }

    private static Method method(Object target, String name, Class<?>... types) throws Exception {
        return target.getClass().getMethod(name, types);
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private static Object enumValue(Class<?> type, String name) {
        return Enum.valueOf((Class) type, name);
    }
}
