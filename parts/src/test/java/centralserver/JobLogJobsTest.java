package centralserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static centralserver.CentralServerFixture.*;

import org.junit.Test;

import com.samsung.solution.app.joblogmgt.central.web.ro.settings.model.SettingsDTO;

/**
 * Job 26 through the started central server: 032-035 joined, the UI services called over
 * /joblogmgt/messagebroker/amf as the Flex client called them; job 27: the usage analysis of a device
 * group's job logs.
 */
public class JobLogJobsTest {

    private static final String WEB = "/joblogmgt";

    @Test
    public void job26SettingsAreSavedAndTheRegularCollectionIsScheduled() throws Exception {
        assertEquals("up", server().contexts().get("com.samsung.solution.app.joblogmgt.central.business"));
        // 032's collection manager made the hourly regular collection, with its factory, at its first start
        assertEquals("Hourly com.samsung.solution.app.joblogmgt.central.business.joblog.task.JoblogsCollectionTaskFactoryService",
                poll("SELECT recurring_interval || ' ' || task_factory_service_id FROM spireq.scheduled_task"
                        + " WHERE task_type = 'com.samsung.solution.app.joblogmgt.common.localapi.joblog.INjaJoblogCollectionService'"));
        String cookie = login();
        SettingsDTO settings = new SettingsDTO();
        settings.setJoblogCollectionInterval("Daily");
        settings.setJoblogCollectionAmount("200");
        deployed(cookie);
        amf(WEB, cookie, "njaSettingController", "setNjaSettings", settings);
        Object saved = amf(WEB, cookie, "njaSettingController", "getNjaSettings");
        assertEquals("Daily 200", FileStorageFirmwareJobsTest.prop(saved, "joblogCollectionInterval") + " "
                + FileStorageFirmwareJobsTest.prop(saved, "joblogCollectionAmount"));
        // the new interval reschedules the regular collection
        assertEquals("Daily", poll("SELECT recurring_interval FROM spireq.scheduled_task WHERE task_type ="
                + " 'com.samsung.solution.app.joblogmgt.common.localapi.joblog.INjaJoblogCollectionService' AND recurring_interval = 'Daily'"));
    }

