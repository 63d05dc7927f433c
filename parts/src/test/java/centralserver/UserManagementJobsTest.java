package centralserver;

import static centralserver.CentralServerFixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.InputStream;
import java.net.CookieManager;
import java.net.InetAddress;
import java.net.URI;
import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Dictionary;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import com.samsung.solution.app.usermgt.central.localapi.model.LocalUser;
import com.samsung.solution.app.usermgt.central.localapi.model.NtlmDomain;
import com.samsung.solution.app.usermgt.central.localapi.util.RoleData;
import com.samsung.solution.app.usermgt.central.localapi.util.ListInfo;
import com.samsung.solution.app.usermgt.central.localapi.util.UserData;
import com.samsung.solution.app.usermgt.central.localapi.util.UserGroupData;
import com.samsung.solution.app.usermgt.central.web.ui.UserService;
import com.samsung.solution.app.usermgt.central.web.ui.columns.ColumnModel;
import com.samsung.solution.app.usermgt.central.web.ui.columns.ColumnTreeItem;
import com.samsung.solution.app.usermgt.central.web.ui.dto.LdapServerInfoDto;
import com.samsung.solution.app.usermgt.central.web.ui.dto.LdapUserListSettingsDto;
import com.samsung.solution.app.usermgt.central.web.ui.dto.UserDto;
import com.samsung.solution.app.usermgt.central.web.ui.dto.ListSettingsDto;
import com.samsung.solution.app.usermgt.central.web.ui.dto.UserListSettingsDto;
import com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.context.XoaContextDto;
import com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.localization.LocalizationDto;
import com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.preferences.UserPreferenceDto;
import com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.remoteui.MenuTree;
import com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.security.XoaUserDetailsDto;
import com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.webserver.WebServerSettingsDto;
import com.samsung.solution.app.usermgt.central.web.ext.md.MdSettingsDto;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;
import com.unboundid.ldap.listener.interceptor.InMemoryInterceptedSimpleBindRequest;
import com.unboundid.ldap.listener.interceptor.InMemoryOperationInterceptor;
import com.unboundid.ldap.sdk.Attribute;
import com.unboundid.ldap.sdk.LDAPException;
import com.unboundid.ldap.sdk.SimpleBindRequest;

import jcifs.ntlmssp.Type1Message;

import flex.messaging.io.amf.ASObject;
import flex.messaging.io.amf.client.AMFConnection;
import flex.messaging.io.amf.client.exceptions.ClientStatusException;
import flex.messaging.io.amf.client.exceptions.ServerStatusException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Jobs 1, 2, 3 and 38 through the started central server: the login and log-out at /login, the user
 * management UI services of 057 (/usermgt) and 052 (/user), and the UI portal's services of 051 and
 * 076 (/uiportal), called over AMF as the Flex client called them.
 */
public class UserManagementJobsTest {

    @BeforeClass
    public static void start() throws Exception {
        server();
        // Answers whose Java types have no public no-argument constructor are read as plain objects
        // (the Flex client read them so).
        for (String type : new String[] { "net.obsalio.solutionplatform.listing.ListWithTotal",
                "org.springframework.security.AccessDeniedException",
                "org.springframework.security.AuthenticationCredentialsNotFoundException",
                "net.obsalio.solutionplatform.transaction.exception.MessageCodeException", 
                "com.samsung.solution.app.sitemgt.central.localapi.mdmanagement.ManagedDomain" }) {
            AMFConnection.registerAlias(type, ASObject.class.getName());
        }
        for (String context : new String[] { "/usermgt", "/user", "/uiportal" }) {
            deployed(context + "/messagebroker/amf");
        }
    }

    @AfterClass
    public static void stopLdap() {
        if (ldap != null) {
            ldap.shutDown(true);
        }
    }

    /** Waits while the web part is being deployed (404). */
    private static void deployed(String path) throws Exception {
        for (int i = 0; i < 120; i++) {
            HttpURLConnection c = (HttpURLConnection) new URL(url(path)).openConnection();
            if (c.getResponseCode() != 404) {
                return;
            }
            Thread.sleep(500);
        }
        fail(path + " is not deployed");
    }

    /** The joined parts' contexts are up (the web parts answer on their /messagebroker/amf, see start). */
    @Test
    public void thePartsComeUp() throws Exception {
        Map<String, String> contexts = server().contexts();
        for (String part : new String[] { "com.samsung.solution.app.usermgt.central.business",
                "com.samsung.solution.app.usermgt.central.web",
                "com.samsung.solution.xoah.spireq.central.client.publicapi.webapp" }) {
            assertEquals(contexts.toString(), "up", contexts.get(part));
        }
    }

    /**
     * Job 1: the login's locale goes into the user's preferences; the session knows the user until
     * the log-out; three wrong passwords lock the login, then the right one is refused too.
     */
    @Test
    public void job1_theLocaleIsKeptTheLogOutEndsTheSessionAndWrongPasswordsLock() throws Exception {
        String account = newUser();
        String session = loginIn(account, password(account), "de_DE");
        UserPreferenceDto preference = (UserPreferenceDto) amf("/uiportal", session, "preferenceService",
                "getCurrentUserPreference", "unithru.system", "unithru.system.user.preferences");
        assertEquals("de_DE", preference.getPreferenceMap().get("unithru.system.user.preferences.LocaleId"));
        assertEquals("LocalUser", amf("/user", session, "userService", "getUserType"));

        HttpURLConnection logout = (HttpURLConnection) new URL(url("/login/logout.do")).openConnection();
        logout.setInstanceFollowRedirects(false);
        logout.setRequestProperty("Cookie", session);
        assertEquals(302, logout.getResponseCode());
        assertEquals(url("/login/login.do"), logout.getHeaderField("Location"));
        assertNull(amf("/user", session, "userService", "getUserType"));

        // Two wrong passwords do not lock; a third one in a row does, and then the right one is refused too.
        for (int i = 0; i < 2; i++) {
            assertEquals("{\"success\":false,\"code\":\"E0000U0000\",\"message\":\"The account or the password is wrong.\"}", loginAnswer(account, "wrong-" + i, null));
        }
        assertEquals("{\"success\":true}", loginAnswer(account, password(account), null));
        for (int i = 0; i < 3; i++) {
            assertTrue(loginAnswer(account, "wrong-" + i, null).startsWith("{\"success\":false"));
        }
        assertEquals("{\"success\":false,\"code\":\"E0000U0000\",\"message\":\"Too many failed logins: try again in 5 minutes.\"}",
                loginAnswer(account, password(account), null));
    }

