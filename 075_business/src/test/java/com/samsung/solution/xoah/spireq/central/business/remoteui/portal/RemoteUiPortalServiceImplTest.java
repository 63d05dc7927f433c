package com.samsung.solution.xoah.spireq.central.business.remoteui.portal;

import static org.junit.Assert.*;

import com.samsung.solution.xoah.spireq.central.business.ServiceContainer;
import com.samsung.solution.xoah.spireq.central.business.extender.ui.PerspectiveXml;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import com.samsung.solution.xoah.spireq.central.business.remoteui.view.RemoteUiMenuImpl;
import com.samsung.solution.xoah.spireq.central.business.remoteui.view.RemoteUiPerspectiveImpl;
import net.obsalio.app.XOAAppContainer;
import net.obsalio.persistence.PersistenceManager;
import org.junit.Test;
import org.osgi.framework.Bundle;
import org.osgi.service.event.EventAdmin;
import org.osgi.service.log.LogService;
import testkit.Fakes;

/** Job 38: the UI portal keeps the menus and perspectives its bundles register. */
public class RemoteUiPortalServiceImplTest {

    private RemoteUiPortalServiceImpl portal(List<String> publicMenus) throws Exception {
        PersistenceManager storage = Fakes.of(PersistenceManager.class, "getPrivateStorage",
                Files.createTempDirectory("uiportal").toUri().toURL());
        return new RemoteUiPortalServiceImpl(null, Fakes.of(LogService.class), Fakes.of(EventAdmin.class), null, storage,
                new ArrayList<String>(publicMenus));
    }

    /** A bundle's menu goes and comes back (its bundle restarted): the perspectives another bundle put under it return. */
    @Test
    public void aPerspectiveOfADeletedMenuComesBackUnderTheMenuInsertedAgain() throws Exception {
        ServiceContainer.initServiceContainer(null, Fakes.of(XOAAppContainer.class));
        RemoteUiPortalServiceImpl portal = portal(Arrays.asList("HELP"));
        Bundle bundle = Fakes.of(Bundle.class, "getBundleId", 96L);
        RemoteUiMenuImpl tools = new RemoteUiMenuImpl(null, bundle, null, "Tools", "HELP", 1);
        portal.insertMenu(tools);
        PerspectiveXml entry = new PerspectiveXml();
        entry.setId("Printers");
        entry.setExtenionPoint("HELP.Tools");
        entry.setRank(1);
        RemoteUiPerspectiveImpl printers = new RemoteUiPerspectiveImpl(entry, Fakes.of(Bundle.class, "getBundleId", 97L));
        portal.insertMenu(printers);
        portal.deleteMenu(tools);
        portal.insertMenu(new RemoteUiMenuImpl(null, bundle, null, "Tools", "HELP", 1));
        assertEquals(Arrays.asList(printers), portal.getMenu("HELP.Tools").getPerspectives());
    }
}
