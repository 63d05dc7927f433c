/*
 * Receives OSGi events that announce a discovered device and hands each one to a thread pool, so
 * handleEvent returns at once. Each Handler task wraps its event in an EventDevice and takes the
 * site name from the device's site connection setting. It then looks up the site with that name,
 * copies the site's managed domain id and an active connection state onto the device, and passes
 * the device to the device manager. A DeviceManagementException is only logged. Any other failure
 * is logged and also sent synchronously as an error event that carries the original event's
 * properties.
 */
package com.samsung.solution.app.devicemgt.central.business;

import com.samsung.solution.app.devicemgt.central.localapi.IDeviceManager;

import java.util.Arrays;
import java.util.Collection;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.xoacommunication.IXoaSite;
import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;

import org.osgi.service.event.Event;
import org.osgi.service.event.EventAdmin;
import org.osgi.service.event.EventHandler;
import org.osgi.service.log.LogService;

public class NewDevicesEventHandler implements EventHandler {

    private final IDeviceManager         deviceManager;

    private final IListingManagerService listingManagerService;

    private final LogService             logger;

    private final EventAdmin             eventAdmin;

    private final ExecutorService        handlersExecutor;

    /**
     * Numbers threads from 1 upward so each one gets a distinct name; the counter is atomic
     * because the pool may create threads concurrently.
     */
    private static final class NewDevicesEventThreadFactory implements ThreadFactory {
        final AtomicInteger threadNumber = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "NewDeviceEventHandler-" + threadNumber.getAndIncrement());
        }
    }

    /**
     * Captures everything one device needs, because it runs later on a pool thread rather than on
     * the thread that delivered the event.
     */
    private static final class Handler implements Runnable {

        private final LogService             logger;

        private final IListingManagerService listingManagerService;

        private final String                 macAddress;

        private final String                 serialNumber;

        private final Event                  deviceEvent;

        private final IDeviceManager         deviceManager;

        private final EventAdmin             eventAdmin;

        private Handler(IDeviceManager deviceManager, EventAdmin eventAdmin,
                IListingManagerService listingManagerService, LogService logger, String macAddress,
                String serialNumber, Event deviceEvent) {
            this.deviceManager = deviceManager;
            this.eventAdmin = eventAdmin;
            this.listingManagerService = listingManagerService;
            this.logger = logger;
            this.macAddress = macAddress;
            this.serialNumber = serialNumber;
            this.deviceEvent = deviceEvent;
        }

        @Override
        public void run() {
            // String.valueOf turns a missing property into the text "null" instead of failing, so
            // the log lines below always build.
            String discoveryTaskId = String.valueOf(
                    deviceEvent.getProperty(IDeviceManager.discoveryTaskResourceId.getId()));
            try {

                logger.log(LogService.LOG_INFO, "Discovery id=" + discoveryTaskId + " Device [sn=" + serialNumber
                        + ", mac=" + macAddress + "] saving initialized");
                EventDevice device = new EventDevice(deviceEvent);
                String siteName = null;
                Collection<IConnectionSetting> deviceConnectionSettings = device.getAllConnectionSettings();
                // The first site connection setting found wins, and its host id is used as the
                // site name. If the event had no allConnectionSettings property, the collection is
                // null and this loop throws NullPointerException, which the generic catch reports.
                for (IConnectionSetting setting : deviceConnectionSettings) {
                    if (setting instanceof IXoaSiteConnectionSetting) {
                        siteName = setting.getHostId();
                        break;
                    }
                }
                if (siteName == null) {
                    throw new IllegalStateException("Device Site Connection Settings not Found");
                }

                IListingService<IXoaSite> siteListingService = listingManagerService.getService(
                        IXoaSite.class.getName());
                // The single criterion is that the site name equals the host id found above; the
                // filter's criteria and order are then passed to getIterator.
                List<Object> criterion = Arrays.asList(new Object[] { siteListingService
                        .getRestrictionFactory().eq("name", siteName) });
                IQueryFilter queryFilter = siteListingService.instanceQueryFilter(0, 100, null, criterion);
                Iterator<IXoaSite> sites = siteListingService
                        .getIterator(queryFilter.getCriteria(), queryFilter.getOrder());
                if (!sites.hasNext()) {
                    throw new IllegalStateException("Device Site not Found");
                }
                // Only the first matching site is used; any other site with the same name is
                // ignored.
                IXoaSite site = sites.next();

                device.setManagedDomainResorceId(site.getManagedDomainResourceId());
                // The device is marked active before it is added, so it is stored with that state.
                device.addPropertyValue(IDeviceProperties.ConnectionState,
                        IDeviceProperties.DeviceConnectionStateEnum.Active);
                deviceManager.addDevice(device);
                logger.log(LogService.LOG_INFO, "Discovery id=" + discoveryTaskId + " Device [sn=" + serialNumber
                        + ", mac=" + macAddress + "] successfully added");
            } catch (DeviceManagementException e) {
                // Failures reported by the device manager are only logged; no error event is sent
                // for them.
                logger.log(LogService.LOG_ERROR, "Discovery id=" + discoveryTaskId + " Device [sn=" + serialNumber
                        + ", mac=" + macAddress + "] error during addition: DeviceManagementException", e);
            } catch (Exception e) {
                // Every other failure lands here, including a missing site setting, a missing site
                // or a bad cast in EventDevice.
                logger.log(LogService.LOG_ERROR, "Discovery id=" + discoveryTaskId + " Device [sn=" + serialNumber
                        + ", mac=" + macAddress + "] error during addition: Exception", e);
                // The original properties are rebuilt here, without the topics entry, rather than
                // taken from the device, so the error event works even if building the device
                // failed.
                Dictionary<String, Object> eventMap = new Hashtable<String, Object>();
                String[] propertyNames = deviceEvent.getPropertyNames();
                for (String propertyName : propertyNames) {
                    // Skip the well known event topics property
                    if ("event.topics".equals(propertyName)) {
                        continue;
                    }
                    eventMap.put(propertyName, deviceEvent.getProperty(propertyName));
                }

                eventMap.put("providerId", "Samsung.UniThru");
                eventMap.put("serviceId", IDeviceManager.class.getName());
                // Unlike EventDevice.toEvent, the resource key here is this Handler task, not a
                // device.
                eventMap.put("EventResourceKey", this);
                Event event = new Event("samsung/unithru/devicemanagement/device/ERROR", eventMap);
                // sendEvent is synchronous, so this pool thread waits until every handler of the
                // error topic has returned.
                eventAdmin.sendEvent(event);
            }
        }
    }

    public NewDevicesEventHandler(IDeviceManager deviceManager, IListingManagerService listingManagerService,
            LogService logger, EventAdmin eventAdmin) {
        this.deviceManager = deviceManager;
        this.listingManagerService = listingManagerService;
        this.logger = logger;
        this.eventAdmin = eventAdmin;

        // Because the queue is unbounded, extra tasks wait in it instead of starting new threads,
        // so at most 5 handlers run at once. For example, 50 events arriving together give 5
        // running tasks and 45 queued ones.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(5, 30, 60, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new NewDevicesEventThreadFactory());
        // Idle threads, core ones included, end after the keep-alive time.
        executor.allowCoreThreadTimeOut(true);
        this.handlersExecutor = executor;
    }


    @Override
    public void handleEvent(Event deviceEvent) {

        // The serial number and MAC address are used only in log messages; when either is missing,
        // the log shows "null".
        String serialNumber = String.valueOf(deviceEvent.getProperty(IDeviceProperties.SerialNumber.getId()));
        String macAddress = String.valueOf(deviceEvent.getProperty(IDeviceProperties.MacAddress.getId()));

        // execute returns immediately, and tasks on different threads may finish in any order
        // relative to the events that started them.
        handlersExecutor.execute(new Handler(deviceManager, eventAdmin, listingManagerService, logger, macAddress,
                serialNumber, deviceEvent));
    }
}