    /**
     * Job 1, LDAP: a user of the LDAP server set as the default one logs in by the account alone
     * (053's SYNCTHRU_LDAP_AUTH_PROVIDER in the form login's chain) and as account@server-address;
     * a wrong password is refused as a local user's is.
     */
    @Test
    public void job1_anLdapUserLogsInOnItsServer() throws Exception {
        String admin = login();
        long server = ldapServer();
        String account = ldapUser();
        amf("/usermgt", admin, "userService", "addUser", importedUser(account, server), false);
        Object aa = hostLoader().loadClass("net.obsalio.configuration.Configuration").getMethod("getBundleConfiguration", String.class)
                .invoke(service("net.obsalio.configuration.Configuration"), "XOA_AA");
        hostLoader().loadClass("net.obsalio.configuration.BundleConfiguration").getMethod("put", String.class, String.class)
                .invoke(aa, "authenticationLdapServerId", String.valueOf(server));

        assertEquals("{\"success\":true}", loginAnswer(account, password(account), null));
        assertEquals("{\"success\":true}", loginAnswer(account + "@127.0.0.1", password(account), null));
        assertEquals("{\"success\":false,\"code\":\"E0000U0000\",\"message\":\"The account or the password is wrong.\"}", loginAnswer(account, "wrong", null));
    }

    /**
     * Job 1, NTLM: 053's NtlmAuthenticationProcessingFilter on /login/ntlm.do asks the browser for NTLM; given
     * the browser's first NTLM message it asks the controller of the NTLM domain of XOA_AA (its pdc) for a
     * challenge over SMB. No Windows domain controller answers on 127.0.0.1: no challenge, asked for NTLM again.
     */
    @Test
    public void job1_anNtlmNegotiationFindsNoDomainController() throws Exception {
        String admin = login();
        NtlmDomain domain = new NtlmDomain();
        domain.setDomain("sso" + (System.nanoTime() % 100000));
        domain.setPdc("127.0.0.1");
        domain.setLogin("administrator");
        domain.setManagedDomainResourceId(defaultDomain());
        amf("/usermgt", admin, "ntlmDomainUiService", "addNtlmDomain", domain);
        long id = id("SELECT id FROM usermgt.ntlm_domains WHERE domain = '" + domain.getDomain().toUpperCase() + "'");
        try {
            Object aa = hostLoader().loadClass("net.obsalio.configuration.Configuration").getMethod("getBundleConfiguration", String.class)
                    .invoke(service("net.obsalio.configuration.Configuration"), "XOA_AA");
            hostLoader().loadClass("net.obsalio.configuration.BundleConfiguration").getMethod("put", String.class, String.class)
                    .invoke(aa, "authenticationNtlmDomainServerId", String.valueOf(id));
            for (String authorization : new String[] { null,
                    "NTLM " + Base64.getEncoder().encodeToString(new Type1Message().toByteArray()) }) {
                HttpURLConnection c = (HttpURLConnection) new URL(url("/login/ntlm.do")).openConnection();
                if (authorization != null) {
                    c.setRequestProperty("Authorization", authorization);
                }
                assertEquals(401, c.getResponseCode());
                assertEquals("NTLM", c.getHeaderField("WWW-Authenticate"));
            }
        } finally {
            amf("/usermgt", admin, "ntlmDomainUiService", "deleteNtlmDomains", Arrays.asList(id));
        }
    }

    /** Job 2, LDAP import: the LDAP server is listed, its users searched, one imported as an LDAP user. */
    @Test
    public void job2_ldapUsersAreListedAndImported() throws Exception {
        String admin = login();
        long server = ldapServer();
        String account = ldapUser();
        boolean listed = false;
        for (Object info : (List<?>) amf("/usermgt", admin, "userService", "getLdapServerList")) {
            listed |= ((LdapServerInfoDto) info).getId() == server && "127.0.0.1".equals(((LdapServerInfoDto) info).getName());
        }
        assertTrue(listed);
        LdapUserListSettingsDto settings = new LdapUserListSettingsDto();
        settings.setServerId(server);
        settings.setSearch(account);
        List<?> found = (List<?>) amf("/usermgt", admin, "userService", "getLdapUserList", settings);
        assertEquals(1, found.size());
        UserDto user = (UserDto) found.get(0);
        assertEquals(account, user.getAccountId());
        assertEquals("Name " + account, user.getName());
        assertEquals(account + "@ldap.example", user.getEmail());

        amf("/usermgt", admin, "userService", "addUser", importedUser(account, server), false);
        assertEquals(server, id("SELECT ldap_server_id FROM usermgt.users WHERE account_id = '" + account + "'"));
    }