    /**
     * Job 26: a device found by discovery gets its job-log record (032's device event handler); its collection is
     * enabled on a schedule over AMF (034's device controller, 032's state task through 075's task manager); a
     * collection now asks the device's site on the queue JoblogCollectionSiteJmsReplier, and the job log the site
     * answers (the reply 036 sends, made of 035's JoblogReply: the site is not started here) is stored for the device.
     */
    @Test
    public void job26ADevicesJobLogsAreCollected() throws Exception {
        String serial = "J26C" + System.nanoTime();
        String joblog = "{\"jobId\":7,\"jobName\":\"report.pdf\",\"prtMarkerLifeCount\":1005,\"userLogin\":\"alice\","
                + "\"userType\":\"Local\",\"serviceMainType\":\"Print\",\"countInformation\":[{\"paperSize\":\"A4\","
                + "\"mediaPath\":\"Simplex\",\"colorMode\":\"Mono\",\"amount\":5}],\"startDate\":\"2026/12/12 10:00:00\","
                + "\"endDate\":\"2026/12/12 10:01:00\",\"completeReason\":\"Completed\"}";
        long id = collected(serial, joblog);
        // the enabling task names the user who scheduled it
        assertEquals(ADMIN, poll("SELECT user_id FROM spireq.scheduled_task WHERE task_name = 'Enable " + serial + "'"
                + " UNION SELECT user_id FROM spireq.completed_task WHERE task_name = 'Enable " + serial + "'"));
        assertEquals("alice Print 7 5 5", poll("SELECT j.userlogin || ' ' || j.jobtype || ' ' || j.jobindex || ' ' || p.simplexmonosmall"
                + " || ' ' || p.grandtotal FROM joblog j JOIN print_jobs_report p ON p.id = j.print_id WHERE j.serial = '" + serial + "'"));
        assertEquals("7", poll("SELECT lastjoblogindex FROM jlm_device WHERE foreignresourceid = " + id));

        // the job-log list of the device (034's list over 033's published JoblogInfo listing), also filtered by type
        String cookie = login();
        String stored = poll("SELECT resourceid FROM joblog WHERE serial = '" + serial + "'");
        com.samsung.solution.app.joblogmgt.central.web.ro.joblog.model.JoblogListSettings list =
                new com.samsung.solution.app.joblogmgt.central.web.ro.joblog.model.JoblogListSettings();
        list.setDeviceId(id);
        list.setPageSize(10);
        assertEquals(stored, ids(amf(WEB, cookie, "njaJoblogController", "getNjaJoblogIds", list)));
        // a page of the list filtered by job type (the Flex client sends the type as the enum's name)
        flex.messaging.io.amf.ASObject filtered = new flex.messaging.io.amf.ASObject(list.getClass().getName());
        filtered.put("deviceId", id);
        filtered.put("pageSize", 10);
        filtered.put("filter", "Print");
        String page = String.valueOf(untyped(cookie, "njaJoblogController", "getNjaJoblogs", filtered));
        assertEquals(page, true, page.contains("total=1") && page.contains("report.pdf"));
        filtered.put("filter", "Copy");
        page = String.valueOf(untyped(cookie, "njaJoblogController", "getNjaJoblogs", filtered));
        assertEquals(page, true, page.contains("total=0"));

        // the history of the enabling state task lists the device
        com.samsung.solution.app.joblogmgt.central.web.ro.device.model.NjaDeviceHistoryModelParams history =
                new com.samsung.solution.app.joblogmgt.central.web.ro.device.model.NjaDeviceHistoryModelParams();
        history.setTaskTrackId(Long.valueOf(poll("SELECT o.taskid FROM jlm_device_operation o JOIN jlm_device_operation_details d"
                + " ON d.operationid = o.id WHERE d.deviceid = " + id)));
        history.setPageSize(10);
        assertEquals(String.valueOf(id), ids(amf(WEB, cookie, "njaDeviceController", "listAllDeviceIds", history)));

        // both lists exported and printed, under their columns' titles
        String[][] lists = { { "JoblogList", "deviceId=" + id + "&columns=jobName&columns=userLogin", "report.pdf", "Job name" },
            { "DevicesHistoryList", "taskTrackId=" + history.getTaskTrackId() + "&columns=serialNumber&columns=operationStatus", serial, "Serial number" } };
        for (String[] exported : lists) {
            String xml = answer(url(WEB + "/export" + exported[0] + ".do?format=xml&" + exported[1]), cookie);
            assertEquals(xml, true, xml.contains(exported[2]));
            String titled = answer(url(WEB + "/export" + exported[0] + ".do?format=html&" + exported[1]), cookie);
            assertEquals(titled, true, titled.contains(exported[3]));
            String html = answer(url(WEB + "/print" + exported[0] + ".do?" + exported[1]), cookie);
            assertEquals(html, true, html.contains("<td>" + exported[2] + "</td>") && html.contains("<th>" + exported[3] + "</th>"));
        }

        // the job-log device list of a group the user made with the device shows its job-log state (035's joined record)
        java.util.Map<String, Object> group = new java.util.HashMap<String, Object>();
        group.put("parentId", Integer.valueOf(poll("SELECT id FROM devicemgt.device_group WHERE type = 'GROUPED'"
                + " AND managed_domain_id = (SELECT id FROM sitemgt.managed_domains WHERE name = 'Default')")));
        group.put("title", "Job logs " + serial);
        group.put("description", "job 26");
        amf("/devicemgt", cookie, "deviceManagementService", "createGroup", group);
        com.samsung.solution.app.joblogmgt.central.web.ro.device.model.DeviceListSettings devices =
                new com.samsung.solution.app.joblogmgt.central.web.ro.device.model.DeviceListSettings();
        devices.setDeviceGroupId(Long.parseLong(poll("SELECT id FROM devicemgt.device_group WHERE name = 'Job logs " + serial + "'")));
        amf("/devicemgt", cookie, "deviceManagementService", "moveDevices", new Long[] { id }, devices.getDeviceGroupId());
        devices.setLimit(10);
        String rows = String.valueOf(untyped(cookie, "njaDeviceController", "getJacDeviceList", devices));
        assertEquals(rows, true, rows.contains("serialNumber=" + serial) && rows.contains("njaState=ENABLED"));

        // a collection now of a device that is gone (an id no device has) is refused, not answered as started
        try {
            untyped(cookie, "njaDeviceController", "collectJoblogsNow", Long.valueOf(-1),
                    Long.valueOf(poll("SELECT id FROM sitemgt.managed_domains WHERE name = 'Default'")));
            fail("a collection of no device was started");
        } catch (flex.messaging.io.amf.client.exceptions.ServerStatusException refused) {
            assertEquals("The collection of the job records could not be started.",
                    ((java.util.Map<?, ?>) refused.getData()).get("message"));
        }
    }

