package com.samsung.solution.app.clientswmgmt.central.web.installation.controller;

import static org.junit.Assert.assertEquals;

import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IDriverFileInfo;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileManager;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.IDriverInstaller;
import java.io.ByteArrayInputStream;
import java.util.*;
import java.util.function.Function;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import net.obsalio.context.IXoaContextHolderService;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.types.IProperty;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IRestrictionFactory;
import org.junit.Test;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.service.log.LogService;
import testkit.Fakes;

/** /installDriver.do of a device (the device management's listing, the driver installer: small fakes). */
public class DriverFileDownloadControllerTest {

    @Test
    public void aSamsungDeviceWhoseModelLacksTheNameIsInstalledAtItsAddress() {
        Map<String, String> properties = new HashMap<>();
        properties.put("DeviceManufacturer", "Samsung Electronics Co., Ltd.");
        properties.put("DeviceModelName", "ML-2850 Series");
        properties.put("DeviceIpAddress", "10.0.0.7");
        IDevice device = Fakes.of(IDevice.class, "getPropertyValue", (Function<Object[], Object>) a -> properties.get(((IProperty<?>) a[0]).getId()));
        IListingService<?> devices = Fakes.of(IListingService.class, "getRestrictionFactory", Fakes.of(IRestrictionFactory.class),
                "getListing", Collections.singletonList(device));
        Map<String, String> installed = new HashMap<>();
        DriverFileDownloadController controller = new DriverFileDownloadController();
        controller.setBundleContext(Fakes.of(BundleContext.class, "getBundle",
                Fakes.of(Bundle.class, "getHeaders", new Hashtable<>(Collections.singletonMap("Rest-ContextPath", "clientswmgmt.rest")))));
        controller.setListingManagerService(Fakes.of(IListingManagerService.class, "getService", devices));
        controller.setDriverFileManager(Fakes.of(IFileManager.class, "getFileInfoByDbId", Fakes.of(IDriverFileInfo.class, "getDriverModelId", "ML-2850")));
        controller.setDriverInstaller(Fakes.of(IDriverInstaller.class, "createInstallationPackage",
                (Function<Object[], Object>) a -> { installed.putAll((Map<String, String>) a[0]); return new ByteArrayInputStream(new byte[] { 'M', 'Z' }); }));
        controller.setXoaContextHolderService(Fakes.of(IXoaContextHolderService.class));
        controller.setLogService(Fakes.of(LogService.class));
        Map<String, String> parameters = new HashMap<>();
        parameters.put("deviceId", "7");
        parameters.put("driverId", "3");
        controller.getDriverFile(Fakes.of(HttpServletRequest.class, "getParameter", (Function<Object[], Object>) a -> parameters.get(a[0]),
                "getScheme", "http", "getServerName", "127.0.0.1", "getServerPort", 8080), Fakes.of(HttpServletResponse.class));
        assertEquals("10.0.0.7", installed.get("DESTINATION_PORT"));
    }
}