    /**
     * Job 2, LDAP search on a server set with a base DN: the search bases come from the server's root
     * entry (its defaultNamingContext), not from the entry the base DN names, and the user is found.
     */
    @Test
    public void job2_ldapUsersAreFoundOnAServerSetWithABaseDn() throws Exception {
        String admin = login();
        InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("dc=j2b,dc=test");
        config.setSchema(null);
        config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", InetAddress.getByName("127.0.0.3"), 0, null));
        config.setCustomRootDSEAttributes(Arrays.asList(new Attribute("defaultNamingContext", "dc=j2b,dc=test")));
        config.addAdditionalBindCredentials("cn=reader", "reader-pw");
        InMemoryDirectoryServer directory = new InMemoryDirectoryServer(config);
        directory.add("dn: dc=j2b,dc=test", "objectClass: domain", "dc: j2b");
        directory.add("dn: uid=based,dc=j2b,dc=test", "objectClass: user", "uid: based", "name: Name based",
                "mail: based@ldap.example");
        directory.startListening();
        try {
            deployed("/base/messagebroker/amf");
            ASObject setting = new ASObject("com.samsung.solution.app.base.central.localapi.commonsettings.ldapserver.impl.BeLdapServerConfig");
            setting.put("resourceId", 0L); // a new setting
            setting.put("managedDomainResourceId", defaultDomain());
            setting.put("serverAddress", "127.0.0.3"); // 127.0.0.1, 127.0.0.2 and localhost are the other steps' servers
            setting.put("port", directory.getListenPort());
            setting.put("loginId", "cn=reader");
            setting.put("password", "reader-pw");
            setting.put("idAttributeName", "uid");
            setting.put("baseDn", "dc=j2b,dc=test");
            amf("/base", admin, "ldapServerService", "saveLdapSettings", setting);
            LdapUserListSettingsDto settings = new LdapUserListSettingsDto();
            settings.setServerId(id("SELECT resource_id FROM commonsettings.ldap_servers WHERE server_address = '127.0.0.3'"
                    + " AND port = " + directory.getListenPort()));
            settings.setSearch("based");
            List<?> found = (List<?>) amf("/usermgt", admin, "userService", "getLdapUserList", settings);
            assertEquals(1, found.size());
            assertEquals("based", ((UserDto) found.get(0)).getAccountId());
        } finally {
            directory.shutDown(true);
        }
    }

    /** Job 2: a user added, given a role and listed; without the role's permission a call is refused. */
    @Test
    public void job2_aUserIsAddedGivenARoleListedAndExported() throws Exception {
        String admin = login();
        String account = newUser();
        RoleData role = new RoleData();
        role.setName("modifiers-" + account);
        role.setPermissions(new String[] { "UM_AUTHORITY_MODIFY_USER" });
        amf("/usermgt", admin, "userService", "addRole", role);
        long userId = id("SELECT resource_id FROM usermgt.users WHERE account_id = '" + account + "'");
        long roleId = id("SELECT resource_id FROM usermgt.roles WHERE name = 'modifiers-" + account + "'");
        amf("/usermgt", admin, "userService", "updateUsersRoles", Arrays.asList(userId), Arrays.asList(roleId));

        UserListSettingsDto settings = new UserListSettingsDto();
        settings.setGroupId(groupOfAdmin());
        settings.setSearch(account);
        ListInfo<?> list = (ListInfo<?>) amf("/usermgt", admin, "userService", "getUserList", settings);
        assertEquals(1, list.getTotalCount());
        UserDto user = (UserDto) list.getList().get(0);
        assertEquals(account, user.getAccountId());
        assertEquals("LocalUser", user.getType());
        assertTrue(user.getRoleInfoString(), user.getRoleInfoString().contains("modifiers-" + account));
        // the export names its columns by 053's RESOURCE.PROPERTY_LISTING menus of IXoaUserDetails
        String xml = answer(url("/usermgt/exportUserList.do?format=xml&groupId=" + groupOfAdmin() + "&search=" + account
                + "&columns=accountId&columns=email&columns=roleInfoString"), admin);
        assertTrue(xml, xml.contains(account) && xml.contains(account + "@example.com") && xml.contains("modifiers-" + account));
        String csv = answer(url("/usermgt/exportUserList.do?format=csv&groupId=" + groupOfAdmin() + "&search=" + account
                + "&columns=accountId&columns=email"), admin);
        assertTrue(csv, csv.contains(account) && csv.contains(account + "@example.com"));
        // a refused call answers its message (053's message code, from its XOA_MessageCode)
        try {
            amf("/usermgt", admin, "userService", "addUser", localUser(account), false);
            fail("a second " + account + " was added");
        } catch (ServerStatusException refused) {
            assertEquals("A user with this account exists already.", ((ASObject) refused.getData()).get("message"));
        }

        String session = login(account, password(account));
        try {
            amf("/usermgt", session, "userService", "addUser", localUser(account + "x"), false);
            fail("a user without UM_AUTHORITY_ADD_USER added a user");
        } catch (ServerStatusException refused) {
            assertEquals("Access is denied", ((ASObject) refused.getData()).get("message"));
        }
    }

    /** Job 2: without a login the user management application refuses its calls and its export (053's access decision). */
    @Test
    public void job2_withoutALoginUsersAndDomainsAreRefused() throws Exception {
        for (Object[] call : new Object[][] { { "userService", "getUserList", new UserListSettingsDto() },
                { "userService", "getUser", 1L }, { "ntlmDomainUiService", "getNtlmDomain", 1L } }) {
            try {
                amf("/usermgt", null, (String) call[0], (String) call[1], call[2]);
                fail(call[1] + " answered without a login");
            } catch (ClientStatusException refused) {
                assertTrue(refused.toString(), refused.toString().contains("403"));
            }
        }
        HttpURLConnection export = (HttpURLConnection) new URL(url("/usermgt/exportUserList.do?format=csv&columns=accountId")).openConnection();
        assertEquals(403, export.getResponseCode());
    }

