package centralserver;

import static centralserver.CentralServerFixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;

import org.junit.Test;

import com.samsung.solution.app.xoahappmgt.central.web.manager.model.InstallationPackagesInfoRequest;
import com.samsung.solution.app.xoahappmgt.central.web.manager.model.MergedLicenseDTO;
import com.samsung.solution.app.xoahappmgt.central.web.manager.model.site.details.SiteDetailsApplicationListParams;

/**
 * The host-app management (064-068) in the started central server: a host-app package uploaded
 * and refused for its missing signature (jobs 22, 47), the system licence screen with no licence
 * and its online activation refused (job 22), the applications of the site manager remote1 (job 28).
 */
public class HostAppManagementJobsTest {

    private static final String WEB = "/xoahappmgt";

    static {
        // the refusal's causes have no public no-argument constructor: read as maps
        for (String type : new String[] { "com.samsung.solution.app.xoahappmgt.central.web.manager.XoahAppWebManagerException",
                "com.samsung.solution.app.xoahappmgt.central.localapi.syslicmanager.SystemLicenseManagerException",
                "com.samsung.solution.app.xoahappmgt.central.localapi.details.site.SiteDetailsManagerException" }) {
            flex.messaging.io.ClassAliasRegistry.getRegistry().registerAlias(type, "flex.messaging.io.amf.ASObject");
        }
    }

    @Test
    public void thePartsContextsComeUp() throws Exception {
        Map<String, String> contexts = server().contexts();
        for (String part : new String[] { "com.samsung.solution.app.xoahappmgt.central.dao",
                "com.samsung.solution.app.xoahappmgt.central.business" }) {
            assertEquals(part, "up", contexts.get(part));
        }
    }

    /**
     * Jobs 22 and 47: an unsigned package is refused at upload (066's signature check) and neither
     * recorded nor listed; the answer is the refusal's message code and text (064's XOA_MessageCode).
     */
    @Test
    public void anUnsignedPackageIsRefused() throws Exception {
        String cookie = deployed();
        String answer = multipart(WEB + "/fileupload.do", cookie, "plugin29.par", unsignedPar());
        // the refusal's message code and text (064's XOA_MessageCode) in FileuploadErrorView's answer
        assertTrue(answer, answer.startsWith("200 ") && answer.contains("<message>The package is not signed or not valid.</message>"));
        assertEquals("0", poll("SELECT count(*) FROM xoahappmgt.xoah_c_appinfo"));
        InstallationPackagesInfoRequest request = new InstallationPackagesInfoRequest();
        request.setLimit(10);
        assertEquals(0, ((List<?>) amf(WEB, cookie, "xoahAppWebManager", "getSelectAllApplicationInfos", request)).size());
        // the repository export: the header row only, in UTF-16LE after its byte order mark
        byte[] csv = bytes(WEB + "/exportrepositorytext.do?columns=name&columns=version&limit=10", cookie);
        assertEquals("Name,Version", new String(csv, 2, csv.length - 2, "UTF-16LE").trim());
    }

    /** Job 22: the system licence screen answers with no licence; online activation is refused. */
    @Test
    public void theSystemLicenceScreenAnswersWithNoLicence() throws Exception {
        String cookie = deployed();
        MergedLicenseDTO merged = (MergedLicenseDTO) amf(WEB, cookie, "xoahAppWebManager", "getMergedLicense");
        assertEquals(null, merged.getExpirationDate());
        // the licence list, through 072's listing of 073's licences: none
        com.samsung.solution.app.xoahappmgt.central.web.manager.model.LicenseListStoreRequestDTO page =
                new com.samsung.solution.app.xoahappmgt.central.web.manager.model.LicenseListStoreRequestDTO();
        page.setLimit(10);
        Object licences = amf(WEB, cookie, "xoahAppWebManager", "getLicenseList", page);
        assertEquals(0L, ((Number) new java.beans.PropertyDescriptor("total", licences.getClass()).getReadMethod().invoke(licences)).longValue());
        try {
            amf(WEB, cookie, "xoahAppWebManager", "activateSystemLicense", "LSN-29");
            fail("activated");
        } catch (flex.messaging.io.amf.client.exceptions.ServerStatusException refused) {
            // refused by the server before the licence server: the system application 10000_4 is not
            // installed (no signed package)
            assertEquals("The licence could not be read.", ((java.util.Map<?, ?>) refused.getData()).get("message"));
        }
        // the offline request key and activation: refused by 074's licence container (no key is made)
        for (Object[] call : new Object[][] { { "getSystemLicenseRequestKey", new Object[] { "LSN-29" } },
                { "activateSystemLicenseOffline", new Object[] { "LSN-29", "KEY-29" } } }) {
            try {
                amf(WEB, cookie, "xoahAppWebManager", (String) call[0], (Object[]) call[1]);
                fail(call[0] + " answered");
            } catch (flex.messaging.io.amf.client.exceptions.ServerStatusException refused) {
                assertTrue(refused.toString(), ((java.util.Map<?, ?>) refused.getData()).get("message") != null);
            }
        }
    }