    /**
     * Job 26: a device's scan job, which reports no marker count, then its print job with pages of two small sizes in
     * simplex mono, collected in one reply: the print job's reports hold both counts, and the scan's zero marker count
     * makes no 'Missing' job.
     */
    @Test
    public void job26APrintJobAfterAScanIsStoredWithAllItsPages() throws Exception {
        String serial = "J26S" + System.nanoTime();
        String scan = "{\"jobId\":11,\"jobName\":\"scan\",\"prtMarkerLifeCount\":0,\"userLogin\":\"carol\",\"userType\":\"Local\","
                + "\"serviceMainType\":\"DigitalSend\",\"sendCountInfo\":{\"email\":2},\"startDate\":\"2026/12/12 12:00:00\","
                + "\"endDate\":\"2026/12/12 12:01:00\",\"completeReason\":\"Completed\"}";
        String print = "{\"jobId\":12,\"jobName\":\"mixed.pdf\",\"prtMarkerLifeCount\":1008,\"userLogin\":\"carol\","
                + "\"userType\":\"Local\",\"serviceMainType\":\"Print\",\"countInformation\":[{\"paperSize\":\"A4\",\"mediaPath\":"
                + "\"Simplex\",\"colorMode\":\"Mono\",\"amount\":5},{\"paperSize\":\"Letter\",\"mediaPath\":\"Simplex\",\"colorMode\":"
                + "\"Mono\",\"amount\":3}],\"startDate\":\"2026/12/12 12:02:00\",\"endDate\":\"2026/12/12 12:03:00\","
                + "\"completeReason\":\"Completed\"}";
        server();
        collected(serial, scan, print);
        // the print report's bucket, its total, the all-jobs report's mono prints, the device's stored jobs
        assertEquals("8 8 8 2", poll("SELECT p.simplexmonosmall || ' ' || p.grandtotal || ' ' || a.printmono || ' ' || (SELECT"
                + " count(*) FROM joblog WHERE serial = '" + serial + "') FROM joblog j JOIN print_jobs_report p ON p.id = j.print_id"
                + " JOIN all_jobs_report a ON a.id = j.all_id WHERE j.serial = '" + serial + "'"));
    }