    /** Job 2: the permissions a role is given, listed and as a tree of groups (053's localized authorities). */
    @Test
    public void job2_thePermissionsAreListedAndShownAsATree() throws Exception {
        String admin = login();
        String name = null;
        for (Object permission : ((ListInfo<?>) amf("/usermgt", admin, "userService", "getPermissionList")).getList()) {
            if ("UM_AUTHORITY_DELETE_USER".equals(((com.samsung.solution.app.usermgt.central.web.ui.dto.PermissionDto) permission).getId())) {
                name = ((com.samsung.solution.app.usermgt.central.web.ui.dto.PermissionDto) permission).getName();
            }
        }
        assertNotNull(name);
        String label = null;
        for (Object group : (List<?>) amf("/usermgt", admin, "userService", "getPermissionTree")) {
            for (Object item : (List<?>) ((Map<?, ?>) group).get("children")) {
                if ("UM_AUTHORITY_DELETE_USER".equals(((Map<?, ?>) item).get("id"))) {
                    label = (String) ((Map<?, ?>) item).get("label");
                }
            }
        }
        assertNotNull(label);
    }

    /**
     * Job 2: a second application config under the user management's name (as a new version of its bundle
     * publishes one while the first still runs) comes and goes; the permissions of the first stay listed.
     */
    @Test
    public void job2_aSameNamedConfigLeavingKeepsThePermissions() throws Exception {
        Class.forName(SameNamedConfig.class.getName(), true, hostLoader()).getMethod("comeAndGo", Object.class)
                .invoke(null, systemContext());
        boolean listed = false;
        for (Object permission : ((ListInfo<?>) amf("/usermgt", login(), "userService", "getPermissionList")).getList()) {
            listed |= "UM_AUTHORITY_DELETE_USER".equals(((com.samsung.solution.app.usermgt.central.web.ui.dto.PermissionDto) permission).getId());
        }
        assertTrue(listed);
    }

    /**
     * Job 2, import of a batch of users: each with the custom properties of 053's
     * RESOURCE.PROPERTYEXTENSION menus (the device account of DeviceCustomPropertyService); a refused line is
     * reported with its line, account and message.
     */
    @Test
    public void job2_aBatchOfUsersIsAdded() throws Exception {
        String admin = login();
        String account = "batch" + String.format("%05d", (System.nanoTime() / 1000) % 100000);
        UserData user = localUser(account);
        user.setLine(1L);
        user.setCustom(Map.of("com.samsung.solution.app.jacs.DeviceAccount", "dev" + account,
                "com.samsung.solution.app.jacs.DevicePassword", "devpw"));
        UserData again = localUser(account);
        again.setLine(2L);
        List<?> errors = (List<?>) amf("/usermgt", admin, "userService", "addUsersBatch", Arrays.asList(user, again), false);
        // the refused line is reported with its message
        assertEquals(1, errors.size());
        UserService.ImportError refused = (UserService.ImportError) errors.get(0);
        assertEquals(Long.valueOf(2), refused.getLine());
        assertEquals(account, refused.getAccount());
        assertEquals("A user with this account exists already.", refused.getError());
        long id = id("SELECT resource_id FROM usermgt.users WHERE account_id = '" + account + "'");
        assertEquals("dev" + account, ((UserDto) amf("/usermgt", admin, "userService", "getUser", id)).getDeviceAccount());
        // the export's custom column of that property (057's CustomCellProvider on 053's DeviceCustomPropertyService)
        assertTrue(answer(url("/usermgt/exportUserList.do?format=xml&groupId=" + groupOfAdmin() + "&search=" + account
                + "&columns=custom:com.samsung.solution.app.jacs.DeviceAccount"), admin).contains("dev" + account));
    }

    /**
     * Job 2: a group moved under its own subgroup stays where it is; the move answers at once (the parent
     * chain made a cycle, and counting the users up it never ended).
     */
    @Test
    public void job2_aGroupMovedUnderItsOwnSubgroupStaysWhereItIs() throws Exception {
        String admin = login();
        String name = "outer" + String.format("%05d", (System.nanoTime() / 1000) % 100000);
        UserGroupData outer = new UserGroupData();
        outer.setParentId(groupOfAdmin());
        outer.setName(name);
        amf("/usermgt", admin, "userService", "addUserGroup", outer);
        long outerId = id("SELECT resource_id FROM usermgt.user_groups WHERE name = '" + name + "'");
        UserGroupData inner = new UserGroupData();
        inner.setParentId(outerId);
        inner.setName("inner-" + name);
        amf("/usermgt", admin, "userService", "addUserGroup", inner);
        long innerId = id("SELECT resource_id FROM usermgt.user_groups WHERE name = 'inner-" + name + "'");

        ExecutorService caller = Executors.newSingleThreadExecutor();
        try {
            caller.submit(() -> amf("/usermgt", admin, "userService", "moveGroup", innerId, outerId)).get(60, TimeUnit.SECONDS);
        } finally {
            caller.shutdownNow();
        }
        assertEquals(groupOfAdmin(), id("SELECT parent_id FROM usermgt.user_groups WHERE resource_id = " + outerId));
    }