    /** Job 28: the local site manager remote1 is found and answers no applications (it is not asked). */
    @Test
    public void theSiteManagerRemote1IsFound() throws Exception {
        String cookie = deployed();
        long remote1 = Long.parseLong(poll("SELECT id FROM sitemgt.site_managers WHERE name = 'remote1'"));
        SiteDetailsApplicationListParams params = new SiteDetailsApplicationListParams();
        params.setSiteManResourceId(remote1);
        assertEquals(0, ((List<?>) amf(WEB, cookie, "xoahAppWebManager", "getApplicationsFromSite", params)).size());
    }

    /** Job 28 (#53): a registered site manager that does not answer is refused with an error, not listed as one with no applications. */
    @Test
    public void aSiteManagerThatDoesNotAnswerIsRefused() throws Exception {
        String cookie = deployed();
        String name = "J28S" + System.nanoTime();
        Class<?> configuration = hostLoader().loadClass("com.samsung.solution.app.sitemgt.central.localapi.sitemanagement.ISiteManagerConfigurationService");
        Object service = service(configuration.getName());
        configuration.getMethod("registerSiteManager", long.class, String.class, String.class, String.class).invoke(service,
                Long.parseLong(poll("SELECT id FROM sitemgt.managed_domains WHERE name = 'Default'")), name, "offline", "key28");
        long site = Long.parseLong(poll("SELECT id FROM sitemgt.site_managers WHERE name = '" + name + "'"));
        try {
            SiteDetailsApplicationListParams params = new SiteDetailsApplicationListParams();
            params.setSiteManResourceId(site);
            amf(WEB, cookie, "xoahAppWebManager", "getApplicationsFromSite", params);
            fail("answered as a site with no applications");
        } catch (flex.messaging.io.amf.client.exceptions.ServerStatusException refused) {
            // refused after the site's time-out
        } finally {
            configuration.getMethod("deleteSiteManagerById", long.class).invoke(service, site);
        }
    }

    /** Job 22 (#54): a well-formed host-app package that is not signed is refused at 066's signature check. */
    @Test
    public void aWellFormedUnsignedPackageIsRefusedAsUnsigned() throws Exception {
        String cookie = deployed();
        String answer = multipart(WEB + "/fileupload.do", cookie, "app54.par", AppManagementJobsTest.unsignedPackage());
        assertTrue(answer, answer.startsWith("200 ") && answer.contains("<message>The package is not signed or not valid.</message>"));
        assertEquals("0", poll("SELECT count(*) FROM xoahappmgt.xoah_c_appinfo"));
    }

    /** Logs in once the web part answers (its deployment follows the start); the session's cookie. */
    /**
     * Job 22: the repository's print page (067's Velocity view printView) answers with its columns' header; no package
     * can be stored (unsigned packages are refused), so it has no rows.
     */
    @Test
    public void theRepositoryIsPrinted() throws Exception {
        String page = new String(bytes(WEB + "/printrepository.do?columns=name&columns=version&limit=10", deployed()), "UTF-8");
        assertTrue(page, page.contains("<tr><th>Name</th><th>Version</th></tr>") && !page.contains("<td>"));
    }

    private static String deployed() throws Exception {
        server();
        String cookie = login();
        answer(url(WEB + "/exportrepositorytext.do?columns=name"), cookie);
        return cookie;
    }

    /** The body of a 200 answer to a GET in the session of cookie. */
    private static byte[] bytes(String path, String cookie) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url(path)).openConnection();
        c.setRequestProperty("Cookie", cookie);
        assertEquals(path, 200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return in.readAllBytes();
        }
    }

    /** A well-formed package with a manifest and a class, but no signature. */
    private static byte[] unsignedPar() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        Manifest manifest = new Manifest();
        manifest.getMainAttributes().putValue("Manifest-Version", "1.0");
        manifest.getMainAttributes().putValue("Bundle-SymbolicName", "com.example.plugin29");
        try (JarOutputStream jar = new JarOutputStream(bytes, manifest)) {
            jar.putNextEntry(new ZipEntry("com/example/plugin29/Activator.class"));
            jar.write(new byte[] { (byte) 0xCA, (byte) 0xFE, (byte) 0xBA, (byte) 0xBE });
            jar.closeEntry();
        }
        return bytes.toByteArray();
    }

    /** "<status> <body>" of a multipart POST of one file in the field "Filedata", waiting while the web part is deployed. */
    private static String multipart(String path, String cookie, String fileName, byte[] file) throws Exception {
        String boundary = "----xoah" + System.nanoTime();
        for (int i = 0; ; i++) {
            HttpURLConnection c = (HttpURLConnection) new URL(url(path)).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Cookie", cookie);
            c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            try (OutputStream out = c.getOutputStream()) {
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"Filedata\"; filename=\"" + fileName
                        + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                out.write(file);
                out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
            }
            if (c.getResponseCode() != 404 || i == 60) {
                try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
                    return c.getResponseCode() + " " + new String(in.readAllBytes(), "UTF-8");
                }
            }
            Thread.sleep(500);
        }
    }
}