    /**
     * Job 26: two printers the user's discovery finds (each with its job-log page), in a group of their own, are listed by
     * the job-log device list; each is enabled from its row, then the second disabled from its row: each change lands on
     * the row's device.
     */
    @Test
    public void job26DevicesAreEnabledAndDisabledFromTheirRows() throws Exception {
        String run = "J26R" + Long.toString(System.nanoTime(), 36).toUpperCase();
        org.snmp4j.Snmp snmp = sitemanager.SiteManagerJobsTest.printers(run, java.util.Collections.singletonMap(
                "1.3.6.1.2.1.25.3.2.1.5.1", new org.snmp4j.smi.Integer32(2)), "127.0.0.126", "127.0.0.127"); // hrDeviceStatus running
        java.util.List<com.sun.net.httpserver.HttpServer> pages = new java.util.ArrayList<>();
        for (String address : new String[] { "127.0.0.126", "127.0.0.127" }) { // each printer's job-log page
            com.sun.net.httpserver.HttpServer page = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress(address, 80), 0);
            page.createContext("/joblog/", ex -> {
                byte[] body = "{\"version\":\"1.2\",\"firstIndex\":100}".getBytes("UTF-8");
                ex.sendResponseHeaders(200, body.length);
                ex.getResponseBody().write(body);
                ex.close();
            });
            page.start();
            pages.add(page);
        }
        try {
            server();
            String cookie = login();
            deployed(cookie);
            sitemanager.SiteManagerJobsTest.discover(cookie, "Discovery " + run, "127.0.0.126", "127.0.0.127", null);
            // both recorded with their site's answer, read by the discovery's collection
            String query = "SELECT string_agg(foreignresourceid || '', ',' ORDER BY foreignresourceid) FROM jlm_device j JOIN devicemgt.device d"
                    + " ON d.id = j.foreignresourceid WHERE j.version = '1.2' AND d.device_status IS NOT NULL AND d.device_serial_number LIKE '" + run + "%' HAVING count(*) = 2";
            String found = poll(query);
            String[] ids = (found == null ? poll(query) : found).split(",");
            String domain = poll("SELECT id FROM sitemgt.managed_domains WHERE name = 'Default'");
            Long group = TroubleSuppliesReportsJobsTest.ownGroup(cookie, domain, Long.valueOf(ids[0]), "Job logs " + run);
            amf("/devicemgt", cookie, "deviceManagementService", "moveDevices", new Long[] { Long.valueOf(ids[1]) }, group);
            com.samsung.solution.app.joblogmgt.central.web.ro.device.model.DeviceListSettings devices =
                    new com.samsung.solution.app.joblogmgt.central.web.ro.device.model.DeviceListSettings();
            devices.setDeviceGroupId(group);
            devices.setLimit(10);
            com.samsung.solution.app.joblogmgt.central.web.ro.device.model.NjaScheduleDTO schedule =
                    new com.samsung.solution.app.joblogmgt.central.web.ro.device.model.NjaScheduleDTO();
            schedule.setScheduleType("OnceNotScheduled");
            schedule.setMdId(Long.valueOf(domain));
            String states = "SELECT string_agg(jlmstate, ',' ORDER BY foreignresourceid) FROM jlm_device WHERE foreignresourceid IN ("
                    + ids[0] + "," + ids[1] + ")";
            // the device (its index in ids), the state asked on its row, the two devices' states then
            for (String[] change : new String[][] { { "0", "ENABLED", "ENABLED,DISABLED" }, { "1", "ENABLED", "ENABLED,ENABLED" },
                    { "1", "DISABLED", "ENABLED,DISABLED" } }) {
                flex.messaging.io.amf.ASObject row = new flex.messaging.io.amf.ASObject(
                        com.samsung.solution.app.joblogmgt.central.web.ro.device.model.NjaDeviceDTO.class.getName());
                java.util.List<?> rows = (java.util.List<?>) ((java.util.Map<?, ?>) untyped(cookie, "njaDeviceController",
                        "getJacDeviceList", devices)).get("list");
                for (Object listed : rows) {
                    if (Long.parseLong(ids[Integer.parseInt(change[0])]) == ((Number) ((java.util.Map<?, ?>) listed).get("coreDeviceId")).longValue()) {
                        row.putAll((java.util.Map<?, ?>) listed);
                    }
                }
                row.put("njaState", change[1]);
                schedule.setTaskName(change[1] + " " + change[0] + " " + run);
                amf(WEB, cookie, "njaDeviceController", change[1].equals("ENABLED") ? "enableCollection" : "disableCollection",
                        new java.util.ArrayList<Object>(java.util.Arrays.asList(row)), schedule);
                String now = poll(states + " HAVING string_agg(jlmstate, ',' ORDER BY foreignresourceid) = '" + change[2] + "'");
                assertEquals(change[1] + " " + change[0] + ": " + poll(states), change[2], now);
            }
        } finally {
            snmp.close();
            pages.forEach(page -> page.stop(0));
        }
    }

    public static Object untyped(String cookie, String destination, String method, Object... args) throws Exception {
        flex.messaging.io.amf.client.AMFConnection amf = new flex.messaging.io.amf.client.AMFConnection();
        amf.setInstantiateTypes(false);
        try {
            amf.connect(url(WEB + "/messagebroker/amf"));
            amf.addHttpRequestHeader("Content-Type", "application/x-amf");
            amf.addHttpRequestHeader("Cookie", cookie);
            return amf.call(destination + "." + method, args);
        } finally {
            amf.close();
        }
    }

    private static String ids(Object answer) {
        StringBuilder ids = new StringBuilder();
        for (Object one : (java.util.List<?>) answer) {
            ids.append(ids.length() == 0 ? "" : ",").append(((Number) one).longValue());
        }
        return ids.toString();
    }

    /**
     * A device found by discovery (with a model name, at its own site), its collection enabled over AMF and a
     * collection run now, the site answering with the job logs given: the device's id.
     */
    static long collected(String serial, String... joblogs) throws Exception {
        String site = "site-jl-" + serial;
        Long domain = Long.valueOf(poll("SELECT id FROM sitemgt.managed_domains WHERE name = 'Default'"));
        ClassLoader host = hostLoader();
        Object device = DeviceManagementJobsTest.deviceFoundByDiscovery(serial, domain);
        device.getClass().getMethod("setDeviceModelName", String.class).invoke(device, "Model J26");
        Class<?> status = host.loadClass("net.obsalio.devicemanagement.properties.IDeviceProperties$DeviceStatusEnum");
        device.getClass().getMethod("setDeviceStatus", status).invoke(device, status.getField("Running").get(null)); // as read
        Class<?> remoteSite = host.loadClass("com.samsung.solution.app.devicemgt.common.localapi.connectionsettings.RemoteSiteConnectionSetting");
        device.getClass().getMethod("setRemoteSiteConnectionSetting", remoteSite).invoke(device,
                remoteSite.getConstructor(String.class).newInstance(site));
        Object manager = service("com.samsung.solution.app.devicemgt.central.localapi.IDeviceManager");
        manager.getClass().getMethod("addDevice", host.loadClass("net.obsalio.devicemanagement.types.IDevice")).invoke(manager, device);
        long id = Long.parseLong(poll("SELECT id FROM devicemgt.device WHERE device_serial_number = '" + serial + "'"));
        assertEquals("DISABLED", poll("SELECT jlmstate FROM jlm_device WHERE foreignresourceid = " + id));

        String cookie = login();
        deployed(cookie);
        com.samsung.solution.app.joblogmgt.central.web.ro.device.model.NjaDeviceDTO row =
                new com.samsung.solution.app.joblogmgt.central.web.ro.device.model.NjaDeviceDTO();
        row.setId(id);
        row.setNjaState("ENABLED");
        com.samsung.solution.app.joblogmgt.central.web.ro.device.model.NjaScheduleDTO schedule =
                new com.samsung.solution.app.joblogmgt.central.web.ro.device.model.NjaScheduleDTO();
        schedule.setScheduleType("OnceNotScheduled");
        schedule.setTaskName("Enable " + serial);
        schedule.setMdId(domain);
        amf(WEB, cookie, "njaDeviceController", "enableCollection", new java.util.ArrayList<Object>(java.util.Arrays.asList(row)),
                schedule);
        assertEquals("ENABLED", poll("SELECT jlmstate FROM jlm_device WHERE foreignresourceid = " + id + " AND jlmstate = 'ENABLED'"));

        java.util.concurrent.FutureTask<Object> answered = new java.util.concurrent.FutureTask<Object>(() -> host.loadClass(
                Site.class.getName()).getMethod("answer", String.class, String[].class).invoke(null, site, joblogs));
        new Thread(answered).start();
        amf(WEB, cookie, "njaDeviceController", "collectJoblogsNow", id, domain);
        assertEquals("true", String.valueOf(answered.get(60, java.util.concurrent.TimeUnit.SECONDS)));
        return id;
    }

    /**
     * Loaded in the host's class loader: the site's side of a job-log collection on central's broker. Takes the
     * request to the site and answers it on the reply queue as 036's replier does (a JoblogReply as XStream text,
     * with the request's correlation id).
     */
    public static class Site {
        public static boolean answer(String site, String... joblogs) throws Exception {
            javax.jms.Connection connection = new org.apache.activemq.ActiveMQConnectionFactory("vm://broker?create=false")
                    .createConnection(site, null);
            try {
                connection.start();
                javax.jms.Session session = connection.createSession(false, javax.jms.Session.AUTO_ACKNOWLEDGE);
                javax.jms.Message request = session.createConsumer(session.createQueue("JoblogCollectionSiteJmsReplier"),
                        "unithru_destination = '" + site + "'").receive(60000);
                if (request == null) {
                    return false;
                }
                com.samsung.solution.app.joblogmgt.common.localapi.jms.JoblogReply reply =
                        new com.samsung.solution.app.joblogmgt.common.localapi.jms.JoblogReply(true);
                reply.setVersion("1.2");
                reply.setSupported(com.samsung.solution.app.joblogmgt.common.localapi.common.JlmSupportedEnum.Enable);
                reply.setResponse(new java.util.ArrayList<String>(java.util.Arrays.asList(joblogs)));
                javax.jms.TextMessage answer = session.createTextMessage(new com.thoughtworks.xstream.XStream().toXML(reply));
                answer.setJMSCorrelationID(request.getJMSCorrelationID());
                answer.setStringProperty("unithru_source", site);
                answer.setStringProperty("unithru_destination", request.getStringProperty("unithru_source"));
                session.createProducer(session.createQueue("JoblogsCollectionTask")).send(answer);
                return true;
            } finally {
                connection.close();
            }
        }
    }

    /**
     * Job 27: the print usage analysis of a device group sums the job logs stored for its devices (by
     * serial number and MAC address, the group's devices from device management's listing).
     */
    @Test
    public void job27PrintUsageOfADeviceGroupIsAnalysed() throws Exception {
        String serial = "J27A" + System.nanoTime();
        long device = FileStorageFirmwareJobsTest.deviceAtSite(serial, "site-jl-" + serial);
        String mac = poll("SELECT device_mac_address FROM devicemgt.device WHERE id = " + device);
        long group = Long.parseLong(poll("SELECT g.id FROM devicemgt.device_group g JOIN devicemgt.group_device d"
                + " ON d.group_id = g.id WHERE g.type = 'UNGROUPED' AND d.device_id = " + device));
        try (java.sql.Connection c = connection()) {
            for (int pages : new int[] { 3, 4 }) {
                java.sql.PreparedStatement report = c.prepareStatement("INSERT INTO print_jobs_report (id, simplexmonosmall,"
                        + " totalsmall, grandtotal) VALUES (nextval('hibernate_sequence'), ?, ?, ?)");
                report.setInt(1, pages);
                report.setInt(2, pages);
                report.setInt(3, pages);
                report.executeUpdate();
                java.sql.PreparedStatement log = c.prepareStatement("INSERT INTO joblog (resourceid, serial, mac, endtime,"
                        + " userlogin, usertype, jobtype, print_id) VALUES (nextval('hibernate_sequence'), ?, ?, now(), 'alice',"
                        + " 'Local', 'Print', currval('hibernate_sequence') - 1)");
                log.setString(1, serial);
                log.setString(2, mac);
                log.executeUpdate();
            }
        }
        String cookie = login();
        deployed(cookie);
        java.util.Map<String, Object> params = new java.util.HashMap<String, Object>();
        params.put("groupId", String.valueOf(group));
        params.put("start", "0");
        params.put("limit", "10");
        flex.messaging.io.amf.client.AMFConnection.registerAlias(
                "com.samsung.solution.xoah.targetplatformext.internal.publicapi.reportgenerator.analysis.ListDTO",
                flex.messaging.io.amf.ASObject.class.getName());
        Object page = amf(WEB, cookie, "analysisPrintUsageCommonManager", "getPagedData", params);
        // 089's ListDTO goes with its read-only properties (034's BeanProxy): the device's row is in the page
        String rows = String.valueOf(((java.util.Map<?, ?>) page).get("data"));
        assertEquals(rows, true, rows.contains("DeviceSerialNumber=" + serial) && rows.contains("GrandTotal=7")
                && rows.contains("SimplexMonoSmall=7"));
    }

    /**
     * Job 27: a copy job's log collected from a device is stored with its copy report and counted in the copy
     * usage analysis of the device's group (over AMF); the device usage report of all job types exported at
     * /base/export.do (032's data provider) counts it too.
     */
    @Test
    public void job27ACollectedCopyJobIsAnalysedAndReported() throws Exception {
        String serial = "J27C" + System.nanoTime();
        String joblog = "{\"jobId\":9,\"jobName\":\"copy\",\"prtMarkerLifeCount\":2009,\"userLogin\":\"bob\","
                + "\"userType\":\"Local\",\"serviceMainType\":\"Copy\",\"countInformation\":[{\"paperSize\":\"A4\","
                + "\"mediaPath\":\"Duplex\",\"colorMode\":\"Color\",\"amount\":6}],\"startDate\":\"2026/12/12 11:00:00\","
                + "\"endDate\":\"2026/12/12 11:01:00\",\"completeReason\":\"Completed\"}";
        long id = collected(serial, joblog);
        assertEquals("bob Copy 6 6 6 A4", poll("SELECT j.userlogin || ' ' || j.jobtype || ' ' || c.grandtotal || ' ' || a.copycolor"
                + " || ' ' || i.amount || ' ' || i.papersize FROM joblog j JOIN copy_jobs_report c ON c.id = j.copy_id"
                + " JOIN all_jobs_report a ON a.id = j.all_id JOIN count_information i ON i.joblog_id = j.resourceid"
                + " WHERE j.serial = '" + serial + "'"));

        long group = Long.parseLong(poll("SELECT g.id FROM devicemgt.device_group g JOIN devicemgt.group_device d"
                + " ON d.group_id = g.id WHERE g.type = 'UNGROUPED' AND d.device_id = " + id));
        String cookie = login();
        java.util.Map<String, Object> params = new java.util.HashMap<String, Object>();
        params.put("groupId", String.valueOf(group));
        params.put("start", "0");
        params.put("limit", "1000");
        flex.messaging.io.amf.client.AMFConnection.registerAlias(
                "com.samsung.solution.xoah.targetplatformext.internal.publicapi.reportgenerator.analysis.ListDTO",
                flex.messaging.io.amf.ASObject.class.getName());
        Object page = amf(WEB, cookie, "analysisCopyUsageCommonManager", "getPagedData", params);
        String rows = String.valueOf(((java.util.Map<?, ?>) page).get("data"));
        String device = rows.substring(rows.lastIndexOf('{', rows.indexOf("DeviceSerialNumber=" + serial)) + 1);
        assertEquals(rows, true, device.substring(0, device.indexOf('}')).contains("DuplexColorSmall=6")
                && device.substring(0, device.indexOf('}')).contains("GrandTotal=6"));

        String html = answer(url("/base/export.do?type=JlmDeviceUsage&format=html&options%5BjobType%5D=All&options%5BdeviceIds%5D="
                + id), cookie);
        assertEquals(html, true, html.contains(serial) && html.contains(">6<"));

        // the per-device and per-user usage of all job types (034's analyses on 032's data providers), and the
        // per-user report exported
        java.util.Map<String, Object> all = new java.util.HashMap<String, Object>();
        all.put("groupId", group);
        all.put("start", 0);
        all.put("limit", 1000);
        all.put("jobType", "All");
        rows = String.valueOf(((java.util.Map<?, ?>) amf(WEB, cookie, "analysisDeviceAllUsageCommonManager", "getPagedData", all)).get("data"));
        assertEquals(rows, true, rows.contains(serial));
        rows = String.valueOf(((java.util.Map<?, ?>) amf(WEB, cookie, "analysisUserAllUsageCommonManager", "getPagedData", all)).get("data"));
        assertEquals(rows, true, rows.contains("bob"));
        html = answer(url("/base/export.do?type=JlmUserUsage&format=html&options%5BjobType%5D=All"), cookie);
        assertEquals(html, true, html.contains("bob"));
        String csv = answer(url("/base/export.do?type=JlmDeviceUsage&format=csv&options%5BjobType%5D=All&options%5BdeviceIds%5D="
                + id), cookie);
        assertEquals(csv, true, csv.contains(serial));
        // the device usage report of the device's group (the export's options come as text)
        html = answer(url("/base/export.do?type=JlmDeviceUsage&format=html&options%5BjobType%5D=All&options%5BgroupId%5D="
                + group), cookie);
        assertEquals(html, true, html.contains(serial));
    }

    /**
     * Job 27: a usage analysis of a device group paged by one device answers the count of all its devices as the
     * total, so the pager offers the next pages.
     */
    @Test
    public void job27AUsageAnalysisPagedByOneDeviceCountsAllItsDevices() throws Exception {
        String[][] kinds = { { "analysisCopyUsageCommonManager", "copy", "Copy" }, { "analysisPrintUsageCommonManager", "print", "Print" },
            { "analysisFaxOutUsageCommonManager", "faxout", "FaxOut" }, { "analysisDigitalSendUsageCommonManager", "digitalsend", "DigitalSend" } };
        server();
        String serial = "J27P" + System.nanoTime();
        long group = 0;
        try (java.sql.Connection c = connection()) {
            for (String one : new String[] { serial + "A", serial + "B" }) {
                long device = FileStorageFirmwareJobsTest.deviceAtSite(one, "site-jl-" + one);
                group = Long.parseLong(poll("SELECT g.id FROM devicemgt.device_group g JOIN devicemgt.group_device d"
                        + " ON d.group_id = g.id WHERE g.type = 'UNGROUPED' AND d.device_id = " + device));
                for (String[] kind : kinds) {
                    java.sql.ResultSet report = c.createStatement().executeQuery("INSERT INTO " + kind[1] + "_jobs_report (id)"
                            + " VALUES (nextval('hibernate_sequence')) RETURNING id");
                    report.next();
                    java.sql.PreparedStatement log = c.prepareStatement("INSERT INTO joblog (resourceid, serial, mac, endtime, userlogin,"
                            + " usertype, jobtype, " + kind[1] + "_id) SELECT nextval('hibernate_sequence'), ?, device_mac_address, now(),"
                            + " 'dave', 'Local', ?, ? FROM devicemgt.device WHERE id = ?");
                    log.setString(1, one);
                    log.setString(2, kind[2]);
                    log.setLong(3, report.getLong(1));
                    log.setLong(4, device);
                    log.executeUpdate();
                }
            }
        }
        String cookie = login();
        deployed(cookie);
        flex.messaging.io.amf.client.AMFConnection.registerAlias(
                "com.samsung.solution.xoah.targetplatformext.internal.publicapi.reportgenerator.analysis.ListDTO",
                flex.messaging.io.amf.ASObject.class.getName());
        java.util.Map<String, Object> params = new java.util.HashMap<String, Object>();
        params.put("groupId", String.valueOf(group));
        params.put("start", "0");
        String rows = "";
        String totals = "";
        for (String[] kind : kinds) {
            params.put("limit", "1000");
            int all = ((java.util.List<?>) ((java.util.Map<?, ?>) amf(WEB, cookie, kind[0], "getPagedData", params)).get("data")).size();
            assertEquals(kind[0] + " " + all, true, all >= 2);
            params.put("limit", "1");
            rows += kind[0] + " " + all + ",";
            totals += kind[0] + " " + ((Number) ((java.util.Map<?, ?>) amf(WEB, cookie, kind[0], "getPagedData", params)).get("total")).intValue() + ",";
        }
        assertEquals(rows, totals);
    }

    /**
     * Job 26: the device history of a task that enabled the collection of two devices, paged by one device: the
     * second page lists the second device.
     */
    @Test
    public void job26TheSecondPageOfATasksDeviceHistoryListsADevice() throws Exception {
        server();
        String serial = "J26H" + System.nanoTime();
        Long domain = Long.valueOf(poll("SELECT id FROM sitemgt.managed_domains WHERE name = 'Default'"));
        Object manager = service("com.samsung.solution.app.devicemgt.central.localapi.IDeviceManager");
        java.util.List<Object> rows = new java.util.ArrayList<Object>();
        for (String one : new String[] { serial + "A", serial + "B" }) {
            Object device = DeviceManagementJobsTest.deviceFoundByDiscovery(one, domain);
            device.getClass().getMethod("setDeviceModelName", String.class).invoke(device, "Model J26");
            manager.getClass().getMethod("addDevice", hostLoader().loadClass("net.obsalio.devicemanagement.types.IDevice")).invoke(manager, device);
            long id = Long.parseLong(poll("SELECT id FROM devicemgt.device WHERE device_serial_number = '" + one + "'"));
            assertEquals("DISABLED", poll("SELECT jlmstate FROM jlm_device WHERE foreignresourceid = " + id));
            com.samsung.solution.app.joblogmgt.central.web.ro.device.model.NjaDeviceDTO row =
                    new com.samsung.solution.app.joblogmgt.central.web.ro.device.model.NjaDeviceDTO();
            row.setId(id);
            row.setNjaState("ENABLED");
            rows.add(row);
        }
        String cookie = login();
        deployed(cookie);
        com.samsung.solution.app.joblogmgt.central.web.ro.device.model.NjaScheduleDTO schedule =
                new com.samsung.solution.app.joblogmgt.central.web.ro.device.model.NjaScheduleDTO();
        schedule.setScheduleType("OnceNotScheduled");
        schedule.setTaskName("Enable " + serial);
        schedule.setMdId(domain);
        amf(WEB, cookie, "njaDeviceController", "enableCollection", rows, schedule);
        com.samsung.solution.app.joblogmgt.central.web.ro.device.model.NjaDeviceHistoryModelParams history =
                new com.samsung.solution.app.joblogmgt.central.web.ro.device.model.NjaDeviceHistoryModelParams();
        history.setTaskTrackId(Long.valueOf(poll("SELECT o.taskid FROM jlm_device_operation o JOIN jlm_device_operation_details d"
                + " ON d.operationid = o.id WHERE d.serial = '" + serial + "B'")));
        history.setStart(1);
        history.setPageSize(1);
        String page = String.valueOf(untyped(cookie, "njaDeviceController", "getDevicesHistoryResults", history));
        assertEquals(page, true, page.contains("serialNumber=" + serial) && page.contains("total=2"));
    }

    /** Waits while the web extender is still deploying 034 (its message broker answers 404 until then). */
    static void deployed(String cookie) throws Exception {
        for (int i = 0; i < 120; i++) {
            try {
                amf(WEB, cookie, "njaSettingController", "getNjaSettings");
                return;
            } catch (flex.messaging.io.amf.client.exceptions.ClientStatusException e) {
                if (!String.valueOf(e.getMessage()).contains("FileNotFoundException")) {
                    throw e;
                }
            }
            Thread.sleep(500);
        }
    }
}