    /** Job 3: an NTLM domain added, listed, removed. */
    @Test
    public void job3_anNtlmDomainIsAddedListedAndRemoved() throws Exception {
        String admin = login();
        NtlmDomain domain = new NtlmDomain();
        domain.setDomain("corp" + (System.nanoTime() % 100000));
        domain.setPdc("127.0.0.1");
        domain.setLogin("administrator");
        domain.setManagedDomainResourceId(defaultDomain());
        amf("/usermgt", admin, "ntlmDomainUiService", "addNtlmDomain", domain);
        ListSettingsDto settings = new ListSettingsDto();
        settings.setManagedDomainId(defaultDomain());
        List<?> ids = (List<?>) amf("/usermgt", admin, "ntlmDomainUiService", "getNtlmDomainIds", settings);
        assertEquals(1, ids.size());
        long id = ((Number) ids.get(0)).longValue();
        NtlmDomain listed = (NtlmDomain) amf("/usermgt", admin, "ntlmDomainUiService", "getNtlmDomain", id);
        assertEquals(domain.getDomain().toUpperCase(), listed.getDomain());
        assertEquals("127.0.0.1", listed.getPdc());
        // Names are kept upper-cased: the same name in other letters is the same domain, refused.
        NtlmDomain again = new NtlmDomain();
        again.setDomain(domain.getDomain().toUpperCase());
        again.setManagedDomainResourceId(defaultDomain());
        try {
            amf("/usermgt", admin, "ntlmDomainUiService", "addNtlmDomain", again);
            fail("a second " + again.getDomain() + " was added");
        } catch (ClientStatusException refused) {
            // the fault's causes (Hibernate's, the driver's) have no Java form on this side
            assertEquals(1, ((List<?>) amf("/usermgt", admin, "ntlmDomainUiService", "getNtlmDomainIds", settings)).size());
        }
        amf("/usermgt", admin, "ntlmDomainUiService", "deleteNtlmDomains", Arrays.asList(id));
        assertEquals(Collections.emptyList(), amf("/usermgt", admin, "ntlmDomainUiService", "getNtlmDomainIds", settings));
    }

    /**
     * Job 38: the supported locales and their names, the system check (no application of the app
     * container is installed: not available), a preference saved and read back by its user only.
     */
    @Test
    public void job38_localesSystemCheckAndPreferencesPerUser() throws Exception {
        String admin = login();
        List<?> locales = (List<?>) amf("/uiportal", admin, "localizationService", "getSupportedLocales");
        assertEquals(1, locales.size());
        assertEquals("en_US", ((LocalizationDto) locales.get(0)).getLocale());
        assertEquals("English", ((LocalizationDto) locales.get(0)).getDisplayName());
        assertEquals(Boolean.FALSE, amf("/uiportal", admin, "systemControlServiceCheck", "isWebUiAvailable"));

        String account = newUser();
        String session = login(account, password(account));
        UserPreferenceDto saved = new UserPreferenceDto();
        saved.setApplicationId("unithru.system");
        saved.setPresetId("dashboard");
        saved.getPreferenceMap().put("layout", "two-columns");
        amf("/uiportal", session, "preferenceService", "setCurrentUserPreference", saved);
        UserPreferenceDto read = (UserPreferenceDto) amf("/uiportal", session, "preferenceService",
                "getCurrentUserPreference", "unithru.system", "dashboard");
        assertEquals("two-columns", read.getPreferenceMap().get("layout"));
        UserPreferenceDto others = (UserPreferenceDto) amf("/uiportal", admin, "preferenceService",
                "getCurrentUserPreference", "unithru.system", "dashboard");
        assertNull(others.getPreferenceMap().get("layout"));
    }

    /**
     * Job 38: preferences with a value that is not a string are refused as a whole; the user's stored
     * preference keeps its value.
     */
    @Test
    public void job38_aRefusedPreferenceLeavesTheStoredOne() throws Exception {
        String account = newUser();
        String session = login(account, password(account));
        UserPreferenceDto saved = new UserPreferenceDto();
        saved.setApplicationId("unithru.system");
        saved.setPresetId("dashboard");
        saved.getPreferenceMap().put("layout", "two-columns");
        amf("/uiportal", session, "preferenceService", "setCurrentUserPreference", saved);
        UserPreferenceDto changed = new UserPreferenceDto();
        changed.setApplicationId("unithru.system");
        changed.setPresetId("dashboard");
        changed.getPreferenceMap().put("layout", "three-columns");
        changed.getPreferenceMap().put("columns", 3);
        try {
            amf("/uiportal", session, "preferenceService", "setCurrentUserPreference", changed);
            fail("a preference that is not a string was saved");
        } catch (ServerStatusException refused) {
            // refused
        }
        UserPreferenceDto read = (UserPreferenceDto) amf("/uiportal", session, "preferenceService",
                "getCurrentUserPreference", "unithru.system", "dashboard");
        assertEquals("two-columns", read.getPreferenceMap().get("layout"));
    }

    /**
     * Job 38: a user limited to the default domain chooses it as the client context, and is refused another
     * domain.
     */
    @Test
    public void job38_aUserChoosesOnlyADomainItManages() throws Exception {
        String admin = login();
        String account = newUser();
        long userId = id("SELECT resource_id FROM usermgt.users WHERE account_id = '" + account + "'");
        amf("/usermgt", admin, "managedDomainPermissionService", "updateManagedDomainPermisssionSettings",
                Arrays.asList(userId), defaultDomain(), false, Collections.emptyList());
        long other;
        try (Connection c = connection(); ResultSet rs = c.createStatement().executeQuery(
                "INSERT INTO sitemgt.managed_domains (name, default_domain) VALUES ('" + account + "-domain', false) RETURNING id")) {
            assertTrue(rs.next());
            other = rs.getLong(1);
        }
        try {
            String session = login(account, password(account));
            XoaContextDto context = new XoaContextDto();
            context.setManageDomainResourceId(defaultDomain());
            amf("/uiportal", session, "xoaClientContextHolderService", "setXoaContext", context);
            context.setManageDomainResourceId(other);
            try {
                amf("/uiportal", session, "xoaClientContextHolderService", "setXoaContext", context);
                fail("a user limited to the default domain chose another one");
            } catch (ServerStatusException refused) {
                // refused
            }
        } finally {
            try (Connection c = connection()) {
                c.createStatement().executeUpdate("DELETE FROM sitemgt.managed_domains WHERE id = " + other);
            }
        }
    }

