package com.samsung.solution.bcps.secuthrulite.provider.sldap.aa;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.osgi.framework.BundleContext;
import org.springframework.security.GrantedAuthority;

import com.samsung.solution.bcps.secuthrulite.common.api.inter.db.SecuThruAuthDB;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.mib.SecuThruMIBService;
import com.samsung.solution.bcps.secuthrulite.provider.sldap.core.SecuThruLDAPJourneyUser;

import net.obsalio.persistence.FileStorage;
import testkit.Fakes;

/** The LDAP provider gives a user the authorities of his role in the role table (the role mapping on). */
public class SecuThruLDAPAccessDecisionManagerTest {

    @Test
    public void aUserOfNoRoleWhereNoDefaultRoleIsLeftGetsTheAuthoritiesEveryUserHas() throws Exception {
        final File storage = Files.createTempDirectory("sldap").toFile();
        // the administrator deleted the DEFAULT role; one role is left, the user's title names none
        Map<String, Object> sales = new HashMap<String, Object>();
        sales.put("ROLE_NAME", "Sales");
        for (String auth : new String[] { "AUTH01", "AUTH02", "AUTH03", "AUTH04", "AUTH05" }) {
            sales.put(auth, 1);
        }
        final SecuThruMIBService mib = Fakes.of(SecuThruMIBService.class, "getLdapCustomField", "title",
                "getAuthoritySettingEnable", 2);
        final SecuThruAuthDB roles = Fakes.of(SecuThruAuthDB.class, "selectAuthRoleList", Arrays.asList(sales));
        SecuThruLDAPProvider provider = new SecuThruLDAPProvider(Fakes.of(BundleContext.class)) {
            public FileStorage getFileStorage() { return Fakes.of(FileStorage.class, "getPrivateStorage", storage.toURI()); }
            public SecuThruMIBService getSecuThruMIB() { return mib; }
            public SecuThruAuthDB getSecuThruAuthDB() { return roles; }
        };
        List<String> authorities = new ArrayList<String>();
        for (GrantedAuthority authority : provider.getSecuThruLDAPAccessDecisionManager()
                .getNormalUserAuthorities(new SecuThruLDAPJourneyUser())) {
            authorities.add(authority.getAuthority());
        }
        storage.delete();
        assertTrue(authorities.toString(), authorities.contains("AUTHORITY_COLOR_MODE_MONO") && !authorities.contains("AUTHORITY_PRINT"));
    }
}
