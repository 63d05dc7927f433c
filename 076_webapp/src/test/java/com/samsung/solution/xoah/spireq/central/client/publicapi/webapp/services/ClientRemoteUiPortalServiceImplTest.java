package com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.services;

import static org.junit.Assert.*;

import com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.remoteui.MenuTree;
import com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.remoteui.Perspectives;
import com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.remoteui.ResourceToolBoxMenu;
import java.util.*;
import java.util.function.Function;
import net.obsalio.aa.AuthorityChecker;
import net.obsalio.app.license.XOALicenseContainer;
import net.obsalio.ext.types.Result;
import net.obsalio.ext.ui.remote.portal.IRemoteUiPortalService;
import net.obsalio.ext.ui.remote.view.IMenu;
import net.obsalio.ext.ui.remote.view.IRemoteUiPerspective;
import net.obsalio.resource.IOperationDecisionService;
import org.junit.Test;
import org.osgi.service.log.LogService;
import testkit.Fakes;

/** Job 38: the Remote-UI menu tree the admin UI gets holds only what the user's authorities and the apps' licences allow. */
public class ClientRemoteUiPortalServiceImplTest {

    private static IMenu menu(String id, String authority, String ownerApp, List<IRemoteUiPerspective> perspectives, IMenu... children) {
        return Fakes.of(IMenu.class, "getId", id, "getAuthority", authority, "getChildMenus", Arrays.asList(children),
                "getPerspectives", perspectives, "isLicenseProtected", ownerApp != null,
                "getOwnerAppIdList", Collections.singletonList(ownerApp));
    }

    private static List<IRemoteUiPerspective> page(String id) {
        return Collections.singletonList(Fakes.of(IRemoteUiPerspective.class, "getId", id, "getResourceClassName", "Device"));
    }

    @Test
    public void showsOnlyPermittedAndLicensedMenus() {
        IMenu devices = menu("DEVICE", null, null, null,
                menu("list", "DEVICE_VIEW", null, page("deviceList")),
                menu("config", "DEVICE_CONFIG", null, page("deviceConfig")),   // the user lacks this authority
                menu("eam", null, "10000_3", page("eamApps")),                  // the owning app has no valid licence
                menu("empty", null, null, null));                               // nothing to show
        IMenu toolbox = menu("RESOURCE.TOOLBOX", null, null, null,
                menu("refresh", "DEVICE_VIEW", null, null), menu("delete", "DEVICE_DELETE", null, null));
        IRemoteUiPortalService portal = Fakes.of(IRemoteUiPortalService.class, "getMenu", devices,
                "getResourceMenu", (Function<Object[], Object>) a -> "RESOURCE.TOOLBOX".equals(a[0]) && "Device".equals(a[1]) ? toolbox : null);
        AuthorityChecker user = Fakes.of(AuthorityChecker.class, "checkAuthority", (Function<Object[], Object>) a -> "DEVICE_VIEW".equals(a[0]));
        IOperationDecisionService decisions = Fakes.of(IOperationDecisionService.class,
                "isAllowed", new Result<>(null, Result.ResultEnum.Failed, "License", "Samsung.UniThru"));
        ClientRemoteUiPortalServiceImpl service = new ClientRemoteUiPortalServiceImpl(Fakes.of(LogService.class), portal, decisions,
                null, null, user, Fakes.of(XOALicenseContainer.class), null);

        MenuTree tree = service.getRemoteUiMenu("DEVICE");

        assertEquals("DEVICE", tree.getId());
        assertEquals(1, tree.getChildren().size());
        MenuTree list = tree.getChildren().get(0);
        assertEquals("list", list.getId());
        Perspectives page = list.getPerspectives().get(0);
        assertEquals("deviceList", page.getId());
        List<String> tools = new ArrayList<>();
        for (ResourceToolBoxMenu tool : page.getResourceToolBoxMenus()) {
            tools.add(tool.getId());
        }
        assertEquals(Collections.singletonList("refresh"), tools);
    }

    @Test
    public void listsAPageWithoutResourceClass() {
        IMenu help = menu("HELP", null, null, null,
                menu("search", null, null, Collections.singletonList(Fakes.of(IRemoteUiPerspective.class, "getId", "helpsearch"))));
        IRemoteUiPortalService portal = Fakes.of(IRemoteUiPortalService.class, "getMenu", help);
        ClientRemoteUiPortalServiceImpl service = new ClientRemoteUiPortalServiceImpl(Fakes.of(LogService.class), portal,
                Fakes.of(IOperationDecisionService.class), null, null, Fakes.of(AuthorityChecker.class),
                Fakes.of(XOALicenseContainer.class), null);

        MenuTree tree = service.getRemoteUiMenu("HELP");

        assertEquals(1, tree.getChildren().size());
        assertEquals("helpsearch", tree.getChildren().get(0).getPerspectives().get(0).getId());
    }
}