    /**
     * Job 4: 058's managedDomainPermissionService of /usermgt lists the managed domains and limits a user to
     * the default domain, which that user then reads as not managing all.
     */
    @Test
    public void job4_aUserIsLimitedToAManagedDomain() throws Exception {
        String admin = login();
        MdSettingsDto settings = new MdSettingsDto();
        settings.setMdId(-1);
        List<?> domains = (List<?>) amf("/usermgt", admin, "managedDomainPermissionService", "getManagedDomainPermisssionList", settings);
        assertTrue(domains.toString(), domains.toString().contains("name=Default"));
        String account = newUser();
        long userId = id("SELECT resource_id FROM usermgt.users WHERE account_id = '" + account + "'");
        amf("/usermgt", admin, "managedDomainPermissionService", "updateManagedDomainPermisssionSettings",
                Arrays.asList(userId), defaultDomain(), false, Collections.emptyList());
        assertEquals("false " + defaultDomain(), poll("SELECT u.manages_all_managed_domains || ' ' || d.managed_domain_id FROM usermgt.users u"
                + " JOIN usermgt.user_managed_domains d ON d.user_id = u.resource_id WHERE u.resource_id = " + userId));
        assertEquals(Boolean.FALSE, amf("/usermgt", login(account, password(account)), "managedDomainPermissionService", "isCurrentUserManagesAll"));
    }

    /**
     * Job 38: 076's other client services on /uiportal: the current user with its managed domains, the web
     * server's settings, the web contexts, and a user of the client listing.
     */
    @Test
    public void job38_theCurrentUserWebServerWebContextsAndAListedUser() throws Exception {
        String admin = login();
        XoaUserDetailsDto me = (XoaUserDetailsDto) amf("/uiportal", admin, "userDetailsService", "getCurrentUser");
        assertEquals("admin", me.getUsername());
        assertTrue(me.getManagedDomains().size() > 0);
        assertEquals(port(), ((WebServerSettingsDto) amf("/uiportal", admin, "clientWebServerService", "getServerSettings")).getHttpPort());
        assertTrue(((List<?>) amf("/uiportal", admin, "clientSystemControlService", "getWebContextList")).contains("/uiportal"));
        // a user of the client listing, with its group (its lazy properties read while the answer is written)
        String account = newUser();
        LocalUser user = (LocalUser) ((List<?>) amf("/uiportal", admin, "clientListingService", "getListingByProperty",
                "net.obsalio.ext.aa.IXoaUserDetails", "accountId", account)).get(0);
        assertEquals(account, user.getAccountId());
        assertNotNull(user.getGroup());
    }

    /**
     * Job 1 in a browser: the login's session cookie, kept as the server set it (its path too), goes with the
     * calls of the other web parts (109's one session): /usermgt answers the user logged in.
     */
    @Test
    public void job1_theLoginsSessionCookieGoesToTheOtherWebParts() throws Exception {
        String account = newUser();
        CookieManager browser = new CookieManager();
        URI login = new URI(url("/login/login.do"));
        HttpURLConnection c = (HttpURLConnection) login.toURL().openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(("j_username=" + account + "&j_password=" + password(account) + "&j_locale=en_US").getBytes("UTF-8"));
        assertEquals(200, c.getResponseCode());
        browser.put(login, c.getHeaderFields());
        List<String> cookie = browser.get(new URI(url("/usermgt/messagebroker/amf")), Collections.emptyMap()).get("Cookie");
        assertTrue(String.valueOf(c.getHeaderField("Set-Cookie")), cookie != null && cookie.size() == 1);
        UserListSettingsDto settings = new UserListSettingsDto();
        settings.setGroupId(groupOfAdmin());
        settings.setSearch(account);
        ListInfo<?> list = (ListInfo<?>) amf("/usermgt", cookie.get(0), "userService", "getUserList", settings);
        assertEquals(account, ((UserDto) list.getList().get(0)).getAccountId());
    }

    /** Job 1: a login with the right password clears the wrong ones before it: two more do not lock. */
    @Test
    public void job1_aLoginResetsTheFailedLoginCount() throws Exception {
        String account = newUser();
        for (String password : new String[] { "wrong-1", "wrong-2", password(account), "wrong-3", "wrong-4" }) {
            loginAnswer(account, password, null);
        }
        assertEquals("{\"success\":true}", loginAnswer(account, password(account), null));
    }

    /** Job 2: an account shorter than 053's minimum (5) is refused as too short. */
    @Test
    public void job2_aShortAccountIsRefusedAsTooShort() throws Exception {
        UserData user = localUser("short" + (System.nanoTime() % 100000));
        user.setAccountId("abcd");
        try {
            amf("/usermgt", login(), "userService", "addUser", user, false);
            fail("the account abcd was added");
        } catch (ServerStatusException refused) {
            assertEquals("The account is too short or too long.", ((ASObject) refused.getData()).get("message"));
        }
    }

