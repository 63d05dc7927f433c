package com.samsung.solution.app.usermgt.central.web.ui;

import static org.junit.Assert.*;

import com.samsung.solution.app.usermgt.central.localapi.IUserManagementService;
import com.samsung.solution.app.usermgt.central.localapi.util.UserData;
import java.util.*;
import java.util.function.Function;
import net.obsalio.ext.aa.IXoaUserDetails;
import net.obsalio.ext.ui.remote.portal.IRemoteUiPortalService;
import net.obsalio.ext.ui.remote.view.IMenu;
import org.junit.Test;
import testkit.Fakes;

/** Job 2: a batch of users is imported; a refused user is reported by line and the others are added. */
public class UserServiceTest {

    private static UserData user(long line, String account) {
        UserData u = new UserData();
        u.setLine(line);
        u.setAccountId(account);
        u.setGroupId(-1L);
        u.setLdapServerId(-1L);
        u.setDomainUserDomainId(-1L);
        return u;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void importsABatchAndReportsTheRefusedLines() {
        List<UserData> added = new ArrayList<>();
        List<Map<String, List<String>>> columns = new ArrayList<>();
        IUserManagementService users = Fakes.of(IUserManagementService.class, "addUser", (Function<Object[], Object>) a -> {
            UserData u = (UserData) a[0];
            if (u.getAccountId().equals("bob")) throw new IllegalArgumentException("account exists");
            added.add(u);
            columns.add((Map<String, List<String>>) a[1]);
            return null;
        });
        IMenu phone = Fakes.of(IMenu.class, "getId", "phoneExt", "getForeignResourceClassName", "svc.Phone");
        IMenu desk = Fakes.of(IMenu.class, "getId", "desk", "getForeignResourceClassName", "svc.Phone");
        IMenu properties = Fakes.of(IMenu.class, "getChildMenus", Arrays.asList(phone, desk));
        IRemoteUiPortalService portal = Fakes.of(IRemoteUiPortalService.class, "getResourceMenu",
                (Function<Object[], Object>) a -> IXoaUserDetails.class.getName().equals(a[1]) ? properties : null);

        Collection<UserService.ImportError> errors = new UserService(users, null, portal)
                .addUsersBatch(Arrays.asList(user(2, "ann"), user(3, "bob"), user(4, "cy")), false);

        assertEquals(2, added.size());
        assertNull(added.get(0).getGroupId());
        assertNull(added.get(0).getLdapServerId());
        assertEquals(Arrays.asList("phoneExt", "desk"), columns.get(0).get("svc.Phone"));
        assertEquals(1, errors.size());
        UserService.ImportError e = errors.iterator().next();
        assertEquals(Long.valueOf(3), e.getLine());
        assertEquals("bob", e.getAccount());
        assertEquals("account exists", e.getError());
    }
}
