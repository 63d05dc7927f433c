package com.samsung.solution.app.devicemgt.central.business.cloning;

import static org.junit.Assert.*;

import com.samsung.solution.app.core.common.sopapi.adapters.http.IHttpDeviceConfigurationProperties;
import com.samsung.solution.app.devicemgt.central.localapi.cloning.CloningException;
import com.samsung.solution.app.devicemgt.central.localapi.cloning.ICloningFileRepository;
import com.samsung.solution.app.devicemgt.central.localapi.datacollection.DeviceDataCollectionTaskResult;
import java.io.InputStream;
import java.util.*;
import java.util.function.Function;
import net.obsalio.devicemanagement.IDeviceDataCollectionService;
import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.Result;
import net.obsalio.ext.types.Result.ResultEnum;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IRestrictionFactory;
import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.scheduler.CompletedTaskStateEnum;
import net.obsalio.scheduler.ITask;
import net.obsalio.scheduler.ITaskManagerService;
import org.junit.Test;
import testkit.Fakes;

/** Job 11: cloning data read from a device is stored as a cloning file of the device's model. */
public class CloningManagerTest {

    @Test
    public void dataCollectedFromTheDeviceBecomesACloningFile() throws Exception {
        IProperty<byte[]> cloning = IHttpDeviceConfigurationProperties.cloningData;
        IDevice device = Fakes.of(IDevice.class, "getResourceId", 7L, "getPropertyValue", (Function<Object[], Object>) a ->
                a[0] == IDeviceProperties.HostName ? "printer-7" : a[0] == IDeviceProperties.ModelName ? "M4080" : null);
        IListingService<?> listing = Fakes.of(IListingService.class,
                "getRestrictionFactory", Fakes.of(IRestrictionFactory.class),
                "getIterator", Collections.singletonList(device).iterator());

        DeviceDataCollectionTaskResult collected = new DeviceDataCollectionTaskResult();
        collected.addResults(7L, Collections.<Result<ResultEnum, IProperty<?>>>singleton(new Result<ResultEnum, IProperty<?>>(
                cloning.createPropertyWithValue("settings-bytes".getBytes()), ResultEnum.Ok, "http", "http")));
        ITask task = Fakes.of(ITask.class, "getCompletedTaskState", CompletedTaskStateEnum.CompletedNoErrors,
                "getCompletedPrivateData", collected);
        List<Set<?>> asked = new ArrayList<>();
        IDeviceDataCollectionService dataCollection = Fakes.of(IDeviceDataCollectionService.class,
                "createRunnableTask", (Function<Object[], Object>) a -> { asked.add((Set<?>) a[1]); return task; });

        List<String> stored = new ArrayList<>();
        ICloningFileRepository files = Fakes.of(ICloningFileRepository.class, "add", (Function<Object[], Object>) a -> {
            try {
                stored.add(a[0] + "|" + a[1] + "|" + a[2] + "|" + new String(((InputStream) a[4]).readAllBytes()));
            } catch (java.io.IOException e) {
                throw new RuntimeException(e);
            }
            return null;
        });

        new CloningManager(files, Fakes.of(IListingManagerService.class, "getService", listing),
                Fakes.of(ITaskManagerService.class, "waitForComplete", true), dataCollection, null, null)
                .uploadCloningDataFromDevice(7L, cloning);

        assertEquals(Collections.singleton(cloning), asked.get(0));
        assertEquals(1, stored.size());
        assertTrue(stored.get(0), stored.get(0).matches(
                "M4080\\|printer-7_\\d{4}-\\d\\d-\\d\\d_\\d\\d-\\d\\d-\\d\\d\\|DeviceCloningData\\|settings-bytes"));
    }

    @Test
    public void aCollectionThatEndsWithErrorsIsAFailedUpload() throws Exception {
        IDevice device = Fakes.of(IDevice.class, "getResourceId", 7L);
        IListingService<?> listing = Fakes.of(IListingService.class,
                "getRestrictionFactory", Fakes.of(IRestrictionFactory.class),
                "getIterator", Collections.singletonList(device).iterator());
        ITask task = Fakes.of(ITask.class, "getCompletedTaskState", CompletedTaskStateEnum.CompletedWithErrors);
        IMessageCode failed = Fakes.of(IMessageCode.class, "getMessageFormat", new java.text.MessageFormat("Upload failed"));
        List<Object> stored = new ArrayList<>();
        CloningManager manager = new CloningManager(Fakes.of(ICloningFileRepository.class, "add",
                (Function<Object[], Object>) a -> stored.add(a[1])), Fakes.of(IListingManagerService.class, "getService", listing),
                Fakes.of(ITaskManagerService.class, "waitForComplete", true),
                Fakes.of(IDeviceDataCollectionService.class, "createRunnableTask", task),
                Fakes.of(IMessageCodeManagerService.class, "instance", failed), null);
        try {
            manager.uploadCloningDataFromDevice(7L, IHttpDeviceConfigurationProperties.cloningData);
            fail("the upload is reported done");
        } catch (CloningException e) {
            assertEquals("Upload failed", e.getMessage());
        }
        assertTrue(stored.isEmpty());
    }
}