    /** Job 38: the client listing reads a managed domain and a user by their ids (numbers come over AMF as Double). */
    @Test
    public void job38_theClientListingReadsAManagedDomainAndAUserByTheirIds() throws Exception {
        String admin = login();
        Map<?, ?> domain = (Map<?, ?>) amf("/uiportal", admin, "clientListingService", "getResourceById",
                "net.obsalio.manageddomain.IManagedDomain", "resourceId", defaultDomain());
        assertEquals("Default", domain.get("name"));
        String account = newUser();
        long id = id("SELECT resource_id FROM usermgt.users WHERE account_id = '" + account + "'");
        LocalUser user = (LocalUser) amf("/uiportal", admin, "clientListingService", "getResourceById",
                "net.obsalio.ext.aa.IXoaUserDetails", "resourceId", id);
        assertEquals(account, user.getAccountId());
    }

    /** Job 38: the client listing reads a printer found by the user's discovery by its id, as the Flex client reads it. */
    @Test
    public void job38_theClientListingReadsADiscoveredPrinterByItsId() throws Exception {
        String run = "J38P" + System.nanoTime();
        long id = sitemanager.SiteFixture.discovered(run, "127.0.0.138").get(0);
        flex.messaging.io.amf.client.AMFConnection amf = new flex.messaging.io.amf.client.AMFConnection();
        amf.setInstantiateTypes(false);
        try {
            amf.connect(url("/uiportal/messagebroker/amf"));
            amf.addHttpRequestHeader("Content-Type", "application/x-amf");
            amf.addHttpRequestHeader("Cookie", login());
            Map<?, ?> printer = (Map<?, ?>) amf.call("clientListingService.getResourceById", "net.obsalio.devicemanagement.types.IDevice",
                    "resourceId", id);
            assertEquals(run + "138", printer.get("deviceSerialNumber"));
        } finally {
            amf.close();
        }
    }

    /** Job 2: the user grid's columns (053's RESOURCE.PROPERTY_LISTING menus of IXoaUserDetails, their names). */
    @Test
    public void job2_theUserGridsColumnsAreRead() throws Exception {
        ColumnModel columns = (ColumnModel) amf("/usermgt", login(), "userService", "getColumns");
        StringBuilder tree = new StringBuilder();
        for (ColumnTreeItem column : columns.getColumnTree().getChildren()) {
            tree.append(column.getColumnId()).append('=').append(column.getHeader()).append(' ');
        }
        assertEquals("accountId=Account name=Name email=Email roleInfoString=Roles ", tree.toString());
    }

    /** Job 38: the client reads its context (the user, its managed domain, the default one) and sets it. */
    @Test
    public void job38_theClientContextIsReadAndSet() throws Exception {
        String admin = login();
        XoaContextDto context = (XoaContextDto) amf("/uiportal", admin, "xoaClientContextHolderService", "getXoaContext");
        assertEquals("admin", context.getUserDetails().getUsername());
        assertEquals(Long.valueOf(defaultDomain()), context.getManageDomainResourceId());
        assertTrue(context.isDefaultManagedDomain());
        amf("/uiportal", admin, "xoaClientContextHolderService", "setXoaContext", context);
    }

    /** Jobs 38, 39: the HELP menu of the UI portal lists 050's help page. */
    @Test
    public void job38_theHelpMenuListsTheHelpPage() throws Exception {
        MenuTree help = (MenuTree) amf("/uiportal", login(), "clientRemoteUiPortalService", "getRemoteUiMenu", "HELP");
        MenuTree search = help.getChildren().get(0);
        assertEquals("helpsearch", search.getId());
        assertEquals("helpsearch", search.getPerspectives().get(0).getId());
    }

    /** The test's in-memory LDAP server (Active Directory's form: user entries, defaultNamingContext). */
    private static InMemoryDirectoryServer ldap;
    private static long ldapServerId;

    /**
     * Starts the LDAP server on 127.0.0.1 once and saves it through 008's ldapServerService as the
     * default managed domain's LDAP server; its resource id.
     */
    private static synchronized long ldapServer() throws Exception {
        if (ldap != null) {
            return ldapServerId;
        }
        InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("dc=j25,dc=test");
        config.setSchema(null);
        config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", InetAddress.getByName("127.0.0.1"), 0, null));
        config.setCustomRootDSEAttributes(Arrays.asList(new Attribute("defaultNamingContext", "dc=j25,dc=test")));
        config.addAdditionalBindCredentials("cn=reader", "reader-pw");
        // Active Directory takes the bind name "<domain>\<account>", as 053's LDAP login binds.
        config.addInMemoryOperationInterceptor(new InMemoryOperationInterceptor() {
            @Override
            public void processSimpleBindRequest(InMemoryInterceptedSimpleBindRequest request) throws LDAPException {
                String name = request.getRequest().getBindDN();
                if (name.contains("\\")) {
                    request.setRequest(new SimpleBindRequest("uid=" + name.substring(name.indexOf('\\') + 1) + ",dc=j25,dc=test",
                            request.getRequest().getPassword().getValue()));
                }
            }
        });
        InMemoryDirectoryServer started = new InMemoryDirectoryServer(config);
        started.add("dn: dc=j25,dc=test", "objectClass: domain", "dc: j25");
        started.startListening();

        deployed("/base/messagebroker/amf");
        ASObject setting = new ASObject("com.samsung.solution.app.base.central.localapi.commonsettings.ldapserver.impl.BeLdapServerConfig");
        setting.put("resourceId", 0L); // a new setting
        setting.put("managedDomainResourceId", defaultDomain());
        setting.put("serverAddress", "127.0.0.1");
        setting.put("port", started.getListenPort());
        setting.put("loginId", "cn=reader");
        setting.put("password", "reader-pw");
        setting.put("idAttributeName", "uid");
        amf("/base", login(), "ldapServerService", "saveLdapSettings", setting);
        ldapServerId = id("SELECT resource_id FROM commonsettings.ldap_servers WHERE server_address = '127.0.0.1'");
        ldap = started;
        return ldapServerId;
    }

    /** A user entry of the test's LDAP server (with a computer entry of the same name beside it); its account. */
    private static String ldapUser() throws Exception {
        String account = "ldap" + String.format("%05d", (System.nanoTime() / 1000) % 100000);
        ldap.add("dn: uid=" + account + ",dc=j25,dc=test", "objectClass: user", "uid: " + account, "name: Name " + account,
                "mail: " + account + "@ldap.example", "userPassword: " + password(account));
        ldap.add("dn: cn=" + account + ",dc=j25,dc=test", "objectClass: user", "objectClass: computer", "uid: " + account);
        return account;
    }

    /** The import of an LDAP user, as the Flex client sends it. */
    private static UserData importedUser(String account, long server) throws Exception {
        UserData user = new UserData();
        user.setUserType("LdapUser");
        user.setAccountId(account);
        user.setGroupId(groupOfAdmin());
        user.setUserName("Name " + account);
        user.setUserEmail(account + "@ldap.example");
        user.setLdapServerId(server);
        user.setDomainUserDomainId(-1L);
        return user;
    }

    /** A local user added by the administrator through 057's userService; its account. */
    static String newUser() throws Exception {
        String account = "user" + String.format("%05d", (System.nanoTime() / 1000) % 100000);
        amf("/usermgt", login(), "userService", "addUser", localUser(account), false);
        return account;
    }

    /** The answer of /login/login.do to the user and password, in the session of cookie when not null. */
    private static String loginAnswer(String user, String password, String cookie) throws Exception {
        return post(url("/login/login.do"), "j_username=" + user + "&j_password=" + password + "&j_locale=en_US", cookie);
    }

    /** Logs in at /login/login.do with the locale; the session's Cookie header value. */
    private static String loginIn(String user, String password, String locale) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url("/login/login.do")).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(("j_username=" + user + "&j_password=" + password + "&j_locale=" + locale).getBytes("UTF-8"));
        try (InputStream in = c.getInputStream()) {
            assertEquals("{\"success\":true}", new String(in.readAllBytes(), "UTF-8"));
        }
        return c.getHeaderField("Set-Cookie").split(";", 2)[0];
    }

    /**
     * Job 2's second application config, loaded in the host's class loader: the user management's own, under
     * its name, registered and unregistered again.
     */
    public static class SameNamedConfig implements net.obsalio.aa.AaApplicationConfig {
        private final net.obsalio.aa.AaApplicationConfig first;

        private SameNamedConfig(net.obsalio.aa.AaApplicationConfig first) {
            this.first = first;
        }

        public static void comeAndGo(Object context) {
            org.osgi.framework.BundleContext bc = (org.osgi.framework.BundleContext) context;
            net.obsalio.aa.AaManager aa = (net.obsalio.aa.AaManager) bc.getService(
                    bc.getServiceReference(net.obsalio.aa.AaManager.class.getName()));
            SameNamedConfig second = new SameNamedConfig(
                    aa.getAaApplicationConfigs().get("com.samsung.solution.app.usermgt.central.web"));
            bc.registerService(net.obsalio.aa.AaApplicationConfig.class.getName(), second, null).unregister();
        }

        public String getApplicationName() {
            return first.getApplicationName();
        }

        public String getName() {
            return first.getName();
        }

        public org.osgi.framework.Bundle getBundle() {
            return first.getBundle();
        }

        public String getContextPath() {
            return first.getContextPath();
        }

        public List<String> getUrls() {
            return first.getUrls();
        }

        public Map<String, String> getUrlToAuthority() {
            return first.getUrlToAuthority();
        }

        public net.obsalio.aa.AaManager.AaUI getLoginPageType() {
            return first.getLoginPageType();
        }

        public net.obsalio.aa.AaAuthority[] getAddedAaAuthority() {
            return first.getAddedAaAuthority();
        }

        public Map<String, String> getMethodToAuthority() {
            return first.getMethodToAuthority();
        }
    }

    /** The password of the test's users: 8 characters, as 053's default rules ask. */
    static String password(String account) {
        // the digits apart, as 053 refuses a password with a character three times in a row ("000")
        return "Pw-" + String.join("z", account.substring(account.length() - 5).split(""));
    }

    private static UserData localUser(String account) throws Exception {
        UserData user = new UserData();
        user.setUserType("LocalUser");
        user.setAccountId(account);
        user.setLocalUserPassword(password(account));
        user.setGroupId(groupOfAdmin());
        user.setUserName(account);
        user.setUserEmail(account + "@example.com");
        // The Flex client sends -1 for the ids of other user types.
        user.setLdapServerId(-1L);
        user.setDomainUserDomainId(-1L);
        return user;
    }

    private static long groupOfAdmin() throws Exception {
        return id("SELECT group_id FROM usermgt.users WHERE account_id = '" + ADMIN + "'");
    }

    private static long defaultDomain() throws Exception {
        return id("SELECT id FROM sitemgt.managed_domains WHERE default_domain");
    }

    private static long id(String query) throws Exception {
        try (Connection c = connection(); ResultSet rs = c.createStatement().executeQuery(query)) {
            assertTrue(query, rs.next());
            return rs.getLong(1);
        }
    }
}
